/*
 * Checks the home dashboard against data from both sides: sleep and workouts the watch syncs, and
 * steps, readings and sport records seeded on the server. Seeding goes through the app's own
 * NetWorkService, built lazily by api() after startServer has set the address, and day() makes
 * timestamps relative to today. Texts are read by view id through the private texts and cards
 * helpers and joined into one string, so that one assert covers a whole card.
 */
package com.example.watch.fragment;

import static com.example.watch.WatchStartTest.closeScreens;
import static com.example.watch.WatchStartTest.openWithWatch;
import static com.example.watch.WatchStartTest.startServer;
import static com.example.watch.WatchStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.device.WatchStandIn;
import com.example.server.ClinicServer;
import com.example.watch.R;
import com.example.watch.bean.ReportHomeStepInfo;
import com.example.watch.bean.SaveSportRecordInfo;
import com.example.watch.network.NetWorkManager;
import com.example.watch.network.NetWorkService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The home dashboard: the night's sleep the watch syncs, and for a day picked in the week what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * These match WatchStartTest.PATIENT's token and patientId and the watch's address, so seeded
     * records belong to the patient and device the screen opens with.
     */
    private static final String TOKEN = "Bearer t-1", PATIENT = "p-1001", DEVICE = "C0:11:22:33:44:77";
    private ClinicServer server;
    private WatchStandIn watch;
    /**
     * Null until api() first builds it.
     */
    private NetWorkService api;

    @Before
    public void watch() {
        // A new watch before every test, so sleep and sport data from one test do not carry over.
        watch = new WatchStandIn(DEVICE, "RD Watch");
    }

    @After
    public void stop() {
        closeScreens();
        if (server != null) server.stop();
    }

    @Test
    public void theNightTheWatchSyncsShowsAndReachesTheServer() throws Exception {
        Calendar today = Calendar.getInstance();
        // light from 22:30 the evening before, deep 00:30, light 02:10, deep 04:00, light 05:20, awake 06:40 and still at 07:00
        watch.sleep(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH),
                1, 22, 30, 0, 0, 30, 1, 2, 10, 0, 4, 0, 1, 5, 20, 2, 6, 40, 2, 7, 0);
        // The watch's night is set before openWithWatch, so it is already there when the
        // connection comes up.
        server = startServer();
        View main = openWithWatch(server, watch);
        int[] shown = {R.id.tv_sleep1hour, R.id.tv_sleep1minute, R.id.tv_sleep2hour, R.id.tv_sleep2minute,
                R.id.tv_sleep3hour, R.id.tv_sleep3minute};
        // Deep is 00:30 to 02:10 (1:40) plus 04:00 to 05:20 (1:20), giving 3 0. Light is 22:30 to
        // 00:30 (2:00), 02:10 to 04:00 (1:50) and 05:20 to 06:40 (1:20), giving 5 10. Together
        // that is 8 10.
        assertTrue(waitFor(() -> "3 0 5 10 8 10".equals(texts(main, shown))));
        assertTrue(waitFor(() -> !server.records("watchBtSleepRecord").isEmpty()));
        JsonObject night = server.records("watchBtSleepRecord").get(0);
        // Sleep starts at the first light phase, the evening before (day -1, 22:30:00), wake is
        // 06:40:00 today, and the awake count is 1.
        assertEquals("3 0 5 10 8 10 " + day(-1, "22:30:00") + " " + day(0, "06:40:00") + " 1", String.join(" ",
                str(night, "deepSleepHour"), str(night, "deepSleepMinute"), str(night, "lightSleepHour"), str(night, "lightSleepMinute"),
                str(night, "totalSleepHour"), str(night, "totalSleepMinute"), str(night, "sleepTime"), str(night, "wakeTime"),
                str(night, "awakeCount")));
    }

    @Test
    public void aDayPickedInTheWeekShowsItsStepsAndTheLastReadingsTheServerHolds() throws Exception {
        server = startServer();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, and (d + 5) % 7 turns it into a
        // Monday-first index: Monday 2 gives 0 and Sunday 1 gives 6. pickAt is the day before
        // today, or 1 when today is Monday. On a Wednesday (4), todayAt is 2 and pickAt is 1.
        int todayAt = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7, pickAt = todayAt == 0 ? 1 : todayAt - 1;
        steps(0, 4321, "150.5", "3.1");
        // Dated pickAt - todayAt days from today: -1 usually, and +1 when today is Monday.
        steps(pickAt - todayAt, 8765, "300.2", "6.4");
        // Heart rate, blood pressure and SpO2 readings, all dated today at 08:00.
        seedReadings();
        View main = openWithWatch(server, watch);
        int[] card = {R.id.tv_stepCounts, R.id.tv_calorieValue, R.id.tv_sportDistance};
        assertTrue(waitFor(() -> "4321 150.5 3.1".equals(texts(main, card))));
        RecyclerView week = main.findViewById(R.id.rv_calendar);
        // Clicking the picked day's cell switches the step card to that day's server record.
        week.findViewHolderForAdapterPosition(pickAt).itemView.performClick();
        assertTrue(waitFor(() -> "8765 300.2 6.4".equals(texts(main, card))));
        // The latest readings as seeded: heart rate 76, blood pressure 125/82 and SpO2 96.
        assertTrue(waitFor(() -> "76 125 82 96".equals(texts(main, new int[]{R.id.tv_hrValue, R.id.tv_bpHighPressure,
                R.id.tv_bpLowPressure, R.id.tv_spo2Value}))));
    }

    @Test
    public void theSportCardsShowTheServersRecordsTheWatchsWorkoutAndEmptyCardsForTheOtherSports() throws Exception {
        server = startServer();
        // A server record for sport type 1, 3.2 km in 25 minutes, dated today at 07:00.
        sport(1, "3.2", "00:25:00");
        Calendar today = Calendar.getInstance(); // cycling (mode 11, the cycling card) from 06:30: 12.5 km in 48 min 10 s
        watch.sport(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 6, 30, 11, 12500, 2890);
        View main = openWithWatch(server, watch);
        RecyclerView cards = main.findViewById(R.id.rv_sportRecords);
        // Five cards in list order; a card with neither a server record nor a watch workout shows
        // 0.0 and 00:00:00.
        String want = "跑步 3.2 00:25:00|慢走 0.0 00:00:00|骑行 12.5 00:48:10|爬山 0.0 00:00:00|室内跑 0.0 00:00:00|";
        assertTrue(waitFor(() -> want.equals(cards(cards))));
        assertTrue(cards.getChildAt(1).getLeft() > cards.getChildAt(0).getRight()); // each card's values stand apart
    }

    private void seedReadings() {
        // RecordsTest's helpers post through the same api(), and the offset 0 dates each reading
        // today.
        RecordsTest.hr(api(), DEVICE, 0, "08:00:00", "76");
        RecordsTest.bp(api(), DEVICE, 0, "08:00:00", "125", "82");
        RecordsTest.spo2(api(), DEVICE, 0, "08:00:00", "96");
    }

    private void steps(int days, int steps, String calorie, String distance) {
        ReportHomeStepInfo s = new ReportHomeStepInfo();
        s.setDeviceId(DEVICE);
        s.setPatientId(PATIENT);
        s.setStep(steps);
        s.setTargetStep(10000);
        s.setCalorie(calorie);
        s.setDistance(distance);
        // Collected at 20:00 on the day that lies days away from today, for example -1 for
        // yesterday.
        s.setCollectTime(day(days, "20:00:00"));
        // blockingFirst waits for the server's reply, so the record exists before the screen
        // opens; an error from the call is thrown here.
        api().reportHomeStepInfo(TOKEN, s).blockingFirst();
    }

    private void sport(int type, String distance, String duration) {
        SaveSportRecordInfo s = new SaveSportRecordInfo();
        s.setDeviceId(DEVICE);
        s.setPatientId(PATIENT);
        s.setSportType(type);
        s.setDistance(distance);
        s.setDuration(duration);
        s.setStartTime(day(0, "07:00:00"));
        api().saveSportRecord(TOKEN, s).blockingFirst();
    }

    private NetWorkService api() {
        // Built on first use, which in each test comes after startServer has set the server
        // address.
        if (api == null) api = NetWorkManager.getInstances().initRetrofitRxJava().create(NetWorkService.class);
        return api;
    }

    // each card as the list binds it (a few show on the screen at a time)
    @SuppressWarnings("unchecked")
    private static String cards(RecyclerView cards) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) cards.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets its own holder, created and bound straight from the adapter, so
            // cards off screen are read too; these holders are never attached to the list.
            RecyclerView.ViewHolder card = adapter.createViewHolder(cards, adapter.getItemViewType(i));
            adapter.bindViewHolder(card, i);
            out.append(texts(card.itemView, new int[]{R.id.tv_title, R.id.tv_distance, R.id.tv_time})).append('|');
        }
        return out.toString();
    }

    private static String texts(View v, int[] ids) {
        StringBuilder out = new StringBuilder();
        // Joins the texts with single spaces; every id must exist under v, since getText is called
        // on each result.
        for (int id : ids) out.append(out.length() > 0 ? " " : "").append(((TextView) v.findViewById(id)).getText());
        return out.toString();
    }

    private static String str(JsonObject o, String field) {
        // get returns null for an absent field, so a missing key fails with a
        // NullPointerException.
        return o.get(field).getAsString();
    }

    private static String day(int days, String time) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // The date is formatted yyyy-MM-dd in the default time zone, then the given time is
        // appended; day(-1, "22:30:00") gives yesterday's date at 22:30:00.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + time;
    }
}
