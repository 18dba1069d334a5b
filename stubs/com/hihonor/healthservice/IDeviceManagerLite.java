// Stand-in for the health service's wearable device manager AIDL interface
// (com.hihonor.healthservice.IDeviceManagerLite, served by no registry): status query, notification
// listener registration and device commands (Binder Stub and proxy written out as AIDL would generate
// them; the transaction numbers are this file's order). The health app itself is not on this host.
package com.hihonor.healthservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceManagerLite extends IInterface {
    int queryStatus(String pkgName) throws RemoteException;

    int registerListener(String deviceIdentify, String pkgName, IDeviceNotifyListener listener)
            throws RemoteException;

    String sendCommand(String deviceIdentify, int reqId, String param) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceManagerLite {
        private static final String DESCRIPTOR = "com.hihonor.healthservice.IDeviceManagerLite";
        static final int TRANSACTION_QUERY_STATUS = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_REGISTER_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_SEND_COMMAND = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceManagerLite asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDeviceManagerLite) {
                return (IDeviceManagerLite) local;
            }
            return new DeviceManagerLiteProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_QUERY_STATUS: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = queryStatus(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_REGISTER_LISTENER: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceIdentify = data.readString();
                    String pkgName = data.readString();
                    int result = registerListener(deviceIdentify, pkgName,
                            IDeviceNotifyListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_SEND_COMMAND: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceIdentify = data.readString();
                    int reqId = data.readInt();
                    String result = sendCommand(deviceIdentify, reqId, data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** The remote side of the interface. */
        public static final class DeviceManagerLiteProxy implements IDeviceManagerLite {
            private final IBinder remote;

            public DeviceManagerLiteProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int queryStatus(String pkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    remote.transact(TRANSACTION_QUERY_STATUS, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int registerListener(String deviceIdentify, String pkgName, IDeviceNotifyListener listener)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceIdentify);
                    data.writeString(pkgName);
                    data.writeStrongBinder(listener == null ? null : listener.asBinder());
                    remote.transact(TRANSACTION_REGISTER_LISTENER, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String sendCommand(String deviceIdentify, int reqId, String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceIdentify);
                    data.writeInt(reqId);
                    data.writeString(param);
                    remote.transact(TRANSACTION_SEND_COMMAND, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
