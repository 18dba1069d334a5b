package com.hihonor.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.common.Logger;
import com.hihonor.framework.network.grs.local.LocalManagerProxy;

/**
 * Static entry of the GRS (global route service) client: after grsSdkInit, synGetGrsUrl resolves a
 * service's address for the country of the init info from the route config files the app ships in
 * assets. No route server is asked, so only the bundled routes are known.
 */
public final class GrsApi {
    private static final String TAG = "GrsApi";
    private static volatile GrsBaseInfo baseInfo;
    private static volatile LocalManagerProxy localManager;

    private GrsApi() {
    }

    /** Returns 0 when the client is ready, -1 when context or info is missing. */
    public static synchronized int grsSdkInit(Context context, GrsBaseInfo info) {
        if (context == null || info == null) {
            Logger.w(TAG, "grsSdkInit: context or info is null");
            return -1;
        }
        if (TextUtils.isEmpty(info.getIssueCountry())) {
            info.setIssueCountry(GrsApp.getInstance().getIssueCountryCode(context));
        }
        baseInfo = info.copy();
        localManager = LocalManagerProxy.init(context.getApplicationContext(), baseInfo);
        return 0;
    }

    /** The address under key of the service, or null before init or when no route matches. */
    public static String synGetGrsUrl(String serviceName, String key) {
        LocalManagerProxy manager = localManager;
        GrsBaseInfo info = baseInfo;
        if (manager == null || info == null) {
            Logger.w(TAG, "synGetGrsUrl: grs sdk not initialized");
            return null;
        }
        return manager.getUrl(serviceName, key, routeCountry(info));
    }

    static String routeCountry(GrsBaseInfo info) {
        for (String c : new String[] {info.getSerCountry(), info.getRegCountry(), info.getIssueCountry()}) {
            if (!TextUtils.isEmpty(c) && !GrsBaseInfo.CountryCodeSource.UNKNOWN.equals(c)) {
                return c;
            }
        }
        return null;
    }
}
