/*
 * OkHttp interceptor that adds a stored sign and clientId as headers. Both are read fresh from
 * RdSpUtils for each request.
 */
package com.rd.rdhttp.interceptor;

import android.text.TextUtils;

import com.rd.rdutils.mmkv.RdSpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 百度 AIGC 接口鉴权: 带上服务端下发的 sign 和 clientId
 */
public class BDAigcAuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String sign = RdSpUtils.getInstance().getBDAigcSign();
        if (!TextUtils.isEmpty(sign)) {
            // header() overwrites an existing sign header. When the stored value is null or empty,
            // the header is left out rather than sent blank.
            builder.header("sign", sign);
        }
        String clientId = RdSpUtils.getInstance().getBDAigcClentId();
        if (!TextUtils.isEmpty(clientId)) {
            builder.header("clientId", clientId);
        }
        return chain.proceed(builder.build());
    }
}
