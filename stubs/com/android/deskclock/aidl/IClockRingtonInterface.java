// Stand-in for the clock app's AIDL interface (com.android.deskclock.aidl.IClockRingtonInterface): the
// binder interface through which the theme app sets the alarm ringtone (Binder Stub and Proxy written
// out as AIDL would generate them). The clock app itself is not on this host.
package com.android.deskclock.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IClockRingtonInterface extends IInterface {
    void setRingtone(String uriPath, String subCategory) throws RemoteException;

    abstract class Stub extends Binder implements IClockRingtonInterface {
        private static final String DESCRIPTOR = "com.android.deskclock.aidl.IClockRingtonInterface";
        static final int TRANSACTION_SET_RINGTONE = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IClockRingtonInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IClockRingtonInterface) {
                return (IClockRingtonInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_SET_RINGTONE) {
                data.enforceInterface(DESCRIPTOR);
                setRingtone(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IClockRingtonInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setRingtone(String uriPath, String subCategory) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uriPath);
                    data.writeString(subCategory);
                    remote.transact(TRANSACTION_SET_RINGTONE, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
