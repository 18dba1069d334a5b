/*
 * Delivers multi-version search results, a list of DataUpdateNewMultiVersionInfo with an int code,
 * and answers a version query across processes through Binder. A holder of an IBinder calls
 * Stub.asInterface, which yields the same-process implementation or a Proxy that marshals each
 * call. On the receiving end Stub.onTransact unpacks the parcel in the order the Proxy packed it
 * and invokes the implementing object. Transaction 1 maps to getVersion and 2 to onSearchResult.
 */
package com.hihonor.dataupdate.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.hihonor.dataupdate.param.DataUpdateNewMultiVersionInfo;

import java.util.List;

public interface IDataUpdateSearchMultiCallback extends IInterface {
    /**
     * Must match on sender and receiver: it is written first by Proxy and checked by
     * enforceInterface, which throws on a mismatch.
     */
    public static final String DESCRIPTOR = "com.hihonor.dataupdate.callback.IDataUpdateSearchMultiCallback";

    public void onSearchResult(List<DataUpdateNewMultiVersionInfo> infoList, int code) throws RemoteException;
    public int getVersion() throws RemoteException;

    /**
     * Fallback whose methods do nothing: version 0, results discarded, and a null binder, so it is
     * never transmitted itself.
     */
    public static class Default implements IDataUpdateSearchMultiCallback {
        public IBinder asBinder() {
            return null;
        }

        public int getVersion() throws RemoteException {
            return 0;
        }

        public void onSearchResult(List<DataUpdateNewMultiVersionInfo> infoList, int code) throws RemoteException {
        }
    }

    public static abstract class Stub extends Binder implements IDataUpdateSearchMultiCallback {
        static final int TRANSACTION_getVersion = 1;
        static final int TRANSACTION_onSearchResult = 2;

        /**
         * Used when the binder belongs to another process; flags 0 make each transact synchronous,
         * so calls wait for the remote onTransact to finish.
         */
        private static class Proxy implements IDataUpdateSearchMultiCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public int getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Literal 1 equals TRANSACTION_getVersion; the reply carries the status first
                    // and then the int.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    int _result2 = _reply.readInt();
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onSearchResult(List<DataUpdateNewMultiVersionInfo> infoList, int code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Writes -1 for a null list, otherwise the count and, per entry, a 1 plus its
                    // fields or a 0 for null; e.g. [a, null] becomes 2, 1, a's fields, 0.
                    _Parcel.writeTypedList(_data, infoList, 0);
                    _data.writeInt(code);
                    this.mRemote.transact(2, _data, _reply, 0);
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

        /**
         * Same-process callers get the implementation directly without marshalling; any other
         * binder is wrapped in a new Proxy.
         */
        public static IDataUpdateSearchMultiCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IDataUpdateSearchMultiCallback)) {
                return new Proxy(obj);
            }
            return (IDataUpdateSearchMultiCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes 1 to 16777215 carry an interface token; the INTERFACE_TRANSACTION query
            // is outside that range and just receives DESCRIPTOR.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == 1) {
                int _result = getVersion();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            } else if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads the list and then the code in the order Proxy wrote them; a list sent as
                // null arrives as null.
                onSearchResult(data.createTypedArrayList(DataUpdateNewMultiVersionInfo.CREATOR),
                        data.readInt());
                reply.writeNoException();
                return true;
            }
        }
    }

    public static class _Parcel {
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            // A non-zero marker means an object follows and is built by the creator; 0 yields
            // null.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeTypedList(Parcel parcel, List<T> list, int flags) {
            if (list == null) {
                parcel.writeInt(-1);
            } else {
                int size = list.size();
                parcel.writeInt(size);
                for (int i = 0; i < size; i++) {
                    writeTypedObject(parcel, list.get(i), flags);
                }
            }
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

}
