/*
 * Reports an int error code and an optional service binder back across a binder with a synchronous
 * call. RemoteServiceCallbacksProxy writes the interface token, the int and the binder in that
 * order and sends code 1. Stub.onTransact reads them in the same order, calls its onResult, and
 * replies with an empty exception header that the proxy checks with readException.
 */
package com.hihonor.hmf.orb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteServiceCallbacks extends IInterface {
    void onResult(int error, IBinder service) throws RemoteException;

    public static abstract class Stub extends Binder implements IRemoteServiceCallbacks {
        public Stub() {
            this.attachInterface(this, "com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks");
        }

        public static IRemoteServiceCallbacks asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks");
                // Same-process callers get the Stub object directly; others get a proxy that
                // marshals each call.
                return iin != null && iin instanceof IRemoteServiceCallbacks ? (IRemoteServiceCallbacks)iin : new RemoteServiceCallbacksProxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    data.enforceInterface("com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks");
                    int _arg0 = data.readInt();
                    // The binder is passed on unwrapped, so the receiver decides which interface
                    // to query it for; it is null when the sender passed null.
                    IBinder _arg1 = data.readStrongBinder();
                    this.onResult(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    reply.writeString("com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class RemoteServiceCallbacksProxy implements IRemoteServiceCallbacks {
            private IBinder remote;

            RemoteServiceCallbacksProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks";
            }

            public void onResult(int error, IBinder service) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks");
                    _data.writeInt(error);
                    // Unlike the parcelable arguments in the other interfaces, no null marker is
                    // written, because writeStrongBinder records a null binder itself.
                    _data.writeStrongBinder(service);
                    // Flag 0 blocks until the receiver's onResult has finished and its reply has
                    // been written.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Parcels are recycled even if transact throws.
                    _reply.recycle();
                    _data.recycle();

                }

            }
        }
    }
}
