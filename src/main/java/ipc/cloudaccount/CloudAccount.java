/*
 * Client-side binder plumbing for a remote account service. Callers obtain a CloudAccount from an
 * IBinder through CloudAccountStub.asInterface, which hands back either a local implementation or
 * a CloudAccountProxy around the binder. Each proxy method writes the interface descriptor and
 * then its arguments into a Parcel in a fixed order, sends them under a method-specific
 * transaction code, and reads back only an exception status. Results never come back as return
 * values: the remote side reports them through the IdCallback binder passed with every call. The
 * static defaultImpl on the proxy is shared by every proxy and is used only when a transaction
 * reports that it was not handled.
 */
package ipc.cloudaccount;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method returns void and takes an IdCallback last, so the outcome of a request reaches the
 * caller through that callback rather than through the reply parcel.
 */
public interface CloudAccount extends IInterface {
    void checkAccount(String str, String str2, IdCallback iDCallback) throws RemoteException;

    void queryAccount(String str, IdCallback iDCallback) throws RemoteException;

    void sendRequest(String str, Bundle bundle, IdCallback iDCallback) throws RemoteException;

    void sendRequestAsync(String str, int i, Bundle bundle, IdCallback iDCallback) throws RemoteException;

    void sendRequestWithCode(String str, int i, Bundle bundle, IdCallback iDCallback) throws RemoteException;

    void sendRequestWithCodeAndSign(String str, int i, String str2, Bundle bundle, IdCallback iDCallback) throws RemoteException;

    void sendRequestWithIds(String str, String str2, String str3, IdCallback iDCallback) throws RemoteException;

    void sendRequestWithParams(String str, String str2, Bundle bundle, IdCallback iDCallback) throws RemoteException;

    /**
     * Implementations subclass this and supply all eight methods; the static helpers below pick a
     * local object or a proxy for a given binder.
     */
    public static abstract class CloudAccountStub extends Binder implements CloudAccount {
        public CloudAccountStub() {
        }

        @Override
        public abstract void checkAccount(String str, String str2, IdCallback iDCallback);

        @Override
        public abstract void queryAccount(String str, IdCallback iDCallback);

        @Override
        public abstract void sendRequest(String str, Bundle bundle, IdCallback iDCallback);

        @Override
        public abstract void sendRequestAsync(String str, int i, Bundle bundle, IdCallback iDCallback);

        @Override
        public abstract void sendRequestWithCode(String str, int i, Bundle bundle, IdCallback iDCallback);

        @Override
        public abstract void sendRequestWithCodeAndSign(String str, int i, String str2, Bundle bundle, IdCallback iDCallback);

        @Override
        public abstract void sendRequestWithIds(String str, String str2, String str3, IdCallback iDCallback);

        @Override
        public abstract void sendRequestWithParams(String str, String str2, Bundle bundle, IdCallback iDCallback);

        /**
         * Every method here follows the same sequence: obtain two parcels, write the token and
         * arguments, transact, then either read the reply status or delegate to the default
         * implementation, and finally recycle both parcels.
         */
        private static final class CloudAccountProxy implements CloudAccount {
            /**
             * Static, so one value is shared by all proxies; it is only read, through
             * getDefaultImpl, when transact returns false.
             */
            public static CloudAccount defaultImpl;
            private IBinder remote;

            CloudAccountProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void sendRequest(String str, Bundle bundle, IdCallback iDCallback) throws RemoteException {
                // Both parcels come from the pool and must go back to it, which the finally block
                // guarantees even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The descriptor token must come first because the receiving side checks it
                    // before it reads any argument; the argument order after it is the wire format
                    // and must match the reader exactly.
                    data.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    data.writeString(str);
                    // A Bundle is sent as a presence flag followed by its contents: 1 then the
                    // bundle, or just 0 for null, so the reader knows whether to unparcel one.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The callback crosses the process boundary as its binder, which lets the
                    // service call back into this process; a null callback is sent as a null
                    // binder.
                    data.writeStrongBinder(iDCallback != null ? iDCallback.asBinder() : null);
                    // Transaction code 1 identifies sendRequest. A false return with a default
                    // implementation set sends the same arguments to that implementation;
                    // otherwise readException rethrows any exception the remote side wrote into
                    // the reply.
                    if (this.remote.transact(1, data, reply, 0) || CloudAccountStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        CloudAccountStub.getDefaultImpl().sendRequest(str, bundle, iDCallback);
                    }
                } finally {
                    // The reply is recycled before the data parcel; neither may be used after this
                    // point.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendRequestWithIds(String str, String str2, String str3, IdCallback iDCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    data.writeString(str);
                    data.writeString(str2);
                    data.writeString(str3);
                    data.writeStrongBinder(iDCallback != null ? iDCallback.asBinder() : null);
                    // Code 2; the three strings are written back to back with no flags, since
                    // strings carry their own null marker.
                    if (this.remote.transact(2, data, reply, 0) || CloudAccountStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        CloudAccountStub.getDefaultImpl().sendRequestWithIds(str, str2, str3, iDCallback);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendRequestWithParams(String str, String str2, Bundle bundle, IdCallback iDCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    data.writeString(str);
                    data.writeString(str2);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(iDCallback != null ? iDCallback.asBinder() : null);
                    // Code 3; the two strings go before the bundle flag, the same layout
                    // sendRequest uses with one more leading string.
                    if (this.remote.transact(3, data, reply, 0) || CloudAccountStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        CloudAccountStub.getDefaultImpl().sendRequestWithParams(str, str2, bundle, iDCallback);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void queryAccount(String str, IdCallback iDCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    data.writeString(str);
                    data.writeStrongBinder(iDCallback != null ? iDCallback.asBinder() : null);
                    // Code 5, with only a string and the callback in the payload.
                    if (this.remote.transact(5, data, reply, 0) || CloudAccountStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        CloudAccountStub.getDefaultImpl().queryAccount(str, iDCallback);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendRequestWithCode(String str, int i, Bundle bundle, IdCallback iDCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    data.writeString(str);
                    // The int goes between the string and the bundle flag; swapping these writes
                    // would make the receiver read the flag as the int.
                    data.writeInt(i);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(iDCallback != null ? iDCallback.asBinder() : null);
                    // Code 6.
                    if (this.remote.transact(6, data, reply, 0) || CloudAccountStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        CloudAccountStub.getDefaultImpl().sendRequestWithCode(str, i, bundle, iDCallback);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendRequestWithCodeAndSign(String str, int i, String str2, Bundle bundle, IdCallback iDCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    data.writeString(str);
                    data.writeInt(i);
                    // Layout here is string, int, second string, bundle flag and bundle, then the
                    // callback binder.
                    data.writeString(str2);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(iDCallback != null ? iDCallback.asBinder() : null);
                    // Code 7.
                    if (this.remote.transact(7, data, reply, 0) || CloudAccountStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        CloudAccountStub.getDefaultImpl().sendRequestWithCodeAndSign(str, i, str2, bundle, iDCallback);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void checkAccount(String str, String str2, IdCallback iDCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    data.writeString(str);
                    data.writeString(str2);
                    data.writeStrongBinder(iDCallback != null ? iDCallback.asBinder() : null);
                    // Code 9, with two strings and the callback.
                    if (this.remote.transact(9, data, reply, 0) || CloudAccountStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        CloudAccountStub.getDefaultImpl().checkAccount(str, str2, iDCallback);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendRequestAsync(String str, int i, Bundle bundle, IdCallback iDCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    data.writeString(str);
                    data.writeInt(i);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(iDCallback != null ? iDCallback.asBinder() : null);
                    // Code 8. The payload layout is the same as sendRequestWithCode, so the
                    // transaction code is the only thing on the wire that tells the two calls
                    // apart.
                    if (this.remote.transact(8, data, reply, 0) || CloudAccountStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        CloudAccountStub.getDefaultImpl().sendRequestAsync(str, i, bundle, iDCallback);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns null for a null binder, so callers must check the result before using it.
         */
        public static CloudAccount asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface hands back the object registered under this descriptor in the
            // same process, which lets a local caller skip parceling entirely.
            IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.hihonor.cloudservice.ICloudAccount");
            // Any binder without a matching local CloudAccount, usually one from another process,
            // is wrapped in a new proxy on each call.
            return (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof CloudAccount)) ? new CloudAccountProxy(iBinder) : (CloudAccount) iInterfaceQueryLocalInterface;
        }

        /**
         * Reads the proxy's static field, so the value returned is the same for every proxy.
         */
        public static CloudAccount getDefaultImpl() {
            return CloudAccountProxy.defaultImpl;
        }
    }
}
