/*
 * Exposes one global WeakHashMap whose entries drop once their keys become unreachable.
 */
package unnamed;

import java.util.WeakHashMap;

@Deprecated
public final class WeakReferenceCache {
    public static final WeakHashMap cache = new WeakHashMap();
}
