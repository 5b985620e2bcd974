package com.zalnenia.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalnenia.app.ee";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 119;
  public static final String VERSION_NAME = "5.2.4";
  public static final String URL_BASE = "https://mobile-api.example";
  public static final String URL_BOOK_DOCTOR = "https://eveselibaspunkts.lv";
  public static final String URL_HEALTHY = "https://healthy-work.example";
  public static final String WEB_BASIC_AUTH_PASSWORD = "";
  public static final String WEB_BASIC_AUTH_USERNAME = "";
  public static final String WEB_WORK_HEALTHY_BASIC_AUTH_PASSWORD = "";
  public static final String WEB_WORK_HEALTHY_BASIC_AUTH_USERNAME = "";
  public static final String COUNRTY = "ee";
  public static final String COUNTRY = "ee";
  public static final String FLAVOR = "ee";
}
