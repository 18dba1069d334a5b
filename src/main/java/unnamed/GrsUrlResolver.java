/*
 * Resolves a service URL from a service name and key through the GRS SDK. getHonorServiceUrl fixes
 * the app name to "idHonor". getServiceUrl fills a GrsBaseInfo from the device build, the ROM
 * version in HonorBuildInfo and the app version. getServiceUrlWithInfo copies that info with all
 * whitespace removed, then fetchUrl initialises the SDK with the copy and looks the URL up. Every
 * public path rejects calls on the main thread and a null service name or key.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApi;
import com.hihonor.framework.network.grs.GrsBaseInfo;

public class GrsUrlResolver {
    public String getHonorServiceUrl(Context context, String serCountry, String grsName, String grsKey) {
        return getServiceUrl(context, "idHonor", serCountry, grsName, grsKey);
    }

    public String getServiceUrl(Context context, String appName, String serCountry, String grsName, String grsKey) {
        // The thread check comes before the argument checks, so a main-thread call fails with
        // IllegalThreadStateException even when the arguments are null.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }
        if (grsName != null && grsKey != null) {
            GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
            grsBaseInfo.setAndroidVersion(Build.VERSION.RELEASE);
            grsBaseInfo.setDeviceModel(Build.MODEL);
            grsBaseInfo.setRomVersion(HonorBuildInfo.magicUiVersion);
            grsBaseInfo.setAppName(appName);
            // A null or empty country falls back to "CN".
            grsBaseInfo.setSerCountry(TextUtils.isEmpty(serCountry) ? "CN" : serCountry);
            grsBaseInfo.setVersionName(PackageUtils2.getVersionName(context));
            return getServiceUrlWithInfo(context, grsBaseInfo, grsName, grsKey);
        }
        throw new IllegalArgumentException("service, key must not be null");
    }

    public String getServiceUrlWithInfo(Context context, GrsBaseInfo grsBaseInfo, String grsName, String grsKey) {
        // The check is repeated here because this public method can be called directly and not
        // only through getServiceUrl.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }
        if (grsBaseInfo != null && grsName != null && grsKey != null) {
            // This writes to the caller's GrsBaseInfo: an empty app name is set to "idHonor" on
            // that object before the copy is made.
            if (TextUtils.isEmpty(grsBaseInfo.getAppName())) {
                grsBaseInfo.setAppName("idHonor");
            }
            // The SDK gets a whitespace-stripped copy, so the caller's object keeps its original
            // spacing.
            return fetchUrl(context, trimmedCopy(grsBaseInfo), grsName, grsKey);
        }
        throw new IllegalArgumentException("params, service, key must not be null");
    }

    /**
     * Nine fields are copied; any other GrsBaseInfo field keeps the new object's default.
     */
    private static GrsBaseInfo trimmedCopy(GrsBaseInfo grsBaseInfo) {
        GrsBaseInfo grsBaseInfo2 = new GrsBaseInfo();
        grsBaseInfo2.setAndroidVersion(stripWhitespace(grsBaseInfo.getAndroidVersion()));
        grsBaseInfo2.setAppName(stripWhitespace(grsBaseInfo.getAppName()));
        grsBaseInfo2.setDeviceModel(stripWhitespace(grsBaseInfo.getDeviceModel()));
        grsBaseInfo2.setIssueCountry(stripWhitespace(grsBaseInfo.getIssueCountry()));
        grsBaseInfo2.setRegCountry(stripWhitespace(grsBaseInfo.getRegCountry()));
        grsBaseInfo2.setRomVersion(stripWhitespace(grsBaseInfo.getRomVersion()));
        grsBaseInfo2.setSerCountry(stripWhitespace(grsBaseInfo.getSerCountry()));
        grsBaseInfo2.setUid(stripWhitespace(grsBaseInfo.getUid()));
        grsBaseInfo2.setVersionName(stripWhitespace(grsBaseInfo.getVersionName()));
        return grsBaseInfo2;
    }

    private static String stripWhitespace(String text) {
        // Null becomes "", and every whitespace character is removed, not only those at the ends;
        // for example, " 12 .0 " becomes "12.0".
        return text != null ? text.replaceAll("\\s", "") : "";
    }

    private static String fetchUrl(Context context, GrsBaseInfo grsBaseInfo, String grsName, String grsKey) {
        // The SDK is initialised again on every lookup, with the info for this call.
        GrsApi.grsSdkInit(context, grsBaseInfo);
        String grsUrl = GrsApi.synGetGrsUrl(grsName, grsKey);
        // A null or empty SDK result is returned as "", so this path never returns null.
        return TextUtils.isEmpty(grsUrl) ? "" : grsUrl;
    }
}
