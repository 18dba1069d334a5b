package com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api;

import android.view.View;

/**
 * Callback that fills a supplied HnShapeOutline for a view. Defaults leave the outline untouched
 * and report false for G2.0 corners.
 */
public interface HnShapeOutlineProvider {
    /**
     * This method is used to get the outline data of snap view.
     *
     * @param view snap view.
     * @param outline The HnShapeOutline container of view need to snap.
     */
    default void getOutline(View view, HnShapeOutline outline) {}

    /**
     * indicates whether the G2.0 corner radius is used.
     *
     * @return boolean G2.0 corner radius, true is enable, default is false.
     */
    default boolean isUseG2Corners() {
        return false;
    }
}
