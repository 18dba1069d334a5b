package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds a map and hands out a cached, unmodifiable copy of it.
 */
public final class MapSnapshot {

    @Nullable
    private Map snapshot;
    private final HashMap map = new HashMap();

    /**
     * The copy is built once, on the first call, and the same unmodifiable map is returned
     * afterwards.
     */
    public final synchronized Map getSnapshot() {
        if(snapshot == null) {
            HashMap hashMap = map;
            snapshot = Collections.unmodifiableMap(new HashMap(hashMap));
        }
        return snapshot;
    }
}
