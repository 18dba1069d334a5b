/*
 * Process-wide singleton that holds one Context, set by setContext and read by getContext.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 获取全局Context的工具类
 */
public final class AppContextProvider2 {
    @SuppressLint({"StaticFieldLeak"})
    private static final AppContextProvider2 INSTANCE = new AppContextProvider2();
    private Context appContext;

    private AppContextProvider2() {
    }

    public static AppContextProvider2 getInstance() {
        return INSTANCE;
    }

    public final Context getContext() {
        return appContext;
    }

    public final void setContext(Context context) {
        // Only the application context is kept, so passing an Activity does not retain the
        // Activity itself. Passing null clears the stored value, and getContext returns null until
        // a context is set.
        this.appContext = context != null ? context.getApplicationContext() : null;
    }
}
