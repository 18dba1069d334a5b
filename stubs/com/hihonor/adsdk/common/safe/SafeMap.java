// Stand-in for the ads SDK's SafeMap (com.hihonor.adsdk.common.safe): a thread-safe map that takes no null
// keys or values without throwing (a null put removes, a null get answers null).
package com.hihonor.adsdk.common.safe;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SafeMap<K, V> {
    private final ConcurrentHashMap<K, V> map = new ConcurrentHashMap<>();

    public V get(K key) {
        return key == null ? null : map.get(key);
    }

    public V put(K key, V value) {
        if (key == null) {
            return null;
        }
        return value == null ? map.remove(key) : map.put(key, value);
    }

    public V remove(K key) {
        return key == null ? null : map.remove(key);
    }

    public boolean containsKey(K key) {
        return key != null && map.containsKey(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public int size() {
        return map.size();
    }

    public void clear() {
        map.clear();
    }

    public Collection<V> values() {
        return map.values();
    }

    public Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}
