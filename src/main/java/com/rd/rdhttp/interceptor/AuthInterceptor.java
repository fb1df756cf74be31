/*
 * OkHttp interceptor that adds stored credentials to every request passing through it. The token
 * and clientId are read from RdSpUtils on each call, so a newly stored value takes effect on the
 * next request.
 */
package com.rd.rdhttp.interceptor;

import android.text.TextUtils;

import com.rd.rdutils.mmkv.RdSpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 百度对话/语音接口鉴权: 带上服务端下发的 token 和 clientId
 */
public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = RdSpUtils.getInstance().getChatGPTToken();
        if (!TextUtils.isEmpty(token)) {
            // header() replaces any Authorization header the caller already set instead of adding
            // a second one. A null or empty token leaves the request unchanged.
            builder.header("Authorization", "Bearer " + token);
        }
        String clientId = RdSpUtils.getInstance().getChatGPTClientId();
        if (!TextUtils.isEmpty(clientId)) {
            builder.header("clientId", clientId);
        }
        return chain.proceed(builder.build());
    }
}
