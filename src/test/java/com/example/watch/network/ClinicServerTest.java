package com.example.watch.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.server.ClinicServer;
import com.example.watch.WatchStartTest;
import com.example.watch.bean.AppendAlarmClock;
import com.example.watch.bean.GetSleepData;
import com.example.watch.bean.QuerySportRecordInfo;
import com.example.watch.bean.QueryStepByPage;
import com.example.watch.bean.ReportBPData;
import com.example.watch.bean.ReportHRData;
import com.example.watch.bean.ReportHomeStepInfo;
import com.example.watch.bean.ReportSleepData;
import com.example.watch.bean.SaveSportRecordInfo;
import com.example.watch.bean.SaveWatchSettingSedentaryInfo;
import com.example.watch.bean.ToBindWatch;
import com.example.watch.bean.WatchSettingContact;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/** The app's NetWorkService calls against the clinic and weather server replacement, and the rules its screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ClinicServerTest {
    private static final String T = "Bearer t-1", P = "p-1001", D = "D1:00:00:00:00:01";
    private ClinicServer server;
    private NetWorkService api;

    @Before
    public void start() throws Exception {
        server = WatchStartTest.startServer();
        api = NetWorkManager.getInstances().initRetrofitRxJava().create(NetWorkService.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    private int bind(String patientId) {
        ToBindWatch bind = new ToBindWatch();
        bind.setPatientId(patientId);
        bind.setDeviceId(D);
        bind.setType(2);
        bind.setDeviceName("RD-W1");
        return api.bindWatch(T, bind).blockingFirst().getStatus();
    }

    @Test
    public void aBoundWatchIsThePatientsAndRefusesAnotherPatientWith5000UntilForceUnbound() {
        assertEquals(200, bind(P));
        assertEquals("RD-W1", api.queryPatientBindInfo(T, P).blockingFirst().getData().getDeviceName());
        assertEquals(5000, bind("p-2002"));
        assertEquals(200, api.forceUnbindWatch(T, D).blockingFirst().getStatus());
        assertEquals(200, bind("p-2002"));
        assertNull(api.queryPatientBindInfo(T, P).blockingFirst().getData());
    }

    @Test
    public void aSavedSettingComesBackFromItsQuery() {
        SaveWatchSettingSedentaryInfo sedentary = new SaveWatchSettingSedentaryInfo();
        sedentary.setPatientId(P);
        sedentary.setDeviceId(D);
        sedentary.setStartTime("09:00");
        sedentary.setIsOpen(1);
        sedentary.setSittingThreshold(60);
        assertEquals(200, api.saveWatchSettingSedentaryInfo(T, sedentary).blockingFirst().getStatus());
        assertEquals(60, (int) api.getWatchSettingSedentaryInfo(T, D, P).blockingFirst().getData().get(0).getSittingThreshold());
        // the screen-on time goes as a query parameter and comes back as screenLightDuration
        api.saveWatchSettingScreenOnInfo(T, D, P, 15).blockingFirst();
        assertEquals(15, (int) api.getWatchSettingBaseInfo(T, P, D).blockingFirst().getData().getScreenLightDuration());
    }

    @Test
    public void alarmsAndContactsAreAppendedUpdatedAndDeleted() {
        AppendAlarmClock alarm = new AppendAlarmClock();
        alarm.setPatientId(P);
        alarm.setDeviceId(D);
        alarm.setTimeHour("07");
        api.appendWatchSettingAlarmClockInfo(T, alarm).blockingFirst();
        alarm.setTimeHour("08");
        api.appendWatchSettingAlarmClockInfo(T, alarm).blockingFirst();
        alarm.setId(api.getWatchSettingAlarmClockInfo(T, P, D).blockingFirst().getData().get(0).getId());
        alarm.setTimeHour("09");
        api.appendWatchSettingAlarmClockInfo(T, alarm).blockingFirst();
        api.deleteWatchSettingAlarmClockInfo(T, api.getWatchSettingAlarmClockInfo(T, P, D).blockingFirst().getData().get(1).getId()).blockingFirst();
        assertEquals("09", api.getWatchSettingAlarmClockInfo(T, P, D).blockingFirst().getData().get(0).getTimeHour());
        assertEquals(1, api.getWatchSettingAlarmClockInfo(T, P, D).blockingFirst().getData().size());

        WatchSettingContact.DataBean contact = new WatchSettingContact.DataBean();
        contact.setPatientId(P);
        contact.setDeviceId(D);
        contact.setName("Mum");
        assertEquals(200, api.appendWatchSettingContact(T, contact).blockingFirst().getStatus());
        String id = api.getWatchSettingContact(T, P, D).blockingFirst().getData().get(0).getId();
        api.deleteWatchSettingContact(T, id).blockingFirst();
        assertEquals(0, api.getWatchSettingContact(T, P, D).blockingFirst().getData().size());
    }

    private static String day(int daysAgo, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, 10);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    @Test
    public void aReportComesBackFromTheChartAndTheLastResult() {
        ReportBPData bp = new ReportBPData();
        bp.setPatientId(P);
        bp.setDeviceId(D);
        bp.setSbp("121");
        bp.setDbp("79");
        bp.setTime(day(0, "yyyy-MM-dd HH:mm:ss"));
        assertEquals(200, api.reportBPData(T, bp).blockingFirst().getStatus());
        assertEquals(Arrays.asList(121), api.getBPData(T, D, P, day(0, "yyyy-M-d")).blockingFirst().getData().getSbpList());
        assertEquals(79, (int) api.getLastDetectionResult(T, D, P).blockingFirst().getData().getBp().getDbp());
    }

    @Test
    public void queriesAnswerOnlyTheDaysAsked() {
        for (int ago = 0; ago < 2; ago++) {
            ReportHRData hr = new ReportHRData();
            hr.setPatientId(P);
            hr.setDeviceId(D);
            hr.setAvgbpm(String.valueOf(70 + ago));
            hr.setTime(day(ago, "yyyy-MM-dd HH:mm:ss"));
            api.reportHRData(T, hr).blockingFirst();
            ReportHomeStepInfo steps = new ReportHomeStepInfo();
            steps.setPatientId(P);
            steps.setDeviceId(D);
            steps.setStep(1000 + ago);
            steps.setDistance("0.5");
            steps.setCollectTime(day(ago, "yyyy-MM-dd HH:mm:ss"));
            api.reportHomeStepInfo(T, steps).blockingFirst();
            ReportSleepData sleep = new ReportSleepData();
            sleep.setPatientId(P);
            sleep.setDeviceId(D);
            sleep.setTotalSleepHour(6 + ago);
            sleep.setSleepDate(day(ago, "yyyy-MM-dd HH:mm:ss"));
            api.reportSleepData(T, sleep).blockingFirst();
            SaveSportRecordInfo sport = new SaveSportRecordInfo();
            sport.setPatientId(P);
            sport.setDeviceId(D);
            sport.setSportType(ago);
            sport.setStartTime(day(ago, "yyyy-MM-dd HH:mm:ss"));
            api.saveSportRecord(T, sport).blockingFirst();
        }
        assertEquals(Arrays.asList(71), api.getHRData(T, D, P, day(1, "yyyy-M-d")).blockingFirst().getData().getAvgbpmList());
        QueryStepByPage page = new QueryStepByPage();
        page.setPatientId(P);
        page.setDeviceId(D);
        page.setQueryDate(day(0, "yyyy-M-d"));
        assertEquals(1000, (int) api.queryStepByPage(T, page).blockingFirst().getData().getList().get(0).getStep());
        GetSleepData sleep = new GetSleepData();
        sleep.setPatientId(P);
        sleep.setDeviceId(D);
        sleep.setEndTime(day(1, "yyyy-M-d"));
        assertEquals(7, (int) api.getSleepData(T, sleep).blockingFirst().getData().get(0).getTotalSleepHour());
        assertEquals(1, api.getSleepData(T, sleep).blockingFirst().getData().size());
        QuerySportRecordInfo sport = new QuerySportRecordInfo();
        sport.setPatientId(P);
        sport.setDeviceId(D);
        sport.setSportType(1);
        sport.setStartTime("");
        sport.setEndTime(day(0, "yyyy-MM-dd"));
        assertEquals(1, api.querySportRecord(T, sport).blockingFirst().getData().size());
    }

    @Test
    public void theWeatherTokenOpensTheForecastTheRunGives() {
        server.setForecast(JsonParser.parseString("{\"days\":[{\"temperatureMax\":{\"value\":21.5}}]}").getAsJsonObject());
        String token = api.queryQWeatherToken().blockingFirst().getData().getToken();
        NetWorkService weather = NetWorkHFManager.getInstances().initRetrofitRxJava().create(NetWorkService.class);
        assertEquals(21.5, weather.queryQWeatherInfo("Bearer " + token, "31.23", "121.47").blockingFirst()
                .getDays().get(0).getTemperatureMax().getValue(), 0);
    }
}
