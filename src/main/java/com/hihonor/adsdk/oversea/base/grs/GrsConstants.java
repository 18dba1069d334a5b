/*
 * Shared route keys: ROOT is the address key read both from the GRS SDK and from the local route
 * config, the two package names serve as service names, and DR5 is the fallback group id.
 */
package com.hihonor.adsdk.oversea.base.grs;

public class GrsConstants {

    public static final String ROOT_KEY = "ROOT";

    public static final String HIANALYTICS_PACKAGE = "com.hihonor.adsdk.oversea.hianalytics";

    public static final String SERVER_PACKAGE = "com.hihonor.adsdk.oversea.server";

    public static final String GROUP_DR1 = "DR1";

    public static final String GROUP_DR2 = "DR2";

    public static final String GROUP_DR3 = "DR3";

    public static final String GROUP_DR4 = "DR4";

    public static final String GROUP_DR5 = "DR5";


}
