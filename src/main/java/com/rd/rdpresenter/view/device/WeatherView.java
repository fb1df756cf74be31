/*
 * Callbacks for a weather screen: location failure, a list of results flagged by a boolean, a
 * general failure and a refresh-loading state.
 */
package com.rd.rdpresenter.view.device;

import com.rd.rdhttp.bean.other.WeatherData;
import com.rd.rdpresenter.base.BaseView;

import java.util.List;

public interface WeatherView extends BaseView {

    /**
     * 获取定位失败
     */
    void onGetLocationFail();

    /**
     * 返回结果，并且判断是否是缓存数据
     *
     * @param dataList
     * @param isLocation
     */
    void onResponse(List<WeatherData> dataList, boolean isLocation);

    /**
     * General failure callback, separate from the location failure above.
     */
    void onFail();

    /**
     * 刷新加载中
     */
    void showRefreshLoading();
}
