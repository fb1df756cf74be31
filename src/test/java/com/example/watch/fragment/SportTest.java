/*
 * Robolectric tests for the sport screens, all driven from the main screen. Each test starts the
 * test server, opens the main activity and waits for the watch to connect. It then moves through
 * the screens by finding fragments by their tags in the activity's FragmentManager. The first test
 * seeds records over HTTP and checks one sport's records page. It also saves sport settings and
 * reads them back from the server. The second test runs a phone GPS workout on simulated location
 * fixes and checks that it is saved and listed, and that a workout with no fix is refused. After
 * each test the screens are closed and the server is stopped.
 */
package com.example.watch.fragment;

import static com.example.watch.WatchStartTest.closeScreens;
import static com.example.watch.WatchStartTest.connect;
import static com.example.watch.WatchStartTest.open;
import static com.example.watch.WatchStartTest.startServer;
import static com.example.watch.WatchStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.server.ClinicServer;
import com.example.watch.MainActivity2;
import com.example.watch.R;
import com.example.watch.utils.WheelView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SportTest {
    /**
     * This watch address is the deviceId of the seeded records and the key used to look up the
     * saved settings.
     */
    private static final String WATCH = "C1:00:00:00:00:16";
    /**
     * Stays null until a test starts the server, which is why stop() checks it.
     */
    private ClinicServer server;
    /**
     * Set by start(); each test calls start() before finding fragments.
     */
    private FragmentManager fm;

    @After
    public void stop() {
        closeScreens();
        if (server != null) server.stop();
    }

    @Test
    public void aSportCardShowsThatSportsRecordsWithTheBestPaceAndItsSettingsAreSaved() throws Exception {
        server = startServer();
        // Two type-3 records and one type-1 record are seeded. The cycling card lists only the two
        // type-3 records. Its best is the 10.00 km record, not the faster 3′00″ type-1 record, so
        // the best is chosen within one sport.
        record(3, "6.00", "4′10″", "00:25:00");
        record(3, "10.00", "3′30″", "00:35:00");
        record(1, "3.00", "3′00″", "00:09:00");
        View main = start();

        clickCard(main, "骑行");
        waitFor(() -> fm.findFragmentByTag("TAG_SportRecords") != null);
        View records = fm.findFragmentByTag("TAG_SportRecords").requireView();
        RecyclerView list = records.findViewById(R.id.rv_sportRecords);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("骑行最佳记录", text(records, R.id.tv_totalDistanceTitle));
        assertEquals("10.00", text(records, R.id.tv_totalDistance));
        assertEquals("3′30″", text(records, R.id.tv_pace));
        assertEquals("00:35:00", text(records, R.id.tv_duration));

        records.findViewById(R.id.iv_toSportSetting).performClick();
        waitFor(() -> fm.findFragmentByTag("TAG_SportSettings") != null);
        View settings = fm.findFragmentByTag("TAG_SportSettings").requireView();
        // These two clicks, with the screen's defaults, give the vibrate, autoPause and
        // keepScreenOn values asserted below.
        settings.findViewById(R.id.rl_zdsz).performClick();
        settings.findViewById(R.id.switchZdzt).performClick();
        pick(settings, R.id.rl_ydmb, R.id.wv_sportGoal, 9);       // 5 km
        pick(settings, R.id.rl_dssz, R.id.wv_sportCountDown, 2);  // 10 s
        pick(settings, R.id.rl_dtsz, R.id.wv_mapType, 1);         // satellite
        // Each wheel pick is shown on its row before saving; index 9 of the goal wheel reads 5 km
        // here and is stored as "5".
        assertEquals("5公里", text(settings, R.id.tv_ydmb));
        assertEquals("卫星地图", text(settings, R.id.tv_dtsz));
        settings.findViewById(R.id.tv_save).performClick();

        // Waits for the mapType key, not just for a setting, so the values read are the ones
        // saved.
        waitFor(() -> stored() != null && stored().has("mapType"));
        JsonObject s = stored();
        assertEquals(1, s.get("vibrate").getAsInt());
        assertEquals(1, s.get("autoPause").getAsInt());
        assertEquals(0, s.get("keepScreenOn").getAsInt());
        assertEquals("5", s.get("sportGoal").getAsString());
        assertEquals(10, s.get("countdown").getAsInt());
        assertEquals(1, s.get("mapType").getAsInt());
    }

    @Test
    public void aPhoneGpsWorkoutIsCountedDownTrackedSavedAndListed() throws Exception {
        server = startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        View main = start();
        clickCard(main, "跑步");
        waitFor(() -> fm.findFragmentByTag("TAG_SportRecords") != null);
        View records = fm.findFragmentByTag("TAG_SportRecords").requireView();
        records.findViewById(R.id.tv_toExercise).performClick();
        waitFor(() -> fm.findFragmentByTag("TAG_ExerciseGuide") != null);
        // idleFor moves the Robolectric clock forward, letting the countdown run. The loop waits
        // up to 12 simulated seconds for the workout screen to appear.
        for (int i = 0; i < 12 && fm.findFragmentByTag("TAG_Exercise") == null; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View run = fm.findFragmentByTag("TAG_Exercise").requireView();

        // six fixes 19 m apart, 5 s apart: a 3.8 m/s run, faster than a walk, of about 95 m, paused and resumed halfway
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Fix times start from the wall clock and step by 5000 ms, matching the 5 s idle before
        // each fix.
        long t0 = System.currentTimeMillis();
        for (int i = 0; i < 6; i++) {
            // Before the fourth fix, stop then start pauses and resumes the workout. The distance
            // still covers all five gaps.
            if (i == 3) {
                run.findViewById(R.id.iv_stop).performClick();
                run.findViewById(R.id.iv_start).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // 0.00017° of latitude is about 19 m, so five gaps give about 95 m. That is shown as
            // 0.09 km.
            fix.setLatitude(31.2 + i * 0.00017);
            fix.setLongitude(121.4);
            fix.setAccuracy(5);
            fix.setTime(t0 + i * 5000L);
            // Stamps each fix with the current elapsed time, so every fix looks fresh when it is
            // delivered.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.09", text(run, R.id.tv_distanceLong));
        // Pace and calorie are read from the screen rather than computed here. They must then
        // appear unchanged in the saved record and the records header.
        String pace = text(run, R.id.tv_pace), calorie = text(run, R.id.tv_calorie);
        assertNotEquals("--", pace);

        run.findViewById(R.id.iv_stop).performClick();
        // Finishing takes a long click on the finish button and then confirmation in the dialog.
        run.findViewById(R.id.iv_finish).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_check).performClick();

        // The records screen found earlier now lists the new workout. Its header then shows that
        // workout's distance and pace.
        RecyclerView list = records.findViewById(R.id.rv_sportRecords);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        List<JsonObject> saved = server.records("watchSportRecord");
        System.out.println("saved: " + saved);
        // The running card saves sportType 1.
        assertEquals(1, saved.get(0).get("sportType").getAsInt());
        assertEquals("0.09", saved.get(0).get("distance").getAsString());
        assertEquals(pace, saved.get(0).get("avgPace").getAsString());
        assertEquals(calorie, saved.get(0).get("calorie").getAsString());
        assertEquals("0.09", text(records, R.id.tv_totalDistance));
        assertEquals(pace, text(records, R.id.tv_pace));

        // The second workout has no fixes, so it is refused with a toast saying it has too little
        // data to save.
        run.findViewById(R.id.iv_start).performClick(); // another workout, without a fix
        run.findViewById(R.id.iv_stop).performClick();
        run.findViewById(R.id.iv_finish).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("本次运动数据过少，不会保存本次运动", ShadowToast.getTextOfLatestToast());
    }

    private View start() throws Exception {
        // Opens the activity with an empty list, keeps its FragmentManager for the tests, and
        // connects the watch. It returns once the status text reads the connected label.
        MainActivity2 screen = open(new ArrayList<>());
        fm = screen.getSupportFragmentManager();
        View main = fm.findFragmentByTag("TAG_Main").requireView();
        connect(WATCH);
        waitFor(() -> "连接成功".equals(text(main, R.id.tv_status)));
        return main;
    }

    /**
     * Returns the base settings the server holds for this patient and watch, or null before any
     * have been saved.
     */
    private JsonObject stored() {
        return server.setting("watchSettingBase", "p-1001", WATCH);
    }

    /** Taps the main screen's sport card with the title, as its adapter binds it. */
    @SuppressWarnings("unchecked")
    private static void clickCard(View main, String title) {
        RecyclerView rv = main.findViewById(R.id.rv_sportRecords);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, so every card can be checked
            // whether or not it is laid out. The click relies on binding having set the card's
            // listener.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (title.equals(text(holder.itemView, R.id.tv_title))) {
                holder.itemView.findViewById(R.id.ll_item).performClick();
                return;
            }
        }
        // Fails the test when no card has this title.
        throw new AssertionError("no card " + title);
    }

    /**
     * Opens the row's picker dialog, moves the wheel to the index and confirms. setSeletion is
     * called by its name as it stands.
     */
    private static void pick(View screen, int row, int wheel, int index) {
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(wheel)).setSeletion(index);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Posts one record to the server's saveOrUpdate endpoint as UTF-8 JSON and fails unless the
     * response is 200.
     */
    private void record(int type, String km, String pace, String duration) throws Exception {
        JsonObject r = new JsonObject();
        r.addProperty("patientId", "p-1001");
        r.addProperty("deviceId", WATCH);
        r.addProperty("sportType", type);
        r.addProperty("distance", km);
        r.addProperty("avgPace", pace);
        r.addProperty("duration", duration);
        r.addProperty("calorie", "100.00");
        // 86400000 ms is one day. %tF formats that day's date as yyyy-MM-dd, so the record starts
        // at 07:00 yesterday.
        r.addProperty("startTime", String.format("%tF 07:00:00", System.currentTimeMillis() - 86400000L));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "clinic/watchSportRecord/saveOrUpdate").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(r.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
