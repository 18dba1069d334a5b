package com.quadetia.engine.map;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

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

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(key instanceof String ? lower((String) key) : key);
    }

    @Override
    public V remove(Object key) {
        return super.remove(key instanceof String ? lower((String) key) : key);
    }

    @Override
    public void putAll(Map<? extends String, ? extends V> m) {
        for (Map.Entry<? extends String, ? extends V> e : m.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    private static String lower(String key) {
        return key == null ? null : key.toLowerCase(Locale.ROOT);
    }
}
