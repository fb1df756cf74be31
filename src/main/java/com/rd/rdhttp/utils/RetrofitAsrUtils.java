package com.rd.rdhttp.utils;

import com.rd.rdhttp.interceptor.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 百度语音识别接口
 */
public class RetrofitAsrUtils {

    private static Retrofit retrofitInstance;

    private static OkHttpClient getOkHttpClient(Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(LoggingInterceptor.getInstance().getLoggingInterceptor());
        builder.addInterceptor(interceptor);
        builder.connectTimeout(600, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS);
        return builder.build();
    }

    public static Retrofit getBaseRetrofit(Interceptor interceptor) {
        retrofitInstance = new Retrofit.Builder()
                .baseUrl(getServerUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient(interceptor))
                .build();
        return retrofitInstance;
    }

    public static String getServerUrl() {
        return "https://vop.baidu.com";
    }
}
