package com.hihonor.module.device.open;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The health app's daemon binder (action com.hihonor.healthservice.action.MAIN): it hands out the
 * binder of its open service (IHealthOpenService).
 * GAP: the transaction codes of the health app's interface are nowhere in the tree, so a remote
 * call through Stub.Proxy fails with a RemoteException (its callers catch it and log).
 */
public interface IHealthOpenServiceProxy extends IInterface {

    /**
     * The open service's binder.
     */
    IBinder d() throws RemoteException;

    abstract class Stub {
        public static class Proxy implements IHealthOpenServiceProxy {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IBinder d() throws RemoteException {
                throw new RemoteException("IHealthOpenServiceProxy: transaction code unknown");
            }
        }
    }
}
