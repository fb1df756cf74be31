// Stand-in for LitePal's org.litepal.parser.LitePalConfig: the settings read from assets/litepal.xml
package org.litepal.parser;

import java.util.ArrayList;
import java.util.List;

public class LitePalConfig {
    String dbName = "litepal";
    final List<String> classNames = new ArrayList<>();

    public String getDbName() {
        return dbName;
    }

    public List<String> getClassNames() {
        return classNames;
    }
}
