/*
 * Final BasePair built from a raw key and value, from a KeyValueEntry, or from a Map.Entry.
 */
package unnamed;

import java.util.Map;

public final class BasePairEntry extends BasePair {
    public BasePairEntry(Object key, Object value) {
        super(key, value);
    }

    public BasePairEntry(KeyValueEntry entry) {
        super(entry.getKey(), entry.getValue());
    }

    public BasePairEntry(Map.Entry entry) {
        super(entry.getKey(), entry.getValue());
    }
}
