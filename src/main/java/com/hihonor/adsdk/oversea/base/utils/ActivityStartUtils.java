/*
 * Starts one of the SDK's activities from a caller's Activity and reports the outcome as an
 * ActivityStartResult code and message instead of throwing. Checks run in order: null inputs give
 * CODE_NO_ACTIVITY, a finishing or destroyed activity gives CODE_ACTIVITY_FINISHING, and a
 * RuntimeException from the start gives CODE_START_FAILED; otherwise the result is CODE_SUCCESS.
 */
package com.hihonor.adsdk.oversea.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.adsdk.oversea.base.bean.ActivityStartResult;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * Starts the SDK's full-screen activities from the media's activity and says how it went.
 */
public final class ActivityStartUtils {
    private static final String TAG = "ActivityStartUtils";

    public static final int CODE_SUCCESS = 0;

    public static final int CODE_NO_ACTIVITY = 1;

    public static final int CODE_ACTIVITY_FINISHING = 2;

    public static final int CODE_START_FAILED = 3;

    private ActivityStartUtils() {
    }

    /**
     * Starts target from activity with the extras of bundle (none for null).
     */
    public static ActivityStartResult startActivity(Activity activity, Class<? extends Activity> target,
            Bundle bundle) {
        if (activity == null || target == null) {
            return new ActivityStartResult(CODE_NO_ACTIVITY, "activity or target is null");
        }
        // Checked before the intent is built, so a dying activity is never asked to start another.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return new ActivityStartResult(CODE_ACTIVITY_FINISHING, "activity is finishing");
        }
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        try {
            // Launch errors such as ActivityNotFoundException or SecurityException are
            // RuntimeExceptions, so they land here with their class name in the message.
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "startActivity failed: " + e.getMessage());
            return new ActivityStartResult(CODE_START_FAILED, e.getClass().getSimpleName() + ": " + e.getMessage());
        }
        return new ActivityStartResult(CODE_SUCCESS, "success");
    }
}
