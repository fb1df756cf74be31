/*
 * Defines the string identifiers for the app's language choices, one constant per language plus
 * LANG_FOLLOW_SYSTEM. The values are plain strings, so each one must stay spelled exactly as
 * written to keep matching.
 */
package com.rd.rdutils.lang;

/**
 *  语言常量类
 */
public class Constants {

    /**
     * This value is kept apart from every per-language value below, so it can sit in the same list
     * of choices as one more option.
     */
    public static final String LANG_FOLLOW_SYSTEM = "lang_follow_system";//跟随系统

    public static final String LANG_ENGLISH = "lang_en";//英文
    public static final String LANG_ESP = "lang_esp";//西班牙语
    public static final String LANG_ROM = "lang_rom";//罗马尼亚语
    public static final String LANG_PУ = "lang_p\u0443";//俄语
    public static final String LANG_PO = "lang_po";//波兰
    public static final String LANG_YN = "lang_yn";//印尼
    public static final String LANG_JA = "lang_ja";//日本
    public static final String LANG_FR = "lang_fr";//法
    public static final String LANG_POR = "lang_por";//葡萄牙
    public static final String LANG_DEUTSCH = "lang_de";//德语
    public static final String LANG_KO = "lang_KO";//韩语
    public static final String LANG_INDIAN = "lang_indian";
    public static final String LANG_NED = "lang_ned";//荷兰
    public static final String LANG_CZECH = "lang_czech";//捷克
    public static final String LANG_ARAB = "lang_arab";//阿拉伯
    public static final String LANG_It = "lang_ it";//意大利
    public static final String LANG_TI = "lang_ti";//土耳其语
}
