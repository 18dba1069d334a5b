/*
 * Receives the outcome of a today-data request through Binder. Stub.onTransact turns code 1 into
 * an optional Bundle for onSuccess, and code 2 into an error code and message for onFail. A
 * subclass supplies those two methods and is handed to the service as a binder, while asInterface
 * gives callers either the local object or a Proxy.
 */
package com.health.provider;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.fitness.service.DataServiceProxy;

public interface HealthDataTodayCallback extends IInterface {

    public static abstract class Stub extends Binder implements HealthDataTodayCallback {

        public static class Proxy implements HealthDataTodayCallback {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }
        }

        /**
         * Today's data (code 1); the implementation forwards it to its client callback.
         */
        protected abstract void onSuccess(Bundle bundle);

        /**
         * The service's error (code 2).
         */
        protected abstract void onFail(int errorCode, String message);

        /**
         * Registers this object under the descriptor, so queryLocalInterface in asInterface
         * returns it when the binder lives in the same process.
         */
        public Stub() {
            attachInterface(this, "com.health.provider.HealthDataTodayCallback");
        }

        public static HealthDataTodayCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.health.provider.HealthDataTodayCallback");
            // A same-process binder yields the Stub itself, so calls stay direct; any other binder
            // is wrapped in a Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof HealthDataTodayCallback)) ? new Proxy(iBinder) : (HealthDataTodayCallback) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    // The descriptor-query code is answered with the interface name alone, without
                    // checking a token.
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("com.health.provider.HealthDataTodayCallback");
                    return true;
                }
                // enforceInterface makes the call fail when the sender's token does not match this
                // descriptor.
                data.enforceInterface("com.health.provider.HealthDataTodayCallback");
                int errorCode = data.readInt();
                String message = data.readString();
                // Exceptions from the client's handler are logged and dropped, so the reply still
                // reports success to the service.
                try {
                    onFail(errorCode, message);
                } catch (Exception e) {
                    Log.e(DataServiceProxy.getTag(), "getTodayData unknown exception from client");
                }
                reply.writeNoException();
                return true;
            }
            data.enforceInterface("com.health.provider.HealthDataTodayCallback");
            // A leading zero int marks a null Bundle; any other value means a parcelled Bundle
            // follows.
            Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            try {
                onSuccess(bundle);
            } catch (Exception e) {
                Log.e(DataServiceProxy.getTag(), "getTodayData unknown exception from client");
            }
            reply.writeNoException();
            return true;
        }
    }
}
