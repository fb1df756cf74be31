package com.example.watch;

import static com.example.watch.WatchStartTest.closeScreens;
import static com.example.watch.WatchStartTest.open;
import static com.example.watch.WatchStartTest.openWithWatch;
import static com.example.watch.WatchStartTest.startServer;
import static com.example.watch.WatchStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.example.device.WatchStandIn;
import com.example.server.ClinicServer;
import com.example.watch.dialog.DataLoadingDialog;
import com.example.watch.dialog.DeviceDialog;
import com.google.zxing.client.android.Intents;
import com.rd.rdnordic.bean.agreement.NordicSyncBean;
import com.rd.rdnordic.main.BLEAgmHelper;
import com.rd.rdnordic.platform.jieli.JLWatchSystemManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Connecting the watch from its QR code, and the sync MainFragment starts once the watch is bound. */
@RunWith(RobolectricTestRunner.class)
public class ScanSyncTest {
    private ClinicServer server;
    /**
     * Filled by onFailure only while this test is registered on EventBus. An exception thrown
     * inside another subscriber reaches the bus as a SubscriberExceptionEvent and would not fail
     * the test on its own.
     */
    public final List<Throwable> failures = new ArrayList<>();

    @After
    public void stop() {
        // Screens close before the server stops, so that their fragments leave the EventBus before
        // the next test.
        closeScreens();
        if (server != null) server.stop();
    }

    @Subscribe
    public void onFailure(SubscriberExceptionEvent event) {
        failures.add(event.throwable);
    }

    @Test
    public void scanningTheWatchsCodeConnectsTheWatchItNames() throws Exception {
        server = startServer();
        // Both watches share a name and differ only in the last MAC byte, so only the MAC in the
        // code can tell them apart.
        WatchStandIn other = new WatchStandIn("C0:11:22:33:44:87", "RD Watch"), watch = new WatchStandIn("C0:11:22:33:44:88", "RD Watch");
        other.advertise(); // the device dialog scans while the code is read; the code picks the watch
        watch.advertise();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity2 screen = open(new ArrayList<>());
        TextView status = screen.getSupportFragmentManager().findFragmentByTag("TAG_Main").requireView().findViewById(R.id.tv_status);
        status.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DeviceDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_scanCode).performClick();
        // Lets the click's startActivityForResult run, so that the shadow has recorded it before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();

        IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CustomCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The code's MAC has no colons. The assertions below expect the colon form
        // "C0:11:22:33:44:88".
        Intent code = new Intent().putExtra(Intents.Scan.RESULT, "watch://connect?mac=C01122334488")
                .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, code);

        assertTrue(watch.toString(), waitFor(() -> "连接成功".equals(status.getText().toString())));
        // The other watch staying unconnected shows that the code, and not the scan, chose the
        // watch.
        assertTrue(watch.connected() && !other.connected());
        assertEquals("C0:11:22:33:44:88", AppMemoryCache.INSTANCE.getDeviceId());
    }

    @Test
    public void afterBindingTheWatchIsSyncedPolledAndASyncFailureRunsTheFollowUps() throws Exception {
        server = startServer();
        WatchStandIn watch = new WatchStandIn("C0:11:22:33:44:99", "RD Watch");
        openWithWatch(server, watch);
        // Group 10, key 1 is asked for only after the sync has passed the watch info step.
        waitFor(() -> !watch.commands(10, 1).isEmpty()); // sync (watch info 1/3 first) done: history asked for
        assertFalse(watch.commands(1, 3).isEmpty());
        // Byte 2 of the date command holds the year minus 2000.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, watch.commands(2, 4).get(0)[2]); // date
        List<Dialog> loading = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof DataLoadingDialog) loading.add(d);
        // The sync opens exactly one loading dialog, and it must close once the sync is done.
        assertEquals(1, loading.size());
        assertTrue(waitFor(() -> !loading.get(0).isShowing()));

        // Counts are taken before the 10 s jump, so any growth after it comes from the polling.
        int steps = watch.commands(10, 11).size(), battery = watch.commands(4, 11).size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(watch.toString(), waitFor(() -> watch.commands(10, 11).size() > steps && watch.commands(4, 11).size() > battery));

        // Registered only now, so failures holds just the subscriber exceptions raised by the sync
        // failure below and what follows it.
        EventBus.getDefault().register(this);
        int dial = watch.commands(1, 5).size();
        // Feeds the SDK's listener a sync failure as if it came from the watch. A new group 1, key
        // 5 command shows the follow-ups ran.
        BLEAgmHelper.getInstance().new HubListener().onAgmReceive(new NordicSyncBean(NordicSyncBean.STATUS_SYNC_FAIL, 0));
        assertTrue(watch.toString(), waitFor(() -> watch.commands(1, 5).size() > dial));
        assertNotNull(JLWatchSystemManager.getInstance().getJlWatchOp());
        assertTrue(failures.toString(), failures.isEmpty());
    }
}
