/*
 * Runs as an Android Service that keeps the watch link going and reacts to app and connection
 * events. Intents sent to onStartCommand pick an action, such as connect, bind, unbind, MTU
 * update, weather sync, or phone, SMS or HID setup, and hand it to the shared BleAdapter. Sticky
 * EventBus events arrive on the main thread, update the cached deviceEvent and choose the
 * foreground notification state. After a data sync, pay-certificate checks may run before location
 * is requested. The location listener then fetches weather (or reuses a cached result) and uploads
 * device statistics, and OtherEvent 2031 is posted at the end of each weather path.
 */
package com.rd.rdbluetooth.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rd.blelibrary.utils.BLEManagerUtils;
import com.rd.rdbluetooth.bean.AddressBookBean;
import com.rd.rdbluetooth.bean.WatchBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.bean.event.SyncDataEvent;
import com.rd.rdbluetooth.event.DeviceMacEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.event.SmsEvent;
import com.rd.rdbluetooth.event.UpdateMtuEvent;
import com.rd.rdbluetooth.event.WriteMacEvent;
import com.rd.rdbluetooth.main.adapter.BleAdapter;
import com.rd.rdbluetooth.notification.SendNotificationUtils;
import com.rd.rdbluetooth.receive.ReceiverManager;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdbluetooth.utils.RDBondUtils;
import com.rd.rdhttp.bean.ErrorCode;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.device.AlipayWhiteListMacReq;
import com.rd.rdhttp.bean.http.device.CustomerStatisticsBean;
import com.rd.rdhttp.bean.http.device.DeviceRegisterReq;
import com.rd.rdhttp.bean.http.device.DeviceRegisterRes;
import com.rd.rdhttp.bean.http.device.WeatherNowReq;
import com.rd.rdhttp.bean.http.device.WeatherNowRes;
import com.rd.rdhttp.bean.other.AlipayMacBean;
import com.rd.rdhttp.bean.other.WeatherData;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.impl.DeviceImpl;
import com.rd.rdmap.location.QuickLocation;
import com.rd.rdmap.location.RDLocationListener;
import com.rd.rdmap.location.RDMapLocation;
import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.RomUtils;
import com.rd.rdutils.StringUtils;
import com.rd.rdutils.firmware.FirmwareInfoBean;
import com.rd.rdutils.firmware.FirmwareUtils;
import com.rd.rdutils.lang.LanguageUtils;
import com.rd.rdutils.weather.WeatherTimerManager;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BluetoothLeService extends Service {
    private static final String TAG = "BluetoothLeService";
    /**
     * Latest ChangesDeviceEvent received from the bus. It stays null until the first one arrives
     * and is read by the sync, weather, statistics, unbind and phone-book code.
     */
    public ChangesDeviceEvent deviceEvent;
    private BLEManagerUtils bleManagerUtils;
    private BleSpUtils spUtils;
    private SendNotificationUtils notificationUtils;
    private QuickLocation quickLocation;
    private WeatherTimerManager weatherTimerManager;
    private ReceiverManager receiverManager;
    private SmsContentObserver smsContentObserver;
    private BleAdapter adapter;
    /**
     * Reused across weather requests. Its stored language is compared with the current locale when
     * deciding whether the cached server weather is still usable.
     */
    private WeatherNowReq appWeatherNowBean; //服务器请求天气参数
    /**
     * Holds either the statistics loaded from preferences or the bean just built for upload. It is
     * written back to preferences only after a successful upload.
     */
    private CustomerStatisticsBean customerStatisticsBean;//设备信息

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialization runs only in the app's own process. In any other process onCreate returns
        // here and every field stays null.
        if (!RomUtils.isAppProcess(this)) {
            LogUtils.v("BluetoothLeService onCreate 非主进程执行！");
            return;
        }
        LogUtils.v("BluetoothLeService onCreate");
        spUtils = BleSpUtils.getInstance();
        // Resets per-launch flags before anything connects: first-JL-device flag 0, ali cert state
        // 1, WePay cert state 0, and watch music control off.
        spUtils.setSP_ConnectFirstJLDevice(0);
        spUtils.setSP_AliAgentCertState(1);
        spUtils.setSP_WePayCertState(0);

        spUtils.setWatchMusicControl(false);
        bleManagerUtils = BLEManagerUtils.getInstance();
        notificationUtils = new SendNotificationUtils(this);
        receiverManager = ReceiverManager.getInstance();
        receiverManager.init(this);
        adapter = BleAdapter.getInstance();
        adapter.initBleAdapter(this);
        adapter.disconnect();
        smsContentObserver = new SmsContentObserver(this);
        quickLocation = new QuickLocation(this, locationListener);
        // Registration comes last. EventBus delivers sticky events to MAIN subscribers during
        // register, and those handlers need spUtils, adapter and notificationUtils to be set
        // already.
        EventUtils.register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an intent without an action does no work and just returns the
        // superclass result.
        if (intent == null || intent.getAction() == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        LogUtils.e("onStartCommand:" + intent.getAction());
        // Refreshes the notification before handling the action. If deviceEvent is cached, it is
        // replayed through onEvent so the state comes from the current connection status. A bound
        // device with no event yet gives state 3, and no bound device gives state 1. State 9 is
        // then posted in every case.
        BleBase bleBase = spUtils.getBindingDevice();
        if (bleBase != null) {
            if (deviceEvent != null) {
                onEvent(deviceEvent);
            } else {
                setNotificationUtils(3);
            }
        } else {
            setNotificationUtils(1);
        }
        setNotificationUtils(9);
        switch (intent.getAction()) {
            case "AUTO_CONNECT_DATA_BASE":
                adapter.autoConnect();
                break;
            case "CONNECT_ACTION_CONNECT":
                // A CONNECT_ACTION_CONNECT intent must carry a BleBase under "CONNECT_DATA_BASE",
                // because the value is used without a null check.
                BleBase connectBase = (BleBase) intent.getParcelableExtra("CONNECT_DATA_BASE");
                // An OTA-interrupted JieLi device sets the firmware-updating flag. Any other
                // device clears it, and a JieLi device also sets the first-JL-device flag to 1.
                if (connectBase.isJieLiOtaInterruptDevice()) {
                    spUtils.setSP_JLFirmwareIsUpdating(true);
                } else {
                    spUtils.setSP_JLFirmwareIsUpdating(false);
                    if (connectBase.isJieLiDevice()) {
                        spUtils.setSP_ConnectFirstJLDevice(1);
                    }
                }
                // Both home-card lists are cleared before binding, so cards from the previous
                // device are not shown for the new one.
                spUtils.clearAllMainHomeCards();
                spUtils.clearShowMainHomeCards();
                adapter.binding(connectBase);
                break;
            case "UPDATE_MTU":
                if (adapter != null) {
                    adapter.updateBleMtu();
                }
                break;
            case "CONNECT_ACTION_WEATHER_SYNC":
                getLocation();
                break;
            case "CONNECT_ACTION_SET_SUSPEND_REC":
                // The same extra key carries a boolean here, defaulting to false when absent.
                boolean isSuspendReconnect = intent.getBooleanExtra("CONNECT_DATA_BASE", false);
                adapter.setSuspendReConnect(isSuspendReconnect);
                break;
            case "CONNECT_ACTION_UNBINDING":
                // The unbind command is sent over the cached deviceEvent before the adapter
                // schedules its delayed unbind, and the JL update-interrupt flag is cleared first.
                BleSpUtils.getInstance().setSP_JLFirmwareUpdateInterrupt(false);
                LogUtils.v("BluetoothLeService sendUnBind");
                WatchSendUtils.sendUnBind(this, deviceEvent);
                adapter.delayUnbind();
                break;
            case "OPEN_PHONE_SERVICE":
                PhoneStateListenerUtils.getInstance().openPhoneService();
                break;
            case "SMS_PERMISSION_CHANGE":
                // Re-initializes both the adapter's SMS handling and the content observer, so a
                // newly granted permission takes effect without restarting the service.
                adapter.mtkUtils.initSMS();
                smsContentObserver.init();
                break;
            case "DUALDEVICE_RECONNECT":
                adapter.notifyDeviceReconnect(false);
                break;
            case "CREATE_HID_BOND":
                adapter.createHIDBond();
                break;
            case "CONNECT_ACTION_START":
                // Ensures the notification listener service is running before it is started.
                AppNotificationListenerService.ensureCollectorRunning(this);
                AppNotificationListenerService.startNotificationService(this);
                break;
            default:
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Because the subscription is sticky, the last posted MySqlEvent is also delivered on
     * registration. State 1001 re-posts notification state 9.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MySqlEvent event) {
        if (event.getState() == 1001) {
            setNotificationUtils(9);
        }
    }

    /**
     * Dispatches on the runtime subclass of EventBean. Subclasses not matched below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventBean bean) {
        if (bean == null)
            return;
        if (bean instanceof ChangesDeviceEvent) {
            deviceEvent = (ChangesDeviceEvent) bean;
            // Maps the connection state to a notification state: -2 gives 1, 0 gives 4, 2 gives 6.
            // For -1, the result is 2 if Bluetooth is off, 1 if no device is bound, and 3
            // otherwise. Any other state leaves the notification unchanged.
            int state = deviceEvent.getBleStatus().getState();
            if (state == -2) {
                setNotificationUtils(1);
            } else if (state == 0) {
                setNotificationUtils(4);
            } else if (state == 2) {
                setNotificationUtils(6);
            } else if (state == -1) {
                if (!bleManagerUtils.isBleOpen()) {
                    setNotificationUtils(2);
                } else if (spUtils.getBindingDevice() == null) {
                    setNotificationUtils(1);
                } else {
                    setNotificationUtils(3);
                }
            }
        } else if (bean instanceof SyncDataEvent) {
            SyncDataEvent syncDataEvent = (SyncDataEvent) bean;
            int state = syncDataEvent.getState();
            // Sync states 1 and 2 both count as a finished sync. They clear the adapter's send
            // delay and show notification 7.
            if (state == 1 || state == 2) {
                if (adapter != null) {
                    adapter.setSendDataDelay(false, 0L);
                }
                setNotificationUtils(7);
                // Reads deviceEvent without a null check, so a ChangesDeviceEvent must have been
                // received before any SyncDataEvent.
                if (deviceEvent.getDevicePlatform() != null && (deviceEvent.getDevicePlatform().isChatGPT() || deviceEvent.getDevicePlatform().isAiWatchDial())) {
                    getWatchRecordType(deviceEvent);
                }
                LogUtils.d("BluetoothLeService isAliAgent:" + spUtils.getDevicePlatform().isAliAgent());
                LogUtils.d("BluetoothLeService isSupportWePayCert:" + spUtils.getDevicePlatform().isSupportWePayCert());
                // When either pay certification is supported, location is not requested here; only
                // the cert state is queried. The 2042 branch below decides between the ready
                // events and getLocation.
                if (spUtils.getDevicePlatform().isAliAgent() || spUtils.getDevicePlatform().isSupportWePayCert()) {
                    RDNordicSendUtils.getPayCertState();
                } else {
                    getLocation();
                }
            }
        } else if (bean instanceof OtherEvent) {
            OtherEvent other = (OtherEvent) bean;
            // Every OtherEvent is forwarded to the adapter first, whatever its state.
            adapter.OtherEvent(other);
            int state = other.getState();
            if (state == 1003) {
                setNotificationUtils(2);
            } else if (state == 1004) {
                if (spUtils.getBindingDevice() != null) {
                    setNotificationUtils(3);
                } else {
                    setNotificationUtils(1);
                }
            } else if (state == 2001) {
                // The sync type is reset to 0 before sync 0 starts.
                adapter.setSyncDataType(0);
                adapter.startSync(0);
            } else if (state == 2003) {
                WatchSendUtils.dataChange(this, deviceEvent);
            } else if (state == 2014) {
                RDBondUtils.getInstance().changeBondBt(true);
            } else if (state == 2042) {
                // Decision table for 2042. If isAliAgent: cert state 0 leads to posting 2045 when
                // WePay is supported and its state is 1, otherwise to getLocation; state 1 posts
                // 2043; any other value requests the device MAC with type 1. Without isAliAgent, a
                // WePay state of 1 posts 2045; anything else leads to getLocation. Example:
                // isAliAgent with cert state 2 calls getDeviceMac(1).
                if (spUtils.getDevicePlatform().isAliAgent()) {//支付宝认证
                    int state_paycert = spUtils.getAliAgentCertificated();
                    LogUtils.d("aliCertState:" + state_paycert);
                    if (state_paycert == 0) {
                        LogUtils.d("BluetoothLeService isSupportWePayCert:" + spUtils.getDevicePlatform().isSupportWePayCert() + " wePayCertificated:" + spUtils.getWePayCertificated());
                        if (spUtils.getDevicePlatform().isSupportWePayCert() && spUtils.getWePayCertificated() == 1) {  //微信认证
                            sendWePayCertReady();
                        } else {
                            getLocation();
                        }
                    } else if (state_paycert == 1) {
                        sendAliAgentReady();
                    } else {
                        RDNordicSendUtils.getDeviceMac(1);
                    }
                } else if (spUtils.getDevicePlatform().isSupportWePayCert()) {  //微信认证
                    if (spUtils.getWePayCertificated() == 1) {
                        sendWePayCertReady();
                    } else {
                        getLocation();
                    }
                } else {
                    getLocation();
                }
            } else if (state == 2010) {
                // States 2010, 2009 and 2011 answer, end and mute the current call in turn.
                PhoneStateListenerUtils.getInstance().answerRingingCall(this);
            } else if (state == 2009) {
                PhoneStateListenerUtils.getInstance().endCall(this);
            } else if (state == 2011) {
                PhoneStateListenerUtils.getInstance().callMute();
            } else if (state == 1061) {
                LogUtils.v("BluetoothLeService STATE_LOCALE_CHANGED");
                // On a locale change, the notification is redrawn with state 10 and a full watch
                // sync is sent.
                setNotificationUtils(10);
                WatchSendUtils.watchSync(this, deviceEvent);
            }
        } else if (bean instanceof SmsEvent) {
            SmsEvent smsEvent = (SmsEvent) bean;
            PhoneStateListenerUtils.getInstance().smsFastReply(smsEvent.getContent(), smsEvent.getPhoneNumber());
        } else if (bean instanceof DeviceMacEvent) {
            DeviceMacEvent deviceMacEvent = (DeviceMacEvent) bean;
            LogUtils.d("DeviceMacEvent");
            // Type 1 starts a server whitelist lookup using the bound device's firmware version
            // and the reported MAC. Any other type posts 2043 directly.
            if (deviceMacEvent.getType() == 1) {
                getAlipayMac(deviceEvent.getBleBase().getFirmwareVersionInfo(), deviceMacEvent.getMac());
            } else {
                sendAliAgentReady();
            }
        } else if (bean instanceof WriteMacEvent) {
            WriteMacEvent writeMacEvent = (WriteMacEvent) bean;
            // The event content is not read; receiving it is enough to post 2043.
            sendAliAgentReady();
        } else if (bean instanceof UpdateMtuEvent) {
            UpdateMtuEvent updateMtuEvent = (UpdateMtuEvent) bean;
            // The MTU update runs only when the event asks for it and the bound device's firmware
            // platform is 5.
            if (adapter != null && updateMtuEvent.isUpdate() && deviceEvent != null && deviceEvent.getBleBase() != null && deviceEvent.getBleBase().getFirmwarePlatform() == 5) {
                LogUtils.d("BluetoothLeService updateBleMtu");
                adapter.updateBleMtu();
            }
        }
    }

    /**
     * 发送通讯录所有联系人到手表
     */
    public boolean sendPhoneBook(AddressBookBean addressBookBean) {
        // Delegates with the cached deviceEvent, which is null until the first connection event
        // arrives.
        return WatchSendUtils.sendPhoneBook(deviceEvent, addressBookBean);
    }

    /**
     * 发送通讯录SOS联系人到手表
     */
    public boolean sendSOSContact(AddressBookBean.Contact contact) {
        return WatchSendUtils.sendSOSContact(deviceEvent, contact);
    }

    /**
     * Returns the first contact flagged SOS, in stored address-book order, or null when none is
     * flagged.
     */
    private AddressBookBean.Contact getSosContact() {
        AddressBookBean addressBookBean = spUtils.getAddressBook();
        for (AddressBookBean.Contact contact : addressBookBean.getContacts()) {
            if (contact.isSOS()) {
                return contact;
            }
        }
        return null;
    }

    /**
     * 获取手表的记录类型
     */
    public void getWatchRecordType(ChangesDeviceEvent deviceEvent) {
        WatchSendUtils.getWatchRecordType(deviceEvent);
    }

    /**
     * Any exception from posting the notification is printed and swallowed, so the event handlers
     * around it keep running.
     */
    private void setNotificationUtils(int state) {
        try {
            notificationUtils.sendNotifications(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAligentCertState() {
        RDNordicSendUtils.getPayCertState();
    }

    /**
     * The isAliAgent paths that do not fall back to getLocation end with this 2043 post.
     */
    private void sendAliAgentReady() {
        OtherEvent otherEvent = new OtherEvent(2043);
        EventUtils.post(otherEvent);
    }

    private void sendWePayCertReady() {
        LogUtils.d("BluetoothLeService sendWePayCertReady");
        OtherEvent otherEvent = new OtherEvent(2045);
        EventUtils.post(otherEvent);
    }

    /**
     * 开始定位
     */
    private void getLocation() {
        if (quickLocation != null) {
            quickLocation.getLocation();
        }
        if (weatherTimerManager == null) {
            weatherTimerManager = WeatherTimerManager.getInstance();
            weatherTimerManager.init(this, onTimeListener);
        }
    }

    /**
     * 获取支付宝白名单mac
     */
    public void getAlipayMac(String fw, String mac) {
        // The request sends app "1" with the watch's MAC and firmware version.
        AlipayWhiteListMacReq alipayWhiteListMacBean = new AlipayWhiteListMacReq();
        alipayWhiteListMacBean.setApp("1");
        alipayWhiteListMacBean.setMac(mac);
        alipayWhiteListMacBean.setFirmwareVersion(fw);
        DeviceImpl deviceImpl = new DeviceImpl();
        LogUtils.d("getAlipayMac");
        deviceImpl.getAlipayMac(alipayWhiteListMacBean, new NetworkCallback<Response<AlipayMacBean>>() {
            @Override
            public void onFail(FailBean failBean) {
                LogUtils.e("getAlipayMac fail message:" + failBean.getMessage());
                sendAliAgentReady();
            }

            @Override
            public void onResponse(Response<AlipayMacBean> response) {
                // Missing data also posts 2043.
                if (response.getData() == null) {
                    LogUtils.e("getAlipayMac AlipayMacBean = null");
                    sendAliAgentReady();
                    return;
                }
                LogUtils.d("getAlipayMac legal:" + response.getData().getLegal() + " mac:" + response.getData().getMac());
                AlipayMacBean alipayMacBean = response.getData();
                if (alipayMacBean == null) {
                    LogUtils.e("getAlipayMac alipayMacBean = null");
                    sendAliAgentReady();
                    return;
                }
                // Legal 0 posts 2043. Any other value writes the server-returned MAC to the watch
                // with type 1 instead.
                if (alipayMacBean.getLegal() == 0) {
                    sendAliAgentReady();
                } else {
                    RDNordicSendUtils.writeDeviceMac(1, alipayMacBean.getMac());
                }
            }
        });
    }

    /**
     * 获取天气
     */
    private void getWeather(RDMapLocation rdLocation) {
        // Every exit posts OtherEvent 2031, including the asynchronous network paths. 2034 is
        // posted when new weather is stored or a cached result is reused.
        LogUtils.e("QuickLocation getWeather()");
        WatchBean watchBean = spUtils.getWatch();
        // Weather is skipped when there is no device event, the device platform lacks weather, or
        // the user's watch setting has weather off.
        if (deviceEvent == null || !deviceEvent.getDevicePlatform().isWeather() || !watchBean.isWeather()) {
            EventUtils.post(new OtherEvent(2031));
            return;
        }
        WeatherNowRes serverWeather = spUtils.getAppWeatherNow();
        if (appWeatherNowBean == null) {
            appWeatherNowBean = new WeatherNowReq();
        }
        String language = Locale.getDefault().getLanguage();
        LogUtils.d("QuickLocation getWeather() WeatherNowRes:" + new Gson().toJson(serverWeather));
        long nowTime = System.currentTimeMillis();
        // An updated value of 0 means no server weather has been stored yet.
        if (serverWeather.getUpdated() != 0) {  //数据已更新
            long time = nowTime - serverWeather.getUpdated();
            //3小时内且语言、城市未变，使用缓存天气
            if (time <= 10800000L && appWeatherNowBean.getLang().equals(language) && TextUtils.equals(rdLocation.getCityName(), serverWeather.getCityName())) {
                EventUtils.post(new OtherEvent(2034));
                LogUtils.d("QuickLocation getWeather() setWeather()");
                EventUtils.post(new OtherEvent(2031));
                return;
            }
        }
        // The location is sent as "longitude,latitude", and a seven-day forecast is requested.
        appWeatherNowBean.setLocation(rdLocation.getLongitude()+","+rdLocation.getLatitude());
        appWeatherNowBean.setLang(language);
        appWeatherNowBean.setMac(deviceEvent.getBleBase().getAddress());
        appWeatherNowBean.setDay(7);
        FirmwareInfoBean firmwareInfoBean = FirmwareUtils.getFirmwareInfo(deviceEvent.getBleBase().getFirmwareVersionInfo());
        // The project field comes from the parsed firmware type. If the firmware info cannot be
        // parsed or the type is empty, the request is abandoned with 2031.
        if (firmwareInfoBean == null) {
            EventUtils.post(new OtherEvent(2031));
            return;
        }
        String firmwareType = firmwareInfoBean.getFirmwareType();
        if (StringUtils.isEmpty(firmwareType)) {
            EventUtils.post(new OtherEvent(2031));
            return;
        }
        appWeatherNowBean.setProject(firmwareType);

        DeviceImpl deviceImpl = new DeviceImpl();
        LogUtils.d("QuickLocation getWeather() syncWeather()");
        deviceImpl.syncWeather(appWeatherNowBean, new NetworkCallback<Response<ArrayList<WeatherData>>>() {
            @Override
            public void onFail(FailBean failBean) {
                LogUtils.d("QuickLocation getWeather() onFail:" + failBean.getMessage());
                // On failure, 2034 is still posted when an earlier server result with data exists
                // in preferences.
                if (spUtils.getAppWeatherNow().getData().size() > 0) {//上一次有服务器返回天气结果的，进行回复
                    EventUtils.post(new OtherEvent(2034));
                }
                EventUtils.post(new OtherEvent(2031));
            }

            @Override
            public void onResponse(Response<ArrayList<WeatherData>> response) {
                LogUtils.d("QuickLocation getWeather() onResponse:" + response.getMessage());
                // A null response, null data or a non-OK code is treated like a network failure.
                if (response == null || response.getData() == null || response.getCode() != ErrorCode.Ok.getCode()) {
                    if (spUtils.getAppWeatherNow().getData().size() > 0) {//上一次有服务器返回天气结果的，进行回复
                        EventUtils.post(new OtherEvent(2034));
                    }
                    EventUtils.post(new OtherEvent(2031));
                    return;
                }
                WeatherNowRes res = new WeatherNowRes();
                // Only a non-empty result replaces the stored weather, stamping the current time
                // and city (empty when the city is null). An empty list keeps the old cache.
                if (response.getData().size() > 0) {
                    res.setData(response.getData());
                    LogUtils.d("QuickLocation getWeather() onResponse location:" + response.getData().get(0).getLocation());
                    res.setUpdated(System.currentTimeMillis());
                    res.setCityName(rdLocation.getCityName() == null ? "" : rdLocation.getCityName());
                    //设置服务器请求天气集合
                    spUtils.setAppWeatherNow(res);
                    EventUtils.post(new OtherEvent(2034));
                }
                EventUtils.post(new OtherEvent(2031));
            }
        });
        // This log runs right after the request is dispatched, before the callback fires.
        LogUtils.d("QuickLocation getWeather() postAsynJson():" + new Gson().toJson(appWeatherNowBean));
    }

    /**
     * 统计设备信息
     */
    private void postCustomerStatistics(RDMapLocation location) {
        // Skips the upload when there is no device event, no BleBase, an empty address, or
        // unparseable firmware info.
        LogUtils.d(TAG + " postCustomerStatistics");
        if (deviceEvent == null) {
            return;
        }
        BleBase mBleBase = deviceEvent.getBleBase();
        if (mBleBase == null) {
            LogUtils.e(TAG + " postCustomerStatistics mBleBase = null");
            return;
        }
        if (TextUtils.isEmpty(mBleBase.getAddress())) {
            LogUtils.e(TAG + " postCustomerStatistics address = null");
            return;
        }
        FirmwareInfoBean firmwareInfoBean = FirmwareUtils.getFirmwareInfo(mBleBase.getFirmwareVersionInfo());
        if (null == firmwareInfoBean) {
            return;
        }
        String version = firmwareInfoBean.getFirmwareVersionInfo();
        // If a city was stored before, the stored record counts as uploaded. An empty stored MAC
        // or firmware type forces a re-upload. A matching MAC and firmware type returns early.
        // Otherwise it uploads. Example: same MAC but a new firmware version leads to an upload.
        if (!TextUtils.isEmpty((customerStatisticsBean = spUtils.getCustomerStatistics()).getCityName()))//上一次有上传过
        {
            if (customerStatisticsBean.getMac().equals("") || customerStatisticsBean.getFirmwareType().equals("")) {
                //上次信息不完整，重新上传
            } else if (mBleBase.getAddress().equals(customerStatisticsBean.getMac()) && customerStatisticsBean.getFirmwareType().equals(version)) {//上次上传与这次用户相同
                return;
            }
        } else if (!TextUtils.isEmpty(customerStatisticsBean.getLang()) && TextUtils.isEmpty(location.getCityName())) {//第一次使用app，地址未获取到，取消上传
            return;
        }
        customerStatisticsBean = new CustomerStatisticsBean(mBleBase.getAddress(), version);
        // The language is set twice; the Locale language set later is the value sent.
        customerStatisticsBean.setLang(LanguageUtils.getLanguageCodeStr());
        customerStatisticsBean.setCountryCode(location.getAdCode());
        customerStatisticsBean.setCountry(location.getCountryName());
        customerStatisticsBean.setCityName(location.getCityName());
        customerStatisticsBean.setCityCode(location.getCityCode());
        customerStatisticsBean.setLang(Locale.getDefault().getLanguage());
        customerStatisticsBean.setBle(mBleBase.getName());
        LogUtils.d("BluetoothLeService customerStatisticsBean:" + new Gson().toJson(customerStatisticsBean));
        new DeviceImpl().collectInfo(customerStatisticsBean, new NetworkCallback<Response<String>>() {
            @Override
            public void onFail(FailBean failBean) {
                LogUtils.d(TAG + " postCustomerStatistics onFail message" + failBean.getMessage());
            }

            @Override
            public void onResponse(Response<String> response) {
                // The bean is persisted only on an OK response, so a failed upload is tried again
                // on the next location fix.
                if (response != null && response.getCode() == ErrorCode.Ok.getCode()) {
                    LogUtils.d(TAG + " postCustomerStatistics onResponse data:" + response.getData());
                    if (customerStatisticsBean != null) {
                        spUtils.setCustomerStatistics(customerStatisticsBean);
                    }
                }
            }
        });
    }


    /**
     * 定位结果回调
     */
    private final RDLocationListener locationListener = location -> {
        if (location == null) {
            EventUtils.post(new OtherEvent(2031));
            return;
        }
        getWeather(location);
        postCustomerStatistics(location);

    };

    /**
     * Registers each MAC at most once. It returns early when there is no device, no address, the
     * MAC is already registered, or no firmware version is available.
     */
    private void zfbDeviceRegister() {
        if (deviceEvent == null) {
            return;
        }
        BleBase bleBase = deviceEvent.getBleBase();
        if (bleBase == null) {
            return;
        }
        String mac = bleBase.getAddress();
        if (StringUtils.isEmpty(mac)) {
            return;
        }
        //判断是否已激活
        boolean isMacRegister = spUtils.isMacRegister(mac);
        if (isMacRegister) {
            LogUtils.d("zfbDeviceRegister() mac地址已激活:" + mac);
            return;
        }
        FirmwareInfoBean firmwareInfoBean = FirmwareUtils.getFirmwareInfo(bleBase.getFirmwareVersionInfo());
        if (firmwareInfoBean == null) return;
        String version = firmwareInfoBean.getFirmwareVersionInfo();
        if (StringUtils.isEmpty(version)) return;
        DeviceRegisterReq req = new DeviceRegisterReq();
        req.setMac(mac);
        req.setFirmwareVersion(version);
        new DeviceImpl().zfbDeviceRegister(req, new NetworkCallback<Response<DeviceRegisterRes>>() {
            @Override
            public void onResponse(Response<DeviceRegisterRes> response) {
                // Only an OK response with data saves the server-returned MAC. A failure stores
                // nothing, so the next call tries again.
                if (response == null || response.getCode() != ErrorCode.Ok.getCode()) {
                    return;
                }
                DeviceRegisterRes data = response.getData();
                if (data != null) {
                    String retMAc = data.getMac();
                    spUtils.saveZfbDeviceRegisterMac(retMAc);
                }
            }

            @Override
            public void onFail(FailBean failBean) {

            }
        });

    }

    /**
     * Periodic weather refresh. It is skipped only when the platform is isAliAgent and not yet
     * certified. A missing deviceEvent or platform still requests location.
     */
    private final WeatherTimerManager.OnTimeListener onTimeListener = new WeatherTimerManager.OnTimeListener() {
        @Override
        public void onTime() {
            LogUtils.d("WeatherTimerManager onTime");
            if (deviceEvent == null || deviceEvent.getDevicePlatform() == null || spUtils == null) {
                getLocation();
            } else {
                if (deviceEvent.getDevicePlatform().isAliAgent()) {  //支付宝
                    if (!spUtils.isAliAgentCertificated()) {  //未认证
                        return;
                    }
                }
                getLocation();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first means no further bus events reach the parts torn down below. The
        // weather timer exists only if getLocation ran.
        EventUtils.unregister(this);
        receiverManager.onDestroy();
        quickLocation.onDestroy();
        smsContentObserver.onDestroy();
        adapter.onDestroy();
        if (weatherTimerManager != null) {
            weatherTimerManager.onDestroy();
        }
        LogUtils.v("BluetoothLeService onDestroy");
    }
}
