/*
 * Callback that delivers the list of AI image styles for watch dials.
 */
package com.rd.rdsdk.listener;

import com.rd.rdhttp.bean.http.device.AIImageStyleBean;

import java.util.List;

public interface OnAIWatchDialStyleListener {
    /**
     * 返回AIWatchDial风格
     *
     * @param list
     */
    void onCallback(List<AIImageStyleBean> list);
}
