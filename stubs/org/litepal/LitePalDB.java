// Stand-in for LitePal's org.litepal.LitePalDB: names a database (and its mapped classes) for LitePal.use
package org.litepal;

import org.litepal.parser.LitePalConfig;
import org.litepal.parser.LitePalParser;

import java.util.List;

public class LitePalDB {
    private final String dbName;
    private final List<String> classNames;

    /**
     * Takes the mapped class names directly and has no version, unlike LitePal's LitePalDB(dbName,
     * version).
     */
    public LitePalDB(String dbName, List<String> classNames) {
        this.dbName = dbName;
        this.classNames = classNames;
    }

    public static LitePalDB fromDefault(String dbName) {
        LitePalConfig config = LitePalParser.parseLitePalConfiguration();
        return new LitePalDB(dbName, config.getClassNames());
    }

    public String getDbName() {
        return dbName;
    }

    public List<String> getClassNames() {
        return classNames;
    }
}
