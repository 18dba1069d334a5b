/*
 * Holds a map of providers, and on each get() builds a fresh unmodifiable map with the same keys,
 * calling every provider once to fill in the values.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class MapValueWrapper extends MapHolder {

  static {
    Registry2.create(Collections.emptyMap());
  }

  public MapValueWrapper(Map map) {
    super(map);
  }

  public static Builder2 create(int i) {
    return new Builder2(i);
  }

  @Override
  public final Map get() {
    // Sized from the source map's entry count.
    Map result = MapFactory.newMapWithExpectedSize(getMap().size());
    for (Map.Entry entry : (Set<Map.Entry>) getMap().entrySet()) {
      result.put(entry.getKey(), ((Provider4) entry.getValue()).get());
    }
    return Collections.unmodifiableMap(result);
  }
}
