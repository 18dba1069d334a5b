// Stand-in for the health service's AIDL interface (com.hihonor.healthservice.IHealthService, served by
// no registry): the entry binder of the health app's service, handing out the binder of a named
// device interface (Binder Stub and Proxy written out as AIDL would generate them; the transaction
// numbers are this file's order). The health app itself is not on this host.
package com.hihonor.healthservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHealthService extends IInterface {
    IBinder getDeviceBinder(String descriptor) throws RemoteException;

    abstract class Stub extends Binder implements IHealthService {
        private static final String DESCRIPTOR = "com.hihonor.healthservice.IHealthService";
        static final int TRANSACTION_GET_DEVICE_BINDER = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHealthService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IHealthService) {
                return (IHealthService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_GET_DEVICE_BINDER) {
                data.enforceInterface(DESCRIPTOR);
                IBinder result = getDeviceBinder(data.readString());
                reply.writeNoException();
                reply.writeStrongBinder(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /** The remote side of the interface. */
        public static final class Proxy implements IHealthService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IBinder getDeviceBinder(String descriptor) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(descriptor);
                    remote.transact(TRANSACTION_GET_DEVICE_BINDER, data, reply, 0);
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
