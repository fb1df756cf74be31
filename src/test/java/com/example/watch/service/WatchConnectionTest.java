package com.example.watch.service;

import static com.example.watch.WatchStartTest.open;
import static com.example.watch.WatchStartTest.startServer;
import static com.example.watch.WatchStartTest.texts;
import static com.example.watch.WatchStartTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.TextView;

import com.example.device.WatchStandIn;
import com.example.server.ClinicServer;
import com.example.watch.MainActivity2;
import com.example.watch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The app's ServiceCommand joins MainFragment to the SDK's Bluetooth stack and the watch. */
@RunWith(RobolectricTestRunner.class)
public class WatchConnectionTest {
    private ClinicServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theBoundWatchConnectsSyncsAndItsStepsAndHeartRateShowOnTheHomeScreen() throws Exception {
        server = startServer();
        post(server.url() + "clinic/watchUserDeviceBind/bind", "{\"patientId\":\"p-1001\",\"deviceId\":\"C0:11:22:33:44:55\","
                + "\"deviceName\":\"RD Watch\",\"type\":2,\"deviceType\":\"3\"}");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WatchStandIn watch = new WatchStandIn("C0:11:22:33:44:55", "RD Watch");

        MainActivity2 screen = open(new ArrayList<>());
        View main = screen.getSupportFragmentManager().findFragmentByTag("TAG_Main").requireView();
        TextView status = main.findViewById(R.id.tv_status);
        assertTrue(status.getText().toString(), waitFor(() -> "连接成功".equals(status.getText().toString())));
        assertTrue(watch.toString(), waitFor(() -> !watch.commands(10, 1).isEmpty()));
        assertFalse(watch.commands(1, 3).isEmpty()); // watch info, the sync's first request

        watch.steps(4321, 150.5f, 2800);
        watch.heartRate(76);
        List<String> shown = new ArrayList<>();
        assertTrue(shown.toString(), waitFor(() -> { shown.clear(); texts(main, shown); return shown.contains("4321") && shown.contains("76"); }));
    }

    private static void post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
    }
}
