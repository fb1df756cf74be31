/*
 * Callback that receives each AI chat result as an RDAIChatBean.
 */
package com.rd.rdsdk.listener;

import com.rd.rdpresenter.bean.RDAIChatBean;

public interface OnAIChatListener {
    void onAIChat(RDAIChatBean bean);
}
