// Stand-in for the vendor UI kit's platform table (com.hihonor.uikit.hnmagicsystem, no registry
// serves it): the class names of the transparency API. Here the kit runs on its own classes (the
// uikit platform), so both name sets point at the tree's classes.
package com.hihonor.uikit.hnmagicsystem.compatibility;

public final class TransparencyPlatform {
    private static final String PKG = "com.hihonor.uikit.";

    public static final String TRANS_STYLE_TYPE = PKG + "transparency.style.StyleType";
    public static final String TRANS_STYLABLE = PKG + "transparency.view.IStylable";
    public static final String TRANS_STYLABLE_UIKIT = TRANS_STYLABLE;
    public static final String TRANS_STYLABLE_BASE = PKG + "transparency.view.IStylableBase";
    public static final String TRANS_STYLABLE_BASE_UIKIT = TRANS_STYLABLE_BASE;
    public static final String TRANS_ABS_VIEW_STYLE = PKG + "transparency.style.AbsViewStyle";
    public static final String TRANS_ABS_VIEW_STYLE_UIKIT = TRANS_ABS_VIEW_STYLE;
    public static final String TRANS_COLOR_CHANGED_RECEIVER = PKG + "hnmagicsystem.listener.IColorChangedReceiver";
    public static final String TRANS_COLOR_CHANGED_RECEIVER_UIKIT = TRANS_COLOR_CHANGED_RECEIVER;
    public static final String TRANS_HN_MATERIAL_PROVIDER = PKG + "transparency.style.IHnMaterialProvider";
    public static final String TRANS_HN_MATERIAL_PROVIDER_UIKIT = TRANS_HN_MATERIAL_PROVIDER;
    public static final String TRANS_STATUS_BAR_HANDLER = PKG + "transparency.view.IStatusBarHandler";
    public static final String TRANS_STATUS_BAR_HANDLER_UIKIT = TRANS_STATUS_BAR_HANDLER;
    public static final String TRANS_NAVIGATION_BAR_HANDLER = PKG + "transparency.view.INavigationBarHandler";
    public static final String TRANS_NAVIGATION_BAR_HANDLER_UIKIT = TRANS_NAVIGATION_BAR_HANDLER;

    private TransparencyPlatform() {
    }

    public static boolean isUIKit() {
        return true;
    }

    public static String getTag() {
        return "HnUikit";
    }
}
