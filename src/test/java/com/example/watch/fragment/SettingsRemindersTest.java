package com.example.watch.fragment;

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
        JsonObject saved = editTimed(R.id.rl_sitReminder, "TAG_SitReminder", R.id.sv_sitReminder, "watchSettingSedentary");
        assertEquals(60, saved.get("remindFrequency").getAsInt());
        assertEquals(0, saved.get("isOnce").getAsInt());
    }

    @Test
    public void drinkReminderTimesAndRepeatDaysAreSavedAndLoadedAgain() throws Exception {
        JsonObject saved = editTimed(R.id.rl_drinkReminder, "TAG_DrinkReminder", R.id.sv_drinkReminder, "watchSettingDrinkWaterRemind");
        assertEquals(60, saved.get("remindFrequency").getAsInt());
    }

    @Test
    public void wristTurnWakeIsSwitchedOnForHoursAndLoadedAgain() throws Exception {
        editHours(R.id.rl_wristTurnWake, "TAG_WristTurnWake", R.id.sv_wristTurnWake, "watchSettingFlipScreen");
    }

    @Test
    public void heartRateMonitoringAndDoNotDisturbAreSavedAndLoadedAgain() throws Exception {
        JsonObject hr = editHours(R.id.rl_hrMonitoring, "TAG_HrMonitoring", R.id.sv_hrMonitoring, "watchSettingHeartRate");
        assertEquals(5, hr.get("testFrequency").getAsInt());
        editHours(R.id.rl_doNotDisturbMode, "TAG_DoNotDisturbMode", R.id.sv_doNotDisturb, "watchSettingDisturb");
    }

    /** Switches a screen on, sets 08:00-20:00 (and 60 min) and Monday and Wednesday, saves, and opens it again. */
    private JsonObject editTimed(int row, String tag, int switchId, String area) throws Exception {
        View view = open(row, tag);
        settle();
        tap(view.findViewById(switchId));
        ((NumberPicker) view.findViewById(R.id.np_reminderFrequency)).setValue(1);
        tap(view.findViewById(R.id.rl_setTime));
        Dialog days = dialog();
        tap(days.findViewById(R.id.rl_1));
        tap(days.findViewById(R.id.rl_3));
        tap(days.findViewById(R.id.tv_confirm));
        assertEquals("周一,周三", ((TextView) view.findViewById(R.id.tv_time)).getText().toString());
        JsonObject saved = save(view, row, tag, switchId, area);
        assertEquals("周一,周三", saved.get("repeatSetting").getAsString());
        View again = shown(tag).requireView();
        assertEquals("周一,周三", ((TextView) again.findViewById(R.id.tv_time)).getText().toString());
        return saved;
    }

    private JsonObject editHours(int row, String tag, int switchId, String area) throws Exception {
        View view = open(row, tag);
        settle();
        tap(view.findViewById(switchId));
        return save(view, row, tag, switchId, area);
    }

    private JsonObject save(View view, int row, String tag, int switchId, String area) throws Exception {
        ((NumberPicker) view.findViewById(R.id.np_startTime)).setValue(8);
        ((NumberPicker) view.findViewById(R.id.np_endTime)).setValue(20);
        tap(view.findViewById(R.id.btn_save));
        waitFor(() -> stored(area) != null);
        JsonObject saved = stored(area);
        assertEquals(1, saved.get("isOpen").getAsInt());
        assertEquals("08:00", saved.get("startTime").getAsString());
        assertEquals("20:00", saved.get("endTime").getAsString());

        settle();
        View again = open(row, tag);
        waitFor(() -> ((SwitchView) again.findViewById(switchId)).isChecked());
        assertEquals(8, ((NumberPicker) again.findViewById(R.id.np_startTime)).getValue());
        assertEquals(20, ((NumberPicker) again.findViewById(R.id.np_endTime)).getValue());
        assertTrue(again.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);
        return saved;
    }
}
