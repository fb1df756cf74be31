/*
 * Drives MainFragment's step, heart rate, blood pressure, SpO2 and sleep screens in Robolectric
 * against a local server that a test fills with records first. Each test reports records through
 * the app's own Retrofit service, blocking on each call so the data is stored before the app
 * opens. It then opens MainActivity2, waits until the app has taken the bound watch from the
 * server, taps a card and reads the chart model, the text views and the list sizes until they
 * match the expected values. The setup clears the shared AppMemoryCache and binds DEVICE to
 * PATIENT, so every test starts with one watch known only to the server.
 */
package com.example.watch.fragment;

import static com.example.watch.WatchStartTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.server.ClinicServer;
import com.example.watch.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.example.watch.AAChartCoreLib.AAChartCreator.AAChartView;
import com.example.watch.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.example.watch.AppMemoryCache;
import com.example.watch.MainActivity2;
import com.example.watch.R;
import com.example.watch.WatchStartTest;
import com.example.watch.bean.ReportBPData;
import com.example.watch.bean.ReportHRData;
import com.example.watch.bean.ReportHomeStepInfo;
import com.example.watch.bean.ReportSleepData;
import com.example.watch.bean.ReportSpo2Data;
import com.example.watch.bean.SaveSportRecordInfo;
import com.example.watch.bean.ToBindWatch;
import com.example.watch.network.NetWorkManager;
import com.example.watch.network.NetWorkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/** Step statistics, heart rate / blood pressure / SpO2 records and the sleep report, from MainFragment, on the server's records. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Shared by every report: DEVICE is both the bound watch and the device id on each record, so
     * the app's queries for the bound watch find them.
     */
    private static final String TOKEN = "Bearer t-1", PATIENT = "p-1001", DEVICE = "C0:11:22:33:44:55";
    private ClinicServer server;
    private NetWorkService api;
    private MainActivity2 screen;

    @Before
    public void bindTheWatchOnTheServer() throws Exception {
        server = WatchStartTest.startServer();
        AppMemoryCache cache = AppMemoryCache.INSTANCE; // a fresh start: no watch known to the app yet
        cache.setDeviceId(null);
        cache.setDeviceName(null);
        cache.setCacheDeviceId(null);
        cache.setCacheDeviceName(null);
        // Builds the same NetWorkService interface the app calls, so the records go in through the
        // same requests the app makes.
        api = NetWorkManager.getInstances().initRetrofitRxJava().create(NetWorkService.class);
        ToBindWatch bind = new ToBindWatch();
        bind.setPatientId(PATIENT);
        bind.setDeviceId(DEVICE);
        bind.setUserId("u-7");
        bind.setType(2);
        bind.setDeviceName("R11");
        bind.setDeviceType("3");
        // blockingFirst waits for the server's reply, so the bind is stored before any test opens
        // the app.
        api.bindWatch(TOKEN, bind).blockingFirst();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void stepStatisticsShowTheStepsAndSportRecordsOfTheWeekMonthHalfYearAndYear() throws Exception {
        // Days before today for five step readings of 1000, 2000, 3000, 4000 and 5000 steps,
        // against a 1500 target, with 1.0 distance each.
        int[] ago = {0, 3, 20, 100, 300};
        for (int i = 0; i < ago.length; i++) {
            ReportHomeStepInfo steps = new ReportHomeStepInfo();
            steps.setDeviceId(DEVICE);
            steps.setPatientId(PATIENT);
            steps.setStep(1000 * (i + 1));
            steps.setTargetStep(1500);
            steps.setDistance("1.0");
            steps.setCalorie("50");
            steps.setCollectTime(day(ago[i], "20:00:00"));
            api.reportHomeStepInfo(TOKEN, steps).blockingFirst();
            // Today gets steps but no sport record, so the sport list holds only the readings of
            // 3, 20, 100 and 300 days ago.
            if (i == 0) continue;
            SaveSportRecordInfo sport = new SaveSportRecordInfo();
            sport.setDeviceId(DEVICE);
            sport.setPatientId(PATIENT);
            sport.setSportType(i);
            sport.setDistance("2.5");
            sport.setDuration("00:30:00");
            sport.setStartTime(day(ago[i], "07:00:00"));
            api.saveSportRecord(TOKEN, sport).blockingFirst();
        }
        open();
        main().findViewById(R.id.ll_stepCount).performClick();
        // Tapping the step card shows a dialog rather than a fragment, so it is found as the
        // latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView records = dialog.findViewById(R.id.rv_sportRecords);
        int[] tabs = {R.id.tv_weak, R.id.tv_month, R.id.tv_month6, R.id.tv_year};
        // Week: days 0 and 3 give 1000+2000=3000 steps, a 1500 average, 2 × 1.0 distance, 1 of 2
        // days at the 1500 target (50.0%) and 1 sport record. Month adds day 20: 6000, 2000, 3.00,
        // 2/3 = 66.7%, 2 records. Half year adds day 100 and the year adds day 300, the same way.
        String[] expected = {"3000 1500 2.00 50.0% 1", "6000 2000 3.00 66.7% 2", "10000 2500 4.00 75.0% 3", "15000 3000 5.00 80.0% 4"};
        for (int k = 0; k < tabs.length; k++) {
            Thread.sleep(510); // the dialog takes no second tap within 500 ms (ConnectingClick)
            dialog.findViewById(tabs[k]).performClick();
            String want = expected[k];
            // The texts are looked up from the window's decor view, so any view of the dialog is
            // found.
            View d = dialog.getWindow().getDecorView();
            waitFor(() -> want.equals(stepsShown(d, records)));
            assertEquals(want, stepsShown(d, records));
        }
    }

    @Test
    public void hrBpAndSpo2RecordsShowTheDaysRecordsAndThoseOfAnotherDayPicked() throws Exception {
        // Only the day-of-month wheel is set when picking the other day, so the other day must
        // stay in this month: yesterday, or tomorrow on the 1st.
        int other = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? -1 : 1;
        hr(api, DEVICE, 0, "08:00:00", "72"); hr(api, DEVICE, 0, "12:00:00", "80"); hr(api, DEVICE, other, "09:00:00", "65");
        bp(api, DEVICE, 0, "08:00:00", "120", "80"); bp(api, DEVICE, 0, "12:00:00", "118", "76"); bp(api, DEVICE, other, "09:30:00", "130", "85");
        spo2(api, DEVICE, 0, "08:00:00", "97"); spo2(api, DEVICE, 0, "12:00:00", "98"); spo2(api, DEVICE, other, "09:00:00", "95");
        open();
        // Each expected string is the chart's times, one bracket per series and the list's row
        // count; today has two readings and the other day one.
        records(R.id.ll_hr, "TAG_HrRecordsDetail", R.id.rv_hrRecords, other,
                "[08:00, 12:00] [72, 80] 2", "[09:00] [65] 1");
        records(R.id.ll_bp, "TAG_BpRecordsDetail", R.id.rv_bpRecords, other,
                "[08:00, 12:00] [120, 118] [80, 76] 2", "[09:30] [130] [85] 1");
        records(R.id.ll_spo2, "TAG_Spo2RecordsDetail", R.id.rv_spo2Records, other,
                "[08:00, 12:00] [97, 98] 2", "[09:00] [95] 1");
    }

    @Test
    public void sleepShowsTheDaysReportAndMoreShowsTheWeekMonthHalfYearAndYearStatistics() throws Exception {
        // Last night: 2H10M deep, 2H50M light, 6H0M in all; %1$s in each stage becomes that day's
        // date, and each stage runs until the next one starts.
        sleep(0, 2, 10, 2, 50, 6, 0, "[{\"type\":1,\"startTime\":\"%1$s 00:30:00\"},{\"type\":0,\"startTime\":\"%1$s 01:30:00\"},"
                + "{\"type\":1,\"startTime\":\"%1$s 03:40:00\"},{\"type\":3,\"startTime\":\"%1$s 05:00:00\"},"
                + "{\"type\":2,\"startTime\":\"%1$s 06:00:00\"},{\"type\":1,\"startTime\":\"%1$s 06:30:00\"},"
                + "{\"type\":2,\"startTime\":\"%1$s 07:00:00\"}]");
        // Four earlier nights of 2H0M deep, 5H0M light and 7H0M in all, with no stages, add only
        // to the statistics.
        for (int ago : new int[]{3, 20, 100, 300}) sleep(ago, 2, 0, 5, 0, 7, 0, "[]");
        open();
        main().findViewById(R.id.ll_sleep).performClick();
        Fragment report = fragment("TAG_SleepRecordsDetail");
        View r = report.requireView();
        // Waits on the total, which shows only once the report has loaded.
        waitFor(() -> "6H0M".equals(text(r, R.id.tv_sleepAll)));
        assertEquals("6H0M 2H10M 2H50M 00:30:00 07:00:00 1",
                String.join(" ", text(r, R.id.tv_sleepAll), text(r, R.id.tv_deepSleepDuration), text(r, R.id.tv_lightSleepDuration),
                        text(r, R.id.tv_bedTime), text(r, R.id.tv_wakeUpTime), text(r, R.id.tv_wakeUpTimes)));
        // deep, light, awake and REM segments in the chart: deep is 01:30-03:40
        AASeriesElement[] parts = Arrays.copyOf(model(r).series, 4, AASeriesElement[].class);
        assertEquals("深睡 1 浅睡 3 清醒 1 快速眼动(REM) 1", parts[0].name + " " + parts[0].data.length + " " + parts[1].name + " "
                + parts[1].data.length + " " + parts[2].name + " " + parts[2].data.length + " " + parts[3].name + " " + parts[3].data.length);
        // Each chart entry is [0, start ms, end ms]; the first deep stage starts at 01:30 and ends
        // where the next stage starts, 03:40.
        assertEquals(Arrays.asList(0, ms(0, "01:30:00"), ms(0, "03:40:00")), Arrays.asList((Object[]) parts[0].data[0]));

        r.findViewById(R.id.tv_more).performClick();
        View s = fragment("TAG_SleepStatistics").requireView();
        int[] tabs = {R.id.tv_weak, R.id.tv_month, R.id.tv_month6, R.id.tv_year};
        // Week: nights 0 and 3 give 6H0M+7H0M=13H0M, a 6H30M average, 2H10M+2H0M=4H10M deep and
        // 2H50M+5H0M=7H50M light; each night carries 30 min awake and 1 h REM, so 1.0 and 2.0
        // hours. Each later tab adds one night: the year has 34H0M over 5 nights, a 6H48M average.
        String[] expected = {"13H0M 6H30M 4H10M 7H50M 7 1.0 2.0", "20H0M 6H40M 6H10M 12H50M 5 1.5 3.0",
                "27H0M 6H45M 8H10M 17H50M 6 2.0 4.0", "34H0M 6H48M 10H10M 22H50M 12 2.5 5.0"};
        for (int k = 0; k < tabs.length; k++) {
            if (k > 0) s.findViewById(tabs[k]).performClick(); // the week shows on open; a second week load could land late
            String want = expected[k];
            waitFor(() -> want.equals(statisticsShown(s)));
            assertEquals(want, statisticsShown(s));
        }
    }

    @Test
    public void theLastSleepStageRunsToTheWakeTime() throws Exception {
        // Stages start at 00:30, 02:00 and 04:00 with no stage after the last, and the wake time
        // is 07:00.
        sleep(0, 2, 0, 3, 30, 6, 30, "[{\"type\":1,\"startTime\":\"%1$s 00:30:00\"},{\"type\":0,\"startTime\":\"%1$s 02:00:00\"},"
                + "{\"type\":1,\"startTime\":\"%1$s 04:00:00\"}]");
        open();
        main().findViewById(R.id.ll_sleep).performClick();
        View r = fragment("TAG_SleepRecordsDetail").requireView();
        waitFor(() -> "6H30M".equals(text(r, R.id.tv_sleepAll)));
        AASeriesElement light = (AASeriesElement) model(r).series[1];
        assertEquals(2, light.data.length);
        // The last light stage has no next stage to end it, so it ends at the 07:00 wake time.
        assertEquals(Arrays.asList(0, ms(0, "04:00:00"), ms(0, "07:00:00")), Arrays.asList((Object[]) light.data[1]));
    }

    @Test
    public void aDayWithNoRecordsShowsTheEmptyState() throws Exception {
        open();
        main().findViewById(R.id.ll_hr).performClick();
        View hr = fragment("TAG_HrRecordsDetail").requireView();
        // The empty result cannot tell a finished load from the first state, so the test waits for
        // a new chart model object instead of for the text.
        AAChartModel before = model(hr);
        waitFor(() -> model(hr) != before);
        // No readings: no times, the single " []" that chartShown adds for no series, and no rows.
        assertEquals("[] [] 0", chartShown(hr, R.id.rv_hrRecords));
        hr.findViewById(R.id.iv_back).performClick();

        main().findViewById(R.id.ll_sleep).performClick();
        View sleep = fragment("TAG_SleepRecordsDetail").requireView();
        AAChartModel first = model(sleep);
        waitFor(() -> model(sleep) != first);
        assertEquals("-- -- -- 0 0", String.join(" ", text(sleep, R.id.tv_sleepAll), text(sleep, R.id.tv_deepSleepDuration),
                text(sleep, R.id.tv_lightSleepDuration), text(sleep, R.id.tv_wakeUpTimes), "" + model(sleep).series.length));
        sleep.findViewById(R.id.tv_more).performClick();
        View s = fragment("TAG_SleepStatistics").requireView();
        // The statistics chart model is null until its load arrives, which statisticsShown would
        // show as "-".
        waitFor(() -> model(s) != null);
        // With no nights the week still has 7 categories, and the awake and REM series sum to
        // zero.
        assertEquals("0H0M 0H0M 0H0M 0H0M 7 0.0 0.0", statisticsShown(s));
    }

    private void open() throws Exception {
        // The app asks the server for the patient's bound watch on open; nothing is known locally
        // because the setup cleared the cache.
        screen = WatchStartTest.open(new ArrayList<>());
        // the app's bind-on-open: MainFragment.getPatientBindInfo takes the watch the server holds for the patient
        waitFor(() -> DEVICE.equals(AppMemoryCache.INSTANCE.getDeviceId()));
        assertEquals(DEVICE, AppMemoryCache.INSTANCE.getDeviceId());
    }

    private View main() {
        return fragment("TAG_Main").requireView();
    }

    private Fragment fragment(String tag) {
        // Runs the fragment transactions a tap has committed, so the new screen can be found by
        // its tag.
        screen.getSupportFragmentManager().executePendingTransactions();
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Opens a record screen, checks today's records, picks another day in DateWheelDialog and checks that day's. */
    private void records(int card, String tag, int list, int otherAgo, String today, String otherDay) throws Exception {
        // Opens the record screen of this card, checks today, picks the other day on the wheel and
        // goes back, so that the next card starts from MainFragment.
        main().findViewById(card).performClick();
        View v = fragment(tag).requireView();
        waitFor(() -> today.equals(chartShown(v, list)));
        assertEquals(today, chartShown(v, list));
        v.findViewById(R.id.tv_selectDate).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // The calendar moves back otherAgo days and only its day of month goes to the wheel, so
        // month and year stay as the dialog shows them.
        c.add(Calendar.DAY_OF_MONTH, -otherAgo);
        ((NumberPicker) wheel.findViewById(R.id.np_day)).setValue(c.get(Calendar.DAY_OF_MONTH));
        wheel.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> otherDay.equals(chartShown(v, list)));
        assertEquals(otherDay, chartShown(v, list));
        v.findViewById(R.id.iv_back).performClick();
    }

    private static AAChartModel model(View v) {
        // Reads the chart view's current model field; the screens replace it on each load.
        return ((AAChartView) v.findViewById(R.id.chartView)).aaChartModel;
    }

    // the chart's times, each series' values and the number of rows in the list
    private static String chartShown(View v, int list) {
        AAChartModel m = model(v);
        // No model yet gives "", which matches no expected value, so waitFor keeps waiting.
        if (m == null) return "";
        StringBuilder b = new StringBuilder(Arrays.toString(m.categories));
        for (Object e : m.series) b.append(' ').append(Arrays.toString(((AASeriesElement) e).data));
        // With no series, " []" keeps the output shaped as if one empty series were there: "[] []
        // 0".
        if (m.series.length == 0) b.append(" []");
        return b.append(' ').append(((RecyclerView) v.findViewById(list)).getAdapter().getItemCount()).toString();
    }

    /**
     * Total steps, average, distance, goal rate and number of sport records, in that order.
     */
    private static String stepsShown(View d, RecyclerView records) {
        return String.join(" ", text(d, R.id.tv_stepCounts), text(d, R.id.tv_averageStepCount), text(d, R.id.tv_totalDistance),
                text(d, R.id.tv_goalCompletionRate), "" + records.getAdapter().getItemCount());
    }

    private static String statisticsShown(View s) {
        AAChartModel m = model(s);
        return String.join(" ", text(s, R.id.tv_durationAll), text(s, R.id.tv_averageSleep), text(s, R.id.tv_deepSleepDuration),
                text(s, R.id.tv_lightSleepDuration), m == null ? "-" : m.categories.length + " " + hours(m, 2) + " " + hours(m, 3));
    }

    // the hours a series of the statistics chart adds up to (2: awake, 3: REM)
    private static double hours(AAChartModel m, int series) {
        double sum = 0;
        // Each value is unboxed as a Float; values of another type throw ClassCastException.
        for (Object v : ((AASeriesElement) m.series[series]).data) sum += (Float) v;
        return sum;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String day(int ago, String time) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -ago);
        // The date of `ago` days before today in the default time zone, a space and the time; with
        // an empty time, trim leaves the date alone.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + time;
    }

    private static long ms(int ago, String time) throws Exception {
        // Parses the same text back to epoch milliseconds in the default zone, to compare with the
        // chart's stage bounds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(day(ago, time)).getTime();
    }

    /** A reading of the given watch, reported to the server as the app reports it. */
    static void hr(NetWorkService api, String device, int ago, String time, String bpm) {
        ReportHRData r = new ReportHRData();
        r.setDeviceId(device);
        r.setPatientId(PATIENT);
        r.setAvgbpm(bpm);
        r.setTime(day(ago, time));
        // Blocks until the server has stored the reading; the bp and spo2 helpers below do the
        // same with their own fields.
        api.reportHRData(TOKEN, r).blockingFirst();
    }

    static void bp(NetWorkService api, String device, int ago, String time, String sbp, String dbp) {
        ReportBPData r = new ReportBPData();
        r.setDeviceId(device);
        r.setPatientId(PATIENT);
        r.setSbp(sbp);
        r.setDbp(dbp);
        r.setTime(day(ago, time));
        api.reportBPData(TOKEN, r).blockingFirst();
    }

    static void spo2(NetWorkService api, String device, int ago, String time, String value) {
        ReportSpo2Data r = new ReportSpo2Data();
        r.setDeviceId(device);
        r.setPatientId(PATIENT);
        r.setSpo2Avg(value);
        r.setCollectTime(day(ago, time));
        api.reportSpo2Data(TOKEN, r).blockingFirst();
    }

    private void sleep(int ago, int deepH, int deepM, int lightH, int lightM, int totalH, int totalM, String parts) {
        ReportSleepData r = new ReportSleepData();
        r.setDeviceId(DEVICE);
        r.setPatientId(PATIENT);
        // Every night is set from 00:30 to 07:00 with 1 h REM, 30 min awake and one wake-up; only
        // deep, light, total and the stages vary between nights.
        r.setSleepDate(day(ago, "00:30:00"));
        r.setSleepTime(day(ago, "00:30:00"));
        r.setWakeTime(day(ago, "07:00:00"));
        r.setDeepSleepHour(deepH);
        r.setDeepSleepMinute(deepM);
        r.setLightSleepHour(lightH);
        r.setLightSleepMinute(lightM);
        r.setRemSleepHour(1);
        r.setRemSleepMinute(0);
        r.setAwakeHour(0);
        r.setAwakeMinute(30);
        r.setAwakeCount(1);
        r.setTotalSleepHour(totalH);
        r.setTotalSleepMinute(totalM);
        // The day's date alone fills each %1$s of the stage list; "[]" has none and stays as it
        // is.
        r.setDataInfo(String.format(parts, day(ago, "").trim()));
        api.reportSleepData(TOKEN, r).blockingFirst();
    }
}
