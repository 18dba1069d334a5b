/*
 * Binds a remote health data service through an explicit intent and hands the resulting
 * IHealthDataService to the shared DataServiceProxy. bind() starts the connection and blocks on
 * bindLock until serviceConnection's onServiceConnected sets connected and calls notifyAll.
 * unbind() tears the link down and clears the proxy. The binding flag, checked under connectLock
 * on entry, keeps bind and unbind from overlapping. A death recipient drops the service reference
 * if the remote process dies, so a later bind() binds again.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.health.provider.IHealthDataService;
import com.hihonor.fitness.constants.WearKitException;
import com.hihonor.fitness.service.DataServiceProxy;

public class HealthDataServiceBinder {
    private static final String TAG = "DataServiceBinder";

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    public static volatile HealthDataServiceBinder instance;

    public IHealthDataService healthDataService;

    public ServiceConnectionListener callback;

    public DataServiceProxy dataServiceProxy;

    public final Object connectLock = new Object();

    public final Object bindLock = new Object();

    public boolean binding;

    public boolean connected;

    /**
     * Stays -1 until fetchServerVersionCode parses a value reported by the service.
     */
    public int serverVersionCode;

    public HealthDataServiceBinder() {
        binding = false;
        serverVersionCode = -1;
    }

    public static HealthDataServiceBinder getInstance() {
        if (instance == null) {
            synchronized (HealthServiceBinder.class) {
                if (instance == null) {
                    instance = new HealthDataServiceBinder();
                }
            }
        }

        return instance;
    }

    /**
     * Binds the health data service and waits for the connection.
     *
     * @param context context
     */
    public void bind(Context context) {
        // Returns early only while a service reference is held, and binderDied and unbind null
        // that reference.
        if (healthDataService != null) {
            DebugLog.i(TAG, "service already bind");
            return;
        }
        synchronized (connectLock) {
            // A caller arriving while another bind is in progress gets WearKitException code 21
            // instead of binding twice.
            if (binding) {
                throw new WearKitException(21);
            }
            binding = true;
        }
        dataServiceProxy = DataServiceProxy.getInstance();
        Intent intent = new Intent("com.hihonor.health.action.HEALTH_TODAY_DATA_SERVICE");
        intent.setPackage("com.hihonor.health");
        synchronized (bindLock) {
            if (healthDataService == null) {
                connected = false;
                // bindService is called while holding bindLock, and onServiceConnected needs that
                // same lock to set connected, so it can only finish once wait() below releases it.
                boolean bindRet = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                if (!bindRet) {
                    // Every failure path resets binding so that a later bind() can try again.
                    binding = false;
                    throw new WearKitException(16);
                }
                if (!connected) {
                    try {
                        DebugLog.i(TAG, "bindHealthDataService begin wait");
                        // Waits at most 5000 ms. Either connection callback ends the wait early
                        // through notifyAll, but only if it runs on a thread other than this
                        // blocked one.
                        bindLock.wait(5000L);
                        // connected is still false after a timeout, or after onServiceDisconnected
                        // woke the wait; both cases end in code 20.
                        if (!connected) {
                            binding = false;
                            throw new WearKitException(20);
                        }
                    } catch (IllegalStateException e) {
                        binding = false;
                        throw WearKitException.convertIllegalStateException(e);
                    } catch (InterruptedException e) {
                        binding = false;
                        throw new WearKitException(16);
                    }
                }
            } else {
                // Another thread connected while this one waited for bindLock, so only the
                // in-progress flag is cleared.
                binding = false;
            }
        }
    }

    /**
     * Unbind.
     *
     * @param context the context
     */
    public void unbind(Context context) {
        synchronized (connectLock) {
            // Returns silently while a bind is in progress, and sets binding itself so that a bind
            // cannot start during teardown.
            if (binding) {
                return;
            }
            binding = true;
        }

        if (connected) {
            if (healthDataService != null) {
                healthDataService.asBinder().unlinkToDeath(deathRecipient, 0);
            }
            // unbindService does not trigger onServiceDisconnected, so the proxy, the reference
            // and the listener are handled here directly.
            context.unbindService(serviceConnection);
            dataServiceProxy.setHealthDataService(null);
            healthDataService = null;
            if (callback != null) {
                try {
                    callback.onServiceDisconnect();
                } catch (Exception e) {
                    DebugLog.e(TAG, "unbindWearService error");
                }
            }
        }
        synchronized (bindLock) {
            binding = false;
            connected = false;
        }
    }

    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            DebugLog.i(HealthDataServiceBinder.TAG, "binderDied enter");
            // Dropping the reference makes the next bind() call bindService again instead of
            // returning early.
            if (healthDataService != null) {
                healthDataService.asBinder().unlinkToDeath(deathRecipient, 0);
                healthDataService = null;
            }
        }
    };

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DebugLog.i(HealthDataServiceBinder.TAG, "mDataServiceConnection");
            // Proxy, death link and version are set up before connected is published, so a woken
            // bind() finds them ready.
            healthDataService = IHealthDataService.Stub.asInterface(service);
            dataServiceProxy.setHealthDataService(healthDataService);
            binderLinkToDeath();
            fetchServerVersionCode();
            synchronized (bindLock) {
                binding = false;
                connected = true;
                DebugLog.i(TAG, "onServiceConnected, notifyAll");
                bindLock.notifyAll();
            }
            // The listener runs outside bindLock, and its exceptions are logged and swallowed so
            // they never reach the connection callback.
            if (callback != null) {
                try {
                    callback.onServiceConnect();
                } catch (Exception e) {
                    DebugLog.e(TAG, "onServiceConnected error");
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the bound process goes away; it clears the proxy and wakes any waiting
            // bind(), which then fails.
            dataServiceProxy.setHealthDataService(null);
            healthDataService = null;
            synchronized (bindLock) {
                binding = false;
                connected = false;
                DebugLog.i(TAG, "onServiceConnected, notifyAll");
                bindLock.notifyAll();
            }
            if (callback != null) {
                try {
                    callback.onServiceDisconnect();
                } catch (Exception e) {
                    DebugLog.e(TAG, "onServiceDisconnected error");
                }
            }
        }
    };

    public void binderLinkToDeath() {
        try {
            healthDataService.asBinder().linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            DebugLog.e("DataServiceBinder", "binderLinkToDeath exception");
        }
    }

    public int fetchServerVersionCode() {
        // Parses getServiceInfo's text as a decimal int and caches it, e.g. "3" gives 3. Null,
        // non-numeric text or a remote failure returns -1 and leaves the cached value unchanged.
        if (healthDataService != null) {
            try {
                String serviceVersionCode = healthDataService.getServiceInfo();
                if (serviceVersionCode != null) {
                    serverVersionCode = Integer.parseInt(serviceVersionCode);
                    return serverVersionCode;
                }
            } catch (NumberFormatException | RemoteException e) {
                Log.e("DataServiceBinder", "get serverVersionCode failed version");
            }
        }
        return -1;
    }

}
