/*
 * Keeps one process-wide registry that maps a source string to a set of MyListener objects.
 * Callers register with addListener. postMsg then wraps any object in a MyEvent tagged with that
 * source and calls onChange on each listener registered under it, synchronously on the posting
 * thread. Delivery loops over a copy of the set, so a listener may add or remove listeners inside
 * onChange.
 */
package com.example.watch.msg;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class MyEventManager {

    private static MyEventManager myEventManager;

    private MyEventManager() {
    }

    /**
     * Keys are sources and values are HashSets, so adding the same listener twice under one source
     * keeps one entry, while one listener may sit under several sources.
     */
    private Map<String, Collection<MyListener>> listeners = new HashMap<>();

    public int getSize() {
        int sum = 0;
        for (String name : listeners.keySet()) {
            sum += listeners.get(name).size();
        }
        return sum;
    }

    /**
     * Returns the live map rather than a copy, so changes made through it change who is notified.
     */
    public Map<String, Collection<MyListener>> getListeners() {
        return listeners;
    }

    public static MyEventManager getMyEventManager() {
        if (myEventManager == null) {
            synchronized (MyEventManager.class) {
                if (myEventManager == null) {
                    myEventManager = new MyEventManager();
                }
            }
        }
        return myEventManager;
    }

    public MyListener addListener(MyListener listener, String source) {
        if (listener != null && source != null) {
            Collection<MyListener> ls = listeners.get(source);
            if (ls == null) {
                ls = new HashSet<>();
                listeners.put(source, ls);
            }
            ls.add(listener);
        }
        return listener;
    }

    public MyListener addListener(String source, MyListener listener) {
        return this.addListener(listener, source);
    }

    /**
     * Matches by identity and stops at the first source holding the listener, so a listener
     * registered under two sources stays under the other one.
     */
    public void removeListener(MyListener listener) {
        MyListener mListener = null;
        if (listeners != null && listener != null) {
            for (String name : listeners.keySet()) {
                Collection<MyListener> ls = listeners.get(name);
                Iterator<MyListener> itl = ls.iterator();
                while (itl.hasNext()) {
                    MyListener l = itl.next();
                    if (l == listener) {
                        mListener = l;
                        break;
                    }
                }
                if (mListener != null) {
                    ls.remove(mListener);
                    break;
                }
            }
        }
    }

    /**
     * addListener refuses a null source, so posting with a null or unregistered source reaches no
     * listener; the event is still returned.
     */
    public static MyEvent postMsg(Object msg, String source) {
        MyEventManager myEventManager = MyEventManager.getMyEventManager();
        MyEvent myEvent = new MyEvent(msg);
        myEvent.setSource(source);
        if (myEventManager.listeners == null) {
            return myEvent;
        }
        myEventManager.notifyListeners(myEvent, myEvent.getSource());
        return myEvent;
    }

    private void notifyListeners(MyEvent myEvent, String source) {
        Collection<MyListener> ls = listeners.get(source);
        if (ls == null) {
            return;
        }
        for (MyListener l : new HashSet<MyListener>(ls)) {
            l.onChange(myEvent);
        }
    }
}
