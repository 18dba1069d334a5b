/*
 * Binder contract for asking a service to run a named method. callRemote carries a method name, a
 * parameter string, a compression flag, a callback binder and a timeout. A caller gets a handle
 * from Stub.asInterface and calls callRemote. Across processes, Proxy writes the arguments into a
 * Parcel, and the service's Stub.onTransact reads them back in the same order and runs its own
 * callRemote. callRemote returns nothing, so the cb binder, for instance a
 * RemoteCallResultHandler, is how the service can call back.
 */
package com.hihonor.hosmananger.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISDKServiceInterface extends IInterface {
    void callRemote(String method, String param, boolean isCompress, IBinder cb, int timeout) throws RemoteException;

    public abstract static class Stub extends Binder implements ISDKServiceInterface {
        public static final int TRANSACTION_callRemote = 1;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in asInterface
            // finds it when caller and service share a process.
            this.attachInterface(this, "com.hihonor.hosmananger.aidl.ISDKServiceInterface");
        }

        public static ISDKServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface("com.hihonor.hosmananger.aidl.ISDKServiceInterface");
                // A local match is used directly, with no parcelling. Any other binder is wrapped
                // in a Proxy that marshals each call.
                return iin != null && iin instanceof ISDKServiceInterface ? (ISDKServiceInterface) iin : new Proxy(binder);
            }
        }

        public static ISDKServiceInterface getDefaultImpl() {
            return com.hihonor.hosmananger.aidl.ISDKServiceInterface.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Allows one fallback, stored in Proxy.sDefaultImpl. A second call throws even when impl
         * is null. Null with nothing stored returns false and changes nothing.
         */
        public static boolean setDefaultImpl(ISDKServiceInterface impl) {
            if (com.hihonor.hosmananger.aidl.ISDKServiceInterface.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                com.hihonor.hosmananger.aidl.ISDKServiceInterface.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public abstract void callRemote(String method, String param, boolean isCompress, IBinder cb, int timeout);

        public boolean  onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // For the single code tested here, the stub only writes back its descriptor string.
            // Every other code goes to the switch.
            if (code != 1598968902) {
                switch (code) {
                    case TRANSACTION_callRemote:
                        // Throws SecurityException when the parcel's interface token names a
                        // different descriptor, so the call never reaches callRemote.
                        data.enforceInterface("com.hihonor.hosmananger.aidl.ISDKServiceInterface");
                        // Reads must follow Proxy's write order exactly: method, param, flag as
                        // int, callback binder, timeout. Reordering either side shifts every later
                        // field.
                        String arg0 = data.readString();
                        String arg1 = data.readString();
                        // Any nonzero int reads as true, matching Proxy's 1 for true and 0 for
                        // false.
                        boolean arg2 = data.readInt() != 0;
                        IBinder arg3 = data.readStrongBinder();
                        int arg4 = data.readInt();
                        this.callRemote(arg0, arg1, arg2, arg3, arg4);
                        // Marks the reply as successful, so Proxy's readException returns
                        // normally.
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes fall through to Binder's own handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.hihonor.hosmananger.aidl.ISDKServiceInterface");
                return true;
            }
        }

        public static class Proxy implements ISDKServiceInterface {
            /**
             * Shared by every Proxy through Stub.getDefaultImpl. Being public, it can also be
             * assigned directly, without setDefaultImpl's once-only check.
             */
            public static ISDKServiceInterface sDefaultImpl;
            private IBinder binder;

            public Proxy(IBinder ibinder) {
                this.binder = ibinder;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.hosmananger.aidl.ISDKServiceInterface";
            }

            public IBinder asBinder() {
                return this.binder;
            }

            public void callRemote(String method, String param, boolean isCompress, IBinder cb, int timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.hihonor.hosmananger.aidl.ISDKServiceInterface");
                    _data.writeString(method);
                    _data.writeString(param);
                    _data.writeInt(isCompress ? 1 : 0);
                    _data.writeStrongBinder(cb);
                    _data.writeInt(timeout);
                    // Flags 0 make the call synchronous: this thread waits until the service has
                    // run callRemote and written its reply.
                    boolean _status = this.binder.transact(TRANSACTION_callRemote, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only with a fallback set, is the call rerouted. The return still
                    // runs the finally block.
                    if (!_status && com.hihonor.hosmananger.aidl.ISDKServiceInterface.Stub.getDefaultImpl() != null) {
                        ISDKServiceInterface.Stub.getDefaultImpl().callRemote(method, param, isCompress, cb, timeout);
                        return;
                    }

                    // Rethrows any exception the service wrote into the reply. After
                    // writeNoException it returns silently.
                    _reply.readException();
                } finally {
                    // Both parcels return to the pool on every path, including the fallback return
                    // and thrown exceptions.
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
