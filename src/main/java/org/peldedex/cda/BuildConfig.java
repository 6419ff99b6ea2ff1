package org.peldedex.cda;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.peldedex.cda";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kuozhi";
  public static final int VERSION_CODE = 227;
  public static final String VERSION_NAME = "4.13.37";
  public static final String VERSION_TYPE = "release";
  public static final String UPDATE_CODE = "edusohov3";
  public static final String rightCer = "21:94:FE:75:38:30:71:0E:27:DD:EB:F3:69:47:A5:D3:BB:4B:78:9F";
}
