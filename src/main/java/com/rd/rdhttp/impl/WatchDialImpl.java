/*
 * Queries the watch-dial market through WatchDialApi: dial lists, previews, banners, category
 * lists, custom-dial source data and download records. It relies on the inherited baseRetrofit for
 * its proxy and defines no constructor. Request beans are converted with
 * RetrofitUtils.getMapParams in most methods. getDialListPre sends a raw key string, getDialBanner
 * sends only the app value, and setDialDownloadStatistics sends its bean unconverted. Each method
 * returns the Disposable from startSubscribe.
 */
package com.rd.rdhttp.impl;

import com.rd.rdhttp.api.WatchDialApi;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.device.WatchDialNewReq;
import com.rd.rdhttp.bean.http.device.WatchDialPageReq;
import com.rd.rdhttp.bean.http.watchdial.CustomDialDataReq;
import com.rd.rdhttp.bean.http.watchdial.CustomDialDataRes;
import com.rd.rdhttp.bean.http.watchdial.DialBannerReq;
import com.rd.rdhttp.bean.http.watchdial.DialBannerRes;
import com.rd.rdhttp.bean.http.watchdial.DialDetailReq;
import com.rd.rdhttp.bean.http.watchdial.DialDownloadStatisticsReq;
import com.rd.rdhttp.bean.http.watchdial.DialListByStyleReq;
import com.rd.rdhttp.bean.http.watchdial.DialMarketListReq;
import com.rd.rdhttp.bean.http.watchdial.DialMarketListRes;
import com.rd.rdhttp.bean.other.DialData;
import com.rd.rdhttp.bean.other.DialPreviewData;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.utils.RetrofitUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WatchDialImpl extends BaseImpl<WatchDialApi> {

    @Override
    protected WatchDialApi createApi() {
        return baseRetrofit.create(WatchDialApi.class);
    }

    /**
     * 获取表盘列表
     */
    public Disposable getDialNew(WatchDialNewReq dialReq, NetworkCallback<Response<ArrayList<DialData>>> listener) {
        // Same name as SDKImpl.getDialNew but takes a WatchDialNewReq and calls the WatchDialApi
        // endpoint.
        return startSubscribe(api.getDialNew(RetrofitUtils.getMapParams(dialReq)), listener);
    }

    /**
     * 获取表盘预览列表
     */
    public Disposable getDialListPre(String key, NetworkCallback<Response<List<DialPreviewData>>> listener) {
        // The key string goes to the API unchanged, with no bean conversion.
        return startSubscribe(api.getDialListPre(key), listener);
    }

    /**
     * 分页获取表盘列表
     */
    public Disposable getDialPage(WatchDialPageReq watchDialReq, NetworkCallback<Response<List<DialData>>> listener) {
        // Converts the page request with getMapParams; the result is a List of DialData.
        return startSubscribe(api.getDialPage(RetrofitUtils.getMapParams(watchDialReq)), listener);
    }

    /**
     * 获取表盘banner
     */
    public Disposable getDialBanner(DialBannerReq dialReq, NetworkCallback<Response<ArrayList<DialBannerRes>>> listener) {
        // Only dialReq.getApp() is sent, so any other field on DialBannerReq has no effect on the
        // request; a null dialReq throws NullPointerException before any call is made.
        return startSubscribe(api.getDialBanner(dialReq.getApp()), listener);
    }

    /**
     * 分类获取列表详情
     */
    public Disposable getDialMarketList(DialMarketListReq dialReq, NetworkCallback<Response<ArrayList<DialMarketListRes>>> listener) {
        // Category results come back as DialMarketListRes entries, while getDialListByStyle
        // returns plain DialData.
        return startSubscribe(api.getDialMarketList(RetrofitUtils.getMapParams(dialReq)), listener);
    }

    /**
     * 通过分类获取列表
     */
    public Disposable getDialListByStyle(DialListByStyleReq dialReq, NetworkCallback<Response<ArrayList<DialData>>> listener) {
        return startSubscribe(api.getDialListByStyle(RetrofitUtils.getMapParams(dialReq)), listener);
    }

    /**
     * 获取自定义表盘的原始数据
     */
    public Disposable getCustomWatchData(CustomDialDataReq customDialDataReq, NetworkCallback<Response<CustomDialDataRes>> listener) {
        // Converted with getMapParams; the listener receives a single CustomDialDataRes rather
        // than a list.
        return startSubscribe(api.getCustomWatchData(RetrofitUtils.getMapParams(customDialDataReq)), listener);
    }

    /**
     * 设置表盘下载记录
     */
    public Disposable setDialDownloadStatistics(DialDownloadStatisticsReq entity, NetworkCallback<Response<String>> listener) {
        // The statistics bean is sent as-is, the only bean in this class not converted with
        // getMapParams.
        return startSubscribe(api.setDialDownloadStatistics(entity), listener);
    }

    /**
     * 通过表盘ID 获取表盘详情
     */
    public Disposable getDialDetailByDailId(DialDetailReq dialDetailReq, NetworkCallback<Response<ArrayList<DialData>>> listener) {
        // Even though it looks up a single dial ID, the result is an ArrayList of DialData,
        // matching what api.getDialDetailByDailId returns.
        return startSubscribe(api.getDialDetailByDailId(RetrofitUtils.getMapParams(dialDetailReq)), listener);
    }

}
