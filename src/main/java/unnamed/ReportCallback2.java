/*
 * Binder callback interface for reporting a completion, a byte array, an int array, an int, a load
 * start with a wrapped object and text, or a status code. Each method may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ReportCallback2 extends IInterface {
    void onCompleted() throws RemoteException;

    void onByteArrayResult(byte[] bytes) throws RemoteException;

    void onIntArrayResult(int[] values) throws RemoteException;

    void onIntResult(int value) throws RemoteException;

    void onLoadStarted(IObjectWrapper wrapper, String text) throws RemoteException;

    void onStatusCode(int code) throws RemoteException;
}
