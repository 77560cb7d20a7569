package com.norvitix;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.microfitgo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "microfit";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "3.4";
}
