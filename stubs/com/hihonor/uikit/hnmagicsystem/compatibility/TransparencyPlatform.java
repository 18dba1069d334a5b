// Stand-in for the vendor UI kit's transparency platform names
// (com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyPlatform). Here the transparency kit is the
// app's own UI kit (isUIKit), so the plain names are the kit's classes in this app; the _UIKIT names
// are the system framework's copies, which this host does not have.
package com.hihonor.uikit.hnmagicsystem.compatibility;

public final class TransparencyPlatform {
    public static final String TRANS_STYLE_TYPE = "com.hihonor.uikit.transparency.style.StyleType";
    public static final String TRANS_STYLABLE = "com.hihonor.uikit.transparency.view.IStylable";
    public static final String TRANS_STYLABLE_BASE = "com.hihonor.uikit.transparency.view.IStylableBase";
    public static final String TRANS_COLOR_CHANGED_RECEIVER =
            "com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver";
    public static final String TRANS_HN_MATERIAL_PROVIDER = "com.hihonor.uikit.transparency.material.HnMaterialProvider";
    public static final String TRANS_STATUS_BAR_HANDLER = "com.hihonor.uikit.transparency.view.IStatusBarHandler";
    public static final String TRANS_NAVIGATION_BAR_HANDLER = "com.hihonor.uikit.transparency.view.INavigationBarHandler";
    public static final String TRANS_ABS_VIEW_STYLE = "com.hihonor.uikit.transparency.style.AbsViewStyle";
    private static final String FWK = "com.hihonor.android.transparency.";
    public static final String TRANS_STYLABLE_UIKIT = FWK + "view.IStylable";
    public static final String TRANS_STYLABLE_BASE_UIKIT = FWK + "view.IStylableBase";
    public static final String TRANS_COLOR_CHANGED_RECEIVER_UIKIT = FWK + "listener.IColorChangedReceiver";
    public static final String TRANS_HN_MATERIAL_PROVIDER_UIKIT = FWK + "material.HnMaterialProvider";
    public static final String TRANS_STATUS_BAR_HANDLER_UIKIT = FWK + "view.IStatusBarHandler";
    public static final String TRANS_NAVIGATION_BAR_HANDLER_UIKIT = FWK + "view.INavigationBarHandler";
    public static final String TRANS_ABS_VIEW_STYLE_UIKIT = FWK + "style.AbsViewStyle";

    private TransparencyPlatform() {
    }

    public static boolean isUIKit() {
        return true;
    }

    public static String getTag() {
        return "HnTransparency";
    }
}
