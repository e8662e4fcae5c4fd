package com.ld.p3;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ld.p3.huiyao.huiyao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huiyao_tiny";
  public static final int VERSION_CODE = 103180529;
  public static final String VERSION_NAME = "1.03.180529";
}
