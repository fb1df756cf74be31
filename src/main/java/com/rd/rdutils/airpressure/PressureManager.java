/*
 * Reads the device barometer and reports each sample, as an altitude in metres and a pressure
 * value, through a single registered callback. One process-wide instance holds the sensor manager,
 * the sensor, the callback and the update mode. havePressureSensor can prime the cached sensor
 * before init, and init registers the listener. In one-shot mode the listener unregisters itself
 * after the first event and drops the sensor manager, so a later init fetches it again.
 */
package com.rd.rdutils.airpressure;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.rd.rdutils.StringUtils;

public class PressureManager {
    private static final double STANDARD_PRESSURE = 1013.25;
    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully
     * constructed object.
     */
    private static volatile PressureManager instance;
    private Sensor pressureSensor;
    private SensorManager sensorManager;
    private OnAtitudePressureCallback onAtitudePressureCallback;
    private boolean continueUpdate = true;
    private PressureManager() {
    }

    public static PressureManager getInstance() {
        if (instance == null) {
            synchronized (PressureManager.class) {
                if (instance == null) {
                    instance = new PressureManager();
                }
            }
        }
        return instance;
    }

    public boolean havePressureSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null){
            return false;
        }
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        return pressureSensor != null;
    }
    /** 初始化 */
    public boolean init(Context context,boolean continueUpdate,OnAtitudePressureCallback onAtitudePressureCallback) {
        // Each call replaces the callback and update mode for every user of the singleton. It
        // returns false when there is no sensor service or pressure sensor, and true once the
        // listener is registered.
        this.continueUpdate = continueUpdate;
        this.onAtitudePressureCallback = onAtitudePressureCallback;
        if (sensorManager == null) {
            sensorManager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null){
                return false;
            }
        }
        if (pressureSensor == null) {
            pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        }
        if (pressureSensor == null){
            return false;
        }


        sensorManager.registerListener(sensorEventListener, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        return true;
    }

    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float currentValue = event.values[0];
            // Android reports pressure in hPa, so dividing by 10 gives kPa (1013.25 becomes
            // 101.325). StringUtils.decimalTo2 then formats it with 2, and the text is parsed back
            // to a double.
            double pressure = Double.parseDouble(StringUtils.decimalTo2(currentValue/10f,2)+"");
            double atitude = getAtitude(currentValue);
            if (onAtitudePressureCallback != null){
                onAtitudePressureCallback.onCallback(atitude,pressure);
            }
            if (!continueUpdate) {
                sensorManager.unregisterListener(sensorEventListener);
                sensorManager = null;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    //获取海拔高度
    private double getAtitude(float pressureInput){
        // Standard barometric formula with STANDARD_PRESSURE as the sea-level reference. For 900
        // hPa, 900/1013.25 ≈ 0.8882, raised to 0.1903 ≈ 0.9777, so the result is about 0.0223 ×
        // 44330 ≈ 989 m; readings above the reference give a negative altitude.
        double xx = 1.0 - Math.pow((pressureInput / STANDARD_PRESSURE), 0.19029495718363465);
        double yy = 44330.0;
        return xx * yy;
    }

    public interface OnAtitudePressureCallback {
        void onCallback(double atitude, double pressure);
    }
}
