/*
 * Wraps an IBinder as an IInterface and gives subclasses one transact helper: it sends a parcel
 * under the first call transaction code, rethrows any remote exception carried in the reply, and
 * hands the reply back to the caller.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    private final IBinder binder;

    protected BinderProxy(IBinder rmBinder) {
        this.binder = rmBinder;
    }

    /**
     * 发送 data 并返回 reply；data 总会被回收，reply 由调用方回收
     */
    protected final Parcel transact(Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            // On failure the reply never reaches the caller, so it is recycled here before the
            // exception is rethrown.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
