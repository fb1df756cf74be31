/*
 * OkHttp interceptor that logs one line before a request and one line after its response.
 */
package com.rd.rdhttp.interceptor;

import com.rd.rdutils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印请求与响应
 */
public class LoggingInterceptor implements Interceptor {

    private static LoggingInterceptor instance;

    /**
     * Lazily creates one shared instance. The check is not synchronized, so two threads racing on
     * the first call could each create one.
     */
    public static LoggingInterceptor getInstance() {
        if (instance == null) {
            instance = new LoggingInterceptor();
        }
        return instance;
    }

    public Interceptor getLoggingInterceptor() {
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        LogUtils.iNetWork("HTTP_LOG --> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // Elapsed time is wall-clock milliseconds; for example, a start at 1000 and a response at
        // 1120 logs (120ms). If proceed throws, this line is never logged.
        LogUtils.iNetWork("HTTP_LOG <-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
