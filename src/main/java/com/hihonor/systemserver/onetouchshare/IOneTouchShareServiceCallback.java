/*
 * Defines a Binder callback with two calls: a data event (an int and a string) and a state change
 * (two ints and a string), plus the code that carries them between processes. Stub.asInterface
 * turns an IBinder into this interface. It returns the local Stub when that lives in the same
 * process, and otherwise wraps the binder in a Proxy2. Proxy2 writes the arguments into a Parcel
 * and transacts with codes 1 and 2. On the receiving side, Stub.onTransact reads them back in the
 * same order and calls the implementation. A process-wide default implementation, set at most
 * once, receives calls that the remote binder does not handle.
 */
package com.hihonor.systemserver.onetouchshare;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOneTouchShareServiceCallback extends IInterface {

    void oneTouchShareDataEvent(int event, String data) throws RemoteException;

    void oneTouchShareStateChg(int stateType, int stateValue, String data) throws RemoteException;

    abstract class Stub extends Binder implements IOneTouchShareServiceCallback {

        public Stub() {
            this.attachInterface(this, "com.hihonor.systemserver.onetouchshare.IOneTouchShareServiceCallback");
        }

        /**
         * A null binder gives null. queryLocalInterface finds the Stub only when it lives in this
         * process, so local callers skip marshalling. Any other binder is wrapped in a new Proxy2.
         */
        public static IOneTouchShareServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInf = obj.queryLocalInterface("com.hihonor.systemserver.onetouchshare.IOneTouchShareServiceCallback");
            if (iInf != null && iInf instanceof IOneTouchShareServiceCallback) {
                return (IOneTouchShareServiceCallback) iInf;
            } else {
                return new Proxy2(obj);
            }
        }

        public static IOneTouchShareServiceCallback getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        /**
         * A second call throws once a default is set, whatever the argument. A null impl leaves
         * the default unset and returns false, so a later call can still succeed.
         */
        public static boolean setDefaultImpl(IOneTouchShareServiceCallback impl) {
            if (Proxy2.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }

            if (impl != null) {
                Proxy2.sDefaultImpl = impl;
                return true;
            }

            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            switch (code) {
                case 1598968902:
                    reply.writeString("com.hihonor.systemserver.onetouchshare.IOneTouchShareServiceCallback");
                    return true;
                case 1:
                    data.enforceInterface("com.hihonor.systemserver.onetouchshare.IOneTouchShareServiceCallback");
                    this.oneTouchShareDataEvent(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.hihonor.systemserver.onetouchshare.IOneTouchShareServiceCallback");
                    this.oneTouchShareStateChg(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flag);
            }
        }

        private static final class Proxy2 implements IOneTouchShareServiceCallback {
            private IBinder remote;
            /**
             * Shared by every proxy instance: holds the fallback set through Stub.setDefaultImpl,
             * and stays null until then.
             */
            public static IOneTouchShareServiceCallback sDefaultImpl;

            Proxy2(IBinder ib) {
                this.remote = ib;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.systemserver.onetouchshare.IOneTouchShareServiceCallback";
            }

            @Override
            public void oneTouchShareDataEvent(int event, String data) throws RemoteException {
                Parcel obj = Parcel.obtain();
                Parcel obj2 = Parcel.obtain();
                try {
                    obj.writeInterfaceToken("com.hihonor.systemserver.onetouchshare.IOneTouchShareServiceCallback");
                    obj.writeInt(event);
                    obj.writeString(data);
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a default implementation exists, is the call rerouted to
                    // that local object. In every other case readException rethrows any exception
                    // the remote side wrote into the reply.
                    if (this.remote.transact(1, obj, obj2, 0) || Stub.getDefaultImpl() == null) {
                        obj2.readException();
                    } else {
                        Stub.getDefaultImpl().oneTouchShareDataEvent(event, data);
                    }
                } finally {
                    // Both parcels came from the pool via obtain and go back in finally, even when
                    // transact or the fallback throws.
                    obj2.recycle();
                    obj.recycle();
                }
            }

            @Override
            public void oneTouchShareStateChg(int stateType, int stateValue, String data) throws RemoteException {
                Parcel obj = Parcel.obtain();
                Parcel obj2 = Parcel.obtain();
                try {
                    obj.writeInterfaceToken("com.hihonor.systemserver.onetouchshare.IOneTouchShareServiceCallback");
                    obj.writeInt(stateType);
                    obj.writeInt(stateValue);
                    obj.writeString(data);
                    // Same fallback rule as oneTouchShareDataEvent, using transaction code 2 and
                    // three arguments.
                    if (this.remote.transact(2, obj, obj2, 0) || Stub.getDefaultImpl() == null) {
                        obj2.readException();
                    } else {
                        Stub.getDefaultImpl().oneTouchShareStateChg(stateType, stateValue, data);
                    }
                } finally {
                    obj2.recycle();
                    obj.recycle();
                }
            }

        }
    }
}
