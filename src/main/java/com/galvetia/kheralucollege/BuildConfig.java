package com.galvetia.kheralucollege;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galvetia.kheralucollege";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "22.0.1";
  public static final String BASEURL = "https://portal.example/service/api/";
  public static final int CACHETIME = 432000;
  public static final String IMAGEURL = "https://portal.example/service/api/";
  public static final int LIMIT = 100;
  public static final String VIDEOURL = "https://portal.example/service/api/staff/";
}
