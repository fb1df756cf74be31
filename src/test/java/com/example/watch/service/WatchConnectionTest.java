/*
 * Checks that the app, run on Robolectric against a started ClinicServer and a WatchStandIn on the
 * Bluetooth shadows, writes the watch-info request and the history-sync request to the watch, and
 * then shows the real-time steps and heart rate the watch pushes as text in its main view.
 */
package com.example.watch.service;

import static com.example.watch.WatchStartTest.openWithWatch;
import static com.example.watch.WatchStartTest.startServer;
import static com.example.watch.WatchStartTest.texts;
import static com.example.watch.WatchStartTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.device.WatchStandIn;
import com.example.server.ClinicServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's ServiceCommand joins MainFragment to the SDK's Bluetooth stack and the watch. */
@RunWith(RobolectricTestRunner.class)
public class WatchConnectionTest {
    private ClinicServer server;

    @After
    public void stop() {
        // startServer can throw before server is assigned, so server stays null and the check
        // keeps a NullPointerException here from hiding the start failure.
        if (server != null) server.stop();
    }

    @Test
    public void theBoundWatchConnectsSyncsAndItsStepsAndHeartRateShowOnTheHomeScreen() throws Exception {
        server = startServer();
        WatchStandIn watch = new WatchStandIn("C0:11:22:33:44:55", "RD Watch");
        View main = openWithWatch(server, watch);
        // When the assertion fails, the message lists each group/key the app wrote, for example
        // "RD Watch 1/3 10/1", so it shows how far the sync got.
        assertTrue(watch.toString(), waitFor(() -> !watch.commands(10, 1).isEmpty()));
        assertFalse(watch.commands(1, 3).isEmpty()); // watch info, the sync's first request

        // steps() sends calories times ten, so 150.5 goes out as 1505 in four big-endian bytes;
        // the test only looks for 4321 and 76 on screen.
        watch.steps(4321, 150.5f, 2800);
        watch.heartRate(76);
        List<String> shown = new ArrayList<>();
        // shown is cleared on each poll so that texts from an earlier pass cannot satisfy the
        // check.
        assertTrue(shown.toString(), waitFor(() -> { shown.clear(); texts(main, shown); return shown.contains("4321") && shown.contains("76"); }));
    }
}
