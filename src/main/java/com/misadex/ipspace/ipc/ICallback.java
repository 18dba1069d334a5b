/*
 * Carries the two result callbacks of a data-process request across Binder. The requesting process
 * extends Stub and sends it as a binder with its request; IProcessDataService's Stub wraps that
 * binder with asInterface, and the Proxy it gets writes the arguments into a Parcel in a fixed
 * order and sends them one-way. Stub.onTransact reads them back in the same order and calls
 * onSuccess or onError on the requester's object. Because both calls are one-way, the sender
 * neither waits for the callback to run nor hears of its errors.
 */
package com.misadex.ipspace.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (the AIDL-generated shape) through which the data process answers a request:
 * onSuccess with status 0 for the final result and 1 for an intermediate one, onError otherwise.
 */
public interface ICallback extends IInterface {
    /**
     * Written first by each Proxy call and checked by enforceInterface in onTransact; both ends
     * must use the same string or the transaction is rejected.
     */
    String DESCRIPTOR = "com.misadex.ipspace.ipc.ICallback";

    void onSuccess(String requestId, int status, String resultJson, Bundle bundle) throws RemoteException;

    void onError(String requestId, int code, String msg, String remoteStackTrace) throws RemoteException;

    public static abstract class Stub extends Binder implements ICallback {
        /**
         * These codes are the wire names of the methods, so Proxy and Stub must agree; renumbering
         * one breaks calls between processes built with different values.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder living in this process yields the object itself, so calls skip parceling; a
         * remote binder yields a Proxy, and null stays null.
         */
        public static ICallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICallback) {
                return (ICallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's query for which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    String requestId = data.readString();
                    int status = data.readInt();
                    String json = data.readString();
                    // The int before the bundle is a presence flag written by Proxy.onSuccess: 0
                    // means null, 1 means a parceled Bundle follows.
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    // Nothing goes into reply: the Proxy sends this with FLAG_ONEWAY and a null
                    // reply Parcel.
                    onSuccess(requestId, status, json, bundle);
                    return true;
                }
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the reads follow the write order:
                    // request id, code, message, stack trace.
                    onError(data.readString(), data.readInt(), data.readString(), data.readString());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSuccess(String requestId, int status, String resultJson, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(requestId);
                    data.writeInt(status);
                    data.writeString(resultJson);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY lets transact return without waiting for the other side to run
                    // onSuccess, which is why no reply Parcel is passed.
                    remote.transact(TRANSACTION_onSuccess, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the Parcel goes back to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public void onError(String requestId, int code, String msg, String remoteStackTrace) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(requestId);
                    data.writeInt(code);
                    data.writeString(msg);
                    data.writeString(remoteStackTrace);
                    remote.transact(TRANSACTION_onError, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
