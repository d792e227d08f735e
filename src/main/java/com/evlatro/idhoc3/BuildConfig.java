package com.evlatro.idhoc3;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evlatro.idhoc3";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "original";
  public static final int VERSION_CODE = 596;
  public static final String VERSION_NAME = "8.14.1";
  public static final String url_demo = "https://demo.example/AdHocInCloud_demo";
}
