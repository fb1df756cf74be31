package com.rd.rdhttp.utils;

import com.rd.rdhttp.interceptor.HeaderInterceptor;
import com.rd.rdhttp.interceptor.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * SDK 开放接口 (applicationId + token 鉴权)
 */
public class RetrofitSDKUtils {

    private static Retrofit retrofitInstance;

    private static OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(LoggingInterceptor.getInstance().getLoggingInterceptor());
        builder.addInterceptor(new HeaderInterceptor());
        builder.connectTimeout(600, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS);
        return builder.build();
    }

    public static Retrofit getBaseRetrofit() {
        if (retrofitInstance == null) {
            retrofitInstance = new Retrofit.Builder()
                    .baseUrl(getServerUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }
        return retrofitInstance;
    }

    public static String getServerUrl() {
        return RetrofitUtils.getServerUrl();
    }
}
