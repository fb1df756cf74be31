/*
 * Sends SDK-level requests (watch dials, speech and AIGC tokens, VoLTE status, firmware and OTA
 * packages, weather) through SDKApi. The constructor switches baseRetrofit to the instance from
 * RetrofitSDKUtils before building the proxy. Most methods convert their request bean with
 * RetrofitUtils.getMapParams; the token and weather methods pass the bean object directly. Every
 * method returns the Disposable produced by the inherited startSubscribe.
 */
package com.rd.rdhttp.impl;

import com.rd.rdhttp.api.SDKApi;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.apn.FotaRes;
import com.rd.rdhttp.bean.http.apn.VolteRes;
import com.rd.rdhttp.bean.http.chatgpt.BaiduAigcSignRes;
import com.rd.rdhttp.bean.http.chatgpt.BaiduChatGPTTokenRes;
import com.rd.rdhttp.bean.http.device.AIImageStyleBean;
import com.rd.rdhttp.bean.http.firmware.FirmwareUpdateRes;
import com.rd.rdhttp.bean.http.firmware.JLFirmwareRes;
import com.rd.rdhttp.bean.http.sdk.RDAIWatchDialStyleReq;
import com.rd.rdhttp.bean.http.sdk.RDChatGPTTokenReq;
import com.rd.rdhttp.bean.http.sdk.RDFirmwareUpdateReq;
import com.rd.rdhttp.bean.http.sdk.RDFotaReq;
import com.rd.rdhttp.bean.http.sdk.RDJLFirmwareReq;
import com.rd.rdhttp.bean.http.sdk.RDVolteReq;
import com.rd.rdhttp.bean.http.sdk.RDWatchDialNewReq;
import com.rd.rdhttp.bean.http.sdk.RDWatchDialPageReq;
import com.rd.rdhttp.bean.http.sdk.RDWeatherNowReq;
import com.rd.rdhttp.bean.other.DialData;
import com.rd.rdhttp.bean.other.WeatherData;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.utils.RetrofitSDKUtils;
import com.rd.rdhttp.utils.RetrofitUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SDKImpl extends BaseImpl<SDKApi> {

    /**
     * baseRetrofit is assigned first because createApi reads it; the proxy built here is what
     * every request method below calls.
     */
    public SDKImpl() {
        baseRetrofit = RetrofitSDKUtils.getBaseRetrofit();
        api = createApi();
    }

    @Override
    protected SDKApi createApi() {
        return baseRetrofit.create(SDKApi.class);
    }

    /**
     * 分页获取表盘列表
     */
    public Disposable getDialPage(RDWatchDialPageReq watchDialReq, NetworkCallback<Response<List<DialData>>> listener) {
        // The dial-page request goes to the SDK server, not the one WatchDialImpl uses, and its
        // bean is converted with getMapParams first.
        return startSubscribe(api.getDialPage(RetrofitUtils.getMapParams(watchDialReq)), listener);
    }

    /**
     * 获取百度AIGC签名
     */
    public Disposable getAigcToken(RDChatGPTTokenReq tokenReq, NetworkCallback<Response<BaiduAigcSignRes>> listener) {
        // The token request bean is passed to the API unconverted, unlike the map-based calls in
        // this class; getAsrToken and getToken accept the same RDChatGPTTokenReq type.
        return startSubscribe(api.getAigcToken(tokenReq), listener);
    }

    /**
     * 获取百度ASR的token
     */
    public Disposable getAsrToken(RDChatGPTTokenReq tokenReq, NetworkCallback<Response<BaiduChatGPTTokenRes>> listener) {
        return startSubscribe(api.getAsrToken(tokenReq), listener);
    }

    /**
     * 获取百度token
     */
    public Disposable getToken(RDChatGPTTokenReq tokenReq, NetworkCallback<Response<BaiduChatGPTTokenRes>> listener) {
        // Shares its request type with getAsrToken and its response type BaiduChatGPTTokenRes, but
        // calls a separate endpoint.
        return startSubscribe(api.getToken(tokenReq), listener);
    }

    /**
     * 获取表盘风格列表
     */
    public Disposable getStyle(RDAIWatchDialStyleReq styleReq, NetworkCallback<Response<List<AIImageStyleBean>>> listener) {
        return startSubscribe(api.getStyle(RetrofitUtils.getMapParams(styleReq)), listener);
    }

    /**
     * 获取表盘列表
     */
    public Disposable getDialNew(RDWatchDialNewReq dialReq, NetworkCallback<Response<ArrayList<DialData>>> listener) {
        // The result arrives as an ArrayList rather than a List, matching the signature of
        // api.getDialNew.
        return startSubscribe(api.getDialNew(RetrofitUtils.getMapParams(dialReq)), listener);
    }

    /**
     * 查询Volte功能是否打开
     */
    public Disposable getVolte(RDVolteReq volteReq, NetworkCallback<Response<VolteRes>> listener) {
        return startSubscribe(api.getVolte(RetrofitUtils.getMapParams(volteReq)), listener);
    }

    /**
     * 获取ota升级包
     */
    public Disposable getFota(RDFotaReq entity, NetworkCallback<Response<FotaRes>> listener) {
        // The OTA request bean is converted with getMapParams like the firmware and VoLTE queries.
        return startSubscribe(api.getFota(RetrofitUtils.getMapParams(entity)), listener);
    }

    /**
     * 获取杰理最新固件
     */
    public Disposable getJLFirmware(RDJLFirmwareReq JLFirmwareReq, NetworkCallback<Response<JLFirmwareRes>> listener) {
        return startSubscribe(api.getJLFirmware(RetrofitUtils.getMapParams(JLFirmwareReq)), listener);
    }

    /**
     * 获取固件版本接口
     */
    public Disposable getFirmwareVersion(RDFirmwareUpdateReq firmwareReq, NetworkCallback<Response<FirmwareUpdateRes>> listener) {
        return startSubscribe(api.getFirmwareVersion(RetrofitUtils.getMapParams(firmwareReq)), listener);
    }

    /**
     * 同步天气
     */
    public Disposable syncWeather(RDWeatherNowReq weatherNowReq, NetworkCallback<Response<ArrayList<WeatherData>>> listener) {
        // Like the token methods, the weather request bean is passed through without getMapParams.
        return startSubscribe(api.syncWeather(weatherNowReq), listener);
    }

}
