/*
 * Drives the plug-in's start inside Robolectric and holds the static helpers that the other tests
 * import. A run goes startServer, then open: open calls newProcess to clear static state, has
 * WatchUtil.dealWatchInfo start MainActivity2 from a plain Activity, and builds that screen from
 * the recorded Intent. After that come connect or openWithWatch, and waitFor advances the main
 * looper and runs started services until a condition holds. SCREENS and services are static and
 * shared by every test: closeScreens empties the first in @After and newProcess empties the
 * second. The single test here checks the callback, the shown fragment and the cached patient id.
 */
package com.example.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.device.WatchStandIn;
import com.example.server.ClinicServer;
import com.example.watch.event.BleStateEvent;
import com.example.watch.fragment.MainFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

/** The uni-app page's part of the watch plug-in's start: dealWatchInfo opens MainActivity2 with MainFragment. */
@RunWith(RobolectricTestRunner.class)
public class WatchStartTest {
    /**
     * Default patient JSON for dealWatchInfo; its patientId p-1001 is what the test later expects
     * in the callback and in AppMemoryCache.
     */
    static final String PATIENT = "{\"patientId\":\"p-1001\",\"gender\":2,\"token\":\"Bearer t-1\",\"userId\":\"u-7\"}";
    /**
     * Every controller open() built, so that closeScreens can tear them down; it is static, so it
     * lives past one test instance and only closeScreens empties it.
     */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();
    /**
     * Null when a test never called startServer, which is why stopServer checks it.
     */
    private ClinicServer server;

    /** Starts the clinic and weather server replacement and points the app at it, as the host's settings would. */
    public static ClinicServer startServer() throws Exception {
        ClinicServer server = new ClinicServer().start(0);
        // Both the clinic and the weather address go to the same server. They are set before
        // open(), and newProcess drops the cached Retrofit objects that would otherwise keep an
        // older address.
        System.setProperty("watch.server.url", server.url());
        System.setProperty("watch.weather.url", server.url());
        return server;
    }

    /** A fresh app process for each run: the SDK's singletons and the event bus start empty, as at a process start. */
    public static void newProcess() throws Exception {
        // For each listed class, every static non-final field whose type is that same class is set
        // to null, so its held instance is gone. Class.forName throws if a listed class is absent,
        // which fails the test.
        for (String name : new String[]{"com.rd.rdbluetooth.main.adapter.BleAdapter", "com.rd.blelibrary.main.BLEManager",
                "com.rd.rdnordic.main.BLEAgmHelper", "com.rd.rdnordic.main.DataSyncManager", "com.rd.rdutils.mmkv.MMKVUtils",
                "com.rd.rdbluetooth.utils.BleSpUtils", "com.rd.blelibrary.utils.BLEManagerUtils", "org.greenrobot.eventbus.EventBus"})
            for (Field f : Class.forName(name).getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType().getName().equals(name)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
        // These two keep their instance in a field named instances and their Retrofit in retrofit;
        // only retrofit is cleared, on the existing instance. getDeclaredField throws
        // NoSuchFieldException if either name differs.
        for (String name : new String[]{"com.example.watch.network.NetWorkManager", "com.example.watch.network.NetWorkHFManager"}) {
            Field instance = Class.forName(name).getDeclaredField("instances"), retrofit = Class.forName(name).getDeclaredField("retrofit");
            instance.setAccessible(true);
            retrofit.setAccessible(true);
            retrofit.set(instance.get(null), null);
        }
        // Every static non-final field of the two caches goes back to 0 for int and null
        // otherwise. Setting null into any other primitive type would throw
        // IllegalArgumentException, so these caches are expected to hold only int or reference
        // fields.
        for (Class<?> memory : new Class<?>[]{AppMemoryCache.class, SettingInfo.class})
            for (Field f : memory.getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == int.class ? (Object) 0 : null);
                }
        // ServiceCommand's static state is put back to -2, the value this reset uses for a fresh
        // process.
        Field state = Class.forName("com.example.watch.service.ServiceCommand").getDeclaredField("state");
        state.setAccessible(true);
        state.set(null, -2);
        // Cleared so that runStartedServices creates each service anew instead of reusing a
        // controller from an earlier test.
        services.clear();
    }

    /** Runs dealWatchInfo from a page and opens the screen it started. */
    public static MainActivity2 open(List<Object> callback) throws Exception {
        return open(callback, PATIENT);
    }

    /** As open(callback), for the patient of the given JSON. */
    public static MainActivity2 open(List<Object> callback, String patient) throws Exception {
        // Runs first, so each open() starts from cleared singletons; a second open() in one test
        // also wipes the first screen's state.
        newProcess();
        // A bare Activity serves as the page behind the UniSDKInstance, and its shadow records the
        // Intent that dealWatchInfo starts.
        Activity page = Robolectric.setupActivity(Activity.class);
        WatchUtil watchUtil = new WatchUtil();
        watchUtil.mUniSDKInstance = new UniSDKInstance(page);
        // callback::add appends each result dealWatchInfo reports to the caller's list; the test
        // below expects exactly one.
        watchUtil.dealWatchInfo(patient, callback::add);
        // Null if dealWatchInfo started no activity; buildActivity then gets no Intent.
        Intent started = shadowOf(page).getNextStartedActivity();
        // setup() runs create, start, post-create, resume and visible, so MainFragment is attached
        // by the time the looper is idled.
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class, started).setup();
        SCREENS.add(controller);
        // Idling the main looper runs the work the launch posted, such as fragment transactions,
        // before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Closes the screens open() opened, so that their fragments leave the EventBus before the next test. */
    public static void closeScreens() {
        // Controllers are closed in the lifecycle order pause, stop, destroy. An
        // IllegalStateException from one is swallowed, so the rest still close.
        for (ActivityController<?> c : SCREENS) {
            try {
                c.pause().stop().destroy();
            } catch (IllegalStateException windowAlreadyGone) { // Robolectric's window teardown after a paused looper
            }
        }
        // Emptied so the next test does not destroy the same controllers again.
        SCREENS.clear();
    }

    /** The watch connects as the app's connect path reports it: MainFragment copies cacheDevice* to device* and binds. */
    public static void connect(String deviceId) {
        // The three cache fields are filled before the event is posted, since the event carries
        // only the state 3. For example, connect("C0:11:22:33:44:77") caches the name
        // W-C0:11:22:33:44:77 and type 4.
        AppMemoryCache.INSTANCE.setCacheDeviceId(deviceId);
        AppMemoryCache.INSTANCE.setCacheDeviceName("W-" + deviceId);
        AppMemoryCache.INSTANCE.setCacheDeviceType(4);
        // Goes to the default bus, which newProcess reset, so only subscribers registered since
        // then receive it.
        EventBus.getDefault().post(new BleStateEvent(3));
    }

    /**
     * Service controllers keyed by class name, so that a second start of the same service reaches
     * the existing instance. newProcess clears it.
     */
    private static final Map<String, ServiceController<?>> services = new HashMap<>();

    /** The system's part: runs the services the app started, as Android would (one instance a service). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void runStartedServices() throws Exception {
        Intent intent;
        // Drains the application's queue of started services; a service started while a command
        // runs is picked up in the same loop.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            // create() runs only the first time a class is seen; later intents go to the same
            // instance.
            if (!services.containsKey(name))
                services.put(name, Robolectric.buildService((Class) Class.forName(name), intent).create());
            // Every call passes flags 0 and start id 1, so the start id does not grow between
            // starts.
            services.get(name).withIntent(intent).startCommand(0, 1);
        }
    }

    /** Lets time pass (100 ms steps on the main looper, server replies, started services) until the condition
     *  holds; fails after 8 s of the phone's time. */
    public static boolean waitFor(BooleanSupplier condition) throws Exception {
        // At most 80 rounds of 100 ms phone time give the 8 s limit. The condition is checked
        // before each round, so a condition that is already true costs no round. Each round runs
        // pending services, moves the main looper's clock, then sleeps 50 ms of real time so that
        // server replies on other threads can arrive.
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // A timeout throws here, so a returned value is always true and callers'
        // assertTrue(waitFor(...)) reads as an assertion.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting");
        return true;
    }

    /** The phone's Bluetooth on and permitted, the server knowing the patient's watch, then the start: returns
     *  MainFragment's view once it shows the watch connected. */
    public static View openWithWatch(ClinicServer server, WatchStandIn watch) throws Exception {
        // The binding is posted before open(), so the server already knows this watch for p-1001
        // when the screen starts.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "clinic/watchUserDeviceBind/bind").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"patientId\":\"p-1001\",\"deviceId\":\"" + watch.address + "\",\"deviceName\":\"" + watch.name
                    + "\",\"type\":2,\"deviceType\":\"3\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for the server's answer; the body
        // is not read.
        c.getResponseCode();
        // Bluetooth is enabled and the connect, scan and location permissions are granted before
        // open() creates the screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A fresh callback list; its contents are not checked here.
        View main = open(new ArrayList<>()).getSupportFragmentManager().findFragmentByTag("TAG_Main").requireView();
        TextView status = main.findViewById(R.id.tv_status);
        // Waits up to 8 s of phone time for the status text to read 连接成功.
        assertTrue(status.getText() + " " + watch, waitFor(() -> "连接成功".equals(status.getText().toString())));
        return main;
    }

    /**
     * Collects text depth first in view-tree order. Only each TextView's own visibility is
     * checked, so a visible child of a hidden parent is still added; empty texts are skipped.
     */
    public static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    /**
     * Runs after every test, including failed ones: screens close first, then the server stops if
     * this test started one.
     */
    @After
    public void stopServer() {
        closeScreens();
        if (server != null) server.stop();
    }

    @Test
    public void theUniAppPageOpensMainActivity2ShowingMainFragmentForThePatient() throws Exception {
        server = startServer();
        List<Object> callback = new ArrayList<>();
        MainActivity2 screen = open(callback);

        Fragment main = screen.getSupportFragmentManager().findFragmentByTag("TAG_Main");
        List<String> shown = new ArrayList<>();
        texts(main.requireView(), shown);
        // Printed only for reading the run; only the asserts below decide the result.
        System.out.println("callback: " + callback);
        System.out.println("screen: " + screen.getClass().getSimpleName() + " title " + screen.getTitle() + ", showing " + main.getClass().getSimpleName());
        System.out.println("texts: " + shown);

        assertEquals(1, callback.size());
        assertTrue(callback.get(0).toString().contains("p-1001"));
        // isVisible also requires the fragment to be added, not hidden, and its view attached.
        assertTrue(main instanceof MainFragment && main.isVisible());
        assertEquals("p-1001", AppMemoryCache.INSTANCE.getPatientId());
    }
}
