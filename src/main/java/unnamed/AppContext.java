package unnamed;

import android.content.Context;

/**
 * The application context the download manager keeps from its init, for its network checks and
 * receivers.
 */
public final class AppContext {
    private static volatile Context app;

    private AppContext() {
    }

    public static void setApp(Context context) {
        app = context == null ? null : context.getApplicationContext();
    }

    public static Context getApp() {
        return app;
    }
}
