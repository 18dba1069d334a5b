/*
 * Static front for one shared AppInitDelegate: init hands it the application context, and isReady
 * reports its state.
 */
package unnamed;

import android.content.Context;

public final class AppInitHolder {
    private final static AppInitDelegate delegate = new AppInitDelegate();
    
    public static void init(final Context context) {
        // A null context throws NullPointerException here.
        AppInitHolder.delegate.init(context.getApplicationContext());
    }
    
    public static boolean isReady() {
        return AppInitHolder.delegate.isReady();
    }
}
