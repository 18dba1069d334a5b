/*
 * Declares size, entry lookup, clearing and view operations for a key-value collection.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

public interface MultiMap<K, V> {

  int size();

  boolean containsEntry(Object key, Object value);

  void clear();

  Collection values();

  Map asMap();

}
