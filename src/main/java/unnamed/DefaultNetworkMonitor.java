/*
 * Tracks the device's default network capabilities and reports the current transport as a number.
 * create builds the monitor and registers a system callback that updates the capabilities field.
 * getTransportType reads that field under a class-wide lock.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class DefaultNetworkMonitor {
    private NetworkCapabilities networkCapabilities;

    /**
     * Returns null only for a null context. If there is no connectivity service, the monitor is
     * returned without a callback, so its capabilities stay null and getTransportType yields -1.
     */
    public static DefaultNetworkMonitor create(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = ((ConnectivityManager) context
                    .getSystemService("connectivity"));
            DefaultNetworkMonitor monitor = new DefaultNetworkMonitor();
            if (connectivityManager != null) {
                // 注册回调函数在网络状态发生变化时更新网络状态
                try {
                    connectivityManager.registerDefaultNetworkCallback(new DefaultNetworkCallback(monitor));
                } catch (RuntimeException e) {
                    synchronized (DefaultNetworkMonitor.class) {
                        monitor.networkCapabilities = null;
                    }
                }
            }
            return monitor;
        }
        return null;
    }

    void setNetworkCapabilities(NetworkCapabilities networkCapabilities) {
        this.networkCapabilities = networkCapabilities;
    }

    /**
     * 返回当前网络能力.
     *
     * @return 当前网络能力
     */
    public final NetworkCapabilities getNetworkCapabilities() {
        return networkCapabilities;
    }

    /**
     * 获取当前网络的传输类型：VPN 为 2，Wi-Fi 为 1，蜂窝网络为 0，其他为 -1。
     *
     * @return 传输类型
     */
    public final long getTransportType() {
        synchronized (DefaultNetworkMonitor.class) {
            if (networkCapabilities != null) {
                // VPN transport
                if (networkCapabilities.hasTransport(4)) {
                    return 2L;
                    // Wifi transport
                } else if (networkCapabilities.hasTransport(1)) {
                    return 1L;
                    // Cellular transport
                } else if (networkCapabilities.hasTransport(0)) {
                    return 0L;
                } else {
                    return -1L;
                }
            }
            return -1L;
        }
    }
}
