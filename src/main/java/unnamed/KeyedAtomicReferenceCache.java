/*
 * Hands out one AtomicReference per string key. It creates the reference on the first request for
 * that key and returns the same instance on every later request.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class KeyedAtomicReferenceCache {
    private final HashMap refsByKey = new HashMap();

    public final AtomicReference getReference(String key) {
        // Holding the instance lock across the check, insert and get means concurrent first
        // requests for one key share a single reference.
        synchronized (this) {
            HashMap hashMap = this.refsByKey;
            if (!hashMap.containsKey(key)) {
                hashMap.put(key, new AtomicReference());
            }
            return (AtomicReference) hashMap.get(key);
        }
    }
}
