/*
 * Holds two optional display overrides read from an Android Bundle: a preferred frame rate and a
 * clear-background flag. setBundle copies only the keys present, so values build up across calls,
 * and isChanged compares two holders field by field.
 */
package com.hihonor.uikit.transparency.data;

import android.os.Bundle;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

/**
 * class TransparencyBundle.
 *
 */
public class TransparencyBundle {
    /**
     * KEY_PREFERRED_FPS
     */
    public static final String KEY_PREFERRED_FPS = "preferred_fps";
    /**
     * KEY_SET_CLEAR_BACKGROUND
     */
    public static final String KEY_SET_CLEAR_BACKGROUND = "setClearBackground";

    private static final String TAG = "Trans_Params_Bundle";

    /**
     * -1 marks that no rate has been supplied yet.
     */
    private int mPreferredFps = -1;

    /**
     * Tri-state: null until a bundle carries the clear-background key, then true or false.
     */
    private Boolean isClearBackground = null;

    /**
     * isChanged
     *
     * @param newParams      newParams
     * @param currentParams currentParams
     * @return boolean
     */
    public static boolean isChanged(TransparencyBundle newParams, TransparencyBundle currentParams) {
        // Two missing holders count as unchanged; exactly one missing holder counts as changed.
        if (newParams == null && currentParams == null) {
            return false;
        }
        if (newParams == null || currentParams == null) {
            return true;
        }
        if (newParams.mPreferredFps != currentParams.mPreferredFps) {
            return true;
        }
        // An unset flag (null) differs from either set value, so it compares as changed against a
        // holder that did receive the key.
        return newParams.isClearBackground != currentParams.isClearBackground;
    }

    /**
     * getPreferredFps
     *
     * @return int
     */
    public int getPreferredFps() {
        return mPreferredFps;
    }

    /**
     * isClearBackground
     *
     * @return Boolean
     */
    public Boolean isClearBackground() {
        return isClearBackground;
    }

    /**
     * setBundle
     *
     * @param bundle bundle
     * @param viewInfo viewInfo
     */
    public void setBundle(Bundle bundle, String viewInfo) {
        // Absent keys leave the old value in place, so a bundle holding only preferred_fps keeps
        // the earlier background flag.
        if (bundle.containsKey(KEY_PREFERRED_FPS)) {
            mPreferredFps = bundle.getInt(KEY_PREFERRED_FPS, -1);
        }
        if (bundle.containsKey(KEY_SET_CLEAR_BACKGROUND)) {
            isClearBackground = bundle.getBoolean(KEY_SET_CLEAR_BACKGROUND, true);
        }
        HnLogger.debug(TAG, "setTransparencyBundle: " + bundle, viewInfo);
    }
}
