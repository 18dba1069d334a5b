package com.quadetia.engine.map;

import java.util.HashMap;
import java.util.Locale;

/**
 * A map from tag names to values whose keys match whatever their case: scene files write a tag as
 * Image, image or IMAGE, and all of them find the entry put under any of those spellings.
 */
public class LowerCaseSupportHashMap<V> extends HashMap<String, V> {
    @Override
    public V put(String key, V value) {
        return super.put(lower(key), value);
    }

    @Override
    public V get(Object key) {
        return super.get(key instanceof String ? lower((String) key) : key);
    }

    private static String lower(String key) {
        return key == null ? null : key.toLowerCase(Locale.ROOT);
    }
}
