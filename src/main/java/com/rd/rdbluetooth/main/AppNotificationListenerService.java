/*
 * Android notification listener service that hands each posted notification to a
 * NotificationServiceUtils helper, which it creates in onCreate and releases in onDestroy. While
 * alive it is subscribed to the event bus, and an OtherEvent with state 1041 makes the helper run
 * initPackage. Static helpers check whether the service is running in the current process: they
 * post OtherEvent 1001 if it is, and otherwise post 1002 and toggle the component's enabled state.
 * Other helpers test whether the listener permission is granted and show a dialog that leads to
 * the system listener-settings screen.
 */
package com.rd.rdbluetooth.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationManagerCompat;
import androidx.multidex.MultiDex;

import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.utils.NotificationServiceUtils;
import com.rd.rdlanguage.R;
import com.rd.rdutils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppNotificationListenerService extends NotificationListenerService {

    /**
     * Intent action for the system notification-listener settings screen, used by
     * startNotificationListenSettings.
     */
    public final static String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    /**
     * Assigned in onCreate and used by the event handler, onNotificationPosted and onDestroy, so
     * it is null until onCreate runs.
     */
    private NotificationServiceUtils utils;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e("onCreate");
        // Installs secondary dex files for this service's process before the helper class is
        // loaded.
        MultiDex.install(this);
        utils = new NotificationServiceUtils(AppNotificationListenerService.this);
        // Registration comes after utils is assigned because a sticky subscription receives any
        // stored sticky event during register, and the handler dereferences utils.
        EventUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering before releasing the helper stops further events from reaching it after
        // teardown.
        EventUtils.unregister(this);
        utils.onDestroy();
    }

    /**
     * Because the subscription is sticky, an event posted as sticky before the service existed is
     * still delivered once it registers; delivery happens on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean result) {
        if (result == null) {
            return;
        }
        if (result instanceof OtherEvent) {
            OtherEvent otherEvent = (OtherEvent) result;
            int state = otherEvent.getState();
            // Only state 1041 triggers work; every other state is ignored.
            switch (state) {
                case 1041:
                    utils.initPackage();
                    break;
            }
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        LogUtils.e("onListenerConnected");
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        LogUtils.e("onListenerDisconnected");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        // Each posted notification is forwarded to the helper; removals at the next override only
        // call super.
        utils.onNotificationPosted(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    /**
     * Synchronized on the class, so concurrent start and stop calls are serialized.
     */
    public static synchronized void startNotificationService(Context cxt) {
        cxt.startService(new Intent(cxt, AppNotificationListenerService.class));
    }

    public static synchronized void stopNotificationService(Context cxt) {
        cxt.stopService(new Intent(cxt, AppNotificationListenerService.class));
    }

    /**
     * Example: a matching entry with a pid different from this process does not count, so the loop
     * finishes, OtherEvent(1002) is posted and the component is toggled. Only a match in this
     * process posts 1001 and returns early.
     */
    public static void ensureCollectorRunning(Context cxt) {
        ComponentName collectorComponent = new ComponentName(cxt, AppNotificationListenerService.class);
        LogUtils.v("ensureCollectorRunning collectorComponent: " + collectorComponent);
        ActivityManager manager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on the number of entries returned.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            LogUtils.w("ensureCollectorRunning() runningServices is NULL");
            return;
        }

        for (ActivityManager.RunningServiceInfo service : services) {
            if (service.service.equals(collectorComponent)) {
                // A clientLabel of 0 means there is no label resource, so getString is skipped in
                // that case.
                LogUtils.w("ensureCollectorRunning service - pid: " + service.pid + ", currentPID: "
                        + Process.myPid() + ", clientPackage: " + service.clientPackage + ", clientCount: "
                        + service.clientCount + ", clientLabel: "
                        + ((service.clientLabel == 0) ? "0" : "(" + cxt.getResources().getString(service.clientLabel) + ")"));
                if (service.pid == Process.myPid()) {
                    LogUtils.d("ensureCollectorRunning: collector is running");
                    EventUtils.post(new OtherEvent(1001));
                    return;
                }
            }
        }
        EventUtils.post(new OtherEvent(1002));

        LogUtils.d("ensureCollectorRunning: collector not running, reviving...");

        toggleNotificationListenerService(cxt);
    }

    private static void toggleNotificationListenerService(Context cxt) {
        LogUtils.d("toggleNotificationListenerService() called");

        ComponentName thisComponent = new ComponentName(cxt, AppNotificationListenerService.class);

        PackageManager pm = cxt.getPackageManager();

        // Disabling and then re-enabling the component, in that order, leaves it enabled.
        // DONT_KILL_APP keeps the app process alive through the change.
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * 判断 是否开启应用通知权限
     */
    public static boolean isNotificationListenEnable(Context context) {
        String pkgName = context.getPackageName();
        // True only when this app's package name is in the set of packages with an enabled
        // notification listener.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(pkgName);
    }

    /**
     * 弹出应用通知权限提示框
     *
     * @param isFinish 取消之后是否关闭页面
     */
    public static void showNotificationDialog(Context context, boolean isFinish) {
        // The dialog cannot be cancelled, so the user must choose a button. When isFinish is true,
        // the context must be an Activity, because the negative button casts it to finish it.
        Resources resource = context.getResources();

        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(resource.getString(R.string.notifyTitle))
                .setMessage(resource.getString(R.string.hint_request_alert_app))
                .setPositiveButton(resource.getString(R.string.app_sure), (dialogInterface, i) -> {
                    startNotificationListenSettings(context);
                    dialogInterface.dismiss();
                }).setNegativeButton(resource.getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
            if (isFinish){
                ((Activity) context).finish();
            }
        })
                .show();
    }

    /**
     * 跳转到应用通知权限设置界面
     */
    public static void startNotificationListenSettings(Context context) {
        Intent intent = new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS);
        if (!(context instanceof Activity)) {//如果不是Activity context  必须创建新的栈
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
