/*
 * Covers the nxjk screens for the default patient. A saved cycle setting must reach the server as
 * watchSettingWomenHealth, mark the month calendar, and drive the tip on the main screen's card. A
 * patient logged in with gender 1 must see no card at all. The calendar is read from the adapter's
 * data list through days() and monthMarks(). Each test starts its own server, and stop() closes
 * the screens and the server afterwards.
 */
package com.example.watch.fragment;

import static com.example.watch.WatchStartTest.closeScreens;
import static com.example.watch.WatchStartTest.connect;
import static com.example.watch.WatchStartTest.open;
import static com.example.watch.WatchStartTest.startServer;
import static com.example.watch.WatchStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.server.ClinicServer;
import com.example.watch.MainActivity2;
import com.example.watch.R;
import com.example.watch.bean.CalendarDayBean;
import com.example.watch.bean.CalendarDayBean.DateType;
import com.example.watch.utils.WheelView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WomenHealthTest {
    private ClinicServer server;

    @After
    public void stop() {
        closeScreens();
        if (server != null) server.stop();
    }

    @Test
    public void cycleSettingIsSavedAndTheCalendarAndTheCardFollowIt() throws Exception {
        server = startServer();
        MainActivity2 screen = open(new ArrayList<>());
        FragmentManager fm = screen.getSupportFragmentManager();
        View main = fm.findFragmentByTag("TAG_Main").requireView();
        TextView status = main.findViewById(R.id.tv_status);
        connect("C1:00:00:00:00:15");
        waitFor(() -> "连接成功".equals(status.getText().toString()));

        main.findViewById(R.id.ll_nxjk).performClick();
        waitFor(() -> fm.findFragmentByTag("TAG_NXJK") != null);
        Fragment nxjk = fm.findFragmentByTag("TAG_NXJK");
        // Before any setting is saved, no day of the current month is marked as period.
        assertFalse(monthMarks(nxjk).contains(DateType.PERIOD));

        nxjk.requireView().findViewById(R.id.tv_set).performClick();
        waitFor(() -> fm.findFragmentByTag("TAG_CycleSetting") != null);
        View set = fm.findFragmentByTag("TAG_CycleSetting").requireView();
        // One click on sv_slzq is expected to turn the setting on, as isOpen 1 confirms below.
        set.findViewById(R.id.sv_slzq).performClick();
        // The last period starts 20 days back, which makes today day 20 of the cycle. The month
        // picker counts from 1, hence the +1 on Calendar's 0-based month.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, -20);
        set.findViewById(R.id.rl_slqTime).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((NumberPicker) date.findViewById(R.id.np_year)).setValue(last.get(Calendar.YEAR));
        ((NumberPicker) date.findViewById(R.id.np_month)).setValue(last.get(Calendar.MONTH) + 1);
        ((NumberPicker) date.findViewById(R.id.np_day)).setValue(last.get(Calendar.DAY_OF_MONTH));
        date.findViewById(R.id.tv_confirm).performClick();
        // Each wheel index is one below the value saved: 4 gives 5, 27 gives 28, 1 gives 2 and 2
        // gives 3. Hour 8 and minute 30 are saved as 08:30.
        pick(set, R.id.rl_periodDuration, R.id.wv_nxjkDateInfo, 4);   // 5 days
        pick(set, R.id.rl_cycleDays, R.id.wv_nxjkDateInfo, 27);       // 28 days
        pick(set, R.id.rl_periodReminder, R.id.wv_nxjkDateInfo, 1);   // 2 days before
        pick(set, R.id.rl_ovulationReminder, R.id.wv_nxjkDateInfo, 2); // 3 days before
        set.findViewById(R.id.rl_reminderTime).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView) time.findViewById(R.id.wv_hour)).setSeletion(8);
        ((WheelView) time.findViewById(R.id.wv_minute)).setSeletion(30);
        time.findViewById(R.id.tv_confirm).performClick();
        set.findViewById(R.id.tv_save).performClick();

        String day = String.format("%tF", last);
        waitFor(() -> server.setting("watchSettingWomenHealth", "p-1001", "C1:00:00:00:00:15") != null);
        JsonObject saved = server.setting("watchSettingWomenHealth", "p-1001", "C1:00:00:00:00:15");
        System.out.println("saved: " + saved);
        assertEquals(1, saved.get("isOpen").getAsInt());
        assertEquals(day, saved.get("lastPeriodStartDate").getAsString());
        assertEquals(5, saved.get("periodLength").getAsInt());
        assertEquals(28, saved.get("cycleLength").getAsInt());
        // Both reminder lead times are stored as strings, while the period and cycle lengths are
        // numbers.
        assertEquals("2", saved.get("periodRemindBeforeDays").getAsString());
        assertEquals("3", saved.get("ovulationRemindBeforeDays").getAsString());
        assertEquals("08:30", saved.get("remindTime").getAsString());

        // the calendar follows: day n after the last period start is period (n%28<5), ovulation (14) or fertile (9..15)
        waitFor(() -> monthMarks(nxjk).contains(DateType.PERIOD));
        Calendar c = Calendar.getInstance();
        // Each current-month day other than today gets the last start's hour and minute, so the
        // difference is whole days, with rounding absorbing any daylight-saving hour. floorMod
        // keeps earlier days in range. For example, one day before the start gives 27, which is
        // safe, and day 15 is fertile.
        for (CalendarDayBean d : days(nxjk)) {
            if (!d.isCurrentMonth || d.dateType == DateType.TODAY) continue;
            c.set(d.year, d.month, d.day, last.get(Calendar.HOUR_OF_DAY), last.get(Calendar.MINUTE));
            int n = Math.floorMod(Math.round((c.getTimeInMillis() - last.getTimeInMillis()) / 86400000.0), 28);
            DateType expected = n < 5 ? DateType.PERIOD : n == 14 ? DateType.OVULATION_DAY
                    : n >= 9 && n <= 15 ? DateType.FERTILE : DateType.SAFE;
            assertEquals(d.year + "-" + (d.month + 1) + "-" + d.day, expected, d.dateType);
        }

        // the card on the main screen: 20 days into a 28-day cycle the next period is 8 days away
        connect("C1:00:00:00:00:15");
        TextView tip = main.findViewById(R.id.tv_nxjkTip);
        waitFor(() -> tip.getText().length() > 0);
        assertEquals("距下次经期开始还有8天", tip.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_nxjk).getVisibility());
    }

    @Test
    public void aMalePatientHasNoWomensHealthCard() throws Exception {
        server = startServer();
        // Opens with a login JSON for patient p-1002 with gender 1.
        MainActivity2 screen = open(new ArrayList<>(),
                "{\"patientId\":\"p-1002\",\"gender\":1,\"token\":\"Bearer t-1\",\"userId\":\"u-7\"}");
        View main = screen.getSupportFragmentManager().findFragmentByTag("TAG_Main").requireView();
        assertEquals(View.GONE, main.findViewById(R.id.ll_nxjk).getVisibility());
    }

    private static void pick(View screen, int row, int wheel, int index) {
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(wheel)).setSeletion(index);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    private static List<CalendarDayBean> days(Fragment nxjk) {
        RecyclerView rv = nxjk.requireView().findViewById(R.id.rv_calendar);
        // Reads the adapter's private mDataList by reflection, so renaming that field breaks these
        // checks.
        return ReflectionHelpers.getField(rv.getAdapter(), "mDataList");
    }

    private static List<DateType> monthMarks(Fragment nxjk) {
        List<DateType> marks = new ArrayList<>();
        // Keeps only cells of the displayed month; cells with isCurrentMonth false are skipped.
        for (CalendarDayBean d : days(nxjk)) if (d.isCurrentMonth) marks.add(d.dateType);
        return marks;
    }
}
