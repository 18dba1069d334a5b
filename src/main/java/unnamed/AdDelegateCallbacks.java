/*
 * Forwards three callbacks to the object in the holder's status field, cast to zzemm: zze goes to
 * zzj, zzf goes to zzw with a leading 0, and zzg passes the same error to zzx.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzbvw;
import com.google.android.gms.internal.ads.zzemm;

import java.util.Objects;

final class AdDelegateCallbacks extends zzbvw {
    private final ResultHolder2 adListenerHolder;

    AdDelegateCallbacks(AdapterLoader owner, ResultHolder2 adListenerHolder) {
        // A null owner fails here with NullPointerException.
        Objects.requireNonNull(owner);
        this.adListenerHolder = adListenerHolder;
    }

    /**
     * The cast is made on each call, so a status that is not a zzemm throws ClassCastException
     * only when a callback fires.
     */
    @Override
    public final void zze() throws RemoteException {
        ((zzemm) this.adListenerHolder.status).zzj();
    }

    @Override
    public final void zzf(String s) throws RemoteException {
        ((zzemm) this.adListenerHolder.status).zzw(0, s);
    }

    @Override
    public final void zzg(zze error) throws RemoteException {
        ((zzemm) this.adListenerHolder.status).zzx(error);
    }
}
