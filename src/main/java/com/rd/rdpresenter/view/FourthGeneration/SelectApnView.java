/*
 * Callback through which a view receives the parsed APN entries as a list of ApnBean objects once
 * parsing is done.
 */
package com.rd.rdpresenter.view.FourthGeneration;

import com.rd.rdbluetooth.bean.ApnBean;
import com.rd.rdpresenter.base.BaseView;

import java.util.List;

public interface SelectApnView extends BaseView {
    /**
     * 返回解析好的 数据
     *
     * @param apnBeanList
     */
    void onParseFinised(List<ApnBean> apnBeanList);
}
