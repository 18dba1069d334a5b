/*
 * Map contract that also reports its capacity and whether it has reached it.
 */
package unnamed;

import java.util.Map;

public interface BoundedMap extends Map {
    boolean isFull();

    int maxSize();
}
