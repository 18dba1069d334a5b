package com.hihonor.adsdk.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.bean.OperationResult;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * Starts one of the SDK's own activities with its extras, from any context (a new task when the
 * context is no activity), and says how it went: code 0 and "success", else 30218 and why.
 */
public final class ActivityLauncher {
    private static final String TAG = "ActivityLauncher";

    private ActivityLauncher() {
    }

    public static OperationResult launch(@NonNull Context context, @NonNull Class<? extends Activity> activityClass,
            Bundle extras) {
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return new OperationResult(0, "success");
        } catch (Exception e) {
            AdLogger.e(TAG, "launch " + activityClass.getSimpleName() + " exception: " + e.getMessage());
            return new OperationResult(30218, "launch " + activityClass.getSimpleName() + " exception: " + e.getMessage());
        }
    }
}
