package com.example.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.server.ClinicServer;
import com.example.watch.event.BleStateEvent;
import com.example.watch.fragment.MainFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

/** The uni-app page's part of the watch plug-in's start: dealWatchInfo opens MainActivity2 with MainFragment. */
@RunWith(RobolectricTestRunner.class)
public class WatchStartTest {
    static final String PATIENT = "{\"patientId\":\"p-1001\",\"gender\":2,\"token\":\"Bearer t-1\",\"userId\":\"u-7\"}";
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();
    private ClinicServer server;

    /** Starts the clinic and weather server replacement and points the app at it, as the host's settings would. */
    public static ClinicServer startServer() throws Exception {
        ClinicServer server = new ClinicServer().start(0);
        System.setProperty("watch.server.url", server.url());
        System.setProperty("watch.weather.url", server.url());
        return server;
    }

    /** Runs dealWatchInfo from a page and opens the screen it started. */
    public static MainActivity2 open(List<Object> callback) {
        return open(callback, PATIENT);
    }

    /** As open(callback), for the patient of the given JSON. */
    public static MainActivity2 open(List<Object> callback, String patient) {
        Activity page = Robolectric.setupActivity(Activity.class);
        WatchUtil watchUtil = new WatchUtil();
        watchUtil.mUniSDKInstance = new UniSDKInstance(page);
        watchUtil.dealWatchInfo(patient, callback::add);
        Intent started = shadowOf(page).getNextStartedActivity();
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class, started).setup();
        SCREENS.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Closes the screens open() opened, so that their fragments leave the EventBus before the next test. */
    public static void closeScreens() {
        for (ActivityController<?> c : SCREENS) {
            try {
                c.pause().stop().destroy();
            } catch (IllegalStateException windowAlreadyGone) { // Robolectric's window teardown after a paused looper
            }
        }
        SCREENS.clear();
    }

    /** The watch connects as the app's connect path reports it: MainFragment copies cacheDevice* to device* and binds. */
    public static void connect(String deviceId) {
        AppMemoryCache.INSTANCE.setCacheDeviceId(deviceId);
        AppMemoryCache.INSTANCE.setCacheDeviceName("W-" + deviceId);
        AppMemoryCache.INSTANCE.setCacheDeviceType(4);
        EventBus.getDefault().post(new BleStateEvent(3));
    }

    /** Idles the main looper until the condition holds (the network's replies arrive on it); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
        }
    }

    /** Lets the main looper run (network replies are observed on it) until done holds, at most ~10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    @After
    public void stopServer() {
        closeScreens();
        if (server != null) server.stop();
    }

    @Test
    public void theUniAppPageOpensMainActivity2ShowingMainFragmentForThePatient() throws Exception {
        server = startServer();
        List<Object> callback = new ArrayList<>();
        MainActivity2 screen = open(callback);

        Fragment main = screen.getSupportFragmentManager().findFragmentByTag("TAG_Main");
        List<String> shown = new ArrayList<>();
        texts(main.requireView(), shown);
        System.out.println("callback: " + callback);
        System.out.println("screen: " + screen.getClass().getSimpleName() + " title " + screen.getTitle() + ", showing " + main.getClass().getSimpleName());
        System.out.println("texts: " + shown);

        assertEquals(1, callback.size());
        assertTrue(callback.get(0).toString().contains("p-1001"));
        assertTrue(main instanceof MainFragment && main.isVisible());
        assertEquals("p-1001", AppMemoryCache.INSTANCE.getPatientId());
    }
}
