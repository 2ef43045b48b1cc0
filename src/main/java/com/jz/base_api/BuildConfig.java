package com.jz.base_api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.jz.base_api";
  public static final String BUILD_TYPE = "release";
  public static final String HOST = "http://app-host.example";
  public static final String HOST_TEST = "http://test-host.example";
  public static final String IMG_HOST = "http://app-host.example";
  public static final String IMG_HOST_TEST = "http://test-host.example";
}
