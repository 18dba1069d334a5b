/*
 * Defines a binder contract for controlling downloads in another process. It covers registering
 * and unregistering callback binders; pausing, resuming, cancelling and querying a download;
 * reporting play time; and two control calls. asInterface yields either a same-process stub
 * subclass or a proxy that writes each call into a parcel under a fixed transaction code and reads
 * the reply. Proxy calls are synchronous and let RemoteException reach the caller. If the remote
 * does not handle a code and a default implementation is set, the proxy hands the call to that
 * default.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.gamecenter.externalservice.downloader.ExDownloadRequest;
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

public interface DownloadService2 extends IInterface {
    void cancelDownload(ExDownloadRequest exDownloadRequest) throws RemoteException;

    void gameUsedTime(String str, long j, long j2) throws RemoteException;

    SimpleDownloadInfo getDownloadInfo(ExDownloadRequest exDownloadRequest) throws RemoteException;

    void pauseDownload(ExDownloadRequest exDownloadRequest) throws RemoteException;

    void pullActive(boolean z) throws RemoteException;

    void registerCallback(String str, IBinder iBinder) throws RemoteException;

    void resumeDownload(ExDownloadRequest exDownloadRequest) throws RemoteException;

    void stopAMSService(int i) throws RemoteException;

    void unregisterCallback(String str, IBinder iBinder) throws RemoteException;

    abstract class DownloadServiceStub extends Binder implements DownloadService2 {
        /**
         * Sent as the interface token on every proxy call; the remote service must check against
         * this same string.
         */
        private static final String DESCRIPTOR = "com.hihonor.gamecenter.externalservice.IDownloadService";

        /**
         * A null binder gives null, and a local object registered under the descriptor that
         * implements this type is returned as is. Any other binder, including one from another
         * process, gets a fresh proxy.
         */
        public static DownloadService2 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof DownloadService2)) {
                return new DownloadServiceProxy(iBinder);
            }
            return (DownloadService2) queryLocalInterface;
        }

        /**
         * Returns the proxy's shared static fallback, which stays null until something assigns
         * DownloadServiceProxy.defaultImpl.
         */
        public static DownloadService2 getDefaultImpl() {
            return DownloadServiceProxy.defaultImpl;
        }

        /**
         * The stub redeclares each method without throws RemoteException, so concrete
         * implementations cannot throw that checked exception.
         */
        @Override
        public abstract SimpleDownloadInfo getDownloadInfo(ExDownloadRequest exDownloadRequest);

        @Override
        public abstract void unregisterCallback(String str, IBinder iBinder);

        @Override
        public abstract void resumeDownload(ExDownloadRequest exDownloadRequest);

        @Override
        public abstract void registerCallback(String str, IBinder iBinder);

        @Override
        public abstract void pauseDownload(ExDownloadRequest exDownloadRequest);

        @Override
        public abstract void cancelDownload(ExDownloadRequest exDownloadRequest);

        @Override
        public abstract void gameUsedTime(String str, long j, long j2);

        @Override
        public abstract void pullActive(boolean z);

        @Override
        public abstract void stopAMSService(int i);

        private static final class DownloadServiceProxy implements DownloadService2 {
            /**
             * One fallback shared by all proxy instances, consulted only after transact returns
             * false.
             */
            public static DownloadService2 defaultImpl;
            private IBinder remote;

            DownloadServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override 
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void registerCallback(String str, IBinder iBinder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DownloadServiceStub.DESCRIPTOR);
                    data.writeString(str);
                    data.writeStrongBinder(iBinder);
                    // Proxy codes by method: register 1, unregister 2, cancel 3, pause 4, resume
                    // 5, getDownloadInfo 6, pullActive 7, gameUsedTime 8, stopAMSService 9.
                    if (!this.remote.transact(1, data, reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        DownloadServiceStub.getDefaultImpl().registerCallback(str, iBinder);
                        return;
                    }
                    // Rethrows an exception reported by the remote. Unlike the callback proxy,
                    // this proxy does not wrap a RemoteException from transact, so it reaches the
                    // caller.
                    reply.readException();
                } finally {
                    // Recycled in finally so the pooled parcels are returned on success, fallback
                    // and exception paths alike.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(String str, IBinder iBinder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DownloadServiceStub.DESCRIPTOR);
                    data.writeString(str);
                    data.writeStrongBinder(iBinder);
                    if (!this.remote.transact(2, data, reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        DownloadServiceStub.getDefaultImpl().unregisterCallback(str, iBinder);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override 
            public void pauseDownload(ExDownloadRequest exDownloadRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DownloadServiceStub.DESCRIPTOR);
                    // Every request argument uses the same presence-flag encoding: 1 followed by
                    // the request's own parcel data, or a lone 0 for null. The remote must decode
                    // it the same way.
                    if (exDownloadRequest != null) {
                        data.writeInt(1);
                        exDownloadRequest.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(4, data, reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        DownloadServiceStub.getDefaultImpl().pauseDownload(exDownloadRequest);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override 
            public void cancelDownload(ExDownloadRequest exDownloadRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DownloadServiceStub.DESCRIPTOR);
                    if (exDownloadRequest != null) {
                        data.writeInt(1);
                        exDownloadRequest.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Cancel uses code 3 and pause uses code 4 even though pauseDownload appears
                    // first here; the remote dispatches on the code, not the method position.
                    if (!this.remote.transact(3, data, reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        DownloadServiceStub.getDefaultImpl().cancelDownload(exDownloadRequest);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override 
            public SimpleDownloadInfo getDownloadInfo(ExDownloadRequest exDownloadRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DownloadServiceStub.DESCRIPTOR);
                    if (exDownloadRequest != null) {
                        data.writeInt(1);
                        exDownloadRequest.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // On fallback, the default implementation's result is returned directly and
                    // the reply parcel is left unread.
                    if (!this.remote.transact(6, data, reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getDownloadInfo(exDownloadRequest);
                    }
                    // The reply holds the exception header, then a presence int, then the info.
                    // For example, a 0 after a clean header yields null, while a 1 is followed by
                    // a SimpleDownloadInfo built by its CREATOR.
                    reply.readException();
                    return reply.readInt() != 0 ? SimpleDownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override 
            public void resumeDownload(ExDownloadRequest exDownloadRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DownloadServiceStub.DESCRIPTOR);
                    if (exDownloadRequest != null) {
                        data.writeInt(1);
                        exDownloadRequest.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(5, data, reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        DownloadServiceStub.getDefaultImpl().resumeDownload(exDownloadRequest);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pullActive(boolean z) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DownloadServiceStub.DESCRIPTOR);
                    // The boolean travels as an int, 1 for true and 0 for false.
                    data.writeInt(z ? 1 : 0);
                    if (!this.remote.transact(7, data, reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        DownloadServiceStub.getDefaultImpl().pullActive(z);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void gameUsedTime(String str, long j, long j2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DownloadServiceStub.DESCRIPTOR);
                    // The order is string, long, long. Both longs have the same wire type, so a
                    // remote that read them in the other order would silently swap their meanings.
                    data.writeString(str);
                    data.writeLong(j);
                    data.writeLong(j2);
                    if (!this.remote.transact(8, data, reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        DownloadServiceStub.getDefaultImpl().gameUsedTime(str, j, j2);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopAMSService(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DownloadServiceStub.DESCRIPTOR);
                    // The int goes out unchanged; the remote handler for code 9 decides what it
                    // means.
                    data.writeInt(i);
                    if (!this.remote.transact(9, data, reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        DownloadServiceStub.getDefaultImpl().stopAMSService(i);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
