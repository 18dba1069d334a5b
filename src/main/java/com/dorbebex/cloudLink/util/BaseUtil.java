/*
 * Process-wide static holder for the library context and debug switches, set up through init.
 * Turning debug on also clears ANON_LOG and ENABLE_SSL. Only in debug mode do getEnvUrl and
 * getTEnvUrl return addresses, taken from system properties or from values saved through SpUtils2.
 */
package com.dorbebex.cloudLink.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

import quaviZa.HostAppInfo;
import quaviZa.SpUtils2;
import quaviZa.SystemPropertyUtil2;

/**
 * App公共类
 *
 */
public class BaseUtil {

    /**
     * Context of Library
     */
    public static Context appContext;

    @Keep
    public static boolean ANON_LOG = true;

    /**
     * 是否启用SSL
     */
    @Keep
    public static boolean ENABLE_SSL = true;

    /**
     * 是否是调试模式
     */
    public static boolean debug;


    public static Context getContext() {
        return appContext;
    }

    /**
     * Outside debug it always returns "". In debug it prefers the servicecenter.address property
     * from SystemPropertyUtil2 and saves it through SpUtils2 under MOCK_DATA. When the property is
     * empty, it returns the value SpUtils2 holds for that key, defaulting to "".
     */
    public static String getEnvUrl() {
        if (isDebug()) {
            Context context = getContext();
            String systemProperty = SystemPropertyUtil2.getSystemProperty("servicecenter.address", "");
            if (TextUtils.isEmpty(systemProperty)) {
                return SpUtils2.getString(context, "MOCK_DATA", "servicecenter.address", "");
            } else {
                SpUtils2.save(context, "MOCK_DATA", "servicecenter.address", systemProperty);
            }
            return systemProperty;
        }
        return "";
    }

    /**
     * Same lookup and save as getEnvUrl, using the servicecenter.trackEvent.address key.
     */
    public static String getTEnvUrl() {
        if (isDebug()) {
            Context context = getContext();
            String systemProperty = SystemPropertyUtil2.getSystemProperty("servicecenter.trackEvent.address", "");
            if (TextUtils.isEmpty(systemProperty)) {
                return SpUtils2.getString(context, "MOCK_DATA", "servicecenter.trackEvent.address", "");
            } else {
                SpUtils2.save(context, "MOCK_DATA", "servicecenter.trackEvent.address", systemProperty);
            }
            return systemProperty;
        }
        return "";
    }


    /**
     * Should run before getContext, or before the URL getters in debug mode, since they read
     * appContext; the context is stored as given, not converted to the application context.
     */
    public static void init(@NonNull Context context, boolean debug,String pkgName) {
        appContext = context;
        setDebug(debug);
        CloudLog.setDebug(debug);
        HostAppInfo.setHostPkgName(context,pkgName);
        CloudLog.i("BaseUtil->", "d: %s", debug);
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Only switches ANON_LOG and ENABLE_SSL off; calling init again with debug false leaves them
     * off, since nothing here sets them back to true.
     */
    private static void setDebug(boolean d) {
        debug = d;
        if (debug) {
            ANON_LOG = false;
        }
        if (debug) {
            ENABLE_SSL = false;
        }
    }
}
