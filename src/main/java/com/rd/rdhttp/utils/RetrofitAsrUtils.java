/*
 * Supplies a fixed base URL and passes it, with the given interceptor, to RetrofitUtils.build.
 * Every call builds again; nothing is cached in this class.
 */
package com.rd.rdhttp.utils;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

/**
 * 百度语音识别接口
 */
public class RetrofitAsrUtils {

    public static Retrofit getBaseRetrofit(Interceptor interceptor) {
        return RetrofitUtils.build(getServerUrl(), interceptor);
    }

    public static String getServerUrl() {
        return "https://vop.baidu.com";
    }
}
