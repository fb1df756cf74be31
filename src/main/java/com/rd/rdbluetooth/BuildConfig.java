package com.rd.rdbluetooth;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.rd.rdbluetooth";
  public static final String BUILD_TYPE = "upline";
}
