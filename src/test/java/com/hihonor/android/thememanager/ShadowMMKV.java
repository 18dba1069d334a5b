/*
 * Replaces MMKV's native calls with two static in-memory maps: strings in one, and boxed ints,
 * longs, floats and booleans in the other. The maps are shared by every MMKV instance and every
 * id, and nothing in this class clears them. Each factory call returns a new MMKV, but instance
 * methods only touch the maps. Typed reads return a stored value only when its boxed class matches
 * the default's class.
 */
package com.hihonor.android.thememanager;

import android.content.Context;
import android.content.SharedPreferences;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The phone's MMKV store as far as the string values go: its native library doesn't load on the
 * host, so a test that needs values kept (given by {@code @Config(shadows = ShadowMMKV.class)})
 * keeps them here, in memory (one store for every id), after MMKV.initialize as the app's start
 * does it. The SharedPreferences-style calls (put/get of strings, ints, longs, floats and booleans,
 * encode/decode of ints and longs,
 * contains, removeValueForKey) keep theirs in the same way; other calls keep nothing, as before.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * Strings live apart from other values, so a string and a number under one key do not
     * overwrite each other; contains and removeValueForKey consult both maps.
     */
    private static final Map<String, String> STRINGS = new ConcurrentHashMap<>();
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();
    /**
     * Set only by initialize; getRootDir returns null before that.
     */
    private static String root;
    @RealObject
    private MMKV self;

    @Implementation
    protected static String initialize(Context context) {
        // Only a path, files/mmkv under the app's files dir, is computed; nothing is created on
        // disk.
        root = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        return root;
    }

    @Implementation
    protected static String getRootDir() {
        return root;
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        // Builds a Java MMKV through its long constructor with 1 as the handle.
        return ReflectionHelpers.callConstructor(MMKV.class, ClassParameter.from(long.class, 1L));
    }

    /**
     * Ids, modes and crypt keys are ignored: all ids share the same maps.
     */
    @Implementation
    protected static MMKV mmkvWithID(String id) {
        return defaultMMKV();
    }

    @Implementation
    protected static MMKV mmkvWithID(String id, int mode) {
        return defaultMMKV();
    }

    @Implementation
    protected static MMKV mmkvWithID(String id, int mode, String cryptKey) {
        return defaultMMKV();
    }

    @Implementation
    protected boolean encode(String key, String value) {
        // A null string removes the key, so a later decodeString returns null or the given
        // default.
        if (value == null) {
            STRINGS.remove(key);
        } else {
            STRINGS.put(key, value);
        }
        return true;
    }

    @Implementation
    protected String decodeString(String key) {
        return STRINGS.get(key);
    }

    @Implementation
    protected String decodeString(String key, String defaultValue) {
        return STRINGS.getOrDefault(key, defaultValue);
    }

    @Implementation
    protected String getString(String key, String defaultValue) {
        return decodeString(key, defaultValue);
    }

    @Implementation
    protected SharedPreferences.Editor putString(String key, String value) {
        encode(key, value);
        // Returning the MMKV itself as the editor keeps chained put calls working; the value is
        // already in the map.
        return self;
    }

    private SharedPreferences.Editor put(String key, Object value) {
        VALUES.put(key, value);
        return self;
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String key, T defaultValue) {
        Object value = VALUES.get(key);
        // The exact-class check stops a wrong-typed read from throwing ClassCastException. For
        // example, encode(key, 5) stores an Integer, so decodeLong(key, 0L) sees Integer, not
        // Long, and returns 0L. A null default would throw NullPointerException here, but every
        // caller passes a primitive, boxed non-null.
        return value != null && value.getClass() == defaultValue.getClass() ? (T) value : defaultValue;
    }

    @Implementation
    protected boolean encode(String key, int value) {
        // encode(int) and putInt store the same boxed Integer in the same map, so decodeInt and
        // getInt both see it.
        VALUES.put(key, value);
        return true;
    }

    @Implementation
    protected boolean encode(String key, long value) {
        VALUES.put(key, value);
        return true;
    }

    @Implementation
    protected int decodeInt(String key) {
        // The one-argument form uses 0 as its default.
        return get(key, 0);
    }

    @Implementation
    protected int decodeInt(String key, int defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected SharedPreferences.Editor putInt(String key, int value) {
        return put(key, value);
    }

    @Implementation
    protected int getInt(String key, int defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected long decodeLong(String key, long defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected SharedPreferences.Editor putLong(String key, long value) {
        return put(key, value);
    }

    @Implementation
    protected long getLong(String key, long defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected SharedPreferences.Editor putFloat(String key, float value) {
        return put(key, value);
    }

    @Implementation
    protected float getFloat(String key, float defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected SharedPreferences.Editor putBoolean(String key, boolean value) {
        return put(key, value);
    }

    @Implementation
    protected boolean getBoolean(String key, boolean defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected boolean contains(String key) {
        // A key counts as present if either map holds it.
        return STRINGS.containsKey(key) || VALUES.containsKey(key);
    }

    @Implementation
    protected void removeValueForKey(String key) {
        // Removal clears both maps, so a string and a number under one key go together.
        STRINGS.remove(key);
        VALUES.remove(key);
    }
}
