/*
 * Switches LitePal between per-user databases, each named by appending a user id to the configured
 * database name, and saves the last chosen id in MMKV so that init reopens that database on the
 * next launch. Call init before checkDB or getLitePalDB, because they build on the base name that
 * init loads.
 */
package com.rd.rdlitepal.utils;

import android.content.Context;

import com.rd.rdutils.StringUtils;
import com.rd.rdutils.mmkv.MMKVUtils;

import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.litepal.parser.LitePalParser;

public class DBUtils {

    /**
     * Holds the configured LitePal database name, set by init; until then it is empty, so a built
     * name is just the user id.
     */
    private static String DEF_DB_NAME = "";

    private static final int MERGE_COUNT = 500;
    private static DBUtils instance = null;

    private static final String KEY_CHECK_DB_USERID = "KEY_CHECK_DB_USERID";

    public static DBUtils getInstance() {
        if (instance == null) instance = new DBUtils();
        return instance;
    }

    private DBUtils() {
    }

    public void init(Context context) {
        LitePal.initialize(context);
        DEF_DB_NAME = LitePalParser.parseLitePalConfiguration().getDbName();
        String checkDbName = getCheckDbName();
        // If nothing was saved, the stored value falls back to the base name and no switch occurs.
        // An empty saved id, left by checkDB(""), keeps the default database.
        if (StringUtils.isEmpty(checkDbName)) return;
        if (!checkDbName.equals(DEF_DB_NAME)) {
            checkDB(checkDbName);
        }
    }

    /**
     * 切换当前使用的数据库
     *
     * @param cycle 用户id
     */
    public LitePalDB checkDB(String cycle) {
        LitePalDB litePalDB = getLitePalDB(cycle);
        LitePal.use(litePalDB);
        setCheckDbName(cycle);
        return litePalDB;
    }

    /**
     * 获取一个数据库对象
     *
     * @param userId 用户id
     */
    public LitePalDB getLitePalDB(String userId) {
        // Example: base "app" and id "7" give database "app7"; an empty id gives plain "app".
        if (StringUtils.isEmpty(userId)) return LitePalDB.fromDefault(DEF_DB_NAME);
        return LitePalDB.fromDefault(DEF_DB_NAME + userId);
    }

    private String getCheckDbName() {
        return MMKVUtils.getInstance().getValue(KEY_CHECK_DB_USERID, DEF_DB_NAME);
    }

    private void setCheckDbName(String userId) {
        MMKVUtils.getInstance().putValue(KEY_CHECK_DB_USERID, userId);
    }

    public void deleteDB(String userId) {
    }

    public void mergeDB(LitePalDB oldDB, LitePalDB newDB) {
    }


}
