package com.wx.desktop.api.systemui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.Surface;

/**
 * Binder contract a client uses to drive a remote service. Through it the client can hand over a
 * Surface with a width and height, detach by id, update a screen-state flag, reload, release, ask
 * whether the service is running, and register or unregister ISystemUiLockscreenCallback
 * listeners. Stub unpacks each incoming transaction, calls the abstract method and writes back a
 * no-exception marker plus, for isRunning, the result. ServiceProxy does the mirror-image packing
 * on the caller side, and TypedParcelHelper supplies the null-aware Surface encoding both sides
 * share.
 */
public interface ISystemUiLockscreenService extends IInterface {
    String DESCRIPTOR = "com.wx.desktop.api.systemui.ISystemUiLockscreenService";

    void attachSurface(Surface surface, int i, int i2) throws RemoteException;

    void detachSurface(String str) throws RemoteException;

    boolean isRunning() throws RemoteException;

    void registerCallback(ISystemUiLockscreenCallback iSystemUiLockscreenCallback) throws RemoteException;

    void release(String str) throws RemoteException;

    void reload(String str) throws RemoteException;

    void unregisterCallback(ISystemUiLockscreenCallback iSystemUiLockscreenCallback) throws RemoteException;

    void updateScreenState(boolean dozeEnabled) throws RemoteException;

    public static abstract class Stub extends Binder implements ISystemUiLockscreenService {
        /**
         * Transaction number for each method; the literals in onTransact and in each ServiceProxy
         * method must match these, for example isRunning is 5 on both sides and updateScreenState
         * is 3.
         */
        static final int TRANSACTION_attachSurface = 1;
        static final int TRANSACTION_detachSurface = 2;
        static final int TRANSACTION_isRunning = 5;
        static final int TRANSACTION_registerCallback = 6;
        static final int TRANSACTION_release = 8;
        static final int TRANSACTION_reload = 4;
        static final int TRANSACTION_unregisterCallback = 7;
        static final int TRANSACTION_updateScreenState = 3;

        /**
         * Same selection as the callback Stub: null for a null binder, the local Stub itself
         * within the same process, otherwise a new ServiceProxy.
         */
        public static ISystemUiLockscreenService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(ISystemUiLockscreenService.DESCRIPTOR);
            if (iin != null && (iin instanceof ISystemUiLockscreenService)) {
                return (ISystemUiLockscreenService) iin;
            }
            return new ServiceProxy(obj);
        }

        public Stub() {
            attachInterface(this, ISystemUiLockscreenService.DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token check covers codes 1 to 16777215 only, so the descriptor query code is
            // answered without one.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(ISystemUiLockscreenService.DESCRIPTOR);
            }
            switch (code) {
                case 1:
                    // Arguments are read in the order ServiceProxy.attachSurface writes them:
                    // presence flag plus Surface, then width, then height; a flag of 0 delivers a
                    // null Surface.
                    attachSurface(TypedParcelHelper.readTypedObject(data, Surface.CREATOR), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 2:
                    detachSurface(data.readString());
                    reply.writeNoException();
                    return true;
                case 3:
                    // Booleans travel as ints, and any nonzero value counts as true, not only 1.
                    updateScreenState(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 4:
                    reload(data.readString());
                    reply.writeNoException();
                    return true;
                case 5:
                    // The no-exception marker must precede the result, because the proxy calls
                    // readException before reading the int.
                    boolean _result = isRunning();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 6:
                    // Each call wraps the incoming binder in a fresh CallbackProxy unless it is a
                    // local Stub, so the object passed to unregisterCallback is not the same
                    // instance given to registerCallback. A null binder yields a null callback.
                    registerCallback(ISystemUiLockscreenCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 7:
                    unregisterCallback(ISystemUiLockscreenCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 8:
                    release(data.readString());
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    reply.writeString(ISystemUiLockscreenService.DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class ServiceProxy implements ISystemUiLockscreenService {
            private IBinder remote;

            ServiceProxy(IBinder remoteBinder) {
                this.remote = remoteBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return ISystemUiLockscreenService.DESCRIPTOR;
            }

            @Override // com.wx.desktop.api.systemui.ISystemUiLockscreenService
            public boolean isRunning() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISystemUiLockscreenService.DESCRIPTOR);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    boolean z = true;
                    if (reply.readInt() == 0) {
                        z = false;
                    }
                    return z;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.wx.desktop.api.systemui.ISystemUiLockscreenService
            public void attachSurface(Surface surface, int width, int height) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISystemUiLockscreenService.DESCRIPTOR);
                    // Writes 1 followed by the Surface's own parcel form, or just 0 when surface
                    // is null, matching readTypedObject on the Stub side.
                    TypedParcelHelper.writeTypedObject(data, surface, 0);
                    data.writeInt(width);
                    data.writeInt(height);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.wx.desktop.api.systemui.ISystemUiLockscreenService
            public void detachSurface(String surfaceId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISystemUiLockscreenService.DESCRIPTOR);
                    data.writeString(surfaceId);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.wx.desktop.api.systemui.ISystemUiLockscreenService
            public void updateScreenState(boolean dozeEnabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISystemUiLockscreenService.DESCRIPTOR);
                    // true becomes 1 and false becomes 0, which the Stub decodes as nonzero means
                    // true.
                    data.writeInt(dozeEnabled ? 1 : 0);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.wx.desktop.api.systemui.ISystemUiLockscreenService
            public void reload(String activeInteractionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISystemUiLockscreenService.DESCRIPTOR);
                    data.writeString(activeInteractionId);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.wx.desktop.api.systemui.ISystemUiLockscreenService
            public void registerCallback(ISystemUiLockscreenCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISystemUiLockscreenService.DESCRIPTOR);
                    // Sends the callback's asBinder result: a local Stub travels as itself, and a
                    // CallbackProxy travels as the remote binder it wraps. A null callback writes
                    // a null binder.
                    data.writeStrongInterface(callback);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.wx.desktop.api.systemui.ISystemUiLockscreenService
            public void unregisterCallback(ISystemUiLockscreenCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISystemUiLockscreenService.DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.wx.desktop.api.systemui.ISystemUiLockscreenService
            public void release(String reason) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISystemUiLockscreenService.DESCRIPTOR);
                    data.writeString(reason);
                    // Like every call here, flags 0 waits for the remote method to finish, and the
                    // parcels are recycled in finally even when transact or readException throws.
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Null-aware encoding for Parcelable values: a leading int flag of 1 means an object follows,
     * and 0 means null. Writer and reader must be used as a pair.
     */
    public static class TypedParcelHelper {
        private static <T extends Parcelable> void writeTypedObject(Parcel dest, T value, int parcelableFlags) {
            if (value != null) {
                dest.writeInt(1);
                value.writeToParcel(dest, parcelableFlags);
                return;
            }
            dest.writeInt(0);
        }

        /**
         * Reads the flag and builds the object through the Creator only when the flag is nonzero,
         * leaving the Parcel positioned after the object or just past the flag.
         */
        private static <T> T readTypedObject(Parcel source, Parcelable.Creator<T> c) {
            if (source.readInt() != 0) {
                return c.createFromParcel(source);
            }
            return null;
        }
    }
}
