/*
 * Sends chat requests through a Retrofit that RetrofitChatGPTUtils builds with an AuthInterceptor,
 * and delivers the unparsed ResponseBody to the caller.
 */
package com.rd.rdhttp.impl;

import com.rd.rdhttp.api.ChatGPTApi;
import com.rd.rdhttp.bean.http.chatgpt.BaiduChatGPTReq;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.interceptor.AuthInterceptor;
import com.rd.rdhttp.utils.RetrofitChatGPTUtils;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public class ChatGPTImpl extends BaseAPIImpl<ChatGPTApi> {

    public ChatGPTImpl() {
        // This is set before createApi, which reads it, because BaseAPIImpl has no constructor to
        // do it.
        baseRetrofit = RetrofitChatGPTUtils.getBaseRetrofit(new AuthInterceptor());
        api = createApi();
    }

    @Override
    protected ChatGPTApi createApi() {
        return baseRetrofit.create(ChatGPTApi.class);
    }

    /**
     * ResponseBody is not a Response, so no interceptor check applies, and parsing the body is
     * left to the callback.
     */
    public Disposable chat(BaiduChatGPTReq param,
                           NetworkCallback<ResponseBody> networkCallback) {
        return startSubscribe(api.chat(param), networkCallback);
    }

}
