/*
 * Derives a short language code from the device's default locale. Chinese is collapsed to two
 * fixed codes and Latin-script az, bs and sr to one code. isInCN and isInZHCN both test that
 * derived code.
 */
package com.rd.rdutils.lang;

import com.rd.rdutils.LogUtils;

import java.util.Locale;

public class LanguageUtils {

    public final static String LANGUAGE_ZH_HANS = "zh-TW";

    public final static String LANGUAGE_ZH_CN = "zh-CN";

    public final static String LANGUAGE_LA = "la";//拉丁语

    public static String getLanguageCodeStr() {

        // The locale is read on every call with no caching, so a locale change shows up at the
        // next call.
        Locale localeSystem =   Locale.getDefault();
        String country = localeSystem.getCountry();
        String tag = localeSystem.toLanguageTag();
        String language = localeSystem.getLanguage();
        // Any other language returns its bare code, e.g. en, whatever the country.
        String languageCodeStr = language;
        // Tag substrings pick the result. For example, locale zh_HK gives the tag zh-HK, which
        // contains HK, so LANGUAGE_ZH_HANS is returned, while zh_CN falls through to
        // LANGUAGE_ZH_CN.
        if (language.equals("zh")) {
            //中文
            if (tag.contains("zh-Hant") || tag.contains("TW") || tag.contains("HK") || tag.contains("MO")) {
                languageCodeStr = LANGUAGE_ZH_HANS;
            } else {
                languageCodeStr = LANGUAGE_ZH_CN;
            }
        } else if (language.equals("az") || language.equals("bs") || language.equals("sr")) {
            // Matches a Latin-script subtag: sr-Latn-RS contains -La and yields LANGUAGE_LA, while
            // a tag without it keeps the bare language code.
            if (tag.contains("-La")) {
                languageCodeStr = LANGUAGE_LA;
            }
        }

        LogUtils.v("LanguageUtils languageCodeStr："+languageCodeStr+"  country:"+tag+ "  language:"+language);
        return languageCodeStr;

    }

    public static boolean isInCN() {
        // True for both Chinese results, since each constant contains zh.
        return getLanguageCodeStr().contains("zh");
    }


    public static boolean isInZHCN() {
        // Only the LANGUAGE_ZH_CN result matches; a tag holding zh-Hant, TW, HK or MO returns
        // false.
        return getLanguageCodeStr().equals(LANGUAGE_ZH_CN);
    }
}
