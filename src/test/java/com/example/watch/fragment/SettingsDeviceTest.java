package com.example.watch.fragment;

import static com.example.watch.WatchStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.example.watch.R;
import com.example.watch.WatchStartTest;
import com.example.watch.dialog.DeviceDialog;
import com.example.watch.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The settings screen's device card (the connected watch, unbind, bind) and its watch commands (camera, find). */
public class SettingsDeviceTest extends SettingsScreenTest {

    @Test
    public void theCardShowsTheWatchAndUnbindingReleasesItSoThatBindOpensTheDeviceDialog() throws Exception {
        watch.battery(76, 0);
        settle();
        // Row 0 makes openSetting return the settings screen itself.
        View setting = openSetting(0, null).requireView();
        List<String> shown = new ArrayList<>();
        // Gathers every text under the connected panel, so the assertion does not depend on which
        // view holds each one.
        WatchStartTest.texts(setting.findViewById(R.id.ll_connected), shown);
        assertTrue(shown.toString(), shown.contains("SK4") && shown.contains("MAC:" + MAC)
                && shown.contains("固件版本:" + watch.firmware) && shown.contains("电量:76"));

        tap(setting.findViewById(R.id.tv_unBindDevice));
        waitFor(() -> setting.findViewById(R.id.ll_unconnected).getVisibility() == View.VISIBLE);
        waitFor(() -> !watch.connected()); // the phone's Bluetooth service lets it go
        // The server's binding list for the patient no longer names the MAC.
        assertFalse(BindTest.post(server, "watchUserDeviceBind/queryByPatientId/p-1001", "").contains(MAC));
        TextView status = screen.getSupportFragmentManager().findFragmentByTag("TAG_Main").requireView().findViewById(R.id.tv_status);
        assertEquals("点击搜索设备", status.getText().toString());

        tap(setting.findViewById(R.id.tv_bindDevice));
        // The bind tap shows a DeviceDialog; waitFor checks that it is showing, not only created.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DeviceDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unbindingFinishesWhenTheSettingsScreenIsLeftBeforeTheReply() throws Exception {
        View setting = openSetting(0, null).requireView();
        // Plain clicks without tap's half-second wait, so the back press lands before the unbind
        // reply does.
        setting.findViewById(R.id.tv_unBindDevice).performClick();
        setting.findViewById(R.id.iv_back).performClick(); // the reply lands after the screen has gone
        waitFor(() -> !watch.connected());
        // The default true makes a missing key fail the test; only a stored false passes.
        assertFalse(SharedPreferencesUtil.getBooleanValue(screen, "bind", true));
    }

    @Test
    public void theCameraSwitchAndFindTheWatchReachTheWatch() throws Exception {
        View setting = openSetting(0, null).requireView();
        tap(setting.findViewById(R.id.sv_cameraSet));
        sent(4, 0x04); // remote camera on
        // The server's isTakePhoto follows the switch: 1 after the first tap, 0 after the second.
        waitFor(() -> takePhoto() == 1);
        tap(setting.findViewById(R.id.sv_cameraSet));
        sent(4, 0x06); // remote camera off
        waitFor(() -> takePhoto() == 0);

        tap(setting.findViewById(R.id.rl_findDevice));
        sent(4, 0x01);
    }

    /** The remote camera setting the server holds, -1 while none. */
    private int takePhoto() {
        JsonObject base = stored("watchSettingBase");
        // -1 when the server holds no base setting or the setting lacks isTakePhoto.
        return base == null || !base.has("isTakePhoto") ? -1 : base.get("isTakePhoto").getAsInt();
    }
}
