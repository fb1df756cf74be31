/*
 * A lazily built singleton keeps one self-rescheduling tick on the main looper. init swaps the
 * listener and restarts the hour, so the first call comes a full hour after init, and onDestroy
 * stops it.
 */
package com.rd.rdutils.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Calls the listener every hour, to refresh the weather sent to the watch.
 */
public class WeatherTimerManager {
    private static final long INTERVAL = 60 * 60 * 1000L;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile WeatherTimerManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTimeListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onTime();
            handler.postDelayed(this, INTERVAL);
        }
    };

    public static WeatherTimerManager getInstance() {
        if (instance == null) {
            synchronized (WeatherTimerManager.class) {
                if (instance == null) {
                    instance = new WeatherTimerManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, OnTimeListener listener) {
        this.listener = listener;
        // Removing first keeps a single tick pending when init runs again.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, INTERVAL);
    }

    public void onDestroy() {
        handler.removeCallbacks(tick);
        listener = null;
    }

    public interface OnTimeListener {
        void onTime();
    }
}
