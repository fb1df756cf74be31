// Stand-in for LitePal's org.litepal.parser.LitePalParser: reads <dbname> and <mapping> of assets/litepal.xml
package org.litepal.parser;

import android.util.Xml;

import org.litepal.LitePal;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class LitePalParser {

    public static LitePalConfig parseLitePalConfiguration() {
        LitePalConfig config = new LitePalConfig();
        try (InputStream in = LitePal.getContext().getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String value = p.getAttributeValue(null, "value");
                // Only dbname and mapping are read here; LitePal also reads version, cases and
                // storage.
                if ("dbname".equals(p.getName())) config.dbName = value;
                else if ("mapping".equals(p.getName())) config.classNames.add(p.getAttributeValue(null, "class"));
            }
        } catch (Exception ignored) {
            // no litepal.xml: the default database name and no pre-declared tables
        }
        return config;
    }
}
