/*
 * Presenter that connects the main screen to the watch's Bluetooth link and to the SDK's network
 * calls. Many methods just pass the view's Context and the SDK's current device event on to the
 * service and send helpers. Scanning works as a loop: startScan stores a target device and starts
 * an RDBleSearch, each result comes back through scanListener to onBleFound, and the first address
 * match stops the scan and connects. The token, firmware, AI MAC and setting requests read the
 * SDK's application id, login token and connected device, send an asynchronous request, and pass
 * the checked result back to the view. Callbacks that arrive after the view is destroyed are
 * dropped.
 */
package com.rd.rdpresenter.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.rd.rdbluetooth.bean.AtitudePressureBean;
import com.rd.rdbluetooth.bean.BSCalibrationBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.listener.ScanListener;
import com.rd.rdbluetooth.main.ServiceCommand;
import com.rd.rdbluetooth.main.WatchSendUtils;
import com.rd.rdbluetooth.search.RDBleSearch;
import com.rd.rdhttp.bean.ErrorCode;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.chatgpt.AIMacReq;
import com.rd.rdhttp.bean.http.chatgpt.AIMacRes;
import com.rd.rdhttp.bean.http.chatgpt.BaiduAigcSignRes;
import com.rd.rdhttp.bean.http.chatgpt.BaiduChatGPTTokenRes;
import com.rd.rdhttp.bean.http.device.WeatherNowRes;
import com.rd.rdhttp.bean.http.firmware.JLFirmwareRes;
import com.rd.rdhttp.bean.http.sdk.RDChatGPTTokenReq;
import com.rd.rdhttp.bean.http.sdk.RDJLFirmwareReq;
import com.rd.rdhttp.bean.other.MetSettingData;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.impl.DeviceImpl;
import com.rd.rdhttp.impl.SDKImpl;
import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdnordic.main.BLEAgmHelper;
import com.rd.rdpresenter.base.BasePresenter;
import com.rd.rdpresenter.base.BaseView;
import com.rd.rdpresenter.view.MainView;
import com.rd.rdsdk.RDSdk;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.SystemActUtils;
import com.rd.rdutils.mmkv.RdSpUtils;
import com.rd.rdutils.rxjava3.RxCallbackWithData;
import com.rd.rdutils.rxjava3.RxUtils;

import java.util.List;

import rdab.ApnManager;

/**
 * Presenter for the main screen; every method runs through the MainView given to the constructor.
 */
public class MainPresenter extends BasePresenter<MainView,MainPresenter> {

    /**
     * Created on the first startScan and reused after that; cancelScan is safe to call while it is
     * still null.
     */
    public RDBleSearch bleSearch;
    /**
     * Device the current scan is looking for; onBleFound compares each scan result to its address.
     */
    public BleBase targetDevice;

    /**
     * 构造方法
     *
     * @param baseView 此页面中的 {@link BaseView}
     */
    public MainPresenter(MainView baseView) {
        super(baseView);
    }

    /**
     * Stops any running scan before telling the view it is destroyed, so no scan result can reach
     * onBleFound after teardown.
     */
    @Override
    public void release() {
        cancelScan();
        baseView.onUIDestroy();
    }

    public void findPhoneCancel(){
        WatchSendUtils.findPhoneCancel(baseView.getViewContext(), RDSdk.getInstance().getDeviceEvent());
    }

    public void startCommand(){
        ServiceCommand.setSMSPermissionChange(baseView.getViewContext());
    }

    public void openPhoneService(){
        ServiceCommand.openPhoneService(baseView.getViewContext());
    }

    public void updateMtu(){
        ServiceCommand.updateMtu(baseView.getViewContext());
    }

    public void reconnectDualDevice(){
        ServiceCommand.reonnectDualDevice(baseView.getViewContext());
    }

    public void setWeather(Context context, ChangesDeviceEvent deviceEvent, WeatherNowRes res){
        WatchSendUtils.setWeather(context,deviceEvent,res);
    }

    public void syncWeather(){
        ServiceCommand.syncWeather(baseView.getViewContext());
    }

    public void sendDelay(boolean isSystem,long time){
        BLEAgmHelper.getInstance().sendDelay(isSystem,time);
    }

    public void putAIWatchDialStyle(String json){
        RDNordicSendUtils.putAIWatchDialStyle(json);
    }
    /**
     * Must be called while a view Context is available, because both service commands are sent
     * through it.
     */
    public void autoConnect(){
        //允许重连后再自动连接
        ServiceCommand.setSuspendReConnect(baseView.getViewContext(),false);
        ServiceCommand.autoConnect(baseView.getViewContext());
    }

    /**
     * Built from a method reference when the presenter is constructed, so one listener instance is
     * reused by every startScan call.
     */
    public final ScanListener scanListener = this::onBleFound;

    /**
     * The flag is inverted: a click reset (true) sends false to the watch, and any other call
     * sends true.
     */
    public void setAppRunning( ChangesDeviceEvent deviceEvent, boolean isClickReset) {
        WatchSendUtils.setAppRunning(baseView.getViewContext(), deviceEvent, !isClickReset);
    }


    /**
     * Uses the SDK's current device event rather than a passed-in one; the result is whatever the
     * send helper returns.
     */
    public boolean setBsCalibration( List<BSCalibrationBean> list) {
        return WatchSendUtils.setBsCalibrationSetting(RDSdk.getInstance().getDeviceEvent(), list);
    }

    /**
     * Sends one sample; startPushingAtitudePressureBean and stopPushingAtitudePressureBean switch
     * continuous sending on and off through the same device event.
     */
    public boolean sendAtitudePressureBean(AtitudePressureBean atitudePressureBean) {
        return WatchSendUtils.sendAtitudePressureBean(baseView.getViewContext(), RDSdk.getInstance().getDeviceEvent(),atitudePressureBean);
    }


    public boolean startPushingAtitudePressureBean( ) {
        return WatchSendUtils.startPushingAtitudePressureBean(baseView.getViewContext(), RDSdk.getInstance().getDeviceEvent() );
    }



    public boolean stopPushingAtitudePressureBean() {
        return WatchSendUtils.stopPushingAtitudePressureBean(baseView.getViewContext(), RDSdk.getInstance().getDeviceEvent());
    }

    public void getWatchRecordType( ChangesDeviceEvent deviceEvent ) {
        WatchSendUtils.getWatchRecordType(deviceEvent);
    }

    /**
     * Called for each device the scan finds. It acts only while the view reports it is connecting
     * and a target is set. Otherwise the first result alone cancels the scan.
     */
    public final void onBleFound(BleBase ble) {
        if (baseView.isConnecting() && targetDevice != null) {
            // A result from any other address is ignored and the scan keeps running. For example,
            // with target AA:BB and a result CC:DD, nothing happens until AA:BB is found.
            // targetDevice must have a non-null address here.
            if (targetDevice.getAddress().equals(ble.getAddress())) {
                // The scan is cancelled before connecting, so later results of the same search
                // cannot start another connect.
                cancelScan();
                ServiceCommand.connect(baseView.getViewContext(), ble);
            }
        } else {
            cancelScan();
        }
    }

    public void cancelScan() {
        if (bleSearch != null)
            bleSearch.cancel();
    }

    /**
     * Runs the APN lookup for the given MCC and MNC on a background thread through RxUtils. The
     * empty string returned only meets the callback's return type, and onComplete does nothing
     * with it.
     */
    public void getApns(String name, final String mcc, final String mnc) {
        RxUtils.createRxJava3(new RxCallbackWithData<String>() {
            @Override
            public String doInBackground(String input) {
                ApnManager.getInstance().pullApnByMccMnc(mcc, mnc);
                return "";
            }
            @Override
            public void onComplete(String data) { }
        }, null);
    }

    /**
     * The target is stored before the search starts so that the first callback already sees it.
     * cancel() runs before start() so that a search already in progress is stopped before the new
     * listener is registered.
     */
    public void startScan(BleBase base) {
        if (bleSearch == null) {
            bleSearch = new RDBleSearch();
        }
        targetDevice = base;
        bleSearch.cancel();
        bleSearch.start(scanListener);
    }

    /**
     * Each check below logs an error and returns without calling the view. The checks run in
     * order: application id, login token, device event, BLE info, firmware version info, MAC
     * address. So the request is sent only once the SDK is set up and a device's details are
     * known.
     */
    public void getAigcToken() {
        String applicationId = RDSdk.getInstance().getApplicationId();
        if (TextUtils.isEmpty(applicationId)) {
            LogUtils.e("MainPresenter getAigcToken() Error! applicationId = null, please init RDSdk");
            return;
        }
        String token = RDSdk.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            LogUtils.e("MainPresenter getAigcToken() Error! token = null, please init RDSdk");
            return;
        }
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            LogUtils.e( "MainPresenter getAigcToken() Error! deviceEvent = null" );
            return;
        }
        if (deviceEvent.getBleBase() == null) {
            LogUtils.e( "MainPresenter getAigcToken() Error! deviceEvent.getBleBase() = null" );
            return;
        }

        String firmwareVersionInfo = deviceEvent.getBleBase().getFirmwareVersionInfo();
        if (TextUtils.isEmpty(firmwareVersionInfo)) {
            LogUtils.e( "MainPresenter getAigcToken() Error! firmwareVersionInfo is Empty" );
            return;
        }
        String address = deviceEvent.getBleBase().getAddress();
        if (TextUtils.isEmpty(address)) {
            LogUtils.e( "MainPresenter getAigcToken() Error! address is Empty" );
            return;
        }

        // The request carries the firmware version info and MAC of the connected device, plus the
        // SDK's application id and token.
        RDChatGPTTokenReq request = new RDChatGPTTokenReq();
        request.setFirmwareVersion(firmwareVersionInfo);
        request.setMac(address);
        request.setApplicationId(applicationId);
        request.setToken(token);
        new SDKImpl().getAigcToken(request, new NetworkCallback<Response<BaiduAigcSignRes>>() {
            @Override
            public void onResponse(Response<BaiduAigcSignRes> data) {
                // Every response is first checked against a destroyed view, so baseView is not
                // used after release.
                if (isDestroyView())
                    return;
                if( data == null ){
                    LogUtils.e("getAigcToken onResponse data = null");
                    return;
                }

                if( data.getData() == null ){
                    LogUtils.e("getAigcToken onResponse data.getData = null");
                    return;
                }

                if( data.getData().getSign() == null ){
                    LogUtils.e("getAigcToken onResponse sign = null");
                    return;
                }

                if( data.getData().getClientId() == null ){
                    LogUtils.e("getAigcToken onResponse clientId = null");
                    return;
                }

                // Sign and client id are both required. Both are saved to the preferences store
                // before the view is told, so later readers of the store get the same pair the
                // view received.
                LogUtils.v( "getAigcToken onResponse sign received" );
                //保存语音相关Sign等信息
                RdSpUtils.getInstance( ).setBDAigcSign(data.getData().getSign());
                RdSpUtils.getInstance( ).setBDAigcClentId(data.getData().getClientId());

                baseView.onAigcTokenResult(data.getData().getSign(),data.getData().getClientId());
            }

            // Failures are only logged; the view gets no callback, so a caller waiting on
            // onAigcTokenResult must cope with it never arriving.
            @Override
            public void onFail(FailBean failBean) {
                if (isDestroyView())
                    return;
                LogUtils.v( "getAigcToken onFail:" + failBean.getMessage() );
            }
        });
    }

    /**
     * Uses the same preconditions and request fields as getAigcToken, but it calls the
     * speech-recognition token endpoint and expects only an access token.
     */
    public void getAsrToken() {
        String applicationId = RDSdk.getInstance().getApplicationId();
        if (TextUtils.isEmpty(applicationId)) {
            LogUtils.e("MainPresenter getAsrToken() Error! applicationId = null, please init RDSdk");
            return;
        }
        String token = RDSdk.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            LogUtils.e("MainPresenter getAsrToken() Error! token = null, please init RDSdk");
            return;
        }
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            LogUtils.e( "MainPresenter getAsrToken() Error! deviceEvent = null" );
            return;
        }
        if (deviceEvent.getBleBase() == null) {
            LogUtils.e( "MainPresenter getAsrToken() Error! deviceEvent.getBleBase() = null" );
            return;
        }

        String firmwareVersionInfo = deviceEvent.getBleBase().getFirmwareVersionInfo();
        if (TextUtils.isEmpty(firmwareVersionInfo)) {
            LogUtils.e( "MainPresenter getAsrToken() Error! firmwareVersionInfo is Empty" );
            return;
        }
        String address = deviceEvent.getBleBase().getAddress();
        if (TextUtils.isEmpty(address)) {
            LogUtils.e( "MainPresenter getAsrToken() Error! address is Empty" );
            return;
        }

        LogUtils.v( "getAsrToken" );
        RDChatGPTTokenReq request = new RDChatGPTTokenReq();
        request.setFirmwareVersion(firmwareVersionInfo);
        request.setMac(address);
        request.setApplicationId(applicationId);
        request.setToken(token);
        new SDKImpl().getAsrToken(request, new NetworkCallback<Response<BaiduChatGPTTokenRes>>() {
            @Override
            public void onResponse(Response<BaiduChatGPTTokenRes> data) {
                if (isDestroyView())
                    return;
                if( data == null ){
                    LogUtils.e("getAsrToken onResponse data = null");
                    return;
                }

                if( data.getData() == null ){
                    LogUtils.e("getAsrToken onResponse data.getData = null");
                    return;
                }

                // A missing access token ends handling here, so nothing is saved and the view is
                // not called.
                if( data.getData().getAccessToken() == null ){
                    LogUtils.e("getAsrToken onResponse token = null");
                    return;
                }

                LogUtils.v( "getAsrToken onResponse token received" );

                //保存语音相关token等信息
                RdSpUtils.getInstance( ).setBaiduAsrToken(data.getData().getAccessToken());

                baseView.onAsrTokenResult(data.getData().getAccessToken());
            }

            @Override
            public void onFail(FailBean failBean) {
                if (isDestroyView())
                    return;
                LogUtils.v( "getAsrToken onFail:" + failBean.getMessage() );
            }
        });
    }

    /**
     * Uses the same checks and request body as the other token methods. It calls SDKImpl.getToken,
     * and a response is accepted only when both the access token and the client id are present.
     */
    public void getChatGPTToken() {
        String applicationId = RDSdk.getInstance().getApplicationId();
        if (TextUtils.isEmpty(applicationId)) {
            LogUtils.e("MainPresenter getChatGPTToken() Error! applicationId = null, please init RDSdk");
            return;
        }
        String token = RDSdk.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            LogUtils.e("MainPresenter getChatGPTToken() Error! token = null, please init RDSdk");
            return;
        }
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            LogUtils.e( "MainPresenter getChatGPTToken() Error! deviceEvent = null" );
            return;
        }
        if (deviceEvent.getBleBase() == null) {
            LogUtils.e( "MainPresenter getChatGPTToken() Error! deviceEvent.getBleBase() = null" );
            return;
        }

        String firmwareVersionInfo = deviceEvent.getBleBase().getFirmwareVersionInfo();
        if (TextUtils.isEmpty(firmwareVersionInfo)) {
            LogUtils.e( "MainPresenter getChatGPTToken() Error! firmwareVersionInfo is Empty" );
            return;
        }
        String address = deviceEvent.getBleBase().getAddress();
        if (TextUtils.isEmpty(address)) {
            LogUtils.e( "MainPresenter getChatGPTToken() Error! address is Empty" );
            return;
        }

        RDChatGPTTokenReq request = new RDChatGPTTokenReq();
        request.setFirmwareVersion(firmwareVersionInfo);
        request.setMac(address);
        request.setApplicationId(applicationId);
        request.setToken(token);
        new SDKImpl().getToken(request, new NetworkCallback<Response<BaiduChatGPTTokenRes>>() {
            @Override
            public void onResponse(Response<BaiduChatGPTTokenRes> data) {
                if (isDestroyView())
                    return;
                if( data == null ){
                    LogUtils.e("getChatGPTToken onResponse data = null");
                    return;
                }

                if( data.getData() == null ){
                    LogUtils.e("getChatGPTToken onResponse data.getData = null");
                    return;
                }

                if( data.getData().getAccessToken() == null ){
                    LogUtils.e("getChatGPTToken onResponse token = null");
                    return;
                }

                // A response that has a token but no client id is dropped whole, so the stored
                // token and client id always come from the same response.
                if( data.getData().getClientId() == null ){
                    LogUtils.e("getChatGPTToken onResponse clientId = null");
                    return;
                }

                LogUtils.v( "getChatGPTToken onResponse token received" );
                //保存语音相关token等信息
                RdSpUtils.getInstance( ).setChatGPTToken(data.getData().getAccessToken());
                RdSpUtils.getInstance( ).setChatGPTClientId(data.getData().getClientId());

                baseView.onChatGPTTokenResult(data.getData().getAccessToken(),data.getData().getClientId());
            }

            @Override
            public void onFail(FailBean failBean) {
                if (isDestroyView())
                    return;
                LogUtils.v( "getChatGPTToken onFail:" + failBean.getMessage() );
            }
        });
    }

    /**
     * Asks the server for firmware that matches the watch's product and vendor ids. PID comes
     * first in the parameter list, and it also comes first in the combined string.
     */
    public void getJLFirmware(int PID, int VID)
    {
        String applicationId = RDSdk.getInstance().getApplicationId();
        if (TextUtils.isEmpty(applicationId)) {
            LogUtils.e("MainPresenter getJLFirmware() Error! applicationId = null, please init RDSdk");
            return;
        }
        String token = RDSdk.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            LogUtils.e("MainPresenter getJLFirmware() Error! token = null, please init RDSdk");
            return;
        }
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            LogUtils.e( "MainPresenter getJLFirmware() Error! deviceEvent = null" );
            return;
        }
        if (deviceEvent.getBleBase() == null) {
            LogUtils.e( "MainPresenter getJLFirmware() Error! deviceEvent.getBleBase() = null" );
            return;
        }

        //得到来自手表的版本号
        String Firmversion = deviceEvent.getBleBase().getFirmversion();
        if (TextUtils.isEmpty(Firmversion)) {
            LogUtils.e( "MainPresenter getJLFirmware() Error! Firmversion is Empty" );
            return;
        }

        RDJLFirmwareReq request = new RDJLFirmwareReq();
        // Each id is converted to a hex string on its own, and the two are joined PID first, then
        // VID, with no separator. The server therefore receives one string in which the PID text
        // comes before the VID text.
        String vidStr = ByteUtils.int2HexStr(VID);
        String pidStr = ByteUtils.int2HexStr(PID);
        StringBuffer PIDVID = new StringBuffer();
        PIDVID.append(pidStr);
        PIDVID.append(vidStr);

        request.setPidVid(PIDVID.toString());
        request.setVersion(Firmversion);
        request.setApplicationId(applicationId);
        request.setToken(token);
        LogUtils.d("getJLFirmware PidVid:" + PIDVID.toString() + " versionName: " + Firmversion);
        new SDKImpl().getJLFirmware(request, new NetworkCallback<Response<JLFirmwareRes>>() {
            @Override
            public void onResponse(Response<JLFirmwareRes> data) {
                // A destroyed view or a null response ends handling before any logging.
                if (isDestroyView() || data == null)
                    return;
                LogUtils.d("getJLFirmware onResponse " + data.getMessage() );
                if( data.getData() == null ){
                    return;
                }

                // The data reaches the view only when the response code equals ErrorCode.Ok; a
                // response with data but any other code is only logged above.
                if (data.getCode() == ErrorCode.Ok.getCode()){
                    baseView.onJlFirmware(data.getData());
                }
            }

            // Unlike the other callbacks, this one does not check for a destroyed view first,
            // since it only logs.
            @Override
            public void onFail(FailBean failBean) {
                LogUtils.d("getJLFirmware onFail " + failBean.getMessage() );
            }
        });
    }

    /**
     * Sends only the phone's device id, taken from the view's Context; the SDK application id,
     * login token and connected watch are not checked here.
     */
    public void getAiMac() {
        AIMacReq request = new AIMacReq();
        request.setDeviceId(SystemActUtils.getDeviceId(baseView.getViewContext()));
        LogUtils.d("getAiMac deviceId:" + request.getDeviceId());
        new DeviceImpl().getAiMac(request, new NetworkCallback<Response<AIMacRes>>() {
            @Override
            public void onResponse(Response<AIMacRes> data) {
                if (isDestroyView())
                    return;
                // A null response and a response without data are logged the same way and both
                // skip the view callback.
                if( data == null || data.getData() == null ){
                    LogUtils.e("getAiMac onResponse data = null");
                    return;
                }
                LogUtils.v( "getAiMac onResponse mac:" + data.getData().getMac() );

                // The MAC is passed on as received; it is not saved to preferences, unlike the
                // tokens.
                baseView.onAiMac(data.getData().getMac());
            }

            @Override
            public void onFail(FailBean failBean) {
                if (isDestroyView())
                    return;
                LogUtils.v( "getAiMac onFail:" + failBean.getMessage() );
            }
        });
    }

    /**
     * Takes no parameters and sends no SDK credentials from this method; the list in the response
     * is handed to the view as received.
     */
    public void getMetSettingInfo() {
        new DeviceImpl().getMetSettingInfo(new NetworkCallback<Response<List<MetSettingData>>>() {
            @Override
            public void onResponse(Response<List<MetSettingData>> data) {
                if (isDestroyView())
                    return;
                // An empty list is not filtered out here; only a null response or null data stops
                // the view call.
                if( data == null || data.getData() == null ){
                    LogUtils.e("getMetSettingInfo onResponse data = null");
                    return;
                }
                Log.i("111111", "size is "+data.getData().size());
                baseView.onMetSettingResult(data.getData());
            }

            // Failures produce no log and no view callback.
            @Override
            public void onFail(FailBean failBean) {

            }
        });
    }


}
