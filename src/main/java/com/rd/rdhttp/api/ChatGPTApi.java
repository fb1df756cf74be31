/*
 * Posts request beans, serialised by the configured converter, to chat, image-job and speech
 * endpoints, and gets back three reply shapes: a raw body, a BaiduResponse wrapper and a bare
 * BaiduAsrRes.
 */
package com.rd.rdhttp.api;

import com.rd.rdhttp.bean.http.asr.BaiduAsrReq;
import com.rd.rdhttp.bean.http.asr.BaiduAsrRes;
import com.rd.rdhttp.bean.http.chatgpt.BaiduChatGPTReq;
import com.rd.rdhttp.bean.http.chatgpt.BaiduCreateJobReq;
import com.rd.rdhttp.bean.http.chatgpt.BaiduCreateJobResData;
import com.rd.rdhttp.bean.http.chatgpt.BaiduJobDetailReq;
import com.rd.rdhttp.bean.http.chatgpt.BaiduJobDetailResData;
import com.rd.rdhttp.bean.http.chatgpt.BaiduResponse;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChatGPTApi {

    //百度ChatGPT对话接口 - 真实文本
    @POST("/botwatch/api/operation/aigc/stream/dcschat")
    Observable<ResponseBody> chat(@Body BaiduChatGPTReq baiduChatGPTReq);

    //百度ChatGPT对话接口 - 智能作画
    @POST("/botwatch/api/operation/aigc/create_job")
    Observable<BaiduResponse<BaiduCreateJobResData>> createJob(@Body BaiduCreateJobReq baiduCreateJobReq);

    //百度ChatGPT对话接口 - 查询智能作画结果
    @POST("/botwatch/api/operation/aigc/job_detail")
    Observable<BaiduResponse<BaiduJobDetailResData>> jobDetail(@Body BaiduJobDetailReq baiduJobDetailReq);

    //百度ASR语音识别
    @POST("/server_api")
    Observable<BaiduAsrRes> recognize(@Body BaiduAsrReq baiduAsrReq);
}
