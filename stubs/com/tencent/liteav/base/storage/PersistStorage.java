// Stand-in for Tencent LiteAV's PersistStorage: a group of persisted key-values, on the application's SharedPreferences
package com.tencent.liteav.base.storage;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class PersistStorage {
    private final SharedPreferences sp;
    private final SharedPreferences.Editor editor;

    public PersistStorage(String groupId) {
        this(groupId, false);
    }

    public PersistStorage(String groupId, boolean legacy) {
        sp = ActivityThread.currentApplication().getSharedPreferences((legacy ? "liteav_legacy_" : "liteav_") + groupId, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public Integer getInt(String key) {
        return sp.contains(key) ? sp.getInt(key, 0) : null;
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public String[] getAllKeys() {
        return sp.getAll().keySet().toArray(new String[0]);
    }

    public void put(String key, int value) {
        editor.putInt(key, value);
    }

    public void put(String key, String value) {
        editor.putString(key, value);
    }

    public void clear(String key) {
        editor.remove(key);
    }

    public void commit() {
        editor.commit();
    }
}
