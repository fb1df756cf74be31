package uni.shizhi.UNIC439A0E;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "uni.shizhi.UNIC439A0E";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_OAK";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "1.1.5";
  public static final String UTSVersion = "43343339413045";
}
