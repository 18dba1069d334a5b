package com.hihonor.uikit.hntranstoolbar.toolbarstyle;

import android.view.View;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * Represent IToolbarStyle.
 *
 **/
public interface IToolbarStyle {
    /**
     * Leading edge icon width.
     *
     * @return Leading edge icon width.
     */
    int getStartIconWidth();

    /**
     * Get viewstyle.
     *
     * @return viewstyle.
     */
    AbsViewStyle getViewStyle();

    /**
     * Layout icon view.
     *
     * @param icon1View icon1view
     * @param icon2View icon2view
     */
    void layoutIconView(View icon1View, View icon2View);

    /**
     * Layout LogoView.
     *
     * @param logoView logoview
     */
    void layoutLogoView(View logoView);

    /**
     * Layout NavigationView.
     *
     * @param navigationView navigationview
     * @param height height
     * @param width width
     * @param gravity gravity
     */
    void layoutNavigationView(View navigationView, int height, int width, int gravity);

    /**
     * Layout ToolbarStyle.
     *
     * @param contentHeight ToolbarStyle.
     * @param needAnimate needAnimate.
     */
    void layoutToolbarStyle(int contentHeight, boolean needAnimate);

    /**
     * onColorChanged.
     *
     * @param rgb Result of rgb value of content image.
     * @param meanLuminance Average luminance of content image.
     * @param isDark Whether the content image is dark.
     * @param color Result of rgb value of content area image after color mode conversion.
     */
    void onColorChanged(int rgb, float meanLuminance, boolean isDark, int color);

    /**
     * SetTitleMargin.
     *
     * @param paddingStart paddingStart
     * @param paddingEnd paddingEnd
     */
    void setTitleMargin(int paddingStart, int paddingEnd);

    /**
     * setViewStyleType.
     *
     * @param type type
     */
    void setViewStyleType(StyleType type);

    /**
     * isDoChildColorEnhance.
     *
     * @param isColorEnhance isColorEnhance
     * @param blurSwitch blurSwitch
     * @param aloneBlur aloneBlur
     * @param blurRadius blurRadius
     * @return whether switch.
     */
    boolean isDoChildColorEnhance(boolean isColorEnhance,
        HnBlurSwitch blurSwitch, boolean aloneBlur, int blurRadius);

    /**
     * set  menu blur enable.
     *
     * @param enable whether enable.
     */
    void setMenuViewBlurEnable(boolean enable);

    /**
     * get TitleMargin.
     *
     * @param marginStart marginStart
     * @param marginEnd marginEnd
     * @return layoutTitleViewMargin
     */
    int[] getLayoutTitleViewMargin(int marginStart, int marginEnd);
}
