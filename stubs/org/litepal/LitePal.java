// Stand-in for LitePal's org.litepal.LitePal: the static CRUD entry points, on Android's own SQLite
package org.litepal;

import android.app.ActivityThread;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.litepal.crud.LitePalSupport;
import org.litepal.parser.LitePalParser;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LitePal {
    private static Context context;
    private static LitePalDB current;
    private static final Map<String, SQLiteDatabase> databases = new HashMap<>();

    public static synchronized void initialize(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        for (SQLiteDatabase db : databases.values()) db.close(); // opened through the previous context
        databases.clear();
    }

    public static synchronized Context getContext() {
        // Without a prior initialize call this falls back to the current application, where
        // LitePal's own context lookup throws an error.
        if (context == null) context = ActivityThread.currentApplication(); // the host application
        return context;
    }

    public static synchronized void use(LitePalDB db) {
        current = db;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (current == null) current = LitePalDB.fromDefault(LitePalParser.parseLitePalConfiguration().getDbName());
        String name = current.getDbName().endsWith(".db") ? current.getDbName() : current.getDbName() + ".db";
        SQLiteDatabase db = databases.get(name);
        if (db == null || !db.isOpen()) {
            db = getContext().openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
            databases.put(name, db);
            for (String className : current.getClassNames()) {
                try {
                    Mapper.ensure(db, Class.forName(className));
                } catch (ClassNotFoundException ignored) {
                }
            }
        }
        return db;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery(new String[0]).find(modelClass);
    }

    public static Cursor findBySQL(String... sql) {
        try {
            return getDatabase().rawQuery(sql[0], Arrays.copyOfRange(sql, 1, sql.length));
        } catch (SQLiteException e) { // a table no row was ever saved to
            return null;
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Mapper.db(modelClass).delete(Mapper.table(modelClass), Mapper.selection(conditions), Mapper.args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Mapper.db(modelClass).update(Mapper.table(modelClass), values, Mapper.selection(conditions), Mapper.args(conditions));
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        boolean all = true;
        // Each model is saved separately, with no transaction, and later models are still saved
        // after one fails; LitePal saves the collection in one transaction and rolls it back.
        for (T model : collection) all &= model.save();
        return all;
    }
}
