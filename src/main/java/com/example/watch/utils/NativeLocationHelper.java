/*
 * Gets one location fix through the system LocationManager and reports it to a
 * LocationResultCallback. start first tries a cached last-known fix, GPS before network. If none
 * is cached, it asks the first enabled provider for live updates, and the first update removes the
 * listener and reports success. Each failure path calls onFail with a message and returns.
 */
package com.example.watch.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * 用系统LocationManager定位
 */
public class NativeLocationHelper implements LocationListener {
    private final Context context;
    private final LocationResultCallback callback;
    private final LocationManager locationManager;

    public NativeLocationHelper(Context context, LocationResultCallback callback) {
        this.context = context;
        this.callback = callback;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void start() {
        // Fails only when neither fine nor coarse permission is granted; either one alone is
        // enough to continue.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onFail("没有定位权限");
            return;
        }
        if (locationManager == null) {
            callback.onFail("无法获取定位服务");
            return;
        }
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        String provider = null;
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // With only coarse permission below Android 12, GPS is skipped and only the network
            // provider is tried.
            if (!fine && Build.VERSION.SDK_INT < Build.VERSION_CODES.S && LocationManager.GPS_PROVIDER.equals(p)) continue;
            if (locationManager.isProviderEnabled(p)) {
                Location last = locationManager.getLastKnownLocation(p);
                if (last != null) {
                    callback.onSuccess(last.getLatitude(), last.getLongitude(), p);
                    return;
                }
                // Remembers the first enabled provider that had no cached fix, so GPS is still
                // preferred for live updates.
                if (provider == null) provider = p;
            }
        }
        if (provider == null) {
            callback.onFail("定位服务未开启");
            return;
        }
        // A minimum time and distance of zero ask for updates as soon as they come, delivered on
        // the main looper.
        locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
    }

    public void release() {
        if (locationManager != null) locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates are removed before reporting, so only the first live fix reaches the callback.
        release();
        callback.onSuccess(location.getLatitude(), location.getLongitude(), location.getProvider());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
