/*
 * Defines a Binder callback with two notifications: a result (code 1) and progress (code 2). Proxy
 * sends them, and Stub.onTransact routes each code to the matching method. Both Proxy methods pass
 * FLAG_ONEWAY with no reply parcel, so the sender does not wait for the receiver, and exceptions
 * thrown by the receiver never reach it. The abstract methods are declared at the end of the
 * interface; Default ignores both calls.
 */
package com.hihonor.android.thememanager.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IThemeServerCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.android.thememanager.aidl.IThemeServerCallback";

    public static abstract class Stub extends Binder implements IThemeServerCallback {
        /**
         * These codes must match the literals 1 and 2 that Proxy sends and onTransact tests.
         */
        static final int TRANSACTION_onProgress = 2;
        static final int TRANSACTION_onResult = 1;

        private static class Proxy implements IThemeServerCallback {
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

            public void onResult(String packageName, int resultCode, String resultTitle, String resultIcon) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    parcel.writeString(packageName);
                    parcel.writeInt(resultCode);
                    parcel.writeString(resultTitle);
                    parcel.writeString(resultIcon);
                    // Flag 1 is IBinder.FLAG_ONEWAY. A one-way call has no reply, so null is
                    // passed and only one parcel is obtained.
                    this.mRemote.transact(1, parcel, null, 1);
                } finally {
                    parcel.recycle();
                }
            }

            public void onProgress(String progress, int total) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(progress);
                    obtain.writeInt(total);
                    // Same one-way pattern under code 2. The string goes before the int, the order
                    // onTransact reads them in.
                    this.mRemote.transact(2, obtain, null, 1);
                } finally {
                    // Recycled in finally, so the parcel returns to the pool even if transact
                    // throws.
                    obtain.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public static IThemeServerCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IThemeServerCallback)) ? new Proxy(binder) : (IThemeServerCallback) queryLocalInterface;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Checks the interface token before any argument is read; a mismatch throws
            // SecurityException.
            if (code >= 1 && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == 1) {
                // Reads string, int, string, string in Proxy's write order. No writeNoException
                // follows, because one-way calls have no reply to write.
                onResult(data.readString(), data.readInt(), data.readString(), data.readString());
                return true;
            } else if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            } else {
                onProgress(data.readString(), data.readInt());
                return true;
            }
        }
    }

    public static class Default implements IThemeServerCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onResult(String pkg, int result, String content, String extra) throws RemoteException {
        }

        public void onProgress(String pkg, int progress) throws RemoteException {
        }
    }

    void onProgress(String packageName, int progress) throws RemoteException;

    void onResult(String packageName, int resultCode, String resultTitle, String resultIcon) throws RemoteException;
}
