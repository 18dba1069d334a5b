/*
 * Holds a static set of listeners and calls each one when the default network becomes available,
 * once init has registered NtCallback with ConnectivityManager. Capability changes, loss and
 * unavailability are only logged. Because the set is copy-on-write, listeners can be added or
 * removed while netWorkChange is iterating, and that loop works on a snapshot.
 */
package com.hihonor.gamecenter.attributionsdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.AppLog;

@Keep
public class NetWorkMonitor {

    /**
     * The set is thread-safe and drops duplicates, so adding the same listener twice leaves one
     * entry. It also accepts null, which is why netWorkChange checks for null.
     */
    private static final CopyOnWriteArraySet<NetWorkChangeListener> NETWORK_CHANGELISTENER_SET =
            new CopyOnWriteArraySet<>();
    private static final String LOG_TAG = "NetWorkMonitor";

    public static void addNetWorkChangeListener(NetWorkChangeListener listener) {
        NETWORK_CHANGELISTENER_SET.add(listener);
    }

    /**
     * Each call registers a new callback and never unregisters one, so calling init twice notifies
     * every listener twice per availability event. The registration needs the ACCESS_NETWORK_STATE
     * permission.
     */
    public static void init(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(new NtCallback());
        }
    }

    /**
     * Listeners run one after another on the calling thread, which for NtCallback is
     * ConnectivityManager's callback thread, so slow listeners hold up later ones.
     */
    public static void netWorkChange() {
        for (NetWorkChangeListener listener : NETWORK_CHANGELISTENER_SET) {
            if (listener == null) {
                continue;
            }
            listener.onNetWorkChange();
        }
    }

    public static void removeAllNetWorkChangeListener() {
        NETWORK_CHANGELISTENER_SET.clear();
    }

    public static void removeNetWorkChangeListener(NetWorkChangeListener listener) {
        if (!NETWORK_CHANGELISTENER_SET.contains(listener)) {
            return;
        }
        NETWORK_CHANGELISTENER_SET.remove(listener);
    }

    @Keep
    public static class NtCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            AppLog.d(LOG_TAG, "onAvailable");
            // Of the callback events, only onAvailable reaches the listeners.
            netWorkChange();
        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            AppLog.d(LOG_TAG, "onCapabilitiesChanged");
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            AppLog.d(LOG_TAG, "onLost");
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            AppLog.d(LOG_TAG, "onUnavailable");
        }
    }

    @Keep
    public interface NetWorkChangeListener {
        void onNetWorkChange();
    }

}
