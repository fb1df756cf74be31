/*
 * Runs network-module firmware upgrades through `NetworkOpImpl`, which is bound to the watch op
 * owned by `JLWatchSystemManager`. `initUpgrade` must run first: it obtains or creates the watch
 * op, registers this object for system-init events, and builds `networkOp`. Without it,
 * `startUpgrade` only logs and returns. If the watch system is not ready yet, `startUpgrade`
 * stores the path and listener and sets a pending flag. `onWatchSystemInit(true)` then replays the
 * request. Progress and results from the OTA callback are forwarded to `OnUpgradeListener`, and
 * `release` detaches the callbacks.
 */
package com.rd.rdnordic.platform.jieli;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.jieli.jl_rcsp.impl.NetworkOpImpl;
import com.jieli.jl_rcsp.interfaces.network.OnNetworkOTACallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.model.device.settings.v0.NetworkInfo;
import com.jieli.jl_rcsp.model.network.OTAParam;
import com.rd.rdutils.LogUtils;

/**
 * 杰理网络升级 JLNetworkUpgradeManager
 */
public class JLNetworkUpgradeManager implements JLWatchSystemManager.OnWatchSystemInitListener {

    private static volatile JLNetworkUpgradeManager instance;

    private final String TAG = "JLUpgradeManager";
    private JieLiWatchOp watchOp;
    private NetworkOpImpl networkOp;
    private Context context;
    /**
     * Starts false and changes only through `onWatchSystemInit`, so an upgrade requested before
     * that event is deferred rather than started.
     */
    private boolean watchSystemReady;
    private boolean pendingUpgrade = false;
    /**
     * Kept together with `upgradeListener` so that a deferred upgrade can be replayed with the
     * same arguments.
     */
    private String filePath = "";
    private OnUpgradeListener upgradeListener;

    private JLNetworkUpgradeManager() {
        watchSystemReady = false;
    }

    public static JLNetworkUpgradeManager getInstance() {
        if (instance == null) {
            synchronized (JLNetworkUpgradeManager.class) {
                if (instance == null) {
                    instance = new JLNetworkUpgradeManager();
                }
            }
        }
        return instance;
    }

    public void initUpgrade(Context context) {
        if (null == context) {
            LogUtils.e("JLUpgradeManager  initUpgrade() context == null");
            return;
        }
        // Only the application context is kept, so this singleton never holds an Activity.
        this.context = context.getApplicationContext();
        watchOp = JLWatchSystemManager.getInstance().getJlWatchOp();
        // `watchCallback` is registered only in this branch, when this method had to initialise
        // the watch system itself. An existing watch op does not get it here.
        if (null == watchOp) {
            JLWatchSystemManager.getInstance().init(context, null);
            watchOp = JLWatchSystemManager.getInstance().getJlWatchOp();
            watchOp.registerOnWatchCallback(watchCallback);
        }

        // Registers for system-init events so that `onWatchSystemInit` can resume a pending
        // upgrade.
        JLWatchSystemManager.getInstance().setOnWatchSystemInitListener(this);
        networkOp = NetworkOpImpl.instance(watchOp);
    }

    @Override
    public void onWatchSystemInit(boolean finished) {
        this.watchSystemReady = finished;
        // Replays only when the system has just become ready and an earlier `startUpgrade` was
        // deferred. A false `finished` only records that the system is not ready.
        if (watchSystemReady && pendingUpgrade) {
            LogUtils.i("JLUpgradeManager  onWatchSystemInit  finished:" + finished);
            // The flag is cleared before the replay, so a second ready event cannot start the same
            // upgrade twice.
            pendingUpgrade = false;
            // 确保系统初始化完成，再次尝试升级
            startUpgrade(filePath, upgradeListener);
        }
    }

    @Override
    public void onMandatoryUpgrade() {

    }

    public void release() {
        if (watchOp != null) {
            watchOp.unregisterOnWatchCallback(watchCallback);
        }
        // Clearing the listener stops callbacks from a running OTA reaching the old caller, and
        // clearing the flag cancels any deferred start.
        upgradeListener = null;
        pendingUpgrade = false;
    }

    /**
     * 开始网络升级
     *
     * @param filePath 升级文件路径
     */
    public void startUpgrade(String filePath, OnUpgradeListener upgradeListener) {
        // Path and listener are stored and the pending flag reset before any check. A new call
        // therefore replaces an earlier deferred request, even when it then fails validation.
        this.filePath = filePath;
        pendingUpgrade = false;
        this.upgradeListener = upgradeListener;
        // This and the next two early returns log only; the listener receives no `onFail`.
        if (TextUtils.isEmpty(filePath)) {
            LogUtils.e(TAG + " startUpgrade filePath isEmpty");
            return;
        }

        if (null == networkOp) {
            LogUtils.e(TAG + " startUpgrade networkOp = null");
            return;
        }
        // If an OTA is already running, the call is ignored, so two upgrades never overlap.
        if (networkOp.isNetworkOTA()) {
            LogUtils.d(TAG + " startUpgrade isNetworkOTA");
            return;
        }

        // Defers the start: `onWatchSystemInit(true)` will call this method again with the stored
        // `filePath` and `upgradeListener`.
        if (!watchSystemReady) {
            LogUtils.d(TAG + " Watch System not init");
            pendingUpgrade = true;
            return;
        }

        // Targets whichever device the watch op reports as connected at this moment.
        networkOp.startNetworkOTA(watchOp.getConnectedDevice(),
                new OTAParam(filePath), new OnNetworkOTACallback() {
                    @Override
                    public void onStart() {
                        LogUtils.d(TAG + " onStart");
                        if (upgradeListener != null) {
                            upgradeListener.onStart();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        LogUtils.d(TAG + " onProgress progress:" + progress);
                        if (upgradeListener != null) {
                            upgradeListener.onUpgradeProgress(progress);
                        }
                    }

                    // A normal stop of the OTA is reported to the listener as `onSuccess`.
                    @Override
                    public void onStop() {
                        LogUtils.d(TAG + " onStop");
                        if (upgradeListener != null) {
                            upgradeListener.onSuccess();
                        }
                    }

                    // Both a cancel and an error map to the same `onFail`, so the listener cannot
                    // tell them apart. The error code is only logged.
                    @Override
                    public void onCancel() {
                        LogUtils.d(TAG + " onCancel");
                        if (upgradeListener != null) {
                            upgradeListener.onFail();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtils.d(TAG + " onError code:" + code + " message:" + message);
                        if (upgradeListener != null) {
                            upgradeListener.onFail();
                        }
                    }
                });

    }

    /**
     * Only logs network-module exceptions and never notifies the upgrade listener.
     */
    final OnWatchCallback watchCallback = new OnWatchCallback() {
        @Override
        public void onNetworkModuleException(BluetoothDevice device, NetworkInfo info) {
            if (info == null) {
                LogUtils.e(TAG + " onNetworkModuleException");
                return;
            }
            LogUtils.e(TAG + " onNetworkModuleException version:" + info.getVersion() + " type:" + info.getType());
        }
    };

    /**
     * Receives upgrade events: `onStart` when the OTA begins, `onUpgradeProgress` with the
     * reported progress value, and then `onSuccess` when it stops, or `onFail` on cancel or error.
     */
    public interface OnUpgradeListener {
        void onStart();

        void onUpgradeProgress(int value);

        void onSuccess();

        void onFail();
    }
}
