/*
 * Stores one object per Class key; put replaces any earlier value for that type, and get returns
 * null when none is stored.
 */
package unnamed;

import java.util.HashMap;

public class ClassObjectMap {
    private HashMap map = new HashMap<>();

    public void clear() {
        map.clear();
    }

    public Object get(Class<?> type) {
        return map.get(type);
    }

    public void put(Class<?> type, Object value) {
        map.put(type, value);
    }
}
