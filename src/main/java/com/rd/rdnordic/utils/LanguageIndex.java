/*
 * Maps the current language code from LanguageUtils to a fixed integer index from 0 to 23, with 23
 * as the fallback; the numbering is positional and does not follow check order.
 */
package com.rd.rdnordic.utils;

import com.rd.rdutils.lang.LanguageUtils;

/**
 * 特别说明：
 * 此类用于不同语言文件对照
 * 如果对指定语言文件不熟悉，不建议修改！
 *
 */
public class LanguageIndex {
    public static int getLanguageIndex(){

        // Exact strings are checked first, so a regional variant such as "en-US" matches none of
        // them and falls through to the later checks.
        String languageCode = LanguageUtils.getLanguageCodeStr();
        if (languageCode.equals("zh-CN")) {
            return 0;
        }
        if (languageCode.equals("zh-TW")) {
            // zh-TW is checked second but gets 14, so indices must not be renumbered by check
            // order.
            return 14;
        }
        if (languageCode.equals("en")) {
            return 1;
        }
        if (languageCode.equals("ru")) {
            return 2;
        }
        if (languageCode.equals("es")) {
            return 3;
        }
        if (languageCode.equals("de")) {
            return 4;
        }
        if (languageCode.equals("it")) {
            return 5;
        }
        if (languageCode.equals("fr")) {
            return 6;
        }
        if (languageCode.equals("pt")) {
            return 7;
        }
        if (languageCode.equals("pl")) {
            return 8;
        }
        if (languageCode.equals("nl")) {
            return 9;
        }
        if (languageCode.equals("el")) {
            return 10;
        }
        if (languageCode.equals("tr")) {
            return 11;
        }
        if (languageCode.equals("ro")) {
            return 12;
        }
        if (languageCode.equals("ja")) {
            return 13;
        }
        // From here on matching is by substring, so order decides which rule wins: "sv-SE"
        // contains "sv" and returns 18, and any code containing "iw" returns 15 before the later
        // checks run.
        if (languageCode.contains("iw")) {
            return 15;
        }
        if (languageCode.contains("da")) {
            return 16;
        }
        if (languageCode.contains("sr")) {
            return 17;
        }
        if (languageCode.contains("sv")) {
            return 18;
        }
        if (languageCode.contains("cs")) {
            return 19;
        }
        if (languageCode.contains("sk")) {
            return 20;
        }
        if (languageCode.contains("hu")){
            return 21;
        }
        if (languageCode.contains("ar")){
            return 22;
        }

        // Any code matched by no rule above, such as "en-US", gets 23.
        return 23;
    }
}
