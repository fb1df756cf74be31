/*
 * Sends recognize requests through a Retrofit that RetrofitAsrUtils builds with an
 * AuthInterceptor, using the ChatGPTApi interface.
 */
package com.rd.rdhttp.impl;

import com.rd.rdhttp.api.ChatGPTApi;
import com.rd.rdhttp.bean.http.asr.BaiduAsrReq;
import com.rd.rdhttp.bean.http.asr.BaiduAsrRes;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.interceptor.AuthInterceptor;
import com.rd.rdhttp.utils.RetrofitAsrUtils;

import io.reactivex.disposables.Disposable;

public class AsrImpl extends BaseAPIImpl<ChatGPTApi> {

    public AsrImpl() {
        // This is assigned first because createApi, called next, reads baseRetrofit.
        baseRetrofit = RetrofitAsrUtils.getBaseRetrofit(new AuthInterceptor());
        api = createApi();
    }

    @Override
    protected ChatGPTApi createApi() {
        return baseRetrofit.create(ChatGPTApi.class);
    }

    /**
     * BaiduAsrRes is not a Response, so the response-code interceptor never sees this result and
     * every item goes straight to onResponse.
     */
    public Disposable recognize(BaiduAsrReq param,
                                NetworkCallback<BaiduAsrRes> networkCallback) {
        return startSubscribe(api.recognize(param), networkCallback);
    }

}
