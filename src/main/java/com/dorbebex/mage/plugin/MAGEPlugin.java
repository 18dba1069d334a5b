/*
 * Owns one native plugin handle, stored as a long where 0 means nothing is loaded. load checks the
 * library path, frees any previous handle and creates a new one; execute forwards calls to that
 * handle; release and unloadSelf free it. The Context is held weakly, so getContext returns null
 * once the Context has been collected.
 */
package com.dorbebex.mage.plugin;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import unnamed.CommonUtils;

public class MAGEPlugin {
    private static final String TAG = "MAGEPlugin";

    private long mNativeInstance;

    private WeakReference<Context> mContextRef;

    private native long nativeCreatePlugin(String pluginName, String soPath);

    private native void nativeReleasePlugin(long nativeInstance);

    private native boolean nativePluginCall(
            long nativeInstance,
            String method,
            HashMap<String, MAGEPluginParameter> arguments,
            MAGEPluginCallback callback);

    public MAGEPlugin(Context context) {
        mContextRef = new WeakReference<Context>(context);
    }

    public void unloadSelf() {
        release();
    }

    private void release() {
        if (mNativeInstance != 0) {
            nativeReleasePlugin(mNativeInstance);
            // Zeroing the handle makes a second release do nothing instead of freeing the handle
            // twice.
            mNativeInstance = 0;
        }
    }

    public boolean load(String pluginName, String soPath) {
        // A missing library returns false before release runs, so a plugin that was already loaded
        // stays usable.
        if (!CommonUtils.fileExists(soPath)) {
            Log.e(TAG, "load failed, pluginName." + pluginName + ", soPath." + soPath);
            return false;
        }
        release();
        mNativeInstance = nativeCreatePlugin(pluginName, soPath);
        // If native creation returns 0, load reports false and later execute calls are refused.
        return mNativeInstance != 0;
    }

    public boolean execute(String method, HashMap<String, MAGEPluginParameter> arguments,
                           MAGEPluginCallback callback) {
        if (mNativeInstance == 0) {
            Log.w(TAG, "execute failed mNativeInstance is 0, " + method);
            return false;
        }
        return nativePluginCall(mNativeInstance, method, arguments, callback);
    }

    public Context getContext() {
        return mContextRef == null ? null : mContextRef.get();
    }

}
