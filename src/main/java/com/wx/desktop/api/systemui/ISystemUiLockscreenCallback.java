/*
 * Binder contract through which a remote side reports session state, a role change and render
 * errors back to a client. Stub receives incoming transactions and dispatches each code to the
 * matching abstract method. CallbackProxy turns method calls into Parcels and sends them over a
 * remote IBinder, and asInterface decides which of the two a caller gets. Both sides must agree on
 * the codes (1 session state, 2 role, 3 render error) and on the order in which arguments are
 * written and read.
 */
package com.wx.desktop.api.systemui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISystemUiLockscreenCallback extends IInterface {
    /**
     * Interface token written first into every outgoing Parcel and checked by enforceInterface on
     * receipt, so both processes must use the identical string.
     */
    String DESCRIPTOR = "com.wx.desktop.api.systemui.ISystemUiLockscreenCallback";

    void onCurrentRoleChanged(int i, String str) throws RemoteException;

    void onRenderError(String str, String str2) throws RemoteException;

    void onSessionStateChanged(String str, String str2) throws RemoteException;

    public static abstract class Stub extends Binder implements ISystemUiLockscreenCallback {

        /**
         * Returns null for a null binder. When the binder is a Stub in this process,
         * queryLocalInterface finds it through attachInterface and calls go direct without
         * parceling; otherwise a new proxy wraps the binder.
         */
        public static ISystemUiLockscreenCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(ISystemUiLockscreenCallback.DESCRIPTOR);
            if (iin != null && (iin instanceof ISystemUiLockscreenCallback)) {
                return (ISystemUiLockscreenCallback) iin;
            }
            return new CallbackProxy(obj);
        }

        public Stub() {
            attachInterface(this, ISystemUiLockscreenCallback.DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes 1 to 16777215 must carry the interface token; code 1598968902 below is
            // answered with the descriptor without that check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(ISystemUiLockscreenCallback.DESCRIPTOR);
            }
            switch (code) {
                case 1:
                    onSessionStateChanged(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 2:
                    // The int is read before the string, mirroring the write order in
                    // CallbackProxy.onCurrentRoleChanged; swapping either side corrupts both
                    // values.
                    onCurrentRoleChanged(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 3:
                    onRenderError(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    reply.writeString(ISystemUiLockscreenCallback.DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class CallbackProxy implements ISystemUiLockscreenCallback {
            private IBinder remote;

            CallbackProxy(IBinder remoteBinder) {
                this.remote = remoteBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so handing this proxy to another Binder call
                // sends the original binder, not a new one.
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return ISystemUiLockscreenCallback.DESCRIPTOR;
            }

            @Override // com.wx.desktop.api.systemui.ISystemUiLockscreenCallback
            public void onSessionStateChanged(String sessionId, String state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISystemUiLockscreenCallback.DESCRIPTOR);
                    data.writeString(sessionId);
                    data.writeString(state);
                    // Flags 0 make the call wait for the reply, and readException then rethrows
                    // any exception the receiving Stub reported. The finally block recycles both
                    // pooled Parcels even when either step throws.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.wx.desktop.api.systemui.ISystemUiLockscreenCallback
            public void onCurrentRoleChanged(int homeRoleId, String homeRolePercent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISystemUiLockscreenCallback.DESCRIPTOR);
                    data.writeInt(homeRoleId);
                    data.writeString(homeRolePercent);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.wx.desktop.api.systemui.ISystemUiLockscreenCallback
            public void onRenderError(String errorCode, String errorMessage) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISystemUiLockscreenCallback.DESCRIPTOR);
                    data.writeString(errorCode);
                    data.writeString(errorMessage);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
