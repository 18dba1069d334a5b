/*
 * Binder callback interface with a single onReceive(int) method. The caller side gets a Proxy from
 * Stub.asInterface, and each onReceive becomes transaction 1 carrying the int; the implementing
 * Stub decodes it in onTransact and calls its own onReceive. A process-wide default implementation
 * can be registered once and is used when the remote binder does not handle the call.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AwarenessJobRspListener extends IInterface {
    public static abstract class Stub extends Binder implements AwarenessJobRspListener {
        private static final String DESCRIPTOR = "com.hihonor.awareness.client.serviceInterface.AwarenessJobRspListener";

        private static final class Proxy implements AwarenessJobRspListener {
            /**
             * Static, so one default is shared by every proxy in the process; it is written only
             * through Stub.setDefaultImpl.
             */
            public static AwarenessJobRspListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.hihonor.awareness.client.serviceInterface.AwarenessJobRspListener
            public void onReceive(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only with a default registered, the call runs locally on that
                    // default instead of reading the reply.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onReceive(i);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AwarenessJobRspListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof AwarenessJobRspListener)) {
                return new Proxy(iBinder);
            }
            return (AwarenessJobRspListener) localInterface;
        }

        public static AwarenessJobRspListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(AwarenessJobRspListener awarenessJobRspListener) {
            // A second registration throws even when the new value is null, and a null first
            // registration is refused with false and leaves nothing set.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (awarenessJobRspListener == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = awarenessJobRspListener;
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public abstract void onReceive(int i) throws RemoteException;

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 checks the interface token, reads the int and calls onReceive; code
            // 1598968902 is IBinder.INTERFACE_TRANSACTION and answers with the descriptor; other
            // codes go to Binder.
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                onReceive(data.readInt());
                reply.writeNoException();
                return true;
            } else if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void onReceive(int i) throws RemoteException;
}
