/*
 * Keeps two HashMaps tied to the current ResultProvider key. setKey compares keys by reference and
 * clears both maps only when a different object arrives, so repeating the same key keeps their
 * contents.
 */
package unnamed;

import java.util.HashMap;

final class KeyedCache {
    private final HashMap bitMaskMap;
    private ResultProvider currentKey;
    private final HashMap reusableBitMaskMap;

    public KeyedCache(ExtractorsProvider extractorsProvider, BoxTypes boxTypes) {
        this.bitMaskMap = new HashMap();
        this.reusableBitMaskMap = new HashMap();
    }

    public final void setKey(ResultProvider resultProvider) {
        if (resultProvider != this.currentKey) {
            this.currentKey = resultProvider;
            this.bitMaskMap.clear();
            this.reusableBitMaskMap.clear();
        }
    }
}
