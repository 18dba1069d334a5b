/*
 * Process-wide singleton that keeps long, boolean and int values by string tag, plus a package
 * name list and a weakly held Context, all only in memory. Nothing is persisted, so values
 * disappear when the process ends. Missing tags read as 0 for ints and longs but true for
 * booleans, so callers must treat an unset boolean as enabled.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public final class PreferenceCache {
    private static PreferenceCache instance = null;
    private HashMap longValues;
    private HashMap booleanValues;
    /**
     * Held weakly so the cache does not keep an Activity or other Context alive.
     */
    private WeakReference<Context> contextRef;
    private HashMap intValues;
    private HashMap packageNamesCache;

    private PreferenceCache() {
        this.packageNamesCache = new HashMap();
        this.longValues = new HashMap();
        this.booleanValues = new HashMap();
        this.intValues = new HashMap();
        this.contextRef = null;
    }

    public static synchronized PreferenceCache getInstance() {
        PreferenceCache preferenceCache;
        synchronized (PreferenceCache.class) {
            if (instance == null) {
                instance = new PreferenceCache();
            }
            preferenceCache = instance;
        }
        return preferenceCache;
    }

    public void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public List<String> getPackageNamesNotUseApk() {
        // Returns null until setPackageNamesNotUseApk has stored a list.
        return (List) this.packageNamesCache.get("packageNamesNotUseApk");
    }

    public Context getContext() {
        WeakReference<Context> weakReference = this.contextRef;
        // Returns null both when no Context was set and when the stored one has been garbage
        // collected.
        if (weakReference != null && weakReference.get() != null) {
            return this.contextRef.get();
        }
        return null;
    }

    public int getIntValue(String tag) {
        if (this.intValues.containsKey(tag)) {
            return ((Integer) this.intValues.get(tag)).intValue();
        }
        return 0;
    }

    public void setPackageNamesNotUseApk(List<String> list) {
        this.packageNamesCache.put("packageNamesNotUseApk", list);
    }

    public long getLongValue(String tag) {
        if (this.longValues.containsKey(tag)) {
            return ((Long) this.longValues.get(tag)).longValue();
        }
        return 0L;
    }

    public void setLongValue(String tag, long value) {
        this.longValues.put(tag, Long.valueOf(value));
    }

    public boolean getBooleanValue(String tag) {
        if (this.booleanValues.containsKey(tag)) {
            return ((Boolean) this.booleanValues.get(tag)).booleanValue();
        }
        // An unset boolean tag reads as true, not false.
        return true;
    }

    public void setBooleanValue(String tag, boolean value) {
        this.booleanValues.put(tag, Boolean.valueOf(value));
    }

    public void setIntValue(String tag, int value) {
        this.intValues.put(tag, Integer.valueOf(value));
    }
}
