/*
 * GET calls for remote-control brands, models, devices, key lists, registration, template download
 * and key events. Each call is driven entirely by a caller map, and replies parse into bare beans
 * or lists with no Response wrapper.
 */
package com.rd.rdhttp.api;

import com.rd.rdhttp.bean.http.remotecontrol.BrandRes;
import com.rd.rdhttp.bean.http.remotecontrol.DeviceRes;
import com.rd.rdhttp.bean.http.remotecontrol.KeyBean;
import com.rd.rdhttp.bean.http.remotecontrol.KeyEventRes;
import com.rd.rdhttp.bean.http.remotecontrol.KeyRes;
import com.rd.rdhttp.bean.http.remotecontrol.ModelRes;
import com.rd.rdhttp.bean.http.remotecontrol.RegisterRes;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The paths lack a leading slash, so Retrofit appends them to the base URL's path: with a base
 * path of /v1/, getBrandList requests /v1/dmp/cir/getbrandlist. getKeyEvent and getKeyEvent1 hit
 * the same path but parse the reply into KeyEventRes and KeyBean respectively.
 */
public interface RemoteControlApi {

    //获取支持的品牌
    @GET("dmp/cir/getbrandlist")
    Observable<List<BrandRes>> getBrandList(@QueryMap Map<String, String> baseRequestData);

    //获取品牌支持的型号
    @GET("dmp/cir/getmodellist")
    Observable<List<ModelRes>> getModelList(@QueryMap Map<String, String> baseRequestData);


    //获取型号支持的设备
    @GET("dmp/cir/getdevicelist")
    Observable<List<DeviceRes>> getDeviceList(@QueryMap Map<String, String> baseRequestData);

    //获取按键列表
    @GET("dmp/lr/getkeylist")
    Observable<KeyRes> getKeyList(@QueryMap Map<String, String> baseRequestData);



    //注册设备
    @GET("dmp/lr/register")
    Observable<RegisterRes> register(@QueryMap Map<String, String> baseRequestData);

    //获取学习模板
    @GET("dmp/lr/vipdownloadz")
    Observable<RegisterRes> download(@QueryMap Map<String, String> baseRequestData);


    //学习设备命令
    @GET("dmp/lr/keyevent")
    Observable<KeyEventRes> getDeviceKeyEvent(@QueryMap Map<String, String> map);

    //获取发送按键信号
    @GET("dmp/cir/keyevent")
    Observable<KeyEventRes> getKeyEvent(@QueryMap Map<String, String> baseRequestData);

    //获取按键
    @GET("dmp/cir/keyevent")
    Observable<KeyBean> getKeyEvent1(@QueryMap Map<String, String> baseRequestData);
}
