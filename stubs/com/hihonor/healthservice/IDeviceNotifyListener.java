// Stand-in for the health service's device notification AIDL interface
// (com.hihonor.healthservice.IDeviceNotifyListener, served by no registry): the service reports a
// device's notification type and JSON content (Binder Stub and Proxy written out as AIDL would
// generate them). The health app itself is not on this host.
package com.hihonor.healthservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Declares one callback carrying a device identifier, a notification type and a content string.
 * Stub.asInterface returns the local object when the binder is in this process and a Proxy
 * otherwise. Proxy.onNotify and onTransact must write and read the three arguments in the same
 * order.
 */
public interface IDeviceNotifyListener extends IInterface {
    void onNotify(String deviceIdentify, int notifyType, String content) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceNotifyListener {
        private static final String DESCRIPTOR = "com.hihonor.healthservice.IDeviceNotifyListener";
        static final int TRANSACTION_ON_NOTIFY = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceNotifyListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDeviceNotifyListener) {
                return (IDeviceNotifyListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_ON_NOTIFY) {
                data.enforceInterface(DESCRIPTOR);
                onNotify(data.readString(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IDeviceNotifyListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onNotify(String deviceIdentify, int notifyType, String content) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceIdentify);
                    data.writeInt(notifyType);
                    data.writeString(content);
                    remote.transact(TRANSACTION_ON_NOTIFY, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
