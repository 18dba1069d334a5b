/*
 * Loads a drawable resource for a given context and returns null instead of throwing when the
 * lookup fails.
 */
package com.hihonor.adsdk.oversea.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * Drawable utilities.
 *
 */
public class DrawableUtils {

    private static final String TAG = "DrawableUtils";

    /**
     * 根据资源文件ID获取Drawable.
     *
     * @param context 上下文.
     * @param resId   id.
     * @return 图标Drawable.
     */
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        Drawable drawable = null;
        try {
            // An unknown id makes the lookup throw. The error is only logged and null is returned,
            // so callers must handle a null result.
            drawable = ContextCompat.getDrawable(context, resId);
        } catch (Exception e) {
            Logger2.e(TAG, "getDrawable: " + e);
        }
        return drawable;
    }
}
