// Stand-in for the quick-game engine's trial-play callback AIDL interface
// (com.hihonor.gameengine.trial, served by no registry): the engine reports each trial event with
// its code and data Bundle (Binder Stub written out as AIDL would generate it; the transaction
// number is this file's). The game engine app itself is not on this host.
package com.hihonor.gameengine.trial;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITrialGameCallback extends IInterface {
    void onTrialEvent(int eventType, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements ITrialGameCallback {
        private static final String DESCRIPTOR = "com.hihonor.gameengine.trial.ITrialGameCallback";
        static final int TRANSACTION_ON_TRIAL_EVENT = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_ON_TRIAL_EVENT) {
                data.enforceInterface(DESCRIPTOR);
                int eventType = data.readInt();
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onTrialEvent(eventType, bundle);
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
