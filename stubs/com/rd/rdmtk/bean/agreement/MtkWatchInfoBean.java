// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): the watch info and features.
package com.rd.rdmtk.bean.agreement;

import com.rd.rdmtk.bean.send.MtkAutoHeartBean;
import com.rd.rdmtk.bean.send.MtkUserBean;

public class MtkWatchInfoBean extends MtkBean {
    private String firmwareVersionInfo;
    private int firmwarePlatform, battery, batteryLevel, batteryState;
    private boolean lowPower;
    private MtkAutoHeartBean autoHeartBean;
    private MtkUserBean userBean;
    private boolean bleBond, step, sports, sleep, heart, bp, bo, autoHeart, ecg, temp, weather, alarmClock, camera, dial, qrCode;

    public MtkWatchInfoBean() {
        super(MtkBeanEnum.WatchInfo);
    }

    public String getFirmwareVersionInfo() {
        return firmwareVersionInfo;
    }

    public int getFirmwarePlatform() {
        return firmwarePlatform;
    }

    public int getBattery() {
        return battery;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getBatteryState() {
        return batteryState;
    }

    public boolean isLowPower() {
        return lowPower;
    }

    public MtkAutoHeartBean getAutoHeartBean() {
        return autoHeartBean;
    }

    public MtkUserBean getUserBean() {
        return userBean;
    }

    public boolean isBleBond() {
        return bleBond;
    }

    public boolean isStep() {
        return step;
    }

    public boolean isSports() {
        return sports;
    }

    public boolean isSleep() {
        return sleep;
    }

    public boolean isHeart() {
        return heart;
    }

    public boolean isBp() {
        return bp;
    }

    public boolean isBo() {
        return bo;
    }

    public boolean isAutoHeart() {
        return autoHeart;
    }

    public boolean isEcg() {
        return ecg;
    }

    public boolean isTemp() {
        return temp;
    }

    public boolean isWeather() {
        return weather;
    }

    public boolean isAlarmClock() {
        return alarmClock;
    }

    public boolean isCamera() {
        return camera;
    }

    public boolean isDial() {
        return dial;
    }

    public boolean isQrCode() {
        return qrCode;
    }
}
