/*
 * Reports GPS position, altitude and an estimated air pressure to a single callback. Callers take
 * the shared instance and call init to store the context, callback and update mode and to start
 * GPS updates; stop ends them. Each fix reaches the listener built in the constructor, which
 * derives pressure from altitude through getAirPressure. The locationManager field is shared by
 * init, stop and the listener, and null there means updates are stopped.
 */
package com.rd.rdutils.atitude;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.rd.rdutils.StringUtils;

public class AtitudeManager {


    //标准大气压
    private static final double STANDARD_PRESSURE = 101.325;

    //单例模式
    private static volatile AtitudeManager instance;

    private Context context;
    //定位管理器总控管，控制启停等
    private LocationManager locationManager;
    //定位用的监听器
    private LocationListener locationListener;
    //是否继续更新定位，false时收到一次定位后停止更新
    private boolean continueUpdate = true;

    private OnAtitudePressureCallback onAtitudePressureCallback;


    private AtitudeManager() {

        //定位用的监听器
        this.locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                double lon = location.getLongitude();
                double lat = location.getLatitude();
                double alt = location.getAltitude();
                double prs = getAirPressure(alt);
                if (onAtitudePressureCallback != null) {
                    onAtitudePressureCallback.onCallback(lon,lat,StringUtils.decimalTo2(alt,2),StringUtils.decimalTo2(prs,2));
                }
                // In single-shot mode the callback has already fired once. Clearing
                // locationManager makes a later stop do nothing and lets the next init fetch the
                // manager again.
                if (!continueUpdate) {
                    locationManager.removeUpdates(locationListener);
                    locationManager = null;
                }
            }

        };

    }

    /**
     * Double-checked locking with a volatile field, so concurrent first calls still create only
     * one object.
     */
    public static AtitudeManager getInstance() {
        if (instance == null) {
            synchronized (AtitudeManager.class) {
                if (instance == null) {
                    instance = new AtitudeManager();
                }
            }
        }
        return  instance;
    }

    public void init(Context context, boolean continueUpdate, OnAtitudePressureCallback onAtitudePressureCallback) {
        this.context = context;
        this.continueUpdate = continueUpdate;
        this.onAtitudePressureCallback = onAtitudePressureCallback;
        //执行定位
        if (locationManager == null) {
            this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        // If GPS is off, or neither permission check passes, no updates are requested and the
        // callback never fires. Nothing reports this to the caller.
        if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            // From API S onward coarse permission is accepted; on any version fine permission is
            // enough.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Updates come at least 1000 ms apart and need at least 1 m of movement.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,1000, 1, locationListener);//开始获取定位信息
            }
        }
    }

    public void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }

    //计算当前气压值
    private double getAirPressure(double height){
        // Standard-atmosphere barometric formula in kPa. For example, 1000 m gives 1 − 1000/44330
        // ≈ 0.97744; raised to 5.255 that is ≈ 0.8870, and times 101.325 it is ≈ 89.88. An
        // altitude of exactly 0 returns 0.0, not 101.325.
        if (height == 0) {
            return 0.0;
        }
        double power = 5.255;
        double aa = height / 44330;
        double bb = Math.pow(1 - aa, power);
        double cc = bb * STANDARD_PRESSURE;
        return cc;
    }

    //定位气压回调
    public interface OnAtitudePressureCallback {
        void onCallback(double lon, double lat, double alt, double pressure);
    }

}
