package unnamed;

import java.util.Map;

/** Map that also provides a map iterator. */
public interface MapWithIterator extends Map {
  /**
   * Gives a KeyValueIterator over this map.
   */
  KeyValueIterator mapIterator();
}
