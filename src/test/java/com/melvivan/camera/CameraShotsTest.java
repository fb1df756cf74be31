/*
 * Drives the camera screen through its guided shots and checks what the uni-app page hears on the
 * "captureRes" channel of MyEventManager. After all three shots it gets one InfoBean JSON with
 * three photo URIs; if the tips dialog is closed it gets an empty string. Messages also pass both
 * ways through CameraUtil. Each test registers pageListener, which appends every event's data to
 * page, and tearDown removes it and destroys any opened screen. Screens are opened through
 * CameraStartTest.open with the shot names face, surface and basis.
 */
package com.melvivan.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvivan.camera.msg.MyEvent;
import com.melvivan.camera.msg.MyEventManager;
import com.melvivan.camera.msg.MyListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The camera plug-in's jobs: the three guided shots go back to the uni-app page; the page's messages both ways. */
@RunWith(RobolectricTestRunner.class)
public class CameraShotsTest {
    private final List<Object> page = new ArrayList<>();
    /**
     * Records only the event data, in arrival order, so the tests can compare page with an exact
     * list.
     */
    private final MyListener pageListener = me -> page.add(me.getData());
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // One call covers both registration forms, since the third test passes the channel first
        // and the others pass the listener first.
        MyEventManager.getMyEventManager().removeListener(pageListener);
        // controller stays null in the tests that never open a screen (the message tests).
        if (controller != null) controller.destroy();
    }

    @Test
    public void theFaceSurfaceAndBasisShotsReachThePageAsInfoBeanJson() throws Exception {
        MyEventManager.getMyEventManager().addListener(pageListener, "captureRes");
        controller = open();
        MainActivity screen = controller.get();
        List<String> titles = new ArrayList<>();
        // Each shot runs the same steps: read the title, confirm the tips, wait out the double-tap
        // guard, then press the shutter.
        for (int shot = 0; shot < 3; shot++) {
            // The title is read before the shutter is pressed, so titles gets one entry per shot,
            // in shot order.
            titles.add(((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
            OperationTipsDialog tips = (OperationTipsDialog) ShadowDialog.getLatestDialog();
            assertTrue(tips.isShowing());
            tips.findViewById(R.id.btn_check).performClick();
            // Runs the main-thread work posted by the click, so the dialog is dismissed and the
            // shutter enabled before the assertion.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!tips.isShowing() && screen.findViewById(R.id.iv_takePhoto).isClickable());
            Thread.sleep(550); // taps closer than 500 ms are dropped as double taps
            screen.findViewById(R.id.iv_takePhoto).performClick();
            // Lets the capture's posted callbacks run, which moves the screen to the next shot and
            // its tips dialog.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("titles: " + titles + ", page received: " + page);

        assertEquals(Arrays.asList("拍摄人面照片", "拍摄舌面照片", "拍摄舌根照片"), titles);
        // A single message means the three URIs are sent together after the last shot, not once
        // per shot.
        assertEquals(1, page.size());
        InfoBean shots = new Gson().fromJson((String) page.get(0), InfoBean.class);
        List<String> uris = Arrays.asList(shots.getFace(), shots.getSurface(), shots.getBasis());
        for (String uri : uris) {
            File photo = new File(Uri.parse(uri).getPath());
            assertEquals(screen.getFilesDir().getCanonicalPath(), photo.getParentFile().getCanonicalPath());
            // decodeFile gives null for a file that is not a readable image, so a missing or
            // broken photo fails here as well.
            assertEquals(1, BitmapFactory.decodeFile(photo.getPath()).getWidth());
        }
        // Consecutive shots must have different URIs, so each shot wrote its own file rather than
        // reusing the previous one.
        assertNotEquals(uris.get(0), uris.get(1));
        assertNotEquals(uris.get(1), uris.get(2));
        for (int id : new int[]{R.id.iv_facePic, R.id.iv_surfacePic, R.id.iv_basisPic})
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        // The screen calls finish itself once the result is sent.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closingTheTipsSendsThePageAnEmptyResultAndLeaves() {
        MyEventManager.getMyEventManager().addListener(pageListener, "captureRes");
        controller = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one empty string reaches the page; no JSON and no second message.
        assertEquals(Arrays.asList(""), page);
        assertTrue(controller.get().isFinishing() && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePageAndThePlugInExchangeMessagesThroughMyEventManager() {
        // initAndroidEventListner must run before postMsg, or the "fromUni-app" message has no
        // receiver and nothing is logged.
        CameraUtil plugIn = new CameraUtil();
        plugIn.initAndroidEventListner();
        MyEventManager.postMsg("{\"hello\":1}", "fromUni-app");
        // Registered before the two sends so that both messages on "captureRes" are recorded.
        MyEventManager.getMyEventManager().addListener("captureRes", pageListener);
        plugIn.sendMsgToUni();
        plugIn.sendMessageToUniApp("{\"face\":\"f\"}");

        // ShadowLog collects android.util.Log output, so this proves the plug-in's listener logged
        // the page's JSON unchanged after its prefix.
        assertTrue(ShadowLog.getLogsForTag("CameraUtil").stream().anyMatch(l -> l.msg.equals("Uni传过来的数据----{\"hello\":1}")));
        // sendMsgToUni sends a fixed greeting, and sendMessageToUniApp passes its argument through
        // unchanged.
        assertEquals(Arrays.asList("==小明==Android发送给==Uni-app====", "{\"face\":\"f\"}"), page);
    }

    @Test
    public void pageListenersMayStopListeningWhenTheyHearThePlugIn() {
        // Two listeners that each remove themselves during delivery. Both must still receive the
        // first message, and neither may receive the second.
        for (int i = 0; i < 2; i++)
            MyEventManager.getMyEventManager().addListener("captureRes", new MyListener() {
                @Override
                public void onChange(MyEvent me) {
                    page.add(me.getData());
                    MyEventManager.getMyEventManager().removeListener(this);
                }
            });
        new CameraUtil().sendMessageToUniApp("{\"face\":\"f\"}");
        new CameraUtil().sendMessageToUniApp("again");
        // Trace: the first send reaches both listeners, adding two copies, and both unregister;
        // "again" then reaches no one, so page ends with two entries.
        assertEquals(Arrays.asList("{\"face\":\"f\"}", "{\"face\":\"f\"}"), page);
    }

    private static ActivityController<MainActivity> open() {
        // The callback list is fresh and is not inspected here; these tests only watch
        // MyEventManager.
        return CameraStartTest.open("[\"face\",\"surface\",\"basis\"]", new ArrayList<>());
    }
}
