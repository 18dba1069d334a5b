/*
 * One-shot builder that wraps its HashMap in an unmodifiable view for a KeyAccess.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

public final class UnmodifiableMapBuilder {
    private HashMap entries;

    public UnmodifiableMapBuilder() {
        entries = new HashMap();
    }

    public final KeyAccess build() {
        if (entries == null) {
            throw new IllegalStateException("cannot call build() twice");
        }
        KeyAccess result = new KeyAccess(Collections.unmodifiableMap(entries));
        // Clearing the map marks the builder as spent, so a second build hits the check above.
        entries = null;
        return result;
    }
}
