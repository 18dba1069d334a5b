/*
 * Defines the Binder contract for asking a health data service for today's data, either by a
 * request object or by an array of types, and for a service info string. Proxy writes the
 * interface token and the arguments into a Parcel and sends them with a numeric code: 1 for types,
 * 2 for a request, 3 for info. Stub.onTransact reads the arguments back in the same order and
 * calls the subclass's implementation. The data calls return nothing in the reply, so their
 * results reach the client only through the HealthDataTodayCallback binder; only the info call
 * returns a value.
 */
package com.health.provider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHealthDataService extends IInterface {
    void getTodayData(HealthDataTypeRequest request, HealthDataTodayCallback callback) throws RemoteException;

    void getTodayDataByTypes(int[] types, HealthDataTodayCallback callback) throws RemoteException;

    String getServiceInfo() throws RemoteException;

    public static abstract class Stub extends Binder implements IHealthDataService {
        public static final int NO_OP = 0;

        /**
         * The client side of the service: each call marshals its arguments as onTransact reads
         * them.
         */
        public static class Proxy implements IHealthDataService {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // com.health.provider.IHealthDataService
            public void getTodayData(HealthDataTypeRequest request, HealthDataTodayCallback callback) throws RemoteException {
                // Both parcels are recycled in the finally block, so they go back to the pool even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.health.provider.IHealthDataService");
                    // A zero int stands for a null request, as onTransact reads it.
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The callback travels as a binder so the service can call back into this
                    // process; a null callback is sent as a null binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 2 selects the request branch of onTransact, and flags of 0 make the
                    // call wait for the service's reply.
                    this.remote.transact(2, data, reply, 0);
                    // Rethrows an exception that the service wrote into the reply; a normal reply
                    // holds only the no-exception header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.health.provider.IHealthDataService
            public void getTodayDataByTypes(int[] types, HealthDataTodayCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.health.provider.IHealthDataService");
                    // writeIntArray stores the length ahead of the elements, and createIntArray on
                    // the service side relies on that layout.
                    data.writeIntArray(types);
                    data.writeStrongBinder(callback.asBinder());
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int i = Stub.NO_OP;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.health.provider.IHealthDataService
            public String getServiceInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.health.provider.IHealthDataService");
                    if (!this.remote.transact(3, data, reply, 0)) {
                        int i = Stub.NO_OP;
                    }
                    reply.readException();
                    // The string is read after the exception header because onTransact writes
                    // writeNoException before the info.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }
        }

        public Stub() {
            attachInterface(this, "com.health.provider.IHealthDataService");
        }

        /** The local service when the binder is in this process, else a Proxy over it; null for null. */
        public static IHealthDataService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface local = iBinder.queryLocalInterface("com.health.provider.IHealthDataService");
            return local instanceof IHealthDataService ? (IHealthDataService) local : new Proxy(iBinder);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 1598968902) {
                            // Codes not handled here fall through to Binder's default handling.
                            return super.onTransact(code, data, reply, flags);
                        }
                        reply.writeString("com.health.provider.IHealthDataService");
                        return true;
                    }
                    data.enforceInterface("com.health.provider.IHealthDataService");
                    // Unlike the data calls, this runs the implementation and sends its return
                    // value back in the same reply.
                    String serviceInfo = getServiceInfo();
                    reply.writeNoException();
                    reply.writeString(serviceInfo);
                    return true;
                }
                data.enforceInterface("com.health.provider.IHealthDataService");
                // Reads the arguments in the order Proxy.getTodayData wrote them: the presence
                // flag, the request if the flag is non-zero, then the callback binder. The binder
                // is turned back into a HealthDataTodayCallback, which is a Proxy when it comes
                // from another process.
                getTodayData(data.readInt() != 0 ? HealthDataTypeRequest.CREATOR.createFromParcel(data) : null, HealthDataTodayCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            data.enforceInterface("com.health.provider.IHealthDataService");
            // The type array is read before the callback binder, matching the write order in
            // Proxy.getTodayDataByTypes.
            getTodayDataByTypes(data.createIntArray(), HealthDataTodayCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
    }
}
