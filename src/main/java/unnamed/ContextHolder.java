package unnamed;

import android.content.Context;

/**
 * Keeps the application context that the SDK init hands over, for code that has no context of
 * its own.
 */
public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
