/*
 * Checks weather push end to end. The app locates the phone, fetches the forecast ClinicServer was
 * given, shows it on the weather screen, saves the push switch, and sends part of the forecast to
 * a bound watch. serveForecastAndLocate sets up both inputs before the app opens: a seven-day
 * forecast whose values follow the day index, and a simulated GPS fix with location permissions
 * granted. One test instead grants permission only after start and answers the activity's
 * permission request by hand. stop() closes the screens and any server after each test.
 */
package com.example.watch.fragment;

import static com.example.watch.WatchStartTest.closeScreens;
import static com.example.watch.WatchStartTest.connect;
import static com.example.watch.WatchStartTest.open;
import static com.example.watch.WatchStartTest.openWithWatch;
import static com.example.watch.WatchStartTest.startServer;
import static com.example.watch.WatchStartTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.device.WatchStandIn;
import com.example.server.ClinicServer;
import com.example.watch.AppMemoryCache;
import com.example.watch.MainActivity2;
import com.example.watch.R;
import com.example.watch.utils.SwitchView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WeatherPushTest {
    private ClinicServer server;

    @After
    public void stop() {
        closeScreens();
        if (server != null) server.stop();
    }

    private JsonObject stored() {
        // Setting record for patient p-1001 and the watch connected in the first test.
        return server.setting("watchSettingBase", "p-1001", "C1:00:00:00:00:17");
    }

    /** Serves a 7-day forecast (day i: avg 15+i, max 20+i, min 10+i, sunny) and puts the phone at 31.23/121.47;
     *  returns the day after the last. */
    private Calendar serveForecastAndLocate() throws Exception {
        server = startServer();
        JsonArray days = new JsonArray();
        Calendar day = Calendar.getInstance();
        // day moves one day forward per iteration, so entry i is dated i days from today, and day
        // ends seven days ahead. Each entry's temperatures are 10+i, 15+i and 20+i; humidity, wind
        // and uv are the same for every day.
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            days.add(JsonParser.parseString(String.format("{\"forecastStartTime\":\"%tFT00:00Z\",\"temperatureAvg\":{\"value\":%d},"
                    + "\"temperatureMax\":{\"value\":%d},\"temperatureMin\":{\"value\":%d},\"uvIndexMax\":7,\"daytime\":"
                    + "{\"condition\":{\"code\":\"100\",\"text\":\"晴\"},\"humidity\":0.6,\"wind\":{\"speed\":{\"value\":3.5}}}}",
                    day, 15 + i, 20 + i, 10 + i)));
        }
        JsonObject forecast = new JsonObject();
        forecast.add("days", days);
        server.setForecast(forecast);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        return day;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void weatherPushShowsTheSevenDayForecastForThePhonesLocationAndSavesItsSwitch() throws Exception {
        Calendar day = serveForecastAndLocate();
        FragmentManager fm = open(new ArrayList<>()).getSupportFragmentManager();
        // The location simulated and granted before opening is already in the memory cache, as
        // strings, once the activity is up.
        assertEquals("31.23", AppMemoryCache.INSTANCE.getLatitude());
        assertEquals("121.47", AppMemoryCache.INSTANCE.getLongitude());
        View main = fm.findFragmentByTag("TAG_Main").requireView();
        connect("C1:00:00:00:00:17");
        waitFor(() -> "连接成功".equals(((TextView) main.findViewById(R.id.tv_status)).getText().toString()));
        main.findViewById(R.id.iv_setting).performClick();
        waitFor(() -> fm.findFragmentByTag("TAG_Setting") != null);
        fm.findFragmentByTag("TAG_Setting").requireView().findViewById(R.id.rl_weatherPush).performClick();
        waitFor(() -> fm.findFragmentByTag("TAG_WeatherPush") != null);
        View push = fm.findFragmentByTag("TAG_WeatherPush").requireView();

        RecyclerView list = push.findViewById(R.id.rv_weather);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        // Day 0 fills the top of the screen: average 15 shown as 15.00, the 晴 text, and uvIndexMax
        // 7 shown as 高.
        assertEquals("15.00", ((TextView) push.findViewById(R.id.tv_tempValue)).getText().toString());
        assertTrue(((TextView) push.findViewById(R.id.tv_weather)).getText().toString().endsWith("晴"));
        assertEquals("高", ((TextView) push.findViewById(R.id.tv_ultraviolet)).getText().toString());
        // Position 6 is bound into a fresh holder so it can be read whether or not it is laid out.
        // It is dated the returned day minus one day, which is today plus six. Its min 10+6 and
        // max 20+6 show as 16.00℃/26.00℃.
        RecyclerView.ViewHolder last = list.getAdapter().createViewHolder(list, 0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(last, 6);
        assertEquals(String.format("%tF", day.getTimeInMillis() - 86400000L), ((TextView) last.itemView.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("16.00℃/26.00℃", ((TextView) last.itemView.findViewById(R.id.tv_temp)).getText().toString());

        SwitchView sw = push.findViewById(R.id.sv_weatherPush);
        // The switch is toggled from whatever state it starts in, so the test holds either way.
        // The stored flag must become 1 when the switch ends checked and 0 when it ends unchecked.
        boolean was = sw.isChecked();
        sw.performClick();
        waitFor(() -> stored() != null && stored().has("isWeatherPush"));
        assertEquals(was ? 0 : 1, stored().get("isWeatherPush").getAsInt());
        assertEquals(!was, sw.isChecked());

        // Waits for the 保存成功 toast before going back, so the save has finished when the screen is
        // reopened and its switch read again.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        push.findViewById(R.id.iv_back).performClick();
        fm.findFragmentByTag("TAG_Setting").requireView().findViewById(R.id.rl_weatherPush).performClick();
        waitFor(() -> fm.findFragmentByTag("TAG_WeatherPush") != null);
        assertEquals(!was, ((SwitchView) fm.findFragmentByTag("TAG_WeatherPush").requireView().findViewById(R.id.sv_weatherPush)).isChecked());
    }

    @Test
    public void locationGrantedAfterTheFirstStartLocatesThePhone() throws Exception {
        // No server is started and no permission granted yet, so the cache holds no latitude after
        // start.
        MainActivity2 screen = open(new ArrayList<>());
        assertNull(AppMemoryCache.INSTANCE.getLatitude());
        Application app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The fix is put in place before the permission is granted and reported to the activity.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED. Every
        // permission in the activity's last request is therefore reported as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        assertEquals("31.23", AppMemoryCache.INSTANCE.getLatitude());
    }

    @Test
    public void onBindingAWatchNamedWith4ReceivesThreeDaysOfTheForecast() throws Exception {
        serveForecastAndLocate();
        WatchStandIn watch = new WatchStandIn("C0:11:22:33:44:77", "RD Watch 4");
        openWithWatch(server, watch);
        waitFor(() -> !watch.commands(3, 0x30).isEmpty());
        // p[3] is the byte length of a UTF-16LE name starting at p[4], which must equal the watch
        // name. Next comes the day count 3, then one 9-byte record per day. For "RD Watch 4", 10
        // chars give city 20, records at 25, 34 and 43, and a total length of 52.
        byte[] p = watch.commands(3, 0x30).get(0);
        int city = p[3];
        assertEquals(watch.name, new String(p, 4, city, StandardCharsets.UTF_16LE));
        assertEquals(3, p[4 + city]);
        for (int i = 0; i < 3; i++) // min, max, status (sunny 0), now, 0, humidity %, uv, wind direction, wind speed
            assertArrayEquals(new byte[]{(byte) (10 + i), (byte) (20 + i), 0, (byte) (15 + i), 0, 60, 7, 0, 3},
                    Arrays.copyOfRange(p, 5 + city + 9 * i, 14 + city + 9 * i));
        assertEquals(14 + city + 18, p.length);
    }
}
