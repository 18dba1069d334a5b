/*
 * Manages one process-wide binding to the health daemon service in com.hihonor.health and exposes
 * the resulting IHealthOpenService. bindService moves connectionState from 0 to 1, starts the
 * bind, and then blocks on bindLock for up to five seconds. It wakes when the ServiceConnection
 * callback sets 2 (connected) or 0 (failed) and notifies. On connect, the binder becomes proxy,
 * setProxy derives service from it, a death listener is linked, and the service API level is
 * copied into FeatureManager. unbindService, a disconnect or the binder's death unlinks the
 * listener and clears both references.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.fitness.constants.WearKitException;
import com.hihonor.module.device.open.IHealthOpenService;
import com.hihonor.module.device.open.IHealthOpenServiceProxy;

import java.util.NoSuchElementException;

public class HealthDaemonServiceBinder {
    /**
     * Double-checked singleton. The volatile field lets other threads see a fully built instance
     * once it is published.
     */
    public static volatile HealthDaemonServiceBinder instance;
    private static final String TAG = "HealthDaemonServiceBinder";
    public IHealthOpenServiceProxy proxy;
    public IHealthOpenService service;
    public Context context;
    /**
     * 0 is not bound, 1 is a bind or unbind in progress, and 2 is connected. bindService and
     * unbindService change it under stateLock, and the connection callbacks change it under
     * bindLock.
     */
    public int connectionState = 0;
    public final Object stateLock = new Object();
    public final Object bindLock = new Object();
    /**
     * Runs when the remote process dies. It drops the listener and both references but leaves
     * connectionState unchanged.
     */
    public IBinder.DeathRecipient deathListener = new IBinder.DeathRecipient() {

        public void binderDied() {
            DebugLog.info(HealthDaemonServiceBinder.TAG, "binderDied enter");
            HealthDaemonServiceBinder.this.unlinkDeath();
            HealthDaemonServiceBinder.this.setProxy(null);
        }
    };
    public ServiceConnection serviceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName classname, IBinder service) {
            DebugLog.info(HealthDaemonServiceBinder.TAG, "onDaemonServiceConnected");
            try {
                IHealthOpenServiceProxy connectedProxy;
                if (service == null) {
                    connectedProxy = null;
                } else {
                    // A service in the same process returns its own interface object; otherwise
                    // the raw binder is wrapped in a Stub.Proxy that forwards calls over IPC.
                    IInterface localInterface = service.queryLocalInterface("com.hihonor.module.device.open.IHealthOpenServiceProxy");
                    connectedProxy = localInterface instanceof IHealthOpenServiceProxy
                            ? (IHealthOpenServiceProxy) localInterface
                            : new IHealthOpenServiceProxy.Stub.Proxy(service);
                }
                HealthDaemonServiceBinder.this.proxy = connectedProxy;
                HealthDaemonServiceBinder healthDaemonServiceBinder = HealthDaemonServiceBinder.this;
                // setProxy must run before getServiceApiLevel, which reads the service that
                // setProxy derives. A null service at that point throws 2002 into the catch below.
                healthDaemonServiceBinder.setProxy(healthDaemonServiceBinder.proxy);
                // linkDeath only logs its failures, so the connection carries on even without a
                // death listener.
                HealthDaemonServiceBinder.linkDeath(HealthDaemonServiceBinder.this);
                FeatureManager.getInstance().apiLevel = HealthDaemonServiceBinder.getServiceApiLevel(HealthDaemonServiceBinder.this);
                // Setting 2 and notifying wakes the thread blocked in bindService, which then
                // returns normally.
                synchronized (HealthDaemonServiceBinder.this.bindLock) {
                    HealthDaemonServiceBinder.this.connectionState = 2;
                    HealthDaemonServiceBinder.this.bindLock.notifyAll();
                    DebugLog.info(HealthDaemonServiceBinder.TAG, "onServiceConnected notifyAll");
                }
            } catch (Exception e) {
                DebugLog.error(HealthDaemonServiceBinder.TAG, "onServiceConnected error" + e.getMessage());
                // Any failure, including a WearKitException from the API-level query, reports 0,
                // so the waiting bindService throws 22. The half-made connection is then torn
                // down.
                synchronized (HealthDaemonServiceBinder.this.bindLock) {
                    HealthDaemonServiceBinder.this.connectionState = 0;
                    HealthDaemonServiceBinder.this.bindLock.notifyAll();
                    DebugLog.info(HealthDaemonServiceBinder.TAG, "onServiceConnected Exception notifyAll");
                }
                HealthDaemonServiceBinder.this.unlinkDeath();
                HealthDaemonServiceBinder.this.setProxy(null);
                HealthDaemonServiceBinder.unbindServiceQuietly(HealthDaemonServiceBinder.this);
            }
        }

        public void onServiceDisconnected(ComponentName classname) {
            DebugLog.info(HealthDaemonServiceBinder.TAG, "onServiceDisconnected");
            HealthDaemonServiceBinder.this.unlinkDeath();
            HealthDaemonServiceBinder.this.setProxy(null);
            synchronized (HealthDaemonServiceBinder.this.bindLock) {
                // Resetting to 0 lets a later bindService start a fresh bind instead of returning
                // early as already connected.
                HealthDaemonServiceBinder.this.connectionState = 0;
                DebugLog.info(HealthDaemonServiceBinder.TAG, "onServiceConnected, notifyAll");
                HealthDaemonServiceBinder.this.bindLock.notifyAll();
            }
        }
    };

    public static HealthDaemonServiceBinder getInstance() {
        if (instance == null) {
            synchronized (HealthDaemonServiceBinder.class) {
                if (instance == null) {
                    instance = new HealthDaemonServiceBinder();
                }
            }
        }
        return instance;
    }

    /**
     * Only a connected binder (state 2) is unbound; states 0 and 1 return at once. Setting 1 first
     * makes a concurrent bindService throw 21 while the teardown runs.
     */
    public void unbindService() {
        synchronized (this.stateLock) {
            if (this.connectionState != 1 && this.connectionState != 0) {
                this.connectionState = 1;
            } else {
                return;
            }
        }
        // The listener is unlinked before unbinding, so the old binder's death cannot call
        // binderDied afterwards.
        unlinkDeath();
        try {
            Context boundContext = this.context;
            if (boundContext != null) {
                boundContext.unbindService(this.serviceConnection);
            }
        } catch (IllegalArgumentException | NoSuchElementException e) {
            DebugLog.error(TAG, "unbindService error");
        }
        setProxy(null);
        synchronized (this.bindLock) {
            this.connectionState = 0;
        }
    }

    /**
     * Blocks its caller for up to 5000 ms. ServiceConnection callbacks arrive on the main thread
     * by default, so a call from the main thread cannot be woken by them and ends in error 20. A
     * null context only logs, and an existing connection returns at once.
     */
    public void bindService(Context ctx) {
        if (ctx == null) {
            DebugLog.info(TAG, "context is null");
            return;
        }
        // Stored for the later unbind calls, which use this context.
        this.context = ctx;
        synchronized (this.stateLock) {
            if (this.connectionState != 2) {
                // A second caller arriving while a bind or unbind is in flight gets error 21
                // instead of waiting.
                if (this.connectionState == 1) {
                    throw new WearKitException(21);
                }
                this.connectionState = 1;
            } else {
                return;
            }
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.health", "com.hihonor.module.device.open.service.DaemonHealthOpenService"));
        synchronized (this.bindLock) {
            if (this.connectionState != 2) {
                // A false return means the service could not be bound: reset to 0 and throw 16.
                if (!ctx.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE)) {
                    this.connectionState = 0;
                    throw new WearKitException(16);
                }
                // The callback may already have run by now; waiting happens only while the state
                // is still 1. wait releases bindLock, so the callback can enter its synchronized
                // block and notify.
                if (this.connectionState == 1) {
                    try {
                        DebugLog.info(TAG, "bindWearService begin wait");
                        this.bindLock.wait(5000L);
                    } catch (IllegalStateException e) {
                        this.connectionState = 0;
                        throw WearKitException.convertIllegalStateException(e);
                    } catch (InterruptedException e2) {
                        this.connectionState = 0;
                        throw new WearKitException(16);
                    }
                }
                // After the wait, 0 means the callback reported failure (22). Still 1 means no
                // callback came within 5000 ms, so the pending bind is withdrawn and 20 is thrown.
                // 2 means connected.
                if (this.connectionState == 0) {
                    throw new WearKitException(22);
                } else if (this.connectionState == 1) {
                    this.connectionState = 0;
                    unbindServiceQuietly(this);
                    throw new WearKitException(20);
                } else {
                    DebugLog.debug(TAG, "bindWearService end");
                }
            }
        }
    }

    /**
     * Reads the level through service.c(). A failing remote call maps to error 13 and a missing
     * service to 2002; the 2002 exception is not caught by the RemoteException handler.
     */
    public static int getServiceApiLevel(HealthDaemonServiceBinder deamon) throws WearKitException {
        try {
            if (deamon.service != null) {
                return deamon.service.c();
            }
            DebugLog.error(TAG, "service is null");
            throw new WearKitException(2002);
        } catch (RemoteException e) {
            DebugLog.error(TAG, "get service api level error" + e.getMessage());
            throw new WearKitException(13);
        }
    }

    public static void notifyConnected(HealthDaemonServiceBinder deamon) {
        try {
            DebugLog.error(TAG, "handleSendConnectedMsg.mListener is null");
        } catch (Exception e) {
            DebugLog.error(TAG, "handleSendConnectedMsg exception");
        }
    }

    public static void notifyDisconnected(HealthDaemonServiceBinder deamon) {
        try {
            DebugLog.error(TAG, "handleSendDisconnectedMsg.mListener is null");
        } catch (Exception e) {
            DebugLog.error(TAG, "handleSendDisconnectedMsg exception");
        }
    }

    /**
     * linkToDeath throws RemoteException for a binder that is already dead. That and any other
     * failure are only logged, so callers cannot tell whether the listener was registered.
     */
    public static void linkDeath(HealthDaemonServiceBinder deamon) {
        IHealthOpenServiceProxy iHealthOpenServiceProxy = deamon.proxy;
        if (iHealthOpenServiceProxy != null) {
            try {
                iHealthOpenServiceProxy.asBinder().linkToDeath(deamon.deathListener, 0);
            } catch (RemoteException e) {
                DebugLog.error(TAG, "binderLinkToDeath exception");
            } catch (Exception e2) {
                DebugLog.error(TAG, "binderLinkToDeath exception");
            }
        }
    }

    /**
     * Unbinds without touching connectionState or the references. The failure paths that call it
     * set the state themselves.
     */
    public static void unbindServiceQuietly(HealthDaemonServiceBinder deamon) {
        try {
            Context boundContext = deamon.context;
            if (boundContext != null) {
                boundContext.unbindService(deamon.serviceConnection);
            }
        } catch (IllegalArgumentException | NoSuchElementException e) {
            DebugLog.error(TAG, "unbindService error");
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Binder's unlinkToDeath throws NoSuchElementException for a recipient that was never linked,
     * for example after linkDeath failed. That case is logged and ignored.
     */
    public final void unlinkDeath() {
        IHealthOpenServiceProxy iHealthOpenServiceProxy = this.proxy;
        if (iHealthOpenServiceProxy != null) {
            try {
                iHealthOpenServiceProxy.asBinder().unlinkToDeath(this.deathListener, 0);
            } catch (IllegalArgumentException | NoSuchElementException e) {
                DebugLog.error(TAG, "unlinkToDeath error IllegalArgumentException or NoSuchElementException");
            } catch (Exception e2) {
                DebugLog.error(TAG, "unlinkToDeath error");
            }
        }
    }

    /**
     * Keeps proxy and service in step. null clears both; otherwise service is derived from the
     * binder returned by newProxy.d(), converted the same way as the proxy in onServiceConnected,
     * and set to null if that binder is null.
     */
    public final void setProxy(IHealthOpenServiceProxy newProxy) {
        this.proxy = newProxy;
        IHealthOpenService openService = null;
        if (newProxy == null) {
            this.service = null;
            return;
        }
        try {
            IBinder binder = newProxy.d();
            if (binder != null) {
                IInterface localInterface = binder.queryLocalInterface("com.hihonor.module.device.open.IHealthOpenService");
                openService = localInterface instanceof IHealthOpenService
                        ? (IHealthOpenService) localInterface
                        : new IHealthOpenService.Stub.Proxy(binder);
            }
            this.service = openService;
        } catch (RemoteException e) {
            DebugLog.error(TAG, e.getMessage());
        }
    }
}
