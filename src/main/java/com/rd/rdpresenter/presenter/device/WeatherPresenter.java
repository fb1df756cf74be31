/*
 * Gets weather for a location and passes it to the view, and triggers weather syncs to the watch.
 * getWeather checks the SDK credentials, the current device and the coordinates. It then serves a
 * cached forecast stored through BleSpUtils, or fetches a 7-day forecast when the cache is empty
 * or older than three hours. A successful non-empty fetch is stored back with a timestamp so later
 * calls can reuse it. syncWeather either starts a service-side sync or pushes an empty weather
 * update to devices that support one.
 */
package com.rd.rdpresenter.presenter.device;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.main.ServiceCommand;
import com.rd.rdbluetooth.main.WatchSendUtils;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdhttp.bean.ErrorCode;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.device.WeatherNowRes;
import com.rd.rdhttp.bean.http.sdk.RDWeatherNowReq;
import com.rd.rdhttp.bean.other.WeatherData;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.impl.SDKImpl;
import com.rd.rdpresenter.base.BasePresenter;
import com.rd.rdpresenter.view.device.WeatherView;
import com.rd.rdsdk.RDSdk;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;
import com.rd.rdutils.firmware.FirmwareInfoBean;
import com.rd.rdutils.firmware.FirmwareUtils;
import com.rd.rdutils.lang.LanguageUtils;

import java.util.ArrayList;
import java.util.Locale;

public class WeatherPresenter extends BasePresenter<WeatherView, WeatherPresenter> {

    public WeatherPresenter(WeatherView baseView) {
        super(baseView);
    }

    /**
     * 3 × 3600 × 1000 = 10,800,000 ms.
     */
    public final long QL_OUT_TIME = (long) (60 * 60 * 1000 * 3);// 三小时超时

    @Override
    public void release() {

    }

    public void getWeather(double latitude, double longitude, boolean isShowDialog) {
        String applicationId = RDSdk.getInstance().getApplicationId();
        if (TextUtils.isEmpty(applicationId)) {
            LogUtils.e("WeatherPresenter getWeather() Error! applicationId = null, please init RDSdk");
            return;
        }
        String token = RDSdk.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            LogUtils.e("WeatherPresenter getWeather() Error! token = null, please init RDSdk");
            return;
        }

        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            LogUtils.e("WeatherPresenter getWeather() Error! deviceEvent = null");
            return;
        }

        // A zero coordinate is treated as "no location". A position exactly on the equator or
        // prime meridian is therefore also reported as a location failure.
        if (longitude == 0 || latitude == 0) {
            LogUtils.e("WeatherPresenter rdMapLocation = null");
            baseView.onGetLocationFail();
            return;
        }
        LogUtils.e("WeatherPresenter getWeather()");
        BleSpUtils bleSpUtils = BleSpUtils.getInstance();
        // Devices whose platform does not report weather support get no callback at all.
        if (deviceEvent.getDevicePlatform().isWeather()) {
            WeatherNowRes weatherNowRes = bleSpUtils.getAppWeatherNow();
            RDWeatherNowReq rdWeatherNowRequest = new RDWeatherNowReq();
            String locale = Locale.getDefault().getLanguage();
            LogUtils.d("WeatherPresenter getWeather() WeatherNowRes:" + new Gson().toJson(weatherNowRes));
            LanguageUtils.getLanguageCodeStr();
            long currentTimeMillis = System.currentTimeMillis();
            // For example, if the cache was updated 2 hours ago, the gap of 7,200,000 ms is not
            // above 10,800,000, so the cache is served and no request is made. An updated value of
            // 0 means nothing was ever stored.
            if (weatherNowRes.getUpdated() == 0 || (currentTimeMillis - weatherNowRes.getUpdated()) > QL_OUT_TIME) {
                if (isShowDialog) {
                    baseView.showLoading();
                }
                rdWeatherNowRequest.setApplicationId(applicationId);
                rdWeatherNowRequest.setToken(token);
                // The location is sent as "latitude,longitude", and the language is only the
                // locale's language code.
                String location = latitude + "," + longitude;
                rdWeatherNowRequest.setLocation(location);
                rdWeatherNowRequest.setLang(locale);
                rdWeatherNowRequest.setMac(deviceEvent.getBleBase().getAddress());
                rdWeatherNowRequest.setDay(7);
                FirmwareInfoBean firmwareInfo = FirmwareUtils.getFirmwareInfo(deviceEvent.getBleBase().getFirmwareVersionInfo());
                // Without a parsable firmware type the request cannot name its project, so it
                // fails before any network call. A loading indicator shown above is not hidden
                // here.
                if (firmwareInfo == null) {
                    LogUtils.e("getWeather firmwareInfoBean = null");
                    baseView.onFail();
                    return;
                }
                String strFirmwareType = firmwareInfo.getFirmwareType();
                if (StringUtils.isEmpty(strFirmwareType)) {
                    LogUtils.e("getWeather strFirmwareType is empty");
                    baseView.onFail();
                    return;
                }
                rdWeatherNowRequest.setProject(strFirmwareType);
                SDKImpl sdkImpl = new SDKImpl();
                LogUtils.d("WeatherPresenter getWeather() syncWeather()");
                sdkImpl.syncWeather(rdWeatherNowRequest, new NetworkCallback<Response<ArrayList<WeatherData>>>() {
                    @Override
                    public void onFail(FailBean failBean) {
                        LogUtils.d("WeatherPresenter getWeather() onFail:" + failBean.getMessage());
                        baseView.onFail();
                    }

                    @Override
                    public void onResponse(Response<ArrayList<WeatherData>> weatherResponse) {
                        LogUtils.d("WeatherPresenter getWeather() onResponse:" + weatherResponse.getMessage());
                        LogUtils.d("WeatherPresenter getWeather() onResponse data:" + new Gson().toJson(weatherResponse));
                        // If the server gives no data or a non-Ok code, the method falls back to
                        // any cached forecast. When the cache is empty the view hears nothing.
                        if (weatherResponse.getData() == null || weatherResponse.getCode() != ErrorCode.Ok.getCode()) {
                            // 获取缓存的数据
                            WeatherNowRes cacheWeather = bleSpUtils.getAppWeatherNow();
                            if (cacheWeather.getData() != null && cacheWeather.getData().size() > 0) {
                                baseView.onResponse(cacheWeather.getData(), isShowDialog);
                            }
                            return;
                        }
                        WeatherNowRes weatherNowRes = new WeatherNowRes();
                        // An empty list is neither cached nor shown, and the view gets no
                        // callback.
                        if (weatherResponse.getData().size() > 0) {
                            weatherNowRes.setData(weatherResponse.getData());
                            LogUtils.d("WeatherPresenter getWeather() onResponse location:" + weatherResponse.getData().get(0).getLocation());
                            // The timestamp is set at receipt, so the three-hour window starts
                            // from this successful fetch.
                            weatherNowRes.setUpdated(System.currentTimeMillis());
                            bleSpUtils.setAppWeatherNow(weatherNowRes);
                            baseView.onResponse(weatherNowRes.getData(), isShowDialog);
                        }
                    }
                });

                LogUtils.d("WeatherPresenter getWeather() postAsynJson():" + new Gson().toJson(rdWeatherNowRequest));
            } else {
                // 获取缓存的数据
                WeatherNowRes cacheWeather = bleSpUtils.getAppWeatherNow();
                if (cacheWeather.getData() != null && cacheWeather.getData().size() > 0) {
                    baseView.onResponse(cacheWeather.getData(), isShowDialog);
                }
            }
        }
    }

    /**
     * Passes through to WatchSendUtils. Data may be null, as syncWeather does.
     */
    public void setWeather(Context context, ChangesDeviceEvent deviceEvent, WeatherNowRes data) {
        WatchSendUtils.setWeather(context, deviceEvent, data);
    }

    /**
     * With the dialog flag set, the sync is handed to the service command. Without it, a null
     * weather update is sent, but only if a device is connected and its platform supports weather
     * without data. Otherwise the call does nothing.
     */
    public void syncWeather(boolean isShowSyncDialog) {
        if (isShowSyncDialog) {
            ServiceCommand.syncWeather(baseView.getViewContext());
        } else {
            if (RDSdk.getInstance().getDeviceEvent() != null && RDSdk.getInstance().getDeviceEvent().getDevicePlatform() != null && RDSdk.getInstance().getDeviceEvent().getDevicePlatform().isSupportNoDataWeather()) {
                setWeather(baseView.getViewContext(), RDSdk.getInstance().getDeviceEvent(), null);
            }
        }
    }
}
