package com.rd.rdbluetooth.main.adapter;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.AutoHeartBean;
import com.rd.rdbluetooth.bean.QrAppListBean;
import com.rd.rdbluetooth.bean.UserBean;
import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.event.BatteryEvent;
import com.rd.rdbluetooth.event.EcgEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.main.WatchSendUtils;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdbluetooth.utils.UnitEnum;
import com.rd.rdlitepal.bean.history.EcgDataBean;
import com.rd.rdlitepal.bean.history.EcgHrDataBean;
import com.rd.rdlitepal.bean.table.BOBean;
import com.rd.rdlitepal.bean.table.BPBean;
import com.rd.rdlitepal.bean.table.EcgBean;
import com.rd.rdlitepal.bean.table.HeartRateBean;
import com.rd.rdlitepal.bean.table.SleepBean;
import com.rd.rdlitepal.bean.table.SportBean;
import com.rd.rdlitepal.bean.table.StepBean;
import com.rd.rdlitepal.bean.table.StepPartBean;
import com.rd.rdlitepal.bean.table.TempBean;
import com.rd.rdlitepal.db.WatchBoDB;
import com.rd.rdlitepal.db.WatchBpDB;
import com.rd.rdlitepal.db.WatchEcgDB;
import com.rd.rdlitepal.db.WatchHeartDB;
import com.rd.rdlitepal.db.WatchSleepDB;
import com.rd.rdlitepal.db.WatchSportDB;
import com.rd.rdlitepal.db.WatchStepDB;
import com.rd.rdlitepal.db.WatchTempDB;
import com.rd.rdmtk.bean.agreement.MtkBatteryBean;
import com.rd.rdmtk.bean.agreement.MtkBean;
import com.rd.rdmtk.bean.agreement.MtkBeanEnum;
import com.rd.rdmtk.bean.agreement.MtkBoBean;
import com.rd.rdmtk.bean.agreement.MtkBoPartBean;
import com.rd.rdmtk.bean.agreement.MtkBpBean;
import com.rd.rdmtk.bean.agreement.MtkBpPartBean;
import com.rd.rdmtk.bean.agreement.MtkCameraBean;
import com.rd.rdmtk.bean.agreement.MtkEcgBean;
import com.rd.rdmtk.bean.agreement.MtkEcgSendBean;
import com.rd.rdmtk.bean.agreement.MtkEcgSetBean;
import com.rd.rdmtk.bean.agreement.MtkEcgSetInfoBean;
import com.rd.rdmtk.bean.agreement.MtkFindPhoneBean;
import com.rd.rdmtk.bean.agreement.MtkHeadsetBean;
import com.rd.rdmtk.bean.agreement.MtkHeartBean;
import com.rd.rdmtk.bean.agreement.MtkHeartPartBean;
import com.rd.rdmtk.bean.agreement.MtkQrCodeAppListBean;
import com.rd.rdmtk.bean.agreement.MtkSleepBean;
import com.rd.rdmtk.bean.agreement.MtkSportBean;
import com.rd.rdmtk.bean.agreement.MtkSportPartBean;
import com.rd.rdmtk.bean.agreement.MtkStepBean;
import com.rd.rdmtk.bean.agreement.MtkStepPartBean;
import com.rd.rdmtk.bean.agreement.MtkTempBean;
import com.rd.rdmtk.bean.agreement.MtkTempPartBean;
import com.rd.rdmtk.bean.agreement.MtkUnitBean;
import com.rd.rdmtk.bean.agreement.MtkWatchDialBean;
import com.rd.rdmtk.bean.agreement.MtkWatchInfoBean;
import com.rd.rdmtk.bean.other.StepData;
import com.rd.rdmtk.bean.send.MtkAutoHeartBean;
import com.rd.rdmtk.bean.send.MtkUserBean;
import com.rd.rdmtk.listener.MtkListener;
import com.rd.rdmtk.main.MtkSendUtils;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;

/**
 * Receives MTK watch callbacks for the device in adapter.deviceEvent. It updates connection state,
 * saves health records per device address and forwards results as events.
 */
public class MyMtkListener implements MtkListener {
    private final String TAG = "MyMtkListener";
    private final Gson gson = new Gson();
    private final BleAdapter adapter;
    private final BleSpUtils spUtils;
    /**
     * Holds the last WatchInfo packet. It is replaced on every new packet and stays null until the
     * first one arrives.
     */
    private MtkWatchInfoBean watchInfoBean;

    public MyMtkListener(BleAdapter adapter) {
        this.adapter = adapter;
        spUtils = BleSpUtils.getInstance();
    }

    @Override
    public void onConnectChange(int code, int state) {
        // Nothing is reported until both the device event and the MTK link exist. A callback that
        // arrives earlier is dropped.
        if (adapter.deviceEvent == null || adapter.mtkUtils == null) {
            return;
        }
        String address = adapter.mtkUtils.getAddress();
        if (StringUtils.isEmpty(address)) {
            return;
        }
        BleBase bleBase = adapter.deviceEvent.getBleBase();
        // Only MTK devices are handled here. A non-MTK bound device keeps its state unchanged.
        if (bleBase == null || !bleBase.isMtkDevice()) {
            return;
        }
        String deviceAddress = bleBase.getAddress();
        // States not listed below are ignored. Only 2 and 3 compare the reported address with the
        // bound device.
        switch (state) {
            case 2:
                if (deviceAddress.equals(address)) {
                    adapter.deviceEvent.getBleStatus().setState(0);
                    adapter.postDeviceEvent(adapter.deviceEvent);
                }
                break;
            case 3:
                if (deviceAddress.equals(address)) {
                    //同步数据成功成功
                    //更新真实设备名称
                    adapter.deviceEvent.getBleBase().setName(bleBase.getName());
                    adapter.deviceEvent.getBleStatus().setState(1);
                    adapter.postDeviceEvent(adapter.deviceEvent);

                    // Two state events are posted in turn, 1 then 2, before the data sync starts.
                    // Listeners see both changes, not only the last one.
                    adapter.deviceEvent.getBleStatus().setState(2);
                    adapter.postDeviceEvent(adapter.deviceEvent);

                    adapter.startSyncWatchData();

                } else {
                    //连接的不是当前设备，断开连接
                    adapter.mtkUtils.unbinding();
                }
                break;
            case 0:
            case 4:
                //只要有一个不满足，当前设备就变成未连接
            case 5:
                // Cases 0, 4 and 5 fall through to here. They mark the bound device with state -1
                // without checking which address reported the change.
                adapter.deviceEvent.getBleStatus().setState(-1);
                adapter.postDeviceEvent(adapter.deviceEvent);
                break;
        }
    }

    @Override
    public void onReceive(MtkBean mtkBean) {
        if (adapter.deviceEvent == null) {
            return;
        }
        // A packet of the plain base type carries nothing to handle and is ignored before the
        // address check, so it never triggers an unbind.
        if (mtkBean.getBeanEnum() == MtkBeanEnum.MtkBean) {
            return;
        }
        BleBase bleBase = adapter.deviceEvent.getBleBase();
        String address = bleBase.getAddress();

        // After this guard, address from deviceEvent equals mtkUtils.getAddress(). The cases below
        // look rows up with one and save with the other, so both must name the same device.
        if (adapter.deviceEvent == null || !address.equals(adapter.mtkUtils.getAddress())) {
            adapter.mtkUtils.unbinding();
            return;
        }
        switch (mtkBean.getBeanEnum()) {
            case WatchInfo://设备基础信息
                //接收成功返回的确认消息
                watchInfoBean = (MtkWatchInfoBean) mtkBean;

                //保存连接手环的版本信息
                adapter.deviceEvent.getBleBase().setFirmwareVersionInfo(watchInfoBean.getFirmwareVersionInfo());
                adapter.deviceEvent.getBleBase().setFirmwarePlatform(watchInfoBean.getFirmwarePlatform());
                adapter.deviceEvent.getBleBase().setFirmwareComplete(true);
                adapter.deviceEvent.getDevicePlatform().initPlatformMtk(watchInfoBean);
                adapter.deviceEvent.getBleStatus().setState(3);
                adapter.postDeviceEvent(adapter.deviceEvent);
                //同步或更新数据
                //设置自动测试数据
                setAutoHeartBean();
                updateBattery();
                updateUserInfo();
                // A full sync starts only when the adapter reports no bond is needed for this
                // watch. Otherwise mtkSynAllData must be called later, and it works from the bean
                // stored here.
                if (!adapter.isNeedBleBond(watchInfoBean.isBleBond())) {
                    mtkSynAllData();
                }
                break;
            case WatchDial://同步手环表盘
                MtkWatchDialBean dialBean = (MtkWatchDialBean) mtkBean;
                WatchDialBean watchDialBean = new WatchDialBean(dialBean);
                // The dial is stamped with the bound device's address, so the stored dial belongs
                // to that watch.
                watchDialBean.setAddress(adapter.deviceEvent.getBleBase().getAddress());
                spUtils.setWatchDial(watchDialBean);
                EventUtils.post(new OtherEvent(2004));
                break;
            case Battery:
                MtkBatteryBean batteryBean = (MtkBatteryBean) mtkBean;
                BatteryEvent event = new BatteryEvent();
                event.setBattery(batteryBean.getBattery());
                event.setBatteryLevel(batteryBean.getBatteryLevel());
                event.setBatteryState(batteryBean.getBatteryState());
                event.setLowPower(batteryBean.isLowPower());
                adapter.postDeviceEvent(event);
                break;
            case FindPhone:
                MtkFindPhoneBean findPhoneBean = (MtkFindPhoneBean) mtkBean;
                if (findPhoneBean.isCheck()) {
                    EventUtils.post(new OtherEvent(1022));
                } else {
                    EventUtils.post(new OtherEvent(1021));
                }
                break;
            case Camera:
                MtkCameraBean cameraBean = (MtkCameraBean) mtkBean;
                // Status values other than 0, 1 and 2 post nothing.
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
            case Unit:
                MtkUnitBean unitBean = (MtkUnitBean) mtkBean;
                // A negative value leaves the stored setting unchanged. 1 selects the imperial or
                // Fahrenheit unit, and any other non-negative value selects metric or Celsius.
                // OtherEvent(2002) is posted even when both values are negative.
                if (unitBean.getUnit() >= 0) {
                    spUtils.setUnitMeasure(unitBean.getUnit() == 1 ? UnitEnum.Imperial : UnitEnum.Metric);
                }
                if (unitBean.getTemp() >= 0) {
                    spUtils.setUnitTemp(unitBean.getTemp() == 1 ? UnitEnum.Fahrenheit : UnitEnum.Celsius);
                }
                EventUtils.post(new OtherEvent(2002));
                break;
            case Headset:
                MtkHeadsetBean headsetBean = (MtkHeadsetBean) mtkBean;
                if (headsetBean.isCheck()) {
                    EventUtils.post(new OtherEvent(1032));
                } else {
                    EventUtils.post(new OtherEvent(1031));
                }
                break;
            case StepPart://分段数据
                // The reset check runs before the part rows are read or written, so the lookups
                // below see the table after any reset handling for this address.
                WatchStepDB.checkDeviceReset(adapter.mtkUtils.getAddress());
                MtkStepPartBean stepPartBean = (MtkStepPartBean) mtkBean;
                if (!stepPartBean.getList().isEmpty()) {
                    for (StepData stepData : stepPartBean.getList()) {
                        // Part rows are keyed by the exact watchDate, not by day, so each
                        // timestamp gets its own row.
                        StepPartBean devicesData = WatchStepDB.getStepPartFirst(address, stepData.getWatchDate());
                        if (devicesData == null) {
                            devicesData = new StepPartBean();
                        }
                        devicesData.setAddress(adapter.mtkUtils.getAddress());
                        devicesData.setWatchDate(stepData.getWatchDate());
                        devicesData.setWatchStep(stepData.getStep());
                        devicesData.setWatchDistance(stepData.getDistance());
                        devicesData.setWatchCalorie(stepData.getCalorie());
                        devicesData.saveToDate();
                    }
                }
                EventUtils.post(new MySqlEvent(1002));
                break;
            case Step://每天数据
                MtkStepBean stepBean = (MtkStepBean) mtkBean;
                if (!stepBean.getList().isEmpty()) {
                    for (StepData stepData : stepBean.getList()) {
                        // Daily rows are looked up by calendar day (long2YMD), so one row per day
                        // is kept. Several entries for the same day overwrite each other, and the
                        // last one wins.
                        StepBean devicesData = WatchStepDB.getDayStepFirst(address, DateUtils.long2YMD(stepData.getWatchDate()));
                        if (devicesData == null) {
                            devicesData = new StepBean();
                        }
                        devicesData.setAddress(adapter.deviceEvent.getBleBase().getAddress());
                        devicesData.setWatchDate(stepData.getWatchDate());
                        devicesData.setWatchStep(stepData.getStep());
                        devicesData.setWatchDistance(stepData.getDistance());
                        devicesData.setWatchCalorie(stepData.getCalorie());
                        devicesData.saveToDate();
                    }
                }
                EventUtils.post(new MySqlEvent(1001));
                break;
            case TempPart:
                MtkTempPartBean tempPartBean = (MtkTempPartBean) mtkBean;
                for (MtkTempPartBean.TempData data : tempPartBean.getList()) {
                    TempBean devicesData = WatchTempDB.getDayTemp(address, data.getWatchDate());
                    if (devicesData == null) {
                        devicesData = new TempBean();
                    }
                    devicesData.setAddress(adapter.mtkUtils.getAddress());
                    devicesData.setWatchTemp(data.getTemp());
                    devicesData.setWatchDate(data.getWatchDate());
                    devicesData.saveToDate();
                }
                EventUtils.post(new MySqlEvent(1013));
                break;
            case Temp:
                MtkTempBean tempBean = (MtkTempBean) mtkBean;
                TempBean devicesData = WatchTempDB.getDayTemp(address, tempBean.getWatchDate());
                if (devicesData == null) {
                    devicesData = new TempBean();
                }
                devicesData.setAddress(adapter.mtkUtils.getAddress());
                devicesData.setWatchTemp(tempBean.getTemp());
                devicesData.setWatchDate(tempBean.getWatchDate());
                devicesData.saveToDate();

                EventUtils.post(new MySqlEvent(1012));
                break;
            case HeartPart:
                MtkHeartPartBean heartPartBean = (MtkHeartPartBean) mtkBean;
                for (MtkHeartPartBean.HeartRateData data : heartPartBean.getList()) {
                    HeartRateBean devicesData2 = WatchHeartDB.getDayHeartRate(address, data.getWatchDate());
                    if (devicesData2 == null) {
                        devicesData2 = new HeartRateBean();
                    }
                    devicesData2.setAddress(adapter.mtkUtils.getAddress());
                    devicesData2.setWatchHeartRate(data.getHeartRate());
                    devicesData2.setWatchDate(data.getWatchDate());
                    devicesData2.saveToDate();
                }
                EventUtils.post(new MySqlEvent(1005));
                break;
            case Heart:
                MtkHeartBean heartRateBean = (MtkHeartBean) mtkBean;
                HeartRateBean devicesData3 = WatchHeartDB.getDayHeartRate(address, heartRateBean.getWatchDate());
                if (devicesData3 == null) {
                    devicesData3 = new HeartRateBean();
                }
                devicesData3.setAddress(adapter.mtkUtils.getAddress());
                devicesData3.setWatchHeartRate(heartRateBean.getHeartRate());
                devicesData3.setWatchDate(heartRateBean.getWatchDate());
                devicesData3.saveToDate();
                EventUtils.post(new MySqlEvent(1004));
                break;
            case BpPart:
                MtkBpPartBean bpPartBean = (MtkBpPartBean) mtkBean;
                for (MtkBpPartBean.BpData bpData : bpPartBean.getList()) {
                    // Entries with a zero or negative value on either side are skipped.
                    // MySqlEvent(1007) is still posted once, even if every entry was skipped.
                    if (bpData.getHp() > 0 && bpData.getLp() > 0) {
                        BPBean devicesData4 = WatchBpDB.getDayBP(address, bpData.getWatchDate());
                        if (devicesData4 == null) {
                            devicesData4 = new BPBean();
                        }
                        devicesData4.setAddress(adapter.mtkUtils.getAddress());
                        devicesData4.setWatchHp(bpData.getHp());
                        devicesData4.setWatchLp(bpData.getLp());
                        devicesData4.setWatchDate(bpData.getWatchDate());
                        devicesData4.saveToDate();
                    }
                }
                EventUtils.post(new MySqlEvent(1007));
                break;
            case Bp:
                MtkBpBean bpBean = (MtkBpBean) mtkBean;
                // Unlike BpPart, the event is posted only when a value was saved, so a
                // non-positive reading produces no event.
                if (bpBean.getHp() > 0 && bpBean.getLp() > 0) {
                    BPBean devicesData4 = WatchBpDB.getDayBP(address, bpBean.getWatchDate());
                    if (devicesData4 == null) {
                        devicesData4 = new BPBean();
                    }
                    devicesData4.setAddress(adapter.mtkUtils.getAddress());
                    devicesData4.setWatchHp(bpBean.getHp());
                    devicesData4.setWatchLp(bpBean.getLp());
                    devicesData4.setWatchDate(bpBean.getWatchDate());
                    devicesData4.saveToDate();
                    EventUtils.post(new MySqlEvent(1006));
                }
                break;
            case BoPart:
                MtkBoPartBean boPartBean = (MtkBoPartBean) mtkBean;
                for (MtkBoPartBean.BOData boData : boPartBean.getList()) {
                    // Zero or negative readings are dropped. The event after the loop is posted
                    // regardless.
                    if (boData.getBo() > 0) {
                        BOBean devicesData5 = WatchBoDB.getDayBO(address, boData.getWatchDate());
                        if (devicesData5 == null) {
                            devicesData5 = new BOBean();
                        }
                        devicesData5.setAddress(adapter.mtkUtils.getAddress());
                        devicesData5.setWatchBO(boData.getBo());
                        devicesData5.setWatchDate(boData.getWatchDate());
                        devicesData5.saveToDate();
                    }
                }
                EventUtils.post(new MySqlEvent(1009));
                break;
            case Bo:
                MtkBoBean boBean = (MtkBoBean) mtkBean;
                // The event is posted only when a positive reading was saved.
                if (boBean.getBo() > 0) {
                    BOBean devicesData5 = WatchBoDB.getDayBO(address, boBean.getWatchDate());
                    if (devicesData5 == null) {
                        devicesData5 = new BOBean();
                    }
                    devicesData5.setAddress(adapter.mtkUtils.getAddress());
                    devicesData5.setWatchBO(boBean.getBo());
                    devicesData5.setWatchDate(boBean.getWatchDate());
                    devicesData5.saveToDate();
                    EventUtils.post(new MySqlEvent(1008));
                }
                break;
            case Sleep:
                MtkSleepBean sleepBean = (MtkSleepBean) mtkBean;
                // This is a return, not a break: onReceive ends here, and no MySqlEvent(1003) is
                // posted for an empty sleep upload.
                if (sleepBean.getList().isEmpty()) {
                    return;
                }
                //判断，如果maxData是 21：00-23：59 这个时间段删除前一天的 否则删除当天的
                int hour = StringUtils.orInt(DateUtils.long2H(sleepBean.getMaxDate()));
                String ymd = DateUtils.long2YMD(sleepBean.getMaxDate());
                // Hours 21 to 23 mean the latest sleep record starts the night, so the cleared day
                // is moved with getYMDBefYMD(ymd, 0, 1). Hour 22 gives true; hour 7 gives false,
                // and the day of maxDate itself is cleared.
                boolean isStartDay = hour >= 21 && hour < 24;
                // 删除睡眠的数据参考时间 适于跨天
                String deleteDateTime = ymd;
                if (isStartDay) {
                    deleteDateTime = DateUtils.getYMDBefYMD(ymd, 0, 1);
                }
                // This delete runs before the loop so the night's records are replaced, not merged
                // with an older upload. An empty list already returned above, so nothing is
                // deleted and no event is posted.
                WatchSleepDB.deleteDateOfDay(address, deleteDateTime);
                for (MtkSleepBean.SleepData sleepData : sleepBean.getList()) {
                    SleepBean devicesData6 = WatchSleepDB.getFirstSleepOfTime(address, sleepData.getWatchDate());
                    if (devicesData6 == null) {
                        devicesData6 = new SleepBean();
                    }
                    devicesData6.setAddress(adapter.mtkUtils.getAddress());
                    devicesData6.setWatchSleepMode(sleepData.getMode());
                    devicesData6.setWatchDate(sleepData.getWatchDate());
                    devicesData6.saveToDate();
                }
                EventUtils.post(new MySqlEvent(1003));
                break;
            case Sport:
                MtkSportBean sportBean = (MtkSportBean) mtkBean;
                // History records are ignored here. Only a record that is not history posts
                // MySqlEvent(1111), and nothing is saved.
                if (!sportBean.isHistoryData()) {
                    EventUtils.post(new MySqlEvent(1111));
                }
                break;
            case SportPart:
                int deviceType = adapter.getDeviceType(adapter.deviceEvent);
                MtkSportPartBean sportPartBean = (MtkSportPartBean) mtkBean;
                // A row is matched on address, date, sport mode and device type together. A
                // different mode or device type on the same date creates a new row.
                SportBean sportBean3 = WatchSportDB.getDaySportByModelType(address, sportPartBean.getSportDate(), sportPartBean.getSportMode(), deviceType);
                if (sportBean3 == null) {
                    sportBean3 = new SportBean();
                }
                sportBean3.setAddress(adapter.mtkUtils.getAddress());
                sportBean3.setDevicesType(deviceType);
                sportBean3.setWatchDate(sportPartBean.getSportDate());
                sportBean3.setDataText(sportPartBean.getDataText());
                sportBean3.setDistance(sportPartBean.getDistance());
                sportBean3.setSportMode(sportPartBean.getSportMode());
                sportBean3.setSportTime(sportPartBean.getSportTime());
                sportBean3.setCalorie(sportPartBean.getCalorie());
                sportBean3.setStep(sportPartBean.getStep());
                sportBean3.setmCurrentSpeed(sportPartBean.getmCurrentSpeed());
                sportBean3.setMaxCurrentSpeed(sportPartBean.getMaxCurrentSpeed());
                sportBean3.setAveCurrentSpeed(sportPartBean.getAveCurrentSpeed());
                sportBean3.setMinCurrentSpeed(sportPartBean.getMinCurrentSpeed());
                sportBean3.setMaxHeartRate(sportPartBean.getMaxHeartRate());
                sportBean3.setAveHeartRate(sportPartBean.getAveHeartRate());
                sportBean3.setMinHeartRate(sportPartBean.getMinHeartRate());
                sportBean3.setMaxBp(sportPartBean.getMaxBp());
                sportBean3.setMinBp(sportPartBean.getMinBp());
                sportBean3.setAveBp(sportPartBean.getAveBp());
                sportBean3.saveToDate();
                EventUtils.post(new MySqlEvent(1015));
                break;
            case EcgPart:
                MtkEcgBean ecgBean = (MtkEcgBean) mtkBean;
                for (MtkEcgBean.EcgData ecgData : ecgBean.getEcgDataList()) {
                    EcgBean ecgBean3 = WatchEcgDB.getEcgToDate(address, ecgData.getWatchDate());
                    EcgDataBean ecgDataBean = null;
                    EcgHrDataBean ecgHrDataBean = null;
                    if (ecgBean3 != null) {
                        // Existing JSON is parsed so that fields of the stored beans other than
                        // the lists set below are kept. If parsing yields null, a new bean is used
                        // instead.
                        ecgDataBean = gson.fromJson(ecgBean3.getEcgDataJson(), EcgDataBean.class);
                        ecgHrDataBean = gson.fromJson(ecgBean3.getEcgHrDataJson(), EcgHrDataBean.class);
                    }
                    if (ecgBean3 == null) {
                        ecgBean3 = new EcgBean();
                    }
                    if (ecgDataBean == null) {
                        ecgDataBean = new EcgDataBean();
                    }
                    if (ecgHrDataBean == null) {
                        ecgHrDataBean = new EcgHrDataBean();
                    }
                    ecgBean3.setAddress(adapter.mtkUtils.getAddress());
                    ecgBean3.setAvgHr(ecgData.getAvgHr());

                    // The ECG and HR lists replace the stored ones rather than being appended, so
                    // a repeated upload for the same watchDate is not doubled.
                    ecgDataBean.setEcgList(ecgData.getEcgList());
                    ecgHrDataBean.setHrList(ecgData.getHrList());
                    ecgBean3.setEcgDataJson(gson.toJson(ecgDataBean));
                    ecgBean3.setEcgHrDataJson(gson.toJson(ecgHrDataBean));

                    ecgBean3.setMaxHr(ecgData.getMaxHr());
                    ecgBean3.setMinHr(ecgData.getMinHr());
                    ecgBean3.setWatchDate(ecgData.getWatchDate());

                    //先默认设置
                    ecgBean3.setEcgSpeed(25);
                    ecgBean3.setEcgGain(10);
                    ecgBean3.setEcgRate(0);
                    ecgBean3.setEcgDimension(0);
                    //保存
                    ecgBean3.saveToDate();
                }
                EventUtils.post(new MySqlEvent(1011));
                break;
            case EcgSend:
                MtkEcgSendBean mtkEcgSendBean = (MtkEcgSendBean) mtkBean;
                EcgEvent mtkEcgSend = new EcgEvent(3);
                mtkEcgSend.setEcgHeartRate(mtkEcgSendBean.getEcgHeartRate());
                mtkEcgSend.setEcgList(mtkEcgSendBean.getEcgList());
                EventUtils.post(mtkEcgSend);
                break;
            case EcgSetInfo:
                MtkEcgSetInfoBean mtkEcgSetInfoBean = (MtkEcgSetInfoBean) mtkBean;
                EcgEvent ecgEvent = new EcgEvent(0);
                ecgEvent.setEcgSpeed(mtkEcgSetInfoBean.getEcgSpeed());
                ecgEvent.setEcgDimension(mtkEcgSetInfoBean.getEcgDimension());
                ecgEvent.setEcgRate(mtkEcgSetInfoBean.getEcgRate());
                ecgEvent.setEcgGain(mtkEcgSetInfoBean.getEcgGain());
                EventUtils.post(ecgEvent);
                break;
            case EcgSet:
                MtkEcgSetBean mtkEcgSetBean = (MtkEcgSetBean) mtkBean;
                if (mtkEcgSetBean.isStart()) {
                    EventUtils.post(new EcgEvent(1));
                } else {
                    EventUtils.post(new EcgEvent(2));
                }
                break;

            case QrCodeAppList:
                MtkQrCodeAppListBean mtkQrCodeAppListBean = (MtkQrCodeAppListBean) mtkBean;
                QrAppListBean qrCodeBean = new QrAppListBean();
                // The list is stored in the order the watch sent it.
                qrCodeBean.setTypeSort(false);
                qrCodeBean.setList(mtkQrCodeAppListBean.getList());
                spUtils.setQrAppListBean(qrCodeBean);
                EventUtils.post(new OtherEvent(2012));
                break;
        }
    }

    /**
     * 获取用户信息
     */
    private UserBean getUserBean(MtkUserBean mtkBean) {
        // The stored user is the starting point, so fields the watch does not report keep their
        // saved values. Only sex, step goal, weight and height come from the watch.
        UserBean userBean = spUtils.getUser();
        userBean.setSex(mtkBean.getSex());
        userBean.setStep_goal(mtkBean.getStep_goal());
        userBean.setWeight(mtkBean.getWeight_kg());
        userBean.setHeight(mtkBean.getHeight_cm());
        return userBean;
    }

    /**
     * 设置自动测试
     */
    private void setAutoHeartBean() {
        // This copies the watch's auto-measure settings into local storage. It reads
        // watchInfoBean, so it must run after a WatchInfo packet.
        MtkAutoHeartBean mtkAutoHeartBean = watchInfoBean.getAutoHeartBean();
        AutoHeartBean autoHeartBean = new AutoHeartBean();
        autoHeartBean.setCheck(mtkAutoHeartBean.isCheck());
        autoHeartBean.setStart_h(mtkAutoHeartBean.getStart_h());
        autoHeartBean.setEnd_h(mtkAutoHeartBean.getEnd_h());
        autoHeartBean.setStart_m(mtkAutoHeartBean.getStart_m());
        autoHeartBean.setEnd_m(mtkAutoHeartBean.getEnd_m());
        autoHeartBean.setTime(mtkAutoHeartBean.getTime());
        spUtils.setAutoHeart(autoHeartBean);

    }

    /**
     * 设置和手环用户信息
     */
    private void updateUserInfo() {
        // Posts the merged user profile, with the watch's values applied over the stored user, as
        // OtherEvent(2005).
        OtherEvent evenUser = new OtherEvent(2005);
        evenUser.setUserBean(getUserBean(watchInfoBean.getUserBean()));
        EventUtils.post(evenUser);
    }

    /**
     * 设置电量
     */
    private void updateBattery() {
        BatteryEvent event = new BatteryEvent();
        event.setBattery(watchInfoBean.getBattery());
        event.setBatteryLevel(watchInfoBean.getBatteryLevel());
        event.setBatteryState(watchInfoBean.getBatteryState());
        event.setLowPower(watchInfoBean.isLowPower());
        adapter.postDeviceEvent(event);
    }

    /**
     * 设置单位
     */
    private void setUnit() {
        // The units come from local settings, not from the watch. This pushes the app's choice to
        // the device after each sync.
        UnitEnum unitEnum = spUtils.getUnitMeasure();
        UnitEnum tempUnitEnum = spUtils.getUnitTemp();
        WatchSendUtils.setUnit(adapter.service, adapter.deviceEvent, unitEnum, tempUnitEnum);

    }

    /**
     * 同步所有数据
     */
    public void mtkSynAllData() {
        // watchInfoBean stays null until the first WatchInfo packet, so an early external call
        // does nothing.
        if (adapter == null || watchInfoBean == null) {
            return;
        }
        // Only one command sync at a time. A call made while a sync is running is logged and
        // dropped, not queued.
        if (adapter.isCmdSyncing()) {
            LogUtils.e("MyMtkListener  syncData() 正在同步数据");
            return;
        }
        // startCmdSyncing must come before the sends and stopSync after setUnit. Otherwise
        // isCmdSyncing stays set and later syncs are refused.
        adapter.startCmdSyncing();
        MtkSendUtils.syncData(adapter.service, watchInfoBean);
        setUnit();
        adapter.stopSync();
    }

}
