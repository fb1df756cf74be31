/*
 * Drives a watch upgrade over Bluetooth through one shared instance. An init method creates the
 * OTA controller and schedules its configuration on a Handler, and startUpgrade then chooses
 * firmware OTA or a watch resource update from the file extension. Two readiness flags gate every
 * start: otaLibReady is set by the Bluetooth connection callback and watchSystemReady by the watch
 * system init listener. The last path and listener given to startUpgrade are kept in fields, so a
 * blocked request can be replayed later and all library callbacks report to that listener.
 * releaseUpgrade cancels a running OTA, drops the controller and clears the flags, so an init
 * method must run again before the next upgrade.
 */
package com.rd.rdnordic.platform.jieli;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IActionCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.response.TargetInfoResponse;
import com.jieli.jl_rcsp.interfaces.watch.OnUpdateResourceCallback;
import com.rd.blelibrary.utils.BLEManagerUtils;
import com.rd.rdnordic.listener.JLUpgradeListener;
import com.rd.rdutils.FileUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

public class JLUpgradeManager implements JLWatchSystemManager.OnWatchSystemInitListener {
    private final String TAG = JLUpgradeManager.class.getSimpleName();
    private Context appContext;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile JLUpgradeManager instance;
    /**
     * Last path given to startUpgrade; kept so onWatchSystemInit and the connection callback can
     * replay the request, and set to null only after a successful finish.
     */
    private String firmwarePath;
    private JLUpgradeListener upgradeListener;
    private JieliOtaManager otaController;
    private JieLiWatchOp jlWatchOp;
    /**
     * Set when the OTA library reports a connection with status 1 and cleared by releaseUpgrade;
     * startUpgrade refuses to run while it is false.
     */
    private boolean otaLibReady = false;
    private boolean upgrading = false;
    private boolean watchSystemReady = false;
    /**
     * True when startUpgrade was called before the watch system was ready; onWatchSystemInit
     * consumes it once both readiness flags hold.
     */
    private boolean pendingUpgrade = false;
    /**
     * Decides how a .zip is handled: when true its .ufw entry is sent as firmware, otherwise the
     * whole archive goes to the watch resource update.
     */
    private boolean mandatoryUpgrade = false;
    /**
     * MSG_CONNECT and MSG_RETRY carry a MAC string in Message.obj; MSG_INIT has no payload and
     * triggers initOtaLib.
     */
    private static final int MSG_CONNECT = 0;
    private static final int MSG_RETRY = 1;
    private static final int MSG_INIT = 2;
    private OnMandatoryUpgradeCallback mandatoryUpgradeCallback;
    private UpgradeHandler handler;

    public static JLUpgradeManager getInstance() {
        if (instance == null) {
            synchronized (JLUpgradeManager.class) {
                if (instance == null) {
                    instance = new JLUpgradeManager();
                }
            }
        }
        return instance;
    }

    private JLUpgradeManager() {
    }

    /**
     * Creates the controller only when none exists and delays its configuration by 500 ms; a later
     * call while a controller exists only refreshes appContext.
     */
    public void initOtaOp(Context context) {
        appContext = context.getApplicationContext();
        LogUtils.d("JLUpgradeManager initOtaOp");
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // run on a thread that has one, and every queued message is handled there.
        if (handler == null) handler = new UpgradeHandler(this);
        if (otaController == null) {
            otaController = new JieliOtaManager(context);
            otaController.registerBluetoothCallback(btEventCallback);
            handler.sendEmptyMessageDelayed(MSG_INIT, 500);
        }
    }

    /**
     * Same setup as initOtaOp with a 1000 ms delay, plus it attaches to the watch system so
     * onWatchSystemInit and onMandatoryUpgrade reach this instance; jlWatchOp, which resource
     * updates need, is only set here.
     */
    public void initUpgrade(Context context) {
        appContext = context.getApplicationContext();
        if (handler == null) handler = new UpgradeHandler(this);
        if (otaController == null) {
            otaController = new JieliOtaManager(context.getApplicationContext());
            otaController.registerBluetoothCallback(btEventCallback);
            handler.sendEmptyMessageDelayed(MSG_INIT, 1000);
        }
        LogUtils.d("JLUpgradeManager  initUpgrade");
        // Each init starts in non-mandatory mode until the watch system calls onMandatoryUpgrade.
        mandatoryUpgrade = false;
        jlWatchOp = JLWatchSystemManager.getInstance().getJlWatchOp();
        if (jlWatchOp == null) {
            JLWatchSystemManager.getInstance().init(context, null);
            jlWatchOp = JLWatchSystemManager.getInstance().getJlWatchOp();
        }
        JLWatchSystemManager.getInstance().setOnWatchSystemInitListener(this);
    }

    public boolean isUpgrade() {
        return upgrading;
    }

    // 强制升级
    @Override
    public void onMandatoryUpgrade() {
        mandatoryUpgrade = true;
    }

    @Override
    public void onWatchSystemInit(boolean isFinish) {
        // Stored even when false, so after a failed init later startUpgrade calls park the request
        // again.
        this.watchSystemReady = isFinish;
        // Replays only a request parked by startUpgrade and only once the OTA library has
        // connected too; the flag is cleared first so the replay runs once.
        if (otaLibReady && watchSystemReady && pendingUpgrade) {
            LogUtils.i("JLUpgradeManager  onWatchSystemInit  finished:" + isFinish);
            pendingUpgrade = false;
            startUpgrade(this.firmwarePath, this.upgradeListener);
        }
    }

    public void releaseUpgrade() {
        upgrading = false;
        mandatoryUpgrade = false;
        watchSystemReady = false;
        otaLibReady = false;
        if (null != otaController) {
            // Any running OTA is cancelled before the callback is unregistered and the controller
            // released.
            if (otaController.isOTA()) {
                otaController.cancelOTA();
            }
            otaController.unregisterBluetoothCallback(btEventCallback);
            otaController.release();
            otaController = null;
        }
        if (handler != null) {
            // Drops queued MSG_INIT, MSG_CONNECT and MSG_RETRY messages so none fires after
            // release.
            handler.removeCallbacksAndMessages(null);
        }
        JLWatchSystemManager.getInstance().removeOnWatchSystemInitListener(this);
        upgradeListener = null;
    }

    public void setOnMandatoryUpgradeCallback(OnMandatoryUpgradeCallback mandatoryUpgradeCallback) {
        this.mandatoryUpgradeCallback = mandatoryUpgradeCallback;
    }

    /**
     * Checks run in order: OTA library connected, watch system ready, no OTA in progress; path and
     * listener are stored before any check so a refused call can still be replayed.
     */
    public void startUpgrade(String firmwarePath, JLUpgradeListener upgradeListener) {
        this.firmwarePath = firmwarePath;
        this.upgradeListener = upgradeListener;
        // Cleared on every call so only the latest request can be parked.
        pendingUpgrade = false;
        // This return does not set pendingUpgrade; the stored path is started instead by the
        // connection callback once status 1 arrives.
        if (!otaLibReady) {
            LogUtils.e("JLUpgradeManager startOTA() Error! Please wait for the ota lib to initialize.");
            return;
        }
        if (!watchSystemReady) {
            LogUtils.d("JLUpgradeManager Watch System not init");
            pendingUpgrade = true;
            return;
        }
        if (isOtaRunning()) {
            LogUtils.e("JLUpgradeManager startOTA() 固件升级中！");
            return;
        }
        // For example a.ufw or a.buf goes straight to firmware OTA, a.zip goes to the resource
        // update unless mandatoryUpgrade is set, and any other suffix is only logged.
        if (firmwarePath.endsWith(".ufw") || firmwarePath.endsWith(".buf")) {
            LogUtils.d("JLUpgradeManager otaFirmware");
            startFirmwareOta(firmwarePath);
        } else if (firmwarePath.endsWith(".zip")) {
            // Mandatory mode extracts the firmware entry from the archive into a fresh file and
            // sends that as firmware OTA instead.
            if (mandatoryUpgrade) {
                try {
                    File sendFile = getFirmwareFile();
                    String filePath = sendFile.getAbsolutePath();
                    ZipFile zipFile = new ZipFile(firmwarePath);
                    List<FileHeader> headers = zipFile.getFileHeaders();
                    if (headers.isEmpty()) {
                        LogUtils.e("JLUpgradeManager Error! zip null！");
                        if (upgradeListener != null)
                            upgradeListener.onUpdateError(-1, "zip文件为空");
                        return;
                    }
                    // headers is non-empty here, which findFirmwareHeader needs for its fallback.
                    FileHeader header = findFirmwareHeader(headers);
                    FileUtils.copyFile(zipFile.getInputStream(header), new FileOutputStream(filePath));
                    LogUtils.d("JLUpgradeManager mandatoryUpgrade otaFirmware");
                    startFirmwareOta(filePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                LogUtils.d("JLUpgradeManager otaResource");
                startResourceUpdate(firmwarePath);
            }
        } else {
            LogUtils.e("JLUpgradeManager startOTA() Ota File is error.");
        }
    }


    /**
     * Runs from MSG_INIT after the init delay; the null check covers a controller that is already
     * gone.
     */
    private void initOtaLib() {
        if (otaController != null) {
            otaController.configureOta();
        }
    }


    /**
     * Sets upgrading before starting so isUpgrade and the connection callback treat the OTA as
     * active; the path is passed through the controller's Bluetooth option, not to startOTA.
     */
    private void startFirmwareOta(String firmwarePath) {
        upgrading = true;
        otaController.getBluetoothOption().setFirmwareFilePath(firmwarePath);
        otaController.startOTA(new IUpgradeCallback() {
            @Override
            public void onStartOTA() {
                LogUtils.d("JLUpgradeManager onStartOTA");
                if (upgradeListener != null) {
                    upgradeListener.onStartOTA();
                }
            }

            @Override
            public void onNeedReconnect(String deviceAddress, boolean connectDeviceSucc) {
                LogUtils.d("JLUpgradeManager  onNeedReconnect()   isRec:" + connectDeviceSucc + "  address:" + deviceAddress);
                if (otaController != null && connectDeviceSucc) {
                    String addMac = StringUtils.getMacAddOne(deviceAddress);
                    LogUtils.d("JLUpgradeManager  onNeedReconnect()  addMac:" + addMac);
                    if (handler == null) {
                        handler = new UpgradeHandler(JLUpgradeManager.this);
                    }
                    Message msg = new Message();
                    msg.what = MSG_CONNECT;
                    msg.obj = addMac;
                    handler.sendMessageDelayed(msg, 2000);
                } else {
                    LogUtils.e("JLUpgradeManager  onNeedReconnect()   jlOtaOp == null ");
                }
            }

            @Override
            public void onProgress(int type, float progress) {
                if (upgradeListener != null) {
                    upgradeListener.onOtaProgress(type, progress);
                }
            }

            @Override
            public void onStopOTA() {
                LogUtils.d("JLUpgradeManager onStopOTA");
                upgrading = false;
                JLUpgradeManager.this.firmwarePath = null;
                if (upgradeListener != null) {
                    upgradeListener.onUpdateComplete();
                }
                if (handler != null) {
                    if (handler.hasMessages(MSG_RETRY)) handler.removeMessages(MSG_RETRY);
                }
            }

            @Override
            public void onCancelOTA() {
                upgrading = false;
                LogUtils.d("JLUpgradeManager onCancelOTA");
                if (upgradeListener != null) {
                    upgradeListener.onUpdateError(-1, "OTA升级被取消");
                }
                if (handler != null) {
                    if (handler.hasMessages(MSG_RETRY)) handler.removeMessages(MSG_RETRY);
                }
            }

            @Override
            public void onError(BaseError error) {
                upgrading = false;
                LogUtils.e("JLUpgradeManager baseError:" + error.toString());
                if (upgradeListener != null) {
                    // The library's error code and message are passed on unchanged.
                    upgradeListener.onUpdateError(error.getCode(), error.getMessage());
                }
                if (handler != null) {
                    if (handler.hasMessages(MSG_RETRY)) handler.removeMessages(MSG_RETRY);
                }
            }
        });
    }

    /**
     * Hands the archive to the watch operator, which reports progress and errors per resource
     * index; onStop decides whether firmware OTA follows.
     */
    private void startResourceUpdate(String resFilePath) {
        upgrading = true;
        jlWatchOp.updateWatchResource(resFilePath, new OnUpdateResourceCallback() {
            @Override
            public void onStart(String name, int index) {
                LogUtils.d("JLUpgradeManager updateWatchResource onStart");
                if (upgradeListener != null) {
                    upgradeListener.onStartRes(name, index);
                }
            }

            @Override
            public void onError(int index, String error) {
                LogUtils.e("JLUpgradeManager code:" + index + " message:" + error);
                upgrading = false;
                if (upgradeListener != null) {
                    // The resource index is passed as the error code.
                    upgradeListener.onUpdateError(index, error);
                }
            }

            @Override
            public void onProgress(int index, String name, float progress) {
                if (upgradeListener != null) {
                    upgradeListener.onResProgress(index, name, progress);
                }
            }

            @Override
            public void onStop(String firmwareFilePath) {
                // A non-null path means the package carried firmware, which is sent through
                // startFirmwareOta with upgrading still true; null means the whole update is done.
                if (firmwareFilePath != null) {
                    startFirmwareOta(firmwareFilePath);
                } else {
                    upgrading = false;
                    firmwarePath = null;
                    if (upgradeListener != null) {
                        upgradeListener.onUpdateComplete();
                    }
                    if (handler != null) {
                        if (handler.hasMessages(MSG_RETRY))
                            handler.removeMessages(MSG_RETRY);
                    }
                }
            }
        });
    }

    /**
     * Resolves the MAC through BLEManagerUtils and asks the OTA controller to connect; needs a
     * live otaController.
     */
    private void connectDevice(String mac) {
        BluetoothDevice device = BLEManagerUtils.getInstance().getRemoteDevice(mac);
        otaController.connectBluetoothDevice(device);
    }


    /**
     * Holds the manager through a WeakReference and ignores messages once it has been collected.
     */
    private class UpgradeHandler extends Handler {
        WeakReference<JLUpgradeManager> upgradeManagerRef;

        public UpgradeHandler(JLUpgradeManager manager) {
            upgradeManagerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            JLUpgradeManager manager = upgradeManagerRef.get();
            if (manager == null) return;
            switch (msg.what) {
                case MSG_INIT:
                    manager.initOtaLib();
                    break;
                case MSG_CONNECT:
                    manager.connectDevice((String) msg.obj);
                    break;
                // Reconnects only while the controller reports no connected device, so a retry
                // after a successful reconnect does nothing.
                case MSG_RETRY:
                    if (otaController != null) {
                        if (otaController.getConnectedDevice() == null) {
                            manager.connectDevice((String) msg.obj);
                        }
                    }
                    break;
            }
        }
    }


    /**
     * With no controller nothing can be running, so false is returned instead of dereferencing
     * null.
     */
    private boolean isOtaRunning() {
        if (otaController == null) {
            return false;
        }
        return otaController.isOTA();
    }

    /**
     * Creates the target directory if needed and deletes an earlier extract, so each mandatory
     * upgrade writes the firmware into a fresh file with a fixed .ufw name.
     */
    private File getFirmwareFile() {
        File parentFile = FileUtils.getFirmwareUpdate(appContext);
        File sendFile = new File(parentFile, "jieli_firmware.ufw");
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (sendFile.exists()) {
            sendFile.delete();
        }
        return sendFile;
    }

    /**
     * Returns the first entry ending in .ufw: for res.bin and main.ufw that is main.ufw, while for
     * res.bin and main.buf it falls back to res.bin, the first entry; the list must not be empty.
     */
    private FileHeader findFirmwareHeader(List<FileHeader> headers) {
        for (FileHeader header : headers) {
            if (header.getFileName() != null && header.getFileName().endsWith(".ufw")) {
                return header;
            }
        }
        return headers.get(0);
    }

    /**
     * Receives connection events from the OTA library; only status 1 acts, marking the library
     * ready, resuming a stored request that is not running, then querying mandatory-update info
     * when no OTA is active.
     */
    private final BtEventCallback btEventCallback = new BtEventCallback() {
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            LogUtils.v("JLUpgradeManager-onConnection- address = " + (device == null ? "" : device.getAddress()) + "  status = " + status);
            if (status == 1) {
                otaLibReady = true;
                // Both a non-empty stored path and a listener are needed, and a request already
                // running is not started twice.
                if (!TextUtils.isEmpty(firmwarePath) && upgradeListener != null && !upgrading) {
                    startUpgrade(firmwarePath, upgradeListener);
                }
                if (!otaController.isOTA()) {
                    otaController.queryMandatoryUpdate(new IActionCallback<TargetInfoResponse>() {
                        @Override
                        public void onSuccess(TargetInfoResponse targetInfoResponse) {
                            int versionCode = targetInfoResponse.getVersionCode();
                            String versionName = targetInfoResponse.getVersionName();
                            int uid = targetInfoResponse.getUid();
                            int pid = targetInfoResponse.getPid();
                            int vid = targetInfoResponse.getVid();
                            LogUtils.d("queryMandatoryUpdate versionCode:" + versionCode + " versionName:" + versionName
                                    + " uid:" + uid + " pid:" + pid + " vid:" + vid);
                            if (mandatoryUpgradeCallback != null) {
                                // Only pid and vid are forwarded; uid is just logged and the third
                                // argument is always an empty string.
                                mandatoryUpgradeCallback.onResult(pid, vid, "");
                            }
                        }

                        @Override
                        public void onError(BaseError baseError) {
                            // Only an error whose code and sub-code are both 0 logs the
                            // controller's cached device info; any other error is dropped.
                            if (baseError.getCode() == 0 && baseError.getSubCode() == 0) {
                                TargetInfoResponse deviceInfo = otaController.getDeviceInfo();
                                LogUtils.d("queryMandatoryUpdate versionCode:" + deviceInfo.getVersionCode() + " versionName:" + deviceInfo.getVersionName()
                                        + " uid:" + deviceInfo.getUid() + " pid:" + deviceInfo.getPid() + " vid:" + deviceInfo.getVid());
                            }
                        }
                    });
                }
            }
        }
    };

    // Maps a connection status from the OTA library to another status code
    private int convertStatus(int status) {
        // For example 1 becomes 3 and 2 becomes 1, while unknown values fall back to 0, the same
        // result as 0.
        int newStatus;
        switch (status) {
            case 0:
                newStatus = 0;
                break;
            case 1:
                newStatus = 3;
                break;
            case 2:
                newStatus = 1;
                break;
            default:
                newStatus = 0;
                break;
        }
        return newStatus;
    }

    /**
     * Receives pid and vid from a successful mandatory-update query, with the uid argument passed
     * as an empty string.
     */
    public interface OnMandatoryUpgradeCallback {
        void onResult(int pid, int vid, String uid);
    }


}
