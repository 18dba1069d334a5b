/*
 * Binder interface for remote callbacks that carry an int array, raw bytes, a status int, a
 * progress int, or a wrapped context with two strings. Each method can throw RemoteException
 * across the process boundary.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IRemoteDataCallback extends IInterface {
    void zze() throws RemoteException;

    void zzf(int[] values) throws RemoteException;

    void zzg(byte[] data) throws RemoteException;

    void zzh(int status) throws RemoteException;

    void zzi(int progress) throws RemoteException;

    void zzj(IObjectWrapper context, String requestJson, String cookieInfo) throws RemoteException;
}
