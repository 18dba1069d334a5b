/*
 * Sends an app set ID request for a connected client and routes the reply to a caller-supplied
 * callback through AppSetIdCallback.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.appset.b;
import com.google.android.gms.internal.appset.g;

public final class AppSetIdConsumer implements RemoteBiConsumer {
    public AppSetIdConsumer(g client) {
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        // Both arguments arrive as Object and are cast, so a caller passing other types fails here
        // with ClassCastException.
        b client = (b)obj;
        AppSetCallback callback = (AppSetCallback)obj2;
        ((AppSetServiceProxy)client.getService()).sendRequest(new com.google.android.gms.appset.zza(null, null), new AppSetIdCallback(callback));
    }
}
