package com.rd.rdnordic;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rd.rdnordic";
  public static final String FLAVOR = "upline";
}
