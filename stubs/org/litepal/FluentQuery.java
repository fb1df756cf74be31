// Stand-in for LitePal's org.litepal.FluentQuery: where/order/limit then find on Android's own SQLite
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private final String[] conditions;
    private String order;
    private String limit;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        SQLiteDatabase db = Mapper.db(modelClass);
        List<T> list = new ArrayList<>();
        try (Cursor c = db.query(Mapper.table(modelClass), null, Mapper.selection(conditions), Mapper.args(conditions),
                null, null, order, limit)) {
            while (c.moveToNext()) list.add(Mapper.load(db, c, modelClass, isEager));
        }
        return list;
    }

    public <T> T findFirst(Class<T> modelClass) {
        return findFirst(modelClass, false);
    }

    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        String all = limit;
        limit = "1";
        List<T> list = find(modelClass, isEager);
        limit = all;
        return list.isEmpty() ? null : list.get(0);
    }
}
