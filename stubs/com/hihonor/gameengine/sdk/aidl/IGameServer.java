// Stand-in for the quick-game engine's server AIDL interface (com.hihonor.gameengine.sdk.aidl, served by
// no registry): the binder interface the mini-game SDK binds to register its client and send request
// JSON (Binder Stub and Proxy written out as AIDL would generate them; the transaction numbers are
// this file's order). The game engine app itself is not on this host.
package com.hihonor.gameengine.sdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGameServer extends IInterface {
    void registerClient(String clientKey, IGameClient client, int sdkVersion) throws RemoteException;

    void execute(String clientKey, String requestJson) throws RemoteException;

    abstract class Stub extends Binder implements IGameServer {
        private static final String DESCRIPTOR = "com.hihonor.gameengine.sdk.aidl.IGameServer";
        static final int TRANSACTION_REGISTER_CLIENT = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_EXECUTE = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IGameServer) {
                return (IGameServer) local;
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
                case TRANSACTION_REGISTER_CLIENT:
                    data.enforceInterface(DESCRIPTOR);
                    registerClient(data.readString(), IGameClient.Stub.asInterface(data.readStrongBinder()),
                            data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_EXECUTE:
                    data.enforceInterface(DESCRIPTOR);
                    execute(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IGameServer {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerClient(String clientKey, IGameClient client, int sdkVersion) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(clientKey);
                    data.writeStrongBinder(client == null ? null : client.asBinder());
                    data.writeInt(sdkVersion);
                    remote.transact(TRANSACTION_REGISTER_CLIENT, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void execute(String clientKey, String requestJson) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(clientKey);
                    data.writeString(requestJson);
                    remote.transact(TRANSACTION_EXECUTE, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
