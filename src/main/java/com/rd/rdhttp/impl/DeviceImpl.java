/*
 * Wraps DeviceApi's endpoints on the shared RetrofitUtils Retrofit that BaseImpl's constructor
 * sets up. Each method builds one Observable from api and passes it to startSubscribe. That call
 * runs the request on the io scheduler, posts the outcome to the caller's callback on the main
 * thread, and returns a Disposable for cancelling. A request takes one of three shapes: a bean
 * flattened to a map, a bean sent as it is, or a plain value or nothing. Every result except
 * getLocationInfo's is wrapped in Response, so a registered OnResponseInterceptor sees those codes
 * first.
 */
package com.rd.rdhttp.impl;

import com.rd.rdhttp.api.DeviceApi;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.chatgpt.AIMacReq;
import com.rd.rdhttp.bean.http.chatgpt.AIMacRes;
import com.rd.rdhttp.bean.http.chatgpt.BaiduAigcSignRes;
import com.rd.rdhttp.bean.http.chatgpt.BaiduChatGPTTokenReq;
import com.rd.rdhttp.bean.http.chatgpt.BaiduChatGPTTokenRes;
import com.rd.rdhttp.bean.http.device.AIImageStyleBean;
import com.rd.rdhttp.bean.http.device.AIWatchDialStyleReq;
import com.rd.rdhttp.bean.http.device.AlipayWhiteListMacReq;
import com.rd.rdhttp.bean.http.device.CustomerStatisticsBean;
import com.rd.rdhttp.bean.http.device.DeviceRegisterReq;
import com.rd.rdhttp.bean.http.device.DeviceRegisterRes;
import com.rd.rdhttp.bean.http.device.SmsListReq;
import com.rd.rdhttp.bean.http.device.WeatherNowReq;
import com.rd.rdhttp.bean.http.firmware.FirmwareUpdateReq;
import com.rd.rdhttp.bean.http.firmware.FirmwareUpdateRes;
import com.rd.rdhttp.bean.http.firmware.JLFirmwareReq;
import com.rd.rdhttp.bean.http.firmware.JLFirmwareRes;
import com.rd.rdhttp.bean.http.gps.LocationReq;
import com.rd.rdhttp.bean.http.gps.LocationRes;
import com.rd.rdhttp.bean.http.nfc.NfcCardListReq;
import com.rd.rdhttp.bean.other.AlipayMacBean;
import com.rd.rdhttp.bean.other.ConStateImageData;
import com.rd.rdhttp.bean.other.MetSettingData;
import com.rd.rdhttp.bean.other.NfcCardImage;
import com.rd.rdhttp.bean.other.SmsData;
import com.rd.rdhttp.bean.other.WeatherData;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.utils.RetrofitUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DeviceImpl extends BaseImpl<DeviceApi> {

    @Override
    protected DeviceApi createApi() {
        return baseRetrofit.create(DeviceApi.class);
    }

    /**
     * RetrofitUtils.getMapParams flattens the bean into a key/value map. getDeviceImg,
     * getJLFirmware, getSmsList, getAlipayMac, getStyle, getAiMac and getLocationInfo follow the
     * same pattern.
     */
    public Disposable getFirmwareVersion(FirmwareUpdateReq param, NetworkCallback<Response<FirmwareUpdateRes>> networkCallback) {
        return startSubscribe(api.getFirmwareVersion(RetrofitUtils.getMapParams(param)), networkCallback);
    }

    /**
     * The deviceId string goes to the API unchanged.
     */
    public Disposable getDeviceInfo(String deviceId, NetworkCallback<Response<ConStateImageData>> networkCallback) {
        return startSubscribe(api.getDeviceInfo(deviceId), networkCallback);
    }

    /**
     * The bean is passed to the API as it is rather than as a map. collectInfo, zfbDeviceRegister,
     * getToken and getAsrToken do the same.
     */
    public Disposable syncWeather(WeatherNowReq param,
                                  NetworkCallback<Response<ArrayList<WeatherData>>> networkCallback) {
        return startSubscribe(api.syncWeather(param), networkCallback);
    }

    public Disposable collectInfo(CustomerStatisticsBean param,
                                  NetworkCallback<Response<String>> networkCallback) {
        return startSubscribe(api.collectInfo(param), networkCallback);
    }

    public Disposable getDeviceImg(NfcCardListReq param,
                                   NetworkCallback<Response<List<NfcCardImage>>> networkCallback) {
        return startSubscribe(api.getDeviceImg(RetrofitUtils.getMapParams(param)), networkCallback);
    }

    public Disposable zfbDeviceRegister(DeviceRegisterReq param,
                                        NetworkCallback<Response<DeviceRegisterRes>> networkCallback) {
        return startSubscribe(api.zfbDeviceRegister(param), networkCallback);
    }

    /**
     * Takes no request input; only the callback is supplied.
     */
    public Disposable getMetSettingInfo(NetworkCallback<Response<List<MetSettingData>>> networkCallback) {
        return startSubscribe(api.getMetSettingInfo(), networkCallback);
    }

    public Disposable getJLFirmware(JLFirmwareReq param,
                                    NetworkCallback<Response<JLFirmwareRes>> networkCallback) {
        return startSubscribe(api.getJLFirmware(RetrofitUtils.getMapParams(param)), networkCallback);
    }

    public Disposable getSmsList(SmsListReq param,
                                 NetworkCallback<Response<List<SmsData>>> networkCallback) {
        return startSubscribe(api.getSmsList(RetrofitUtils.getMapParams(param)), networkCallback);
    }

    /**
     * getToken and getAsrToken share request and result types but call different API methods.
     */
    public Disposable getToken(BaiduChatGPTTokenReq param,
                               NetworkCallback<Response<BaiduChatGPTTokenRes>> networkCallback) {
        return startSubscribe(api.getToken(param), networkCallback);
    }

    public Disposable getAlipayMac(AlipayWhiteListMacReq param,
                                   NetworkCallback<Response<AlipayMacBean>> networkCallback) {
        return startSubscribe(api.getAlipayMac(RetrofitUtils.getMapParams(param)), networkCallback);
    }

    public Disposable getStyle(AIWatchDialStyleReq param,
                               NetworkCallback<Response<List<AIImageStyleBean>>> networkCallback) {
        return startSubscribe(api.getStyle(RetrofitUtils.getMapParams(param)), networkCallback);
    }

    /**
     * The result type is the same as getToken's, so callers can handle both tokens with one
     * callback type.
     */
    public Disposable getAsrToken(BaiduChatGPTTokenReq param,
                               NetworkCallback<Response<BaiduChatGPTTokenRes>> networkCallback) {
        return startSubscribe(api.getAsrToken(param), networkCallback);
    }

    public Disposable getAigcToken(BaiduChatGPTTokenReq param,
                                  NetworkCallback<Response<BaiduAigcSignRes>> networkCallback) {
        return startSubscribe(api.getAigcToken(), networkCallback);
    }

    /**
     * The AIMacReq bean is flattened to a map before it is sent.
     */
    public Disposable getAiMac(AIMacReq param, NetworkCallback<Response<AIMacRes>> networkCallback) {
        return startSubscribe(api.getAiMac(RetrofitUtils.getMapParams(param)), networkCallback);
    }

    /**
     * Unlike the others here, this returns LocationRes rather than a Response wrapper, so BaseImpl
     * delivers it without consulting the OnResponseInterceptor.
     */
    public Disposable getLocationInfo(LocationReq param, NetworkCallback<LocationRes> networkCallback) {
        return startSubscribe(api.getLocationInfo(RetrofitUtils.getMapParams(param)), networkCallback);
    }

}
