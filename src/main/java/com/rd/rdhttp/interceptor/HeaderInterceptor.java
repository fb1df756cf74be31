/*
 * OkHttp interceptor that copies every header from RetrofitUtils' HeaderParams onto each request.
 * The map is looked up again for each call, so changes made later are picked up.
 */
package com.rd.rdhttp.interceptor;

import com.rd.rdhttp.impl.HeaderParams;
import com.rd.rdhttp.utils.RetrofitUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加 RetrofitUtils.init 传入的请求头
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        HeaderParams params = RetrofitUtils.getInstance().getHeaderParams();
        if (params != null && params.getHeaders() != null) {
            for (Map.Entry<String, String> entry : params.getHeaders().entrySet()) {
                // OkHttp rejects null header values, so a null entry is sent as an empty string
                // instead. header() replaces any earlier value with the same name.
                builder.header(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
