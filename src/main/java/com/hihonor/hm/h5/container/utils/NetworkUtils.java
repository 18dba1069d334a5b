/*
 * Static helpers that query Android connectivity services, plus one process-wide broadcast
 * receiver that passes connectivity changes on to listeners. getNetworkType checks for an Ethernet
 * link first, then sorts the active NetworkInfo into Wi-Fi or a mobile generation by its subtype.
 * Listeners registered through the static register and unregister methods are held weakly in a
 * single lazily created NetworkChangedReceiver. The first registration records the current type
 * and registers the receiver for CONNECTIVITY_ACTION on the application context. Removing the last
 * live listener unregisters it and drops the shared instance. Each broadcast reclassifies the
 * network one second later on the UI thread and calls onDisconnected or onConnected on a snapshot
 * of the listeners.
 */
package com.hihonor.hm.h5.container.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import unnamed.H5LogFacade;
import unnamed.StringHelper;
import unnamed.ThreadUtils;

/**
 * 网络工具类(JAVA)
 */
public class NetworkUtils {

    /**
     * Shared receiver, volatile so that the double-checked creation in getInstance publishes a
     * fully built object; it is reset to null once the last live listener leaves, so the next
     * registration builds a fresh receiver with an empty set.
     */
    private static volatile NetworkChangedReceiver networkReceiver;

    /**
     * Throws even when reached through reflection, because the class has only static members.
     */
    private NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取当前活动的网络
     */
    @Nullable
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // Returns null for a null context, a missing ConnectivityManager or any exception (which
        // is logged), so callers such as getNetworkType treat null as no network.
        if (context == null) {
            return null;
        }

        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return null;
            }
            return connectivity.getActiveNetworkInfo();
        } catch (Exception ex) {
            H5LogFacade.error("NetworkUtils", "getActiveNetworkInfo error", ex);
        }

        return null;
    }

    /**
     * 获取当前网络连接SSID（JAVA）
     */
    @NonNull
    public static String getConnectedWifiSSID(@NonNull Context context) {
        // Returns "" when the manager is missing or Wi-Fi is switched off; otherwise it returns
        // the SSID exactly as the platform reports it, and Android wraps UTF-8 names in double
        // quotes.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            return connectionInfo.getSSID();
        }
        return "";
    }

    /**
     * 网络类型枚举
     */
    public enum NetworkType {
        /**
         * 以太网
         */
        NETWORK_ETHERNET,
        /**
         * wifi 网络
         */
        NETWORK_WIFI,
        /**
         * 5G 网络
         */
        NETWORK_5G,
        /**
         * 4G 网络
         */
        NETWORK_4G,
        /**
         * 3G 网络
         */
        NETWORK_3G,
        /**
         * 2G 网络
         */
        NETWORK_2G,
        /**
         * 未知移动网络
         */
        NETWORK_UNKNOWN,
        /**
         * 无网络
         */
        NETWORK_NO
    }

    /**
     * 获取当前网络类型
     */
    @NonNull
    public static NetworkType getNetworkType(@NonNull Context context) {
        // Ethernet is checked before the active network, so a connected or connecting Ethernet
        // link reports NETWORK_ETHERNET even while Wi-Fi is also up.
        if (isEthernet(context)) {
            return NetworkType.NETWORK_ETHERNET;
        }
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network, or one that is not available, gives NETWORK_NO, which notifyListeners
        // turns into onDisconnected.
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Mobile subtypes map to a generation, for example NETWORK_TYPE_HSPAP gives 3G and
            // NETWORK_TYPE_LTE gives 4G; IWLAN is grouped with 4G.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return NetworkType.NETWORK_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return NetworkType.NETWORK_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return NetworkType.NETWORK_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkType.NETWORK_5G;
                default:
                    // Unlisted subtypes fall back to a case-insensitive name match, so a subtype
                    // named "wcdma" gives NETWORK_3G and any other name gives NETWORK_UNKNOWN.
                    String subtypeName = info.getSubtypeName();
                    if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                            || subtypeName.equalsIgnoreCase("WCDMA")
                            || subtypeName.equalsIgnoreCase("CDMA2000")) {
                        return NetworkType.NETWORK_3G;
                    } else {
                        return NetworkType.NETWORK_UNKNOWN;
                    }
            }
        } else {
            return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * True only when the TYPE_ETHERNET network is CONNECTED or CONNECTING; a null context,
     * manager, info or state, or any exception, gives false.
     */
    private static boolean isEthernet(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            }
            NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (info == null) {
                return false;
            }
            NetworkInfo.State state = info.getState();
            if (state == null) {
                return false;
            } else
                return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
        } catch (Exception ex) {
            H5LogFacade.error("NetworkUtils", "isEthernet error", ex);
        }
        return false;
    }

    /**
     * 判断是否连接了网络
     */
    public static boolean isNetWorkConnected(@Nullable Context context) {
        // Uses the capability API instead of NetworkInfo: the result is true only when the active
        // network advertises NET_CAPABILITY_INTERNET, so null capabilities (no active network) or
        // any caught exception give false.
        if (context == null) {
            H5LogFacade.error("NetworkUtils", "isNetWorkConnected:context is null");
            return false;
        }
        try {
            ConnectivityManager connectivity =
                    (ConnectivityManager) context.getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                H5LogFacade.error("NetworkUtils", "isNetWorkConnected:ConnectivityManager is null");
                return false;
            }
            Network network = connectivity.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivity.getNetworkCapabilities(network);
            boolean result = (networkCapabilities != null) && networkCapabilities
                    .hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            H5LogFacade.info("NetworkUtils", "isNetWorkConnected result =" + result);
            return result;
        } catch (Exception e) {
            H5LogFacade.error("NetworkUtils", "isNetWorkConnected error." + e);
        }

        return false;
    }

    /**
     * 启动魔法UI 网络设置页面（JAVA）
     */
    public static void openMagicWifiSettings(@Nullable Context context) {
        // Requires an Activity, because starting an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK throws; the intent is pinned to com.android.settings and carries
        // the use_magic_ui extra, and a failed start is logged and swallowed.
        if (!(context instanceof Activity)) {
            H5LogFacade.error("NetworkUtils", "openMagicWifiSettings context is not Activity");
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.settings.WIRELESS_SETTINGS");
        intent.setPackage("com.android.settings");
        intent.putExtra("use_magic_ui", true);
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            H5LogFacade.error("NetworkUtils", "startActivity: setNet failed", ex);
        }
    }

    /**
     * 注册网络状态监听
     *
     * @param context  应用上下文
     * @param listener 监听回调
     */
    public static void registerNetworkStatusChangedListener(@NonNull Context context,
                                                            @NonNull NetworkStatusListener listener) {
        // Delegates to the shared receiver; the context is used only when this is the first
        // registration.
        NetworkChangedReceiver.getInstance().registerListener(context, listener);
    }

    /**
     * Strips one character from each end only when the string both starts and ends with a double
     * quote, so "\"Home\"" becomes "Home" and an unquoted name is returned unchanged; the input
     * must be non-null.
     */
    private static String removeQuotesFromSSID(String ssidString) {
        if (ssidString.startsWith("\"") && ssidString.endsWith("\"")) {
            ssidString = StringHelper.trimEnds(1, 1, ssidString);
        }
        return ssidString;
    }

    /**
     * 反注册网络状态监听
     *
     * @param context  应用上下文
     * @param listener 监听回调
     */
    public static void unregisterNetworkStatusChangedListener(@NonNull Context context,
                                                              @NonNull NetworkStatusListener listener) {
        // Delegates to the shared receiver, which tears itself down when no live listener remains
        // afterwards.
        NetworkChangedReceiver.getInstance().unregisterListener(context, listener);
    }

    /**
     * 网络状态监听
     */
    public interface NetworkStatusListener {
        /**
         * 网络连接
         *
         * @param type 网络类型，参考 NetworkType
         */
        void onConnected(@NonNull NetworkType type);

        /**
         * 网络断开连接
         */
        void onDisconnected();
    }

    /**
     * 系统网络状态广播监听(内部类)
     */
    public static final class NetworkChangedReceiver extends BroadcastReceiver {

        /**
         * References are weak, so listeners can be garbage-collected without unregistering;
         * WeakReference uses identity equality, so lookups go through getListener rather than
         * contains.
         */
        private final HashSet<WeakReference<NetworkStatusListener>> listeners = new HashSet<>();
        /**
         * Whether this instance is currently registered for CONNECTIVITY_ACTION on the application
         * context.
         */
        private boolean registered = false;
        /**
         * Last classified type; set on the first registration and refreshed on every notification.
         */
        private NetworkType currentNetworkType;

        /**
         * Double-checked locking on the class object, which relies on the volatile networkReceiver
         * field.
         */
        private static NetworkChangedReceiver getInstance() {
            if (networkReceiver == null) {
                synchronized (NetworkChangedReceiver.class) {
                    if (networkReceiver == null) {
                        networkReceiver = new NetworkChangedReceiver();
                    }
                }
            }
            return networkReceiver;
        }

        /**
         * 根据传入的listener对象，获取已经注册过的弱引用对象
         *
         * @param listener 要注册的监听对象
         * @return 已经注册的弱引用对象，没有注册则为null
         */
        @Nullable
        private WeakReference<NetworkStatusListener> getListener(
                NetworkStatusListener listener) {
            // Linear scan that compares each referent by identity with the given listener; cleared
            // references never match a live listener.
            for (WeakReference<NetworkStatusListener> listenerWeakReference : listeners) {
                if (listenerWeakReference != null && listenerWeakReference.get() == listener) {
                    return listenerWeakReference;
                }
            }
            return null;
        }

        @Override
        public void onReceive(@NonNull final Context context, @NonNull final Intent intent) {
            // Reads the type one second after the broadcast and runs on the UI thread, so listener
            // callbacks happen there; each broadcast schedules its own round, so three broadcasts
            // give three rounds of callbacks.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ThreadUtils.postOnUiDelayed(() -> notifyListeners(context), 1000);
            }
        }

        /**
         * 注册监听
         *
         * @param context  应用上下文
         * @param listener 要注册的变化监听
         */
        public synchronized void registerListener(@Nullable Context context,
                                                  @NonNull NetworkStatusListener listener) {
            // Null listeners and listeners already present are ignored, so registering the same
            // object twice keeps one entry; the method is synchronized with unregisterListener and
            // with the snapshot copy in notifyListeners.
            WeakReference<NetworkStatusListener> weakReference = getListener(listener);
            if (listener == null
                    || weakReference != null && weakReference.get() == listener) {
                return;
            }
            // 网络状态不变别重复注册
            listeners.add(new WeakReference<>(listener));

            /*
             * 已经注册过就不再注册了
             */
            if (!registered) {
                // 获取当前网络
                currentNetworkType = getNetworkType(context);
                // Runs only on the first registration for this instance; the receiver is
                // registered on the application context, which must be non-null here.
                IntentFilter intentFilter = new IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION);
                context.getApplicationContext().registerReceiver(getInstance(), intentFilter);
                registered = true;
            }
        }

        /**
         * 通知监听者网络变化
         */
        private void notifyListeners(Context context) {
            // Notifies on every broadcast even when the type has not changed, so a Wi-Fi to Wi-Fi
            // broadcast still calls onConnected(NETWORK_WIFI).
            NetworkType networkType = getNetworkType(context);
            if (currentNetworkType != networkType) {
                currentNetworkType = networkType;
            }
            H5LogFacade.printPermissions(context, "NetworkChangedReceiver", "NetworkChanged|网络切换.." + currentNetworkType);
            // 这里是为了复制一份监听者集合，防止在遍历中删除元素
            HashSet<WeakReference<NetworkStatusListener>> tmpListeners;
            synchronized (this) {
                // The snapshot is taken under the lock so that callbacks run outside it and may
                // register or unregister without a concurrent modification of the set.
                tmpListeners = new HashSet<>(listeners);
            }
            // NETWORK_NO gives onDisconnected; every other type, including NETWORK_UNKNOWN, gives
            // onConnected with that type. Collected referents are skipped but stay in the set.
            if (networkType == NetworkType.NETWORK_NO) {
                for (WeakReference<NetworkStatusListener> weakReference : tmpListeners) {
                    if (weakReference == null) {
                        continue;
                    }
                    NetworkStatusListener networkListener = weakReference.get();
                    if (networkListener != null) {
                        networkListener.onDisconnected();
                    }
                }
            } else {
                for (WeakReference<NetworkStatusListener> weakReference : tmpListeners) {
                    if (weakReference == null) {
                        continue;
                    }
                    NetworkStatusListener networkListener = weakReference.get();
                    if (networkListener != null) {
                        networkListener.onConnected(networkType);
                    }
                }
            }
        }

        /**
         * True when every stored reference has been cleared; for example, two entries whose
         * listeners were both collected give true, which lets teardown happen even though the set
         * is not empty.
         */
        private boolean checkIsEmpty() {
            boolean isEmpty = true;
            for (WeakReference<NetworkStatusListener> listener : listeners) {
                if (listener != null && listener.get() != null) {
                    isEmpty = false;
                    break;
                }
            }
            return isEmpty;
        }

        /**
         * 反注册监听
         *
         * @param context  应用上下文
         * @param listener 要注册的变化监听
         */
        public synchronized void unregisterListener(@Nullable Context context,
                                                    @Nullable NetworkStatusListener listener) {
            // A null listener returns before any teardown check.
            if (listener == null) {
                return;
            }
            WeakReference<NetworkStatusListener> weakReference = getListener(listener);
            if (weakReference != null) {
                listeners.remove(weakReference);
            }
            /*
             *  网络监听全部反注册了
             */
            if ((listeners.isEmpty() || checkIsEmpty()) && registered) {
                // Once no live listener remains and the receiver is registered, it is unregistered
                // from the application context; a failure is logged, and the state below is
                // cleared in either case.
                try {
                    context.getApplicationContext().unregisterReceiver(getInstance());
                } catch (Exception e) {
                    H5LogFacade.error("NetworkUtils", "unregisterReceiver error = " + e);
                }
                // After this, the next getInstance creates a new receiver with an empty set and
                // registered false, so the first later registration registers it again.
                networkReceiver = null;
                registered = false;
            }
        }
    }

}
