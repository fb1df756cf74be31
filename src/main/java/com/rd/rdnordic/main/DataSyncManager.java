/*
 * Keeps one shared manager that remembers a context and phone settings, then pushes them to the
 * watch and asks it for its current data. `init` stores the context weakly along with the
 * settings, and sends the watch-info request. `syncData` does nothing until `init` has supplied
 * both values and the context is still alive. It then writes the settings, date and phone info
 * first, and follows with a fixed series of queries. Some queries are sent only when the matching
 * feature flag in the given watch info is true, and the full history request always goes last.
 */
package com.rd.rdnordic.main;

import android.content.Context;

import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdnordic.bean.agreement.NordicWatchInfoBean;
import com.rd.rdnordic.bean.other.NordicPhoneSettingBean;
import com.rd.rdutils.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 数据同步管理器
 */
public class DataSyncManager {
    /**
     * Marked volatile so the double-checked locking in `getInstance` never hands another thread a
     * half-built object.
     */
    private static volatile DataSyncManager instance;
    /**
     * Held weakly so this long-lived singleton does not keep an Activity alive; once it is
     * collected, `syncData` silently skips.
     */
    private WeakReference<Context> contextRef;
    private NordicPhoneSettingBean phoneSetting;

    // 私有构造函数，防止外部实例化
    private DataSyncManager() {

    }

    // 双重检查锁定实现单例模式
    public static DataSyncManager getInstance() {
        if (instance == null) {
            synchronized (DataSyncManager.class) {
                if (instance == null) {
                    instance = new DataSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化数据同步管理器
     *
     * @param context      上下文
     * @param phoneSetting 手机设置
     */
    public void init(Context context, NordicPhoneSettingBean phoneSetting) {
        // A later `init` call replaces both the context and the settings, so the most recent
        // caller wins.
        this.contextRef = new WeakReference<>(context);
        this.phoneSetting = phoneSetting;

        RDNordicSendUtils.getWatchInfo();
    }

    /**
     * 同步数据
     *
     * @param watchInfo 手表信息
     */
    public void syncData(NordicWatchInfoBean watchInfo) {
        // Returns quietly if `init` was never called, the watch info is null or the context has
        // been garbage-collected; nothing is sent at all in that case.
        if (contextRef == null || phoneSetting == null || watchInfo == null
                || contextRef.get() == null) {
            return;
        }

        // The settings, date and phone info are written before any query, so the readings that
        // follow come after the watch has the phone's current values.
        RDNordicSendUtils.setPhoneSetting(phoneSetting);

        RDNordicSendUtils.setDate(contextRef.get());

        RDNordicSendUtils.setPhoneInfo(contextRef.get());

        RDNordicSendUtils.getBattery();
        RDNordicSendUtils.getDialInfo();
        RDNordicSendUtils.getWatchSetting();
        RDNordicSendUtils.getBrightTimeList();
        // Each flagged block checks one capability bit of `watchInfo`, so an unsupported feature
        // is never queried.
        if (watchInfo.isQrCode()) {
            RDNordicSendUtils.getQrCodeAppList();
        }
        RDNordicSendUtils.getDeviceSupportNotifyApp();
        if (watchInfo.isBreathe()) {
            LogUtils.d("RDNordicSyncDataUtils->getBreatheSet");
            RDNordicSendUtils.getBreatheSet();
            RDNordicSendUtils.getRealBreathe();
        }
        if (watchInfo.isMenstrualCycle()) {
            LogUtils.d("RDNordicSyncDataUtils->getMenstrualCycleReminder");
            RDNordicSendUtils.getMenstrualCycleReminder();
        }
        if (watchInfo.isTakeMedicine()) {
            LogUtils.d("RDNordicSyncDataUtils->getTakeMedicineReminder");
            RDNordicSendUtils.getTakeMedicineReminder();
        }
        RDNordicSendUtils.getRealStep();
        if (watchInfo.isBs()) {
            RDNordicSendUtils.getAutoMonitorBs();
            RDNordicSendUtils.getBsCalibration();
        }
        if (watchInfo.isMet()) {
            RDNordicSendUtils.getRealMet();
        }
        if (watchInfo.isPhoto()) {
            RDNordicSendUtils.getPhotoAlbumResulotion();
        }
        if (watchInfo.isApnSettings()) {
            RDNordicSendUtils.getImsiInfo();
        }
        if (watchInfo.isSupportVapour()) {
            RDNordicSendUtils.getVapourMode();
        }
        LogUtils.d("RDNordicSyncDataUtils->getAllHistoryData");
        // Requested last, after all the settings and real-time queries above have been queued.
        RDNordicSendUtils.getAllHistoryData();
    }

}
