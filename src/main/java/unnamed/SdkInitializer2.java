package unnamed;

import android.content.Context;

import java.util.UUID;

/**
 * Process-wide state of the network SDK behind XHttpClient: init keeps the application context and
 * opens the SDK's preferences (SharedPreferencesHelper's default file); the uuid sent as x-uuid
 * (HeaderInterceptor2) is made once and kept there.
 */
public final class SdkInitializer2 {
    private static final String KEY_UUID = "key_uuid";
    private static Context appContext;
    private static SharedPreferencesHelper preferences;
    private static String uuid;

    private SdkInitializer2() {
    }

    /**
     * Every XHttpClient calls this; only the first call with a context sets the state up.
     */
    public static synchronized void init(Context context) {
        if (context == null || appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        preferences = new SharedPreferencesHelper(appContext);
        String stored = preferences.getString(KEY_UUID, null);
        if (stored == null || stored.isEmpty()) {
            stored = UUID.randomUUID().toString();
            preferences.putString(KEY_UUID, stored);
        }
        uuid = stored;
    }

    /**
     * Null until init has run.
     */
    public static synchronized SharedPreferencesHelper getPreferences() {
        return preferences;
    }

    /**
     * Null until init has run; HeaderInterceptor2 then leaves x-uuid out.
     */
    public static synchronized String getUuid() {
        return uuid;
    }
}
