/*
 * Binder interface with three callbacks, each taking an int code with a Bundle, a binder and
 * Bundle, or a binder and zzj value. Each may throw RemoteException across the process boundary.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.zzj;

public interface IPostInitCallback extends IInterface {
    void onBundleCallback(int i, @NonNull Bundle bundle) throws RemoteException;

    void onPostInitComplete(int i, @NonNull IBinder iBinder, @NonNull Bundle bundle) throws RemoteException;

    void onServiceConnected(int i, IBinder iBinder, zzj connectionInfo) throws RemoteException;
}
