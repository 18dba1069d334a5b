/*
 * Holds a read-only view of a map for subclasses, which each supply their own get.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

abstract class MapHolder implements Provider2 {

    private final Map map;

    MapHolder(Map map) {
        // Read-only view of the given map.
        this.map = Collections.unmodifiableMap(map);
    }

    final Map getMap() {
        return map;
    }

    @Override
    public abstract Object get();

}
