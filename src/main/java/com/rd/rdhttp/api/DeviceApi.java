/*
 * Device-side Retrofit calls for images, signatures, SMS, statistics, weather, registration,
 * service tokens, location, firmware and dial styles. GET calls carry a caller-built query map or
 * a single @Query, and POST calls carry a bean body. Replies arrive inside the shared Response
 * wrapper except getLocationInfo, which parses straight into LocationRes on the same path GPSApi
 * uses. Each Observable sends its request only when subscribed, and again on every new
 * subscription.
 */
package com.rd.rdhttp.api;

import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.chatgpt.AIMacRes;
import com.rd.rdhttp.bean.http.chatgpt.BaiduAigcSignRes;
import com.rd.rdhttp.bean.http.chatgpt.BaiduChatGPTTokenReq;
import com.rd.rdhttp.bean.http.chatgpt.BaiduChatGPTTokenRes;
import com.rd.rdhttp.bean.http.device.AIImageStyleBean;
import com.rd.rdhttp.bean.http.device.CustomerStatisticsBean;
import com.rd.rdhttp.bean.http.device.DeviceRegisterReq;
import com.rd.rdhttp.bean.http.device.DeviceRegisterRes;
import com.rd.rdhttp.bean.http.device.WeatherNowReq;
import com.rd.rdhttp.bean.http.firmware.FirmwareUpdateRes;
import com.rd.rdhttp.bean.http.firmware.JLFirmwareRes;
import com.rd.rdhttp.bean.http.gps.LocationRes;
import com.rd.rdhttp.bean.other.AlipayMacBean;
import com.rd.rdhttp.bean.other.ConStateImageData;
import com.rd.rdhttp.bean.other.MetSettingData;
import com.rd.rdhttp.bean.other.NfcCardImage;
import com.rd.rdhttp.bean.other.SmsData;
import com.rd.rdhttp.bean.other.WeatherData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * getDeviceImg hits the same path as HomeApi.getBanner but parses the list into NfcCardImage
 * instead of BannerImage, so both element types are read from the same kind of server payload.
 */
public interface DeviceApi {

    //获取NFC卡片图片
    @GET("/api/system/open/getDeviceImg")
    Observable<Response<List<NfcCardImage>>> getDeviceImg(@QueryMap Map<String, String> map);

    /**
     * Parses the reply into AIMacRes; the query keys come from the caller's map alone.
     */
    @GET("/api/dcschat/open/aiMac")
    Observable<Response<AIMacRes>> getAiMac(@QueryMap Map<String, String> map);

    //获取支付宝Mac签名,用于绑定设备
    @GET("/api/system/open/getMac")
    Observable<Response<AlipayMacBean>> getAlipayMac(@QueryMap Map<String, String> map);

    /**
     * Reads the reply list into SmsData items; as with the other map-based GETs, nothing here adds
     * or checks keys.
     */
    @GET("/api/system/open/getSms")
    Observable<Response<List<SmsData>>> getSmsList(@QueryMap Map<String, String> map);

    //上传统计信息
    @POST("/api/system/open/collect")
    Observable<Response<String>> collectInfo(@Body CustomerStatisticsBean customerStatisticsBean);

    //同天气
    @POST("/api/weather/auth/3d")
    Observable<Response<ArrayList<WeatherData>>> syncWeather(@Body WeatherNowReq weatherNowReq);

    //设备注册
    @POST("/api/system/open/deviceRegister")
    Observable<Response<DeviceRegisterRes>> zfbDeviceRegister(@Body DeviceRegisterReq deviceRegisterReq);

    //获取百度chatGPT/语音合成的token
    @POST("/api/dcschat/open/token")
    Observable<Response<BaiduChatGPTTokenRes>> getToken(@Body BaiduChatGPTTokenReq chatGPTTokenRequest);

    //获取百度ASR语音识别的token
    @POST("/api/dcschat/open/speechToken")
    Observable<Response<BaiduChatGPTTokenRes>> getAsrToken(@Body BaiduChatGPTTokenReq chatGPTTokenRequest);

    //Sign 百度AIGC获取sign
    @POST("/api/dcschat/open/aiSign")
    Observable<Response<BaiduAigcSignRes>> getAigcToken();

    //获取设备信息
    @GET("/api/system/open/deviceInfo")
    Observable<Response<ConStateImageData>> getDeviceInfo(@Query("firmwareType") String firmwareType);

    //高德获取地理位置
    @GET("/api/amap/auth/position")
    Observable<LocationRes> getLocationInfo(@QueryMap Map<String, String> map);

    //获取固件更新
    @GET("/api/version/open/getFirmware")
    Observable<Response<JLFirmwareRes>> getJLFirmware(@QueryMap Map<String, String> map);

    /**
     * 获取固件版本的最新信息
     */
    @GET("/api/version/open/updateVersion")
    Observable<Response<FirmwareUpdateRes>> getFirmwareVersion(@QueryMap Map<String, String> map);

    //获取表盘风格
    @GET("/api/dial/auth/getAIStyle")
    Observable<Response<List<AIImageStyleBean>>> getStyle(@QueryMap Map<String, String> map);

    @GET("/api/system/open/getMet")
    Observable<Response<List<MetSettingData>>> getMetSettingInfo();
}
