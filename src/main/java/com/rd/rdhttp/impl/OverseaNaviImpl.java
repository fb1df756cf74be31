/*
 * Calls the overseas address-search and route-calculation endpoints of OverseaNaviApi. Unlike most
 * other classes here, it extends BaseAPIImpl and builds its own Retrofit instance with a
 * BDAigcAuthInterceptor attached. Each request sends the static AK and SN values of
 * RetrofitOverseaNaviUtils as separate arguments alongside the request bean.
 */
package com.rd.rdhttp.impl;

import com.rd.rdhttp.api.OverseaNaviApi;
import com.rd.rdhttp.bean.http.overseanavi.CalculateRouteReq;
import com.rd.rdhttp.bean.http.overseanavi.CalculateRouteRes;
import com.rd.rdhttp.bean.http.overseanavi.SearchAddressReq;
import com.rd.rdhttp.bean.http.overseanavi.SearchAddressRes;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.interceptor.BDAigcAuthInterceptor;
import com.rd.rdhttp.utils.RetrofitOverseaNaviUtils;

import io.reactivex.disposables.Disposable;

public class OverseaNaviImpl extends BaseAPIImpl<OverseaNaviApi> {

    /**
     * baseRetrofit must be assigned before createApi runs, because createApi reads it to build the
     * proxy; swapping these two lines would make create be called on whatever baseRetrofit held
     * before.
     */
    public OverseaNaviImpl() {
        baseRetrofit = new RetrofitOverseaNaviUtils().getBaseRetrofit(new BDAigcAuthInterceptor());
        api = createApi();
    }

    @Override
    protected OverseaNaviApi createApi() {
        return baseRetrofit.create(OverseaNaviApi.class);
    }

    /**
     * 搜索地址
     */
    public Disposable searchAddress(SearchAddressReq addressReq, NetworkCallback<SearchAddressRes> listener) {
        // The request bean is passed to the API as-is, not converted with getMapParams, with AK
        // and SN as the first two arguments.
        return startSubscribe(api.searchAddress(RetrofitOverseaNaviUtils.AK, RetrofitOverseaNaviUtils.SN, addressReq), listener);
    }

    /**
     * 获取导航线路
     */
    public Disposable calculateRoute(CalculateRouteReq calculateRouteReq, NetworkCallback<CalculateRouteRes> listener) {
        return startSubscribe(api.calculateRoute(RetrofitOverseaNaviUtils.AK, RetrofitOverseaNaviUtils.SN, calculateRouteReq), listener);
    }

}
