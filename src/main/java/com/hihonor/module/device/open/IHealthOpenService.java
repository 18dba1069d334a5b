package com.hihonor.module.device.open;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener;

/**
 * The health app's open service (HealthDaemonProxy): bonded devices, device state listeners, the
 * service's API level.
 * GAP: the transaction codes of the health app's interface are nowhere in the tree, so a remote
 * call through Stub.Proxy fails with a RemoteException (its callers catch it and log).
 */
public interface IHealthOpenService extends IInterface {

    /**
     * The bonded device list.
     */
    Bundle a() throws RemoteException;

    /**
     * Registers the package's device state listener; 100000 on success.
     */
    int a(String pkgName, IDeviceStateToThirdAppListener listener) throws RemoteException;

    /**
     * Unregisters the package's device state listener; 100000 on success.
     */
    int a(String pkgName) throws RemoteException;

    /**
     * The service's API level.
     */
    int c() throws RemoteException;

    /**
     * The bonded device count (keys "code" and "data").
     */
    Bundle e() throws RemoteException;

    abstract class Stub {
        public static class Proxy implements IHealthOpenService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private static RemoteException unknown() {
                return new RemoteException("IHealthOpenService: transaction code unknown");
            }

            @Override
            public Bundle a() throws RemoteException {
                throw unknown();
            }

            @Override
            public int a(String pkgName, IDeviceStateToThirdAppListener listener) throws RemoteException {
                throw unknown();
            }

            @Override
            public int a(String pkgName) throws RemoteException {
                throw unknown();
            }

            @Override
            public int c() throws RemoteException {
                throw unknown();
            }

            @Override
            public Bundle e() throws RemoteException {
                throw unknown();
            }
        }
    }
}
