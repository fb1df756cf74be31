/*
 * Opens the screen with a connected watch through openWithWatch, then checks the dashboard texts,
 * the records ClinicServer receives, and the back button. sendReadings is the shared setup of the
 * first two tests. It sends steps, calories, distance, heart rate, blood pressure and SpO2 only
 * after the connection is up. The back-button test checks both that the hosting Activity finishes
 * and that the watch ends up disconnected.
 */
package com.example.watch.fragment;

import static com.example.watch.WatchStartTest.openWithWatch;
import static com.example.watch.WatchStartTest.startServer;
import static com.example.watch.WatchStartTest.texts;
import static com.example.watch.WatchStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.example.device.WatchStandIn;
import com.example.server.ClinicServer;
import com.example.watch.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen with the watch connected: live readings, their reports to the server, the way out. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentWatchTest {
    private ClinicServer server;
    private WatchStandIn watch;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private View sendReadings() throws Exception {
        server = startServer();
        watch = new WatchStandIn("C0:11:22:33:44:66", "RD Watch");
        View main = openWithWatch(server, watch);
        // Sent only after openWithWatch returns, so the app is connected when these arrive.
        watch.steps(5200, 210.5f, 3650);
        watch.heartRate(81);
        watch.bloodPressure(128, 84);
        watch.spo2(97);
        return main;
    }

    @Test
    public void theDashboardShowsWhatTheWatchSends() throws Exception {
        View main = sendReadings();
        List<String> shown = new ArrayList<>();
        // The distance 3650 given to steps is expected to show as 3.65; containsAll ignores order
        // and any other texts.
        List<String> expected = Arrays.asList("5200", "210.5", "3.65", "81", "128", "84", "97");
        // The list is rebuilt on each poll, so texts from earlier rounds do not count.
        assertTrue(shown.toString(), waitFor(() -> { shown.clear(); texts(main, shown); return shown.containsAll(expected); }));
        DonutProgress steps = main.findViewById(R.id.dp_step);
        // 5200 of the 10000 step target gives the 52 the ring must report, and a positive height
        // shows it was laid out.
        assertTrue(steps.getHeight() > 0 && "52".equals(steps.getDonut_progress())); // the ring is drawn at 52% of 10000
    }

    @Test
    public void theWatchReadingsReachTheServer() throws Exception {
        sendReadings();
        // SpO2 is the last reading sent, so it is the one awaited; the other records are then read
        // without waiting.
        assertTrue(waitFor(() -> !server.records("watchHealthSpo2").isEmpty()));
        assertEquals(5200, server.records("watchHealthRealtime").get(0).get("step").getAsInt());
        assertEquals("81", server.records("watchHeartRateStat").get(0).get("avgbpm").getAsString());
        assertEquals("C0:11:22:33:44:66", server.records("watchHealthBp").get(0).get("deviceId").getAsString());
        assertTrue(server.records("watchHealthSpo2").get(0).toString().contains("97"));
    }

    @Test
    public void theBackButtonDisconnectsTheWatchAndClosesThePlugIn() throws Exception {
        server = startServer();
        watch = new WatchStandIn("C0:11:22:33:44:66", "RD Watch");
        View main = openWithWatch(server, watch);
        assertTrue(watch.connected());
        main.findViewById(R.id.iv_back).performClick();
        Context screen = main.getContext();
        while (!(screen instanceof Activity)) screen = ((ContextWrapper) screen).getBaseContext();
        assertTrue(((Activity) screen).isFinishing());
        // Disconnection is awaited, because it may complete after the Activity has started
        // finishing.
        assertTrue(waitFor(() -> !watch.connected()));
    }
}
