/*
 * Binder contract with one call, setDarkThemeMode, which sends an int night mode and returns
 * nothing. A caller turns an IBinder into this interface through Stub.asInterface and gets either
 * the local Stub or a Proxy2. The proxy writes the interface token and the int into a Parcel and
 * sends transaction 1. Stub.onTransact checks the token, reads the int, calls the implementation
 * and writes a no-exception reply for the proxy to read.
 */
package com.hihonor.android.hnaps;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IApsService extends IInterface {

    abstract class Stub extends Binder implements IApsService {

        /**
         * Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this object
         * directly.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a same-process Stub is returned as is, so nothing is
         * parceled.
         */
        public static IApsService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IApsService) {
                return (IApsService) iin;
            }
            // Any other binder is wrapped in a proxy that parcels each call.
            return new Proxy2(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Every call transaction must carry this interface's token
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Must match the code Proxy2 sends, with the int read in the order it was written.
                case 1:
                    int nightMode;
                    nightMode = data.readInt();
                    this.setDarkThemeMode(nightMode);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy2 implements IApsService {

            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void setDarkThemeMode(int nightMode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, or enforceInterface in onTransact rejects the
                    // parcel.
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(nightMode);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    String DESCRIPTOR = "com.hihonor.android.hnaps.IApsService";

    void setDarkThemeMode(int nightMode) throws RemoteException;
}
