/*
 * Supplies a fixed base URL and passes it, with the given interceptor, to RetrofitUtils.build on
 * every call.
 */
package com.rd.rdhttp.utils;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

/**
 * 海外导航接口
 */
public class RetrofitOverseaNaviUtils {

    /**
     * AK and SN are public constants for callers; no method of this class reads them.
     */
    public static final String AK = "";
    public static final String SN = "";

    public static Retrofit getBaseRetrofit(Interceptor interceptor) {
        return RetrofitUtils.build(getServerUrl(), interceptor);
    }

    public static String getServerUrl() {
        return "https://navi.example";
    }
}
