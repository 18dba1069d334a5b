/*
 * Caches the host package name, version name and version code in volatile static fields, loading
 * each on first use with double-checked locking. An empty string or a code of zero means the value
 * is not loaded yet.
 */
package quaviZa;

import android.content.Context;
import android.text.TextUtils;

import com.dorbebex.cloudLink.util.BaseUtil;

/**
 * 获取宿主信息工具类
 */

public class HostAppInfo {

    public static volatile String hostPkgName = "";

    public static volatile String hostVersionName = "";

    public static volatile long hostVersionCode = 0;


    public static String getHostPkgName() {
        if (!TextUtils.isEmpty(hostPkgName)) {
            return hostPkgName;
        }
        synchronized (HostAppInfo.class) {
            if (TextUtils.isEmpty(hostPkgName)) {
                hostPkgName = BaseUtil.getContext().getPackageName();
            }
        }
        return hostPkgName;
    }

    /**
     * Only a positive code is cached, so if the lookup yields 0 or less every later call repeats
     * it; once a code is cached, the pckName argument is ignored.
     */
    public static long getHostVersionCode(String pckName) {
        // 如果已经有了，直接返回
        if (hostVersionCode > 0) {
            return hostVersionCode;
        }
        // 否则进行赋值
        synchronized (HostAppInfo.class) {
            if (hostVersionCode <= 0) {
                // 从系统中获取
                hostVersionCode = AppUtils.getAppVersionCode(pckName);
            }
        }
        return hostVersionCode;
    }

    public static String getHostVersionName(String pkgName) {
        // 如果已经有了，直接返回
        if (!TextUtils.isEmpty(hostVersionName)) {
            return hostVersionName;
        }
        // 否则进行赋值
        synchronized (HostAppInfo.class) {
            if (TextUtils.isEmpty(hostVersionName)) {
                // 从系统中获取
                hostVersionName = AppUtils.getAppVersionName(pkgName);
            }
        }
        return hostVersionName;
    }

    /**
     * Overwrites the cached name directly, falling back to the context's own package when
     * packageName is null or empty.
     */
    public static void setHostPkgName(Context context, String packageName) {
        hostPkgName = TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
    }
}
