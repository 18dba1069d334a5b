/*
 * Listener interface for the binder layer with one callback, which takes a nullable argument and
 * may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

import javax.annotation.Nullable;

public interface AdLoadListener extends IInterface {
    void onAdLoaded(@Nullable zze loadedAd) throws RemoteException;
}
