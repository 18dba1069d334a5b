/*
 * Binder-style callback interface for ad loading results. Each method may throw RemoteException,
 * and the response passed to onAdResponse may be null.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventListener7 extends IInterface {
    void onAdResponse(String str, @Nullable AdResponse adResponse) throws RemoteException;

    void onAdError(String str) throws RemoteException;

    void onAdFailed(String str, zze error) throws RemoteException;
}
