/*
 * JSON object node backed by a zziav map that put, lookup, containsKey and entries delegate to;
 * equality and hash code come from that map alone, so two ValueMaps are equal exactly when their
 * maps are.
 */
package unnamed;

import com.google.android.gms.internal.ads.zziav;

import java.util.Set;

public final class ValueMap extends JsonNode {
    private final zziav map;

    public ValueMap() {
        this.map = new zziav(false);
    }

    @Override
    public final boolean equals(Object other) {
        // Identity is checked first, and an object that is not a ValueMap, even another JsonNode,
        // never compares equal.
        return other == this
            || (other instanceof ValueMap && ((ValueMap) other).map.equals(this.map));
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    public final void put(String key, JsonNode value) {
        this.map.put(key, value);
    }

    public final Set entries() {
        return this.map.entrySet();
    }

    public final boolean containsKey(String key) {
        return this.map.containsKey(key);
    }

    public final JsonNode lookup(String key) {
        return (JsonNode) this.map.get(key);
    }
}
