/*
 * Caches one Retrofit that sends HeaderInterceptor headers to the server URL taken from
 * RetrofitUtils.
 */
package com.rd.rdhttp.utils;

import com.rd.rdhttp.interceptor.HeaderInterceptor;

import retrofit2.Retrofit;

/**
 * SDK 开放接口 (applicationId + token 鉴权)
 */
public class RetrofitSDKUtils {

    private static Retrofit retrofitInstance;

    public static Retrofit getBaseRetrofit() {
        if (retrofitInstance == null) {
            // The URL is read only at first build. If RetrofitUtils later returns a different URL,
            // the cached instance keeps the old one.
            retrofitInstance = RetrofitUtils.build(getServerUrl(), new HeaderInterceptor());
        }
        return retrofitInstance;
    }

    public static String getServerUrl() {
        return RetrofitUtils.getServerUrl();
    }
}
