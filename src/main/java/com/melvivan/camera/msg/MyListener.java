/*
 * Callback MyEventManager calls with each MyEvent posted to its source.
 */
package com.melvivan.camera.msg;

import java.util.EventListener;

public interface MyListener extends EventListener {
    void onChange(MyEvent me);
}
