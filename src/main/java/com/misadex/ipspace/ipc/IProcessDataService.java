/*
 * Carries the data process's service calls across Binder. A Proxy in the calling process writes
 * each method's arguments into a Parcel, sends a blocking transaction and checks the reply for a
 * remote exception; the Stub in the service process checks the token, reads the arguments in the
 * same order and calls the implementation. Listeners and request callbacks travel as binders, so
 * the service can later call back into the caller through IpcEventListener and ICallback. Each
 * call here waits for a reply, but only requestSync gets data in it; the others get just the
 * no-exception marker.
 */
package com.misadex.ipspace.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (the AIDL-generated shape) of the data process's ProcessDataService: events,
 * event listeners and requests to the actors, answered through an ICallback or, for requestSync,
 * directly.
 */
public interface IProcessDataService extends IInterface {
    /**
     * Written by Proxy.start at the head of every request and checked once by enforceInterface in
     * onTransact.
     */
    String DESCRIPTOR = "com.misadex.ipspace.ipc.IProcessDataService";

    void notifyEvent(String eventId, Bundle data) throws RemoteException;

    void registerIpcEventListener(String eventId, int remoteHashCode, IpcEventListener listener) throws RemoteException;

    void unregisterIpcEventListener(String eventId, int remoteHashCode) throws RemoteException;

    void request(String requestId, int actorId, int actionId, String jsonData, ICallback callback) throws RemoteException;

    void requestWithBundle(String requestId, int actorId, int actionId, Bundle data, ICallback callback) throws RemoteException;

    String requestSync(int actorId, int actionId, String jsonData) throws RemoteException;

    public static abstract class Stub extends Binder implements IProcessDataService {
        /**
         * The codes run without gaps in method order, and onTransact's range check takes
         * notifyEvent as the lowest and requestSync as the highest, so a code beyond requestSync
         * is not dispatched unless that check changes too.
         */
        static final int TRANSACTION_notifyEvent = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerIpcEventListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterIpcEventListener = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_request = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_requestWithBundle = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_requestSync = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the service's own process this returns the service object, so calls run directly
         * without parceling; a remote binder gets a Proxy and null stays null.
         */
        public static IProcessDataService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IProcessDataService) {
                return (IProcessDataService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads the presence flag written by Proxy.writeBundle: 0 gives null, 1 means a Bundle
         * follows.
         */
        private static Bundle readBundle(Parcel data) {
            return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the six known ones go to Binder's default handling before the token
            // check; for unknown codes it returns false.
            if (code < TRANSACTION_notifyEvent || code > TRANSACTION_requestSync) {
                return super.onTransact(code, data, reply, flags);
            }
            // The token is checked once for all six methods, so the cases below start straight at
            // their first argument.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_notifyEvent: {
                    String eventId = data.readString();
                    notifyEvent(eventId, readBundle(data));
                    break;
                }
                case TRANSACTION_registerIpcEventListener: {
                    String eventId = data.readString();
                    // unregisterIpcEventListener carries only the event id and this int, so the
                    // same value must be passed there to name this listener again.
                    int hash = data.readInt();
                    // The listener binder is wrapped by asInterface: a caller in this process gets
                    // its own object back, and one in another process gets a Proxy whose onEvent
                    // is one-way.
                    registerIpcEventListener(eventId, hash, IpcEventListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_unregisterIpcEventListener: {
                    String eventId = data.readString();
                    unregisterIpcEventListener(eventId, data.readInt());
                    break;
                }
                case TRANSACTION_request: {
                    String requestId = data.readString();
                    int actorId = data.readInt();
                    int actionId = data.readInt();
                    String json = data.readString();
                    // The callback binder comes last, as Proxy.request writes it after the JSON; a
                    // null binder becomes a null callback.
                    request(requestId, actorId, actionId, json, ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_requestWithBundle: {
                    String requestId = data.readString();
                    int actorId = data.readInt();
                    int actionId = data.readInt();
                    Bundle bundle = readBundle(data);
                    requestWithBundle(requestId, actorId, actionId, bundle, ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                // Only requestSync reaches here, since the range check lets in nothing above its
                // code; it writes the result after the marker and returns early instead of
                // breaking.
                default: {
                    int actorId = data.readInt();
                    int actionId = data.readInt();
                    String result = requestSync(actorId, actionId, data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            // Shared end of the void methods: an empty reply holding only the marker that
            // readException in Proxy.call checks.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IProcessDataService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * The int flag lets the Stub tell a null bundle from an empty one: 0 for null, 1
             * followed by the Bundle's parcel.
             */
            private static void writeBundle(Parcel data, Bundle bundle) {
                if (bundle != null) {
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            /**
             * Sends a blocking transaction and hands back the reply for the caller to read and
             * recycle; readException rethrows any exception the service wrote. The data Parcel is
             * recycled in every case, the reply only on failure, since on success the caller owns
             * it.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void notifyEvent(String eventId, Bundle bundle) throws RemoteException {
                Parcel data = start();
                data.writeString(eventId);
                writeBundle(data, bundle);
                // The reply holds only the exception marker, so it is recycled as soon as call
                // returns.
                call(TRANSACTION_notifyEvent, data).recycle();
            }

            @Override
            public void registerIpcEventListener(String eventId, int remoteHashCode, IpcEventListener listener) throws RemoteException {
                Parcel data = start();
                data.writeString(eventId);
                data.writeInt(remoteHashCode);
                // The binder goes over rather than the object, so the service can call onEvent
                // back across processes; a null listener is sent as a null binder.
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(TRANSACTION_registerIpcEventListener, data).recycle();
            }

            @Override
            public void unregisterIpcEventListener(String eventId, int remoteHashCode) throws RemoteException {
                Parcel data = start();
                data.writeString(eventId);
                data.writeInt(remoteHashCode);
                call(TRANSACTION_unregisterIpcEventListener, data).recycle();
            }

            @Override
            public void request(String requestId, int actorId, int actionId, String jsonData, ICallback callback) throws RemoteException {
                Parcel data = start();
                data.writeString(requestId);
                data.writeInt(actorId);
                data.writeInt(actionId);
                data.writeString(jsonData);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_request, data).recycle();
            }

            @Override
            public void requestWithBundle(String requestId, int actorId, int actionId, Bundle bundle, ICallback callback) throws RemoteException {
                Parcel data = start();
                data.writeString(requestId);
                data.writeInt(actorId);
                data.writeInt(actionId);
                writeBundle(data, bundle);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_requestWithBundle, data).recycle();
            }

            @Override
            public String requestSync(int actorId, int actionId, String jsonData) throws RemoteException {
                Parcel data = start();
                data.writeInt(actorId);
                data.writeInt(actionId);
                data.writeString(jsonData);
                // Here the reply carries the result string, read after call's readException and
                // recycled in finally even if reading throws.
                Parcel reply = call(TRANSACTION_requestSync, data);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
