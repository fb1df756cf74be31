/*
 * Builds a Retrofit for a fixed base URL once and reuses it for every later call.
 */
package com.rd.rdhttp.utils;

import retrofit2.Retrofit;

/**
 * 红外遥控接口
 */
public class RetrofitRemoteControlUtils {

    public static final String AK = "";

    private static Retrofit retrofitInstance;

    public static Retrofit getBaseRetrofit() {
        // Lazy creation is not synchronized, so concurrent first calls could build more than one
        // instance.
        if (retrofitInstance == null) {
            retrofitInstance = RetrofitUtils.build(getServerUrl());
        }
        return retrofitInstance;
    }

    public static String getServerUrl() {
        return "https://ir.example/";
    }
}
