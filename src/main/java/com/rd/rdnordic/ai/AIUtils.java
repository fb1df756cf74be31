/*
 * Turns the app's current language tag from LanguageUtils into the values that AI features need: a
 * speech recognition model id, a language code, a voice picked from a supplied list, and a TTS
 * voice name. Each method reads the tag again on every call and keeps no state. Some checks match
 * the tag exactly and others match any substring, so one tag can pass one check and fail another.
 */
package com.rd.rdnordic.ai;

import android.text.TextUtils;

import com.rd.rdnordic.bean.agreement.ArtTtsConfigInfo;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.lang.LanguageUtils;

import java.util.ArrayList;

public class AIUtils {
    private static final String TAG = "AIUtils";

    /**
     * 中、繁、英文
     * 三种语言可以识别
     */
    public static boolean aigcCanRecognizeLanguage() {
        String tag = LanguageUtils.getLanguageCodeStr();
        // Exact match only, so a tag with a region suffix such as "en-US" returns false here.
        return (tag.equals("zh-CN") || tag.equals("zh-TW") || tag.equals("en"));
    }

    /**
     * 获取ai 语言
     */
    public static String getAILanguage() {
        String defLang = "en";
        String tag = LanguageUtils.getLanguageCodeStr();
        // Checks run in order using substring matches, and the first code found anywhere in the
        // tag wins. If nothing matches, "en" is returned.
        if (tag.contains("ar")) {
            return "ar";
        }
        if (tag.contains("bg")) {
            return "bg";
        }
        if (tag.contains("bn")) {
            return "bn";
        }
        if (tag.contains("bs")) {
            return "bs";
        }
        if (tag.contains("da")) {
            return "da";
        }
        if (tag.contains("de")) {
            return "de";
        }
        if (tag.contains("el")) {
            return "el";
        }
        if (tag.contains("en")) {
            return "en";
        }
        if (tag.contains("es")) {
            return "es";
        }
        if (tag.contains("et")) {
            return "et";
        }
        if (tag.contains("fa")) {
            return "fa";
        }
        // "fil" contains "fi", so it is excluded here to let it reach its own branch below.
        if (tag.contains("fi") && !tag.contains("fil")) {
            return "fi";
        }
        if (tag.contains("fil")) {
            return "fil";
        }
        if (tag.contains("fr")) {
            return "fr";
        }
        if (tag.contains("ga")) {
            return "ga";
        }
        if (tag.contains("gl")) {
            return "gl";
        }
        if (tag.contains("hi")) {
            return "hi";
        }
        if (tag.contains("hr")) {
            return "hr";
        }
        if (tag.contains("hu")) {
            return "hu";
        }
        if (tag.contains("id")) {
            return "id";
        }
        if (tag.contains("it")) {
            return "it";
        }
        if (tag.contains("ja")) {
            return "ja";
        }
        if (tag.contains("jv")) {
            return "jv";
        }
        if (tag.contains("ka")) {
            return "ka";
        }
        if (tag.contains("lo")) {
            return "lo";
        }
        if (tag.contains("lt")) {
            return "lt";
        }
        if (tag.contains("lv")) {
            return "lv";
        }
        if (tag.contains("ms")) {
            return "ms";
        }
        if (tag.contains("my")) {
            return "my";
        }
        if (tag.contains("nl")) {
            return "nl";
        }
        if (tag.contains("pl")) {
            return "pl";
        }
        if (tag.contains("pt")) {
            return "pt";
        }
        if (tag.contains("ro")) {
            return "ro";
        }
        if (tag.contains("ru")) {
            return "ru";
        }
        if (tag.contains("sk")) {
            return "sk";
        }
        if (tag.contains("sl")) {
            return "sl";
        }
        if (tag.contains("sv")) {
            return "sv";
        }
        if (tag.contains("th")) {
            return "th";
        }
        if (tag.contains("tr")) {
            return "tr";
        }
        if (tag.contains("uk")) {
            return "uk";
        }
        if (tag.contains("uz")) {
            return "uz";
        }
        if (tag.contains("vi")) {
            return "vi";
        }
        // Chinese tags match exactly and both collapse to "zh".
        if (tag.equals("zh-CN") || tag.equals("zh-TW")) {
            return "zh";
        }

        return defLang;

    }


    public static int getAsrModel() {

        int asrModel = 1737;
        String tag = LanguageUtils.getLanguageCodeStr();
        // Only the two exact Chinese tags select the other model id. Every other tag keeps the
        // default.
        if (tag.equals("zh-CN") || tag.equals("zh-TW")) {

            asrModel = 1537;
        }

        LogUtils.d(TAG + " asrModel:" + asrModel);
        return asrModel;

    }


    public static String getTranslateLanguage() {

        return getAILanguage();
    }

    /**
     * 根据平台的语言来判断是否是阿拉伯语言
     */
    public static boolean isARLanguage() {

        String tag = LanguageUtils.getLanguageCodeStr();
        // Substring match, so any tag that contains "ar" counts.
        if (tag.contains("ar")) {
            return true;
        }

        return false;
    }

    /**
     * 当前语言是否是英文或者中文
     */
    public static boolean isZhEnLanguage() {
        String tag = LanguageUtils.getLanguageCodeStr();
        // English is tested by substring but Chinese only by exact tag, so "en-GB" gives true
        // while "zh-HK" gives false.
        return (tag.contains("en") || tag.equals("zh-CN") || tag.equals("zh-TW"));
    }


    /**
     * 当前语言是否支持指定的语言
     *
     * @param languageStr 说的什么语言
     */
    public static boolean supportLang(String languageStr) {
        String tag = LanguageUtils.getLanguageCodeStr();
        // Chinese and English UI tags accept any spoken language. Any other tag is accepted only
        // when it equals languageStr exactly, e.g. tag "fr" with "fr" gives true but with "de"
        // gives false.
        if (tag.equals("zh-CN")) {
            return true;
        }
        if (tag.equals("zh-TW")) {
            return true;
        }
        if (tag.equals("en")) {
            return true;
        }
        if (tag.equals(languageStr)) {
            return true;
        }


        return false;
    }

    /**
     * 从列表中选取与当前语言匹配的发音,没有匹配时返回 en_us
     */
    public static String getAILanguage(ArrayList<String> list) {
        String tag = LanguageUtils.getLanguageCodeStr();
        String defLang = "en_us";
        // Reduces the listed codes to a bare code and maps both Chinese tags to "zh". Any other
        // tag is kept whole for the search below.
        if (tag.contains("iw")) {
            tag = "iw";
        } else if (tag.contains("da")) {
            tag = "da";
        } else if (tag.contains("sr")) {
            tag = "sr";
        } else if (tag.contains("sv")) {
            tag = "sv";
        } else if (tag.contains("cs")) {
            tag = "cs";
        } else if (tag.contains("sk")) {
            tag = "sk";
        } else if (tag.contains("hu")) {
            tag = "hu";
        } else if (tag.contains("ar")) {
            tag = "ar";
        } else if (tag.equals("zh-CN") || tag.equals("zh-TW")) {
            tag = "zh";
        }
        // Returns the first entry, in list order, that contains the tag. The "in" tag is also
        // matched to "id_ID". An empty list or no match gives "en_us".
        for (String string : list) {
            if (string.contains(tag) || (TextUtils.equals(string, "id_ID") && TextUtils.equals(tag, "in"))) {
                return string;
            }
        }

        return defLang;

    }

    public static String getTtsVcn(ArrayList<ArtTtsConfigInfo> list, String language) {


        // Returns the voice name of the first entry whose language equals the argument.
        // TextUtils.equals treats two nulls as equal. If nothing matches, an empty string is
        // returned.
        for (ArtTtsConfigInfo artTtsConfigInfo : list) {
            if (TextUtils.equals(artTtsConfigInfo.getLanguage(), language)) {
                return artTtsConfigInfo.getVcn();
            }
        }

        return "";
    }
}
