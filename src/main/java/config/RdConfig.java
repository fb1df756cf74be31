/*
 * Holds compile-time constants: a debug switch, a package name and an app name.
 */
package config;

public final class RdConfig {

    /**
     * 是否开启Debug模式
     */
    public final static boolean debugEnabled = false;

    public final static String blePackageName = "com.rd.blelibrary";

    public final static String appName = "upline";
}
