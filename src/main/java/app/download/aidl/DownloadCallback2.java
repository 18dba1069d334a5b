/*
 * Defines a binder callback contract with a stub and a proxy. The stub unpacks incoming
 * transactions onto abstract handlers, and the proxy packs calls into parcels for a remote binder.
 * asInterface chooses between a same-process object and a new proxy. Both sides must agree on the
 * descriptor string and the transaction codes, and the proxy falls back to one shared default
 * implementation when a transaction goes unhandled.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

public interface DownloadCallback2 extends IInterface {
    void onConnSuccess(int i);

    void onFail(String str, int i);

    void onPublish(SimpleDownloadInfo simpleDownloadInfo);

    abstract class DownloadCallbackStub extends Binder implements DownloadCallback2 {
        /**
         * The proxy writes this as the interface token and the stub checks it with
         * enforceInterface, so both processes must use the identical string.
         */
        private static final String DESCRIPTOR = "com.hihonor.gamecenter.externalservice.IDownloadCallBack";
        /**
         * The codes do not follow declaration order: onPublish is 2 and onFail is 3, and the
         * literals in onTransact and the proxy dispatch on these same values.
         */
        static final int TRANSACTION_onConnSuccess = 1;
        static final int TRANSACTION_onFail = 3;
        static final int TRANSACTION_onPublish = 2;

        /**
         * A null binder gives null. A binder in this process that implements this interface is
         * returned as is. Anything else is wrapped in a new proxy, so calls go through transact.
         */
        public static DownloadCallback2 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof DownloadCallback2)) {
                return new DownloadCallbackProxy(iBinder);
            }
            return (DownloadCallback2) queryLocalInterface;
        }

        public static DownloadCallback2 getDefaultImpl() {
            return DownloadCallbackProxy.defaultImpl;
        }

        /**
         * Only the first non-null implementation is accepted; a later call or a null argument
         * leaves the field unchanged and returns false.
         */
        public static boolean setDefaultImpl(DownloadCallback2 impl) {
            if (DownloadCallbackProxy.defaultImpl == null && impl != null) {
                DownloadCallbackProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Registering this object under the descriptor is what lets queryLocalInterface in
         * asInterface return it directly to in-process callers.
         */
        public DownloadCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override 
        public IBinder asBinder() {
            return this;
        }

        @Override
        public abstract void onConnSuccess(int i);

        @Override
        public abstract void onFail(String str, int i);

        @Override
        public abstract void onPublish(SimpleDownloadInfo simpleDownloadInfo);

        /**
         * Each handled code checks the interface token first, then reads arguments in the order
         * the proxy wrote them; unknown codes go to Binder's default handling.
         */
        @Override 
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        // IBinder.INTERFACE_TRANSACTION
                        if (code != 1598968902) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                    data.enforceInterface(DESCRIPTOR);
                    onFail(data.readString(), data.readInt());
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                // A leading int acts as a presence flag: 0 delivers null to onPublish, and any
                // other value is followed by the parcelled info.
                onPublish(data.readInt() != 0 ? SimpleDownloadInfo.CREATOR.createFromParcel(data) : null);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            onConnSuccess(data.readInt());
            return true;
        }

        private static final class DownloadCallbackProxy implements DownloadCallback2 {
            /**
             * Static, so one fallback is shared by every proxy instance; it is used only when
             * transact reports that the call was not handled.
             */
            public static DownloadCallback2 defaultImpl;
            private IBinder remote;

            DownloadCallbackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override 
            public IBinder asBinder() {
                return this.remote;
            }

            // The callback methods declare no checked exceptions, so binder failures are wrapped.
            @Override
            public void onConnSuccess(int i) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DownloadCallbackStub.DESCRIPTOR);
                    data.writeInt(i);
                    // A false result from transact means the remote did not handle the code. If a
                    // default is set, the call goes there instead and the reply is never read.
                    if (!this.remote.transact(1, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        DownloadCallbackStub.getDefaultImpl().onConnSuccess(i);
                        return;
                    }
                    // Reads the exception header from the reply and rethrows any exception the
                    // remote reported.
                    reply.readException();
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    // Both pooled parcels are returned on every path, including the early fallback
                    // return and the wrapped exception.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPublish(SimpleDownloadInfo simpleDownloadInfo) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DownloadCallbackStub.DESCRIPTOR);
                    // Writes the presence flag that onTransact reads back: 1 followed by the
                    // object, or 0 alone for null.
                    if (simpleDownloadInfo != null) {
                        data.writeInt(1);
                        simpleDownloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(2, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        DownloadCallbackStub.getDefaultImpl().onPublish(simpleDownloadInfo);
                        return;
                    }
                    reply.readException();
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFail(String str, int i) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DownloadCallbackStub.DESCRIPTOR);
                    // The string goes before the int, matching the read order for code 3 in
                    // onTransact; swapping them would misparse on the receiving side.
                    data.writeString(str);
                    data.writeInt(i);
                    if (!this.remote.transact(3, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        DownloadCallbackStub.getDefaultImpl().onFail(str, i);
                        return;
                    }
                    reply.readException();
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
