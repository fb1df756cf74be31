package com.rd.rdnordic.bean.type;

/**
 * Each constant names one kind of device data or event, going by its label. No explicit codes are
 * assigned, so anything keyed on ordinal() or name() changes if constants are reordered or
 * renamed.
 */
public enum NordicBeanEnum {
    FirmwareComplete,// 升级完成或取消后恢复使用
    WatchInfo,// 手表信息
    WatchSetting,// 手表设置
    WatchSettingPush,// 手表设置推送
    BrightTimeList,//屏幕常亮时长列表
    Battery,// 充电状态
    FindPhone,// 找手机
    Music,// 音乐控制
    Camera,// 远程拍照
    WatchDial,// 手表表盘背景
    Unit,// 单位
    AlarmClock,//闹钟
    Headset,//耳机
    Step,// 步数
    /**
     * Constants ending in Part mark split-packet data. Most directly follow their whole-record
     * constant, such as Step then StepPart, but SportPart has no plain Sport.
     */
    StepPart,// 步数分包
    Sleep,// 睡眠
    SportPart,// 运动详情
    HeartRate,// 心率
    HeartRatePart,// 心率分包
    BP,// 血压
    BpPart,// 血压分包
    BO,// 血氧
    BoPart,// 血氧分包
    Temp,// 体温
    TempPart,// 体温分包
    Breathe,// 呼吸
    BreathePart,// 呼吸分包
    BreatheInfo,// 呼吸训练信息
    Ecg,// 心电图
    EcgPart,// 心电图分包
    EcgSet,// 心电图相关设定
    EcgSetInfo,// 心电图算法参数
    AddressBookPush,// 手动推送通讯录
    AddressBookGet,// 读取通讯录
    BlePhoneCall,// 蓝牙通话
    QrCodeAppList,// 二维码应用列表
    PushFileStart,// 开始推送文件
    BTInfo,// 设置蓝牙连接
    SetBleInfo,// 设置蓝牙名称、型号
    MenstrualCycle,// 经期
    TakeMedicine,// 吃药
    Sync,// 同步完成回调
    AppActive,// APP激活后回调，用于清屏等
    AskDebug,// Debug
    AskDebugComplete,// Debug
    NordicBean,// nordic flash升级实体类
    AtitudePressure,// 海拔气压
    BSAutoMonitor,// 自动血糖
    BSCalibration,// 血糖校准
    BS,// 血糖
    BsPart,// 血糖分包
    BsMeaSure,// 血糖测量
    Met,// 代谢数据
    MetPart,// 代谢分包
    BB, //防丢模式 关 开 声音
    BBS, //ANCS自动提示设置
    SingleWatchDial, //单张表盘发送
    Firmversion, //获取表盘版本号
    SupportNotificationApp, //读取通知表盘是否支持app提示列表长度
    AliAgent,//阿里认证
    PayCertState,//阿里支付认证状态
    AliAgentCertStateResp,//阿里手表认证状态回复
    AliAgentDataResp,//阿里手表认证传递数据回复
    SmsFastReply,//短信快速回复短语
    WatchMusic,//手表内音乐控制
    DeviceWeatherResp,//手表日常天气回复
    FileTransferResp,//文件传输回复
    PhotoAlbumResp,//相册列表
    DeviceEnableNotification,//手表每日通知提示设置
    DeviceMac,//MAC设置
    WriteMacResp,
    WatchRecordType,//手表记录类型控制
    AIWatchDialResp,//获取AI表盘回复概要
    RecordStatus,//记录类型继续和停止回复
    ImsiInfoResp,// 获取4G模块IMSI
    ModuleStatus,// 获取4G模块状态
    RemoteControlList,// 多媒体遥控器列表
    RemoteControlAsr,// 多媒体遥控器语音控制
    AllDayGpsData,// 全天候GPS运动数据
    GpsTimeFrequency,// GPS定位打点时间间隔
    Vapour,// 电子烟
    VapourMode,// 电子烟模式
    VapourPower,// 电子烟功率
    VapourRemaining,// 电子烟剩余功率
    VapourPart,// 电子烟分段
    WatchControl3DNavi,// 3D地图实时导航
}
