/*
 * Delivers an event id with an optional Bundle from the data process to a listener in another
 * process. The listener extends Stub and is sent as a binder through
 * IProcessDataService.registerIpcEventListener, where asInterface wraps it. The data process then
 * calls onEvent on the Proxy, which parcels the arguments and sends them one-way, so the sender
 * never waits for the listener's work.
 */
package com.misadex.ipspace.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (the AIDL-generated shape) through which the data process delivers an event
 * to a listener registered from another process.
 */
public interface IpcEventListener extends IInterface {
    String DESCRIPTOR = "com.misadex.ipspace.ipc.IpcEventListener";

    void onEvent(String eventId, Bundle data) throws RemoteException;

    public static abstract class Stub extends Binder implements IpcEventListener {
        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process this returns the listener object itself, so onEvent runs directly on
         * the calling thread; otherwise a Proxy.
         */
        public static IpcEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IpcEventListener) {
                return (IpcEventListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Only this code and INTERFACE_TRANSACTION are handled here; any other code goes to
            // Binder's default handling.
            if (code == TRANSACTION_onEvent) {
                data.enforceInterface(DESCRIPTOR);
                String eventId = data.readString();
                // A 0 flag means the Proxy sent no bundle, so onEvent can get null data; 1 means a
                // Bundle follows.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onEvent(eventId, bundle);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IpcEventListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onEvent(String eventId, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(eventId);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // One-way with a null reply: transact returns before the listener runs, and
                    // the listener's errors do not come back to the sender.
                    remote.transact(TRANSACTION_onEvent, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
