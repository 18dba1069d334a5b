/*
 * Binder interface through which a client asks for a version number and a theme mode, each as an
 * int. Stub is the service side. asInterface hands back the local object when the binder lives in
 * this process; otherwise it wraps the binder in RemoteThemeServiceProxy, which marshals each call
 * as a numbered transaction that Stub.onTransact decodes. Both sides must keep the same codes, 1
 * for getVersionInfo and 2 for getThemeMode, and the same descriptor token.
 */
package com.hihonor.aod.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * trans service interface for aod
 */
public interface IRemoteThemeService extends IInterface {
    String DESCRIPTOR = "com.hihonor.aod.service.IRemoteThemeService";

    abstract class Stub extends Binder implements IRemoteThemeService {

        private static final class RemoteThemeServiceProxy implements IRemoteThemeService {
            private IBinder remote;

            RemoteThemeServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public int getVersionInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first so the stub's enforceInterface accepts the call,
                    // and flags 0 makes transact wait for the reply.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the service side wrote, before the int is read; the
                    // finally block recycles both parcels on every path.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getThemeMode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it for callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteThemeService asInterface(IBinder iBinder) {
            IInterface localInterface;
            if (iBinder == null) {
                return null;
            }
            localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local object that does not implement this interface is also wrapped in a proxy
            // rather than cast.
            return (localInterface == null || !(localInterface instanceof IRemoteThemeService))
                ? new RemoteThemeServiceProxy(iBinder)
                : (IRemoteThemeService) localInterface;
        }

        @Override
        public abstract int getThemeMode() throws RemoteException;

        @Override
        public abstract int getVersionInfo() throws RemoteException;

        @Override
        public boolean onTransact(
            int messageCode, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 are the user call range, FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION, and must carry the interface token; enforceInterface throws
            // SecurityException on a mismatch.
            if (messageCode >= 1 && messageCode <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            // 1598968902 is IBinder.INTERFACE_TRANSACTION, answered with the descriptor string,
            // while unknown codes fall through to Binder.onTransact.
            if (messageCode != 1598968902) {
                int versionInfo;
                int themeMode;
                switch (messageCode) {
                    case 1:
                        versionInfo = getVersionInfo();
                        reply.writeNoException();
                        reply.writeInt(versionInfo);
                        return true;
                    case 2:
                        themeMode = getThemeMode();
                        reply.writeNoException();
                        reply.writeInt(themeMode);
                        return true;
                    default:
                        return super.onTransact(messageCode, data, reply, flags);
                }
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }
    }

    int getThemeMode() throws RemoteException;

    int getVersionInfo() throws RemoteException;
}
