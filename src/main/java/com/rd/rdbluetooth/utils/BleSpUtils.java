/*
 * Keeps the phone's record of a paired watch and of app settings in a key-value store. A single
 * shared instance holds one Gson converter and an MMKVUtils handle, and each getter/setter pair
 * maps one fixed string key to a primitive, a plain string, or a bean or list encoded as JSON.
 * init must run first, because it assigns the store handle that nearly every method uses. Getters
 * read the stored string with an empty default and decode it, and most of them replace a missing
 * value with a new object or an empty list. Clear methods usually overwrite a key with an empty
 * string, which the getters treat as absent, and clearData resets a chosen subset of keys in one
 * pass.
 */
package com.rd.rdbluetooth.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rd.rdbluetooth.bean.AIWatchDialBean;
import com.rd.rdbluetooth.bean.ActivityTargetBean;
import com.rd.rdbluetooth.bean.AddressBookBean;
import com.rd.rdbluetooth.bean.AdsShowBean;
import com.rd.rdbluetooth.bean.ApnBean;
import com.rd.rdbluetooth.bean.AutoHeartBean;
import com.rd.rdbluetooth.bean.AutoMonitorBsBean;
import com.rd.rdbluetooth.bean.BSCalibrationBean;
import com.rd.rdbluetooth.bean.BreatheSetBean;
import com.rd.rdbluetooth.bean.ChatBean;
import com.rd.rdbluetooth.bean.ClockBean;
import com.rd.rdbluetooth.bean.DrinkingBean;
import com.rd.rdbluetooth.bean.EBookBean;
import com.rd.rdbluetooth.bean.FirmversionBean;
import com.rd.rdbluetooth.bean.GpsTimeFrequencyBean;
import com.rd.rdbluetooth.bean.HandBrightBean;
import com.rd.rdbluetooth.bean.ImsiInfoBean;
import com.rd.rdbluetooth.bean.MenstrualBean;
import com.rd.rdbluetooth.bean.MusicBean;
import com.rd.rdbluetooth.bean.NoDisturbingBean;
import com.rd.rdbluetooth.bean.NotificationAppBean;
import com.rd.rdbluetooth.bean.NucleicAcidCodeBean;
import com.rd.rdbluetooth.bean.PhotoAlbumBean;
import com.rd.rdbluetooth.bean.PhotoAlbumResolutionBean;
import com.rd.rdbluetooth.bean.QrAppListBean;
import com.rd.rdbluetooth.bean.QrCodeBean;
import com.rd.rdbluetooth.bean.RecordBean;
import com.rd.rdbluetooth.bean.SedentaryBean;
import com.rd.rdbluetooth.bean.SingleWatchDialBean;
import com.rd.rdbluetooth.bean.TakeMedicineBean;
import com.rd.rdbluetooth.bean.UserBean;
import com.rd.rdbluetooth.bean.VapourModeBean;
import com.rd.rdbluetooth.bean.VapourPowerBean;
import com.rd.rdbluetooth.bean.WatchBean;
import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.ble.BtInfoBean;
import com.rd.rdbluetooth.bean.ble.DevicePlatform;
import com.rd.rdbluetooth.bean.notification.AppNotificationListBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationOtherListBean;
import com.rd.rdbluetooth.bean.notification.ChatTodoBean;
import com.rd.rdhttp.bean.http.app.AdsConfigRes;
import com.rd.rdhttp.bean.http.device.AIImageStyleBean;
import com.rd.rdhttp.bean.http.device.CustomerStatisticsBean;
import com.rd.rdhttp.bean.http.device.WeatherNowRes;
import com.rd.rdhttp.bean.http.nfc.NfcCardListRes;
import com.rd.rdhttp.bean.http.remotecontrol.IrData;
import com.rd.rdhttp.bean.http.user.MedalRes;
import com.rd.rdhttp.bean.http.watchdial.DialBannerRes;
import com.rd.rdhttp.bean.other.MedalData;
import com.rd.rdhttp.bean.other.SmsData;
import com.rd.rdnordic.bean.agreement.ArtTtsConfigInfo;
import com.rd.rdnordic.bean.agreement.RemoteControlDeviceBean;
import com.rd.rdnordic.bean.agreement.RemoteControlSupportDevice;
import com.rd.rdutils.StringUtils;
import com.rd.rdutils.mmkv.MMKVUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙连接相关数据保存
 */
public class BleSpUtils {
    /**
     * One converter is shared by every method. Each getter builds fresh objects from the stored
     * JSON, so a change made to a returned bean or list is kept only after it is passed back to
     * the matching setter.
     */
    private final Gson gson = new Gson();
    /**
     * volatile is required so that the double-checked locking in getInstance hands other threads a
     * fully constructed object rather than a partly initialised one.
     */
    private static volatile BleSpUtils instance;
    /**
     * Joins appType and qrType when setQrCode and getQrCode build the storage key for a single QR
     * code.
     */
    private static final String CON_SYMBOL = "_";
    /**
     * 绑定的设备
     */
    private static final String SP_Binding_device = "SP_Binding_device";
    /**
     * 缓存的设备MAC
     */
    private static final String SP_Cache_Device_Mac = "SP_Cache_Device_Mac";
    /**
     * 用户信息
     */
    private static final String SP_User = "SP_User";

    /**
     * Holds a JSON array of MAC strings. saveZfbDeviceRegisterMac appends to it and isMacRegister
     * searches it.
     */
    private static final String SP_ZfbDeviceRegister = "SP_ZfbDeviceRegister";
    /**
     * 活动目标信息
     */
    private static final String SP_Activity_Target = "SP_Activity_Target";
    /**
     * 距离单位（长度：公里/英里，速度：公里/小时，英里/小时）
     */
    private static final String SP_UnitMeasure = "SP_UnitMeasure";
    /**
     * 温度单位（摄氏度（计量0），华氏度)
     */
    private static final String SP_UnitTemp = "SP_UnitTemp";
    /**
     * 设备平台
     */
    private static final String SP_DevicePlatform = "SP_DevicePlatform";
    /**
     * 手表
     */
    private static final String SP_Watch = "SP_Watch";
    /**
     * app通知设置
     */
    private static final String SP_AppNotificationList = "SP_AppNotificationList";
    /**
     * 其他通知设置
     */
    private static final String SP_OtherNotificationList = "SP_OtherNotificationList";
    /**
     * 自动心跳
     */
    private static final String SP_Auto_Heart = "SP_Auto_Heart";
    /**
     * 自动监测
     */
    private static final String SP_Auto_Monitor_Bs = "SP_Auto_Monitor_Bs";
    /**
     * 血氧校准
     */
    private static final String SP_BS_Calibration = "SP_BS_Calibration";
    /**
     * 手表表盘
     */
    private static final String SP_Watch_dial = "SP_Watch_dial";
    /**
     * 手表闹钟
     */
    private static final String SP_Watch_Clock = "SP_Watch_Clock";
    /**
     * 服用药物信息
     */
    private static final String SP_Take_Medicine = "SP_Take_medicine";
    /**
     * 核酸码
     */
    private static final String SP_NucleicAcid_code = "SP_NucleicAcid_code";
    /**
     * 手表久坐
     */
    private static final String SP_Watch_Sedentary = "SP_Watch_Sedentary";
    /**
     * 手表勿扰
     */
    private static final String SP_Watch_NoDisturbing = "SP_Watch_NoDisturbing";
    /**
     * 抬腕亮屏
     */
    private static final String SP_Watch_HandBright = "SP_Watch_HandBright";
    /**
     * 喝水提醒
     */
    private static final String SP_Watch_Drinking = "SP_Watch_Drinking";
    /**
     * 手机查询天气，手表显示
     */
    private static final String SP_AppWeatherNow = "SP_AppWeatherNow";
    /**
     * 绑定身份返回的二维码
     */
    private static final String SP_QrCode = "SP_QrCode";
    /**
     * 后台返回的app支持的二维码列表
     */
    private static final String SP_QrCodeAppList = "SP_QrCodeAppList";
    /**
     * 手表通讯录
     */
    private static final String SP_AddressBook = "SP_AddressBook";
    /**
     * 在线表盘已下载的列表
     */
    private static final String SP_WatchDialList = "SP_WatchDialList";
    /**
     * 手表音乐列表
     */
    private static final String SP_WatchMusicList = "SP_WatchMusicList";
    /**
     * 手表录音列表
     */
    private static final String SP_WatchRecordList = "SP_WatchRecordList";
    /**
     * 手表已下载的录音列表
     */
    private static final String SP_WatchRecordsDownloaded = "SP_WatchRecordsDownloaded";
    /**
     * 手表EBook列表
     */
    private static final String SP_WatchEBookList = "SP_WatchEBookList";
    /**
     * app 添加的EBook列表
     */
    private static final String SP_AppAddedEBookList = "SP_AppAddedEBookList";
    /**
     * app 添加的照片列表
     */
    private static final String SP_AppAddedPhotoList = "SP_AppAddedPhotoList";
    /**
     * 手表照片列表
     */
    private static final String SP_WatchPhotoList = "SP_WatchPhotoList";
    /**
     * 手表音乐控制
     */
    private static final String SP_WatchMusicControl = "SP_WatchMusicControl";
    /**
     * 通知app列表
     */
    private static final String SP_SupportNotificationApp = "SP_SupportNotificationApp";
    /**
     * ChatGPT消息记录
     */
    private static final String SP_ChatGPTList = "SP_ChatGPTList";
    /**
     * ChatGPT待办列表
     */
    private static final String SP_ChatGPTTodoList = "SP_ChatGPTTodoList";
    /**
     * app推送过的表盘列表
     */
    private static final String SP_AIWatchDialPushedList = "SP_AIWatchDialPushedList";

    /**
     * 快速回复列表
     */
    private static final String SP_SmsFastReplyList = "SP_SmsFastReplyList";

    /**
     * 勋章列表
     */
    private static final String SP_AllMedal = "SP_AllMedal";

    /**
     * 获得了哪些勋章
     */
    private static final String SP_ObtainedMedal = "SP_ObtainedMedal";

    /**
     * 客户统计信息
     */
    private static final String SP_CustomerStatistics = "SP_CustomerStatistics";

    /**
     * 呼吸测量的模式，时间
     */
    private static final String SP_BreatheSet = "SP_BreatheSet";
    /**
     * 照片分辨率
     */
    private static final String SP_PhotoAlbum = "SP_PhotoAlbum";
    /**
     * 蓝牙设备信息
     */
    private static final String SP_BtInfo = "SP_BtInfo";
    /**
     * 单个表盘
     */
    private static final String SP_SingleWatchDial = "SP_SingleWatchDial";
    /**
     * 升级版本信息
     */
    private static final String SP_UpgradeFirmversion = "SP_UpgradeFirmversion";
    /**
     * 杰理设备是否进入升级中(进入升级中为 true)
     */
    private static final String SP_JLFirmwareIsUpdating = "SP_JLFirmwareIsUpdating";
    /**
     * 杰理利用rcsp更新是否被中断
     */
    private static final String SP_JLFirmwareUpdateInterrupt = "SP_JLFirmwareUpdateInterrupt";
    /**
     * 杰理连接
     */
    private static final String SP_ConnectFirstJLDevice = "SP_ConnectFirstJLDevice";
    /**
     * 支付宝 是否证书完成 0 已经完成
     */
    private final static String SP_AliAgentCertificated = "SP_AliAgentCertificatedState";
    /**
     * 微信 是否证书完成 0 已经完成
     */
    private final static String SP_WePayCertificated = "SP_WePayCertificated";
    /**
     * app 语言
     */
    private static final String SP_APP_LANG = "APP_LANG";

    /**
     * 电话状态，是否空闲
     */
    private static final String SP_Phone_State_Idle = "SP_Phone_State_Idle";

    /**
     * 手表 AI 表盘列表缓存的对应的样式
     */
    private static final String SP_AIWatchDialStyle = "SP_AIWatchDialStyle";

    /**
     * 手表 AI 表盘列表获取的风格样式列表
     */
    private static final String SP_AIWatchDialStyleBean = "SP_AIWatchDialStyleBean";

    /**
     * nfc 卡列表
     */
    private static final String SP_NfcCardList = "SP_NfcCardList";
    /**
     * banner列表
     */
    private static final String SP_DialBannerList = "SP_DialBannerList";

    /**
     * Holds a JSON array of strings for the hand-raise screen time ranges. setBrightTimeList
     * stores a null list as an empty string.
     */
    private static final String SP_BrightTimeList = "SP_BrightTimeList";

    //用来显示在MainHome首页的卡片列表
    private static final String SP_ShowMainHomeCards = "SP_ShowMainHomeCards";

    //用来存储所有卡片
    private static final String SP_AllMainHomeCards = "SP_AllMainHomeCards";

    /**
     * 女生功能信息
     */
    private static final String SP_MenstrualBean = "SP_MenstrualBean";

    /**
     * APNS 配置文件列表
     */
    private static final String SP_APN_List = "SP_APN_List";

    /**
     * APNS 配置文件的MCC
     */
    private static final String SP_APN_Mcc = "SP_APN_Mcc";

    /**
     * APNS 配置文件的MNC
     */
    private static final String SP_APN_Mnc = "SP_APN_Mnc";

    /**
     * APNS 配置文件的当前的ICCID对应的FileVersion
     */
    private static final String SP_APNS_Config_FileVersion = "SP_APNS_Config_FileVersion";

    /**
     * 选中的APNS配置文件信息
     */
    private static final String SP_APN_Selected = "SP_APN_Selected";

    /**
     * AI手表 文本的最大长度
     */
    private static final String SP_AIWatchReceiveRecordContentMaxLen = "SP_AIWatchReceiveRecordContentMaxLen";

    /**
     * 手表表盘圆角弧度
     */
    private static final String SP_WatchDial_Radius = "SP_WatchDial_Radius";

    /**
     * AI TTS 的配置信息
     */
    private static final String key_AI_TTS_Config = "key_AI_TTS_Config";

    /**
     * 手表的IMSI信息
     */
    private static final String SP_Imsi_Info = "SP_Imsi_Info";
    /**
     * Ir 码 的 json
     */
    private static final String SP_IrData_Json = "SP_IrData_Json";

    /**
     * 遥控器音频上传获取的密钥
     */
    private static final String SP_Remote_Control_Audio_Key = "SP_Remote_Control_Audio_Key";
    /**
     * 芯迈遥控器下载列表对应的MAC地址
     */
    private static final String SP_Remote_Control_Download_Mac = "SP_Download_Mac";

    /**
     * 芯迈遥控器下载列表
     */
    private static final String SP_Remote_Control_Device = "SP_Remote_Control_Device";
    /**
     * 芯迈遥控器支持的遥控器列表
     */
    private static final String SP_Remote_Control_Support_Device = "SP_Remote_Control_Support_Device";
    /**
     * 芯迈遥控器内置遥控器
     */
    private static final String SP_Remote_Control_BuiltIn = "SP_Remote_Control_BuiltIn";
    /**
     * 芯迈遥控器内置遥控器,是否不再提示
     */
    private static final String SP_Remote_Control_Show_Dialog = "SP_Remote_Control_Show_Dialog";
    /**
     * 特殊形状手表的遮罩图片的文件路径
     */
    private static final String SP_Special_Shape_Mask_Path = "SP_Special_Shape_Mask_Path";
    /**
     * 运动轨迹设置多久记录一次的配置
     */
    private static final String SP_Activity_Track_Setting = "SP_Activity_Track_Setting";
    /**
     * 离线电子烟的模式
     */
    private static final String SP_Vapour_Model_Selected = "SP_Vapour_Model_Selected";

    /**
     * 离线电子烟的功率配置信息
     */
    private static final String SP_Vapour_Power = "SP_Vapour_Power";

    /**
     * 离线电子烟的模式配置信息
     */
    private static final String SP_Vapour_Mode = "SP_Vapour_Mode";

    /**
     * Ads 广告配置信息
     */
    private static final String SP_Ads_Config = "SP_Ads_Config";

    /**
     * Ads 今日显示冷启动广告信息
     */
    private static final String SP_ShowColdAds_Day = "SP_ShowColdAds_Day";

    /**
     * Ads 今日显示热启动广告信息
     */
    private static final String SP_ShowHotAds_Day = "SP_ShowHotAds_Day";

    /**
     * 第一次启动App
     */
    private static final String SP_App_First_Start = "SP_App_First_Start";

    /**
     * These values are stored under SP_ConnectFirstJLDevice. 0 is also what
     * getConnectFirstJLDeviceState returns when nothing has been stored yet.
     */
    public static final int JLDevice_Connect_DEFAUL = 0;   //默认
    public static final int JLDevice_ConnectingFirst = 1;  //正在连接设备
    public static final int JLDevice_ConnectedFirst = 2; //连接上设备
    public static final int JLDevice_ConnectedFirst_Disconnect = 3; //设备产生断开
    public static final int JLDevice_ConnectedFirst_Reconnect = 4; //设备产生断开后，重连过

    /**
     * 设置名称
     */
    private static final String SETTING_INFO = "RDBleSharedPreferences";
    /**
     * Stays null until init runs. Only getBindingDevice, getWatch, setSPAppFirstStart and
     * isSPAppFirstStart check it for null; every other accessor dereferences it directly and
     * throws NullPointerException if called first.
     */
    private MMKVUtils mmkvUtils;

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private BleSpUtils() {
    }

    public static BleSpUtils getInstance() {
        // 单例模式（保证只有一个此类的对象）
        if (instance == null) {
            // The lock is taken only while the instance is still null. The second null check
            // inside stops two threads that both saw null from each creating their own instance.
            synchronized (BleSpUtils.class) {
                if (instance == null) {
                    instance = new BleSpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // This must run before any accessor that reads the field. It takes the shared MMKVUtils
        // instance and then calls spMove with this class's preferences name and private mode.
        mmkvUtils = MMKVUtils.getInstance();
        mmkvUtils.spMove(context, SETTING_INFO, Context.MODE_PRIVATE);
    }

    /**
     * 设置温度单位
     */
    public boolean setUnitTemp(UnitEnum unitEnum) {
        // Stores the enum constant's name as text. Renaming a UnitEnum constant would leave stored
        // names that valueOf in the getter can no longer resolve.
        return mmkvUtils.putValue(SP_UnitTemp, unitEnum.name());
    }


    /**
     * 得到温度单位
     */
    public UnitEnum getUnitTemp() {
        // Falls back to Celsius when nothing is stored. Enum.valueOf throws
        // IllegalArgumentException if the stored text is not exactly the name of a UnitEnum
        // constant.
        String unitEnum = mmkvUtils.getValue(SP_UnitTemp, UnitEnum.Celsius.name());
        return UnitEnum.valueOf(unitEnum);
    }

    /**
     * 设置距离单位
     */
    public boolean setUnitMeasure(UnitEnum unitEnum) {
        return mmkvUtils.putValue(SP_UnitMeasure, unitEnum.name());
    }


    /**
     * 得到距离单位
     */
    public UnitEnum getUnitMeasure() {
        // The default here is Metric. Stored names are resolved the same way as in getUnitTemp and
        // fail the same way.
        String unitEnum = mmkvUtils.getValue(SP_UnitMeasure, UnitEnum.Metric.name());
        return UnitEnum.valueOf(unitEnum);

    }

    /**
     * 删除绑定设备信息
     */
    public void removeBindingDevice() {
        // Removes the key outright instead of writing an empty string. Either way,
        // getBindingDevice then reads the empty default, which decodes to null.
        mmkvUtils.remove(SP_Binding_device);
    }


    /**
     * 设置已绑定的设备信息
     */
    public boolean setBindingDevice(BleBase bleBase) {
        // Fetches the shared MMKVUtils directly instead of reading the field. A null argument is
        // written as the JSON text null, and the getter decodes that back to null.
        return MMKVUtils.getInstance().putValue(SP_Binding_device, gson.toJson(bleBase));
    }

    /**
     * 获取已绑定的设备信息
     */
    @Nullable
    public BleBase getBindingDevice() {
        // Before init this returns an empty BleBase rather than null. A caller therefore cannot
        // treat null as the only sign that no device is bound.
        if (mmkvUtils == null) return new BleBase();
        String value = mmkvUtils.getValue(SP_Binding_device, "");
        // An absent key yields an empty string, which Gson decodes to null, so the unbound case
        // skips the check below and returns null.
        BleBase bleBase = gson.fromJson(value, BleBase.class);
        if (bleBase != null) {
            //外设没有uuid时，直接清除掉重新连接
            if (bleBase.getUuidList().isEmpty()) {
                removeBindingDevice();
                bleBase = null;
            }
        }
        return bleBase;
    }

    /**
     * 缓存已绑定的设备MAC
     */
    public boolean setBindingDeviceMac(BleBase bleBase) {
        // A null device returns false without writing, so any previously cached address is left in
        // place.
        if (bleBase == null) return false;
        return mmkvUtils.putValue(SP_Cache_Device_Mac, bleBase.getAddress());
    }

    /**
     * 获取缓存已绑定的设备MAC
     */
    public String getBindingDeviceMac() {
        // Returns an empty string when no address was ever cached or after clearBindingDeviceMac.
        return mmkvUtils.getValue(SP_Cache_Device_Mac, "");
    }

    /**
     * 清除缓存已绑定的设备MAC
     */
    public boolean clearBindingDeviceMac() {
        // Overwrites with an empty string rather than removing the key. The getter returns the
        // same result in both cases.
        return mmkvUtils.putValue(SP_Cache_Device_Mac, "");
    }

    /**
     * 设置用户信息
     */
    public boolean setUser(UserBean userBean) {
        // The whole bean is replaced on each call, so fields left unset on the argument overwrite
        // the values stored earlier.
        return mmkvUtils.putValue(SP_User, gson.toJson(userBean));
    }

    /**
     * 获取用户信息
     */
    @NotNull
    public UserBean getUser() {
        String value = mmkvUtils.getValue(SP_User, "");
        UserBean user = gson.fromJson(value, UserBean.class);
        // Never null. A missing or empty entry yields a UserBean built by its no-arg constructor.
        return user == null ? new UserBean() : user;
    }

    /**
     * 设置活动目标信息
     */
    public boolean setActivityTarget(ActivityTargetBean bean) {
        // Replaces the whole stored target bean with the argument's JSON form.
        return mmkvUtils.putValue(SP_Activity_Target, gson.toJson(bean));
    }

    /**
     * 获取活动目标信息
     */
    @NotNull
    public ActivityTargetBean getActivityTarget() {
        String value = mmkvUtils.getValue(SP_Activity_Target, "");
        ActivityTargetBean bean = gson.fromJson(value, ActivityTargetBean.class);
        // A missing entry gives a default ActivityTargetBean, so callers never see null.
        return bean == null ? new ActivityTargetBean() : bean;
    }

    /**
     * 设置 设备平台
     */
    public boolean setDevicePlatform(DevicePlatform value) {
        // A null argument is stored as JSON null and reads back as null.
        return mmkvUtils.putValue(SP_DevicePlatform, gson.toJson(value));
    }

    /**
     * 清除 设备平台
     */
    public boolean clearDevicePlatform() {
        // Writes an empty string, which getDevicePlatform decodes to null.
        return mmkvUtils.putValue(SP_DevicePlatform, "");
    }

    /**
     * 获取 设备平台
     */
    @Nullable
    public DevicePlatform getDevicePlatform() {
        String value = mmkvUtils.getValue(SP_DevicePlatform, "");
        // Unlike most getters here, there is no fallback object. Callers get null when no platform
        // has been stored or after clearDevicePlatform.
        return gson.fromJson(value, DevicePlatform.class);
    }

    /**
     * 设置手表信息
     */
    public boolean setWatch(WatchBean value) {
        // Stores the whole WatchBean as JSON. getWatch returns a new copy on every call.
        return mmkvUtils.putValue(SP_Watch, gson.toJson(value));
    }

    /**
     * 获取手表信息
     */
    @NotNull
    public WatchBean getWatch() {
        // Returns an empty WatchBean if called before init, instead of throwing.
        if (mmkvUtils == null) return new WatchBean();
        String value = mmkvUtils.getValue(SP_Watch, "");
        WatchBean watchBean = gson.fromJson(value, WatchBean.class);
        return watchBean == null ? new WatchBean() : watchBean;
    }

    /**
     * 设置app通知
     */
    public boolean setAppNotificationList(AppNotificationListBean listBean) {
        String value = gson.toJson(listBean);
        // The notification settings bean is stored as one JSON object, so every setting in it is
        // replaced together.
        return mmkvUtils.putValue(SP_AppNotificationList, value);
    }

    /**
     * 获取app通知
     *
     * @return NotNull
     */
    @NotNull
    public AppNotificationListBean getAppNotificationList() {
        String value = mmkvUtils.getValue(SP_AppNotificationList, "");
        AppNotificationListBean listBean = gson.fromJson(value, AppNotificationListBean.class);
        // A missing entry gives a new AppNotificationListBean rather than null.
        return listBean == null ? new AppNotificationListBean() : listBean;
    }

    /**
     * 设置其他通知
     */
    public boolean setOtherNotificationList(AppNotificationOtherListBean listBean) {
        String value = gson.toJson(listBean);
        // Uses a separate key from the app notification list, so saving one leaves the other
        // unchanged.
        return mmkvUtils.putValue(SP_OtherNotificationList, value);
    }

    /**
     * 获取其他通知
     *
     * @return NotNull
     */
    @NotNull
    public AppNotificationOtherListBean getOtherNotificationList() {
        String value = mmkvUtils.getValue(SP_OtherNotificationList, "");
        AppNotificationOtherListBean listBean = gson.fromJson(value, AppNotificationOtherListBean.class);
        // A missing entry gives a new AppNotificationOtherListBean rather than null.
        return listBean == null ? new AppNotificationOtherListBean() : listBean;
    }

    /**
     * 设置自动心跳
     */
    public boolean setAutoHeart(AutoHeartBean bean) {
        // Replaces the stored automatic heart-rate settings with the argument's JSON form.
        return mmkvUtils.putValue(SP_Auto_Heart, gson.toJson(bean));
    }

    /**
     * 获取自动心跳
     */
    @NotNull
    public AutoHeartBean getAutoHeart() {
        String value = mmkvUtils.getValue(SP_Auto_Heart, "");
        AutoHeartBean bean = gson.fromJson(value, AutoHeartBean.class);
        // A missing entry gives a default AutoHeartBean.
        return bean == null ? new AutoHeartBean() : bean;
    }

    /**
     * 设置自动监测
     */
    public boolean setAutoMonitorBs(AutoMonitorBsBean bean) {
        // Replaces the stored automatic monitoring settings with the argument's JSON form.
        return mmkvUtils.putValue(SP_Auto_Monitor_Bs, gson.toJson(bean));
    }

    /**
     * 获取自动监测
     */
    @NotNull
    public AutoMonitorBsBean getAutoMonitorBs() {
        String value = mmkvUtils.getValue(SP_Auto_Monitor_Bs, "");
        AutoMonitorBsBean bean = gson.fromJson(value, AutoMonitorBsBean.class);
        // A missing entry gives a default AutoMonitorBsBean.
        return bean == null ? new AutoMonitorBsBean() : bean;
    }

    //血氧校准
    public boolean setBSCalibration(List<BSCalibrationBean> beans) {
        // Stores the whole list as a single JSON array. Each call replaces the previous list; it
        // does not merge with it.
        return mmkvUtils.putValue(SP_BS_Calibration, gson.toJson(beans));
    }

    public boolean clearBSCalibration() {
        // Writes an empty string, which getBSCalibration reports as an empty list.
        return mmkvUtils.putValue(SP_BS_Calibration, "");
    }

    //所有血氧校准
    public List<BSCalibrationBean> getBSCalibration() {
        String value = mmkvUtils.getValue(SP_BS_Calibration, "");
        // This check keeps an empty string away from Gson, which would decode it to null instead
        // of a list.
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds BSCalibrationBean objects rather than generic maps.
        Type type = new TypeToken<ArrayList<BSCalibrationBean>>() {
        }.getType();
        // A stored JSON null, which is written when setBSCalibration receives null, decodes back
        // to null here.
        return gson.fromJson(value, type);
    }

    /**
     * 设置表盘
     */
    public boolean setWatchDial(WatchDialBean bean) {
        // Stores the dial bean as JSON. removeWatchDial deletes the key.
        return mmkvUtils.putValue(SP_Watch_dial, gson.toJson(bean));
    }

    /**
     * 获取表盘
     */
    @NotNull
    public WatchDialBean getWatchDial() {
        String value = mmkvUtils.getValue(SP_Watch_dial, "");
        WatchDialBean bean = gson.fromJson(value, WatchDialBean.class);
        // A missing entry, including after removeWatchDial, gives a new WatchDialBean.
        return bean == null ? new WatchDialBean() : bean;
    }

    /**
     * 清除表盘信息
     */
    public void removeWatchDial() {
        // Removes the key itself. getWatchDial then falls back to a default bean.
        mmkvUtils.remove(SP_Watch_dial);
    }


    /**
     * 设置闹钟
     */
    public boolean setWatchClock(ClockBean bean) {
        // Alarm, medicine and nucleic acid code beans each use their own key, and each setter
        // replaces its whole bean.
        return mmkvUtils.putValue(SP_Watch_Clock, gson.toJson(bean));
    }

    /**
     * 设置服用药物信息
     */
    public boolean setTakeMedicineClock(TakeMedicineBean bean) {
        return mmkvUtils.putValue(SP_Take_Medicine, gson.toJson(bean));
    }

    /**
     * 设置核酸码
     */
    public boolean setNucleicAcidCodeBean(NucleicAcidCodeBean codeBean) {
        return mmkvUtils.putValue(SP_NucleicAcid_code, gson.toJson(codeBean));
    }

    /**
     * 获取闹钟
     */
    @NotNull
    public ClockBean getWatchClock() {
        String value = mmkvUtils.getValue(SP_Watch_Clock, "");
        ClockBean bean = gson.fromJson(value, ClockBean.class);
        // A missing entry gives a new ClockBean.
        return bean == null ? new ClockBean() : bean;
    }

    /**
     * 获取服用药物信息
     */
    @NotNull
    public TakeMedicineBean getTakeMedicineClock() {
        String value = mmkvUtils.getValue(SP_Take_Medicine, "");
        TakeMedicineBean bean = gson.fromJson(value, TakeMedicineBean.class);
        // A missing entry gives a new TakeMedicineBean.
        return bean == null ? new TakeMedicineBean() : bean;
    }

    /**
     * 获取核酸码
     */
    @NotNull
    public NucleicAcidCodeBean getNucleicAcidCodeBean() {
        String value = mmkvUtils.getValue(SP_NucleicAcid_code, "");
        NucleicAcidCodeBean bean = gson.fromJson(value, NucleicAcidCodeBean.class);
        // A missing entry gives a new NucleicAcidCodeBean. This stored bean is separate from the
        // nucleic acid list held inside QrAppListBean.
        return bean == null ? new NucleicAcidCodeBean() : bean;
    }

    /**
     * 设置手表久坐信息
     */
    public boolean setWatchSedentary(SedentaryBean bean) {
        // Replaces the stored sedentary reminder bean.
        return mmkvUtils.putValue(SP_Watch_Sedentary, gson.toJson(bean));
    }

    /**
     * 获取手表久坐信息
     */
    @NotNull
    public SedentaryBean getWatchSedentary() {
        String value = mmkvUtils.getValue(SP_Watch_Sedentary, "");
        SedentaryBean bean = gson.fromJson(value, SedentaryBean.class);
        // A missing entry gives a default SedentaryBean.
        return bean == null ? new SedentaryBean() : bean;
    }

    /**
     * 设置手表勿扰信息
     */
    public boolean setWatchNoDisturbing(NoDisturbingBean bean) {
        // Replaces the stored do-not-disturb bean.
        return mmkvUtils.putValue(SP_Watch_NoDisturbing, gson.toJson(bean));
    }

    /**
     * 获取手表勿扰信息
     */
    @NotNull
    public NoDisturbingBean getWatchNoDisturbing() {
        String value = mmkvUtils.getValue(SP_Watch_NoDisturbing, "");
        NoDisturbingBean bean = gson.fromJson(value, NoDisturbingBean.class);
        // A missing entry gives a default NoDisturbingBean.
        return bean == null ? new NoDisturbingBean() : bean;
    }

    /**
     * 设置手表抬腕亮屏信息
     */
    public boolean setWatchHandBright(HandBrightBean bean) {
        // Replaces the stored hand-raise bean. The time ranges for that feature are kept
        // separately under SP_BrightTimeList.
        return mmkvUtils.putValue(SP_Watch_HandBright, gson.toJson(bean));
    }

    /**
     * 获取手表抬腕亮屏信息
     */
    @NotNull
    public HandBrightBean getWatchHandBright() {
        String value = mmkvUtils.getValue(SP_Watch_HandBright, "");
        HandBrightBean bean = gson.fromJson(value, HandBrightBean.class);
        // A missing entry gives a default HandBrightBean.
        return bean == null ? new HandBrightBean() : bean;
    }

    /**
     * 设置手表喝水提醒信息
     */
    public boolean setWatchDrinking(DrinkingBean bean) {
        // Replaces the stored drinking reminder bean.
        return mmkvUtils.putValue(SP_Watch_Drinking, gson.toJson(bean));
    }

    /**
     * 获取手表喝水提醒信息
     */
    @NotNull
    public DrinkingBean getWatchDrinking() {
        String value = mmkvUtils.getValue(SP_Watch_Drinking, "");
        DrinkingBean bean = gson.fromJson(value, DrinkingBean.class);
        // A missing entry gives a default DrinkingBean.
        return bean == null ? new DrinkingBean() : bean;
    }

    /**
     * 设置手机查询天气
     */
    public boolean setAppWeatherNow(WeatherNowRes res) {
        // Caches the whole weather response as JSON, replacing the previous one.
        return mmkvUtils.putValue(SP_AppWeatherNow, gson.toJson(res));
    }

    /**
     * 获取手机查询天气
     */
    @NotNull
    public WeatherNowRes getAppWeatherNow() {
        String value = mmkvUtils.getValue(SP_AppWeatherNow, "");
        WeatherNowRes res = gson.fromJson(value, WeatherNowRes.class);
        // A missing entry gives an empty WeatherNowRes, so callers must check its fields rather
        // than compare the result with null.
        return res == null ? new WeatherNowRes() : res;
    }

    /**
     * 设置二维码
     */
    public boolean setQrCode(QrCodeBean qrCodeBean) {
        // Both types are part of the storage key, so an empty appType or qrType makes this return
        // false without writing anything.
        String appType = qrCodeBean.getAppType();
        String qrType = qrCodeBean.getQrType();
        if (StringUtils.isEmpty(appType) || StringUtils.isEmpty(qrType))
            return false;
        StringBuilder builder = new StringBuilder();
        // Example: appType "A" and qrType "B" give the key SP_QrCodeA_B. The prefix and appType
        // are joined with no separator, and only the second join uses CON_SYMBOL.
        builder.append(SP_QrCode).append(appType).append(CON_SYMBOL).append(qrType);
        return mmkvUtils.putValue(builder.toString(), gson.toJson(qrCodeBean));
    }

    /**
     * 获取二维码
     * 指定appType和qrType
     */
    @NotNull
    public QrCodeBean getQrCode(String appType, String qrType) {
        StringBuilder builder = new StringBuilder();
        // Builds the key exactly as setQrCode does. A change to the layout in one method must be
        // made in the other, or stored codes can no longer be found.
        builder.append(SP_QrCode).append(appType).append(CON_SYMBOL).append(qrType);
        String value = mmkvUtils.getValue(builder.toString(), "");
        QrCodeBean bean = gson.fromJson(value, QrCodeBean.class);
        if (bean == null) {
            bean = new QrCodeBean();
        }
        // Stamps the requested types onto the result even when nothing was stored, so the returned
        // bean always names the key it was looked up under.
        bean.setAppType(appType);
        bean.setQrType(qrType);
        return bean;
    }

    /**
     * 后台返回的支持二维码列表
     */
    public boolean setQrAppListBean(QrAppListBean qrAppListBean) {
        // A null bean, a null list or a zero-length list returns false and leaves any previously
        // stored list in place. Only removeQrAppList erases it.
        if (qrAppListBean == null) return false;
        if (qrAppListBean.getList() == null) return false;
        if (qrAppListBean.getList().length == 0) return false;
        String value = gson.toJson(qrAppListBean);
        return mmkvUtils.putValue(SP_QrCodeAppList, value);
    }

    /**
     * 删除后台返回的支持二维码列表
     */
    public void removeQrAppList() {
        mmkvUtils.remove(SP_QrCodeAppList);
    }

    /**
     * 获取后台返回的支持二维码列表
     *
     * @return 默认不为Null
     */
    public QrAppListBean getQrAppListBean() {
        String value = mmkvUtils.getValue(SP_QrCodeAppList, "");
        QrAppListBean qrCodeBean = gson.fromJson(value, QrAppListBean.class);
        // A missing entry gives a new QrAppListBean, so haveNucleicAcidCode and getNucleicAcidCode
        // can call methods on the result without a null check.
        return qrCodeBean == null ? new QrAppListBean() : qrCodeBean;
    }

    /**
     * App支持的通知列表
     */
    public boolean setNotificationAppBean(NotificationAppBean notificationAppBean) {
        // A null bean returns false and keeps the previous value.
        if (notificationAppBean == null) return false;
        String value = gson.toJson(notificationAppBean);
        return mmkvUtils.putValue(SP_SupportNotificationApp, value);
    }

    /**
     * App支持的通知列表
     */
    public NotificationAppBean getNotificationAppBean() {
        String value = mmkvUtils.getValue(SP_SupportNotificationApp, "");
        NotificationAppBean notificationAppBean = gson.fromJson(value, NotificationAppBean.class);
        // A missing entry gives a new NotificationAppBean.
        return notificationAppBean == null ? new NotificationAppBean() : notificationAppBean;
    }

    /*
     * 是否获取到了核酸码
     */
    public boolean haveNucleicAcidCode() {
        // Reads the whole QR app list on each call. It returns true only when the bean's nucleic
        // acid code array is non-null and has at least one entry.
        QrAppListBean qrAppListBean = getQrAppListBean();
        String[] list = qrAppListBean.getNucleicAcidCodeList();
        if (list == null || list.length == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取核酸码
     */
    public String[] getNucleicAcidCode() {
        QrAppListBean qrAppListBean = getQrAppListBean();
        // The array is passed through from the bean without the null and length checks that
        // haveNucleicAcidCode performs, so it may be null.
        return qrAppListBean.getNucleicAcidCodeList();
    }

    /**
     * 清空通讯录
     */
    public boolean clearAddressBook() {
        // Writes an empty string; getAddressBook then returns a new AddressBookBean. clearData
        // calls this method.
        return mmkvUtils.putValue(SP_AddressBook, "");
    }

    /**
     * 保存通讯录
     */
    public boolean setAddressBook(AddressBookBean addressBookBean) {
        String value = gson.toJson(addressBookBean);
        // Stores the whole address book as one JSON object, replacing the earlier one.
        return mmkvUtils.putValue(SP_AddressBook, value);
    }

    /**
     * 获取通讯录
     *
     * @return 默认不为Null
     */
    @NotNull
    public AddressBookBean getAddressBook() {
        String value = mmkvUtils.getValue(SP_AddressBook, "");
        AddressBookBean addressBookBean = gson.fromJson(value, AddressBookBean.class);
        // A missing or cleared entry gives a new AddressBookBean.
        return addressBookBean == null ? new AddressBookBean() : addressBookBean;
    }

    /**
     * 设置在线表盘已下载的列表
     */
    public boolean setWatchDialList(List<SingleWatchDialBean> list) {
        // There is no null check here, unlike setWatchMucicList. A null list is written as JSON
        // null, and getWatchDialList then returns null.
        return mmkvUtils.putValue(SP_WatchDialList, gson.toJson(list));
    }

    /**
     * 获取在线表盘已下载的列表
     */
    @NotNull
    public List<SingleWatchDialBean> getWatchDialList() {
        String value = mmkvUtils.getValue(SP_WatchDialList, "");
        // An empty or unset entry returns a new empty list.
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the element type so that Gson builds SingleWatchDialBean objects.
        Type type = new TypeToken<ArrayList<SingleWatchDialBean>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * 清除音乐列表
     */
    public boolean clearWatchMucicList() {
        // Writes an empty string, which getWatchMucicList reports as an empty list.
        return mmkvUtils.putValue(SP_WatchMusicList, "");
    }

    /**
     * 设置音乐列表
     */
    public boolean setWatchMucicList(List<MusicBean> list) {
        // Null returns false, so the stored list is never replaced by JSON null.
        // clearWatchMucicList is the way to empty it.
        if (list == null) return false;
        return mmkvUtils.putValue(SP_WatchMusicList, gson.toJson(list));
    }

    /**
     * 获取音乐列表
     */
    @NotNull
    public List<MusicBean> getWatchMucicList() {
        String value = mmkvUtils.getValue(SP_WatchMusicList, "");
        // An empty or unset entry returns a new empty list that the caller can add to.
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<MusicBean>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * 清除录音列表
     */
    public boolean clearWatchRecordList() {
        // Clears only the full recording list; the downloaded recordings stored under their own
        // key are left unchanged.
        return mmkvUtils.putValue(SP_WatchRecordList, "");
    }

    /**
     * 设置录音列表
     */
    public boolean setWatchRecordList(List<RecordBean> list) {
        // Null returns false and keeps the previous recordings.
        if (list == null) return false;
        return mmkvUtils.putValue(SP_WatchRecordList, gson.toJson(list));
    }

    /**
     * 获取录音列表
     */
    @NotNull
    public List<RecordBean> getWatchRecordList() {
        String value = mmkvUtils.getValue(SP_WatchRecordList, "");
        // An empty or cleared entry returns a new empty list.
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<RecordBean>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * 清除已下载录音列表
     */
    public boolean clearWatchRecordsDownloaded() {
        // Clears only the downloaded list; the full recording list is left unchanged.
        return mmkvUtils.putValue(SP_WatchRecordsDownloaded, "");
    }

    /**
     * 设置已下载录音列表
     */
    public boolean setWatchRecordsDownloaded(List<RecordBean> list) {
        // Uses the same RecordBean type as the full recording list but a separate key. A null list
        // returns false.
        if (list == null) return false;
        return mmkvUtils.putValue(SP_WatchRecordsDownloaded, gson.toJson(list));
    }

    /**
     * 获取已下载录音列表
     */
    @NotNull
    public List<RecordBean> getWatchRecordsDownloaded() {
        String value = mmkvUtils.getValue(SP_WatchRecordsDownloaded, "");
        // An empty or cleared entry returns a new empty list.
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<RecordBean>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * 清除电子书列表
     */
    public boolean clearWatchEBookList() {
        // Clears the watch's e-book list. The app-added e-book list keeps its own key and is not
        // affected.
        return mmkvUtils.putValue(SP_WatchEBookList, "");
    }

    /**
     * 设置电子书列表
     */
    public boolean setWatchEBookList(List<EBookBean> list) {
        // Null returns false and keeps the previous e-book list.
        if (list == null) return false;
        return mmkvUtils.putValue(SP_WatchEBookList, gson.toJson(list));
    }

    /**
     * 获取电子书列表
     */
    @NotNull
    public List<EBookBean> getWatchEBookList() {
        String value = mmkvUtils.getValue(SP_WatchEBookList, "");
        // An empty or cleared entry returns a new empty list.
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<EBookBean>>() {
        }.getType();
        return gson.fromJson(value, type);
    }


    /**
     * 清除照片列表
     */
    public boolean clearWatchPhotoList() {
        // Clears the watch's photo list only. The app-added photo list is stored separately.
        return mmkvUtils.putValue(SP_WatchPhotoList, "");
    }

    /**
     * 设置照片列表
     */
    public boolean setWatchPhotoList(List<PhotoAlbumBean> photoAlbumBean) {
        // Null returns false, so the stored photo list is left as it was.
        if (photoAlbumBean == null) return false;
        return mmkvUtils.putValue(SP_WatchPhotoList, gson.toJson(photoAlbumBean));
    }

    /**
     * 获取照片列表
     */
    @NotNull
    public List<PhotoAlbumBean> getWatchPhotoList() {
        String value = mmkvUtils.getValue(SP_WatchPhotoList, "");
        // An empty or cleared entry returns a new empty list.
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<PhotoAlbumBean>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * 设置手表上的ChatGPT记录
     */
    public boolean setChatGPTList(List<ChatBean> list) {
        // Null returns false. There is no clear method for this key in this class.
        if (list == null) return false;
        return mmkvUtils.putValue(SP_ChatGPTList, gson.toJson(list));
    }

    /**
     * 获取手表上的ChatGPT记录
     */
    @NotNull
    public List<ChatBean> getChatGPTList() {
        String value = mmkvUtils.getValue(SP_ChatGPTList, "");
        // An empty or unset entry returns a new empty list.
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<ChatBean>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * 设置手表上的ChatGPT待办记录
     */
    public boolean setChatGPTTodoList(List<ChatTodoBean> list) {
        // Null returns false and keeps the previous to-do list.
        if (list == null) return false;
        return mmkvUtils.putValue(SP_ChatGPTTodoList, gson.toJson(list));
    }

    /**
     * 获取手表上的ChatGPT待办记录
     */
    @NotNull
    public List<ChatTodoBean> getChatGPTTodoList() {
        String value = mmkvUtils.getValue(SP_ChatGPTTodoList, "");
        // An empty or unset entry returns a new empty list.
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<ChatTodoBean>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * 设置手表上app推送过的表盘
     */
    public boolean setAIWatchDialPushedList(List<AIWatchDialBean> list) {
        // Null returns false. clearAIWatchDialPushedList is the way to empty the list.
        if (list == null) return false;
        return mmkvUtils.putValue(SP_AIWatchDialPushedList, gson.toJson(list));
    }

    /**
     * 获取手表上app推送过的表盘
     */
    @NotNull
    public List<AIWatchDialBean> getAIWatchDialPushedList() {
        String value = mmkvUtils.getValue(SP_AIWatchDialPushedList, "");
        // An empty or cleared entry returns a new empty list.
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<AIWatchDialBean>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * 清除手表上app推送过的表盘
     */
    public boolean clearAIWatchDialPushedList() {
        // Called from clearData. It writes an empty string, which the getter reports as an empty
        // list.
        return mmkvUtils.putValue(SP_AIWatchDialPushedList, "");
    }

    /**
     * 清除快速回复列表
     */
    public boolean clearSmsFastReplyList() {
        // Writes an empty string, which getSmsFastReplyList reports as an empty list.
        return mmkvUtils.putValue(SP_SmsFastReplyList, "");
    }

    /**
     * 设置快速回复列表
     */
    public boolean setSmsFastReplyList(List<SmsData> list) {
        // Null returns false and keeps the previous replies.
        if (list == null) return false;
        return mmkvUtils.putValue(SP_SmsFastReplyList, gson.toJson(list));
    }

    /**
     * 获取快速回复列表
     */
    @NotNull
    public List<SmsData> getSmsFastReplyList() {
        String value = mmkvUtils.getValue(SP_SmsFastReplyList, "");
        // An empty or cleared entry returns a new empty list.
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<SmsData>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * 设置App添加的电子书列表
     */
    public boolean setAppAddedEBookList(List<EBookBean> list) {
        // Shares EBookBean with the watch e-book list but uses a separate key. Null returns false.
        if (list == null) return false;
        return mmkvUtils.putValue(SP_AppAddedEBookList, gson.toJson(list));
    }

    /**
     * 获取App添加的电子书列表
     */
    @NotNull
    public List<EBookBean> getAppAddedEBookList() {
        String value = mmkvUtils.getValue(SP_AppAddedEBookList, "");
        // An empty or unset entry returns a new empty list.
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<EBookBean>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * 设置App添加的图片列表
     */
    public boolean setAppAddedPhotoList(List<PhotoAlbumBean> list) {
        // Shares PhotoAlbumBean with the watch photo list but uses a separate key. Null returns
        // false.
        if (list == null) return false;
        return mmkvUtils.putValue(SP_AppAddedPhotoList, gson.toJson(list));
    }

    /**
     * 获取App添加的图片列表
     */
    @NotNull
    public List<PhotoAlbumBean> getAppAddedPhotoList() {
        String value = mmkvUtils.getValue(SP_AppAddedPhotoList, "");
        // An empty or unset entry returns a new empty list.
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<PhotoAlbumBean>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * 设置勋章列表
     */
    public boolean setAllMedal(List<MedalRes> list) {
        // There is no null check. Null is stored as JSON null, and getAllMedal then returns null.
        return mmkvUtils.putValue(SP_AllMedal, gson.toJson(list));
    }

    /**
     * 获取勋章列表
     */
    @NotNull
    public List<MedalRes> getAllMedal() {
        String value = mmkvUtils.getValue(SP_AllMedal, "");
        // An empty entry returns a new empty list, but a stored JSON null returns null.
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<MedalRes>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * 设置获得的勋章列表
     */
    public boolean setObtainedMedal(List<MedalData> list) {
        // There is no null check. Null is stored as JSON null, and getObtainedMedal then returns
        // null.
        return mmkvUtils.putValue(SP_ObtainedMedal, gson.toJson(list));
    }

    /**
     * 获取获得的勋章列表
     */
    @NotNull
    public List<MedalData> getObtainedMedal() {
        String value = mmkvUtils.getValue(SP_ObtainedMedal, "");
        // An empty entry returns a new empty list, but a stored JSON null returns null.
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<MedalData>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * 设置客户统计
     */
    public boolean setCustomerStatistics(CustomerStatisticsBean bean) {
        String value = gson.toJson(bean);
        // Replaces the stored statistics bean with the argument's JSON form.
        return mmkvUtils.putValue(SP_CustomerStatistics, value);
    }

    /**
     * 获取客户统计
     *
     * @return NotNull
     */
    @NotNull
    public CustomerStatisticsBean getCustomerStatistics() {
        String value = mmkvUtils.getValue(SP_CustomerStatistics, "");
        CustomerStatisticsBean bean = gson.fromJson(value, CustomerStatisticsBean.class);
        // The fallback calls the two-argument constructor with two empty strings instead of a
        // no-arg constructor.
        return bean == null ? new CustomerStatisticsBean("", "") : bean;
    }

    /**
     * 设置呼吸测量
     */
    public boolean setBreatheSet(BreatheSetBean breatheSet) {
        String value = gson.toJson(breatheSet);
        // Replaces the stored breathing measurement settings.
        return mmkvUtils.putValue(SP_BreatheSet, value);
    }

    /**
     * 获取呼吸测量
     *
     * @return NotNull
     */
    @NotNull
    public BreatheSetBean getBreatheSet() {
        String value = mmkvUtils.getValue(SP_BreatheSet, "");
        BreatheSetBean breatheSet = gson.fromJson(value, BreatheSetBean.class);
        // A missing entry gives a new BreatheSetBean.
        return breatheSet == null ? new BreatheSetBean() : breatheSet;
    }

    /**
     * 设置照片分辨率
     */
    public boolean setPhotoAlbumResolution(PhotoAlbumResolutionBean photoAlbumResolutionBean) {
        String value = gson.toJson(photoAlbumResolutionBean);
        // The key name mentions the photo album, but it holds only the resolution bean and not the
        // photo lists.
        return mmkvUtils.putValue(SP_PhotoAlbum, value);
    }

    /**
     * 获取照片分辨率
     */
    public PhotoAlbumResolutionBean getPhotoAlbumResolution() {
        String value = mmkvUtils.getValue(SP_PhotoAlbum, "");
        // There is no fallback. The result is null when no resolution has been stored.
        return gson.fromJson(value, PhotoAlbumResolutionBean.class);
    }

    /**
     * 设置手表设备信息
     */
    public boolean setBtInfo(BtInfoBean btInfoBean) {
        String value = gson.toJson(btInfoBean);
        // removeBtInfo deletes this key.
        return mmkvUtils.putValue(SP_BtInfo, value);
    }

    /**
     * 获取手表设备信息
     *
     * @return NotNull
     */
    @NotNull
    public BtInfoBean getBtInfo() {
        String value = mmkvUtils.getValue(SP_BtInfo, "");
        BtInfoBean bean = gson.fromJson(value, BtInfoBean.class);
        // A missing entry, including after removeBtInfo, gives a new BtInfoBean.
        return bean == null ? new BtInfoBean() : bean;
    }

    /**
     * 设置单个表盘
     */
    public boolean setSingleWatchDialBean(SingleWatchDialBean value) {
        String v = gson.toJson(value);
        // Holds one dial only, separate from the downloaded dial list under SP_WatchDialList.
        return mmkvUtils.putValue(SP_SingleWatchDial, v);
    }

    /**
     * 获取单个表盘的bean对象
     * {@link #setSingleWatchDialBean}
     */
    @NotNull
    public SingleWatchDialBean getSingleWatchDialBean() {
        String value = mmkvUtils.getValue(SP_SingleWatchDial, "");
        SingleWatchDialBean bean = gson.fromJson(value, SingleWatchDialBean.class);
        // A missing entry gives a new SingleWatchDialBean.
        return bean == null ? new SingleWatchDialBean() : bean;
    }

    /**
     * 设置升级版本实体
     */
    public boolean setUpgradeFirmverionBean(FirmversionBean bean) {
        String value = gson.toJson(bean);
        // Read back by getFirmversion, which uses a different name but the same key.
        return mmkvUtils.putValue(SP_UpgradeFirmversion, value);
    }

    /**
     * 获取升级版本实体
     */
    @NotNull
    public FirmversionBean getFirmversion() {
        String value = mmkvUtils.getValue(SP_UpgradeFirmversion, "");
        FirmversionBean bean = gson.fromJson(value, FirmversionBean.class);
        // A missing entry gives a new FirmversionBean.
        return bean == null ? new FirmversionBean() : bean;
    }

    /**
     * 是否杰理是否进入升级中
     */
    public boolean isJlFirmwareIsUpdating() {
        // Returns false when the flag has never been written.
        return mmkvUtils.getValue(SP_JLFirmwareIsUpdating, false);
    }

    /**
     * 杰理是否进入升级中
     */
    public void setSP_JLFirmwareIsUpdating(boolean isUpdating) {
        // The result of putValue is discarded, so the caller gets no signal if the write fails.
        mmkvUtils.putValue(SP_JLFirmwareIsUpdating, isUpdating);
    }

    /**
     * 是否允许app控制手表音乐播放
     */
    public boolean isWatchMusicControl() {
        // Returns false until setWatchMusicControl stores true.
        return mmkvUtils.getValue(SP_WatchMusicControl, false);
    }

    /**
     * 设置app是否允许控制手表音乐播放
     */
    public void setWatchMusicControl(boolean isMusicControl) {
        mmkvUtils.putValue(SP_WatchMusicControl, isMusicControl);
    }

    /**
     * 获取先用杰理连接的状态
     */
    public int getConnectFirstJLDeviceState() {
        // Returns whichever int was last stored, normally one of the JLDevice_ constants, and 0
        // when unset.
        return mmkvUtils.getValue(SP_ConnectFirstJLDevice, JLDevice_Connect_DEFAUL);
    }

    /**
     * 设置先用杰理连接的状态
     */
    public void setSP_ConnectFirstJLDevice(int connectStatus) {
        // Any int is accepted; nothing here limits the value to the JLDevice_ constants.
        mmkvUtils.putValue(SP_ConnectFirstJLDevice, connectStatus);
    }

    /**
     * 杰理升级是否被中断
     */
    public boolean isJLFirmwareUpdateInterrupt() {
        // Returns false when the flag has never been written.
        return mmkvUtils.getValue(SP_JLFirmwareUpdateInterrupt, false);
    }

    /**
     * 设置杰理升级是否被中断
     */
    public void setSP_JLFirmwareUpdateInterrupt(boolean value) {
        mmkvUtils.putValue(SP_JLFirmwareUpdateInterrupt, value);
    }

    /**
     * 支付宝是否完成证书
     * false =  未完成
     */
    public boolean isAliAgentCertificated() {
        // The default of 1 makes an unset state count as not certified. Only an explicitly stored
        // 0 gives true.
        return mmkvUtils.getValue(SP_AliAgentCertificated, 1) == 0;
    }

    public int getAliAgentCertificated() {
        // Returns the raw stored state, or 1 when unset, for callers that need more than the
        // boolean.
        return mmkvUtils.getValue(SP_AliAgentCertificated, 1);
    }

    /**
     * 设置手机状态是否为空闲
     */
    public void setSPPhoneStateIdle(boolean isIdle) {
        // clearData calls this with true, so after a reset the phone is reported as idle.
        mmkvUtils.putValue(SP_Phone_State_Idle, isIdle);
    }


    /**
     * 是否手机状态为空闲
     */
    public boolean isPhoneStateIdle() {
        // Returns true when nothing is stored, which is the same value clearData writes back.
        return mmkvUtils.getValue(SP_Phone_State_Idle, true);
    }


    /**
     * 设置支付宝证书状态
     */
    public void setSP_AliAgentCertState(int certState) {
        // Shares its key with isAliAgentCertificated and getAliAgentCertificated. Storing 0 makes
        // the boolean check return true.
        mmkvUtils.putValue(SP_AliAgentCertificated, certState);
    }

    /**
     * 微信是否证书完成
     * false =  未完成
     */
    public boolean isWePayCertificated() {
        // The default of 0 makes an unset state count as certified, which is the reverse of the
        // Alipay check, whose default is 1.
        return mmkvUtils.getValue(SP_WePayCertificated, 0) == 0;
    }

    public int getWePayCertificated() {
        // Returns the raw stored state, or 0 when unset.
        return mmkvUtils.getValue(SP_WePayCertificated, 0);
    }

    /**
     * 设置微信证书状态
     */
    public void setSP_WePayCertState(int certState) {
        // Storing 0 makes isWePayCertificated return true, and any other value makes it return
        // false.
        mmkvUtils.putValue(SP_WePayCertificated, certState);
    }

    /**
     * 删除BtInfo数据
     */
    public void removeBtInfo() {
        // Removes the key, so getBtInfo falls back to a new BtInfoBean.
        mmkvUtils.remove(SP_BtInfo);
    }

    /**
     * 设置app语言
     */
    public void setLang(String lang) {
        // The string is stored as given; an empty string reads back as the follow-system token.
        mmkvUtils.putValue(SP_APP_LANG, lang);
    }

    /**
     * 获取app语言
     */
    public String getLang() {
        String lang = mmkvUtils.getValue(SP_APP_LANG, "");
        // An empty or unset value is reported as the fixed token lang_follow_system, so setLang
        // with an empty string also yields that token.
        return StringUtils.isEmpty(lang) ? "lang_follow_system" : lang;
    }

    /**
     * 设置手表AI表盘的风格
     */
    public void setAIWatchDialStyle(String style) {
        // Stored as a plain string with no JSON encoding.
        mmkvUtils.putValue(SP_AIWatchDialStyle, style);
    }

    /**
     * 获取手表AI表盘的风格
     */
    public String getAIWatchDialStyle() {
        // Returns an empty string when no style has been stored.
        return mmkvUtils.getValue(SP_AIWatchDialStyle, "");
    }


    /**
     * 设置ai 表盘的风格样式获得的AIImageStyleBean对象
     */
    public void setAIWatchDialStyleBean(AIImageStyleBean result) {
        String value = this.gson.toJson(result);
        // Stored separately from the style string under SP_AIWatchDialStyle.
        mmkvUtils.putValue(SP_AIWatchDialStyleBean, value);
    }

    /**
     * 获取ai 表盘的风格样式获得的AIImageStyleBean对象
     */
    public AIImageStyleBean getAIWatchDialStyleBean() {
        String value = mmkvUtils.getValue(SP_AIWatchDialStyleBean, "");
        // Returns null, not a default bean, when nothing is stored.
        if (StringUtils.isEmpty(value))
            return null;
        return this.gson.fromJson(value, AIImageStyleBean.class);
    }

    /**
     * 清除NFC卡的Json
     */
    public void clearNfcCardList() {
        // Called from clearData. After this, getNfcCardList returns a new empty response.
        mmkvUtils.putValue(SP_NfcCardList, "");
    }

    /**
     * 设置NFC卡的Json
     */
    public void setNfcCardList(NfcCardListRes result) {
        String value = this.gson.toJson(result);
        // A null argument is stored as JSON null, and getNfcCardList then returns null.
        mmkvUtils.putValue(SP_NfcCardList, value);
    }

    /**
     * 获取NFC卡列表
     */
    public NfcCardListRes getNfcCardList() {
        String value = mmkvUtils.getValue(SP_NfcCardList, "");
        // An empty entry returns a new NfcCardListRes, but a stored JSON null still decodes to
        // null.
        if (StringUtils.isEmpty(value))
            return new NfcCardListRes();
        return this.gson.fromJson(value, NfcCardListRes.class);
    }

    /**
     * 设置Banner列表数据
     */
    public void setDialBannerList(ArrayList<DialBannerRes> list) {
        // There is no null check; null is stored as JSON null.
        String value = gson.toJson(list);
        mmkvUtils.putValue(SP_DialBannerList, value);
    }

    /**
     * 获取Banner列表数据
     */
    public ArrayList<DialBannerRes> getDialBannerList() {
        String value = mmkvUtils.getValue(SP_DialBannerList, "");
        // An empty entry returns a new empty list, but a stored JSON null returns null.
        if (StringUtils.isEmpty(value)) return new ArrayList<>();
        Type listType = new TypeToken<ArrayList<DialBannerRes>>() {
        }.getType();
        return gson.fromJson(value, listType);
    }

    /**
     * 保存设置的几点到几点的抬腕亮屏
     */
    public void setBrightTimeList(ArrayList<String> timeList) {
        // A null list is saved as an empty string rather than JSON null, so getBrightTimeList
        // reads it as empty.
        if (timeList == null) {
            mmkvUtils.putValue(SP_BrightTimeList, "");
        } else {
            String value = gson.toJson(timeList);
            mmkvUtils.putValue(SP_BrightTimeList, value);
        }
    }

    /**
     * 获取几点到几点的抬腕亮屏
     */
    public ArrayList<String> getBrightTimeList() {
        String value = mmkvUtils.getValue(SP_BrightTimeList, "");
        if (StringUtils.isEmpty(value)) return new ArrayList<>();
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> list = gson.fromJson(value, listType);
        // This extra null check covers a stored JSON null, so the result is never null.
        return list == null ? new ArrayList<>() : list;
    }

    //保存ShowCards的数据
    public void setShowMainHomeCards(ArrayList<String> keys) {
        // There is no null check; a null list is stored as JSON null and reads back as null.
        String value = gson.toJson(keys);
        mmkvUtils.putValue(SP_ShowMainHomeCards, value);
    }

    public void clearShowMainHomeCards() {
        // After this, getShowMainHomeCards returns null.
        mmkvUtils.putValue(SP_ShowMainHomeCards, "");
    }

    public void clearAllMainHomeCards() {
        // After this, getAllMainHomeCards returns an empty list.
        mmkvUtils.putValue(SP_AllMainHomeCards, "");
    }

    public void setAllMainHomeCards(ArrayList<String> keys) {
        // Stored under its own key, independent of the shown-cards list.
        String value = gson.toJson(keys);
        mmkvUtils.putValue(SP_AllMainHomeCards, value);
    }

    //获取ShowCards的数据
    public ArrayList<String> getShowMainHomeCards() {
        String value = mmkvUtils.getValue(SP_ShowMainHomeCards, "");
        // Unlike getAllMainHomeCards, an empty entry returns null here. A caller can therefore
        // tell "never saved" apart from a saved empty list, which comes back as an empty
        // ArrayList.
        if (StringUtils.isEmpty(value)) return null;
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(value, listType);
    }

    //获取AllCards的数据
    public ArrayList<String> getAllMainHomeCards() {
        String value = mmkvUtils.getValue(SP_AllMainHomeCards, "");
        if (StringUtils.isEmpty(value)) return new ArrayList<>();
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> list = gson.fromJson(value, listType);
        // Returns an empty list both for an empty entry and for a stored JSON null, so the result
        // is never null.
        return list == null ? new ArrayList<>() : list;
    }

    public boolean setMenstrualBean(MenstrualBean menstrualBean) {
        String value = gson.toJson(menstrualBean);
        // Replaces the stored bean as a whole.
        return mmkvUtils.putValue(SP_MenstrualBean, value);
    }

    public MenstrualBean getMenstrualBean() {
        String value = mmkvUtils.getValue(SP_MenstrualBean, "");
        MenstrualBean menstrualBean = gson.fromJson(value, MenstrualBean.class);
        // A missing entry gives a new MenstrualBean.
        return menstrualBean == null ? new MenstrualBean() : menstrualBean;
    }

    /**
     * 清除 APN选择配置
     */
    public boolean clearApnBean() {
        // Called from clearData; getApnBean then returns null.
        return mmkvUtils.putValue(SP_APN_Selected, "");
    }

    /**
     * 设置 APN选择配置
     */
    public boolean setApnBean(ApnBean bean) {
        String value = gson.toJson(bean);
        // Holds only the selected configuration, separate from the full list under SP_APN_List.
        return mmkvUtils.putValue(SP_APN_Selected, value);
    }

    /**
     * 获取 APN选择配置
     */
    public ApnBean getApnBean() {
        String value = mmkvUtils.getValue(SP_APN_Selected, "");
        // Returns null when nothing is selected or after clearApnBean.
        return gson.fromJson(value, ApnBean.class);
    }

    /**
     * 保存已注册过的Mac
     */
    public void saveZfbDeviceRegisterMac(String mac) {
        // An empty MAC is ignored. Otherwise the stored array is decoded, the address is appended
        // and the whole array is written back. There is no duplicate check, so calling twice with
        // the same MAC stores it twice, and isMacRegister still reports it as registered.
        if (StringUtils.isEmpty(mac)) return;
        String value = mmkvUtils.getValue(SP_ZfbDeviceRegister, "");
        ArrayList<String> macs = null;
        if (!StringUtils.isEmpty(value)) {
            // The TypeToken keeps the String element type so Gson returns an ArrayList of strings.
            macs = gson.fromJson(value, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        // Covers an empty entry and a stored JSON null, so there is always a list to append to.
        if (macs == null) {
            macs = new ArrayList<>();
        }
        macs.add(mac);
        value = this.gson.toJson(macs);
        mmkvUtils.putValue(SP_ZfbDeviceRegister, value);
    }

    public boolean isMacRegister(String mac) {
        // Decodes the same array that saveZfbDeviceRegisterMac writes and returns false when none
        // is stored. Matching uses String.equals, so a MAC written with different letter case
        // counts as a different device.
        String value = mmkvUtils.getValue(SP_ZfbDeviceRegister, "");
        ArrayList<String> macs = null;
        if (!StringUtils.isEmpty(value)) {
            macs = gson.fromJson(value, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        if (macs == null) return false;
        return macs.contains(mac);
    }

    /**
     * 获取手表上AI内容的最大长度
     */
    public int getRecordContentMaxLen() {
        // The default of 252 applies until setRecordContentMaxLen stores a value.
        return mmkvUtils.getValue(SP_AIWatchReceiveRecordContentMaxLen, 252);
    }

    /**
     * 设置手表上AI内容的最大长度
     */
    public boolean setRecordContentMaxLen(int maxLen) {

        // Any int is stored without a range check.
        return mmkvUtils.putValue(SP_AIWatchReceiveRecordContentMaxLen, maxLen);

    }

    /**
     * 获取手表表盘圆角半径
     */
    public int getWatchDialRadius() {
        // Returns 8 until setWatchDialRadius stores a value.
        return mmkvUtils.getValue(SP_WatchDial_Radius, 8);
    }

    /**
     * 设置手表表盘圆角半径
     */
    public boolean setWatchDialRadius(int radius) {

        // Any int is stored without a range check.
        return mmkvUtils.putValue(SP_WatchDial_Radius, radius);

    }

    /**
     * 保存AI 的TTS 的配置信息
     */
    public boolean setAITTSConfig(ArrayList<ArtTtsConfigInfo> ttsConfigInfos) {
        String value = gson.toJson(ttsConfigInfos);
        // There is no null check; null is stored as JSON null, which getAITTSConfig turns into an
        // empty list.
        return mmkvUtils.putValue(key_AI_TTS_Config, value);
    }

    /**
     * 获取AI 的TTS 的配置信息
     */
    public ArrayList<ArtTtsConfigInfo> getAITTSConfig() {
        String value = mmkvUtils.getValue(key_AI_TTS_Config, "");
        if (StringUtils.isEmpty(value)) return new ArrayList<>();
        Type listType = new TypeToken<ArrayList<ArtTtsConfigInfo>>() {
        }.getType();
        // Returns an empty list both for an empty entry and for a stored JSON null.
        ArrayList<ArtTtsConfigInfo> list = gson.fromJson(value, listType);
        return list == null ? new ArrayList<>() : list;
    }

    public boolean setImsiInfoBean(ImsiInfoBean imsiInfoBean) {
        // Replaces the stored IMSI bean. The APN MCC and MNC values are kept under their own keys,
        // not inside this bean.
        String value = gson.toJson(imsiInfoBean);
        return mmkvUtils.putValue(SP_Imsi_Info, value);
    }

    /**
     * 获取手表的IMSI信息，例如MCC/MNC等
     */
    public ImsiInfoBean getImsiInfoBean() {
        String value = mmkvUtils.getValue(SP_Imsi_Info, "");
        ImsiInfoBean imsiInfoBean = gson.fromJson(value, ImsiInfoBean.class);
        // A missing entry gives a new ImsiInfoBean.
        return imsiInfoBean == null ? new ImsiInfoBean() : imsiInfoBean;
    }

    /**
     * 保存当前的MCC值
     */
    public void setAPNMcc(String mcc) {
        // Stored as a plain string; clearData does not reset it.
        mmkvUtils.putValue(SP_APN_Mcc, mcc);
    }

    /**
     * 获取当前的MCC值
     */
    public String getAPNMcc() {
        // Returns an empty string when unset.
        return mmkvUtils.getValue(SP_APN_Mcc, "");
    }


    /**
     * 保存当前的MNC值
     */
    public void setAPNMnc(String mnc) {
        // Stored as a plain string; clearData does not reset it.
        mmkvUtils.putValue(SP_APN_Mnc, mnc);
    }

    /**
     * 获取当前的MNC值
     */
    public String getAPNMnc() {
        // Returns an empty string when unset.
        return mmkvUtils.getValue(SP_APN_Mnc, "");
    }

    /**
     * 清除APNS列表的数据
     */
    public boolean clearApnList() {
        // Called from clearData; getApnList then returns null.
        return mmkvUtils.putValue(SP_APN_List, "");
    }

    /**
     * 保存APNS列表的数据
     */
    public boolean setApnList(List<ApnBean> apnBeans) {
        String value = gson.toJson(apnBeans);
        // There is no null check; null is stored as JSON null, which also reads back as null.
        return mmkvUtils.putValue(SP_APN_List, value);
    }

    /**
     * 获取APNS列表的数据
     */
    public List<ApnBean> getApnList() {
        String value = mmkvUtils.getValue(SP_APN_List, "");
        // Returns null when nothing is stored or after clearApnList. Most other list getters here
        // return an empty list in that case.
        if (StringUtils.isEmpty(value)) return null;
        // The token uses the List interface, so Gson picks the concrete list class it creates.
        Type listType = new TypeToken<List<ApnBean>>() {
        }.getType();
        return gson.fromJson(value, listType);
    }

    /**
     * 保存当前的ICCID对应的FileVersion
     */
    public void setAPNSConfigFileVersion(String fileVersion) {
        mmkvUtils.putValue(SP_APNS_Config_FileVersion, fileVersion);
    }

    /**
     * 获取当前的ICCID对应的FileVersion
     * 默认值 8
     */
    public String getAPNSConfigFileVersion() {
        // The default "8" matches what clearAPNSConfigFileVersion writes, so a cleared value and a
        // never-set value read the same.
        return mmkvUtils.getValue(SP_APNS_Config_FileVersion, "8");
    }

    /**
     * 清除之前ICCID对应的FileVersion
     * 使用 默认值 8
     */
    public void clearAPNSConfigFileVersion() {
        // Writes the getter's default back instead of an empty string, so after clearing the
        // getter returns "8", not an empty string.
        mmkvUtils.putValue(SP_APNS_Config_FileVersion, "8");
    }

    /**
     * 保存下载遥控器列表对应的MAC
     */
    public void setRemoteControlDownloadMac(String mac) {
        // Stored as a plain string; clearRemoteControlKey resets it to empty.
        mmkvUtils.putValue(SP_Remote_Control_Download_Mac, mac);
    }

    /**
     * 获取下载遥控器列表对应的MAC
     */
    public String getRemoteControlDownloadMac() {
        return mmkvUtils.getValue(SP_Remote_Control_Download_Mac, "");
    }

    /**
     * 保存获取的密钥
     */
    public void setRemoteControlAudioKey(String key) {
        // getIrData reads this key to fill an IrData whose asr_key is empty.
        mmkvUtils.putValue(SP_Remote_Control_Audio_Key, key);
    }

    /**
     * 获取遥控器音频上传获取的密钥
     * 结果可能为 "" 空
     */
    public String getRemoteControlAudioKey() {
        // clearRemoteControlKey resets this to empty.
        return mmkvUtils.getValue(SP_Remote_Control_Audio_Key, "");
    }

    /**
     * 清除遥控器的key
     */
    public void clearRemoteControlKey() {
        // Resets both the download MAC and the audio key. After this, getIrData fills an empty
        // asr_key with an empty string.
        mmkvUtils.putValue(SP_Remote_Control_Download_Mac, "");
        mmkvUtils.putValue(SP_Remote_Control_Audio_Key, "");
    }

    /**
     * 保存芯迈IR数据
     */
    public boolean setIrData(IrData irData) {
        String value = gson.toJson(irData);
        // The IR data is stored separately from the audio key; getIrData combines the two when it
        // reads.
        return mmkvUtils.putValue(SP_IrData_Json, value);
    }

    /**
     * 清除芯迈IR数据
     */
    public boolean clearIrData() {
        // After this, getIrData builds a new IrData with the fixed compatible value.
        return mmkvUtils.putValue(SP_IrData_Json, "");
    }


    /**
     * 获取芯迈IR数据
     */
    public IrData getIrData() {
        String value = mmkvUtils.getValue(SP_IrData_Json, "");
        // An empty entry decodes to null, so a new IrData is created and given a fixed compatible
        // value.
        IrData irData = gson.fromJson(value, IrData.class);
        if (irData == null) {
            irData = new IrData();
            irData.setCompatible("1.3.0");
        }
        // An empty asr_key is filled from the separately stored audio key. The filled value exists
        // only on the returned object and is not written back, so the stored JSON keeps its empty
        // key.
        if (TextUtils.isEmpty(irData.getAsr_key())) {
            irData.setAsr_key(getRemoteControlAudioKey());
        }
        return irData;
    }

    /**
     * 保存芯迈远程遥控器列表数据
     */
    public boolean setRemoteControlList(List<RemoteControlDeviceBean> ttsConfigInfos) {
        // The whole downloaded list is replaced; there is no null check.
        String value = gson.toJson(ttsConfigInfos);
        return mmkvUtils.putValue(SP_Remote_Control_Device, value);
    }

    /**
     * 获取下载的遥控器数据
     * 可能为null
     */
    public List<RemoteControlDeviceBean> getRemoteControlList() {
        String value = mmkvUtils.getValue(SP_Remote_Control_Device, "");
        // Returns null when nothing is stored; callers must check for null before iterating.
        if (StringUtils.isEmpty(value)) return null;
        Type listType = new TypeToken<List<RemoteControlDeviceBean>>() {
        }.getType();
        // A stored JSON null also gives null.
        return gson.fromJson(value, listType);
    }

    /**
     * 保存获取到手表端的支持的遥控器设备
     */
    public boolean setRemoteControlSupportDevice(RemoteControlSupportDevice device) {
        // Replaces the stored bean describing which remote-control devices the watch supports.
        String value = gson.toJson(device);
        return mmkvUtils.putValue(SP_Remote_Control_Support_Device, value);
    }

    /**
     * 获取手表端的支持的遥控器设备
     */
    @NotNull
    public RemoteControlSupportDevice getRemoteControlSupportDevice() {
        String value = mmkvUtils.getValue(SP_Remote_Control_Support_Device, "");
        RemoteControlSupportDevice device = gson.fromJson(value, RemoteControlSupportDevice.class);
        // A missing entry gives a new RemoteControlSupportDevice.
        return device == null ? new RemoteControlSupportDevice() : device;
    }

    /**
     * 设置是否显示远程遥控器弹窗
     */
    public void setShowRemoteControlDialog(boolean noAlert) {
        // The argument is stored exactly as given under the key that showRemoteControlDialog
        // reads, so passing false makes that getter return false.
        mmkvUtils.putValue(SP_Remote_Control_Show_Dialog, noAlert);
    }

    /**
     * 是否显示芯迈的蓝牙连接的遥控器弹窗
     */
    public boolean showRemoteControlDialog() {
        // Returns true until a value is stored, so the dialog is shown by default.
        return mmkvUtils.getValue(SP_Remote_Control_Show_Dialog, true);
    }

    /**
     * 设置特殊形状手表的遮罩的文件路径
     */
    public void setSpecialShapeMaskPath(String mackPath) {
        // The path is stored as given; clearSpecialShapeMaskPath resets it to empty.
        mmkvUtils.putValue(SP_Special_Shape_Mask_Path, mackPath);
    }

    /**
     * 获取特殊形状手表的遮罩的文件路径,如果为空就需要重新下载
     */
    public String getSpecialShapeMaskPath() {
        // Returns an empty string when unset or after clearSpecialShapeMaskPath, which clearData
        // calls.
        return mmkvUtils.getValue(SP_Special_Shape_Mask_Path, "");
    }

    /**
     * 清理芯迈的内置支持遥控器数据
     */
    public void clearRemoteControlBuiltInModels() {
        // Called from clearData; the getter then returns an empty string.
        mmkvUtils.putValue(SP_Remote_Control_BuiltIn, "");
    }

    /**
     * 保存芯迈的内置支持遥控器数据
     */
    public void setRemoteControlBuiltInModels(String models) {
        // The models are stored as one plain string with no JSON encoding.
        mmkvUtils.putValue(SP_Remote_Control_BuiltIn, models);
    }

    /**
     * 获取芯迈的内置支持遥控器数据
     */
    public String getRemoteControlBuiltInModels() {
        // Returns an empty string when unset or cleared.
        return mmkvUtils.getValue(SP_Remote_Control_BuiltIn, "");
    }

    /**
     * 清除特殊形状手表的遮罩的文件路径
     */
    public void clearSpecialShapeMaskPath() {
        // Called from clearData.
        mmkvUtils.putValue(SP_Special_Shape_Mask_Path, "");
    }

    /**
     * 设置运动轨迹上传设置
     */
    public boolean setActivityTrackSetting(GpsTimeFrequencyBean bean) {
        // Replaces the stored track-recording settings.
        return mmkvUtils.putValue(SP_Activity_Track_Setting, gson.toJson(bean));
    }

    /**
     * 获取运动轨迹上传设置
     */
    @NotNull
    public GpsTimeFrequencyBean getActivityTrackSetting() {
        String value = mmkvUtils.getValue(SP_Activity_Track_Setting, "");
        GpsTimeFrequencyBean bean = gson.fromJson(value, GpsTimeFrequencyBean.class);
        // A missing entry gives a new GpsTimeFrequencyBean.
        return bean == null ? new GpsTimeFrequencyBean() : bean;
    }

    /**
     * 离线电子烟的模式
     */
    public int getVapourModel() {
        // Returns 0 when unset, which is the same value clearVapourModel writes.
        return mmkvUtils.getValue(SP_Vapour_Model_Selected, 0);
    }


    /**
     * 离线电子烟的模式,默认为0
     */
    public boolean setVapourModel(int model) {

        // Any int is stored without a range check.
        return mmkvUtils.putValue(SP_Vapour_Model_Selected, model);
    }

    /**
     * 清除当前电子烟的模式,恢复为0
     */
    public boolean clearVapourModel() {
        // Delegates to setVapourModel, so clearing stores 0 rather than an empty string.
        return setVapourModel(0);
    }

    /**
     * 离线电子烟的功率配置信息
     */
    public boolean setVapourPower(VapourPowerBean powerBean) {
        // Replaces the stored power bean.
        return mmkvUtils.putValue(SP_Vapour_Power, gson.toJson(powerBean));
    }

    /**
     * 获取电子烟的功率
     */
    @NotNull
    public VapourPowerBean getVapourPower() {
        String value = mmkvUtils.getValue(SP_Vapour_Power, "");
        VapourPowerBean bean = gson.fromJson(value, VapourPowerBean.class);
        // A missing or cleared entry gives a new VapourPowerBean.
        return bean == null ? new VapourPowerBean() : bean;
    }

    public boolean clearVapourPower() {
        // Called from clearData; the getter then returns a default bean.
        return mmkvUtils.putValue(SP_Vapour_Power, "");
    }

    /**
     * 设置电子烟模式
     */
    public boolean setVapourModeBean(VapourModeBean vapourModeBean) {
        // Stored under a different key from the int mode read by getVapourModel; the two are set
        // independently.
        return mmkvUtils.putValue(SP_Vapour_Mode, gson.toJson(vapourModeBean));
    }

    /**
     * 获取电子烟模式
     */
    @NotNull
    public VapourModeBean getVapourModeBean() {
        String value = mmkvUtils.getValue(SP_Vapour_Mode, "");
        VapourModeBean bean = gson.fromJson(value, VapourModeBean.class);
        // A missing or cleared entry gives a new VapourModeBean.
        return bean == null ? new VapourModeBean() : bean;
    }

    /**
     * 清除电子烟模式
     */
    public boolean clearVapourModeBean() {
        // Called from clearData.
        return mmkvUtils.putValue(SP_Vapour_Mode, "");
    }


    /**
     * 设置是否是第一次启动App
     */
    public void setSPAppFirstStart(boolean isFirstStart) {
        // Does nothing before init instead of throwing.
        if (mmkvUtils == null) return;
        mmkvUtils.putValue(SP_App_First_Start, isFirstStart);
    }

    /**
     * 是否是第一次启动App
     */
    public boolean isSPAppFirstStart() {
        if (mmkvUtils == null) return false;
        // Returns false before init; after init, an unset flag reads as true.
        return mmkvUtils.getValue(SP_App_First_Start, true);
    }

    /**
     * 保存后台返回的AdsConfig的广告配置信息
     */
    public boolean setAdsConfig(AdsConfigRes adsConfigRes) {
        // Replaces the stored ads configuration as a whole.
        return mmkvUtils.putValue(SP_Ads_Config, gson.toJson(adsConfigRes));
    }

    /**
     * 获取后台返回的AdsConfig的广告配置信息
     */
    @NotNull
    public AdsConfigRes getAdsConfig() {
        String value = mmkvUtils.getValue(SP_Ads_Config, "");
        AdsConfigRes res = gson.fromJson(value, AdsConfigRes.class);
        // A missing or cleared entry gives a new AdsConfigRes.
        return res == null ? new AdsConfigRes() : res;
    }

    /**
     * 清除后台返回的AdsConfig的广告配置信息
     */
    public boolean clearAdsConfig() {
        // After this, getAdsConfig returns a default AdsConfigRes.
        return mmkvUtils.putValue(SP_Ads_Config, "");
    }


    /**
     * 保存今日显示过多次热启动界面
     */
    public boolean setHotAdsShowed(AdsShowBean bean) {
        // The hot-start and cold-start display records use separate keys, so each one is saved and
        // cleared on its own.
        return mmkvUtils.putValue(SP_ShowHotAds_Day, gson.toJson(bean));
    }

    /**
     * 获取今日显示过多次热启动界面
     */
    @NotNull
    public AdsShowBean getHotAdsShowed() {
        String value = mmkvUtils.getValue(SP_ShowHotAds_Day, "");
        AdsShowBean bean = gson.fromJson(value, AdsShowBean.class);
        // A missing or cleared entry gives a new AdsShowBean.
        return bean == null ? new AdsShowBean() : bean;
    }

    /**
     * 清除今日显示过多次热启动界面
     */
    public boolean clearHotAdsShowed() {
        // After this, getHotAdsShowed returns a new AdsShowBean.
        return mmkvUtils.putValue(SP_ShowHotAds_Day, "");
    }

    /**
     * 保存今日显示过多次冷启动界面
     */
    public boolean setColdAdsShowed(AdsShowBean bean) {
        // Replaces the stored cold-start display record.
        return mmkvUtils.putValue(SP_ShowColdAds_Day, gson.toJson(bean));
    }

    /**
     * 获取今日显示过多次冷启动界面
     */
    @NotNull
    public AdsShowBean getColdAdsShowed() {
        String value = mmkvUtils.getValue(SP_ShowColdAds_Day, "");
        AdsShowBean bean = gson.fromJson(value, AdsShowBean.class);
        // A missing or cleared entry gives a new AdsShowBean.
        return bean == null ? new AdsShowBean() : bean;
    }

    /**
     * 清除今日显示过多次冷启动界面
     */
    public boolean clearColdAdsShowed() {
        // After this, getColdAdsShowed returns a new AdsShowBean.
        return mmkvUtils.putValue(SP_ShowColdAds_Day, "");
    }


    /**
     * 清除数据
     */
    public void clearData() {
        // Resets only the keys listed in this method. The binding device, user, watch, unit and
        // most reminder settings stay stored. The phone state is written back to true rather than
        // cleared.
        setSPPhoneStateIdle(true);//是否手机状态为空闲
        clearAIWatchDialPushedList(); //app推送过的表盘列表
        clearAddressBook(); //手表通讯录
        clearNfcCardList();//清除nfc卡列表
        clearSpecialShapeMaskPath();//清除特殊形状手表的遮罩的文件路径
        // Resets the download MAC as well as the audio key.
        clearRemoteControlKey(); //清除远程遥控的密钥
        clearRemoteControlBuiltInModels();//清除内置电视遥控器型号
        // Stores 0 rather than an empty string, matching the getter's default.
        clearVapourModel();//电子烟的模式
        clearVapourModeBean();//电子烟模式
        clearVapourPower();//电子烟的功率
        //APNS配置文件
        clearAPNSConfigFileVersion(); //ICCID对应的fileVersion
        clearApnList(); //APNS配置文件列表
        clearApnBean(); //已选中的APNS配置文件数据
    }
}
