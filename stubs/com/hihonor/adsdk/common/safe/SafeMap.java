// Stand-in for the ads SDK's SafeMap (com.hihonor.adsdk.common.safe): a ConcurrentHashMap that takes null
// keys and values without throwing (a null key reads as absent, a null value put removes the key).
package com.hihonor.adsdk.common.safe;

import java.util.concurrent.ConcurrentHashMap;

public class SafeMap<K, V> extends ConcurrentHashMap<K, V> {
    @Override
    public V get(Object key) {
        return key == null ? null : super.get(key);
    }

    @Override
    public V put(K key, V value) {
        if (key == null) {
            return null;
        }
        return value == null ? super.remove(key) : super.put(key, value);
    }

    @Override
    public V remove(Object key) {
        return key == null ? null : super.remove(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return key != null && super.containsKey(key);
    }
}
