package com.hihonor.uikit.hntranstoolbar.helper;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat;
import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.hntranstoolbar.HnTransToolbar;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * Helper for toolbar style.
 *
 **/
public class ToolbarStyleHelper {
    /**
     * Key for the toolbar animation factor.
     */
    public static String KEY_ANIM_FACTOR_TOOLBAR = "animFactorToolbar";
    /**
     * Key for the split toolbar animation factor.
     */
    public static String KEY_ANIM_FACTOR_SPLIT_TOOLBAR = "animFactorSplitToolbar";

    /**
     * Add a receiver for color changes.
     *
     * @param receiver IColorChangedReceiver
     */
    public static void addColorChangedReceiver(Object instance, IColorChangedReceiver receiver) {
        // Forwards unchanged; the instance is passed through as given and is not checked here.
        ToolbarStyle.addColorChangedReceiver(instance, receiver);
    }

    /**
     * Only TRANSPARENCY maps to "TRANSPARENCY". NORMAL and any other constant, including one added
     * later, map to "NORMAL". A null type throws NullPointerException, because switching on a null
     * enum does.
     */
    private static String getStyleTypeStr(StyleType type) {
        switch(type) {
            case TRANSPARENCY:
                return "TRANSPARENCY";
            case NORMAL:
            default:
                return "NORMAL";
        }
    }

    /**
     * Set the style type for the collapsing toolbar.
     *
     * @param type type
     */
    public static void setCollapsingToolbarStyleType(Object instance, StyleType type) {
        ToolbarStyle.setCollapsingToolbarStyleType(instance, getStyleTypeStr(type));
    }

    /**
     * Set the style type for the collapsing toolbar under the given scene type.
     *
     * @param type type
     * @param sceneType sceneType
     */
    public static void setCollapsingToolbarStyleWithScenes(Object instance, StyleType type, int sceneType) {
        ToolbarStyle.setCollapsingToolbarStyleWithScenes(instance, getStyleTypeStr(type), sceneType);
    }

    /**
     * Set a custom bundle for the toolbar.
     *
     * @param bundle bundle
     */
    public static void setCustomBundle(HwToolbar toolbar, Bundle bundle) {
        ToolbarStyle.setCustomBundle(toolbar, bundle);
    }

    /**
     * Set the gradient blur height.
     *
     * @param height blur height.
     */
    public static void setGradientBlurHeight(Object instance, int height) {
        ToolbarStyle.setGradientBlurHeight(instance, height);
    }

    /**
     * Set whether to ignore avoiding the cutout.
     *
     * @param ignore ignore
     */
    public static void setIsIgnoreAvoidCutout(Object instance, boolean ignore) {
        ToolbarStyle.setIsIgnoreAvoidCutout(instance, ignore);
    }

    /**
     * Set whether to ignore avoiding the navigation bar.
     *
     * @param ignore ignore
     */
    public static void setIsIgnoreAvoidNavigation(Object instance, boolean ignore) {
        ToolbarStyle.setIsIgnoreAvoidNavigation(instance, ignore);
    }

    /**
     * Set the slip background of the toolbar.
     *
     * @param background background
     */
    public static void setSlipBackground(HwToolbar toolbar, Drawable background) {
        ToolbarStyle.setSlipBackground(toolbar, background);
    }

    /**
     * Set view type for split toolbar color background.
     *
     * @param color color
     * @param splitColor splitColor
     */
    public static void setSplitColorBackground(HwToolbar toolbar, int color, int splitColor) {
        // With transparency-view support the colors go through ToolbarStyle. Without it, only an
        // HnTransToolbar takes them, and any other HwToolbar is left unchanged with no error.
        if (TransparencyCompat.isSupportTransparencyView()) {
            ToolbarStyle.setSplitColorBackground(toolbar, color, splitColor);
        } else {
            if (toolbar instanceof HnTransToolbar) {
                ((HnTransToolbar) toolbar).setSplitColorBackgroundInTansToolbar(color, splitColor);
            }
        }
    }

    /**
     * Set the end margin of the title text.
     *
     * @param margin margin
     */
    public static void setTitleTextMarginEnd(HwToolbar toolbar, int margin) {
        ToolbarStyle.setTitleTextMarginEnd(toolbar, margin);
    }

    /**
     * Set the start margin of the title text.
     *
     * @param margin margin
     */
    public static void setTitleTextMarginStart(HwToolbar toolbar, int margin) {
        ToolbarStyle.setTitleTextMarginStart(toolbar, margin);
    }

    /**
     * Set the view is interactive or not in panel mode.
     *
     * @param isInteractive isInteractive
     */
    public static void setToolbarInteractive(HwToolbar toolbar, boolean isInteractive) {
        // Without transparency-view support this call does nothing. Unlike the other setters here,
        // it has no HnTransToolbar fallback.
        if (TransparencyCompat.isSupportTransparencyView()) {
            ToolbarStyle.setToolbarInteractive(toolbar, isInteractive);
        }
    }

    /**
     * Set view type for split toolbar by group.
     *
     * @param group group
     * @param splitGroup splitGroup
     * @param isGroupId isGroupId
     */
    public static void setToolbarSplitViewByGroup(HwToolbar toolbar, int group, int splitGroup, boolean isGroupId) {
        // The ToolbarStyle route is setToolbarMenuItemGroupId. The fallback passes the same three
        // values straight to the HnTransToolbar.
        if (TransparencyCompat.isSupportTransparencyView()) {
            ToolbarStyle.setToolbarMenuItemGroupId(toolbar, group, splitGroup, isGroupId);
        } else {
            if (toolbar instanceof HnTransToolbar) {
                ((HnTransToolbar) toolbar).setSplitViewByGroupInTansToolbar(group, splitGroup, isGroupId);
            }
        }
    }

    /**
     * set the style type for toolbar view
     *
     * @param type type
     */
    public static void setToolbarViewStyleType(HwToolbar toolbar, StyleType type) {
        // The supported route passes the type's string name, while the fallback passes the
        // StyleType itself.
        if (TransparencyCompat.isSupportTransparencyView()) {
            ToolbarStyle.setToolbarViewStyleType(toolbar, getStyleTypeStr(type));
        } else {
            if (toolbar instanceof HnTransToolbar) {
                ((HnTransToolbar) toolbar).setViewStyleType(type);
            }
        }
    }

    /**
     * set the style type for toolbar views under the given scene type.
     *
     * @param type      type.
     * @param sceneType sceneType.
     */
    public static void setToolbarViewStyleWithScenes(HwToolbar toolbar, StyleType type, int sceneType) {
        // Same split as setToolbarViewStyleType, with the scene type passed unchanged on both
        // routes.
        if (TransparencyCompat.isSupportTransparencyView()) {
            ToolbarStyle.setToolbarViewStyleWithScenes(toolbar, getStyleTypeStr(type), sceneType);
        } else {
            if (toolbar instanceof HnTransToolbar) {
                ((HnTransToolbar) toolbar).setViewStyleWithScenes(type, sceneType);
            }
        }
    }
}
