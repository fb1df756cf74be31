/*
 * Builds its own Retrofit for a base URL the caller supplies. It adds a logging interceptor, then
 * a GetImageInterceptor, and sets 600-second connect, read and write timeouts. getImage returns a
 * plain Retrofit Call rather than an Observable, so the caller decides how and when to run it. The
 * Retrofit sits in a static field that every constructor call and every getBaseRetrofit call
 * replaces.
 */
package com.rd.rdhttp.impl;

import com.rd.rdhttp.api.GetImageApi;
import com.rd.rdhttp.interceptor.GetImageInterceptor;
import com.rd.rdhttp.interceptor.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetImageImpl {
    /**
     * Static and shared by all instances; each new GetImageImpl or getBaseRetrofit call overwrites
     * it.
     */
    private static Retrofit retrofitInstance;
    /**
     * Built once in the constructor from the Retrofit made for that constructor's baseUrl.
     */
    private GetImageApi getImageApi;

    public GetImageImpl(String baseUrl) {
        retrofitInstance = getBaseRetrofit(baseUrl,  new GetImageInterceptor());
        getImageApi = retrofitInstance.create(GetImageApi.class);
    }

    /**
     * This only creates the Call; nothing is sent until the caller executes or enqueues it.
     */
    public Call<ResponseBody> getImage(String url) {
        return getImageApi.getImage(url);
    }

    private static OkHttpClient getOkHttpClient(Interceptor customInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(LoggingInterceptor.getInstance().getLoggingInterceptor());
        // OkHttp runs application interceptors in the order they are added, so logging runs before
        // the custom interceptor.
        builder.addInterceptor(customInterceptor);
        // All three timeouts are 600 seconds, so a stalled transfer takes up to ten minutes to
        // fail.
        builder.connectTimeout(600, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Retrofit rejects a baseUrl whose path does not end in "/". This method also replaces the
     * shared static instance.
     */
    public static Retrofit getBaseRetrofit(String baseUrl, Interceptor interceptor) {
        retrofitInstance = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient(interceptor))
                .build();
        return retrofitInstance;
    }
}
