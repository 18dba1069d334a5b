/*
 * Wraps a map so it can be handed out as a Supplier2, and get() returns the same map as getMap2().
 */
package unnamed;

import java.util.Map;

public final class MapWrapper extends MapHolder implements Supplier2 {
    /**
     * A ProviderMapBuilder built with 1 is returned, whatever value i has.
     */
    public static ProviderMapBuilder create(int i) {
        return new ProviderMapBuilder(1);
    }

    @Override
    public final Object get() {
        return this.getMap();
    }

    public final Map getMap2() {
        return this.getMap();
    }

    public MapWrapper(Map map) {
        super(map);
    }
}
