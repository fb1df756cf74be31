/*
 * Wraps the remote-control endpoints of RemoteControlApi. The constructor replaces the inherited
 * baseRetrofit with the one from RetrofitRemoteControlUtils and then builds the api proxy from it.
 * Every request method follows one sequence: it writes RetrofitRemoteControlUtils.AK into the
 * caller's request bean, converts the bean with RetrofitUtils.getMapParams, and passes the API
 * call and listener to startSubscribe, returning the Disposable that startSubscribe produces.
 */
package com.rd.rdhttp.impl;

import com.rd.rdhttp.api.RemoteControlApi;
import com.rd.rdhttp.bean.http.remotecontrol.BrandReq;
import com.rd.rdhttp.bean.http.remotecontrol.BrandRes;
import com.rd.rdhttp.bean.http.remotecontrol.DeviceReq;
import com.rd.rdhttp.bean.http.remotecontrol.DeviceRes;
import com.rd.rdhttp.bean.http.remotecontrol.DownloadReq;
import com.rd.rdhttp.bean.http.remotecontrol.KeyBean;
import com.rd.rdhttp.bean.http.remotecontrol.KeyEventReq;
import com.rd.rdhttp.bean.http.remotecontrol.KeyEventRes;
import com.rd.rdhttp.bean.http.remotecontrol.KeyReq;
import com.rd.rdhttp.bean.http.remotecontrol.KeyRes;
import com.rd.rdhttp.bean.http.remotecontrol.ModelReq;
import com.rd.rdhttp.bean.http.remotecontrol.ModelRes;
import com.rd.rdhttp.bean.http.remotecontrol.RegisterReq;
import com.rd.rdhttp.bean.http.remotecontrol.RegisterRes;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.utils.RetrofitRemoteControlUtils;
import com.rd.rdhttp.utils.RetrofitUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RemoteControlImpl extends BaseImpl<RemoteControlApi> {

    /**
     * Order matters here: createApi reads baseRetrofit, so the remote-control Retrofit must be in
     * place before the proxy is created.
     */
    public RemoteControlImpl() {
        baseRetrofit = RetrofitRemoteControlUtils.getBaseRetrofit();
        api = createApi();
    }

    @Override
    protected RemoteControlApi createApi() {
        return baseRetrofit.create(RemoteControlApi.class);
    }

    /**
     * Static, so it can be read without creating an instance; it returns the server URL held by
     * RetrofitRemoteControlUtils rather than anything stored on this object.
     */
    public static String getBaseUrl() {
        return RetrofitRemoteControlUtils.getServerUrl();
    }

    /**
     * 获取品牌列表
     */
    public Disposable getBrandList(BrandReq brandReq, NetworkCallback<List<BrandRes>> listener) {
        // setAk runs before getMapParams so the converted parameters carry the key; this mutates
        // the caller's bean, and a null brandReq throws NullPointerException here, before any
        // request is built.
        brandReq.setAk(RetrofitRemoteControlUtils.AK);
        return startSubscribe(api.getBrandList(RetrofitUtils.getMapParams(brandReq)), listener);
    }

    /**
     * 获取型号列表
     */
    public Disposable getModelList(ModelReq modelReq, NetworkCallback<List<ModelRes>> listener) {
        modelReq.setAk(RetrofitRemoteControlUtils.AK);
        return startSubscribe(api.getModelList(RetrofitUtils.getMapParams(modelReq)), listener);
    }

    /**
     * 获取按键与指令列表
     */
    public Disposable getKeyEvent(KeyEventReq keyEventReq, NetworkCallback<KeyEventRes> listener) {
        // Same AK-then-convert sequence as the other methods, sent to the getKeyEvent endpoint
        // with the result typed as KeyEventRes.
        keyEventReq.setAk(RetrofitRemoteControlUtils.AK);
        return startSubscribe(api.getKeyEvent(RetrofitUtils.getMapParams(keyEventReq)), listener);
    }

    /**
     * 获取设备按键与指令列表
     */
    public Disposable getDeviceKeyEvent(KeyEventReq keyEventReq, NetworkCallback<KeyEventRes> listener) {
        // Takes the same KeyEventReq as getKeyEvent but calls the getDeviceKeyEvent endpoint.
        keyEventReq.setAk(RetrofitRemoteControlUtils.AK);
        return startSubscribe(api.getDeviceKeyEvent(RetrofitUtils.getMapParams(keyEventReq)), listener);
    }

    /**
     * 获取按键与指令列表
     */
    public Disposable getKeyEvent1(KeyEventReq keyEventReq, NetworkCallback<KeyBean> listener) {
        // Sends the same KeyEventReq as getKeyEvent, but its listener receives a KeyBean instead
        // of a KeyEventRes, matching the return type of api.getKeyEvent1.
        keyEventReq.setAk(RetrofitRemoteControlUtils.AK);
        return startSubscribe(api.getKeyEvent1(RetrofitUtils.getMapParams(keyEventReq)), listener);
    }

    /**
     * 获取通用按键指令集
     */
    public Disposable getKeyList(KeyReq keyReq, NetworkCallback<KeyRes> listener) {
        keyReq.setAk(RetrofitRemoteControlUtils.AK);
        return startSubscribe(api.getKeyList(RetrofitUtils.getMapParams(keyReq)), listener);
    }

    /**
     * 获取遥控器设备列表
     */
    public Disposable getDeviceList(DeviceReq deviceReq, NetworkCallback<List<DeviceRes>> listener) {
        deviceReq.setAk(RetrofitRemoteControlUtils.AK);
        return startSubscribe(api.getDeviceList(RetrofitUtils.getMapParams(deviceReq)), listener);
    }

    /**
     * 遥控器注册
     */
    public Disposable register(RegisterReq registerReq, NetworkCallback<RegisterRes> listener) {
        // Registration follows the same sequence; the listener receives a RegisterRes.
        registerReq.setAk(RetrofitRemoteControlUtils.AK);
        return startSubscribe(api.register(RetrofitUtils.getMapParams(registerReq)), listener);
    }

    /**
     * 遥控器按键集下载
     */
    public Disposable download(DownloadReq downloadReq, NetworkCallback<RegisterRes> listener) {
        // The download listener is also typed with RegisterRes, matching what api.download
        // returns.
        downloadReq.setAk(RetrofitRemoteControlUtils.AK);
        return startSubscribe(api.download(RetrofitUtils.getMapParams(downloadReq)), listener);
    }

}
