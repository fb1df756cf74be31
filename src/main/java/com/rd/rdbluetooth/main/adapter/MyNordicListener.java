/*
 * Turns Bluetooth connection changes and decoded device packets into app state. That state is the
 * connection status on the adapter's shared deviceEvent, settings in BleSpUtils, history rows in
 * the Watch*DB helpers, and events posted on the event bus. onConnectChange checks the reported
 * link against the bound device and disconnects one that does not match, except during an upgrade
 * reconnect. onAgmReceive picks a branch by each packet's NordicBeanEnum. A WatchInfo packet fills
 * watchInfoBean, which nordicSynAllData and syncData need. Platforms 3 and 5 first ask whether the
 * firmware is complete and only sync once a FirmwareComplete packet reports true.
 */
package com.rd.rdbluetooth.main.adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.AutoHeartBean;
import com.rd.rdbluetooth.bean.AutoMonitorBsBean;
import com.rd.rdbluetooth.bean.BSCalibrationBean;
import com.rd.rdbluetooth.bean.BreatheSetBean;
import com.rd.rdbluetooth.bean.ClockBean;
import com.rd.rdbluetooth.bean.DrinkingBean;
import com.rd.rdbluetooth.bean.FirmversionBean;
import com.rd.rdbluetooth.bean.GpsTimeFrequencyBean;
import com.rd.rdbluetooth.bean.HandBrightBean;
import com.rd.rdbluetooth.bean.ImsiInfoBean;
import com.rd.rdbluetooth.bean.MenstrualBean;
import com.rd.rdbluetooth.bean.NoDisturbingBean;
import com.rd.rdbluetooth.bean.NotificationAppBean;
import com.rd.rdbluetooth.bean.PhotoAlbumResolutionBean;
import com.rd.rdbluetooth.bean.QrAppListBean;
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
import com.rd.rdbluetooth.bean.event.BatteryEvent;
import com.rd.rdbluetooth.event.AIWatchDialEvent;
import com.rd.rdbluetooth.event.ActivityTrackSettingEvent;
import com.rd.rdbluetooth.event.DeviceMacEvent;
import com.rd.rdbluetooth.event.DeviceRecordEvent;
import com.rd.rdbluetooth.event.EcgEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.FileTransferEvent;
import com.rd.rdbluetooth.event.FourthGenerationFotaEvent;
import com.rd.rdbluetooth.event.FourthGenerationStatusEvent;
import com.rd.rdbluetooth.event.ImsiInfoEvent;
import com.rd.rdbluetooth.event.MusicEvent;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.event.RealDataEvent;
import com.rd.rdbluetooth.event.RecordStatusEvent;
import com.rd.rdbluetooth.event.RemoteControlListEvent;
import com.rd.rdbluetooth.event.SmsEvent;
import com.rd.rdbluetooth.event.VapourModeEvent;
import com.rd.rdbluetooth.event.VapourPowerEvent;
import com.rd.rdbluetooth.event.VapourRemaingEvent;
import com.rd.rdbluetooth.event.WatchControl3DNaviEvent;
import com.rd.rdbluetooth.event.WriteMacEvent;
import com.rd.rdbluetooth.main.WatchSendUtils;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdbluetooth.utils.UnitEnum;
import com.rd.rdlitepal.bean.history.EcgDataBean;
import com.rd.rdlitepal.bean.history.EcgHrDataBean;
import com.rd.rdlitepal.bean.table.BOBean;
import com.rd.rdlitepal.bean.table.BPBean;
import com.rd.rdlitepal.bean.table.BSBean;
import com.rd.rdlitepal.bean.table.BreatheBean;
import com.rd.rdlitepal.bean.table.EcgBean;
import com.rd.rdlitepal.bean.table.GpsPartBean;
import com.rd.rdlitepal.bean.table.GsmPartBean;
import com.rd.rdlitepal.bean.table.HeartRateBean;
import com.rd.rdlitepal.bean.table.MetBean;
import com.rd.rdlitepal.bean.table.MetPartBean;
import com.rd.rdlitepal.bean.table.SleepBean;
import com.rd.rdlitepal.bean.table.SportBean;
import com.rd.rdlitepal.bean.table.StepBean;
import com.rd.rdlitepal.bean.table.StepPartBean;
import com.rd.rdlitepal.bean.table.TempBean;
import com.rd.rdlitepal.bean.table.VapourBean;
import com.rd.rdlitepal.bean.table.WifiPartBean;
import com.rd.rdlitepal.db.WatchBoDB;
import com.rd.rdlitepal.db.WatchBpDB;
import com.rd.rdlitepal.db.WatchBreatheDB;
import com.rd.rdlitepal.db.WatchBsDB;
import com.rd.rdlitepal.db.WatchEcgDB;
import com.rd.rdlitepal.db.WatchGpsDB;
import com.rd.rdlitepal.db.WatchHeartDB;
import com.rd.rdlitepal.db.WatchMetDB;
import com.rd.rdlitepal.db.WatchSleepDB;
import com.rd.rdlitepal.db.WatchSportDB;
import com.rd.rdlitepal.db.WatchStepDB;
import com.rd.rdlitepal.db.WatchTempDB;
import com.rd.rdlitepal.db.WatchVapourDB;
import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdnordic.bean.agreement.AIWatchDailRespBean;
import com.rd.rdnordic.bean.agreement.AllDayGpsBean;
import com.rd.rdnordic.bean.agreement.BaseStationInfo;
import com.rd.rdnordic.bean.agreement.DeviceMacBean;
import com.rd.rdnordic.bean.agreement.DeviceVapourModeBean;
import com.rd.rdnordic.bean.agreement.DeviceVapourPowerBean;
import com.rd.rdnordic.bean.agreement.DeviceVapourRemainingBean;
import com.rd.rdnordic.bean.agreement.FileStartTransferRespBean;
import com.rd.rdnordic.bean.agreement.ImsiInfoRespBean;
import com.rd.rdnordic.bean.agreement.ModuleStatusBean;
import com.rd.rdnordic.bean.agreement.NordicAddBookPushBean;
import com.rd.rdnordic.bean.agreement.NordicAlarmClockBean;
import com.rd.rdnordic.bean.agreement.NordicAliAgentBean;
import com.rd.rdnordic.bean.agreement.NordicAtitudePressureBean;
import com.rd.rdnordic.bean.agreement.NordicBSAutoMonitorBean;
import com.rd.rdnordic.bean.agreement.NordicBSCalibrationBean;
import com.rd.rdnordic.bean.agreement.NordicBTInfo;
import com.rd.rdnordic.bean.agreement.NordicBatteryBean;
import com.rd.rdnordic.bean.agreement.NordicBean;
import com.rd.rdnordic.bean.agreement.NordicBlePhoneCallBean;
import com.rd.rdnordic.bean.agreement.NordicBoBean;
import com.rd.rdnordic.bean.agreement.NordicBoPartBean;
import com.rd.rdnordic.bean.agreement.NordicBpBean;
import com.rd.rdnordic.bean.agreement.NordicBpPartBean;
import com.rd.rdnordic.bean.agreement.NordicBreatheBean;
import com.rd.rdnordic.bean.agreement.NordicBreathePartBean;
import com.rd.rdnordic.bean.agreement.NordicBreatheSetInfoBean;
import com.rd.rdnordic.bean.agreement.NordicBrightTimeListBean;
import com.rd.rdnordic.bean.agreement.NordicBsBean;
import com.rd.rdnordic.bean.agreement.NordicBsMeasureBean;
import com.rd.rdnordic.bean.agreement.NordicBsPartBean;
import com.rd.rdnordic.bean.agreement.NordicCameraBean;
import com.rd.rdnordic.bean.agreement.NordicEcgBean;
import com.rd.rdnordic.bean.agreement.NordicEcgPartBean;
import com.rd.rdnordic.bean.agreement.NordicEcgSetBean;
import com.rd.rdnordic.bean.agreement.NordicEcgSetInfoBean;
import com.rd.rdnordic.bean.agreement.NordicFindPhoneBean;
import com.rd.rdnordic.bean.agreement.NordicFirmComBean;
import com.rd.rdnordic.bean.agreement.NordicFirmversionBean;
import com.rd.rdnordic.bean.agreement.NordicGpsPartBean;
import com.rd.rdnordic.bean.agreement.NordicGpsTimeFrequencyBean;
import com.rd.rdnordic.bean.agreement.NordicHeartRateBean;
import com.rd.rdnordic.bean.agreement.NordicHeartRatePartBean;
import com.rd.rdnordic.bean.agreement.NordicMenstrualCycleBean;
import com.rd.rdnordic.bean.agreement.NordicMetBean;
import com.rd.rdnordic.bean.agreement.NordicMetPartBean;
import com.rd.rdnordic.bean.agreement.NordicMusicBean;
import com.rd.rdnordic.bean.agreement.NordicNotificationAppBean;
import com.rd.rdnordic.bean.agreement.NordicQrCodeAppListBean;
import com.rd.rdnordic.bean.agreement.NordicSetBleInfoBean;
import com.rd.rdnordic.bean.agreement.NordicSingleWatchDialBean;
import com.rd.rdnordic.bean.agreement.NordicSleepBean;
import com.rd.rdnordic.bean.agreement.NordicSportPartBean;
import com.rd.rdnordic.bean.agreement.NordicStepBean;
import com.rd.rdnordic.bean.agreement.NordicStepPartBean;
import com.rd.rdnordic.bean.agreement.NordicSyncBean;
import com.rd.rdnordic.bean.agreement.NordicTakeMedicineBean;
import com.rd.rdnordic.bean.agreement.NordicTempBean;
import com.rd.rdnordic.bean.agreement.NordicTempPartBean;
import com.rd.rdnordic.bean.agreement.NordicUnitBean;
import com.rd.rdnordic.bean.agreement.NordicVapourPartBean;
import com.rd.rdnordic.bean.agreement.NordicWatchDialBean;
import com.rd.rdnordic.bean.agreement.NordicWatchInfoBean;
import com.rd.rdnordic.bean.agreement.NordicWatchMusicBean;
import com.rd.rdnordic.bean.agreement.NordicWatchSettingBean;
import com.rd.rdnordic.bean.agreement.NordicWatchSettingPushBean;
import com.rd.rdnordic.bean.agreement.PayCertStateBean;
import com.rd.rdnordic.bean.agreement.PhotoAlbumResolutionRespBean;
import com.rd.rdnordic.bean.agreement.RecordStatusBean;
import com.rd.rdnordic.bean.agreement.RemoteControlAsrBean;
import com.rd.rdnordic.bean.agreement.RemoteControlListBean;
import com.rd.rdnordic.bean.agreement.RemoteControlSupportDevice;
import com.rd.rdnordic.bean.agreement.SmsFastReplyBean;
import com.rd.rdnordic.bean.agreement.WatchControl3DNaviBean;
import com.rd.rdnordic.bean.agreement.WatchRecordTypeBean;
import com.rd.rdnordic.bean.agreement.WriteMacRespBean;
import com.rd.rdnordic.bean.other.NordicAutoHeartBean;
import com.rd.rdnordic.bean.other.NordicClockBean;
import com.rd.rdnordic.bean.other.NordicDrinkingBean;
import com.rd.rdnordic.bean.other.NordicHandBrightBean;
import com.rd.rdnordic.bean.other.NordicNoDisturbingBean;
import com.rd.rdnordic.bean.other.NordicPhoneSettingBean;
import com.rd.rdnordic.bean.other.NordicRemindModelBean;
import com.rd.rdnordic.bean.other.NordicSedentaryBean;
import com.rd.rdnordic.bean.other.NordicUserBean;
import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdnordic.listener.BleAgmListener;
import com.rd.rdnordic.platform.jieli.JLUpgradeManager;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;
import com.rd.rdutils.music.MusicUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each public method implements a BleAgmListener callback. All side effects go through the
 * BleAdapter passed in, whose deviceEvent is read and changed in place. Apart from watchInfoBean,
 * this listener keeps no connection state of its own.
 */
public class MyNordicListener implements BleAgmListener {
    /**
     * The adapter that owns the connection. The callbacks here read and change its deviceEvent,
     * bleAgmHelper, service and sync flags, so this listener is only as current as that object.
     */
    private final BleAdapter adapter;
    private final static String TAG = "MyNordicListener";
    /**
     * A single Gson instance, used only in the EcgPart branch. It parses the sample and heart-rate
     * JSON stored on an EcgBean and writes the merged result back.
     */
    private final Gson gson = new Gson();
    /**
     * The last WatchInfo packet received, and null until one arrives. syncData returns early while
     * it is null, and nordicSynAllData reads its firmware platform directly, so data sync cannot
     * start before WatchInfo.
     */
    private NordicWatchInfoBean watchInfoBean;
    /**
     * The BleSpUtils singleton, captured once at construction. Several branches also reach the
     * same store through BleSpUtils.getInstance().
     */
    private final BleSpUtils spUtils;

    /**
     * Only stores the adapter and the preferences helper; nothing is sent to the device and no
     * state is read here.
     */
    public MyNordicListener(BleAdapter adapter) {
        this.adapter = adapter;
        spUtils = BleSpUtils.getInstance();
    }

    /**
     * 判断当前连接的设备是否匹配
     */
    private boolean isCorrectDevice(String deviceName, String devicesAddress, BleBase base) {
        // Needs both strings non-empty and the helper's address equal to the bound BleBase
        // address. The name is only tested for emptiness, never compared. Example: a matching
        // address with an empty name gives false, so onConnectChange disconnects that link.
        return !StringUtils.isEmpty(devicesAddress) && !StringUtils.isEmpty(deviceName) && devicesAddress.equals(base.getAddress());
    }

    /**
     * Maps the helper's connection code onto the stored BleStatus: -1 stays -1, 1 becomes 0, 2
     * becomes 1 and 3 becomes 2. State 3 is set later, in the WatchInfo branch. Code 0 asks for a
     * disconnect instead of changing state, and any other code falls through the switch with no
     * effect.
     */
    @Override
    public void onConnectChange(int i) {
        // With no bound device there is no status object to update, so every connection change is
        // ignored.
        if (adapter.deviceEvent == null) return; //未绑定设备

        BleBase agmDevices = adapter.deviceEvent.getBleBase();
        // Only BleBase entries flagged by isMcuAgmDevice are handled here. Other kinds return
        // before the helper is queried.
        if (agmDevices == null || !agmDevices.isMcuAgmDevice()) {
            return;
        }

        // The address and name of the link that changed, as the helper reports them.
        // isCorrectDevice compares them with the bound device in cases 1 to 3.
        String deviceAddress = adapter.bleAgmHelper.getDevicesAddress();
        String deviceName = adapter.bleAgmHelper.getDeviceName();

        switch (i) {
            case -1:
                // A -1 code is copied straight into the status and posted without any address
                // check.
                adapter.deviceEvent.getBleStatus().setState(-1);

                adapter.postDeviceEvent(adapter.deviceEvent);
                break;

            case 0:
                // Code 0 only asks the helper to disconnect. The stored status is left as it was,
                // and nothing is posted.
                adapter.bleAgmHelper.disconnectDevice(2000);
                break;

            case 1:
                // Code 1, logged as CONNECTING. Status 0 is posted only when the link belongs to
                // the bound device; any other address leads to the exception check below or a
                // disconnect.
                if (isCorrectDevice(deviceName, deviceAddress, agmDevices)) {
                    adapter.deviceEvent.getBleStatus().setState(0);

                    adapter.postDeviceEvent(adapter.deviceEvent);
                } else {
                    // While JLUpgradeManager reports an upgrade in progress on an isJieLiDevice
                    // device, a mismatched link is left connected, only a warning is logged, and
                    // nothing is posted. The same exception appears in cases 2 and 3.
                    if (agmDevices.isJieLiDevice() && JLUpgradeManager.getInstance().isUpgrade()) {
                        LogUtils.w(TAG + " " + "CONNECTING 杰里OTA回连设备！ deviceAddress:" + deviceAddress);
                        return;
                    }

                    // A mismatched link outside an upgrade is dropped. Cases 1, 2 and 3 each pass
                    // their own code to disconnectDevice (2001, 2002, 2003).
                    adapter.bleAgmHelper.disconnectDevice(2001);
                }
                break;

            case 2:
                // Code 2, logged as CONNECTED. For the bound device, status 1 is set and the
                // helper's name replaces the stored BleBase name before the event is posted, so
                // receivers see the current name.
                if (isCorrectDevice(deviceName, deviceAddress, agmDevices)) {
                    adapter.deviceEvent.getBleStatus().setState(1);
                    adapter.deviceEvent.getBleBase().setName(deviceName);

                    adapter.postDeviceEvent(adapter.deviceEvent);
                } else {
                    if (agmDevices.isJieLiDevice() && JLUpgradeManager.getInstance().isUpgrade()) {
                        LogUtils.w(TAG + " " + "CONNECTED 杰里OTA回连设备！ deviceAddress:" + deviceAddress);
                        return;
                    }

                    adapter.bleAgmHelper.disconnectDevice(2002);
                }
                break;

            case 3:
                // Code 3, logged as AUTHENTICATED. Status 2 is posted first; sync through the
                // adapter is started only after that.
                if (isCorrectDevice(deviceName, deviceAddress, agmDevices)) {
                    adapter.deviceEvent.getBleStatus().setState(2);
                    adapter.postDeviceEvent(adapter.deviceEvent);

                    // For isJieLiDevice devices, setSendDataDelay(true, 30L) runs before
                    // startSyncWatchData, so the delay is already in effect for the first commands
                    // of the sync.
                    if (agmDevices.isJieLiDevice()) {
                        adapter.setSendDataDelay(true, 30L);
                    }
                    adapter.startSyncWatchData();
                } else {
                    if (agmDevices.isJieLiDevice() && JLUpgradeManager.getInstance().isUpgrade()) {
                        LogUtils.w(TAG + " " + "AUTHENTICATED 杰里OTA回连设备！ deviceAddress:" + deviceAddress);
                        return;
                    }

                    adapter.bleAgmHelper.disconnectDevice(2003);
                }
                break;
        }
    }

    /**
     * Branches on the packet's enum and casts the packet to the matching bean type. Each branch
     * stores data in preferences or the database, posts an event, or both. An enum with no case
     * falls through the switch and does nothing.
     */
    @Override
    public void onAgmReceive(NordicBean nordicBean) {
        // Packets that arrive with no bound device are dropped before any cast or log.
        if (adapter.deviceEvent == null) {
            return;
        }
        // The bare NordicBean enum has no typed payload to store, so it is skipped before logging.
        if (nordicBean.getBeanEnum() == NordicBeanEnum.NordicBean) {
            return;
        }

        //已配对的设备
        BleBase agmBase = adapter.deviceEvent.getBleBase();
        // Every database row written below is keyed by this address. Packets are dropped when the
        // base is missing or the address is empty, so no row is saved without an address.
        if (agmBase == null) return;

        String address = agmBase.getAddress();
        if (StringUtils.isEmpty(address)) {
            return;
        }

        // Logs max and index for every packet. The *Part branches compare these two counters to
        // decide when a multi-packet transfer has ended.
        LogUtils.d("onReceive nordicBean:" + nordicBean.getBeanEnum().name() + "  max:" + nordicBean.getMax() + "  index" + nordicBean.getIndex());

        switch (nordicBean.getBeanEnum()) {
            case Battery:
                // The battery report goes out through adapter.postDeviceEvent, not EventUtils.
                // batteryGetted is set to true on every battery packet, whatever the level.
                NordicBatteryBean nordicBatteryBean = (NordicBatteryBean) nordicBean;
                BatteryEvent batteryEvent = new BatteryEvent();
                batteryEvent.setBattery(nordicBatteryBean.getBattery());
                batteryEvent.setBatteryLevel(nordicBatteryBean.getBatteryLevel());
                batteryEvent.setBatteryState(nordicBatteryBean.getBatteryState());
                batteryEvent.setLowPower(nordicBatteryBean.isLowPower());
                batteryEvent.setBatteryGetted(true);
                adapter.postDeviceEvent(batteryEvent);
                break;
            case WatchInfo:
                // Kept in the field because syncData and nordicSynAllData read it later, including
                // from the FirmwareComplete branch.
                watchInfoBean = (NordicWatchInfoBean) nordicBean;

                adapter.deviceEvent.getBleBase().setFirmwareVersionInfo(watchInfoBean.getFirmwareVersionInfo());
                adapter.deviceEvent.getBleBase().setFirmwarePlatform(watchInfoBean.getFirmwarePlatform());
                // The platform is set up twice from the same packet: once on the live deviceEvent,
                // and once on a new DevicePlatform that is persisted. The stored copy is therefore
                // a separate object from the event's.
                adapter.deviceEvent.getDevicePlatform().initPlatformNordic(watchInfoBean);
                DevicePlatform driver = new DevicePlatform();
                driver.initPlatformNordic(watchInfoBean);
                BleSpUtils.getInstance().setDevicePlatform(driver);

                // State 3 follows the 2 set at authentication in onConnectChange, and is reached
                // only after device info has arrived.
                adapter.deviceEvent.getBleStatus().setState(3);
                adapter.postDeviceEvent(adapter.deviceEvent);

                // The adapter's no-data reconnect is removed as soon as device info has arrived,
                // whether or not sync starts next.
                adapter.removeNotReceiveDataReconnect();
                // When isNeedBleBond returns true for the device's bond flag, sync is not started
                // from this packet.
                if (!adapter.isNeedBleBond(watchInfoBean.isBleBond())) {
                    nordicSynAllData();
                }
                break;
            case FirmwareComplete:
                // The completeness flag is stored on BleBase before onGetFirmwareSuccess runs. On
                // platforms 3 and 5, nordicSynAllData sends getFirmwareComplete instead of
                // syncing, and sync resumes from this branch.
                NordicFirmComBean firmComBean = (NordicFirmComBean) nordicBean;
                adapter.deviceEvent.getBleBase().setFirmwareComplete(firmComBean.isFirmwareComplete());
                onGetFirmwareSuccess(firmComBean);
                break;
            case DeviceMac:
                DeviceMacBean deviceMacBean = (DeviceMacBean) nordicBean;
                // The MAC and its type are passed on unchanged and not persisted here.
                EventUtils.post(new DeviceMacEvent(deviceMacBean.getType(), deviceMacBean.getMac()));
                break;

            case WriteMacResp:
                WriteMacRespBean writeMacRespBean = (WriteMacRespBean) nordicBean;
                EventUtils.post(new WriteMacEvent(writeMacRespBean.isSuccess()));
                break;

            case ImsiInfoResp:
                // IMSI and module fields are copied into an ImsiInfoBean and persisted. The
                // ImsiInfoEvent posted after carries only a flag, so the data itself is only in
                // the stored bean.
                ImsiInfoRespBean imsiInfoRespBean = (ImsiInfoRespBean) nordicBean;
                ImsiInfoBean imsiInfoBean = new ImsiInfoBean();
                imsiInfoBean.setImsi(imsiInfoRespBean.getImsi());
                imsiInfoBean.setMcc(imsiInfoRespBean.getMcc());
                imsiInfoBean.setMnc(imsiInfoRespBean.getMnc());
                imsiInfoBean.setVolteVersion(imsiInfoRespBean.getVolteVersion());
                imsiInfoBean.setModuleFactory(imsiInfoRespBean.getModuleFactory());
                imsiInfoBean.setModuleVersion(imsiInfoRespBean.getModuleVersion());
                spUtils.setImsiInfoBean(imsiInfoBean);
                EventUtils.post(new ImsiInfoEvent(true));
                break;

            case WatchSetting:
                // A full settings snapshot. Each section is converted by a helper below and
                // replaces the stored copy, in this order. Only this case stores clocks and calls
                // setUser; WatchSettingPush does neither.
                NordicWatchSettingBean watchSettingBean = (NordicWatchSettingBean) nordicBean;
                setClocks(watchSettingBean.getClockBeans());
                setSedentaryBean(watchSettingBean.getSedentaryBean());
                setDisturbingBean(watchSettingBean.getNoDisturbingBean());
                setHeartBean(watchSettingBean.getAutoHeartBean());
                setDrinkingBean(watchSettingBean.getDrinkingBean());
                setWatchSetBean(watchSettingBean.getRemindModelBean(), watchSettingBean.getPhoneSettingBean());
                setHandBrightBean(watchSettingBean.getHandBrightBean());

                // After the watch's settings are stored, the units saved in preferences are sent
                // back to the device with setUnit. The watch therefore ends up with the app's
                // units rather than the app taking the watch's.
                UnitEnum unitEnum = spUtils.getUnitMeasure();
                UnitEnum unitTemp = spUtils.getUnitTemp();
                WatchSendUtils.setUnit(adapter.service, adapter.deviceEvent, unitEnum, unitTemp);

                // getUserBean merges the watch's profile into the stored user. The merged user is
                // logged, saved with setUser, and attached to OtherEvent 2005.
                UserBean userBean = getUserBean(watchSettingBean.getUserBean());
                LogUtils.d(TAG + " " + "userBean sex:" + userBean.getSex());
                BleSpUtils.getInstance().setUser(userBean);

                OtherEvent otherEvent = new OtherEvent(2005);
                otherEvent.setUserBean(userBean);
                EventUtils.post(otherEvent);
                break;
            case BrightTimeList:
                // The bright time list is stored exactly as received, with no event posted.
                NordicBrightTimeListBean timeListBean = (NordicBrightTimeListBean) nordicBean;
                setBrightTimeList(timeListBean.getBrightTimeList());
                break;

            case WatchSettingPush:
                // A pushed settings change uses the same converters as WatchSetting, except that
                // clocks are not touched. The merged user from getUserBean only rides on
                // OtherEvent 2006; setUser is not called here.
                NordicWatchSettingPushBean watchSettingPushBean = (NordicWatchSettingPushBean) nordicBean;
                setSedentaryBean(watchSettingPushBean.getSedentaryBean());
                setDisturbingBean(watchSettingPushBean.getNoDisturbingBean());
                setHeartBean(watchSettingPushBean.getAutoHeartBean());
                setDrinkingBean(watchSettingPushBean.getDrinkingBean());
                setWatchSetBean(watchSettingPushBean.getRemindModelBean(), watchSettingPushBean.getPhoneSettingBean());
                setHandBrightBean(watchSettingPushBean.getHandBrightBean());
                OtherEvent event0 = new OtherEvent(2006);
                event0.setUserBean(getUserBean(watchSettingPushBean.getUserBean()));
                EventUtils.post(event0);
                break;
            case AlarmClock:
                // Converted the same way setClocks does, replacing the whole stored ClockBean
                // before OtherEvent 2007 is posted. An empty clock list stores an empty clock
                // list.
                NordicAlarmClockBean alarmClockBean = (NordicAlarmClockBean) nordicBean;
                ArrayList<NordicClockBean> clockBeanList = alarmClockBean.getClockBeans();
                ArrayList<ClockBean.clock> list1 = new ArrayList<>();
                for (NordicClockBean nordicClockBean : clockBeanList) {
                    ClockBean.clock clock = new ClockBean.clock();
                    clock.setClockCheck(nordicClockBean.isClockCheck());
                    clock.setClockLabel(nordicClockBean.getClockLabel());
                    clock.setHours(nordicClockBean.getHours());
                    clock.setMinutes(nordicClockBean.getMinutes());
                    clock.setWeeks(nordicClockBean.getWeeks());
                    list1.add(clock);
                }
                ClockBean clockBean = new ClockBean();
                clockBean.setClocks(list1);

                spUtils.setWatchClock(clockBean);
                EventUtils.post(new OtherEvent(2007));
                break;

            case FindPhone:
                // A true isCheck posts OtherEvent 1022; a false one posts 1021.
                NordicFindPhoneBean nordicFindPhoneBean = (NordicFindPhoneBean) nordicBean;
                if (nordicFindPhoneBean.isCheck()) {
                    EventUtils.post(new OtherEvent(1022));
                } else {
                    EventUtils.post(new OtherEvent(1021));
                }
                break;
            case Camera:
                NordicCameraBean cameraBean = (NordicCameraBean) nordicBean;
                // Only statuses 0, 1 and 2 map to an event (1011, 1012, 1013). Any other status is
                // silently ignored.
                switch (cameraBean.getStatus()) {
                    case 0:
                        EventUtils.post(new OtherEvent(1011));
                        break;
                    case 1:
                        EventUtils.post(new OtherEvent(1012));
                        break;
                    case 2:
                        EventUtils.post(new OtherEvent(1013));
                        break;
                }
                break;
            case WatchDial:
                // The dial info from the device replaces the stored WatchDialBean, tagged with the
                // bound address. The custom image path is copied from the previously stored dial
                // when there is one, so that path survives the refresh. With no stored dial, the
                // new bean's own value stays.
                NordicWatchDialBean nordicWatchDialBean = (NordicWatchDialBean) nordicBean;
                WatchDialBean dialBean = new WatchDialBean(nordicWatchDialBean);
                dialBean.setAddress(adapter.deviceEvent.getBleBase().getAddress());
                WatchDialBean dial = spUtils.getWatchDial();
                if (dial != null) {
                    dialBean.setCustomWatchImgPath(dial.getCustomWatchImgPath());
                }
                spUtils.setWatchDial(dialBean);
                EventUtils.post(new OtherEvent(2004));
                break;

            case Unit:
                NordicUnitBean unitBean = (NordicUnitBean) nordicBean;
                // Only a successful unit acknowledgement posts OtherEvent 2002; a failed one posts
                // nothing.
                if (unitBean.isSuccess()) {
                    EventUtils.post(new OtherEvent(2002));
                }
                break;

            case Step:
                NordicStepBean stepBean = (NordicStepBean) nordicBean;
                // Daily totals are keyed by the long2YMD day string, so every Step packet of the
                // same day lands on the record getDayStepFirst returns. Its step, distance and
                // calorie values are overwritten with the latest totals, not added to.
                String date = DateUtils.long2YMD(stepBean.getWatchDate());

                StepBean dayData = WatchStepDB.getDayStepFirst(address, date);
                if (dayData == null) {
                    dayData = new StepBean();
                }
                dayData.setAddress(address);
                dayData.setWatchDate(stepBean.getWatchDate());
                dayData.setWatchStep(stepBean.getStep());
                dayData.setWatchDistance(stepBean.getDistance());
                dayData.setWatchCalorie(stepBean.getCalorie());

                dayData.saveToDate();
                EventUtils.post(new MySqlEvent(1001));
                break;

            case StepPart:
                // checkDeviceReset runs on every StepPart packet, before any part row is looked
                // up. What it does to stored rows is decided inside WatchStepDB.
                WatchStepDB.checkDeviceReset(address);
                NordicStepPartBean stepPartBean = (NordicStepPartBean) nordicBean;
                if (!stepPartBean.getList().isEmpty()) {
                    for (NordicStepPartBean.StepData stepData : stepPartBean.getList()) {
                        // Each sample is looked up by its own timestamp and reused when found, so
                        // resending the same sample overwrites that bean's values instead of
                        // building a second one.
                        StepPartBean stepPart = WatchStepDB.getStepPartFirst(address, stepData.getWatchDate());
                        if (stepPart == null) {
                            stepPart = new StepPartBean();
                        }
                        stepPart.setAddress(address);
                        stepPart.setWatchDate(stepData.getWatchDate());
                        stepPart.setWatchStep(stepData.getStep());
                        stepPart.setWatchDistance(stepData.getDistance());
                        stepPart.setWatchCalorie(stepData.getCalorie());
                        stepPart.saveToDate();
                    }
                }
                // MySqlEvent 1002 is posted only on the packet whose index equals max, for example
                // index 4 of max 4. A transfer therefore produces one notice, even when its last
                // packet is empty.
                if (stepPartBean.getMax() == stepPartBean.getIndex()) {
                    EventUtils.post(new MySqlEvent(1002));
                }
                break;

            case HeartRate:
                NordicHeartRateBean heartRateBean = (NordicHeartRateBean) nordicBean;
                // Unlike Step, the raw timestamp is passed to getDayHeartRate without first
                // turning it into a day string. How it matches is up to WatchHeartDB.
                HeartRateBean dayHeartRate = WatchHeartDB.getDayHeartRate(address, heartRateBean.getWatchDate());
                if (dayHeartRate == null) {
                    dayHeartRate = new HeartRateBean();
                }
                dayHeartRate.setAddress(address);
                dayHeartRate.setWatchHeartRate(heartRateBean.getHeartRate());
                dayHeartRate.setWatchDate(heartRateBean.getWatchDate());
                dayHeartRate.saveToDate();
                EventUtils.post(new MySqlEvent(1004));
                break;

            case HeartRatePart:
                NordicHeartRatePartBean heartRatePartBean = (NordicHeartRatePartBean) nordicBean;
                if (!heartRatePartBean.getList().isEmpty()) {
                    for (NordicHeartRatePartBean.HeartRate heartRate : heartRatePartBean.getList()) {
                        // Each heart-rate sample gets the same lookup-or-create by timestamp as
                        // the single HeartRate case; 1005 is posted only on the final packet.
                        HeartRateBean partHeartRate = WatchHeartDB.getDayHeartRate(address, heartRate.getWatchDate());
                        if (partHeartRate == null) {
                            partHeartRate = new HeartRateBean();
                        }
                        partHeartRate.setAddress(address);
                        partHeartRate.setWatchHeartRate(heartRate.getHeartRate());
                        partHeartRate.setWatchDate(heartRate.getWatchDate());
                        partHeartRate.saveToDate();
                    }
                }
                if (heartRatePartBean.getMax() == heartRatePartBean.getIndex()) {
                    EventUtils.post(new MySqlEvent(1005));
                }
                break;

            case Sleep:
                NordicSleepBean nordicSleepBean = (NordicSleepBean) nordicBean;
                if (!nordicSleepBean.getList().isEmpty()) {
                    for (NordicSleepBean.Sleep sleep : nordicSleepBean.getList()) {
                        // Each sleep segment is matched by getFirstSleepOfTime on its own
                        // timestamp and has its mode overwritten. An empty final packet still
                        // satisfies max == index and posts 1003.
                        SleepBean daySleep = WatchSleepDB.getFirstSleepOfTime(address, sleep.getWatchDate());
                        if (daySleep == null) {
                            daySleep = new SleepBean();
                        }
                        daySleep.setAddress(address);
                        daySleep.setWatchSleepMode(sleep.getMode());
                        daySleep.setWatchDate(sleep.getWatchDate());
                        daySleep.saveToDate();
                    }
                }
                if (nordicSleepBean.getMax() == nordicSleepBean.getIndex()) {
                    EventUtils.post(new MySqlEvent(1003));
                }
                break;

            case BP:
                NordicBpBean bpBean = (NordicBpBean) nordicBean;
                // A reading is kept only when hp and lp are both positive. A zero in either, such
                // as hp 120 with lp 0, drops it, and no MySqlEvent is posted.
                if (bpBean.getHp() > 0 && bpBean.getLp() > 0) {
                    BPBean bpDay = WatchBpDB.getDayBP(address, bpBean.getWatchDate());
                    if (bpDay == null) {
                        bpDay = new BPBean();
                    }
                    bpDay.setAddress(address);
                    bpDay.setWatchHp(bpBean.getHp());
                    bpDay.setWatchLp(bpBean.getLp());
                    bpDay.setWatchDate(bpBean.getWatchDate());
                    bpDay.saveToDate();
                    EventUtils.post(new MySqlEvent(1006));
                }
                break;

            case BpPart:
                NordicBpPartBean bpPartBean = (NordicBpPartBean) nordicBean;
                if (!bpPartBean.getList().isEmpty()) {
                    for (NordicBpPartBean.BpRate bpRate : bpPartBean.getList()) {
                        if (bpRate.getHp() > 0 && bpRate.getLp() > 0) {
                            BPBean partBp = WatchBpDB.getDayBP(address, bpRate.getWatchDate());
                            if (partBp == null) {
                                partBp = new BPBean();
                            }
                            partBp.setAddress(address);
                            partBp.setWatchHp(bpRate.getHp());
                            partBp.setWatchLp(bpRate.getLp());
                            partBp.setWatchDate(bpRate.getWatchDate());
                            partBp.saveToDate();
                        }
                    }
                }
                if (bpPartBean.getMax() == bpPartBean.getIndex()) {
                    EventUtils.post(new MySqlEvent(1007));
                }
                break;

            case BO:
                NordicBoBean boBean = (NordicBoBean) nordicBean;
                // A BO value of zero or below is dropped, and no event is posted.
                if (boBean.getBo() > 0) {
                    BOBean dayBo = WatchBoDB.getDayBO(address, boBean.getWatchDate());
                    if (dayBo == null) {
                        dayBo = new BOBean();
                    }
                    dayBo.setAddress(address);
                    dayBo.setWatchBO(boBean.getBo());
                    dayBo.setWatchDate(boBean.getWatchDate());
                    dayBo.saveToDate();
                    EventUtils.post(new MySqlEvent(1008));
                }
                break;

            case BoPart:
                NordicBoPartBean boPartBean = (NordicBoPartBean) nordicBean;
                if (!boPartBean.getList().isEmpty()) {
                    for (NordicBoPartBean.BoRate boRate : boPartBean.getList()) {
                        // Non-positive BO entries are skipped one by one. The rest are saved, and
                        // 1009 still depends only on max and index.
                        if (boRate.getBo() <= 0) {
                            continue;
                        }
                        BOBean partBo = WatchBoDB.getDayBO(address, boRate.getWatchDate());
                        if (partBo == null) {
                            partBo = new BOBean();
                        }
                        partBo.setAddress(address);
                        partBo.setWatchBO(boRate.getBo());
                        partBo.setWatchDate(boRate.getWatchDate());
                        partBo.saveToDate();
                    }
                }
                if (boPartBean.getMax() == boPartBean.getIndex()) {
                    EventUtils.post(new MySqlEvent(1009));
                }
                break;

            case SportPart:
                NordicSportPartBean sportPartBean = (NordicSportPartBean) nordicBean;

                if (!sportPartBean.getSportDataList().isEmpty()) {
                    // The device type is read once per packet. It is part of both the lookup key
                    // and the stored row, so the same date and mode from different device types
                    // stay separate records.
                    int devicesType = adapter.getDeviceType(adapter.deviceEvent);

                    for (NordicSportPartBean.SportData sportData : sportPartBean.getSportDataList()) {
                        // Keyed by address, date, sport mode and device type. A match has every
                        // field below overwritten from this packet, including speed, heart-rate
                        // and bp statistics.
                        SportBean sportBean = WatchSportDB.getDaySportByModelType(address, sportData.getSportDate(), sportData.getSportMode(), devicesType);
                        if (sportBean == null) {
                            sportBean = new SportBean();
                        }
                        sportBean.setAddress(address);
                        sportBean.setDevicesType(devicesType);
                        sportBean.setWatchDate(sportData.getSportDate());
                        sportBean.setDataText(sportData.getDataText());
                        sportBean.setDistance(sportData.getDistance());
                        sportBean.setSportMode(sportData.getSportMode());
                        sportBean.setSportTime(sportData.getSportTime());
                        sportBean.setCalorie(sportData.getCalorie());
                        sportBean.setStep(sportData.getStep());
                        sportBean.setmCurrentSpeed(sportData.getmCurrentSpeed());
                        sportBean.setMaxCurrentSpeed(sportData.getMaxCurrentSpeed());
                        sportBean.setMinCurrentSpeed(sportData.getMinCurrentSpeed());
                        sportBean.setAveCurrentSpeed(sportData.getAveCurrentSpeed());
                        sportBean.setMaxHeartRate(sportData.getMaxHeartRate());
                        sportBean.setMinHeartRate(sportData.getMinHeartRate());
                        sportBean.setAveHeartRate(sportData.getAveHeartRate());
                        sportBean.setMaxBp(sportData.getMaxBp());
                        sportBean.setMinBp(sportData.getMinBp());
                        sportBean.setAveBp(sportData.getAveBp());
                        sportBean.saveToDate();
                    }
                }

                if (sportPartBean.getMax() == sportPartBean.getIndex()) {
                    EventUtils.post(new MySqlEvent(1015));
                }
                break;

            case Temp:
                NordicTempBean tempBean = (NordicTempBean) nordicBean;
                // Unlike BP and BO there is no range check, so any value, zero included, is saved
                // and 1012 posted.
                TempBean dayTemp = WatchTempDB.getDayTemp(address, tempBean.getWatchDate());
                if (dayTemp == null) {
                    dayTemp = new TempBean();
                }
                dayTemp.setAddress(address);
                dayTemp.setWatchTemp(tempBean.getTemp());
                dayTemp.setWatchDate(tempBean.getWatchDate());
                dayTemp.saveToDate();
                EventUtils.post(new MySqlEvent(1012));
                break;

            case TempPart:
                NordicTempPartBean tempPartBean = (NordicTempPartBean) nordicBean;
                if (!tempPartBean.getList().isEmpty()) {
                    for (NordicTempPartBean.TempRate tempRate : tempPartBean.getList()) {
                        TempBean partTemp = WatchTempDB.getDayTemp(address, tempRate.getWatchDate());
                        if (partTemp == null) {
                            partTemp = new TempBean();
                        }
                        partTemp.setAddress(address);
                        partTemp.setWatchTemp(tempRate.getTemp());
                        partTemp.setWatchDate(tempRate.getWatchDate());
                        partTemp.saveToDate();
                    }
                }
                if (tempPartBean.getMax() == tempPartBean.getIndex()) {
                    EventUtils.post(new MySqlEvent(1013));
                }
                break;

            case Breathe:
                NordicBreatheBean breatheBean = (NordicBreatheBean) nordicBean;
                // Breathe time is saved against the packet's timestamp by the same
                // lookup-or-create pattern, with no value check.
                BreatheBean dayBreathe = WatchBreatheDB.getDayBreathe(address, breatheBean.getWatchDate());
                if (dayBreathe == null) {
                    dayBreathe = new BreatheBean();
                }
                dayBreathe.setAddress(address);
                dayBreathe.setBreatheTime(breatheBean.getBreatheTime());
                dayBreathe.setWatchDate(breatheBean.getWatchDate());
                dayBreathe.saveToDate();
                EventUtils.post(new MySqlEvent(1016));
                break;

            case BreathePart:
                NordicBreathePartBean breathePartBean = (NordicBreathePartBean) nordicBean;
                if (!breathePartBean.getList().isEmpty()) {
                    for (NordicBreathePartBean.BreatheTrain train : breathePartBean.getList()) {
                        // Each breathe session is matched by its own timestamp; 1017 is posted
                        // only when the last packet arrives.
                        BreatheBean partBreathe = WatchBreatheDB.getDayBreathe(address, train.getWatchDate());
                        if (partBreathe == null) {
                            partBreathe = new BreatheBean();
                        }
                        partBreathe.setAddress(address);
                        partBreathe.setBreatheTime(train.getBreatheTime());
                        partBreathe.setWatchDate(train.getWatchDate());
                        partBreathe.saveToDate();
                    }
                }
                if (breathePartBean.getMax() == breathePartBean.getIndex()) {
                    EventUtils.post(new MySqlEvent(1017));
                }
                break;

            case BreatheInfo:
                NordicBreatheSetInfoBean breatheSetInfoBean = (NordicBreatheSetInfoBean) nordicBean;
                // The check flag and the hour/minute list rebuild the whole BreatheSetBean, which
                // replaces the stored one. An empty list stores an empty schedule.
                BreatheSetBean breatheSetBean = new BreatheSetBean();
                breatheSetBean.setCheck(breatheSetInfoBean.isCheck());
                List<BreatheSetBean.Data> breatheDataList = new ArrayList<>();
                for (NordicBreatheSetInfoBean.Data setData : breatheSetInfoBean.getList()) {
                    BreatheSetBean.Data breatheData = new BreatheSetBean.Data();
                    breatheData.setHour(setData.getHour());
                    breatheData.setMinute(setData.getMinute());
                    breatheDataList.add(breatheData);
                }
                breatheSetBean.setList(breatheDataList);
                spUtils.setBreatheSet(breatheSetBean);
                EventUtils.post(new OtherEvent(2013));
                break;

            case EcgPart:
                NordicEcgPartBean ecgPartBean = (NordicEcgPartBean) nordicBean;
                // One EcgBean per timestamp. When one exists, its stored sample and heart-rate
                // JSON are parsed back, so fields on those beans other than the two lists set
                // below are kept.
                EcgBean ecgBean = WatchEcgDB.getEcgToDate(address, ecgPartBean.getWatchDate());
                EcgDataBean ecgDataBean = null;
                EcgHrDataBean ecgHrDataBean = null;
                if (ecgBean != null) {
                    ecgDataBean = gson.fromJson(ecgBean.getEcgDataJson(), EcgDataBean.class);
                    ecgHrDataBean = gson.fromJson(ecgBean.getEcgHrDataJson(), EcgHrDataBean.class);
                } else {
                    ecgBean = new EcgBean();
                }
                // Covers a new record and also a stored JSON field that Gson parses to null, such
                // as a null string, so the setters below never run on null.
                if (ecgDataBean == null) {
                    ecgDataBean = new EcgDataBean();
                }
                if (ecgHrDataBean == null) {
                    ecgHrDataBean = new EcgHrDataBean();
                }
                ecgBean.setAddress(address);
                ecgBean.setAvgHr(ecgPartBean.getAvgHr());
                // This packet's ECG and HR lists are set on the parsed beans, which are then
                // turned back into the two JSON columns of the same record.
                ecgDataBean.setEcgList(ecgPartBean.getEcgList());
                ecgHrDataBean.setHrList(ecgPartBean.getHrList());
                ecgBean.setEcgDataJson(gson.toJson(ecgDataBean));
                ecgBean.setEcgHrDataJson(gson.toJson(ecgHrDataBean));
                ecgBean.setMaxHr(ecgPartBean.getMaxHr());
                ecgBean.setMinHr(ecgPartBean.getMinHr());
                ecgBean.setWatchDate(ecgPartBean.getWatchDate());
                // Display parameters written as fixed values on every save. Settings reported by
                // an EcgSetInfo packet have no effect on them.
                ecgBean.setEcgSpeed(25);
                ecgBean.setEcgGain(10);
                ecgBean.setEcgRate(0);
                ecgBean.setEcgDimension(0);
                ecgBean.saveToDate();
                if (ecgPartBean.getMax() == ecgPartBean.getIndex()) {
                    EventUtils.post(new MySqlEvent(1011));
                }
                break;

            case Ecg:
                NordicEcgBean nordicEcgBean = (NordicEcgBean) nordicBean;
                // Live ECG samples are not stored. They are only posted as EcgEvent(3), with the
                // heart rate and the sample list.
                EcgEvent ecgEvent = new EcgEvent(3);
                ecgEvent.setEcgHeartRate(nordicEcgBean.getEcgHeartRate());
                ecgEvent.setEcgList(nordicEcgBean.getEcgList());
                EventUtils.post(ecgEvent);
                break;

            case EcgSetInfo:
                NordicEcgSetInfoBean ecgSetInfoBean = (NordicEcgSetInfoBean) nordicBean;
                // The device's ECG speed, dimension, rate and gain are relayed in EcgEvent(0)
                // without being persisted.
                EcgEvent ecgSetEvent = new EcgEvent(0);
                ecgSetEvent.setEcgSpeed(ecgSetInfoBean.getEcgSpeed());
                ecgSetEvent.setEcgDimension(ecgSetInfoBean.getEcgDimension());
                ecgSetEvent.setEcgRate(ecgSetInfoBean.getEcgRate());
                ecgSetEvent.setEcgGain(ecgSetInfoBean.getEcgGain());
                EventUtils.post(ecgSetEvent);
                break;

            case EcgSet:
                NordicEcgSetBean ecgSetBean = (NordicEcgSetBean) nordicBean;
                // Measurement start posts EcgEvent(1) and stop posts EcgEvent(2); no data is
                // attached.
                if (ecgSetBean.isStart()) {
                    EventUtils.post(new EcgEvent(1));
                } else {
                    EventUtils.post(new EcgEvent(2));
                }
                break;

            case BSCalibration:
                NordicBSCalibrationBean bsCalibrationBean = (NordicBSCalibrationBean) nordicBean;
                // An empty calibration list clears the stored calibration and returns from
                // onAgmReceive. Nothing follows the switch, so this acts like break, but
                // OtherEvent 2041 is not posted in this case.
                if (bsCalibrationBean.getList().isEmpty()) {
                    spUtils.clearBSCalibration();
                    return;
                }

                List<BSCalibrationBean> arrayList = new ArrayList<>();

                for (NordicBSCalibrationBean.BSCalibrationRate rate : bsCalibrationBean.getList()) {
                    BSCalibrationBean bsCalibrationBean2 = new BSCalibrationBean();
                    bsCalibrationBean2.setDataType(rate.getDataType());
                    // Upper limit, lower limit and value are clamped to zero when not positive: an
                    // upper limit of -3 is stored as 0, while 7 stays 7. dataType and type are
                    // copied as they are.
                    bsCalibrationBean2.setUpperLimit(rate.getUpperLimit() <= 0 ? 0 : rate.getUpperLimit());
                    bsCalibrationBean2.setLowerLimit(rate.getLowerLimit() <= 0 ? 0 : rate.getLowerLimit());
                    bsCalibrationBean2.setType(rate.getType());
                    bsCalibrationBean2.setValue(rate.getValue() <= 0 ? 0 : rate.getValue());
                    arrayList.add(bsCalibrationBean2);
                }

                spUtils.setBSCalibration(arrayList);
                EventUtils.post(new OtherEvent(2041));
                break;
            case BSAutoMonitor:
                NordicBSAutoMonitorBean bsAutoMonitorBean = (NordicBSAutoMonitorBean) nordicBean;
                // Only packets flagged isGet replace the stored auto-monitor settings. Other
                // packets of this kind are ignored, and no event is posted either way.
                if (bsAutoMonitorBean.isGet()) {
                    AutoMonitorBsBean bleSpUtils = new AutoMonitorBsBean();
                    bleSpUtils.setCheck(bsAutoMonitorBean.isCheck());
                    bleSpUtils.setStart_h(bsAutoMonitorBean.getStart_h());
                    bleSpUtils.setStart_m(bsAutoMonitorBean.getStart_m());
                    bleSpUtils.setEnd_h(bsAutoMonitorBean.getEnd_h());
                    bleSpUtils.setEnd_m(bsAutoMonitorBean.getEnd_m());
                    bleSpUtils.setTime(bsAutoMonitorBean.getTime());
                    spUtils.setAutoMonitorBs(bleSpUtils);
                }
                break;

            case BTInfo:
                NordicBTInfo nordicInfo = (NordicBTInfo) nordicBean;
                // Bluetooth connection flag, IC type, MAC and name are persisted, then OtherEvent
                // 2014 is posted.
                BtInfoBean btInfoBean = new BtInfoBean();
                btInfoBean.setBtConnect(nordicInfo.isBtConnect());
                btInfoBean.setTypeIc(nordicInfo.getTypeIc());
                btInfoBean.setMacAddress(nordicInfo.getMacAddress());
                btInfoBean.setName(nordicInfo.getName());
                spUtils.setBtInfo(btInfoBean);
                EventUtils.post(new OtherEvent(2014));
                break;
            case SetBleInfo:
                NordicSetBleInfoBean nordicSetBleInfoBean = (NordicSetBleInfoBean) nordicBean;
                // The completion result is carried on OtherEvent 2015 and is not persisted.
                OtherEvent event = new OtherEvent(2015);
                event.setResult(nordicSetBleInfoBean.isComplete());
                EventUtils.post(event);
                break;
            case SingleWatchDial:
                NordicSingleWatchDialBean nordicSingleWatchDialBean = (NordicSingleWatchDialBean) nordicBean;
                // The single dial's id, version, index and name replace the stored bean before
                // OtherEvent 2028.
                SingleWatchDialBean singleWatchDialBean = new SingleWatchDialBean();
                singleWatchDialBean.setDialId(nordicSingleWatchDialBean.getDialId());
                singleWatchDialBean.setVersion(nordicSingleWatchDialBean.getVersion());
                singleWatchDialBean.setIndex(nordicSingleWatchDialBean.getIndex());
                singleWatchDialBean.setWatchDialName(nordicSingleWatchDialBean.getWatchDialName());
                spUtils.setSingleWatchDialBean(singleWatchDialBean);
                EventUtils.post(new OtherEvent(2028));
                break;

            case Firmversion:
                NordicFirmversionBean nordicFirmversionBean = (NordicFirmversionBean) nordicBean;
                // Only the received flag is kept in the stored FirmversionBean.
                FirmversionBean firmversionBean = new FirmversionBean();
                firmversionBean.setReceived(nordicFirmversionBean.isReceived());
                spUtils.setUpgradeFirmverionBean(firmversionBean);
                EventUtils.post(new OtherEvent(2029));
                break;
            case PayCertState:
                PayCertStateBean payCertStateBean = (PayCertStateBean) nordicBean;
                LogUtils.d("payCertStateBean isCertificated:" + payCertStateBean.getCertState());
                // The AliAgent cert state is always stored. The WePay state is stored only when
                // isWePayCert is true, leaving the previous value otherwise.
                spUtils.setSP_AliAgentCertState(payCertStateBean.getCertState());
                if (payCertStateBean.isWePayCert()) {
                    spUtils.setSP_WePayCertState(payCertStateBean.getWepayCertState());
                }
                EventUtils.post(new OtherEvent(2042));
                break;

            case Music:
                NordicMusicBean musicBean = (NordicMusicBean) nordicBean;
                // Media keys from the watch: 1 play, 2 pause, 3 last, 4 next, 5 volume up, 6
                // volume down. Each is passed to MusicUtils with the adapter's service; other
                // values do nothing.
                switch (musicBean.getControlMusicState()) {
                    case 1: {
                        MusicUtils.playMusic(adapter.service);
                        LogUtils.d("Music play");
                    }
                    break;
                    case 2: {
                        MusicUtils.pauseMusic(adapter.service);
                        LogUtils.d("Music pause");
                    }
                    break;
                    case 3: {
                        MusicUtils.lastMusic(adapter.service);
                        LogUtils.d("Music last");
                    }
                    break;
                    case 4: {
                        MusicUtils.nextMusic(adapter.service);
                        LogUtils.d("Music next");
                    }
                    break;
                    case 5: {
                        MusicUtils.upVolume(adapter.service);
                        LogUtils.d("Music upVolume");
                    }
                    break;
                    case 6: {
                        MusicUtils.downVolume(adapter.service);
                        LogUtils.d("Music downVolume");
                    }
                    break;
                }
                break;
            case WatchMusic:
                NordicWatchMusicBean nordicWatchMusicBean = (NordicWatchMusicBean) nordicBean;
                // Watch music id, control state and play state are posted with
                // EventBus.getDefault() rather than EventUtils.
                MusicEvent musicEvent = new MusicEvent();
                musicEvent.setMusicId(nordicWatchMusicBean.getMusicId());
                musicEvent.setControlMusicState(nordicWatchMusicBean.getControlMusicState());
                musicEvent.setPlayState(nordicWatchMusicBean.getPlayState());
                EventBus.getDefault().post(musicEvent);
                break;
            case BlePhoneCall:
                NordicBlePhoneCallBean blePhoneCallBean = (NordicBlePhoneCallBean) nordicBean;
                // Call states 0, 1 and 2 post OtherEvent 2009, 2010 and 2011. Any other state is
                // ignored.
                switch (blePhoneCallBean.getState()) {
                    case 0:
                        EventUtils.post(new OtherEvent(2009));
                        break;
                    case 1:
                        EventUtils.post(new OtherEvent(2010));
                        break;
                    case 2:
                        EventUtils.post(new OtherEvent(2011));
                        break;
                }
                break;

            case QrCodeAppList:
                NordicQrCodeAppListBean nordicQrCodeBean = (NordicQrCodeAppListBean) nordicBean;
                QrAppListBean qrAppListBean = new QrAppListBean();
                // isTypeSort chooses the layout. When true, separate card and pay lists are
                // stored; otherwise one flat list is stored and the card and pay lists stay unset.
                boolean isTypeSort = nordicQrCodeBean.isTypeSort();
                qrAppListBean.setTypeSort(isTypeSort);
                qrAppListBean.setMaxBytesLen(nordicQrCodeBean.getMaxBytesLen());
                // The nucleic acid code list is copied only when non-null; otherwise the new bean
                // keeps its default.
                if (nordicQrCodeBean.getNucleicAcidCodeList() != null) {
                    qrAppListBean.setNucleicAcidCodeList(nordicQrCodeBean.getNucleicAcidCodeList());
                }

                if (isTypeSort) {
                    qrAppListBean.setCardList(nordicQrCodeBean.getCarList());
                    qrAppListBean.setPayList(nordicQrCodeBean.getPayList());
                } else {
                    qrAppListBean.setList(nordicQrCodeBean.getList());
                }
                spUtils.setQrAppListBean(qrAppListBean);
                EventUtils.post(new OtherEvent(2012));
                break;

            case SupportNotificationApp:
                // The supported notification apps are stored without posting an event.
                NordicNotificationAppBean appBean = (NordicNotificationAppBean) nordicBean;
                NotificationAppBean notificationAppBean = new NotificationAppBean();
                notificationAppBean.setNotificationApp(appBean.getNotificationApp());
                spUtils.setNotificationAppBean(notificationAppBean);
                break;

            case MenstrualCycle:
                NordicMenstrualCycleBean menstrualCycleBean = (NordicMenstrualCycleBean) nordicBean;
                // Every menstrual cycle field is copied into a new MenstrualBean, which replaces
                // the stored one before OtherEvent 2023.
                MenstrualBean menstrualBean = new MenstrualBean();
                menstrualBean.setEnable(menstrualCycleBean.isEnable());
                menstrualBean.setStartYear(menstrualCycleBean.getStartYear());
                menstrualBean.setStartMonth(menstrualCycleBean.getStartMonth());
                menstrualBean.setStartDay(menstrualCycleBean.getStartDay());
                menstrualBean.setCycle(menstrualCycleBean.getCycle());
                menstrualBean.setContinuousDay(menstrualCycleBean.getContinuousDay());
                menstrualBean.setMenBefRemindDay(menstrualCycleBean.getMenBefRemindDay());
                menstrualBean.setOvuBefRemindDay(menstrualCycleBean.getOvuBefRemindDay());
                menstrualBean.setRemindHour(menstrualCycleBean.getRemindHour());
                menstrualBean.setRemindMinute(menstrualCycleBean.getRemindMinute());
                spUtils.setMenstrualBean(menstrualBean);
                EventUtils.post(new OtherEvent(2023));
                break;

            case TakeMedicine:
                NordicTakeMedicineBean medicineBean = (NordicTakeMedicineBean) nordicBean;
                // The enable flag, clock count and reminder beans replace the stored medicine
                // clock before OtherEvent 2024.
                TakeMedicineBean takeMedicineBean = new TakeMedicineBean();
                takeMedicineBean.setEnable(medicineBean.isEnable());
                takeMedicineBean.setClockNum(medicineBean.getClockNum());
                takeMedicineBean.setBeans(medicineBean.getBeans());
                spUtils.setTakeMedicineClock(takeMedicineBean);
                EventUtils.post(new OtherEvent(2024));
                break;

            case DeviceWeatherResp:
                // The packet's content is not read; only OtherEvent 2040 is posted.
                EventUtils.post(new OtherEvent(2040));
                break;

            case SmsFastReply:
                SmsFastReplyBean smsFastReplyBean = (SmsFastReplyBean) nordicBean;
                // A quick reply is forwarded only when its text is non-empty. The phone number is
                // passed on unchecked.
                if (!TextUtils.isEmpty(smsFastReplyBean.getSms())) {
                    EventUtils.post(new SmsEvent(smsFastReplyBean.getSms(), smsFastReplyBean.getPhoneNume()));
                }
                break;
            case AliAgentCertStateResp:
                EventUtils.post(new OtherEvent(2033));
                break;
            case Sync:
                // Status 1 means sync is under way, and its progress goes to startSync. Any other
                // status ends the sync with stopSync.
                NordicSyncBean nordicSyncBean = (NordicSyncBean) nordicBean;
                if (nordicSyncBean.getStatus() == 1) {
                    adapter.startSync(nordicSyncBean.getProgress());
                } else {
                    adapter.stopSync();

                    // After sync ends, a dual device posts 2035 only for sync types 1 and 2.
                    // Otherwise getBTInfo may request Bluetooth info.
                    if (adapter.isDual()) {
                        if (adapter.getSyncDataType() == 1 || adapter.getSyncDataType() == 2) {
                            EventUtils.post(new OtherEvent(2035));
                        }
                    } else {
                        getBTInfo();
                    }
                }
                break;

            case AtitudePressure:
                NordicAtitudePressureBean pressureBean = (NordicAtitudePressureBean) nordicBean;
                // isStart true posts OtherEvent 2025; false posts 2026.
                if (pressureBean.isStart()) {
                    EventUtils.post(new OtherEvent(2025));
                } else {
                    EventUtils.post(new OtherEvent(2026));
                }
                break;

            case BsMeaSure:
                NordicBsMeasureBean bsMeasureBean = (NordicBsMeasureBean) nordicBean;
                // Only a packet whose isStart is false posts 2027; a start packet posts nothing.
                if (!bsMeasureBean.isStart()) {
                    EventUtils.post(new OtherEvent(2027));
                }
                break;

            case BS:
                NordicBsBean bsBean = (NordicBsBean) nordicBean;
                // A BS value of zero or below is dropped; positive values are saved and 1018
                // posted.
                if (bsBean.getBs() > 0) {
                    BSBean dayBs = WatchBsDB.getDayBS(address, bsBean.getWatchDate());
                    if (dayBs == null) {
                        dayBs = new BSBean();
                    }
                    dayBs.setAddress(address);
                    dayBs.setWatchDate(bsBean.getWatchDate());
                    dayBs.setWatchBs(bsBean.getBs());
                    dayBs.saveToDate();
                    EventUtils.post(new MySqlEvent(1018));
                }
                break;

            case BsPart:
                NordicBsPartBean bsPartBean = (NordicBsPartBean) nordicBean;
                if (!bsPartBean.getList().isEmpty()) {
                    for (NordicBsPartBean.BsRate bsRate : bsPartBean.getList()) {
                        // Non-positive BS entries are skipped. 1019 is still posted on the last
                        // packet even if every entry was skipped.
                        if (bsRate.getBs() <= 0) {
                            continue;
                        }
                        BSBean partBs = WatchBsDB.getDayBS(address, bsRate.getWatchDate());
                        if (partBs == null) {
                            partBs = new BSBean();
                        }
                        partBs.setAddress(address);
                        partBs.setWatchDate(bsRate.getWatchDate());
                        partBs.setWatchBs(bsRate.getBs());
                        partBs.saveToDate();
                    }
                }
                if (bsPartBean.getMax() == bsPartBean.getIndex()) {
                    EventUtils.post(new MySqlEvent(1019));
                }
                break;

            case Met:
                NordicMetBean metBean = (NordicMetBean) nordicBean;
                // Met accepts zero (>= 0), unlike MetPart, which skips values at or below zero.
                // Like Step, the daily record is found by the long2YMD day string.
                if (metBean.getMet() >= 0) {
                    MetBean dayMet = WatchMetDB.getDayMetFirst(address, DateUtils.long2YMD(metBean.getWatchDate()));
                    if (dayMet == null) {
                        dayMet = new MetBean();
                    }
                    dayMet.setAddress(address);
                    dayMet.setWatchDate(metBean.getWatchDate());
                    dayMet.setWatchMet(metBean.getMet());
                    dayMet.saveToDate();
                    EventUtils.post(new MySqlEvent(1020));
                }
                break;

            case MetPart:
                // checkDeviceReset runs before any part row is read, on every MetPart packet.
                WatchMetDB.checkDeviceReset(address);
                NordicMetPartBean metPartBean = (NordicMetPartBean) nordicBean;
                // An empty part list clears today's part rows, using the phone's current date from
                // getNowYMD rather than any date in the packet. A non-empty list saves only
                // entries with positive values.
                if (metPartBean.getList().isEmpty()) {
                    WatchMetDB.clearDayMetPartData(address, DateUtils.getNowYMD());
                } else {
                    for (NordicMetPartBean.MetRate metRate : metPartBean.getList()) {
                        if (metRate.getMet() <= 0) {
                            continue;
                        }
                        MetPartBean partMet = WatchMetDB.getDayMetPartData(address, metRate.getWatchDate());
                        if (partMet == null) {
                            partMet = new MetPartBean();
                        }
                        partMet.setAddress(address);
                        partMet.setWatchDate(metRate.getWatchDate());
                        partMet.setWatchMet(metRate.getMet());
                        partMet.saveToDate();
                    }
                }
                if (metPartBean.getMax() == metPartBean.getIndex()) {
                    EventUtils.post(new MySqlEvent(1021));
                }
                break;

            case AliAgent:
                NordicAliAgentBean aliAgentBean = (NordicAliAgentBean) nordicBean;
                // The payload is forwarded as a RealDataEvent only when it has at least one byte.
                if (aliAgentBean.getData().length > 0) {
                    EventUtils.post(new RealDataEvent(aliAgentBean.getData()));
                }
                break;

            case PhotoAlbumResp:
                PhotoAlbumResolutionRespBean albumRespBean = (PhotoAlbumResolutionRespBean) nordicBean;
                // Preview model, sort support, formats and sizes are stored, and no event is
                // posted.
                PhotoAlbumResolutionBean resolutionBean = new PhotoAlbumResolutionBean();
                resolutionBean.setPreviewModel(albumRespBean.getPreviewModel());
                resolutionBean.setSupportSort(albumRespBean.getSupportSort());
                resolutionBean.setFullPhotoFormat(albumRespBean.getFullPhotoFormat());
                resolutionBean.setThumbnailCompress(albumRespBean.getThumbnailCompress());
                resolutionBean.setPhotoWidth(albumRespBean.getPhotoWidth());
                resolutionBean.setPhotoHeight(albumRespBean.getPhotoHeight());
                resolutionBean.setThumbnailWidth(albumRespBean.getThumbnailWidth());
                resolutionBean.setThumbnailHeight(albumRespBean.getThumbnailHeight());
                spUtils.setPhotoAlbumResolution(resolutionBean);
                break;

            case WatchRecordType:
                WatchRecordTypeBean recordTypeBean = (WatchRecordTypeBean) nordicBean;
                // The record type and max length are only relayed, not persisted.
                EventUtils.post(new DeviceRecordEvent(recordTypeBean.getType(), recordTypeBean.getMaxLength()));
                break;
            case AIWatchDialResp:
                AIWatchDailRespBean watchDailRespBean = (AIWatchDailRespBean) nordicBean;
                EventUtils.post(new AIWatchDialEvent(watchDailRespBean.getValue()));
                break;
            case RecordStatus:
                RecordStatusBean recordStatusBean = (RecordStatusBean) nordicBean;
                EventUtils.post(new RecordStatusEvent(recordStatusBean.getStatus()));
                break;
            case ModuleStatus:
                ModuleStatusBean moduleStatusBean = (ModuleStatusBean) nordicBean;
                // The flags are tested in the order record, 4G, FOTA, and only the first true one
                // posts. A packet with none set posts nothing.
                if (moduleStatusBean.isRecord()) {
                    EventUtils.post(new RecordStatusEvent(moduleStatusBean.getStatus()));
                } else if (moduleStatusBean.is4G()) {
                    EventUtils.post(new FourthGenerationStatusEvent(moduleStatusBean.getStatus()));
                } else if (moduleStatusBean.isFota()) {
                    EventUtils.post(new FourthGenerationFotaEvent(moduleStatusBean.getStatus()));
                }
                break;
            case AddressBookPush:
                NordicAddBookPushBean nordicAddBookPushBean = (NordicAddBookPushBean) nordicBean;
                // The index goes on OtherEvent 2008, posted with EventBus.getDefault() rather than
                // EventUtils.
                OtherEvent addBookEvent = new OtherEvent(2008);
                addBookEvent.setIndex(nordicAddBookPushBean.getIndex());
                EventBus.getDefault().post(addBookEvent);
                break;
            case WatchControl3DNavi:
                WatchControl3DNaviBean watchControl3DNaviBean = (WatchControl3DNaviBean) nordicBean;
                EventUtils.post(new WatchControl3DNaviEvent(watchControl3DNaviBean.getCommand()));
                break;
            case FileTransferResp:
                FileStartTransferRespBean fileStartTransferRespBean = (FileStartTransferRespBean) nordicBean;
                // The device's agree flag is relayed as a FileTransferEvent.
                EventUtils.post(new FileTransferEvent(fileStartTransferRespBean.isAgree()));
                break;
            case GpsTimeFrequency:
                NordicGpsTimeFrequencyBean nordicGpsTimeFrequencyBean = (NordicGpsTimeFrequencyBean) nordicBean;
                // Starts from the stored activity track settings object, overwrites the enable
                // flag, the start/end times and the frequency, then stores it back, so any other
                // fields on it are kept.
                GpsTimeFrequencyBean gpsTimeFrequencyBean = spUtils.getActivityTrackSetting();
                gpsTimeFrequencyBean.setEnable(nordicGpsTimeFrequencyBean.isEnable());
                gpsTimeFrequencyBean.setStartHour(nordicGpsTimeFrequencyBean.getStartHour());
                gpsTimeFrequencyBean.setStartMin(nordicGpsTimeFrequencyBean.getStartMin());
                gpsTimeFrequencyBean.setEndHour(nordicGpsTimeFrequencyBean.getEndHour());
                gpsTimeFrequencyBean.setEndMin(nordicGpsTimeFrequencyBean.getEndMin());
                gpsTimeFrequencyBean.setFrequency(nordicGpsTimeFrequencyBean.getFrequency());
                spUtils.setActivityTrackSetting(gpsTimeFrequencyBean);
                EventUtils.post(new ActivityTrackSettingEvent(true));
                break;
            case RemoteControlList:
                RemoteControlListBean remoteControlListBean = (RemoteControlListBean) nordicBean;
                // The device list is stored through a raw List cast. The H and L support values
                // and the max count are wrapped in a new RemoteControlSupportDevice, and the
                // built-in model ids are stored as well.
                spUtils.setRemoteControlList((List) remoteControlListBean.getRemoteControlDeviceBeanList());
                spUtils.setRemoteControlSupportDevice(new RemoteControlSupportDevice(remoteControlListBean.getSupportDevicesH(), remoteControlListBean.getSupportDevicesL(), remoteControlListBean.getMaxNum()));
                spUtils.setRemoteControlBuiltInModels(remoteControlListBean.getBuiltInModelIds());
                EventUtils.post(new RemoteControlListEvent(true));
                break;
            case RemoteControlAsr:
                RemoteControlAsrBean asrBean = (RemoteControlAsrBean) nordicBean;
                // When the watch reports an empty ASR key, the audio key from preferences is sent
                // to the watch. A non-empty key is left alone.
                if (TextUtils.isEmpty(asrBean.getAsrKey())) {
                    WatchSendUtils.setRemoteControlAsrKey(adapter.deviceEvent, BleSpUtils.getInstance().getRemoteControlAudioKey());
                }
                break;
            case VapourMode:
                DeviceVapourModeBean vapourModeBean = (DeviceVapourModeBean) nordicBean;
                // The current mode and mode list are stored, then only the current mode is posted.
                VapourModeBean modeBean = new VapourModeBean();
                modeBean.setMode(vapourModeBean.getMode());
                modeBean.setModes(vapourModeBean.getModes());
                spUtils.setVapourModeBean(modeBean);
                EventUtils.post(new VapourModeEvent(vapourModeBean.getMode()));
                break;
            case VapourPower:
                DeviceVapourPowerBean vapourPowerBean = (DeviceVapourPowerBean) nordicBean;
                // The power range, count, list and current power are stored; only the current
                // power is posted.
                VapourPowerBean powerBean = new VapourPowerBean();
                powerBean.setMinPower(vapourPowerBean.getMinPower());
                powerBean.setMaxPower(vapourPowerBean.getMaxPower());
                powerBean.setNum(vapourPowerBean.getNum());
                powerBean.setPowers(vapourPowerBean.getPowers());
                powerBean.setCurrentPower(vapourPowerBean.getCurrentPower());
                spUtils.setVapourPower(powerBean);
                EventUtils.post(new VapourPowerEvent(vapourPowerBean.getCurrentPower()));
                break;
            case VapourRemaining:
                DeviceVapourRemainingBean vapourRemainingBean = (DeviceVapourRemainingBean) nordicBean;
                // The remaining values are relayed and not persisted.
                EventUtils.post(new VapourRemaingEvent(vapourRemainingBean.getRemainingVapour(), vapourRemainingBean.getRemainingMum()));
                break;

            case AllDayGpsData:
                AllDayGpsBean allDayGpsBean = (AllDayGpsBean) nordicBean;
                // Every entry is cast to NordicGpsPartBean. Only the first entry's day decides
                // which day's stored GPS, Wi-Fi and GSM rows are cleared before rewriting, so
                // resending that day replaces its rows instead of adding to them. An empty list
                // does nothing and posts no event.
                List tempList = allDayGpsBean.getGpsPartBeanList();
                if(!tempList.isEmpty()) {
                    String time = DateUtils.long2YMD(((NordicGpsPartBean)tempList.get(0)).getTime());

                    WatchGpsDB.clearDayGps(address, time);
                    WatchGpsDB.clearDayWifi(address, time);
                    WatchGpsDB.clearDayGsm(address, time);

                    NordicGpsPartBean gpsPartBean;
                    for (Object temp :
                            tempList) {
                        gpsPartBean = (NordicGpsPartBean) temp;
                        // Type 1 entries carry altitude, latitude and longitude; type 2 a list of
                        // MACs; type 3 base stations. Any other type is skipped.
                        if (gpsPartBean.getType() == 1) {
                            GpsPartBean gps = WatchGpsDB.getGpsPart(address, gpsPartBean.getTime());
                            if (gps == null) {
                                gps = new GpsPartBean();
                            }

                            gps.setAddress(address);
                            gps.setWatchDate(gpsPartBean.getTime());
                            gps.setAtitude(gpsPartBean.getAtitude());
                            gps.setLatitude(gpsPartBean.getLatitude());
                            gps.setLongitude(gpsPartBean.getLongitude());

                            gps.saveToDate();
                        } else if (gpsPartBean.getType() == 2) {
                            WifiPartBean wifi = WatchGpsDB.getWifiPart(address, gpsPartBean.getTime());
                            if (wifi == null) {
                                wifi = new WifiPartBean();
                            }

                            wifi.setAddress(address);
                            wifi.setWatchDate(gpsPartBean.getTime());
                            // MACs are joined with "|" and no trailing separator: ["a","b","c"]
                            // becomes "a|b|c", and an empty list becomes an empty string.
                            List<String> macs = gpsPartBean.getMacs();
                            int size = macs.size();
                            StringBuilder builder = new StringBuilder();
                            String mac;
                            for (int i = 0; i < size; i++) {
                                mac = macs.get(i);
                                builder.append(mac);
                                if (i != size - 1) {
                                    builder.append("|");
                                }
                            }

                            wifi.setWifis(builder.toString());
                            wifi.saveToDate();
                        } else if (gpsPartBean.getType() == 3) {
                            GsmPartBean gsm = WatchGpsDB.getGsmPart(address, gpsPartBean.getTime());
                            if (gsm == null) {
                                gsm = new GsmPartBean();
                            }

                            gsm.setAddress(address);
                            gsm.setWatchDate(gpsPartBean.getTime());
                            // Each station becomes "mcc,mnc,lac,cellid", and stations are joined
                            // by "|". Two stations give, for example, "1,2,3,4|5,6,7,8".
                            List<BaseStationInfo> baseStationInfos = gpsPartBean.getBaseStationInfos();
                            int size = baseStationInfos.size();
                            StringBuilder builder = new StringBuilder();
                            BaseStationInfo info;
                            for (int i = 0; i < size; i++) {
                                info = baseStationInfos.get(i);

                                builder.append(info.getMcc());
                                builder.append(",");
                                builder.append(info.getMnc());
                                builder.append(",");
                                builder.append(info.getLac());
                                builder.append(",");
                                builder.append(info.getCellid());
                                if (i != size - 1) {
                                    builder.append("|");
                                }
                            }

                            gsm.setNearbts(builder.toString());
                            gsm.saveToDate();
                        }
                    }
                    // One MySqlEvent 1022 per non-empty packet. This branch does not look at max
                    // and index.
                    EventUtils.post(new MySqlEvent(1022));
                }
                break;
            case VapourPart:
                NordicVapourPartBean vapourPartBean = (NordicVapourPartBean) nordicBean;
                if (!vapourPartBean.getList().isEmpty()) {
                    for (NordicVapourPartBean.VapourPart vapourpart : vapourPartBean.getList()) {
                        // Vapour entries at or below zero are skipped. The others are saved by
                        // timestamp, and 1024 is posted on the last packet.
                        if (vapourpart.getValue() <= 0) {
                            continue;
                        }
                        VapourBean bleSpUtils = WatchVapourDB.getDayVapourBean(address, vapourpart.getWatchDate());
                        if (bleSpUtils == null) {
                            bleSpUtils = new VapourBean();
                        }

                        bleSpUtils.setAddress(address);
                        bleSpUtils.setValue(vapourpart.getValue());
                        bleSpUtils.setWatchDate(vapourpart.getWatchDate());
                        bleSpUtils.saveToDate();
                    }
                }
                if (vapourPartBean.getMax() == vapourPartBean.getIndex()) {
                    EventUtils.post(new MySqlEvent(1024));
                }
                break;
        }
    }

    /**
     * Passed straight to the adapter, which alone decides how reconnecting is suspended.
     */
    @Override
    public void setSuspendReConnect(boolean b) {
        adapter.setSuspendReConnect(b);
    }

    /**
     * The two-flag form, also passed straight to the adapter.
     */
    @Override
    public void setSuspendReConnect(boolean b, boolean b1) {
        adapter.setSuspendReConnect(b, b1);
    }

    /**
     * The argument is not used; every call posts OtherEvent 2044.
     */
    @Override
    public void notifyDeviceEnableNotification(int i) {
        EventUtils.post(new OtherEvent(2044));
    }

    /**
     * The upgrade-specific reconnect suspension is handled entirely by the adapter.
     */
    @Override
    public void setJlOtaSuspendReconnect(boolean b) {
        adapter.setJlOtaSuspendReconnect(b);
    }

    /**
     * Sends the BT info request only when the platform reports isBtInfo and the sync type is 1. It
     * is reached from the Sync branch once a non-dual sync has ended.
     */
    private void getBTInfo() {
        if (adapter.deviceEvent.getDevicePlatform().isBtInfo() && adapter.getSyncDataType() == 1) {
            RDNordicSendUtils.getBTInfo();
        }
    }

    /**
     * Converts each device clock into a ClockBean.clock and replaces the whole stored ClockBean,
     * so clocks missing from the list disappear from storage.
     */
    private void setClocks(List<NordicClockBean> beans) {
        ArrayList<ClockBean.clock> list = new ArrayList<>();
        for (NordicClockBean nordicClockBean : beans) {
            ClockBean.clock clock = new ClockBean.clock();
            clock.setClockCheck(nordicClockBean.isClockCheck());
            clock.setClockLabel(nordicClockBean.getClockLabel());
            clock.setHours(nordicClockBean.getHours());
            clock.setMinutes(nordicClockBean.getMinutes());
            clock.setWeeks(nordicClockBean.getWeeks());
            list.add(clock);
        }
        ClockBean clockBean = new ClockBean();
        clockBean.setClocks(list);

        spUtils.setWatchClock(clockBean);
    }

    private void setBrightTimeList(ArrayList<String> list) {
        spUtils.setBrightTimeList(list);
    }

    /**
     * Builds a new SedentaryBean from the device values, replacing the stored one entirely, not
     * merging with it.
     */
    private void setSedentaryBean(NordicSedentaryBean sedentaryBean) {
        SedentaryBean sedentary = new SedentaryBean();
        sedentary.setCheck(sedentaryBean.isCheck());
        sedentary.setEndHours(sedentaryBean.getEndHours());
        sedentary.setStartHours(sedentaryBean.getStartHours());
        sedentary.setWarnStep(sedentaryBean.getWarnStep());
        sedentary.setWarnTime(sedentaryBean.getWarnTime());
        sedentary.setWeeks(sedentaryBean.getWeeks());

        spUtils.setWatchSedentary(sedentary);
    }

    /**
     * Reads the stored user and overwrites only sex, age, step goal, weight and height; other
     * stored fields are kept. The returned object is the one from getUser, and callers decide
     * whether to save it.
     */
    private UserBean getUserBean(NordicUserBean userBean) {
        UserBean user = spUtils.getUser();
        user.setSex(userBean.getSex());
        user.setAge(userBean.getAge());
        user.setStep_goal(userBean.getStep_goal());
        user.setWeight(userBean.getWeight_kg());
        user.setHeight(userBean.getHeight_cm());
        return user;
    }

    /**
     * Builds a new do-not-disturb bean from the flag and the start and end times, replacing the
     * stored one.
     */
    private void setDisturbingBean(NordicNoDisturbingBean disturbingBean) {
        NoDisturbingBean bean = new NoDisturbingBean();
        bean.setCheck(disturbingBean.isCheck());
        bean.setStartHours(disturbingBean.getStartHours());
        bean.setStartMinutes(disturbingBean.getStartMinutes());
        bean.setEndHours(disturbingBean.getEndHours());
        bean.setEndMinutes(disturbingBean.getEndMinutes());

        spUtils.setWatchNoDisturbing(bean);
    }

    /**
     * The device's hours and minutes go to start_h/end_h and start_m/end_m, and the time interval
     * goes to time. The result replaces the stored auto heart settings.
     */
    private void setHeartBean(NordicAutoHeartBean autoHeartBean) {
        AutoHeartBean heartBean = new AutoHeartBean();
        heartBean.setCheck(autoHeartBean.isCheck());
        heartBean.setStart_h(autoHeartBean.getStartHours());
        heartBean.setEnd_h(autoHeartBean.getEndHours());
        heartBean.setStart_m(autoHeartBean.getStartMinutes());
        heartBean.setEnd_m(autoHeartBean.getEndMinutes());
        heartBean.setTime(autoHeartBean.getTimeInterval());

        spUtils.setAutoHeart(heartBean);
    }

    /**
     * Read-modify-write on the stored WatchBean. Only remind model, bright time and time unit
     * change, and any other field survives.
     */
    private void setWatchSetBean(NordicRemindModelBean remindModelBean, NordicPhoneSettingBean settingBean) {
        WatchBean watchBean = spUtils.getWatch();
        watchBean.setRemindModel(remindModelBean.getModel());
        watchBean.setBrightTime(settingBean.getBrightTime());
        watchBean.setTimeUnit(settingBean.getTimeUnit());

        spUtils.setWatch(watchBean);
    }

    /**
     * Builds a new DrinkingBean from all device fields, including weeks and interval, replacing
     * the stored one.
     */
    private void setDrinkingBean(NordicDrinkingBean drinkingBean) {
        DrinkingBean drinking = new DrinkingBean();
        drinking.setCheck(drinkingBean.isCheck());
        drinking.setEndHours(drinkingBean.getEndHours());
        drinking.setEndMinutes(drinkingBean.getEndMinutes());
        drinking.setStartHours(drinkingBean.getStartHours());
        drinking.setStartMinutes(drinkingBean.getStartMinutes());
        drinking.setTimeInterval(drinkingBean.getTimeInterval());
        drinking.setWeeks(drinkingBean.getWeeks());

        spUtils.setWatchDrinking(drinking);
    }

    /**
     * Both the enable flag and the supportTime flag are copied with the time window, and the
     * stored hand-bright settings are replaced.
     */
    private void setHandBrightBean(NordicHandBrightBean handBrightBean) {
        HandBrightBean handBright = new HandBrightBean();
        handBright.setCheck(handBrightBean.isCheck());
        handBright.setSupportTime(handBrightBean.isSupportTime());
        handBright.setStartHours(handBrightBean.getStartHours());
        handBright.setStartMinutes(handBrightBean.getStartMinutes());
        handBright.setEndHours(handBrightBean.getEndHours());
        handBright.setEndMinutes(handBrightBean.getEndMinutes());

        spUtils.setWatchHandBright(handBright);
    }

    /**
     * A complete firmware leads to syncData. Otherwise only OtherEvent 1051 is posted, and no sync
     * starts from this packet.
     */
    private void onGetFirmwareSuccess(NordicFirmComBean firmComBean) {
        if (firmComBean.isFirmwareComplete()) {
            syncData();
        } else {
            LogUtils.d(TAG + " " + "isFirmwareComplete false");
            EventUtils.post(new OtherEvent(1051));
        }
    }

    /**
     * 同步数据
     */
    private void syncData() {
        // Stops when watchInfoBean has not been set by a WatchInfo packet, since the sync command
        // is built from it.
        if (adapter == null || watchInfoBean == null) {
            LogUtils.e(TAG + "  syncData()  adapter == null || watchInfoBean == null");
            return;
        }

        // A call made while the adapter marks a command sync as running returns here without
        // sending anything.
        if (adapter.isCmdSyncing()) {
            LogUtils.e(TAG + "  syncData() 正在同步数据");
            return;
        }

        // The flag is set before the command is sent, so any call arriving while the command is
        // being sent already sees it and returns.
        adapter.startCmdSyncing();

        RDNordicSendUtils.syncData(watchInfoBean);
    }

    /**
     * 平台3或5先查询固件状态，其余平台直接同步数据
     */
    public void nordicSynAllData() {
        // Needs watchInfoBean set by WatchInfo first, because the platform is read without a null
        // check. Platforms 3 and 5 wait for the FirmwareComplete reply; every other platform syncs
        // at once.
        if (watchInfoBean.getFirmwarePlatform() == 3 || watchInfoBean.getFirmwarePlatform() == 5) {
            RDNordicSendUtils.getFirmwareComplete();
        } else {
            syncData();
        }
    }

}
