package com.example.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.watch.msg.MyEvent;
import com.example.watch.msg.MyEventManager;
import com.example.watch.msg.MyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The watch plug-in's messages with the uni-app page: the page's go to the plug-in's listener, the plug-in's to the page. */
@RunWith(RobolectricTestRunner.class)
public class WatchMessagesTest {
    @Test
    public void thePageAndThePlugInExchangeMessagesThroughMyEventManager() {
        List<Object> page = new ArrayList<>();
        MyListener pageListener = me -> page.add(me.getData());
        WatchUtil plugIn = new WatchUtil();
        plugIn.initAndroidEventListner();
        // Posted before any page listener exists, so only the plug-in's listener gets it, and it
        // logs it under the CameraUtil tag.
        MyEventManager.postMsg("{\"hello\":1}", "fromUni-app");
        MyEventManager.getMyEventManager().addListener("captureRes", pageListener);
        plugIn.sendMessageToUniApp("{\"state\":\"bound\"}");
        MyEventManager.getMyEventManager().removeListener(pageListener);
        // Sent after the page's listener was removed, so page must still hold only the first
        // message.
        plugIn.sendMessageToUniApp("after the page left");

        assertTrue(ShadowLog.getLogsForTag("CameraUtil").stream().anyMatch(l -> l.msg.equals("Uni传过来的数据----{\"hello\":1}")));
        assertEquals(Collections.singletonList("{\"state\":\"bound\"}"), page);
    }

    @Test
    public void pageListenersMayStopListeningWhenTheyHearThePlugIn() {
        List<Object> heard = new ArrayList<>();
        for (int i = 0; i < 2; i++)
            MyEventManager.getMyEventManager().addListener("captureRes", new MyListener() {
                @Override
                public void onChange(MyEvent me) {
                    heard.add(me.getData());
                    // Each listener removes itself while the message is being dispatched. Both
                    // must still hear "bound", and none may hear "again".
                    MyEventManager.getMyEventManager().removeListener(this);
                }
            });
        new WatchUtil().sendMessageToUniApp("bound");
        new WatchUtil().sendMessageToUniApp("again");
        assertEquals(Arrays.asList("bound", "bound"), heard);
    }
}
