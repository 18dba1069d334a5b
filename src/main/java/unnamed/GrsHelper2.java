package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.privacy.ams.client.strategy.RequestStrategy;

/**
 * The AMS SDK's own route lookup (used when the app does not hand it a base URL): resolves the
 * agreement service's address for a country from the app's GRS route config and keeps it as the
 * base URL of the SDK's requests.
 */
public final class GrsHelper2 {
    private static final String AMS_SDK_URL_KEY = "AMS＿SDK_URL";
    private static final GrsHelper2 INSTANCE = new GrsHelper2();

    private volatile String baseUrl = "";

    private GrsHelper2() {
    }

    public static GrsHelper2 getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String countryCode, RequestStrategy requestStrategy) {
        GrsBaseInfo info = new GrsBaseInfo();
        info.setSerCountry(countryCode);
        String url = new GrsClient(context, info).synGetGrsUrl(context.getPackageName(), AMS_SDK_URL_KEY);
        if (TextUtils.isEmpty(url)) {
            AmsLogger.e("GrsHelper2", "no AMS address for country " + countryCode);
            return;
        }
        baseUrl = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
