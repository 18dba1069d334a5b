package com.hihonor.android.thememanager;

import android.content.Context;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The phone's MMKV store as far as the string values go: its native library doesn't load on the
 * host, so a test that needs values kept (given by {@code @Config(shadows = ShadowMMKV.class)})
 * keeps them here, in memory (one store for every id), after MMKV.initialize as the app's start
 * does it. Values of other types keep nothing, as before.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<String, String> STRINGS = new ConcurrentHashMap<>();
    private static String root;

    @Implementation
    protected static String initialize(Context context) {
        root = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        return root;
    }

    @Implementation
    protected static String getRootDir() {
        return root;
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        return ReflectionHelpers.callConstructor(MMKV.class, ClassParameter.from(long.class, 1L));
    }

    @Implementation
    protected static MMKV mmkvWithID(String id) {
        return defaultMMKV();
    }

    @Implementation
    protected static MMKV mmkvWithID(String id, int mode) {
        return defaultMMKV();
    }

    @Implementation
    protected boolean encode(String key, String value) {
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
}
