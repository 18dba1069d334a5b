/*
 * A Collection that also reports its maximum size and whether it is full.
 */
package unnamed;

import java.util.Collection;

public interface BoundedCollection extends Collection {
    boolean isFull();

    int maxSize();
}
