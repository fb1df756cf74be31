/*
 * Drives the watch settings screens through helpers inherited from SettingsScreenTest. Each choice
 * is checked in the stored watchSettingBase record and in the text on the settings screen. For
 * screen-on time and reminder mode, the value sent to the watch is checked too. The message-push
 * test reopens its screen twice, once in the same activity and once after a fresh start, so the
 * switches it checks can only come from what was saved. The inherited screen field picks the
 * activity the helpers act on, so it is replaced whenever the app is started again.
 */
package com.example.watch.fragment;

import static com.example.watch.WatchStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.example.watch.MainActivity2;
import com.example.watch.R;
import com.example.watch.WatchStartTest;
import com.example.watch.utils.SwitchView;
import com.example.watch.utils.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/** The watch's own settings kept in watchSettingBase: target steps, message push, reminder mode, screen-on time. */
public class SettingsWatchTest extends SettingsScreenTest {

    @Test
    public void aChosenTargetStepIsSavedAndMainFragmentCountsToIt() throws Exception {
        // Wheel index 11 is expected to come out as 15000. That value must appear in the stored
        // record, on the settings row and, with the 步 unit, as the main fragment's target.
        View setting = openSetting(R.id.rl_targetStep, null).requireView();
        Dialog d = dialog();
        ((WheelView) d.findViewById(R.id.wv_targetStep)).setSeletion(11);
        tap(d.findViewById(R.id.tv_confirm));

        waitFor(() -> stored("watchSettingBase") != null);
        assertEquals(15000, stored("watchSettingBase").get("targetStep").getAsInt());
        assertEquals("15000", ((TextView) setting.findViewById(R.id.tv_targetStep)).getText().toString());
        TextView target = screen.getSupportFragmentManager().findFragmentByTag("TAG_Main").requireView().findViewById(R.id.tv_targetSteps);
        assertEquals("15000步", target.getText().toString());
    }

    @Test
    public void messagePushSwitchesAreSavedAndShownAgainWhenTheScreenReopens() throws Exception {
        View push = openSetting(R.id.rl_messagePush, "TAG_MessagePush").requireView();
        tap(push.findViewById(R.id.rl_qq));
        tap(push.findViewById(R.id.rl_weixin));
        tap(push.findViewById(R.id.tv_save));

        waitFor(() -> stored("watchSettingBase") != null);
        // messagePushSetting is held as a JSON string inside the record, so it is parsed a second
        // time. Only the two tapped rows are on, and phone, never touched, stays off.
        JsonObject saved = JsonParser.parseString(stored("watchSettingBase").get("messagePushSetting").getAsString()).getAsJsonObject();
        assertTrue(saved.get("qq").getAsBoolean() && saved.get("wechat").getAsBoolean());
        assertFalse(saved.get("phone").getAsBoolean());

        settle();
        tap(push.findViewById(R.id.iv_back));
        View again = openSettingRow(R.id.rl_messagePush, "TAG_MessagePush");
        assertTrue(((SwitchView) again.findViewById(R.id.sv_qq)).isChecked());
        assertTrue(((SwitchView) again.findViewById(R.id.sv_weixin)).isChecked());
        assertFalse(((SwitchView) again.findViewById(R.id.sv_phone)).isChecked());

        // Starts the app again against the same server and watch and points screen at the new
        // activity. The helpers below then act on it, and the switches can only reflect what was
        // stored.
        screen = (MainActivity2) FragmentManager.findFragment(WatchStartTest.openWithWatch(server, watch)).requireActivity();
        View next = openSetting(R.id.rl_messagePush, "TAG_MessagePush").requireView(); // at the next start
        assertTrue(((SwitchView) next.findViewById(R.id.sv_qq)).isChecked());
        assertTrue(((SwitchView) next.findViewById(R.id.sv_weixin)).isChecked());
    }

    @Test
    public void reminderModeAndScreenOnTimeAreSavedAndShownOnTheSettingsScreen() throws Exception {
        View setting = openSetting(R.id.rl_screenOnTime, null).requireView(); // no reminder mode chosen yet
        Dialog time = dialog();
        settle();
        ((WheelView) time.findViewById(R.id.wv_screenOnTime)).setSeletion(6);
        tap(time.findViewById(R.id.tv_confirm));
        // Wheel index 6 is expected to give 35 seconds, and the wait ends once the row shows 35秒.
        // The reminder-mode row already reads 振动 before any mode is chosen.
        waitFor(() -> "35秒".equals(((TextView) setting.findViewById(R.id.tv_screenOnTime)).getText().toString()));
        assertEquals("振动", ((TextView) setting.findViewById(R.id.tv_reminderMode)).getText().toString());
        assertEquals(35, stored("watchSettingBase").get("screenLightDuration").getAsInt());
        assertEquals(35, sent(2, 0x0F)[2]);

        tap(setting.findViewById(R.id.rl_reminderMode));
        Dialog mode = dialog();
        settle();
        ((WheelView) mode.findViewById(R.id.wv_reminderMode)).setSeletion(2);
        tap(mode.findViewById(R.id.tv_confirm));
        waitFor(() -> "亮屏".equals(((TextView) setting.findViewById(R.id.tv_reminderMode)).getText().toString()));
        // Wheel index 2 stores remindMode 3 while the watch receives 0, so stored and sent values
        // differ for this mode. The 35-second duration saved earlier must survive saving the mode.
        assertEquals(3, stored("watchSettingBase").get("remindMode").getAsInt());
        assertEquals(0, sent(2, 0x0A)[2]); // the watch's own number for 亮屏
        assertEquals(35, stored("watchSettingBase").get("screenLightDuration").getAsInt());
    }

    /**
     * Reopens a setting from the settings screen still on display, so the switches can be checked
     * again after going back.
     */
    private View openSettingRow(int row, String tag) throws Exception {
        tap(shown("TAG_Setting").requireView().findViewById(row));
        return shown(tag).requireView();
    }
}
