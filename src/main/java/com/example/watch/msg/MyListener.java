/*
 * Callback that MyEventManager invokes synchronously for each event posted to a registered source.
 */
package com.example.watch.msg;

import java.util.EventListener;

public interface MyListener extends EventListener {
    void onChange(MyEvent myEvent);
}
