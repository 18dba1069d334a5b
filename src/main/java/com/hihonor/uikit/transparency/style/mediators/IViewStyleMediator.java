/*
 * Defines how a view obtains its current style. The creation methods return null by default, so an
 * implementation overrides only the kinds it supports, while clear and getStyleConfig must always
 * be provided.
 */
package com.hihonor.uikit.transparency.style.mediators;

import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

public interface IViewStyleMediator {

    default AbsViewStyle createViewStyle(StyleType styleType) {
        return null;
    }

    default AbsViewStyle createViewStyle(StyleType styleType, int sceneMode) {
        return null;
    }

    default AbsViewStyle createColorPickStyle(StyleType styleType, int gradeConfig) {
        return null;
    }

    default AbsViewStyle createGradientBlurStyle(StyleType styleType, int gradientMode,
                                                 int gradeConfig) {
        return null;
    }

    void clear();

    StyleConfig getStyleConfig();
}
