package com.hihonor.android.thememanager;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.hihonor.android.thememanager";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "china";
    public static final int VERSION_CODE = 200151300;
    public static final String VERSION_NAME = "20.1.51.300";
    public static final boolean IS_DEBUG_ENV = false;
    public static final String ENV_TYPE = "Online";
    public static final String themeDomain = "";
    public static final String hcsDomain = "null";
    public static final String amsDomain = "https://agreement.example";
    public static final String amsSdkDomain = "";
    public static final String themeTestCnDomain = "null";
    public static final String themeDevCnDomain = "null";
    public static final String themeTestEurDomain = "null";
    public static final String themeDevEurDomain = "null";
    public static final String themeTestRuDomain = "null";
    public static final String themeDevRuDomain = "null";
    public static final String themeTestAALADomain = "null";
    public static final String themeDevAALADomain = "null";
    public static final String HttpDnsKey = "<HTTP_DNS_KEY>";
    public static final String haDomain = "null";
    public static final boolean LOG_ON = false;
    public static final boolean GRAY_ENABLED = false;
    public static final String ABC_DEVICE_NAME = "none";
}
