/*
 * Defines a Binder interface that carries one callback, onStateChange(String, int), between
 * processes. Stub.asInterface turns an IBinder into this interface: it returns the local object
 * when the binder is in the same process and otherwise wraps it in Proxy2. Proxy2 writes the
 * interface token, the string and the int into a Parcel and sends transaction 1. On the receiving
 * side, Stub.onTransact checks the token, reads the two values in the same order and calls the
 * subclass's onStateChange. A static default implementation, set at most once, serves calls when
 * transact returns false.
 */
package com.hihonor.module.device.open.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceStateToThirdAppListener extends IInterface {

    public abstract class Stub extends Binder implements IDeviceStateToThirdAppListener {

        public static class Proxy2 implements IDeviceStateToThirdAppListener {

            /**
             * Shared by every proxy and set only through Stub.setDefaultImpl.
             */
            public static IDeviceStateToThirdAppListener sDefaultImpl;
            public IBinder mRemote;

            public Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;

            }


            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onStateChange(String str, int i) throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, whether
                // the call returns, falls back or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The write order of token, string and int must match the reads in
                    // Stub.onTransact, or the receiver decodes wrong values.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    data.writeInt(i);
                    // Fall back to the default implementation when the remote side cannot handle the call
                    if (!mRemote.transact(TRANSACTION_onStateChange, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onStateChange(str, i);
                        return;
                    }
                    // Throws here any exception the remote side recorded in the reply; after a
                    // normal call it reads the no-exception marker written in onTransact.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        private static final String DESCRIPTOR = "com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener";
        public static final int TRANSACTION_onStateChange = 1;

        public Stub() {
            // Registers this object under the descriptor, so asInterface given this binder in the
            // same process returns it directly instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceStateToThirdAppListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder
                    .queryLocalInterface(DESCRIPTOR);
            // A null result means the binder belongs to another process, so calls must go through
            // a proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDeviceStateToThirdAppListener)) {
                return new Proxy2(iBinder);
            }
            return (IDeviceStateToThirdAppListener) queryLocalInterface;
        }

        public static IDeviceStateToThirdAppListener getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public static boolean setDefaultImpl(IDeviceStateToThirdAppListener iDeviceStateToThirdAppListener) {
            // A second call throws even when its argument is null; a null first call returns false
            // and leaves the slot empty.
            if(Proxy2.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if(iDeviceStateToThirdAppListener != null) {
                Proxy2.sDefaultImpl = iDeviceStateToThirdAppListener;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is the onStateChange call, 1598968902 is answered with the descriptor, and
            // every other code goes to Binder's default handling.
            if(code != 1) {
                if(code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            else {
                // Throws SecurityException when the sender wrote a different interface token.
                data.enforceInterface(DESCRIPTOR);
                onStateChange(data.readString(), data.readInt());
                reply.writeNoException();
                return true;
            }
        }

        @Override
        public abstract void onStateChange(String str, int i) throws RemoteException;
    }

    void onStateChange(String str, int i) throws RemoteException;
}
