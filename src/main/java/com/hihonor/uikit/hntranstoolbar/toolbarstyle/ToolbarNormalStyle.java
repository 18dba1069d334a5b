/*
 * Default, non-transparent toolbar style. It reads title, subtitle and icon sizes from resources
 * and keeps the layout params of the logo and navigation views matched to dimension resources. It
 * creates its view style through a mediator whenever a style type is set. Color-contrast
 * enhancement goes through one blur switch, which is created or taken on the first call and then
 * reused. The title container, icon, group and title-margin hooks do nothing in this style.
 */
package com.hihonor.uikit.hntranstoolbar.toolbarstyle;

import android.app.ActionBar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnmagicsystem.compatibility.ResLoaderCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.style.mediators.IViewStyleMediator;
import com.hihonor.uikit.transparency.style.mediators.ViewStyleMediator;

/**
 * Represent toolbar for normal mode.
 *
 **/
public class ToolbarNormalStyle extends AbsToolbarStyle {
    private static final String RES_TYPE_DIMEN = "dimen";
    private static final String RES_TYPE_INTEGER = "integer";
    private static final String TAG = "ToolbarNormalStyle";
    /**
     * Built when the field is initialised; getResLoaderCompat falls back to a fresh loader if this
     * is ever null.
     */
    private ResLoaderCompat resLoaderCompat = new ResLoaderCompat(true);
    private AbsViewStyle mViewStyle;
    private IViewStyleMediator mViewStyleMediator;
    private HnBlurSwitch mColorEnhancedSwitch;

    /**
     * ToolbarNormalStyle Constructor Method.
     *
     * @param toolbar Current Hwtoolbar of the View.
     */
    public ToolbarNormalStyle(HwToolbar toolbar) {
        super(toolbar);
    }

    /**
     * Icons are enhanced only while their visibility flags are set through setIsIcon1Visible and
     * setIsIcon2Visible. The two subtitle views are enhanced whenever they are non-null.
     * mTitleView and mParentTitleView are never passed to the switch.
     */
    private void addColorEnhancedView(HnBlurSwitch blurSwitch, boolean isColorEnhance) {
        if (mIsIcon1Visible) {
            blurSwitch.setColorContrastEnhance(mIcon1View, isColorEnhance);
        }
        if (mIsIcon2Visible) {
            blurSwitch.setColorContrastEnhance(mIcon2View, isColorEnhance);
        }
        if (mSubtitleView != null) {
            blurSwitch.setColorContrastEnhance(mSubtitleView, isColorEnhance);
        }
        if (mParentSubtitleView != null) {
            blurSwitch.setColorContrastEnhance(mParentSubtitleView, isColorEnhance);
        }
    }

    private ResLoaderCompat getResLoaderCompat() {
        // When the field is null, each call builds a new loader without storing it.
        if (resLoaderCompat == null) {
            return new ResLoaderCompat(true);
        }
        return resLoaderCompat;
    }

    @Override
    public int getStartIconWidth() {
        // Looks the id up with Resources.getIdentifier in the app's own package rather than
        // through the loader. A missing name yields id 0, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int startIconRes = mContext.getResources().getIdentifier("hwtoolbar_start_icon_width", RES_TYPE_DIMEN,
            mContext.getPackageName());
        return mContext.getResources().getDimensionPixelSize(startIconRes);
    }

    @Override
    public int getSubtitleMarginTop() {
        int subtitleMarginTop = getResLoaderCompat().getIdentifier(mContext, RES_TYPE_DIMEN,
            "hwtoolbar_subtitle_margin_top");
        return mContext.getResources().getDimensionPixelSize(subtitleMarginTop);
    }

    @Override
    public int getSubtitleMaxSize() {
        // Text sizes come from integer resources, not dimensions, so the values are plain numbers
        // with no pixel conversion.
        int textMax = getResLoaderCompat().getIdentifier(mContext, RES_TYPE_INTEGER,
            "hwtoolbar_subtitle_normal_textsize");
        return mContext.getResources().getInteger(textMax);
    }

    @Override
    public int getSubtitleMinSize() {
        int textMin = getResLoaderCompat().getIdentifier(mContext, RES_TYPE_INTEGER,
            "hwtoolbar_subtitle_min_textsize");
        return mContext.getResources().getInteger(textMin);
    }

    @Override
    public int getTitleMaxSize() {
        int textMax = getResLoaderCompat().getIdentifier(mContext, RES_TYPE_INTEGER,
            "hwtoolbar_title_normal_textsize");
        return mContext.getResources().getInteger(textMax);
    }

    @Override
    public int getTitleMinSize() {
        int textMin = getResLoaderCompat().getIdentifier(mContext, RES_TYPE_INTEGER,
            "hwtoolbar_title_min_textsize");
        return mContext.getResources().getInteger(textMin);
    }

    @Override
    public int[] getLayoutTitleViewMargin(int paddingStart, int paddingEnd) {
        // Margins pass through unchanged; for example (16, 24) returns [16, 24].
        return new int[]{paddingStart, paddingEnd};
    }

    @Override
    public AbsViewStyle getViewStyle() {
        // Null until setViewStyleType has run.
        return mViewStyle;
    }

    @Override
    public boolean isDoChildColorEnhance(boolean isColorEnhance, HnBlurSwitch blurSwitch, boolean aloneBlur, int blurRadius) {
        // When aloneBlur is set, the method returns at once without touching any view. Every path
        // returns true.
        if (aloneBlur) {
            return true;
        }
        if (mColorEnhancedSwitch == null) {
            // The first call fixes the switch, using the given one or a new one built with
            // blurRadius. Later calls reuse it and ignore the blurSwitch and blurRadius they pass.
            mColorEnhancedSwitch = blurSwitch != null ? blurSwitch : new HnBlurSwitch(mContext, mToolbar, blurRadius);
        }
        addColorEnhancedView(mColorEnhancedSwitch, isColorEnhance);
        return true;
    }

    @Override
    public void layoutToolbarStyle(int contentHeight, boolean needAnimate) {
        // do nothing.
    }

    @Override
    public void layoutIconView(View icon1View, View icon2View) {
        // do nothing
    }

    @Override
    public void layoutLogoView(View logoView) {
        // Only views with ActionBar.LayoutParams are adjusted; any other params are left as they
        // are.
        if ((logoView != null) && (logoView.getLayoutParams() instanceof ActionBar.LayoutParams)) {
            ActionBar.LayoutParams params = (ActionBar.LayoutParams) logoView.getLayoutParams();
            int logoMarginStart = mContext.getResources().getIdentifier("hwtoolbar_logo_margin_start", RES_TYPE_DIMEN,
                mContext.getPackageName());
            int logoMarginEnd = mContext.getResources().getIdentifier("hwtoolbar_logo_margin_end", RES_TYPE_DIMEN,
                mContext.getPackageName());
            int logoSize =
                mContext.getResources().getIdentifier("hwtoolbar_logo_size", RES_TYPE_DIMEN,
                    mContext.getPackageName());
            int logoWidth = mContext.getResources().getDimensionPixelSize(logoSize);
            int logoStart = mContext.getResources().getDimensionPixelSize(logoMarginStart);
            int logoEnd = mContext.getResources().getDimensionPixelSize(logoMarginEnd);
            // Params are written back only when a value differs, so repeated layout passes do not
            // call setLayoutParams, which requests a new layout. The logo is kept square: the same
            // size goes to both width and height.
            if (params.getMarginStart() != logoStart || params.getMarginEnd() != logoEnd || params.width != logoWidth || params.height != logoWidth) {
                params.setMarginStart(logoStart);
                params.setMarginEnd(logoEnd);
                params.width = logoWidth;
                params.height = logoWidth;
                logoView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void layoutNavigationView(View navigationView, int height, int width, int gravity) {
        if ((navigationView != null) && (navigationView.getLayoutParams() instanceof Toolbar.LayoutParams)) {
            Toolbar.LayoutParams params = (Toolbar.LayoutParams) navigationView.getLayoutParams();
            // Only the start margin comes from a resource; height, width and gravity are taken
            // from the caller.
            int startIconMarginStart = getResLoaderCompat().getIdentifier(mContext, RES_TYPE_DIMEN,
                "magic_dimens_default_toolbar_start");
            int startIconStart = mContext.getResources().getDimensionPixelSize(startIconMarginStart);
            if (params.getMarginStart() != startIconStart || params.height != height || params.width != width || params.gravity != gravity) {
                params.setMarginStart(startIconStart);
                params.height = height;
                params.width = width;
                params.gravity = gravity;
                navigationView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void layoutTitleContainer() {
        // do nothing.
    }

    @Override
    public void setMenuViewBlurEnable(boolean isEnable) {
        // Returns without change when the device's blur ability is off. Otherwise mMenuView must
        // already have been set through setMenuView.
        if (!HnBlurSwitch.isDeviceBlurAbilityOn(mContext)) {
            return;
        }
        mMenuView.setViewBlurEnable(isEnable);
    }

    @Override
    public void setGroupId(View icon, int groupId) {
        // do nothing.
    }

    @Override
    public void setTitleMargin(int paddingStart, int paddingEnd) {
        // do nothing.
    }

    @Override
    public void setViewStyleType(StyleType type) {
        // The base class records the type first. The mediator is created once for this toolbar and
        // reused, but each call creates a new view style that replaces the previous one.
        super.setViewStyleType(type);
        if (mToolbar != null) {
            if (mViewStyleMediator == null) {
                mViewStyleMediator = new ViewStyleMediator(mToolbar);
            }
            mViewStyle = mViewStyleMediator.createViewStyle(type);
        } else {
            HnLogger.error(TAG, "setViewStyleType: mToolbar is null");
        }
    }
}
