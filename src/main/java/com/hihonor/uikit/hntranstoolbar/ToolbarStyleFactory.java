/*
 * Picks a style object for a HwToolbar and builds a new instance on every call.
 * ToolbarTransparentStyle is used when the given style type's mode counts as a transparency style,
 * and ToolbarNormalStyle otherwise. A null style type always gets the normal style.
 */
package com.hihonor.uikit.hntranstoolbar;

import android.util.Log;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hntranstoolbar.toolbarstyle.AbsToolbarStyle;
import com.hihonor.uikit.hntranstoolbar.toolbarstyle.ToolbarNormalStyle;
import com.hihonor.uikit.hntranstoolbar.toolbarstyle.ToolbarTransparentStyle;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;

/**
 * ToolbarStyleFactory
 *
 */
public class ToolbarStyleFactory {
    /**
     * getToolbarStyle
     *
     * @param toolbar toolbar
     * @param styleType styleType
     * @return AbsToolbarStyle
     */
    public AbsToolbarStyle getToolbarStyle(HwToolbar toolbar, StyleType styleType) {
        // The style type is logged on every call, including when it is null.
        Log.i("ToolbarStyleFactory", "styleType: " + styleType);
        if (styleType != null && TransparencyUtils.isTransparencyStyle(styleType.getMode())) {
            return new ToolbarTransparentStyle(toolbar);
        } else {
            return new ToolbarNormalStyle(toolbar);
        }
    }
}
