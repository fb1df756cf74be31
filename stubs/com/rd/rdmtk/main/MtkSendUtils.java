// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): the MTK commands; with no MTK watch bound nothing is sent.
package com.rd.rdmtk.main;

import android.content.Context;

import com.rd.rdmtk.bean.agreement.MtkWatchInfoBean;
import com.rd.rdmtk.bean.send.MtkAutoHeartBean;
import com.rd.rdmtk.bean.send.MtkClockBean;
import com.rd.rdmtk.bean.send.MtkUserBean;

import java.util.ArrayList;

public class MtkSendUtils {
    public static void syncData(Context context, MtkWatchInfoBean watchInfoBean) {
    }

    public static void watchSync(Context context) {
    }

    public static void setTimeData(Context context) {
    }

    public static void setTimeData(Context context, boolean is24Hour) {
    }

    public static void setAppRunning(Context context, boolean running) {
    }

    public static void findWatch() {
    }

    public static void getDialInfo(Context context) {
    }

    public static void closeCamera(Context context) {
    }

    public static void setWeather(Context context, String weather) {
    }

    public static void setUnit(Context context, int unit, int tempUnit) {
    }

    public static void setUser(Context context, MtkUserBean user) {
    }

    public static void synAutoHeart(Context context, MtkAutoHeartBean autoHeart) {
    }

    public static void setAlarmClock(Context context, ArrayList<MtkClockBean> clocks) {
    }

    public static void getDayStep(Context context) {
    }

    public static void getStepPart(Context context) {
    }

    public static void getSportIndex(Context context) {
    }

    public static void getHeartRate(Context context) {
    }

    public static void getBP(Context context) {
    }

    public static void getBO(Context context) {
    }

    public static void getBs(Context context) {
    }

    public static void getMet(Context context) {
    }

    public static void getTemp(Context context) {
    }

    public static void getEcg(Context context) {
    }

    public static void setEcgStatus(Context context, boolean open) {
    }

    public static void sendQrCode(Context context, String appType, String content, String name) {
    }
}
