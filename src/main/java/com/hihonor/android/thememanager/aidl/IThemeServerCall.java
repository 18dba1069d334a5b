/*
 * Defines a generic Binder call that carries two strings and an optional Bundle and returns an
 * optional Bundle. Proxy marshals the call; Stub.onTransact reads the arguments back in the same
 * order and writes the result with a presence flag. Default and Proxy bracket their bodies with
 * NBSRunnableInstrumentation pre and post hooks; in Proxy the post hook sits in finally, so it
 * runs even when the transaction throws. asInterface returns the local object in-process and a
 * Proxy otherwise.
 */
package com.hihonor.android.thememanager.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public interface IThemeServerCall extends IInterface {
    String DESCRIPTOR = "com.hihonor.android.thememanager.aidl.IThemeServerCall";

    Bundle call(String name, String action, Bundle bundle) throws RemoteException;

    @NBSInstrumented
    public static class Default implements IThemeServerCall {
        public IBinder asBinder() {
            return null;
        }

        /**
         * Returns null without any transaction; the hooks still run as a pre/post pair.
         */
        public Bundle call(String action, String method, Bundle extras) throws RemoteException {
            NBSRunnableInstrumentation.preRunMethod(this);
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IThemeServerCall {
        /**
         * Proxy and onTransact hard-code 1, which must stay equal to this value.
         */
        static final int TRANSACTION_call = 1;

        @NBSInstrumented
        private static class Proxy implements IThemeServerCall {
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

            public Bundle call(String action, String method, Bundle extras) throws RemoteException {
                NBSRunnableInstrumentation.preRunMethod(this);
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The two strings go in positional order; the receiver assigns them by order
                    // alone, not by parameter name.
                    parcel.writeString(action);
                    parcel.writeString(method);
                    // Flags 0 for an argument. A null extras crosses as the single int 0 and
                    // arrives as null.
                    _Parcel.writeBundleValue(parcel, extras, 0);
                    // Synchronous call: it blocks until the service writes the Bundle result into
                    // parcel2.
                    this.mRemote.transact(1, parcel, parcel2, 0);
                    // Rethrows any exception the service wrote into the reply before the result is
                    // read.
                    parcel2.readException();
                    // May be null: the Stub writes 0 when its implementation returns null, and
                    // readTypedObject maps that 0 back to null.
                    Bundle bundle = (Bundle) _Parcel.readTypedValue(parcel2, Bundle.CREATOR);
                    return bundle;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                    // Runs after the parcels are recycled, even when transact or readException
                    // throws, so every pre hook gets a matching post hook.
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public static IThemeServerCall asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IThemeServerCall)) ? new Proxy(binder) : (IThemeServerCall) queryLocalInterface;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Reading stops with a SecurityException if the interface token differs from
            // DESCRIPTOR.
            if (code >= 1 && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Java evaluates the arguments left to right, so the two readString calls consume
                // the strings in the order Proxy wrote them.
                Bundle _result = call(data.readString(), data.readString(), (Bundle) _Parcel.readTypedValue(data, Bundle.CREATOR));
                reply.writeNoException();
                // Flag 1 marks the Bundle as a return value. A null result writes just 0, so Proxy
                // returns null.
                _Parcel.writeBundleValue(reply, _result, 1);
                return true;
            }
        }
    }

    class _Parcel {
        static Object readTypedValue(Parcel _aidl_parcel, Parcelable.Creator _aidl_creator) {
            return readTypedObject(_aidl_parcel, _aidl_creator);
        }

        static void writeBundleValue(Parcel _aidl_parcel, Bundle _aidl_value, int _aidl_parcelableFlags) {
            writeTypedObject(_aidl_parcel, _aidl_value, _aidl_parcelableFlags);
        }

        private static <T> T readTypedObject(Parcel _aidl_parcel, Parcelable.Creator<T> _aidl_creator) {
            // A presence int of 0 means null; any other value means the Bundle follows and
            // Bundle.CREATOR rebuilds it.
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
