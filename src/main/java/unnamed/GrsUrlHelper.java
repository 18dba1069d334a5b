/*
 * Resolves a service URL through a GRS client for a given service and version. The serving country
 * is the issue country unless a provider supplies a non-empty code. Before the first lookup in
 * each process, the GRS cache is forced to expire if the app version code differs from the one
 * saved in preferences.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;

public class GrsUrlHelper {
    private static volatile boolean sInitialized = false;

    public static String getUrl(Context context, String appName, String serviceName, String version, CountryInfoProvider provider) {
        GrsBaseInfo info = new GrsBaseInfo(context);
        String issueCountry = info.getIssueCountry();
        // With a null provider, or one that returns an empty code, the issue country from
        // GrsBaseInfo is used.
        if (provider != null) {
            String countryCode = provider.country();
            if (!TextUtils.isEmpty(countryCode)) {
                issueCountry = countryCode;
            }
        }
        info.setSerCountry(issueCountry);
        AppLog.d("XHttp", "issueCountry=" + issueCountry);
        GrsClient client = new GrsClient(context, info);
        expireOnVersionChange(context, client);
        return client.synGetGrsUrl(serviceName, version);
    }

    private static void expireOnVersionChange(Context context, GrsClient client) {
        if (sInitialized) {
            return;
        }
        SharedPreferencesHelper preferences = SdkInitializer2.getPreferences();
        // sInitialized stays false here, so the next getUrl call retries the version check.
        if (preferences == null) {
            return;
        }
        // if the app version code changed, force the GRS cache to expire
        int versionCode = DeviceInfoUtil.getVersionCode(context);
        int spVersionCode = preferences.getInt("key_app_version", -1);
        // The saved value defaults to -1, so the first run with a positive version code always
        // expires the cache. A version code of 0 or less never expires it but still marks the
        // check done.
        if (versionCode > 0 && versionCode != spVersionCode) {
            client.forceExpire();
            preferences.putInt("key_app_version", versionCode);
        }
        sInitialized = true;
    }
}
