package com.hihonor.adsdk.base.widget.reserve;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.adsdk.common.util.SharedPrefsHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Whether the app of a package has been reserved: kept in memory and in the SDK's preferences, so
 * a reservation made once still shows after a restart.
 */
public final class ReserveStatusManager {
    private static final String KEY_PREFIX = "reserve_status_";

    private static final ReserveStatusManager INSTANCE = new ReserveStatusManager();

    private final Map<String, Boolean> statuses = new ConcurrentHashMap<>();

    private ReserveStatusManager() {
    }

    public static ReserveStatusManager getInstance() {
        return INSTANCE;
    }

    /**
     * False for an empty package or one never reserved.
     */
    public boolean getStatus(String appPackage) {
        if (TextUtils.isEmpty(appPackage)) {
            return false;
        }
        Boolean status = statuses.get(appPackage);
        if (status == null) {
            status = Boolean.parseBoolean(SharedPrefsHelper.getInstance().getString(KEY_PREFIX + appPackage,
                    String.valueOf(false)));
            statuses.put(appPackage, status);
        }
        return status;
    }

    public void setStatus(String appPackage, boolean reserved) {
        if (TextUtils.isEmpty(appPackage)) {
            return;
        }
        statuses.put(appPackage, reserved);
        SharedPreferences.Editor editor = SharedPrefsHelper.getInstance().getEditor();
        if (editor != null) {
            editor.putString(KEY_PREFIX + appPackage, String.valueOf(reserved)).apply();
        }
    }
}
