/*
 * Defines a one-method Binder interface for asking a service to switch theme. Proxy marshals the
 * call on the client side, and Stub.onTransact unmarshals it on the service side. The arguments
 * must cross in one fixed order: the interface token, the Intent with a presence int, the request
 * code, then the callback binder. Stub.asInterface returns the in-process object when the binder
 * lives locally and wraps it in a Proxy otherwise. Default does nothing.
 */
package com.hihonor.android.thememanager.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IApplyTheme extends IInterface {
    String DESCRIPTOR = "com.hihonor.android.thememanager.aidl.IApplyTheme";

    void requestSwitchTheme(Intent intent, int requestCode, IRequestCallBack callback) throws RemoteException;

    public static abstract class Stub extends Binder implements IApplyTheme {
        /**
         * Proxy and onTransact use the literal 1, so this value must stay equal to it.
         */
        static final int TRANSACTION_requestSwitchTheme = 1;

        private static class Proxy implements IApplyTheme {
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

            public void requestSwitchTheme(Intent intent, int requestCode, IRequestCallBack callBack) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Writes 0 for a null Intent, or 1 followed by the Intent's fields.
                    _Parcel.writeIntentValue(parcel, intent);
                    parcel.writeInt(requestCode);
                    parcel.writeStrongInterface(callBack);
                    // Flags 0 makes the call synchronous: it blocks until the service's onTransact
                    // returns and has filled parcel2.
                    this.mRemote.transact(1, parcel, parcel2, 0);
                    // If the service wrote an exception into the reply, this rethrows it here;
                    // after writeNoException it only reads past the header.
                    parcel2.readException();
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // transact or readException throws.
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

        public static IApplyTheme asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A local object of the right type is used directly, with no parceling; any other
            // binder is wrapped in a Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IApplyTheme)) ? new Proxy(binder) : (IApplyTheme) queryLocalInterface;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // User codes are checked against DESCRIPTOR before any argument is read, so a caller
            // sending another interface token gets a SecurityException.
            if (code >= 1 && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Answers the Binder interface query with the descriptor, the value that
            // Proxy.getInterfaceDescriptor reports.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Arguments are read in the order Proxy wrote them. A null callback binder yields
                // a null callback, because asInterface returns null for it.
                requestSwitchTheme((Intent) _Parcel.readTypedValue(data, Intent.CREATOR), data.readInt(), com.hihonor.android.thememanager.aidl.IRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
        }
    }

    public static class Default implements IApplyTheme {
        public IBinder asBinder() {
            return null;
        }

        public void requestSwitchTheme(Intent intent, int requestCode, IRequestCallBack callBack) throws RemoteException {
        }
    }

    class _Parcel {
        static Object readTypedValue(Parcel _aidl_parcel, Parcelable.Creator _aidl_creator) {
            return readTypedObject(_aidl_parcel, _aidl_creator);
        }

        static void writeIntentValue(Parcel _aidl_parcel, Intent _aidl_value) {
            writeTypedObject(_aidl_parcel, _aidl_value, 0);
        }

        private static <T> T readTypedObject(Parcel _aidl_parcel, Parcelable.Creator<T> _aidl_creator) {
            // A leading int of 0 means null. Any other value means the object's fields follow. For
            // example, a null Intent crosses as the single int 0.
            if (_aidl_parcel.readInt() != 0) {
                return _aidl_creator.createFromParcel(_aidl_parcel);
            }
            return null;
        }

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
