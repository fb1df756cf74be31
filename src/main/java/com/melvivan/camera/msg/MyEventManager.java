/*
 * Keeps one shared registry that maps a source string to its listeners and delivers messages to
 * them synchronously. Callers register through either addListener overload. postMsg wraps a
 * message in a MyEvent tagged with the source and calls onChange on each listener under that
 * source.
 */
package com.melvivan.camera.msg;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MyEventManager {
    private Map<String,Collection<MyListener>> listeners = new HashMap<>();
    private static MyEventManager myEventManager;

    private MyEventManager() {
    }

    public int getSize(){
        int size = 0;
        for(String sc:listeners.keySet()){
            size += listeners.get(sc).size();
        }
        return size;
    }

    public Map< String, Collection< MyListener>> getListeners(){
        return listeners;
    }

    public static MyEventManager getMyEventManager(){
        // Built on the first call; the repeated check inside the lock keeps a thread that waited
        // for the lock from creating a second instance.
        if (myEventManager == null){
            synchronized (MyEventManager.class){
                if (myEventManager == null){
                    myEventManager = new MyEventManager();
                }
            }
        }
        return myEventManager;
    }

    public MyListener addListener(MyListener listener, String source){

        // A null listener or source registers nothing; because each source keeps a set, adding an
        // equal listener twice keeps one copy.
        if(listener != null&&source != null){
            Collection<MyListener> list = listeners.get(source);
            if (list == null){
                list = new HashSet<MyListener>();
                listeners.put(source,list);
            }
            list.add(listener);
        }

        return listener;
    }

    public MyListener addListener(String source,MyListener listener){
        return addListener(listener,source);
    }


    /**
     * 删除监听器
     */
    public void removeListener(MyListener listener) {
        if (listeners == null || listener == null) {
            return;
        }
        Set<String> sources = listeners.keySet();

        for (String source:sources) {
            Collection<MyListener> list = listeners.get(source);
            for (MyListener l : list) {
                // Matched by identity and removed only from the first source where it is found;
                // returning right away ends the loop over the changed set.
                if (l == listener) {
                    list.remove(l);
                    return;
                }
            }

        }
    }

    public static MyEvent postMsg(Object msg,String source)
    {
        MyEventManager em  =  MyEventManager.getMyEventManager();
        MyEvent me = new MyEvent(msg);
        me.setSource(source);
        if(em.listeners == null)return me;
        em.notifyListeners(me,me.getSource());
        return me;
    }

    private void notifyListeners(MyEvent me,String source)
    {
        Collection<MyListener> list = listeners.get(source);
        if (list == null){
            return;
        }
        // Iterating a copy lets onChange add or remove listeners for this source without touching
        // the set being walked.
        for (MyListener l:new HashSet<MyListener>(list)) {
            l.onChange(me);
        }
    }
}
