/*
 * Wraps a single default MMKV key-value store behind a lazily created process-wide singleton. init
 * must run first: it initialises MMKV with the context and opens the default instance, which every
 * other method dereferences. putValue and getValue choose the MMKV encode or decode call from the
 * runtime type of the value or default, so a key must be read with a default of the same type it
 * was written with. spMove copies a SharedPreferences file into the same store.
 */
package com.rd.rdutils.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

public class MMKVUtils {

    private MMKV mmkv;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile MMKVUtils instance;

    private MMKVUtils() {
    }

    public static MMKVUtils getInstance() {
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (MMKVUtils.class) {
                if (instance == null) {
                    instance = new MMKVUtils();
                }
            }
        }
        return instance;
    }


    public void init(Context context) {
        // 初始化mmkv
        MMKV.initialize(context);
        // The null guard keeps the first default instance if init is called again, while
        // MMKV.initialize still runs each time.
        if (mmkv == null) {
            // 创建默认实例
            mmkv = MMKV.defaultMMKV();
        }
    }

    /**
     * SP文件转移
     *
     * @param context
     * @param spName
     * @param mode
     */
    public void spMove(Context context, String spName, int mode) {
        SharedPreferences sp = context.getSharedPreferences(spName, mode);
        // A file with no entries is skipped, so nothing is imported or cleared.
        if (sp != null && !sp.getAll().isEmpty()) {
            mmkv.importFromSharedPreferences(sp);
            // Entries are cleared only after the import, so they are copied before removal. apply
            // writes the cleared state asynchronously and leaves the file in place.
            sp.edit().clear().apply();
        }
    }

    /**
     * 保存数据
     *
     * @param key    键值
     * @param object 保存的值
     * @return
     */
    public <T> boolean putValue(String key, T object) {
        // Null gives no type to encode, so nothing is written and false is returned; any non-null
        // value returns true.
        if (object == null) return false;
        // Boxed types are tested in this order. For example, putValue(k, 5L) fails the String,
        // Integer, Boolean and Float checks and lands in the Long branch, storing a long.
        if (object instanceof String) {
            //String
            mmkv.encode(key, (String) object);
        } else if (object instanceof Integer) {
            //Int
            mmkv.encode(key, (Integer) object);
        } else if (object instanceof Boolean) {
            //Boolean
            mmkv.encode(key, (Boolean) object);
        } else if (object instanceof Float) {
            //Float
            mmkv.encode(key, (Float) object);
        } else if (object instanceof Long) {
            //Long
            mmkv.encode(key, (Long) object);
        } else if (object instanceof Double) {
            //Double
            mmkv.encode(key, (Double) object);
        } else if (object instanceof Parcelable) {
            //Parcelable
            mmkv.encode(key, (Parcelable) object);
        } else {
            //Object
            mmkv.encode(key, object.toString());
        }
        return true;
    }

    /**
     * 获取保存的数据
     *
     * @param key           键值
     * @param defaultObject 默认值
     * @return
     */
    public <T> T getValue(String key, T defaultObject) {
        // A null default gives no type to decode with, so null is returned without touching the
        // store.
        if (defaultObject == null) {
            return null;
        }
        // The default's runtime type picks the decoder. A key written as a long but read with the
        // Integer default 0 therefore goes through decodeInt, not decodeLong.
        if (defaultObject instanceof String) {
            //String
            return (T) mmkv.decodeString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            //Int
            return (T) Integer.valueOf(mmkv.decodeInt(key, (Integer) defaultObject));
        } else if (defaultObject instanceof Boolean) {
            //Boolean
            return (T) Boolean.valueOf(mmkv.decodeBool(key, (Boolean) defaultObject));
        } else if (defaultObject instanceof Float) {
            //Float
            return (T) Float.valueOf(mmkv.decodeFloat(key, (Float) defaultObject));
        } else if (defaultObject instanceof Long) {
            //Long
            return (T) Long.valueOf(mmkv.decodeLong(key, (Long) defaultObject));
        } else if (defaultObject instanceof Double) {
            //Double
            return (T) Double.valueOf(mmkv.decodeDouble(key, (Double) defaultObject));
        } else if (defaultObject instanceof Parcelable) {
            //Parcelable
            Parcelable parcelable = (Parcelable) defaultObject;
            // Decodes into the default's concrete class; when the key is absent the result is null
            // and the default is returned instead.
            Parcelable value = mmkv.decodeParcelable(key, parcelable.getClass());
            return (T) (value != null ? value : defaultObject);
        } else {
            // Any other default type returns null rather than the default, whatever the key holds.
            return null;
        }
    }

    /**
     * 删除数据
     *
     * @param key
     */
    public void remove(String key) {
        mmkv.remove(key);
    }

    /**
     * 是否存在指定的key
     *
     * @param key
     * @return
     */
    public boolean contains(String key) {
        return mmkv.contains(key);
    }


}
