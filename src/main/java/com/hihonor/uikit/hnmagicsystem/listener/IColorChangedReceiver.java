package com.hihonor.uikit.hnmagicsystem.listener;

import android.os.Bundle;

import com.hihonor.uikit.hnmagicsystem.compatibility.ICompat;

/**
 * IColorChangedReceiver.
 */
public interface IColorChangedReceiver extends ICompat {
    /**
     * super material handle view
     */
    int IS_FROM_VIEW = 1;

    /**
     * super material handle container
     */
    int IS_FROM_CONTAINER = 0;

    /**
     * Called back when the color mode changes
     *
     * @param fromType IS_FROM_VIEW or IS_FROM_CONTAINER
     */
    default void onColorModeChanged(int atomType, float opacity, boolean visible, int fromType, Bundle extras) {
    }

    /**
     * Whether this receiver takes color changes; a receiver that says nothing always does.
     */
    default boolean allowReceiveColorChanged() {
        return true;
    }
}
