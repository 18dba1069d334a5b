package com.wx.desktop.web.view;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * A page's setClientTitle / setStatusBarColor request: the title bar, menu, status bar and
 * navigation bar settings, read from the JS call's JSON under the field names. Colors may come
 * with or without a leading '#'.
 */
public class WebPlusJSSetClientTitleEvent {
    public String title;
    public String titleSize;
    public String titleColor;
    public String backColor;
    public String backText;
    public String homeAsUpIndicator;
    public boolean isCloseIcon;
    public boolean isImmerseNavigation;
    public boolean isNeedBackIcon;
    public boolean isNeedRightIcon;
    public String menuTextColor;
    public String navigationBarColor;
    public String nextText;
    public String nextTextColor;
    public String rightIconColor;
    public String rightIconID;
    public String statusBarBackColor;
    public String statusBarModel;
    public String statusbarTint;
    public String toolBarBackColor;
    public int toolbarType;

    public static WebPlusJSSetClientTitleEvent parseJSONObject2Entity(WebView webView, JSONObject json) {
        WebPlusJSSetClientTitleEvent event = new WebPlusJSSetClientTitleEvent();
        if (json == null) {
            return event;
        }
        event.title = json.optString("title");
        event.titleSize = json.optString("titleSize");
        event.titleColor = json.optString("titleColor");
        event.backColor = json.optString("backColor");
        event.backText = json.optString("backText");
        event.homeAsUpIndicator = json.optString("homeAsUpIndicator");
        event.isCloseIcon = json.optBoolean("isCloseIcon");
        event.isImmerseNavigation = json.optBoolean("isImmerseNavigation");
        event.isNeedBackIcon = json.optBoolean("isNeedBackIcon");
        event.isNeedRightIcon = json.optBoolean("isNeedRightIcon");
        event.menuTextColor = json.optString("menuTextColor");
        event.navigationBarColor = json.optString("navigationBarColor");
        event.nextText = json.optString("nextText");
        event.nextTextColor = json.optString("nextTextColor");
        event.rightIconColor = json.optString("rightIconColor");
        event.rightIconID = json.optString("rightIconID");
        event.statusBarBackColor = json.optString("statusBarBackColor");
        event.statusBarModel = json.optString("statusBarModel");
        event.statusbarTint = json.optString("statusbarTint");
        event.toolBarBackColor = json.optString("toolBarBackColor");
        event.toolbarType = json.optInt("toolbarType");
        return event;
    }

    /** A page that names an indicator replaces the toolbar's back arrow. */
    public static boolean needResetHomeAsUpIndicator(String homeAsUpIndicator) {
        return !TextUtils.isEmpty(homeAsUpIndicator);
    }

    /** "close" gives a close icon; any other name the back arrow. */
    public static int getHomeAsUpIndicator(String homeAsUpIndicator) {
        if ("close".equalsIgnoreCase(homeAsUpIndicator)) {
            return android.R.drawable.ic_menu_close_clear_cancel;
        }
        return androidx.appcompat.R.drawable.abc_ic_ab_back_material;
    }

    /** The right menu icon for a name: share, more, search, close; 0 (no icon) for others. */
    public static int getRigitIconResId(String rightIconID) {
        if (rightIconID == null) {
            return 0;
        }
        switch (rightIconID.toLowerCase()) {
            case "share":
                return android.R.drawable.ic_menu_share;
            case "more":
                return android.R.drawable.ic_menu_more;
            case "search":
                return android.R.drawable.ic_menu_search;
            case "close":
                return android.R.drawable.ic_menu_close_clear_cancel;
            default:
                return 0;
        }
    }

    /** A "dark" tint asks for dark status bar text. */
    public static boolean statusbarToDark(String statusbarTint) {
        return "dark".equalsIgnoreCase(statusbarTint);
    }

    /** A "light" tint asks for light status bar text. */
    public static boolean statusbarToLight(String statusbarTint) {
        return "light".equalsIgnoreCase(statusbarTint);
    }
}
