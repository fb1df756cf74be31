/*
 * SDK-facing calls for AI dial styles, weather, dial pages, service tokens, firmware, Volte and
 * FOTA files, with request bodies built from the RD-prefixed beans. Most paths sit under
 * /api/client/. The rest sit under /api/dial/auth, /api/weather/auth, /api/dcschat/open and
 * /api/version/open. Every reply comes inside the Response wrapper.
 */
package com.rd.rdhttp.api;

import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.apn.FotaRes;
import com.rd.rdhttp.bean.http.apn.VolteRes;
import com.rd.rdhttp.bean.http.chatgpt.BaiduAigcSignRes;
import com.rd.rdhttp.bean.http.chatgpt.BaiduChatGPTTokenRes;
import com.rd.rdhttp.bean.http.device.AIImageStyleBean;
import com.rd.rdhttp.bean.http.firmware.FirmwareUpdateRes;
import com.rd.rdhttp.bean.http.firmware.JLFirmwareRes;
import com.rd.rdhttp.bean.http.sdk.RDChatGPTTokenReq;
import com.rd.rdhttp.bean.http.sdk.RDWeatherNowReq;
import com.rd.rdhttp.bean.other.DialData;
import com.rd.rdhttp.bean.other.WeatherData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Several methods mirror DeviceApi and ApnApi ones on different paths. getAigcToken here posts an
 * RDChatGPTTokenReq body to /api/client/dcschat/aiSign, while DeviceApi's version declares no body
 * and targets /api/dcschat/open/aiSign. getToken and getAsrToken keep DeviceApi's paths but take
 * RDChatGPTTokenReq bodies. getDialPage yields a List while getDialNew yields an ArrayList.
 */
public interface SDKApi {
    //获取表盘风格
    @GET("/api/dial/auth/getAIStyle")
    Observable<Response<List<AIImageStyleBean>>> getStyle(@QueryMap Map<String, String> map);

    //同天气
    @POST("/api/weather/auth/3d")
    Observable<Response<ArrayList<WeatherData>>> syncWeather(@Body RDWeatherNowReq weatherNowReq);

    //分页获取表盘
    @GET("/api/client/dial/page")
    Observable<Response<List<DialData>>> getDialPage(@QueryMap Map<String, String> map);

    //获取新表盘推荐
    @GET("/api/client/dial/new")
    Observable<Response<ArrayList<DialData>>> getDialNew(@QueryMap Map<String, String> map);

    //获取百度chatGPT/语音合成的token
    @POST("/api/dcschat/open/token")
    Observable<Response<BaiduChatGPTTokenRes>> getToken(@Body RDChatGPTTokenReq chatGPTTokenRequest);

    //获取百度ASR语音识别的token
    @POST("/api/dcschat/open/speechToken")
    Observable<Response<BaiduChatGPTTokenRes>> getAsrToken(@Body RDChatGPTTokenReq chatGPTTokenRequest);

    //Sign 百度AIGC获取sign
    @POST("/api/client/dcschat/aiSign")
    Observable<Response<BaiduAigcSignRes>> getAigcToken(@Body RDChatGPTTokenReq chatGPTTokenRequest);

    //获取固件更新
    @GET("/api/client/version/getFirmware")
    Observable<Response<JLFirmwareRes>> getJLFirmware(@QueryMap Map<String, String> map);

    /**
     * 获取固件版本的最新信息
     */
    @GET("/api/version/open/updateVersion")
    Observable<Response<FirmwareUpdateRes>> getFirmwareVersion(@QueryMap Map<String, String> map);

    //获取Volte文件
    @GET("/api/client/version/getVolte")
    Observable<Response<VolteRes>> getVolte(@QueryMap Map<String, String> map);

    //FOTA升级
    @GET("/api/client/version/fota")
    Observable<Response<FotaRes>> getFota(@QueryMap Map<String, String> map);
}
