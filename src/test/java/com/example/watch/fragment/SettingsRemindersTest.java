package com.example.watch.fragment;

import static com.example.watch.WatchStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.watch.R;
import com.example.watch.utils.SwitchView;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Timed reminders and monitors: each loads what the server holds, edits it and saves it back. */
public class SettingsRemindersTest extends SettingsScreenTest {

    @Test
    public void sitReminderTimesAndRepeatDaysAreSavedAndLoadedAgain() throws Exception {
        JsonObject saved = editTimed(R.id.rl_sitReminder, "TAG_SitReminder", R.id.sv_sitReminder, "watchSettingSedentary", 0x0C);
        // The frequency picker set to 1 is stored as a 60 minute frequency.
        assertEquals(60, saved.get("remindFrequency").getAsInt());
        // The sit reminder is stored as repeating (isOnce 0) once repeat days were picked.
        assertEquals(0, saved.get("isOnce").getAsInt());
    }

    @Test
    public void drinkReminderTimesAndRepeatDaysAreSavedAndLoadedAgain() throws Exception {
        JsonObject saved = editTimed(R.id.rl_drinkReminder, "TAG_DrinkReminder", R.id.sv_drinkReminder, "watchSettingDrinkWaterRemind", 0x0D);
        assertEquals(60, saved.get("remindFrequency").getAsInt());
    }

    @Test
    public void wristTurnWakeIsSwitchedOnForHoursAndLoadedAgain() throws Exception {
        editHours(R.id.rl_wristTurnWake, "TAG_WristTurnWake", R.id.sv_wristTurnWake, "watchSettingFlipScreen", 0x09);
    }

    @Test
    public void heartRateMonitoringAndDoNotDisturbAreSavedAndLoadedAgain() throws Exception {
        JsonObject hr = editHours(R.id.rl_hrMonitoring, "TAG_HrMonitoring", R.id.sv_hrMonitoring, "watchSettingHeartRate", 0x0E);
        // The test never sets the heart rate test frequency, so 5 is the value that is saved by
        // default.
        assertEquals(5, hr.get("testFrequency").getAsInt());
        // A second screen in the same test; open goes back to the settings screen before tapping
        // its row.
        editHours(R.id.rl_doNotDisturbMode, "TAG_DoNotDisturbMode", R.id.sv_doNotDisturb, "watchSettingDisturb", 0x08);
    }

    /** Switches a screen on, sets 08:00-20:00 (and 60 min) and Monday and Wednesday, saves, and opens it again. */
    private JsonObject editTimed(int row, String tag, int switchId, String area, int key) throws Exception {
        View view = open(row, tag);
        // Lets the screen's load arrive first, so it does not land after the edits and overwrite
        // them.
        settle();
        tap(view.findViewById(switchId));
        ((NumberPicker) view.findViewById(R.id.np_reminderFrequency)).setValue(1);
        tap(view.findViewById(R.id.rl_setTime));
        Dialog days = dialog();
        tap(days.findViewById(R.id.rl_1));
        tap(days.findViewById(R.id.rl_3));
        tap(days.findViewById(R.id.tv_confirm));
        // Monday and Wednesday are shown together, comma-separated, after confirming.
        assertEquals("周一,周三", ((TextView) view.findViewById(R.id.tv_time)).getText().toString());
        JsonObject saved = save(view, row, tag, switchId, area, key);
        assertEquals("周一,周三", saved.get("repeatSetting").getAsString());
        // save has reopened the screen, so the label here comes from what the server returned.
        View again = shown(tag).requireView();
        assertEquals("周一,周三", ((TextView) again.findViewById(R.id.tv_time)).getText().toString());
        return saved;
    }

    private JsonObject editHours(int row, String tag, int switchId, String area, int key) throws Exception {
        View view = open(row, tag);
        settle();
        tap(view.findViewById(switchId));
        return save(view, row, tag, switchId, area, key);
    }

    private JsonObject save(View view, int row, String tag, int switchId, String area, int key) throws Exception {
        ((NumberPicker) view.findViewById(R.id.np_startTime)).setValue(8);
        ((NumberPicker) view.findViewById(R.id.np_endTime)).setValue(20);
        tap(view.findViewById(R.id.btn_save));
        // Waits until the server holds this setting, since the save reply comes back
        // asynchronously.
        waitFor(() -> stored(area) != null);
        JsonObject saved = stored(area);
        assertEquals(1, saved.get("isOpen").getAsInt());
        assertEquals("08:00", saved.get("startTime").getAsString());
        assertEquals("20:00", saved.get("endTime").getAsString());
        byte[] sent = sent(2, key); // on, from 08 to 20 (the sit reminder sends hours only)
        assertEquals(1, sent[2]);
        if (key != 0x09) { // the wrist turn sends on/off alone to a watch of protocol 1
            assertEquals(8, sent[3]);
            // For example, the sit reminder's command carries 8 at byte 3 and 20 at byte 4, while
            // the others carry 20 at byte 5.
            assertEquals(20, sent[key == 0x0C ? 4 : 5]);
        }

        // Lets the save's remaining replies arrive before the screen is opened again.
        settle();
        View again = open(row, tag);
        // The switch turns on only when the reload arrives, so the pickers are read after it.
        waitFor(() -> ((SwitchView) again.findViewById(switchId)).isChecked());
        assertEquals(8, ((NumberPicker) again.findViewById(R.id.np_startTime)).getValue());
        assertEquals(20, ((NumberPicker) again.findViewById(R.id.np_endTime)).getValue());
        // The time settings panel is shown while the screen is switched on.
        assertTrue(again.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);
        return saved;
    }
}
