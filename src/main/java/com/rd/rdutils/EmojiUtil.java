/*
 * A lazily created singleton removes emoji-range code points from text. The Context argument of
 * getInstance is not used.
 */
package com.rd.rdutils;

import android.content.Context;

public class EmojiUtil {
    private static volatile EmojiUtil instance;

    private EmojiUtil() {
    }

    public static EmojiUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (EmojiUtil.class) {
                if (instance == null) {
                    instance = new EmojiUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Walks by code point, not by char, so a surrogate pair such as U+1F600 is tested and dropped
     * as one unit. Null input returns null.
     */
    public String filterEmoji(String source) {
        if (source == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (!isEmoji(codePoint)) sb.appendCodePoint(codePoint);
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }

    /**
     * Covers U+1F000–U+1FAFF, the U+2600–U+27BF symbols, the variation selectors U+FE00–U+FE0F,
     * the zero-width joiner U+200D and the combining keycap U+20E3. For example, the keycap
     * sequence 1 U+FE0F U+20E3 keeps only 1.
     */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3;
    }
}
