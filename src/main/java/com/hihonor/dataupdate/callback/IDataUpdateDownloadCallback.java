/*
 * Carries download events across processes through Binder. A caller gets an object from
 * Stub.asInterface: the local Stub itself in the same process, otherwise a Proxy around the remote
 * binder. Each Proxy method writes the interface token and its arguments into a Parcel, then
 * transacts under a fixed code. The Stub's onTransact checks the token, reads the arguments back
 * in the same order and calls its own implementation. It then writes a reply that the Proxy reads.
 */
package com.hihonor.dataupdate.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface that carries a download's progress and end from the update service. The Stub
 * is the receiving side and the Proxy is the sending side.
 */
public interface IDataUpdateDownloadCallback extends IInterface {
    /**
     * The Proxy writes this string as the interface token and the Stub checks it with
     * enforceInterface, so both sides must use the same string or calls are rejected.
     */
    public static final String DESCRIPTOR = "com.hihonor.dataupdate.callback.IDataUpdateDownloadCallback";

    public void onDownloadProgress(int percent) throws RemoteException;

    public void onSpaceNotEnough(long packageNeedSpaceSize, long remainSpaceSize) throws RemoteException;

    public void downloadResult(boolean isSuccess, int retCode, String errorMsg) throws RemoteException;

    /**
     * The only method with a result, returned through the reply parcel.
     */
    public int getVersion() throws RemoteException;

    /**
     * No-op implementation: it has no binder, reports version 0 and ignores events.
     */
    public static class Default implements IDataUpdateDownloadCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onDownloadProgress(int percent) throws RemoteException {
        }

        public void onSpaceNotEnough(long packageNeedSpaceSize, long remainSpaceSize) throws RemoteException {
        }

        public void downloadResult(boolean isSuccess, int retCode, String errorMsg) throws RemoteException {
        }

        public int getVersion() throws RemoteException {
            return 0;
        }
    }

    public static abstract class Stub extends Binder implements IDataUpdateDownloadCallback {
        /**
         * These codes are the wire contract: the Proxy sends and onTransact dispatches on the same
         * numbers, so changing one side alone calls the wrong method.
         */
        static final int TRANSACTION_getVersion = 1;
        static final int TRANSACTION_onDownloadProgress = 2;
        static final int TRANSACTION_onSpaceNotEnough = 3;
        static final int TRANSACTION_downloadResult = 4;

        private static class Proxy implements IDataUpdateDownloadCallback {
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
                // Both parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous: it blocks until the remote onTransact has
                    // filled the reply.
                    this.mRemote.transact(TRANSACTION_getVersion, _data, _reply, 0);
                    // Rethrows an exception written by the remote side; on success the Stub wrote
                    // writeNoException before the int, so the int is read next.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onDownloadProgress(int percent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(percent);
                    this.mRemote.transact(TRANSACTION_onDownloadProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onSpaceNotEnough(long packageNeedSpaceSize, long remainSpaceSize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(packageNeedSpaceSize);
                    _data.writeLong(remainSpaceSize);
                    this.mRemote.transact(TRANSACTION_onSpaceNotEnough, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void downloadResult(boolean isSuccess, int retCode, String errorMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean travels as an int and the Stub reads it back with != 0. The
                    // order here (flag, code, message) must match the reads in onTransact.
                    _data.writeInt(isSuccess ? 1 : 0);
                    _data.writeInt(retCode);
                    _data.writeString(errorMsg);
                    this.mRemote.transact(TRANSACTION_downloadResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface finds
            // it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataUpdateDownloadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local match skips parceling entirely; otherwise calls go through a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDataUpdateDownloadCallback) {
                return (IDataUpdateDownloadCallback) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The range 1 to 16777215 is FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION.
            // INTERFACE_TRANSACTION falls outside it and is answered without a token check.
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
                case TRANSACTION_onDownloadProgress:
                    onDownloadProgress(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSpaceNotEnough:
                    // Java evaluates arguments left to right, so the first readLong is the needed
                    // size, matching the Proxy's write order.
                    onSpaceNotEnough(data.readLong(), data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_downloadResult:
                    downloadResult(data.readInt() != 0, data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder.onTransact, which handles system codes and
                    // otherwise returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
