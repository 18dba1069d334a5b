/*
 * Wraps a status map handed in at construction and returns it unchanged through the
 * AdapterStatusSource getter; the map is kept by reference, not copied.
 */
package unnamed;

import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.Map;

public final class AdapterStatusHolder implements AdapterStatusSource {
    private final Map adapterStatusMap;

    public AdapterStatusHolder(Map map) {
        this.adapterStatusMap = map;
    }

    @Override
    public final Map<String, AdapterStatus> getAdapterStatusMap() {
        return this.adapterStatusMap;
    }
}
