/*
 * Tracks the device's network type as an int code and pushes each change to registered listeners.
 * The private constructor schedules a NetworkUpdateRunnable on its own executor. updateNetworkType
 * reads ConnectivityManager, maps connection type and mobile subtype to a code, and either reports
 * it through notifyListeners or, for code 5 on API 31 and up, goes through a
 * NetworkTelephonyCallback. onNetworkTypeChanged is a second way into notifyListeners. Listeners
 * are held as WeakListenerDispatcher entries and dropped once isListenerCleared reports true;
 * after construction, networkType and ready are touched only inside synchronized (lock).
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Keeps the current network type and notifies registered listeners when it changes.
 */
public final class NetworkStateMonitor
{
    // 唯一实例
    @Nullable
    private static NetworkStateMonitor instance;
    /**
     * Runs the first update and is the executor the telephony callback is registered with; exposed
     * through getExecutor.
     */
    private final Executor executor;
    /**
     * Holds WeakListenerDispatcher entries; being copy-on-write, an iterator taken under lock
     * keeps the list as it was then, so notification can run after the lock is released.
     */
    private final CopyOnWriteArrayList listeners;
    private final Object lock;
    /**
     * Last reported code; 0 until the first notification.
     */
    @GuardedBy("lock")
    private int networkType;
    /**
     * False until the first notifyListeners call, so the first code is always delivered even when
     * it equals the initial 0.
     */
    @GuardedBy("lock")
    private boolean ready;

    private NetworkStateMonitor(Context context)
    {
        this.executor = TaskExecutors.create();
        this.listeners = new CopyOnWriteArrayList();
        this.networkType = 0;
        this.lock = new Object();
        // The first update runs on the executor, not on the caller's thread.
        this.executor.execute(new NetworkUpdateRunnable(this, context));
    }


    /**
     * Returns the single instance, creating it on first use.
     */
    public static synchronized NetworkStateMonitor getInstance(Context context)
    {
        // The context only matters on the first call; later calls return the existing instance
        // whatever context they pass.
        if (instance == null)
        {
            instance = new NetworkStateMonitor(context);
        }
        return instance;
    }

    final void updateNetworkType(Context context)
    {
        // 0 is kept when there is no ConnectivityManager or the query is refused.
        int activeNetworkType = 0;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo networkInfo = null;
            boolean queried = true;
            try
            {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            catch (SecurityException exception)
            {
                // Without access to the network state the type stays 0
                queried = false;
            }
            // Once queried, the code starts at 1 and changes only for a connected network.
            if (queried)
            {
                // no active connection on device, like airplane mode
                activeNetworkType = 1;
                if (networkInfo != null && networkInfo.isConnected())
                {
                    int networkType = networkInfo.getType();
                    // Examples: a connected wifi network (type 1) gives 2; mobile with LTE subtype
                    // 13 gives 5; mobile with an unlisted subtype gives 6; any other connection
                    // type gives 8.
                    switch (networkType)
                    {
                        case 1: // wifi
                            activeNetworkType = 2;
                            break;
                        case 6: // wimax
                            activeNetworkType = 5;
                            break;
                        case 9: // ethernet
                            activeNetworkType = 7;
                            break;
                        case 0: // mobile
                        case 4: // mobile (dun)
                        case 5: // mobile (hipri)
                            int networkSubtype = networkInfo.getSubtype();
                            switch (networkSubtype)
                            {
                                case 1:  // TelephonyManager.NETWORK_TYPE_GPRS
                                case 2:  // TelephonyManager.NETWORK_TYPE_EDGE
                                    activeNetworkType = 3;
                                    break;
                                case 3:  // TelephonyManager.NETWORK_TYPE_UMTS
                                case 4:  // TelephonyManager.NETWORK_TYPE_CDMA
                                case 5:  // TelephonyManager.NETWORK_TYPE_EVDO_0
                                case 6:  // TelephonyManager.NETWORK_TYPE_EVDO_A
                                case 7:  // TelephonyManager.NETWORK_TYPE_1xRTT
                                case 8:  // TelephonyManager.NETWORK_TYPE_HSDPA
                                case 9: // TelephonyManager.NETWORK_TYPE_HSUPA
                                case 10: // TelephonyManager.NETWORK_TYPE_HSPA
                                case 11: // TelephonyManager.NETWORK_TYPE_IDEN
                                case 12: // TelephonyManager.NETWORK_TYPE_EVDO_B
                                case 14: // TelephonyManager.NETWORK_TYPE_EHRPD
                                case 15: // TelephonyManager.NETWORK_TYPE_HSPAP
                                case 17: // TelephonyManager.NETWORK_TYPE_TD_SCDMA
                                    activeNetworkType = 4;
                                    break;
                                case 13: // TelephonyManager.NETWORK_TYPE_LTE
                                    activeNetworkType = 5;
                                    break;
                                case 18: // TelephonyManager.NETWORK_TYPE_IWLAN
                                    activeNetworkType = 2;
                                    break;
                                case 20: // TelephonyManager.NETWORK_TYPE_NR
                                    activeNetworkType = 9;
                                    break;
                                default:
                                    activeNetworkType = 6;
                            }
                            break;
                        default:
                            activeNetworkType = 8;
                    }
                }
            }
        }
        // Only a result of 5 on API 31 or newer takes the telephony route; every other result is
        // reported directly.
        if (Build.VERSION.SDK_INT >= 31 && activeNetworkType == 5)
        {
            // Let the telephony callback report the type; fall back to 5 if registering fails
            try
            {
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager == null)
                {
                    // Throwing here sends a missing TelephonyManager into the same fallback as a
                    // failed registration.
                    throw new NullPointerException();
                }
                final NetworkTelephonyCallback callback = new NetworkTelephonyCallback(this);
                // registerTelephonyCallback runs the callback on this monitor's executor; when
                // registering succeeds, this method itself reports nothing.
                telephonyManager.registerTelephonyCallback(executor, callback);
                telephonyManager.unregisterTelephonyCallback(callback);
            }
            catch (RuntimeException e)
            {
                // Any RuntimeException from the lookup or registration, SecurityException
                // included, falls back to reporting 5.
                notifyListeners(5);
            }

        }
        else
        {
            notifyListeners(activeNetworkType);
        }


    }

    final void onNetworkTypeChanged(int networkType)
    {
        // Takes a code from outside and applies the same change check as an internal update.
        notifyListeners(networkType);
    }

    final Executor getExecutor()
    {
        return this.executor;
    }

    // Stores the new type and notifies all listeners unless it is unchanged
    private void notifyListeners(int newState)
    {
        // Cleared listeners are dropped before the snapshot so they are not notified.
        pruneListeners();
        Iterator iterator;
        synchronized (lock)
        {
            // Example: reporting 2 twice in a row notifies listeners only the first time, while a
            // first report of 0 still notifies because ready is false.
            if (ready && this.networkType == newState)
            {
                return;
            }
            ready = true;
            this.networkType = newState;
            iterator = listeners.iterator();
        }
        while (iterator.hasNext())
        {
            WeakListenerDispatcher dispatcher = (WeakListenerDispatcher) iterator.next();
            // The lock is not held while each scheduleNotify runs.
            dispatcher.scheduleNotify();
        }
    }


    // prune listener that has been cleared
    private final void pruneListeners()
    {
        Iterator iterator = listeners.iterator();

        while (iterator.hasNext())
        {
            WeakListenerDispatcher dispatcher = (WeakListenerDispatcher) iterator.next();
            if (dispatcher.isListenerCleared())
            {
                // Removing from a copy-on-write list while iterating is allowed; the iterator
                // keeps walking its own snapshot.
                listeners.remove(dispatcher);
            }
        }

    }

    /**
     * Adds a network listener that is notified on the given executor; if a type is already
     * known, it is notified at once.
     */
    public final void addListener(IntCallback2 retiredListener, Executor retiredExecutor)
    {
        pruneListeners();

        WeakListenerDispatcher dispatcher = new WeakListenerDispatcher(this, retiredListener, retiredExecutor);
        boolean isReady;
        synchronized (this.lock)
        {
            this.listeners.add(dispatcher);
            // ready is read under the same lock as the add: a listener added after the first
            // report gets scheduleNotify at once, one added before waits for that report's
            // snapshot.
            isReady = this.ready;
        }

        if (isReady)
        {
            dispatcher.scheduleNotify();
        }

    }

    /**
     * Get current network type
     */
    public final int getNetworkType()
    {
        // Returns 0 before the first report.
        synchronized (lock)
        {
            return this.networkType;
        }
    }


}
