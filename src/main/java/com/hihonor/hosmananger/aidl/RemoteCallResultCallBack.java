/*
 * Binder contract for delivering one call result back: a method name, an int code, a data string,
 * a trace id and a compression flag. The holder of a binder for it gets a handle through
 * Stub.asInterface and calls onRemoteCallResult. Across processes, RemoteCallResultCallBackProxy
 * writes the five values into a Parcel, and the receiving Stub.onTransact reads them back in the
 * same order. RemoteCallResultHandler extends this Stub, so it is a receiving side. The method
 * declares no RemoteException, so the proxy passes transport failures out unchecked.
 */
package com.hihonor.hosmananger.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteCallResultCallBack extends IInterface {
    /**
     * The argument order here fixes the Parcel layout that both the proxy and the stub must
     * follow.
     */
    void onRemoteCallResult(String callId, int code, String data, String traceId, boolean isCompress);

    public abstract static class Stub extends Binder implements RemoteCallResultCallBack {
        public static final int TRANSACTION_onRemoteCallResult = 1;

        public Stub() {
            // Registers this object under the descriptor, so asInterface finds it locally when
            // both ends share a process.
            this.attachInterface(this, "com.hihonor.hosmananger.aidl.RemoteCallResultCallBack");
        }

        public static RemoteCallResultCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface("com.hihonor.hosmananger.aidl.RemoteCallResultCallBack");
                // A local match is called directly, with no parcelling. Any other binder is
                // wrapped in the proxy, which marshals each call.
                return iin != null && iin instanceof RemoteCallResultCallBack ? (RemoteCallResultCallBack) iin : new Stub.RemoteCallResultCallBackProxy(binder);
            }
        }

        public static RemoteCallResultCallBack getDefaultImpl() {
            return com.hihonor.hosmananger.aidl.RemoteCallResultCallBack.Stub.RemoteCallResultCallBackProxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(RemoteCallResultCallBack impl) {
            // Only one fallback may be set. A second call throws even for null, and a first call
            // with null returns false and stores nothing.
            if (com.hihonor.hosmananger.aidl.RemoteCallResultCallBack.Stub.RemoteCallResultCallBackProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                com.hihonor.hosmananger.aidl.RemoteCallResultCallBack.Stub.RemoteCallResultCallBackProxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public abstract void onRemoteCallResult(String callId, int code, String data, String traceId, boolean isCompress);

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // For the single code tested here, the stub only replies with its descriptor string.
            // All other codes go to the switch.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // Throws SecurityException when the caller's interface token names another
                        // descriptor, before any field is read.
                        data.enforceInterface("com.hihonor.hosmananger.aidl.RemoteCallResultCallBack");
                        // Order is name, code, data, traceId, flag. This differs from
                        // ISDKServiceInterface, where the flag comes third, so each side must use
                        // its own interface's order.
                        String _arg0 = data.readString();
                        int _arg1 = data.readInt();
                        String _arg2 = data.readString();
                        String _arg3 = data.readString();

                        // Any nonzero int reads as true, matching the proxy's 1 for true and 0 for
                        // false.
                        boolean _arg4 = data.readInt() != 0;
                        this.onRemoteCallResult(_arg0, _arg1, _arg2, _arg3, _arg4);
                        // Reached only after onRemoteCallResult returns, so for a
                        // RemoteCallResultHandler the reply follows decompression and
                        // handleResult.
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes fall through to Binder's own handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.hihonor.hosmananger.aidl.RemoteCallResultCallBack");
                return true;
            }
        }

        public static class RemoteCallResultCallBackProxy implements RemoteCallResultCallBack {
            /**
             * Shared fallback read through Stub.getDefaultImpl. Being public, it can also be
             * assigned without setDefaultImpl's once-only check.
             */
            public static RemoteCallResultCallBack sDefaultImpl;
            private IBinder binder;

            public RemoteCallResultCallBackProxy(IBinder ibinder) {
                this.binder = ibinder;
            }

            public IBinder asBinder() {
                return this.binder;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.hosmananger.aidl.RemoteCallResultCallBack";
            }

            public void onRemoteCallResult(String method, int code, String data, String traceId, boolean isCompress) {
                // Everything, including Parcel.obtain, sits inside this try, so any Throwable
                // reaches the rethrow below.
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.hihonor.hosmananger.aidl.RemoteCallResultCallBack");
                        _data.writeString(method);
                        _data.writeInt(code);
                        _data.writeString(data);
                        _data.writeString(traceId);
                        _data.writeInt(isCompress ? 1 : 0);
                        // Flags 0 make the call synchronous: the caller waits until the receiving
                        // stub has finished onRemoteCallResult and written its reply.
                        boolean _status = this.binder.transact(1, _data, _reply, 0);
                        // Used only when transact reports the code unhandled and a fallback
                        // exists. The return still runs the inner finally.
                        if (!_status && com.hihonor.hosmananger.aidl.RemoteCallResultCallBack.Stub.getDefaultImpl() != null) {
                            RemoteCallResultCallBack.Stub.getDefaultImpl().onRemoteCallResult(method, code, data, traceId, isCompress);
                            return;
                        }

                        // Rethrows an exception the receiver wrote into the reply. After
                        // writeNoException it returns silently.
                        _reply.readException();
                    } finally {
                        // Both parcels go back to the pool on every path through the inner try.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable undeclared) {
                    // A RemoteException from transact or readException is checked but undeclared
                    // here. rethrow passes it on unchanged, like any runtime error, rather than
                    // wrapped.
                    throw rethrow(undeclared);
                }

            }

            // Rethrows checked exceptions such as RemoteException without declaring them
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is erased, so the original object is thrown as is. The
                // RuntimeException return type only lets callers write throw rethrow(...), and no
                // value is ever returned.
                throw (T) thrown;
            }
        }
    }
}
