/*
 * Lets a client ask a remote broker for a service by passing a GetServiceRequest together with an
 * IRemoteServiceCallbacks binder; getService itself returns nothing. RemoteServiceBrokerProxy
 * parcels the request behind a 1/0 null marker, then the callback's binder, and sends code 1
 * synchronously. Stub.onTransact reads the same fields in that order, calls getService, and
 * replies with an empty exception header.
 */
package com.hihonor.hmf.orb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.hmf.orb.aidl.impl.GetServiceRequest;

public interface IRemoteServiceBroker extends IInterface {
    void getService(GetServiceRequest request, IRemoteServiceCallbacks callback) throws RemoteException;

    public static abstract class Stub extends Binder implements IRemoteServiceBroker {
        public Stub() {
            this.attachInterface(this, "com.hihonor.hmf.orb.aidl.IRemoteServiceBroker");
        }

        public static IRemoteServiceBroker asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.hihonor.hmf.orb.aidl.IRemoteServiceBroker");
                return iin != null && iin instanceof IRemoteServiceBroker ? (IRemoteServiceBroker)iin : new RemoteServiceBrokerProxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    data.enforceInterface("com.hihonor.hmf.orb.aidl.IRemoteServiceBroker");
                    GetServiceRequest _arg0;
                    // A zero marker stands for a null request sent by the proxy; any other value
                    // means a GetServiceRequest was parceled after it.
                    if (0 != data.readInt()) {
                        _arg0 = GetServiceRequest.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    // The callback arrives as a raw binder and is wrapped here, so a callback from
                    // another process becomes a proxy and a null binder stays null.
                    IRemoteServiceCallbacks _arg1 = IRemoteServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    this.getService(_arg0, _arg1);
                    // The reply carries only an empty exception header, since getService has no
                    // return value.
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    reply.writeString("com.hihonor.hmf.orb.aidl.IRemoteServiceBroker");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class RemoteServiceBrokerProxy implements IRemoteServiceBroker {
            private IBinder remote;

            RemoteServiceBrokerProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.hmf.orb.aidl.IRemoteServiceBroker";
            }

            public void getService(GetServiceRequest request, IRemoteServiceCallbacks callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.hihonor.hmf.orb.aidl.IRemoteServiceBroker");
                    if (null != request) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // A null callback is sent as a null binder, which the stub turns back into a
                    // null callback through asInterface.
                    _data.writeStrongBinder(null != callback ? callback.asBinder() : null);
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception the broker side wrote into the reply in place of its
                    // usual empty header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();

                }

            }
        }
    }
}
