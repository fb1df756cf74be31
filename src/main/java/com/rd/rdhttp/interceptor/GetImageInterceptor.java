/*
 * OkHttp interceptor that adds the stored image sign as an imgSign header. The value is read fresh
 * for each request.
 */
package com.rd.rdhttp.interceptor;

import android.text.TextUtils;

import com.rd.rdutils.mmkv.RdSpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取 AI 绘图图片: 带上绘图返回的图片标识
 */
public class GetImageInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String imageSign = RdSpUtils.getInstance().getBDAigcImageSign();
        // When no sign is stored, the request goes out without this header.
        if (!TextUtils.isEmpty(imageSign)) {
            builder.header("imgSign", imageSign);
        }
        return chain.proceed(builder.build());
    }
}
