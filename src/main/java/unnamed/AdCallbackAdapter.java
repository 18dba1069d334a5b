/*
 * Forwards three ad callbacks inherited from zzbvq to the object in a ResultHolder2's status
 * field, casting it to zzemm on each call.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzbvq;
import com.google.android.gms.internal.ads.zzemm;

final class AdCallbackAdapter extends zzbvq {

    /**
     * Status is read again at every callback rather than cached here, so it must hold a zzemm by
     * the time any callback fires, or the cast throws ClassCastException.
     */
    private final ResultHolder2 holder;

    AdCallbackAdapter(ResultHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void zze() throws RemoteException {
        ((zzemm)holder.status).zzj();
    }

    /**
     * The message goes on with a fixed code of 0.
     */
    @Override
    public final void zzf(String message) throws RemoteException {
        ((zzemm)holder.status).zzw(0, message);
    }

    @Override
    public final void zzg(zze response) throws RemoteException {
        ((zzemm)holder.status).zzx(response);
    }
}
