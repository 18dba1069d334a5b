/*
 * Binds to the health app's remote service and turns Android's asynchronous service connection
 * into a blocking call that either returns or throws a WearKitException with a typed error code.
 * bindService checks that the health package offers the service, binds with an explicit intent,
 * then waits on waitLock for up to 5 seconds while onServiceConnected or onServiceDisconnected
 * sets connectionState and calls notifyAll. On connection the binder is wrapped as IHealthService,
 * handed to the shared HealthServiceProxy, linked to a death recipient and asked for the app's
 * version code. stateLock guards the entry checks of bindService and disconnect, and getInstance
 * provides one shared binder per process.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.fitness.api.Response;
import com.hihonor.fitness.constants.WearKitException;
import com.hihonor.fitness.service.HealthServiceProxy;
import com.hihonor.healthservice.IHealthService;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Health Service binder
 */
public class HealthServiceBinder {
    private static final String TAG = "HealthServiceBinder";

    /**
     * 未连接
     */
    private static final int DISCONNECTED = 0;

    /**
     * 正在连接
     */
    private static final int CONNECTING = 1;

    /**
     * 已经连接
     */
    private static final int CONNECTED = 2;

    /**
     * 连接失败，权限不足引起的，跟未连接区分开
     */
    private static final int CONNECT_FAILED = 3;

    /**
     * IHealthService
     */
    public volatile IHealthService healthService;

    /**
     * HealthServiceProxy
     */
    public HealthServiceProxy serviceProxy;

    /**
     * 上下文
     */
    public Context context;

    /**
     * 连接状态
     */
    public final Object stateLock = new Object();
    /**
     * 等待联锁
     */
    public final Object waitLock = new Object();

    /**
     * instance
     */
    public static volatile HealthServiceBinder instance;

    /**
     * HealthServiceBinder
     */

    public static HealthServiceBinder getInstance() {
        // Double-checked locking: the volatile instance lets later calls skip the lock, and the
        // second null check inside the lock stops two threads that both saw null from creating two
        // binders.
        if (instance == null) {
            synchronized (HealthServiceBinder.class) {
                if (instance == null) {
                    instance = new HealthServiceBinder();
                }
            }
        }
        return instance;
    }

    /**
     * 连接状态
     */
    public int connectionState = DISCONNECTED;

    /**
     * Runs on a binder thread when the service's process dies. It unlinks itself and drops
     * healthService. The state reset and proxy cleanup come from onServiceDisconnected, which the
     * platform also calls when the hosting process is lost.
     */
    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            DebugLog.info(getTag(), "binderDied enter");
            if (healthService != null) {
                try {
                    healthService.asBinder().unlinkToDeath(deathRecipient, 0);
                } catch (IllegalArgumentException | NoSuchElementException e) {
                    DebugLog.error(getTag(), "unBinderLinkToDeath error");
                } catch (Exception e) {
                    DebugLog.error(getTag(), "unBinderLinkToDeath error");
                }
                healthService = null;
            }
        }
    };

    /**
     * ServiceConnection
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        // Runs on the main thread once the bind completes. Every path ends by setting
        // connectionState under waitLock and calling notifyAll, so a waiting bindService wakes
        // with the outcome: CONNECTED, CONNECT_FAILED for a SecurityException, or DISCONNECTED for
        // any other exception.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DebugLog.info(getTag(), "onServiceConnected");
            IHealthService connectedService;
            if (service == null) {
                connectedService = null;
            } else {
                // A caller in the same process gets the local implementation directly; otherwise
                // the raw binder is wrapped in the generated proxy. So connectedService is
                // non-null whenever service is non-null.
                IInterface localInterface = service.queryLocalInterface("com.hihonor.healthservice.IHealthService");
                connectedService = localInterface instanceof IHealthService ? (IHealthService) localInterface
                        : new IHealthService.Stub.Proxy(service);
            }
            healthService = connectedService;
            try {
                serviceProxy.setHealthService(healthService);
                linkDeathRecipient(HealthServiceBinder.this);
                // The version query runs before CONNECTED is set, so if it throws, the whole
                // connection is treated as failed.
                FeatureManager.getInstance().versionCode = queryVersionCode(HealthServiceBinder.this);
                synchronized (waitLock) {
                    connectionState = CONNECTED;
                    waitLock.notifyAll();
                    DebugLog.info(getTag(), "onServiceConnected notifyAll");
                }
            } catch (SecurityException se) {
                DebugLog.error(getTag(), "onServiceConnected SecurityException");
                synchronized (waitLock) {
                    connectionState = CONNECT_FAILED;
                    waitLock.notifyAll();
                    DebugLog.info(getTag(), "onServiceConnected SecurityException notifyAll");
                }
                healthService = null;
                unbindServiceConnection(HealthServiceBinder.this);
            } catch (Exception e) {
                DebugLog.error(getTag(), "onServiceConnected error" + e.getMessage());
                synchronized (waitLock) {
                    connectionState = DISCONNECTED;
                    waitLock.notifyAll();
                    DebugLog.info(getTag(), "onServiceConnected Exception notifyAll");
                }
                // Undoes the earlier steps in turn. The death recipient is unlinked while
                // healthService still holds the binder, because unlinkDeathRecipient does nothing
                // once the field is null.
                serviceProxy.setHealthService(null);
                unlinkDeathRecipient();
                healthService = null;
                unbindServiceConnection(HealthServiceBinder.this);
            }
        }

        // Clears monitor subscriptions, resets the proxy and marks the state DISCONNECTED. If a
        // bindService is still waiting, notifyAll wakes it and it throws
        // ERROR_CODE_SERVICE_CONNECTION_FAILED (22).
        @Override
        public void onServiceDisconnected(ComponentName name) {
            DebugLog.info(getTag(), "onServiceDisconnected");
            if (MonitorComponent.getMonitorInstance() != null) {
                MonitorComponent.getMonitorInstance().clearSubscribe();
            }
            // Must run before healthService is cleared below, since unlinkDeathRecipient skips a
            // null field.
            unlinkDeathRecipient();
            HealthServiceProxy proxy = serviceProxy;
            // resets the proxy's state
            synchronized (proxy.lock) {
                // Both fields change under the proxy's own lock, so code that reads them under
                // that lock sees them reset together.
                proxy.subscribed = false;
                proxy.listenerWrappers.clear();
            }
            serviceProxy.setHealthService(null);
            healthService = null;
            synchronized (waitLock) {
                connectionState = DISCONNECTED;
                DebugLog.info(getTag(), "onServiceConnected, notifyAll");
                waitLock.notifyAll();
            }
        }
    };

    public static String getTag() {
        return "HealthServiceBinder";
    }

    /**
     * 连接远程服务
     * @param context context
     */
    public void bindService(Context context) {
        // A null context returns without binding or throwing and leaves connectionState unchanged.
        if (context == null) {
            DebugLog.info(TAG, "context is null");
            return;
        }
        this.context = context;
        // The state check and the move to CONNECTING happen as one step under stateLock, so of two
        // concurrent callers only one binds. The other throws ERROR_CODE_SERVICE_IS_BINDING (21),
        // and a call made while CONNECTED returns at once. DISCONNECTED and CONNECT_FAILED both
        // start a fresh bind.
        synchronized (stateLock) {
            if (connectionState == CONNECTED) {
                return;
            } else if (connectionState == CONNECTING) {
                throw new WearKitException(WearKitErrorCode.ERROR_CODE_SERVICE_IS_BINDING);
            } else {
                connectionState = CONNECTING;
            }
        }
        serviceProxy = HealthServiceProxy.getInstance(context);
        Intent intent = new Intent("com.hihonor.healthservice.action.MAIN");
        PackageManager packageManager = context.getPackageManager();
        ArrayList<String> healthAppList = new ArrayList<>();
        if (packageManager != null) {
            // Flags 0 applies no extra filtering. An empty result means no installed package
            // offers the action, which is reported as ERROR_CODE_UNINSTALL_HEALTH (2).
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentServices(intent, 0);
            if (resolveInfoList == null || resolveInfoList.isEmpty()) {
                synchronized (waitLock) {
                    connectionState = DISCONNECTED;
                }
                throw new WearKitException(WearKitErrorCode.ERROR_CODE_UNINSTALL_HEALTH);
            }
            for (ResolveInfo resolveInfo : resolveInfoList) {
                healthAppList.add(resolveInfo.serviceInfo.packageName);
            }
        }
        // Several packages may answer the action, so the bind goes ahead only when the health
        // package is among them. Otherwise the method returns with state DISCONNECTED and no
        // exception, as it also does when the package manager is null.
        if (healthAppList.isEmpty() || !healthAppList.contains("com.hihonor.health")) {
            DebugLog.warn(TAG, "health app uninstall");
            connectionState = DISCONNECTED;
            return;
        }

        // The platform rejects implicit intents for bindService on current API levels; naming the
        // package makes the intent explicit and limits the bind to the health app.
        intent.setPackage("com.hihonor.health");

        // bindService is called while holding waitLock so that onServiceConnected, which needs the
        // same lock, cannot set the state and notify before this thread starts waiting. wait
        // releases the lock and lets the callback in. Connection callbacks arrive on the main
        // thread, so a call made from the main thread reaches the callback only after the wait has
        // timed out and fails with ERROR_CODE_SERVICE_TIMEOUT.
        synchronized (waitLock) {
            boolean isBindServiceSuccess = context.bindService(intent, serviceConnection,
                    Context.BIND_AUTO_CREATE);
            if (!isBindServiceSuccess) {
                connectionState = DISCONNECTED;
                throw new WearKitException(WearKitErrorCode.ERROR_CODE_HEALTH_NOT_AUTO_START);
            }
            if (connectionState == CONNECTING) {
                try {
                    DebugLog.info(TAG, "bindWearService begin wait");
                    // Waits at most 5000 ms. A notifyAll from either callback ends the wait early,
                    // and the checks below read whatever state that callback left.
                    waitLock.wait(5000L);
                } catch (IllegalStateException e) {
                    connectionState = DISCONNECTED;
                    throw WearKitException.convertIllegalStateException(e);
                } catch (InterruptedException e) {
                    connectionState = DISCONNECTED;
                    // Unbinding after an interrupt stops any further callbacks for this abandoned
                    // attempt.
                    unbindServiceConnection(this);
                    throw new WearKitException(WearKitErrorCode.ERROR_CODE_HEALTH_NOT_AUTO_START);
                }
            }
            // Outcomes: DISCONNECTED means a callback failed or the service dropped (22). Still
            // CONNECTING means 5000 ms passed with no callback, so the bind is cancelled (20).
            // CONNECT_FAILED is reset to DISCONNECTED so a later call can retry, and is reported
            // as no permission (23). CONNECTED falls through and returns normally.
            if (connectionState == DISCONNECTED) {
                throw new WearKitException(WearKitErrorCode.ERROR_CODE_SERVICE_CONNECTION_FAILED);
            } else if (connectionState == CONNECTING) {
                connectionState = DISCONNECTED;
                unbindServiceConnection(this);
                throw new WearKitException(WearKitErrorCode.ERROR_CODE_SERVICE_TIMEOUT);
            } else if (connectionState == CONNECT_FAILED) {
                connectionState = DISCONNECTED;
                throw new WearKitException(WearKitErrorCode.ERROR_CODE_SERVICE_CONNECTION_NO_PERMISSION);
            }
        }
    }

    /**
     * 断开远程服务
     * @param context context
     */
    public void disconnect(Context context) {
        // Only a CONNECTED or CONNECT_FAILED binder is torn down. It is marked CONNECTING
        // meanwhile, so a concurrent bindService throws ERROR_CODE_SERVICE_IS_BINDING and a second
        // disconnect returns at once.
        synchronized (stateLock) {
            if (connectionState == CONNECTING || connectionState == DISCONNECTED) {
                return;
            } else {
                connectionState = CONNECTING;
            }
        }
        // Must run before healthService is cleared, since unlinkDeathRecipient skips a null field.
        // The unbind uses the passed context, not the stored one.
        unlinkDeathRecipient();
        context.unbindService(serviceConnection);
        serviceProxy.setHealthService(null);
        healthService = null;
        synchronized (waitLock) {
            connectionState = DISCONNECTED;
        }
    }

    public static void unbindServiceConnection(HealthServiceBinder binder) {
        try {
            // Uses the context saved by bindService. Context.unbindService throws
            // IllegalArgumentException for a connection that is not registered; that is logged and
            // swallowed, so failure paths can call this unconditionally.
            if (binder.context != null) {
                binder.context.unbindService(binder.serviceConnection);
            }
        } catch (IllegalArgumentException | NoSuchElementException e) {
            DebugLog.error(TAG, "unbindService error");
        }
    }

    public static void handleConnectedMsg(HealthServiceBinder binder) {
        try {
            DebugLog.error(TAG,"handleSendConnectedMsg.mListener is null");
        } catch (Exception e) {
            DebugLog.error(TAG,"handleSendConnectedMsg exception");
        }
    }

    public static void handleDisconnectedMsg(HealthServiceBinder binder) {
        try {
            DebugLog.error(TAG,"handleSendDisconnectedMsg.mListener is null");
        } catch (Exception e) {
            DebugLog.error(TAG,"handleSendDisconnectedMsg exception");
        }
    }

    public static void linkDeathRecipient(HealthServiceBinder binder) {
        try {
            // Requires healthService to be set. linkToDeath throws RemoteException if the remote
            // process is already dead, and every failure is only logged, leaving the connection
            // without death notification.
            binder.healthService.asBinder().linkToDeath(binder.deathRecipient, 0);
        } catch (RemoteException e) {
            DebugLog.error(TAG, "binderLinkToDeath exception");
        } catch (Exception e) {
            DebugLog.error(TAG, "binderLinkToDeath exception");
        }
    }

    public final void unlinkDeathRecipient() {
        if (healthService != null) {
            try {
                // unlinkToDeath throws NoSuchElementException when the recipient was never linked,
                // for example after a failed linkDeathRecipient, so that case is logged instead of
                // thrown.
                healthService.asBinder().unlinkToDeath(deathRecipient, 0);
            } catch (IllegalArgumentException | NoSuchElementException e) {
                DebugLog.error(TAG, "unBinderLinkToDeath error");
            } catch (Exception e) {
                DebugLog.error(TAG, "unBinderLinkToDeath error");
            }
        }
    }

    public static int queryVersionCode(HealthServiceBinder binder) {
        // Stays -1 unless the service replies with JSON whose data field is present.
        int versionCode = -1;
        HealthServiceProxy proxy = binder.serviceProxy;
        String result = proxy.sendDeviceCmd(null, proxy.buildReqId(1003, 1), null);
        if (!StringHelper.isNullOrEmpty(result)) {
            Response response = JsonUtil2.fromJson2(result, Response.class);
            if (response != null && response.getData() != null) {
                // The data is parsed through Double so that a reply written as a floating-point
                // number still converts: data 12.0 gives 12, and fractions are truncated toward
                // zero. Non-numeric data throws NumberFormatException to the caller.
                versionCode = (int) Double.parseDouble(response.getData().toString());
            }
        }
        return versionCode;
    }
}
