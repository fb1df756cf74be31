/*
 * Named integer disconnect codes in two groups, 1000 to 1004 and 2000 to 2003, where each
 * constant's name ends in its own value.
 */
package com.rd.rdbluetooth.utils;

public class BConstants {
    public static final int DISCONNECT_CODE_1000 = 1000;
    public static final int DISCONNECT_CODE_1001 = 1001;
    public static final int DISCONNECT_CODE_1002 = 1002;
    public static final int DISCONNECT_CODE_1003 = 1003;
    public static final int DISCONNECT_CODE_1004 = 1004;
    public static final int DISCONNECT_CODE_2000 = 2000;
    public static final int DISCONNECT_CODE_2001 = 2001;
    public static final int DISCONNECT_CODE_2002 = 2002;
    public static final int DISCONNECT_CODE_2003 = 2003;
}
