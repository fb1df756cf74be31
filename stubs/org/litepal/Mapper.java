// Part of the LitePal stand-in: maps LitePalSupport subclasses to tables (one per class, auto id, simple-typed fields)
package org.litepal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class Mapper {
    private static final Map<SQLiteDatabase, Set<Class<?>>> ensured = new WeakHashMap<>();
    private static final List<Class<?>> INTEGERS = Arrays.asList(int.class, long.class, short.class, byte.class, boolean.class,
            Integer.class, Long.class, Short.class, Byte.class, Boolean.class);
    private static final List<Class<?>> REALS = Arrays.asList(float.class, double.class, Float.class, Double.class);

    private Mapper() {
    }

    public static String table(Class<?> c) {
        return c.getSimpleName();
    }

    static String selection(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    private static String sqlType(Class<?> t) {
        // Date and char fields get no type here, so they are not persisted, unlike LitePal, which
        // stores them.
        return INTEGERS.contains(t) ? "INTEGER" : REALS.contains(t) ? "REAL" : t == String.class ? "TEXT" : null;
    }

    /** The persisted fields of a model class: non-static, non-transient, simple-typed; "id" is the table's own id. */
    private static List<Field> columns(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = c; k != null && k != LitePalSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** One-to-many associations: collection fields of another model class, joined by "<owner>_id" in its table. */
    private static List<Field> children(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = c; k != null && k != LitePalSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || !Collection.class.isAssignableFrom(f.getType())) continue;
                Type t = f.getGenericType();
                // Every collection of models is treated as one-to-many, and a field holding a
                // single model is not mapped; LitePal also maps many-to-one fields and builds a
                // join table for many-to-many.
                if (t instanceof ParameterizedType && elementClass(f) != null) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static Class<?> elementClass(Field f) {
        Type e = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
        return e instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) e) ? (Class<?>) e : null;
    }

    private static String foreignKey(Class<?> owner) {
        return table(owner).toLowerCase() + "_id";
    }

    static SQLiteDatabase db(Class<?> c) {
        SQLiteDatabase db = LitePal.getDatabase();
        ensure(db, c);
        return db;
    }

    static synchronized void ensure(SQLiteDatabase db, Class<?> c) {
        if (!ensured.computeIfAbsent(db, k -> new HashSet<>()).add(c)) return;
        String t = table(c);
        // Tables and columns are only created or added on first use; nothing is dropped or
        // retyped, and there is no version-driven upgrade as in LitePal.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + t + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        for (Field f : columns(c)) {
            if (!isId(f)) addColumn(db, t, f.getName(), sqlType(f.getType()));
        }
        for (Field f : children(c)) {
            ensure(db, elementClass(f));
            addColumn(db, table(elementClass(f)), foreignKey(c), "INTEGER");
        }
    }

    private static void addColumn(SQLiteDatabase db, String table, String column, String type) {
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) if (column.equalsIgnoreCase(c.getString(c.getColumnIndexOrThrow("name")))) return;
        }
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
    }

    private static boolean isId(Field f) {
        return f.getName().equalsIgnoreCase("id") || f.getName().equalsIgnoreCase("_id");
    }

    private static void setId(Object model, long id) throws IllegalAccessException {
        Field base = baseObjId();
        base.setLong(model, id);
        for (Field f : columns(model.getClass())) {
            if (!isId(f)) continue;
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) f.set(model, (int) id);
            else if (t == long.class || t == Long.class) f.set(model, id);
        }
    }

    private static Field baseObjId() {
        try {
            Field f = LitePalSupport.class.getDeclaredField("baseObjId");
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long getId(Object model) throws IllegalAccessException {
        return baseObjId().getLong(model);
    }

    public static boolean save(LitePalSupport model) {
        Class<?> c = model.getClass();
        SQLiteDatabase db = db(c);
        try {
            ContentValues v = new ContentValues();
            for (Field f : columns(c)) {
                if (isId(f)) continue;
                Object o = f.get(model);
                if (o == null) v.putNull(f.getName());
                else if (o instanceof Boolean) v.put(f.getName(), (Boolean) o ? 1 : 0);
                else if (o instanceof String) v.put(f.getName(), (String) o);
                else if (o instanceof Float || o instanceof Double) v.put(f.getName(), ((Number) o).doubleValue());
                else v.put(f.getName(), ((Number) o).longValue());
            }
            long id = getId(model);
            if (id > 0) {
                db.update(table(c), v, "id = ?", new String[]{String.valueOf(id)});
            } else {
                id = db.insert(table(c), null, v);
                if (id == -1) return false;
                setId(model, id);
            }
            for (Field f : children(c)) {
                Collection<?> list = (Collection<?>) f.get(model);
                if (list == null) continue;
                ContentValues fk = new ContentValues();
                fk.put(foreignKey(c), id);
                for (Object child : list) {
                    long childId = getId(child);
                    if (childId > 0) db.update(table(elementClass(f)), fk, "id = ?", new String[]{String.valueOf(childId)});
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int delete(LitePalSupport model) {
        Class<?> c = model.getClass();
        SQLiteDatabase db = db(c);
        try {
            long id = getId(model);
            if (id <= 0) return 0;
            String[] arg = {String.valueOf(id)};
            int rows = db.delete(table(c), "id = ?", arg);
            for (Field f : children(c)) rows += db.delete(table(elementClass(f)), foreignKey(c) + " = ?", arg);
            baseObjId().setLong(model, 0);
            return rows;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> T load(SQLiteDatabase db, Cursor cursor, Class<T> c, boolean isEager) {
        try {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            T model = ctor.newInstance();
            for (Field f : columns(c)) {
                int i = cursor.getColumnIndex(f.getName());
                if (isId(f) || i < 0 || cursor.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == String.class) f.set(model, cursor.getString(i));
                else if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(model, cursor.getLong(i));
                else if (t == short.class || t == Short.class) f.set(model, cursor.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(model, (byte) cursor.getInt(i));
                else if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getInt(i) != 0);
                else if (t == float.class || t == Float.class) f.set(model, cursor.getFloat(i));
                else f.set(model, cursor.getDouble(i));
            }
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            setId(model, id);
            if (isEager) {
                for (Field f : children(c)) {
                    Class<?> k = elementClass(f);
                    ensure(db, k);
                    List<Object> list = new ArrayList<>();
                    try (Cursor cc = db.query(table(k), null, foreignKey(c) + " = ?", new String[]{String.valueOf(id)},
                            null, null, "id")) {
                        while (cc.moveToNext()) list.add(load(db, cc, k, false));
                    }
                    f.set(model, list);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
