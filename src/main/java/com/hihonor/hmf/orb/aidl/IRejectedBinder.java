/*
 * Exposes one synchronous binder query, getCode, which returns an int from the object behind the
 * binder. Callers get a RejectedBinderProxy through asInterface, or the Stub itself when it is in
 * the same process. The proxy sends transaction code 1 and blocks for the reply, which the Stub
 * fills by calling its own getCode.
 */
package com.hihonor.hmf.orb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRejectedBinder extends IInterface {
    int getCode() throws RemoteException;

    public static abstract class Stub extends Binder implements IRejectedBinder {
        public Stub() {
            this.attachInterface(this, "com.hihonor.hmf.orb.aidl.IRejectedBinder");
        }

        public static IRejectedBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.hihonor.hmf.orb.aidl.IRejectedBinder");
                return iin != null && iin instanceof IRejectedBinder ? (IRejectedBinder)iin : new RejectedBinderProxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    data.enforceInterface("com.hihonor.hmf.orb.aidl.IRejectedBinder");
                    int _result = this.getCode();
                    // The exception header must come before the result, because the proxy calls
                    // readException before readInt; swapping them would misread the int.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 1598968902:
                    // For this code the caller gets only the descriptor string back, with no
                    // exception header.
                    reply.writeString("com.hihonor.hmf.orb.aidl.IRejectedBinder");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class RejectedBinderProxy implements IRejectedBinder {
            private IBinder remote;

            RejectedBinderProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.hmf.orb.aidl.IRejectedBinder";
            }

            public int getCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.hihonor.hmf.orb.aidl.IRejectedBinder");
                    // Flag 0 makes the call synchronous, so _reply holds the stub's answer when
                    // transact returns, and readException rethrows any exception the stub side
                    // reported.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Both parcels go back to the pool on every path, including when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
