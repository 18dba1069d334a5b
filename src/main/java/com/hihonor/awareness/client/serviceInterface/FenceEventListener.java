/*
 * Defines the Binder interface through which the awareness service delivers FenceEvents to a
 * client listener. Stub is the receiving side: a client subclasses it and implements onEvent, and
 * onTransact unpacks incoming calls into that method. asInterface gives the Stub itself when the
 * binder lives in the same process and otherwise wraps it in Proxy2, which packs the event into a
 * Parcel and sends transaction 1. Both sides use the same descriptor string and the layout
 * interface token, presence int, event.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface FenceEventListener extends IInterface {
    abstract class Stub extends Binder implements FenceEventListener {
        /**
         * Attaching the descriptor lets queryLocalInterface return this object in-process, which
         * asInterface relies on.
         */
        public Stub() {
            attachInterface(this, "com.hihonor.awareness.client.serviceInterface.FenceEventListener");
        }

        /**
         * Null in gives null out; a local FenceEventListener is returned as is so in-process calls
         * skip parceling.
         */
        public static FenceEventListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.hihonor.awareness.client.serviceInterface.FenceEventListener");
            if (queryLocalInterface != null && (queryLocalInterface instanceof FenceEventListener)) {
                return (FenceEventListener) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        public static FenceEventListener getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        /**
         * Can only be set once: a second call throws even if its argument is null, and a null
         * first argument just returns false.
         */
        public static boolean setDefaultImpl(FenceEventListener fenceEventListener) {
            if (Proxy2.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (fenceEventListener == null) {
                return false;
            } else {
                Proxy2.sDefaultImpl = fenceEventListener;
                return true;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public abstract void onEvent(FenceEvent event) throws RemoteException;

        /**
         * Code 1 is onEvent; the other handled code answers with the descriptor string, and all
         * else goes to Binder.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.hihonor.awareness.client.serviceInterface.FenceEventListener");
                return true;
            }
            data.enforceInterface("com.hihonor.awareness.client.serviceInterface.FenceEventListener");
            // A leading int of 0 means the caller sent a null event, so onEvent receives null.
            onEvent(data.readInt() != 0 ? FenceEvent.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        }

        private static final class Proxy2 implements FenceEventListener {
            public static FenceEventListener sDefaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.awareness.client.serviceInterface.FenceEventListener";
            }

            /**
             * Writes 1 and the event or 0 for null, matching what onTransact reads.
             */
            public void onEvent(FenceEvent fenceEvent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.awareness.client.serviceInterface.FenceEventListener");
                    if (fenceEvent != null) {
                        data.writeInt(1);
                        fenceEvent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // If the transaction is not handled and a default implementation is set, the
                    // event goes to it locally instead.
                    if (!this.remote.transact(1, data, reply, 0) && FenceEventListener.Stub.getDefaultImpl() != null) {
                        FenceEventListener.Stub.getDefaultImpl().onEvent(fenceEvent);
                        return;
                    }
                    // Rethrows any exception the remote side reported in the reply.
                    reply.readException();
                } finally {
                    // Both Parcels come from the pool, so they go back in every case, including
                    // when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void onEvent(FenceEvent fenceEvent) throws RemoteException;
}
