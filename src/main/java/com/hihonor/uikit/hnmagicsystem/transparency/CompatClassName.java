/*
 * Maps each of seven UI roles (color receiver, stylable, stylable base, material provider, status
 * bar handler, navigation bar handler and view-style delegator) to the class name to look up at
 * run time. Every method checks TransparencyPlatform.isUIKit() again on each call and returns one
 * of two name constants from TransparencyPlatform. The choice therefore follows whatever that
 * check reports at that moment, and nothing is cached.
 */
package com.hihonor.uikit.hnmagicsystem.transparency;

import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyPlatform;

/**
 * CompatClassName.
 *
 */
public class CompatClassName {
    /**
     * IColorChangedReceiver
     */
    public static String getCompatColorReceiverClassName() {
        // When isUIKit() is true, the constant without the _UIKIT suffix is returned and the other
        // branch gives the _UIKIT one; the same split holds in all six methods below.
        if (TransparencyPlatform.isUIKit()) {
            return TransparencyPlatform.TRANS_COLOR_CHANGED_RECEIVER;
        } else {
            return TransparencyPlatform.TRANS_COLOR_CHANGED_RECEIVER_UIKIT;
        }
    }

    /**
     * IStylable
     */
    public static String getCompatStylableClassName() {
        if (TransparencyPlatform.isUIKit()) {
            return TransparencyPlatform.TRANS_STYLABLE;
        } else {
            return TransparencyPlatform.TRANS_STYLABLE_UIKIT;
        }
    }

    /**
     * StylableBase
     */
    public static String getCompatStylableBaseClassName() {
        if (TransparencyPlatform.isUIKit()) {
            return TransparencyPlatform.TRANS_STYLABLE_BASE;
        } else {
            return TransparencyPlatform.TRANS_STYLABLE_BASE_UIKIT;
        }
    }

    /**
     * HnMaterialProvider
     */
    public static String getCompatMaterialProviderClassName() {
        // Follows the same branch order as the other methods; keep them aligned when a role or
        // platform is added.
        if (TransparencyPlatform.isUIKit()) {
            return TransparencyPlatform.TRANS_HN_MATERIAL_PROVIDER;
        } else {
            return TransparencyPlatform.TRANS_HN_MATERIAL_PROVIDER_UIKIT;
        }
    }

    /**
     * StatusBarHandler
     */
    public static String getCompatStatusBarHandlerClassName() {
        if (TransparencyPlatform.isUIKit()) {
            return TransparencyPlatform.TRANS_STATUS_BAR_HANDLER;
        } else {
            return TransparencyPlatform.TRANS_STATUS_BAR_HANDLER_UIKIT;
        }
    }

    /**
     * NavigationBarHandler
     */
    public static String getCompatNavigationBarHandlerClassName() {
        if (TransparencyPlatform.isUIKit()) {
            return TransparencyPlatform.TRANS_NAVIGATION_BAR_HANDLER;
        } else {
            return TransparencyPlatform.TRANS_NAVIGATION_BAR_HANDLER_UIKIT;
        }
    }

    /**
     * AbsViewStyleDelegator
     */
    public static String getCompatAbsViewStyleClassName() {
        if (TransparencyPlatform.isUIKit()) {
            return TransparencyPlatform.TRANS_ABS_VIEW_STYLE;
        } else {
            return TransparencyPlatform.TRANS_ABS_VIEW_STYLE_UIKIT;
        }
    }
}
