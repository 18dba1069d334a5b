/*
 * Tracks default-network capabilities and writes them into signal maps. registerCallback registers
 * a NetworkStateCallback built around this collector for the default network. setCapabilities
 * stores a value under the object's monitor, and onCreate reads it there to record both the raw
 * capabilities and a transport code. getFuture runs a NetworkSignalTask on the supplied executor.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

final class NetworkSignalCollector implements ViewEventListener, FutureProvider2 {
    private NetworkCapabilities capabilities;
    private final Context context;
    private final ExecutorService executor;

    NetworkSignalCollector(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
        capabilities = null;
    }

    final void registerCallback() {
        NetworkStateCallback callback = new NetworkStateCallback(this);
        try {
            Object service = context.getSystemService("connectivity");
            // A missing service or any failure during registration is swallowed, so capabilities
            // stays null.
            Objects.requireNonNull(service);
            ((ConnectivityManager) service).registerDefaultNetworkCallback(callback);
        } catch (Throwable t) {
            // Registration failures are ignored; no capabilities will be reported.
        }
    }

    final void setCapabilities(NetworkCapabilities caps) {
        synchronized (this) {
            this.capabilities = caps;
        }
    }

    @Override
    public final ListenableFuture getFuture() {
        return com.google.android.gms.internal.ads.rv.zze(new NetworkSignalTask(this), this.executor);
    }

    @Override
    public final void onCreate(Map map) {
        NetworkCapabilities current;
        synchronized (this) {
            current = this.capabilities;
        }
        // ntc is null until capabilities have been set.
        map.put("ntc", current);
        long type;
        synchronized (this) {
            if (capabilities != null) {
                // Priority runs VPN (4) as 2, then Wi-Fi (1) as 1, then cellular (0) as 0. A
                // network with both VPN and Wi-Fi reports 2, and null capabilities or none of
                // these transports report -1.
                if (capabilities.hasTransport(4)) {
                    type = 2;
                } else if (capabilities.hasTransport(1)) {
                    type = 1;
                } else {
                    type = capabilities.hasTransport(0) ? 0 : -1;
                }
            } else {
                type = -1;
            }
        }
        // The code is stored boxed as a Long.
        map.put("nt", Long.valueOf(type));
    }

    /**
     * Both binding and release leave the map untouched.
     */
    @Override
    public final void onBind(Map map, Context context, View view) {
    }

    @Override
    public final void onRelease(Map map) {
    }
}
