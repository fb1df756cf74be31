/*
 * Sends job-creation and job-detail requests through a Retrofit that RetrofitChatGPTUtils builds
 * with a BDAigcAuthInterceptor, and returns results through BaseAPIImpl's subscription path.
 * BaseAPIImpl has no constructor, so this class fills in its fields itself.
 */
package com.rd.rdhttp.impl;

import com.rd.rdhttp.api.ChatGPTApi;
import com.rd.rdhttp.bean.http.chatgpt.BaiduCreateJobReq;
import com.rd.rdhttp.bean.http.chatgpt.BaiduCreateJobResData;
import com.rd.rdhttp.bean.http.chatgpt.BaiduJobDetailReq;
import com.rd.rdhttp.bean.http.chatgpt.BaiduJobDetailResData;
import com.rd.rdhttp.bean.http.chatgpt.BaiduResponse;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.interceptor.BDAigcAuthInterceptor;
import com.rd.rdhttp.utils.RetrofitChatGPTUtils;

import io.reactivex.disposables.Disposable;

public class AigcImpl extends BaseAPIImpl<ChatGPTApi> {

    public AigcImpl() {
        // baseRetrofit must be assigned before createApi runs, because createApi reads it to build
        // the api proxy.
        baseRetrofit = RetrofitChatGPTUtils.getBaseRetrofit(new BDAigcAuthInterceptor());
        api = createApi();
    }

    @Override
    protected ChatGPTApi createApi() {
        return baseRetrofit.create(ChatGPTApi.class);
    }

    /**
     * The result comes back as BaiduResponse, not Response, so the shared response-code
     * interceptor is skipped and every emitted item goes to onResponse.
     */
    public Disposable createJob(BaiduCreateJobReq param,
                                NetworkCallback<BaiduResponse<BaiduCreateJobResData>> networkCallback) {
        return startSubscribe(api.createJob(param), networkCallback);
    }

    public Disposable jobDetail(BaiduJobDetailReq param,
                                NetworkCallback<BaiduResponse<BaiduJobDetailResData>> networkCallback) {
        return startSubscribe(api.jobDetail(param), networkCallback);
    }

}
