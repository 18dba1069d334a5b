package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.thememanager.app.ThemeManagerApp;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app's service ids (IAP app id and CP id, APM key) and the local environment file: a JSON
 * object (GRS tag to URL) in the app's files folder that, when present, wins over every GRS source.
 * The release build configures no ids, so they are empty.
 */
public final class AppInfoProvider2 {
    public static final String LOCAL_ENV_FILE = "grs_local_env.json";
    private static final String TAG = "AppInfoProvider2";

    private AppInfoProvider2() {
    }

    public static String getAppId() {
        return "";
    }

    public static String getAppCpId() {
        return "";
    }

    public static String getTingyunAppkey() {
        return "";
    }

    /** The URL that the local environment file gives for the tag, or null without file or entry. */
    public static String checkLocalEnvUrl(String urlTag) {
        Context context = ThemeManagerApp.Companion.getApp();
        File file = new File(context.getFilesDir(), LOCAL_ENV_FILE);
        if (!file.isFile()) {
            return null;
        }
        try {
            String url = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .optString(urlTag, null);
            return TextUtils.isEmpty(url) ? null : url;
        } catch (Exception e) {
            LogUtil2.error(TAG, "checkLocalEnvUrl: " + e.getMessage());
            return null;
        }
    }
}
