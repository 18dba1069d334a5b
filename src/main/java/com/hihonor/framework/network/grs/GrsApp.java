package com.hihonor.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.common.SystemPropUtils;

import java.util.Locale;

/**
 * Process-wide settings of the GRS (global route service) client: the name of the app's route
 * config file in assets, and the device's issue country (the region it is sold for).
 */
public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();
    private static final String DEFAULT_APP_CONFIG_NAME = "grs_app_global_route_config.json";

    private volatile String appConfigName = DEFAULT_APP_CONFIG_NAME;
    private volatile String issueCountryCode;

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public void setAppConfigName(String name) {
        if (!TextUtils.isEmpty(name)) {
            appConfigName = name;
        }
    }

    public String getAppConfigName() {
        return appConfigName;
    }

    public String getIssueCountryCode(Context context) {
        return getIssueCountryCode(context, false);
    }

    /**
     * The region property of the build, else the country of the default locale, else "UNKNOWN"
     * (the value GrsBaseInfo leaves out of requests). Kept after the first lookup unless refresh.
     */
    public String getIssueCountryCode(Context context, boolean refresh) {
        String code = issueCountryCode;
        if (code != null && !refresh) {
            return code;
        }
        code = SystemPropUtils.getProperty("get", "ro.product.locale.region", "android.os.SystemProperties", "");
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        code = TextUtils.isEmpty(code) ? GrsBaseInfo.CountryCodeSource.UNKNOWN : code.toUpperCase(Locale.ROOT);
        issueCountryCode = code;
        return code;
    }
}
