/*
 * Sets up the BLE stack and its chip-specific platforms for the whole process. Callers chain the
 * setters on the singleton to choose which platforms are enabled and which UUID filters each uses,
 * then call init. init reads those choices once, initialises the shared BLE manager and each
 * enabled platform, configures the foreground notification and clears the saved JL
 * firmware-updating flag.
 */
package com.rd.rdbluetooth.utils;

import android.content.Context;

import com.rd.blelibrary.utils.BLEManagerUtils;
import com.rd.rdbluetooth.notification.ForegroundNotificationUtils;
import com.rd.rdmtk.MtkBase;
import com.rd.rdmtk.MtkUtils;
import com.rd.rdnordic.platform.jieli.RDJieLiBase;
import com.rd.rdnordic.platform.realtek.RDRealTekBase;
import com.rd.rdnordic.platform.realtek.RealTekManager;
import com.realsil.sdk.core.RtkConfigure;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.dfu.RtkDfu;

public class BLEInitUtils {
    private static final boolean IS_DEBUG = false;
    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built object.
     */
    private static volatile BLEInitUtils instance;
    /**
     * All platforms are enabled and all filter arrays are empty until the setters change them.
     */
    private boolean isSupportRtk = true;
    private boolean isSupportJl = true;
    private boolean isSupportMtk = true;

    private String[] uuidMtk = new String[]{};
    private String[] filterUuidRtk = new String[]{};
    private String[] filterUuidJL = new String[]{};

    public static BLEInitUtils getInstance() {
        if (instance == null) {
            synchronized (BLEInitUtils.class) {
                if (instance == null) {
                    instance = new BLEInitUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Each setter returns the singleton for chaining; init reads the flags and arrays only when it
     * runs, so the setters belong before it.
     */
    public BLEInitUtils setSupportMtk(boolean supportMtk) {
        isSupportMtk = supportMtk;
        return instance;
    }

    public BLEInitUtils setSupportRtk(boolean supportRtk) {
        isSupportRtk = supportRtk;
        return instance;
    }

    public BLEInitUtils setSupportJL(boolean supportJl) {
        isSupportJl = supportJl;
        return instance;
    }

    public BLEInitUtils setFilterUuidMtk(String[] uuidMtk) {
        this.uuidMtk = uuidMtk;
        return instance;
    }

    public BLEInitUtils setFilterUuidRtk(String[] filterUuidRtk) {
        this.filterUuidRtk = filterUuidRtk;
        return instance;
    }

    public BLEInitUtils setFilterUuidJL(String[] filterUuidJL) {
        this.filterUuidJL = filterUuidJL;
        return instance;
    }

    public boolean isSupportMtk() {
        return isSupportMtk;
    }

    public boolean isSupportRtk() {
        return isSupportRtk;
    }

    public boolean isSupportJl() {
        return isSupportJl;
    }

    /**
     * True when RTK or JL support is on, whatever the MTK flag is.
     */
    public boolean isMcuAgmDevice() {
        return isSupportRtk || isSupportJl;
    }

    public void initSpUtils(Context context) {
        BleSpUtils.getInstance().init(context);
    }

    public void init(Context mContext, String className, String notifyTitle, int imageRes) {
        BLEManagerUtils.getInstance().init(mContext);
        if (isSupportMtk) {
            MtkUtils.getInstance().initMtk(mContext);
            MtkBase.setUuidStrList(uuidMtk);
        }
        if (isSupportRtk) {
            RDRealTekBase.setUuidStrList(filterUuidRtk);
            RealTekManager.getInstance().initOta(mContext);
        }
        if (isSupportJl) {
            RDJieLiBase.setUuidStrList(filterUuidJL);
        }
        // Called whether or not JL is enabled, so RDJieLiBase always gets the current flag, while
        // UUID filters go only to enabled platforms.
        RDJieLiBase.setSupportJl(isSupportJl);
        initNotification(mContext, className, notifyTitle, imageRes);
        // Clears the stored JL firmware-updating flag on every init.
        BleSpUtils.getInstance().setSP_JLFirmwareIsUpdating(false);
    }

    // 配置前台通知的图标、跳转类名和标题
    private void initNotification(Context mContext, String className, String notifyTitle, int imageRes) {
        ForegroundNotificationUtils instance = ForegroundNotificationUtils.getInstance(mContext);
        instance.setResId(imageRes);
        instance.setClassName(className);
        instance.setNotifyTitle(notifyTitle);
    }

    private void initRtk(Context mContext) {
        // Debug mode and logging both follow IS_DEBUG, which is false.
        RtkConfigure rtkConfigure = new RtkConfigure.Builder()
                .debugEnabled(IS_DEBUG)
                .printLog(IS_DEBUG)
                .logTag("dfuRtl")//设置RTK库中的LOG TAG
                .build();
        RtkCore.initialize(mContext, rtkConfigure);
        RtkDfu.initialize(mContext, false);//是否开启DFU库的LOG开关
    }
}
