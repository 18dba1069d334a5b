/*
 * Binder-style remote interface with two getters, an adapter-creator service and a lite SDK
 * version, each able to throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzez;

public interface MobileAdsInterface extends IInterface {
    IRemoteConfigService getAdapterCreator() throws RemoteException;

    zzez getLiteSdkVersion() throws RemoteException;
}
