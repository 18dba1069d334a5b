/*
 * Contract for building view styles from a shared StyleConfig: general styles by type and scene,
 * and gradient styles that also take a direction.
 */
package com.hihonor.uikit.transparency.style;

import android.view.View;

public interface IStyleFactory {

    StyleConfig getStyleConfig();

    AbsViewStyle createViewStyle(View targetView, StyleType styleType, int mRelativeScene);

    AbsViewStyle createGradientBlurStyle(
        View targetView, StyleType styleType, int direction, int mRelativeScene
    );

    /**
     * Returns null unless an implementation overrides it, so callers must handle a missing
     * color-pick style.
     */
    default AbsViewStyle createColorPickStyle(View targetView, StyleType styleType, int mRelativeScene) {
        return null;
    }
}
