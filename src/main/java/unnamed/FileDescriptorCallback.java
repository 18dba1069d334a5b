/*
 * Binder interface with one method that receives a ParcelFileDescriptor; calls may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface FileDescriptorCallback extends IInterface {
    void notifyFileDescriptor(ParcelFileDescriptor parcelFileDescriptor) throws RemoteException;
}
