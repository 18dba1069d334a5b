/*
 * Static process-wide holder for the Application and the IApp instance. The getters return null
 * until setContext and setAppAndInitApp have been called.
 */
package com.wx.desktop.core.util;

import android.annotation.SuppressLint;
import android.app.Application;

import com.wx.desktop.core.app.IApp;

public class ContextUtil {
    @SuppressLint("StaticFieldLeak")
    public static Application sContext;
    public static IApp app;

    public static IApp getApp() {
        return app;
    }

    public static Application getContext() {
        return sContext;
    }

    public static void setContext(Application context) {
        ContextUtil.sContext = context;
    }
    /**
     * The app is stored before initialize runs, so code reached during initialize can already find
     * it through getApp.
     */
    public static void setAppAndInitApp(IApp app) {
        ContextUtil.app = app;
        app.initialize();
    }
}
