/*
 * Scans the launcher activities installed on the device on a background thread and adds each user
 * app not yet known to a shared list of extra notification apps. The constructor captures this
 * app's package name and a package filter list, then starts the task at once. doInBackground
 * builds a package-to-activity map and appends new entries to the caller's
 * AppNotificationOtherListBean. onPostExecute keeps the map and calls the listener back on the
 * main thread, while icon and name lookups go through the still-live context.
 */
package com.rd.rdbluetooth.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import com.rd.rdbluetooth.R;
import com.rd.rdbluetooth.bean.notification.AppNotificationOtherBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationOtherListBean;
import com.rd.rdbluetooth.listener.OnAppNotificationListener;
import com.rd.rdutils.Notify.NotifyPakUtils;
import com.rd.rdutils.StringUtils;
import com.rd.rdutils.VersionUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppInfoTool extends AsyncTask<Object, Integer, HashMap<String, ResolveInfo>> {
    /**
     * Held weakly so the running task does not keep an Activity alive; both lookup methods check
     * it for null first.
     */
    private final WeakReference<Context> context;
    /**
     * Keyed by package name; when a package has several launcher activities, the last one queried
     * replaces the earlier ones.
     */
    private HashMap<String, ResolveInfo> appHas = new HashMap<>();
    private String packageName;
    private ArrayList<String> filterPackList;
    private final OnAppNotificationListener listener;

    private final PackageManager pm;
    private final AppNotificationOtherListBean appNotificationOtherBeans;

    public AppInfoTool(Context context, AppNotificationOtherListBean appNotificationOtherBeans, OnAppNotificationListener listener) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
        this.appNotificationOtherBeans = appNotificationOtherBeans;
        if (this.context.get() != null) {
            packageName = VersionUtil.getPackageInfo(this.context.get()).packageName;
            filterPackList = NotifyPakUtils.getAllPakList(this.context.get());
        }
        pm = context.getPackageManager();
        // The scan starts as soon as the object is built, so every field above must already be
        // set; AsyncTask expects execute to be called from the main thread.
        execute();
    }

    @Override
    protected HashMap<String, ResolveInfo> doInBackground(Object[] objects) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);

        ArrayList<AppNotificationOtherBean> beans = new ArrayList<>();
        for (ResolveInfo re : apps) {
            try {
                //pak
                String pageName = re.activityInfo.packageName;
                //label
                String appLabel = re.loadLabel(pm).toString();
                boolean isSystemPackage = isSystemPackage(re);
                // Apps with no label, system apps, this app itself and packages in the filter list
                // are left out of both the map and the list.
                if (
                        (StringUtils.isEmpty(appLabel))
                                ||
                                (isSystemPackage)
                                || packageName.equals(pageName)
                                || filterPackList.contains(pageName)
                )
                    continue;
                appHas.put(pageName, re);

                // A bean is added only if neither the saved list nor this run's new entries hold
                // the package, so an app with two launcher activities adds one bean and rescans
                // add no duplicates.
                if ((!isPackageName(appNotificationOtherBeans.getList(), pageName))
                        && (!isPackageName(beans, pageName))) {
                    beans.add(new AppNotificationOtherBean(pageName, appLabel));
                }

            } catch (Exception e) {
                // A failure on one app is logged and the loop goes on to the next.
                e.printStackTrace();
            }
        }
        // New entries go after the existing ones in one step, so existing entries keep their
        // order.
        appNotificationOtherBeans.getList().addAll(beans);

        return appHas;
    }

    @Override
    protected void onPostExecute(HashMap<String, ResolveInfo> appHas) {
        this.appHas = appHas;
        super.onPostExecute(appHas);
        listener.onAppInfoListRe();
    }

    public boolean isSystemPackage(ResolveInfo pInfo) {
        return (pInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public Drawable getAppIconByPackageName(String pageName) {
        if (context.get() == null)
            return null;
        try {
            return context.get().getPackageManager().getApplicationIcon(pageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the package is not installed; a bundled placeholder icon is returned
        // instead.
        return ContextCompat.getDrawable(context.get(), R.mipmap.notification_other);
    }

    public String getAppName(String packageName) {
        if (context.get() == null)
            return "";
        PackageManager packageManager = context.get().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                return (String) packageManager.getApplicationLabel(applicationInfo);
            } else {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An empty string, never null, is returned when the context is gone or the package is
        // unknown.
        return "";
    }

    private boolean isPackageName(ArrayList<AppNotificationOtherBean> beans, String packageName) {
        if (beans.isEmpty())
            return false;
        boolean has = false;
        for (AppNotificationOtherBean bean : beans) {
            if (bean.getPageName().equals(packageName)) {
                has = true;
                break;
            }
        }
        return has;
    }
}
