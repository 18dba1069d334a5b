package unnamed;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.offline.buffering.zza;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder interface for offline ad buffering. It covers setup with a wrapped object and two
 * strings, context binding, destruction, intent handling, permission results and loading an
 * offline ad. Each method may throw RemoteException.
 */
public interface OfflineBufferingInterface extends IInterface {
    void initialize(IObjectWrapper wrapper, String first, String second) throws RemoteException;

    void bindContext(IObjectWrapper wrapper) throws RemoteException;

    void onDestroy() throws RemoteException;

    void handleIntent(Intent intent) throws RemoteException;

    void onPermissionsResult(String[] permissions, int[] grantResults, IObjectWrapper wrapper) throws RemoteException;

    void loadOfflineAd(IObjectWrapper wrapper, zza request) throws RemoteException;
}
