/*
 * Lazily creates one shared MocoolManager, which asks the Mocool engine once, at construction,
 * whether it is supported and caches the answer. createViewEngine and getMocoolEngineVersion check
 * that cached flag before touching the engine and return null or 0 when it is false.
 * isMocoolSupported logs the flag and returns it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.hihonor.mocool.MocoolEngine;

public class MocoolManager {
    private static MocoolManager instance = null;
    /**
     * Set only in the constructor and never rechecked, so a failed probe leaves it false for the
     * life of the instance.
     */
    private boolean supported;

    private MocoolManager() {
        Log.i("MocoolManager", "MocoolManager init");
        try {
            this.supported = MocoolEngine.isMocoolSupported();
        } catch (Exception e) {
            ExceptionLogger2.logException(e.getMessage(), new StringBuilder("MocoolManager init error : "), "MocoolManager");
            this.supported = false;
        }
    }

    /**
     * The synchronized modifier and the inner block both lock MocoolManager.class, so concurrent
     * callers see a single null check and creation.
     */
    public static synchronized MocoolManager getInstance() {
        MocoolManager mocoolManager;
        synchronized (MocoolManager.class) {
            if (instance == null) {
                instance = new MocoolManager();
            }
            mocoolManager = instance;
        }
        return mocoolManager;
    }

    public MocoolViewEngine createViewEngine(Context context, int type, String themePath, Bundle bundle) {
        // Returns null instead of building an engine when unsupported, so callers must handle
        // null.
        if (!this.supported) {
            return null;
        }
        return new MocoolViewEngine(context, type, themePath, bundle);
    }

    public long getMocoolEngineVersion(Context context) {
        Log.i("MocoolManager", "getMocoolEngineVersion");
        if (!this.supported) {
            Log.e("MocoolManager", "mocool engine not supported");
            return 0;
        }
        // Catches Throwable, including Errors, so any engine failure yields 0, the same value as
        // the unsupported case.
        try {
            return MocoolEngine.getEngineVersion(context);
        } catch (Throwable throwable) {
            Log.e("MocoolManager", "getMocoolEngineVersion error : " + throwable.getMessage());
            return 0;
        }
    }

    public boolean isMocoolSupported() {
        boolean supported = this.supported;
        Log.i("MocoolManager", "isMocoolSupported : " + supported);
        return supported;
    }
}
