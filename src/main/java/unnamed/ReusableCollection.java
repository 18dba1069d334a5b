/*
 * A raw Collection extended with argument-free get and remove methods.
 */
package unnamed;

import java.util.Collection;

public interface ReusableCollection extends Collection {
    Object get();

    Object remove();
}
