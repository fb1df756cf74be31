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
import com.example.watch.fragment.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

/** The uni-app page's part of the watch plug-in's start: dealWatchInfo opens MainActivity2 with MainFragment. */
@RunWith(RobolectricTestRunner.class)
public class WatchStartTest {
    static final String PATIENT = "{\"patientId\":\"p-1001\",\"gender\":2,\"token\":\"Bearer t-1\",\"userId\":\"u-7\"}";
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
        Activity page = Robolectric.setupActivity(Activity.class);
        WatchUtil watchUtil = new WatchUtil();
        watchUtil.mUniSDKInstance = new UniSDKInstance(page);
        watchUtil.dealWatchInfo(PATIENT, callback::add);
        Intent started = shadowOf(page).getNextStartedActivity();
        MainActivity2 screen = Robolectric.buildActivity(MainActivity2.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static ServiceController<?> service;

    /** The system's part: runs the services the app started, as Android would (one instance a service). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null || service.get().getApplication() != RuntimeEnvironment.getApplication())
                service = Robolectric.buildService((Class) Class.forName(intent.getComponent().getClassName()), intent).create();
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    /** Lets time pass (100 ms steps on the main looper, server replies, started services) until the condition holds, max ~5 s. */
    public static boolean waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    public static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    @After
    public void stopServer() {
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
