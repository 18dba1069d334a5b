/*
 * Static facade that holds one AssetsFileReader and forwards property and asset-file reads to it,
 * and also sets up GRS, the AMS cache and a data check at startup. init must run first, because
 * assetsHelper stays null until it does and every read goes through it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.hihonor.privacy.ams.SdkInitializer;
import com.hihonor.privacy.ams.client.strategy.RequestStrategy;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssetsHelper {
    @SuppressLint("StaticFieldLeak")
    public static AssetsFileReader assetsHelper;

    public static String getBaseCacheUrl() {
        return GrsHelper2.getInstance().getBaseUrl();
    }

    public static Properties getProperties(String fileName) throws IOException {
        return assetsHelper.getProperties(fileName);
    }

    public static void init(Context context, String countryCode, final RequestStrategy requestStrategy) {
        assetsHelper = new AssetsFileReader(context);
        // GrsHelper2 is set up here only when the SDK is not using its own GRS.
        if (!SdkInitializer.isUseSelfGrs()) {
            GrsHelper2.getInstance().init(context, countryCode, requestStrategy);
        }
        AmsCacheHelper.initialize(context, SdkInitializer.getAppConfig());
        DataCheckManager.check();
    }

    public static InputStream openAssetsFile(String fileName) throws IOException {
        return assetsHelper.openAssetsFile(fileName);
    }
}
