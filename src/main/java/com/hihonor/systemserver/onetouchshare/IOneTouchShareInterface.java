/*
 * Stub.asInterface turns a bound binder into this interface, returning a same-process
 * implementation directly and otherwise a Proxy. Each Proxy method opens a request parcel with
 * start(), writes its arguments in a fixed order and hands the parcel to call(). call() transacts
 * synchronously, rethrows any exception the service wrote into the reply and returns the reply's
 * int. call() recycles both parcels, so a request parcel must not be touched once it has been
 * passed in.
 */
package com.hihonor.systemserver.onetouchshare;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.systemserver.onetouchshare.common.OneTouchShareData;

/**
 * Client side of the system one-touch share service: activate and deactivate the share intention,
 * report the app status and send a share. Stub.asInterface wraps the bound binder in a proxy that
 * sends each call as one transaction (codes 1 to 4 in the order below).
 */
public interface IOneTouchShareInterface extends IInterface {
    /**
     * Written first into every request and used as the key for queryLocalInterface, so it must
     * equal the descriptor the service side uses.
     */
    String DESCRIPTOR = "com.hihonor.systemserver.onetouchshare.IOneTouchShareInterface";

    int activateShareIntention(int shareType, String packageName, IOneTouchShareServiceCallback callback,
            Bundle extra, String sdkVersion) throws RemoteException;

    int deactivateShareIntention() throws RemoteException;

    int onAppStatus(int status, String appStatusData) throws RemoteException;

    int share(OneTouchShareData data) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IOneTouchShareInterface {
        public static IOneTouchShareInterface asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the object attached under DESCRIPTOR is returned as is, and no
            // parcels are made.
            if (local instanceof IOneTouchShareInterface) {
                return (IOneTouchShareInterface) local;
            }
            // A new proxy is built on each call; nothing is cached.
            return new Proxy(obj);
        }

        private static final class Proxy implements IOneTouchShareInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private int call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flag 0 makes the call synchronous: the calling thread blocks until the
                    // service replies.
                    remote.transact(code, data, reply, 0);
                    // Must come before readInt: it throws the exception the service wrote, and
                    // only a normal reply carries the int result.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public int activateShareIntention(int shareType, String packageName,
                    IOneTouchShareServiceCallback callback, Bundle extra, String sdkVersion) throws RemoteException {
                Parcel data = start();
                data.writeInt(shareType);
                data.writeString(packageName);
                // A null callback is sent as a null binder, so the service gets no handle to call
                // back on.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                data.writeBundle(extra);
                data.writeString(sdkVersion);
                return call(1, data);
            }

            @Override
            public int deactivateShareIntention() throws RemoteException {
                return call(2, start());
            }

            @Override
            public int onAppStatus(int status, String appStatusData) throws RemoteException {
                Parcel data = start();
                data.writeInt(status);
                data.writeString(appStatusData);
                return call(3, data);
            }

            @Override
            public int share(OneTouchShareData shareData) throws RemoteException {
                Parcel data = start();
                // A presence flag goes before the parcelable: a null share is sent as a single 0
                // int, and a non-null one as 1 followed by the data's own fields.
                if (shareData != null) {
                    data.writeInt(1);
                    shareData.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                return call(4, data);
            }
        }
    }
}
