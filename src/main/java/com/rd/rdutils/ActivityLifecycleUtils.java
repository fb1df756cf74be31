/*
 * Counts activities between start and stop to tell when the whole app moves to or from the
 * background, and forwards activity create and destroy events to registered listeners. Nothing is
 * counted or forwarded until init registers the shared instance with the Application. Listeners
 * added later receive only the transitions that follow.
 */
package com.rd.rdutils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听app是否处于后台
 */
public class ActivityLifecycleUtils implements Application.ActivityLifecycleCallbacks {
    /**
     * Created lazily by getInstance on first use and then shared by every caller.
     */
    private static volatile ActivityLifecycleUtils instance;
    /**
     * Started minus stopped activities; zero or less means no activity is visible.
     */
    private int activityCount = 0;
    private final List<BackstageListener> listeners = new ArrayList<>();
    private final List<ACDListener> acdListeners = new ArrayList<>();

    private ActivityLifecycleUtils() {

    }

    public static ActivityLifecycleUtils getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleUtils();
        }
        return instance;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Also true before init or before any activity has started, because the count starts at 0.
     */
    public boolean isBackstage() {
        return activityCount <= 0;
    }

    /**
     * 添加从后台到前台，前台到后台监听
     *
     * @param listener
     */
    public void addBackstageListener(BackstageListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified at most once per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除从后台到前台，前台到后台监听
     *
     * @param listener
     */
    public void removeBackstageListener(BackstageListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * 添加 Activity Create Destroy Listener
     *
     * @param listener
     */
    public void addAcdListener(ACDListener listener) {
        if (listener != null && !acdListeners.contains(listener)) {
            acdListeners.add(listener);
        }
    }

    /**
     * 移除 Activity Create Destroy Listener
     *
     * @param listener
     */
    public void removeAcdListener(ACDListener listener) {
        if (listener == null) {
            return;
        }
        acdListeners.remove(listener);
    }

    /**
     * The flag is passed straight to onBackstageChange, so true means the app has just gone to the
     * background.
     */
    private void postListeners(boolean state) {
        if (!listeners.isEmpty()) {
            for (BackstageListener l : listeners) {
                l.onBackstageChange(state);
            }
        }
    }

    private void postAcdCreatedListeners(Activity activity) {
        if (!acdListeners.isEmpty()) {
            for (ACDListener l : acdListeners) {
                l.onActivityCreated(activity);
            }
        }
    }

    private void postAcdDestroyedListeners(Activity activity) {
        if (!acdListeners.isEmpty()) {
            for (ACDListener l : acdListeners) {
                l.onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        postAcdCreatedListeners(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        postAcdDestroyedListeners(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        // Only the 0 to 1 step reports foreground; when activity A opens B, B starts (count 2)
        // before A stops (count 1), so no event fires.
        if (activityCount == 1) {
            postListeners(false);
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // Only the 1 to 0 step reports background, after the last visible activity stops.
        if (activityCount == 0) {
            postListeners(true);
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    public interface BackstageListener {
        void onBackstageChange(boolean isBackstage);
    }

    public interface ACDListener {
        void onActivityCreated(Activity activity);

        void onActivityDestroyed(Activity activity);
    }
}
