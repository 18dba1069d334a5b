// Stand-in for the message app's AIDL interface (com.hihonor.mms.service.IMessageRingtonInterface): the
// binder interface through which the theme app sets the message ringtone and vibration (Binder Stub and
// Proxy written out as AIDL would generate them). The message app itself is not on this host.
package com.hihonor.mms.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMessageRingtonInterface extends IInterface {
    void setRingtone(String uriPath, String subCategory, boolean isFlowSystem) throws RemoteException;

    void setVibration(int switchType, String subCategory, boolean isSwitchOn) throws RemoteException;

    void setMessageVibrator(String vibratorValue, String card) throws RemoteException;

    abstract class Stub extends Binder implements IMessageRingtonInterface {
        private static final String DESCRIPTOR = "com.hihonor.mms.service.IMessageRingtonInterface";
        static final int TRANSACTION_SET_RINGTONE = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_SET_VIBRATION = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_SET_MESSAGE_VIBRATOR = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMessageRingtonInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMessageRingtonInterface) {
                return (IMessageRingtonInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_SET_RINGTONE:
                    data.enforceInterface(DESCRIPTOR);
                    setRingtone(data.readString(), data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_SET_VIBRATION:
                    data.enforceInterface(DESCRIPTOR);
                    setVibration(data.readInt(), data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_SET_MESSAGE_VIBRATOR:
                    data.enforceInterface(DESCRIPTOR);
                    setMessageVibrator(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IMessageRingtonInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setRingtone(String uriPath, String subCategory, boolean isFlowSystem) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(uriPath);
                data.writeString(subCategory);
                data.writeInt(isFlowSystem ? 1 : 0);
                call(TRANSACTION_SET_RINGTONE, data);
            }

            @Override
            public void setVibration(int switchType, String subCategory, boolean isSwitchOn) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(switchType);
                data.writeString(subCategory);
                data.writeInt(isSwitchOn ? 1 : 0);
                call(TRANSACTION_SET_VIBRATION, data);
            }

            @Override
            public void setMessageVibrator(String vibratorValue, String card) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(vibratorValue);
                data.writeString(card);
                call(TRANSACTION_SET_MESSAGE_VIBRATOR, data);
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
