/*
 * Immutable record that binds a ClientCallbacks source, an int index and a b client, all fixed at
 * construction.
 */
package unnamed;

import com.google.android.gms.common.api.b;

public final class ClientRecord {
    public final ClientCallbacks source;
    public final int index;
    public final b client;

    public ClientRecord(ClientCallbacks adapter, int idx, b observable) {
        this.source = adapter;
        this.index = idx;
        this.client = observable;
    }
}
