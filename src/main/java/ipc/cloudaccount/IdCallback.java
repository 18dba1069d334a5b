/*
 * Receiving side of the result callback that account requests carry across processes. An
 * IdCallbackStub registers itself under its descriptor when constructed, so the same object
 * answers both in-process lookups and incoming binder transactions. onTransact turns each
 * transaction code into one of the eight abstract callback methods, unparcelling the arguments in
 * the order the sender wrote them. After each call it writes a no-exception status so the sender
 * sees success. Subclasses supply the callback bodies.
 */
package ipc.cloudaccount;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdCallback extends IInterface {
    void onBundleNotify(int i, Bundle bundle);

    void onBundleResult(int i, Bundle bundle);

    void onBundleUpdate(int i, Bundle bundle);

    void onFinished(int i);

    void onIntentResult(int i, Intent intent);

    void onStringNotify(int i, String str);

    void onStringResult(int i, String str);

    void onStringUpdate(int i, String str);

    public static abstract class IdCallbackStub extends Binder implements IdCallback {
        /**
         * Attaching the interface here makes queryLocalInterface with this descriptor return this
         * object, so in-process callers reach it directly.
         */
        public IdCallbackStub() {
            attachInterface(this, "com.hihonor.cloudservice.IHnIDCallback");
        }

        @Override
        public abstract void onBundleNotify(int i, Bundle bundle);

        @Override
        public abstract void onBundleResult(int i, Bundle bundle);

        @Override
        public abstract void onBundleUpdate(int i, Bundle bundle);

        @Override
        public abstract void onFinished(int i);

        @Override
        public abstract void onIntentResult(int i, Intent intent);

        @Override
        public abstract void onStringNotify(int i, String str);

        @Override
        public abstract void onStringResult(int i, String str);

        @Override
        public abstract void onStringUpdate(int i, String str);

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel datas, Parcel reply, int flags) throws RemoteException {
            // This single code is not a callback. It is answered by writing the descriptor string
            // into the reply, without reading any arguments.
            if (code != 1598968902) {
                Bundle bundle = null;
                Intent intent = null;
                // Codes map as 1 bundle result, 2 intent result, 3 finished, 4 bundle notify, 5
                // string update, 6 string result, 7 bundle update, 8 string notify.
                switch (code) {
                    case 1:
                        // Each case first checks that the sender wrote this descriptor as the
                        // token; on a mismatch enforceInterface throws and no callback runs.
                        datas.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                        int resultCode = datas.readInt();
                        Bundle result_data;
                        // A zero flag means the sender wrote no bundle, so the callback receives
                        // null; any other value means a Bundle follows and is read from the
                        // parcel.
                        if (datas.readInt() != 0) {
                            result_data = Bundle.CREATOR.createFromParcel(datas);
                            bundle = result_data;
                        }
                        onBundleResult(resultCode, bundle);
                        // Writing the no-exception status lets the sender's readException on the
                        // reply return normally.
                        reply.writeNoException();
                        return true;
                    case 2:
                        datas.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                        int resultCode01 = datas.readInt();
                        if (datas.readInt() != 0) {
                            intent = Intent.CREATOR.createFromParcel(datas);
                        }
                        onIntentResult(resultCode01, intent);
                        reply.writeNoException();
                        return true;
                    case 3:
                        datas.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                        // Only the int code travels with this transaction.
                        onFinished(datas.readInt());
                        reply.writeNoException();
                        return true;
                    case 4:
                        datas.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                        int resultCode03 = datas.readInt();
                        if (datas.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(datas);
                        }
                        onBundleNotify(resultCode03, bundle);
                        reply.writeNoException();
                        return true;
                    case 5:
                        datas.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                        // Java evaluates arguments left to right, so the int is read before the
                        // string, matching the order they were written.
                        onStringUpdate(datas.readInt(), datas.readString());
                        reply.writeNoException();
                        return true;
                    case 6:
                        datas.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                        onStringResult(datas.readInt(), datas.readString());
                        reply.writeNoException();
                        return true;
                    case 7:
                        datas.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                        int resultCode06 = datas.readInt();
                        Bundle result_data2;
                        if (datas.readInt() != 0) {
                            result_data2 = Bundle.CREATOR.createFromParcel(datas);
                            bundle = result_data2;
                        }
                        onBundleUpdate(resultCode06, bundle);
                        reply.writeNoException();
                        return true;
                    case 8:
                        datas.enforceInterface("com.hihonor.cloudservice.IHnIDCallback");
                        onStringNotify(datas.readInt(), datas.readString());
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes outside 1 to 8 go to Binder's default handling rather than being
                        // treated as callbacks.
                        return super.onTransact(code, datas, reply, flags);
                }
            }
            // Returning true reports the transaction as handled.
            reply.writeString("com.hihonor.cloudservice.IHnIDCallback");
            return true;
        }
    }
}
