/*
 * Resolves the app store and updater server hosts for the device's current country through a
 * synchronous GRS lookup. Each successful result is cached together with its country in volatile
 * statics and is reused until the country changes. Failed or empty lookups fall back to decoded
 * default constants without caching. getAppStoreHost additionally rewrites the host in test mode,
 * while getUpdaterHost can skip GRS entirely when a package meta-data flag is set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;

/**
 * 用于区分地区获取基础服务的服务器的域名
 * 
 */
public class HostResolver {
    /**
     * 版本信息查询接口，appdetaillist
     */
    public static final String appDetailListPath = "/appresource/v1/sdk/updater/appdetaillist";

    /**
     * 版本信息查询接口, base/query
     */
    public static final String baseQueryPath = "/distapi/updatersdkapi/v1/detail/base/query";

    /**
     * Returned by queryAppStoreHost whenever GRS yields no URL; decoded once at class load.
     */
    private static final String defaultAppStoreHost = xorDecode(new byte[]{});

    private static final String defaultPackageHost = xorDecode(new byte[]{});

    private static final String defaultUpdaterHost = xorDecode(new byte[]{});

    private static final String updaterPackageKey = xorDecode(new byte[]{});

    /**
     * appStoreHost is reused only while appStoreCountry equals the device's current country code.
     */
    private static volatile String appStoreCountry;
    private static volatile String appStoreHost;
    /**
     * Cache pair for the updater host, used by queryUpdaterHost in the same way.
     */
    private static volatile String updaterCountry;
    private static volatile String updaterHost;

    /**
     * In test mode, every occurrence of this text in the app store host is replaced with
     * testHostReplacement.
     */
    private static final String hostToReplace = xorDecode(new byte[]{});

    private static final String testHostReplacement = xorDecode(new byte[]{});

    public static String getAppStoreHost(Context context) {
        String host = queryAppStoreHost(context);
        if (!isTestMode()) {
            return host;
        }

        // The cached host stays unrewritten, so turning test mode off takes effect on the very
        // next call.
        return host.replace(hostToReplace, testHostReplacement);
    }

    private static String xorDecode(byte[] bytesToDecode) {
        // The key cycles every three bytes: indexes 0 and 3 use 10, indexes 1 and 4 use 11, and
        // indexes 2 and 5 use 12.
        byte[] key = {10, 11, 12};
        int i = 0;
        for (int j = 0; j < bytesToDecode.length; j++) {
            byte b = bytesToDecode[j];
            // Writes back into the argument array, so the caller's bytes are changed in place.
            bytesToDecode[j] = (byte) (key[i++] ^ b);
            if (i == key.length) {
                i = 0;
            }
        }
        // Bytes are turned into text with the platform default charset.
        return new String(bytesToDecode);
    }

    private static boolean isTestMode() {
        return AppUpdateApi.isAppMarketTestMode();
    }

    private static String queryAppStoreHost(Context context) {
        final String country = DeviceInfo2.getCountryCode(context);
        // A cache hit needs both fields non-empty and an exact country match, so a country change
        // forces a fresh lookup.
        if (!TextUtils.isEmpty(appStoreCountry) && !TextUtils.isEmpty(appStoreHost)
                && appStoreCountry.equals(country)) {
            return appStoreHost;
        }

        String grsUrl = null;
        // Any Throwable from GRS construction or lookup is logged and treated as no URL, so the
        // method falls back instead of failing.
        try {
            Logger3.info("HostRequest", "get grs host for appstore api, " + country);
            GrsBaseInfo baseInfo = new GrsBaseInfo(context);
            baseInfo.setAppName("systemappsupdater");
            baseInfo.setSerCountry(country);
            GrsClient grsClient = new GrsClient(context, baseInfo);
            grsUrl = grsClient.synGetGrsUrl("com.hihonor.upsdk.appmarket.server", "ROOT");
        } catch (Throwable error) {
            Logger3.warn("HostRequest", "get grs host error " + error);
        }

        // Only non-empty URLs are cached, so a failed lookup is retried on the next call.
        if (!TextUtils.isEmpty(grsUrl)) {
            appStoreHost = grsUrl;
            appStoreCountry = country;
            return appStoreHost;
        }
        Logger3.warn("HostRequest", "grs host is empty");
        return defaultAppStoreHost;
    }

    /**
     * Same flow as queryAppStoreHost, using the updater service name and its own cache fields.
     */
    private static String queryUpdaterHost(Context context) {
        final String country = DeviceInfo2.getCountryCode(context);
        if (!TextUtils.isEmpty(updaterCountry) && !TextUtils.isEmpty(updaterHost)
                && updaterCountry.equals(country)) {
            return updaterHost;
        }

        String grsUrl = null;
        try {
            Logger3.info("HostRequest", "get grs host for updater api, " + country);
            GrsBaseInfo baseInfo = new GrsBaseInfo(context);
            baseInfo.setAppName("systemappsupdater");
            baseInfo.setSerCountry(country);
            GrsClient grsClient = new GrsClient(context, baseInfo);
            grsUrl = grsClient.synGetGrsUrl("com.hihonor.systemappsupdater.server", "ROOT");

        } catch (Throwable error) {
            Logger3.warn("HostRequest", "get grs host error " + error);
        }

        if (!TextUtils.isEmpty(grsUrl)) {
            updaterHost = grsUrl;
            updaterCountry = country;
            return updaterHost;
        }
        Logger3.warn("HostRequest", "grs host is empty");
        return defaultUpdaterHost;
    }

    public static String getUpdaterHost(Context context) {
        // When the flag is set, neither GRS nor the cache is consulted.
        if (isUpdaterPackageFlagSet(context))
            return defaultPackageHost;

        return queryUpdaterHost(context);
    }

    /**
     * Reads a boolean flag of the systemappsupdater package, defaulting to false.
     */
    private static boolean isUpdaterPackageFlagSet(Context context) {
        return AppUpdateUtils.getBooleanMetaData(context, "com.hihonor.systemappsupdater", updaterPackageKey, false);
    }
}
