package unnamed;

import android.content.Context;

/**
 * The game-promotion SDK's process-wide facts, set by HnGW.init: the application context and the
 * SDK's version name and code.
 */
public final class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();
    private volatile Context context;
    private volatile String versionName = "";
    private volatile String versionCode = "";

    private AppInfo() {
    }

    public static AppInfo get() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
