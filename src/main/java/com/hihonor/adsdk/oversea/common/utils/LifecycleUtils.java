package com.hihonor.adsdk.oversea.common.utils;

import android.app.Activity;
import android.view.View;

/**
 * 认真有效地检查对象
 */

public class LifecycleUtils {

    /**
     * Whether the specified <b>activity</b> is alive: not null, not destroyed and not finishing.
     *
     * @param activity The activity.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isActivityAlive(final Activity activity) {
        // The null check comes first so the other calls are never made on null. An activity that
        // is finishing counts as not alive even before it is destroyed.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * Return whether {@code view} is attached.
     *
     * @param view The view.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isViewAttached(final View view) {
        if (null == view) {
            return false;
        }
        // A view has a window token only while attached to a window.
        return view.getWindowToken() != null;
    }
}
