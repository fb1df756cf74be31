/*
 * Callback through which a track screen receives the list of GPS segment records to show again.
 */
package com.rd.rdpresenter.view.activitytrack;

import com.rd.rdlitepal.bean.table.GpsPartBean;
import com.rd.rdpresenter.base.BaseView;

import java.util.List;

public interface ActivityTrackView extends BaseView {
    /**
     * 刷新数据
     *
     * @param gpsPartBeans
     */
    void onRefreshData(List<GpsPartBean> gpsPartBeans);
}
