// Stand-in for the quick-game engine's client callback AIDL interface (com.hihonor.gameengine.sdk.aidl,
// served by no registry): the engine answers a request's JSON with a code and a JSON or Bundle result
// (Binder Stub and Proxy written out as AIDL would generate them; the transaction numbers are this
// file's order). The game engine app itself is not on this host.
package com.hihonor.gameengine.sdk.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGameClient extends IInterface {
    void callback(String requestJson, int responseCode, String responseJson) throws RemoteException;

    void callbacks(String requestJson, int responseCode, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IGameClient {
        private static final String DESCRIPTOR = "com.hihonor.gameengine.sdk.aidl.IGameClient";
        static final int TRANSACTION_CALLBACK = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_CALLBACKS = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IGameClient) {
                return (IGameClient) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_CALLBACK:
                    data.enforceInterface(DESCRIPTOR);
                    callback(data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_CALLBACKS:
                    data.enforceInterface(DESCRIPTOR);
                    String requestJson = data.readString();
                    int responseCode = data.readInt();
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    callbacks(requestJson, responseCode, bundle);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IGameClient {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void callback(String requestJson, int responseCode, String responseJson) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(requestJson);
                    data.writeInt(responseCode);
                    data.writeString(responseJson);
                    remote.transact(TRANSACTION_CALLBACK, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void callbacks(String requestJson, int responseCode, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(requestJson);
                    data.writeInt(responseCode);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_CALLBACKS, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
