/*
 * Lets the update service hand a list of version change logs to an app across processes. A caller
 * wraps a received binder with Stub.asInterface, which returns the in-process object when the
 * binder is local and otherwise a Proxy. The Proxy writes the interface token and the arguments
 * into a Parcel and transacts. The remote Stub.onTransact checks the token, reads the arguments in
 * the same order and calls the implementation. Transaction codes 1 and 2 tie each Proxy method to
 * its onTransact case, so both sides must agree on them.
 */
package com.hihonor.dataupdate.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.dataupdate.param.DataUpdateChangeLogResultInfo;

import java.util.List;

/**
 * Binder interface that carries the change logs of versions from the update service. The Stub is
 * the receiving side and the Proxy is the sending side.
 */
public interface IDataUpdateGetChangeLogCallback extends IInterface {
    /**
     * Every Proxy call writes this as the interface token, onTransact checks it, and asInterface
     * uses it to find a local implementation, so both processes must use the same string.
     */
    public static final String DESCRIPTOR = "com.hihonor.dataupdate.callback.IDataUpdateGetChangeLogCallback";

    public void callback(List<DataUpdateChangeLogResultInfo> changeLogResultInfoList) throws RemoteException;

    public int getVersion() throws RemoteException;

    /**
     * No-op implementation: it has no binder, reports version 0 and ignores results.
     */
    public static class Default implements IDataUpdateGetChangeLogCallback {
        public IBinder asBinder() {
            return null;
        }

        public void callback(List<DataUpdateChangeLogResultInfo> changeLogResultInfoList) throws RemoteException {
        }

        public int getVersion() throws RemoteException {
            return 0;
        }
    }

    public static abstract class Stub extends Binder implements IDataUpdateGetChangeLogCallback {
        /**
         * A Proxy sends these codes and onTransact dispatches on them; both lie in the range where
         * onTransact requires the interface token.
         */
        static final int TRANSACTION_getVersion = 1;
        static final int TRANSACTION_callback = 2;

        private static class Proxy implements IDataUpdateGetChangeLogCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public int getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous, so the reply holds the remote result;
                    // readException rethrows any exception the remote side wrote before the int is
                    // read.
                    this.mRemote.transact(TRANSACTION_getVersion, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void callback(List<DataUpdateChangeLogResultInfo> changeLogResultInfoList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The receiving Stub rebuilds the list with createTypedArrayList and
                    // DataUpdateChangeLogResultInfo.CREATOR, so each element's writeToParcel and
                    // Parcel constructor must keep their fields in the same order.
                    _data.writeTypedList(changeLogResultInfoList);
                    this.mRemote.transact(TRANSACTION_callback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataUpdateGetChangeLogCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDataUpdateGetChangeLogCallback) {
                return (IDataUpdateGetChangeLogCallback) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 are the user call range, so only those must carry the interface
            // token; INTERFACE_TRANSACTION falls outside it and is answered without a token check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getVersion:
                    int _result = getVersion();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_callback:
                    // A null list written by the Proxy is read back as null here, so callback
                    // implementations can receive null rather than an empty list.
                    callback(data.createTypedArrayList(DataUpdateChangeLogResultInfo.CREATOR));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
