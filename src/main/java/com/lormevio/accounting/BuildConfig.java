package com.lormevio.accounting;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ttjz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "seczb";
  public static final int VERSION_CODE = 222;
  public static final String VERSION_NAME = "5.1.5";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

  public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

  public static final String WB_APP_ID = "YOUR_WB_APP_ID";

  public static final String WX_APP_ID = "YOUR_WX_APP_ID";

  public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

  public static final String SKIN_VERSION = "2.5.0";

  public static final Boolean CONFIG_LONG_TAIL = false;

  public static final Boolean LogEnable = CONFIG_LONG_TAIL;

  public static final Boolean SHOW_BANNER = LogEnable;

  public static final Boolean SHOW_PRODUCT_QQ = true;

  public static final Boolean SHOW_SHARE = SHOW_PRODUCT_QQ;
  public static final boolean debuggable = Boolean.parseBoolean("false");
}
