/*
 * Callback for a view of GPS timing and frequency settings; onRefreshData hands it the bean to
 * display.
 */
package com.rd.rdpresenter.view.activitytrack;

import com.rd.rdbluetooth.bean.GpsTimeFrequencyBean;
import com.rd.rdpresenter.base.BaseView;

public interface ActivityTrackSettingView extends BaseView {
    /**
     * 刷新数据
     *
     * @param bean
     */
    void onRefreshData(GpsTimeFrequencyBean bean);
}
