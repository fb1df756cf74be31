/*
 * Returns an MD5 mask string from the native rdconstants library.
 */
package com.rd.jni;

public class RDConstants {
    public native static String getMD5Mask();

    static {
        System.loadLibrary("rdconstants");
    }

}
