package com.example.watch.fragment;

import static com.example.watch.WatchStartTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.server.ClinicServer;
import com.example.device.WatchStandIn;
import com.example.watch.MainActivity2;
import com.example.watch.WatchStartTest;
import com.example.watch.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** From the uni-app page to MainFragment with a watch connected, then into the settings screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class SettingsScreenTest {
    static final String MAC = "C0:11:22:33:44:55";
    ClinicServer server;
    MainActivity2 screen;

    WatchStandIn watch;

    /** Opens the app with the stand-in watch bound and connected. */
    @Before
    public void openAndConnect() throws Exception {
        server = WatchStartTest.startServer();
        watch = new WatchStandIn(MAC, "SK4");
        Context c = WatchStartTest.openWithWatch(server, watch).getContext();
        while (!(c instanceof MainActivity2)) c = ((ContextWrapper) c).getBaseContext();
        screen = (MainActivity2) c;
        // Tests start only after the app has stored "bind" as true.
        waitFor(() -> SharedPreferencesUtil.getBooleanValue(screen, "bind", false));
    }

    /** Waits until the watch has received a command of this group and key; returns the last one. */
    byte[] sent(int group, int key) throws Exception {
        waitFor(() -> !watch.commands(group, key).isEmpty());
        List<byte[]> got = watch.commands(group, key);
        // Earlier commands with the same group and key may be in the list, so only the most recent
        // one is checked.
        return got.get(got.size() - 1);
    }

    /** The page is left: its screens hear no more events meant for the next test's screens. */
    @After
    public void leave() {
        if (server != null) server.stop();
        // EventBus is one default instance shared by every test. The manager's list is copied
        // before it is walked, so unregistering cannot change the list being iterated.
        for (Object o : new ArrayList<Object>(screen.getSupportFragmentManager().getFragments())) unregister(o);
        unregister(screen);
    }

    private static void unregister(Object o) {
        // Only objects that are still registered are unregistered.
        if (EventBus.getDefault().isRegistered(o)) EventBus.getDefault().unregister(o);
    }

    /** Idles the main looper until the condition holds (the app's network replies arrive there), 5 s at most. */
    /** Lets pending replies arrive when there is nothing on screen to wait for. */
    static void settle() throws InterruptedException {
        // 40 rounds of idling and a 20 ms sleep give about 0.8 s of wall time for replies.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Starts at 0, so the first tap of a run does not wait.
     */
    private static long lastTap;

    /** A tap, half a second after the last one (the screens ignore faster clicks, by the wall clock). */
    static void tap(View view) throws Exception {
        // Example: if the last tap was 200 ms ago, this sleeps 310 ms. 510 rather than 500 leaves
        // a margin over the half second.
        Thread.sleep(Math.max(0, 510 - (System.currentTimeMillis() - lastTap)));
        lastTap = System.currentTimeMillis();
        view.performClick();
        // Runs the work the click posted to the main looper before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment shown(String tag) throws Exception {
        waitFor(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isVisible();
        });
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** MainFragment's settings icon, then one row of the settings screen; returns the screen it opened. */
    Fragment openSetting(int row, String tag) throws Exception {
        tap(shown("TAG_Main").requireView().findViewById(com.example.watch.R.id.iv_setting));
        View setting = shown("TAG_Setting").requireView();
        // Row 0 stands for the settings screen itself.
        if (row == 0) return shown("TAG_Setting");
        tap(setting.findViewById(row));
        // A null tag means the row opens a dialog rather than a screen, so the settings screen is
        // returned.
        return tag == null ? shown("TAG_Setting") : shown(tag);
    }

    /** A row of the settings screen, going there from MainFragment, or back to it from a screen it opened. */
    View open(int row, String tag) throws Exception {
        FragmentManager fm = screen.getSupportFragmentManager();
        Fragment setting = fm.findFragmentByTag("TAG_Setting");
        // The first visit goes through MainFragment's settings icon.
        if (setting == null) return openSetting(row, tag).requireView();
        while (!setting.isVisible() && fm.popBackStackImmediate()) shadowOf(Looper.getMainLooper()).idle();
        tap(setting.requireView().findViewById(row));
        return shown(tag).requireView();
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    static View item(RecyclerView list, int position) {
        // An exact 1080x1920 layout makes the list bind its items. Without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    JsonObject stored(String area) {
        // Server records are looked up by patient "p-1001" and the watch's MAC.
        return server.setting(area, "p-1001", MAC);
    }
}
