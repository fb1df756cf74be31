/*
 * Converts Chinese text to toneless lowercase pinyin with pinyin4j one char at a time, then
 * capitalises the first letter. The Context argument is not used.
 */
package com.rd.rdutils;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    public static String chineseToPinYinF(Context context, String chinese) throws BadHanyuPinyinOutputFormatCombination {
        if (chinese == null) return null;
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            // Returns null for chars that are not Chinese, and those are copied as they are. For a
            // character with several readings only the first is used, so 中国 gives Zhongguo.
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyin != null && pinyin.length > 0) {
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        if (sb.length() > 0) {
            // Only the very first character is upper-cased; if it is not a letter, toUpperCase
            // leaves it unchanged.
            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        }
        return sb.toString();
    }
}
