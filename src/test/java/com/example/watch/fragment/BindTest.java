/*
 * Tests binding through MainFragment against ClinicServer, using WatchStartTest's static helpers.
 * post sends JSON to the server's clinic/ paths and returns the reply body. Tests seed bindings
 * and settings this way, open the screen, connect, then inspect dialogs, the status text and the
 * server's bindings through boundTo. Two tests start from a watch bound to p-2002 and confirm or
 * cancel the force-unbind dialog. One finds an advertising watch in DeviceDialog, and two check
 * which commands, by group and key, the watch receives after settings were saved.
 */
package com.example.watch.fragment;

import static com.example.watch.WatchStartTest.closeScreens;
import static com.example.watch.WatchStartTest.connect;
import static com.example.watch.WatchStartTest.open;
import static com.example.watch.WatchStartTest.openWithWatch;
import static com.example.watch.WatchStartTest.startServer;
import static com.example.watch.WatchStartTest.texts;
import static org.robolectric.Shadows.shadowOf;
import static com.example.watch.WatchStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.device.WatchStandIn;
import com.example.watch.R;
import com.example.watch.dialog.CheckForceUnbindWatchDialog;
import com.example.watch.dialog.DeviceDialog;
import com.example.server.ClinicServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Binding the watch to the patient and the patient's settings reaching it. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {
    /**
     * One address for every test, so the saved settings, the binding and the connected watch all
     * refer to the same device.
     */
    static final String MAC = "C0:11:22:33:44:77";
    private ClinicServer server;

    @After
    public void stop() {
        // Screens close before the server stops, as in WatchStartTest.
        closeScreens();
        if (server != null) server.stop();
    }

    /**
     * Returns the response body. getInputStream throws IOException on an HTTP error status, so a
     * rejected request fails the test. An empty json still sends a POST with no body.
     */
    static String post(ClinicServer server, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "clinic/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The watch is another patient's; the patient's phone connects to it and MainFragment binds it. */
    private TextView connectWatchOfAnotherPatient() throws Exception {
        // The server starts here, so the callers must not start another.
        server = startServer();
        // p-2002 holds the watch before the screen opens, while open() uses PATIENT, whose
        // patientId is p-1001.
        post(server, "watchUserDeviceBind/bind", "{\"patientId\":\"p-2002\",\"deviceId\":\"" + MAC + "\",\"type\":2}");
        View main = open(new ArrayList<>()).getSupportFragmentManager().findFragmentByTag("TAG_Main").requireView();
        // connect posts the connected state straight to the bus, so no Bluetooth adapter or
        // permission setup is needed here.
        connect(MAC);
        // Callers then fetch this same dialog again through ShadowDialog.getLatestDialog().
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckForceUnbindWatchDialog);
        return main.findViewById(R.id.tv_status);
    }

    private String boundTo() throws Exception {
        // Both patients' bindings are joined into one string, so a single contains check can see
        // either. After a forced bind it holds p-1001 and not p-2002.
        return post(server, "watchUserDeviceBind/queryByPatientId/p-1001", "") + post(server, "watchUserDeviceBind/queryByPatientId/p-2002", "");
    }

    @Test
    public void confirmingTheForceUnbindBindsTheWatchToThePatient() throws Exception {
        TextView status = connectWatchOfAnotherPatient();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tv_check confirms the force-unbind; the next test clicks tv_cancel instead.
        dialog.findViewById(R.id.tv_check).performClick();
        assertTrue(waitFor(() -> "连接成功".equals(status.getText().toString())));
        assertFalse(dialog.isShowing());
        // boundTo() is called three times; the first result serves only as the failure message.
        assertTrue(boundTo(), boundTo().contains("p-1001") && !boundTo().contains("p-2002"));
    }

    @Test
    public void cancellingTheForceUnbindLeavesTheWatchUnbound() throws Exception {
        TextView status = connectWatchOfAnotherPatient();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Only the dialog's closing is awaited, so the status is checked right after it closes.
        waitFor(() -> !dialog.isShowing());
        assertNotEquals("连接成功", status.getText().toString());
        assertTrue(boundTo(), boundTo().contains("p-2002") && !boundTo().contains("p-1001"));
    }

    @Test
    public void aPatientWithoutAWatchFindsItInTheDeviceDialogAndItIsBoundOnConnect() throws Exception {
        server = startServer();
        // Unlike openWithWatch, nothing is bound on the server, and BLE is declared as a system
        // feature, so the watch has to be found by scanning.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WatchStandIn watch = new WatchStandIn(MAC, "RD Watch");
        // Advertising starts before open(), so the watch is already present when the scan runs.
        watch.advertise();
        View main = open(new ArrayList<>()).getSupportFragmentManager().findFragmentByTag("TAG_Main").requireView();
        TextView status = main.findViewById(R.id.tv_status);
        // Clicking the status text is what opens DeviceDialog here.
        status.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DeviceDialog);
        RecyclerView found = ShadowDialog.getLatestDialog().findViewById(R.id.rv_device);
        // Waits for at least one row in the scan result list.
        waitFor(() -> found.getChildCount() > 0);
        List<String> shown = new ArrayList<>();
        texts(found, shown);
        assertTrue(shown.toString(), shown.contains("RD Watch"));
        assertEquals(found.getWidth(), found.getChildAt(0).getWidth()); // the name and MAC are not wrapped into a narrow item
        // tv_connect in the first row connects to the found watch; the bind must then reach the
        // server, which is checked by MAC below.
        found.getChildAt(0).findViewById(R.id.tv_connect).performClick();
        assertTrue(waitFor(() -> "连接成功".equals(status.getText().toString())));
        assertTrue(watch.connected());
        assertTrue(boundTo(), boundTo().contains(MAC));
    }

    @Test
    public void theSettingsSavedOnTheServerReachTheWatchOnConnect() throws Exception {
        server = startServer();
        // With isOpen 1, saveReminders returns the shared patientId, deviceId and isOpen prefix,
        // which is reused for the base, alarm and contact settings so all belong to the same
        // patient and watch.
        String who = saveReminders(1);
        post(server, "watchSettingBase/save", "{" + who + "\"remindMode\":1,\"screenLightDuration\":10}");
        post(server, "watchSettingAlarmClock/save", "{" + who + "\"timeHour\":\"7\",\"timeMin\":\"15\",\"repeatSetting\":\"\"}");
        post(server, "watchSettingContact/save", "{" + who + "\"name\":\"Anna\",\"phone\":\"13800000000\"}");
        // sedentary 2/12, drink 2/13, remind mode 2/10, screen-on 2/15, alarms 2/11, wrist-turn 2/9, heart rate 2/14,
        // do-not-disturb 2/8, contacts 3/56
        WatchStandIn watch = connectAndAwait(new int[][]{{2, 12}, {2, 13}, {2, 10}, {2, 15}, {2, 11}, {2, 9}, {2, 14}, {2, 8}, {3, 56}});
        // Index 2 + 5 of the first sedentary command must be 60, the remindFrequency saved above.
        // Index 2 of the first screen-on command must be 10, the screenLightDuration.
        assertEquals(60, watch.commands(2, 12).get(0)[2 + 5]);
        assertEquals(10, watch.commands(2, 15).get(0)[2]);
    }

    @Test
    public void settingsSwitchedOffOnTheServerReachTheWatchAsOff() throws Exception {
        server = startServer();
        // Remind mode, screen-on, alarms and contacts are not saved in this test, so they are not
        // awaited.
        saveReminders(0);
        // sedentary 2/12, drink 2/13, wrist-turn 2/9, heart rate 2/14, do-not-disturb 2/8, each with its switch off
        int[][] expected = {{2, 12}, {2, 13}, {2, 9}, {2, 14}, {2, 8}};
        WatchStandIn watch = connectAndAwait(expected);
        // Index 2 of the first command for each pair must be 0; the message names the key, for
        // example "12 off".
        for (int[] e : expected) assertEquals(e[1] + " off", 0, watch.commands(e[0], e[1]).get(0)[2]);
    }

    /** Saves the sedentary, drink, wrist-turn, heart-rate and do-not-disturb reminders, switched on (1) or off (0). */
    private String saveReminders(int isOpen) throws Exception {
        // Ends with a comma, so callers can append further fields inside the braces.
        String who = "\"patientId\":\"p-1001\",\"deviceId\":\"" + MAC + "\",\"isOpen\":" + isOpen + ",";
        post(server, "watchSettingSedentary/save", "{" + who + "\"startTime\":\"09:00\",\"endTime\":\"18:00\",\"repeatSetting\":\"仅一次\",\"remindFrequency\":60,\"sittingThreshold\":50}");
        post(server, "watchSettingDrinkWaterRemind/save", "{" + who + "\"startTime\":\"08:30\",\"endTime\":\"20:00\",\"repeatSetting\":\"\",\"remindFrequency\":90}");
        post(server, "watchSettingFlipScreen/save", "{" + who + "\"startTime\":\"07:00\",\"endTime\":\"22:00\"}");
        post(server, "watchSettingHeartRate/save", "{" + who + "\"testFrequency\":30,\"startTime\":\"00:00\",\"endTime\":\"23:59\"}");
        post(server, "watchSettingDisturb/save", "{" + who + "\"startTime\":\"22:00\",\"endTime\":\"07:00\"}");
        return who;
    }

    /** Opens the app with a watch that connects, and waits until the watch has each command (group, key). */
    private WatchStandIn connectAndAwait(int[][] expected) throws Exception {
        // A new watch at the shared MAC; openWithWatch binds it to p-1001 and returns once the
        // status shows it connected.
        WatchStandIn watch = new WatchStandIn(MAC, "RD Watch");
        openWithWatch(server, watch);
        // Returns only once every (group, key) pair has at least one command; the order of the
        // commands is not checked.
        assertTrue(watch.toString(), waitFor(() -> {
            for (int[] e : expected) if (watch.commands(e[0], e[1]).isEmpty()) return false;
            return true;
        }));
        return watch;
    }
}
