// Stand-in for the native dial encoder RuWatchDialNative (its native library is not in the tree): it cannot encode, so it answers null.
package com.rd.rdnordic.ruwatchdial.natives;

public class RuWatchDialNative {
    public static byte[] imageToWatchBmp(String imageHex, boolean reverse, boolean compress) {
        return null;
    }
}
