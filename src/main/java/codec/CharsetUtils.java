/*
 * Turns a byte array into a String using the shared charset held by CharsetHolder.
 */
package codec;

import charset.CharsetHolder;

public class CharsetUtils {
    public static String bytesToString(byte[] b) {
        return new String(b, CharsetHolder.charset);
    }
}
