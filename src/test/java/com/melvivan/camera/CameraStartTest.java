/*
 * Starts the camera screen the way the uni-app page does. CameraUtil.doAIFaceTongue, given a page
 * activity through a UniSDKInstance, must start MainActivity. open then builds that activity from
 * the recorded intent and sets it up. The test checks that the callback fires once at start, that
 * the first shot's title and tips dialog appear, and that the key views are laid out at a visible
 * size.
 */
package com.melvivan.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import com.example.watch.WatchStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

/** The uni-app page's part of the camera plug-in's start: doAIFaceTongue opens the camera screen. */
@RunWith(RobolectricTestRunner.class)
public class CameraStartTest {
    /** Runs doAIFaceTongue from a page and opens the screen it started (destroy it after: it stays on EventBus). */
    public static ActivityController<MainActivity> open(String shots, List<Object> callback) {
        // Robolectric records the activity that this Activity starts instead of launching it,
        // which lets the intent be read at the next steps.
        Activity page = Robolectric.setupActivity(Activity.class);
        CameraUtil cameraUtil = new CameraUtil();
        // The started intent is later found on page, so the start goes through this instance; the
        // field must be set before the call.
        cameraUtil.mUniSDKInstance = new UniSDKInstance(page);
        // callback::add keeps every value doAIFaceTongue hands back, so a caller can count the
        // calls.
        cameraUtil.doAIFaceTongue(shots, callback::add);
        // getNextStartedActivity gives null if nothing was started, and the next line then fails
        // with a NullPointerException.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Building from the recorded intent gives MainActivity the shot list doAIFaceTongue put in
        // it; setup takes the activity through create, start, resume and visible.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, started).setup();
        // Runs posted main-thread work, such as showing the first tips dialog, before the screen
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theUniAppPageOpensTheFaceAndTongueCameraScreen() {
        List<Object> callback = new ArrayList<>();
        ActivityController<MainActivity> controller = open("[\"face\",\"surface\",\"basis\"]", callback);
        MainActivity screen = controller.get();

        List<String> shown = new ArrayList<>();
        WatchStartTest.texts(screen.getWindow().getDecorView(), shown);
        System.out.println("callback: " + callback);
        System.out.println("screen: " + screen.getClass().getName() + " title " + screen.getTitle());
        System.out.println("texts: " + shown);

        // The callback has already fired once at start, before any shot is taken.
        assertEquals(1, callback.size());
        assertEquals("拍摄人面照片", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof OperationTipsDialog && ShadowDialog.getLatestDialog().isShowing());
        // the tips' button, the preview and the shutter can be seen and tapped at a phone's size
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_check).getHeight() > 0);
        assertTrue(screen.findViewById(R.id.viewFinder).getHeight() > 0);
        assertTrue(screen.findViewById(R.id.iv_takePhoto).getGlobalVisibleRect(new Rect()));
        assertTrue(shown.toString(), shown.containsAll(List.of("返回", "拍照", "相册", "翻转")));  // the image buttons' words
        controller.destroy();
    }
}
