/*
 * Binder callback contract with an argument-free completion call and an event call carrying a zze
 * parcel.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdListener3 extends IInterface {
    void onEventComplete() throws RemoteException;

    void onAdEvent(zze parcel) throws RemoteException;
}
