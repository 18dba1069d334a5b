package unnamed;

import com.hihonor.android.library.mmkv.MMKVManager;
import com.hihonor.android.thememanager.app.ThemeManagerApp;

/**
 * Start-up init of the SDKs: hands the app to MMKVManager, which nothing else does; MMKVManager then
 * initializes MMKV on its first getInstance().
 */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void initSdk() {
        MMKVManager.Companion.init(ThemeManagerApp.getApp());
    }
}
