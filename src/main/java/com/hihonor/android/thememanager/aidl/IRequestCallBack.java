/*
 * Defines the Binder callback through which a request's outcome comes back. Proxy sends the
 * request type and the result code. Stub.onTransact creates a fresh empty Intent, lets the
 * implementation fill it, and writes it into the reply. Proxy then copies it into the caller's
 * Intent. So the Intent travels only in the reply, as an out-parameter, never in the call itself.
 */
package com.hihonor.android.thememanager.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IRequestCallBack extends IInterface {
    String DESCRIPTOR = "com.hihonor.android.thememanager.aidl.IRequestCallBack";

    void onRequestResult(int requestType, int resultCode, Intent result) throws RemoteException;

    public static abstract class Stub extends Binder implements IRequestCallBack {
        /**
         * The same literal 1 is used in Proxy and onTransact and must match this value.
         */
        static final int TRANSACTION_onRequestResult = 1;

        private static class Proxy implements IRequestCallBack {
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

            public void onRequestResult(int requestType, int resultCode, Intent result) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Only the two ints are written. The content of result is not sent to the
                    // receiver.
                    parcel.writeInt(requestType);
                    parcel.writeInt(resultCode);
                    // The call is synchronous (flags 0), because the reply carries the Intent
                    // back.
                    this.mRemote.transact(1, parcel, parcel2, 0);
                    parcel2.readException();
                    // A flag of 1 means the Stub wrote an Intent. Its fields are read into the
                    // caller-supplied object, so result must be non-null, or readFromParcel throws
                    // NullPointerException.
                    if (parcel2.readInt() != 0) {
                        result.readFromParcel(parcel2);
                    }
                } finally {
                    // Recycled in finally, so both parcels return to the pool even if the remote
                    // call throws.
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public static IRequestCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IRequestCallBack)) ? new Proxy(binder) : (IRequestCallBack) queryLocalInterface;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Rejects a transaction whose interface token is not DESCRIPTOR before reading any
            // argument.
            if (code >= 1 && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // The ints are read in the order Proxy wrote them: request type, then result code.
                int requestType = data.readInt();
                int resultCode = data.readInt();
                // The Intent is always new, so the reply always carries a non-null Intent with
                // flag 1, and the implementation sees none of the caller's data.
                Intent result = new Intent();
                onRequestResult(requestType, resultCode, result);
                reply.writeNoException();
                // Written after writeNoException, to match Proxy, which calls readException before
                // reading the flag and the Intent.
                _Parcel.writeIntentValue(reply, result);
                return true;
            }
        }
    }

    public static class Default implements IRequestCallBack {
        public IBinder asBinder() {
            return null;
        }

        public void onRequestResult(int requestType, int resultCode, Intent result) throws RemoteException {
        }
    }

    class _Parcel {
        static void writeIntentValue(Parcel _aidl_parcel, Intent _aidl_value) {
            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, because the Intent is written as
            // a result into the reply.
            writeTypedObject(_aidl_parcel, _aidl_value, 1);
        }

        private static <T> T readTypedObject(Parcel _aidl_parcel, Parcelable.Creator<T> _aidl_creator) {
            if (_aidl_parcel.readInt() != 0) {
                return _aidl_creator.createFromParcel(_aidl_parcel);
            }
            return null;
        }

        /**
         * Writes a presence int, 1 followed by the fields or a lone 0 for null, which
         * readTypedObject mirrors.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel _aidl_parcel, T _aidl_value, int _aidl_parcelableFlags) {
            if (_aidl_value != null) {
                _aidl_parcel.writeInt(1);
                _aidl_value.writeToParcel(_aidl_parcel, _aidl_parcelableFlags);
                return;
            }
            _aidl_parcel.writeInt(0);
        }
    }
}
