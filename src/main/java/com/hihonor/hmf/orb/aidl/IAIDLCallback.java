/*
 * Carries one DataBuffer across a binder as a one-way call. The sender gets an AIDLCallbackProxy
 * from asInterface, and its call writes the interface token, a 1/0 null marker and the buffer,
 * then sends code 1. The receiver extends Stub, whose onTransact reads the same fields in the same
 * order and invokes its own call.
 */
package com.hihonor.hmf.orb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.hmf.orb.aidl.communicate.DataBuffer;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public interface IAIDLCallback extends IInterface {
    void call(DataBuffer buffer) throws RemoteException;

    public static abstract class Stub extends Binder implements IAIDLCallback {
        public Stub() {
            this.attachInterface(this, "com.hihonor.hmf.orb.aidl.IAIDLCallback");
        }

        /**
         * Returns the local object when the binder lives in this process, so calls skip parceling;
         * otherwise it wraps the binder in a proxy. A null binder yields null.
         */
        public static IAIDLCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.hihonor.hmf.orb.aidl.IAIDLCallback");
                return iin != null && iin instanceof IAIDLCallback ? (IAIDLCallback)iin : new AIDLCallbackProxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    data.enforceInterface("com.hihonor.hmf.orb.aidl.IAIDLCallback");
                    DataBuffer _arg0;
                    // Reads the marker the proxy writes first: 0 means the caller passed null, and
                    // any other value means a DataBuffer follows.
                    if (0 != data.readInt()) {
                        _arg0 = DataBuffer.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    // No reply is written, which matches the proxy: it sends this code one-way
                    // with no reply parcel.
                    this.call(_arg0);
                    return true;
                case 1598968902:
                    reply.writeString("com.hihonor.hmf.orb.aidl.IAIDLCallback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @NBSInstrumented
        private static final class AIDLCallbackProxy implements IAIDLCallback {
            private IBinder remote;

            AIDLCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.hmf.orb.aidl.IAIDLCallback";
            }

            public void call(DataBuffer buffer) throws RemoteException {
                NBSRunnableInstrumentation.preRunMethod(this);

                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.hihonor.hmf.orb.aidl.IAIDLCallback");
                    if (null != buffer) {
                        _data.writeInt(1);
                        buffer.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flag 1 is IBinder.FLAG_ONEWAY, so this returns without waiting for the
                    // receiver, and an exception thrown by the receiver's call does not come back
                    // here.
                    this.remote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                    // This runs in finally so the closing instrumentation hook pairs with
                    // preRunMethod even when writing or transacting throws.
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }
        }
    }
}
