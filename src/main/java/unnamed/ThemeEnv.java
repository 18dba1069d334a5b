package unnamed;

import android.content.Context;

/**
 * The environment the theme code runs in: the application context, set once at start by
 * ThemeInitializer.
 */
public final class ThemeEnv {
    private static Context sContext;

    private ThemeEnv() {
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
