/*
 * Sends location lookups through a Retrofit that RetrofitGPSUtils builds with an AuthInterceptor,
 * turning each LocationReq into a map with RetrofitUtils.getMapParams.
 */
package com.rd.rdhttp.impl;

import com.rd.rdhttp.api.GPSApi;
import com.rd.rdhttp.bean.http.gps.LocationReq;
import com.rd.rdhttp.bean.http.gps.LocationRes;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.interceptor.AuthInterceptor;
import com.rd.rdhttp.utils.RetrofitGPSUtils;
import com.rd.rdhttp.utils.RetrofitUtils;

import io.reactivex.disposables.Disposable;

public class GpsImpl extends BaseAPIImpl<GPSApi> {

    public GpsImpl() {
        // This is assigned before createApi because BaseAPIImpl provides no constructor that would
        // do it.
        baseRetrofit = RetrofitGPSUtils.getBaseRetrofit(new AuthInterceptor());
        api = createApi();
    }

    @Override
    protected GPSApi createApi() {
        return baseRetrofit.create(GPSApi.class);
    }

    /**
     * LocationRes is not a Response, so the response-code interceptor is skipped and every item
     * goes to onResponse.
     */
    public Disposable getLocationInfo(LocationReq param,
                                NetworkCallback<LocationRes> networkCallback) {
        return startSubscribe(api.getLocationInfo(RetrofitUtils.getMapParams(param)), networkCallback);
    }

}
