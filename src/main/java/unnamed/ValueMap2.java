package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * A Map with raw Object keys and values. removeEntry adds a conditional removal beyond the
 * overridden Map methods.
 */
public interface ValueMap2 extends Map
{
    @Override
    java.lang.Object put(java.lang.Object key, java.lang.Object value);

    @Override
    java.lang.Object get(java.lang.Object key);

    @Override
    java.lang.Object remove(java.lang.Object key);

    @Override
    int size();

    @Override
    boolean containsValue(java.lang.Object value);

    // Remove {@code key} only if it is mapped to {@code value}.
    java.lang.Object removeEntry(java.lang.Object key, java.lang.Object value);

    @Override
    Collection values();
}
