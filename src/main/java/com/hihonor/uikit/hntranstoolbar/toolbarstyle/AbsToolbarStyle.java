package com.hihonor.uikit.hntranstoolbar.toolbarstyle;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.HwToolbarMenuView;
import com.hihonor.uikit.hntranstoolbar.HnTransToolbarMenuView;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;

import java.util.List;

/**
 * Represent ToolbarStyleAbstract.
 *
 **/
public abstract class AbsToolbarStyle implements IToolbarStyle {
    /**
     * Toolbar Context.
     */
    protected Context mContext;
    /**
     * Toolbar mToolbar.
     */
    protected HwToolbar mToolbar;
    /**
     * Toolbar mIcon1View.
     */
    protected ImageView mIcon1View;
    /**
     * Toolbar mIcon2View.
     */
    protected ImageView mIcon2View;
    /**
     * Toolbar mLogoView.
     */
    protected ImageView mLogoView;
    /**
     * Toolbar mTitleView.
     */
    protected TextView mTitleView;
    /**
     * Toolbar mSubtitleView.
     */
    protected TextView mSubtitleView;
    /**
     * Toolbar mParentTitleView.
     */
    protected TextView mParentTitleView;
    /**
     * Toolbar mParentSubtitleView.
     */
    protected TextView mParentSubtitleView;
    /**
     * Toolbar mTitleContainer.
     */
    protected ViewGroup mTitleContainer;
    /**
     * toolbar mMenuView stand for hwtoolbarmenuview.
     */
    protected HwToolbarMenuView mMenuView;
    /**
     * Toolbar mHaveParentTitleView.
     */
    protected boolean mHaveParentTitleView;
    /**
     * Toolbar mHaveParentSubtitleView.
     */
    protected boolean mHaveParentSubtitleView;
    /**
     * Toolbar mHaveNavigationView.
     */
    protected boolean mHaveNavigationView = false;
    /**
     * Toolbar mHaveLogoView.
     */
    protected boolean mHaveLogoView = false;
    /**
     * Toolbar mHaveIcon2View.
     */
    protected boolean mHaveIcon2View = false;
    /**
     * Toolbar mHaveMenuView.
     */
    protected boolean mHaveMenuView = false;
    /**
     * Toolbar mIsIcon1Visible.
     */
    protected boolean mIsIcon1Visible = false;
    /**
     * Toolbar mIsIcon2Visible.
     */
    protected boolean mIsIcon2Visible = false;
    /**
     * Toolbar mIsSplitActionBar.
     */
    protected boolean mIsSplitActionBar;
    /**
     * Toolbar mIsSplitActionBar change to split.
     */
    protected boolean mChangeToSplitActionBar = false;
    /**
     * Toolbar mIsSplitActionBar change to no split.
     */
    protected boolean mChangeToNoSplitActionBar = false;
    /**
     * Toolbar uses a custom title view.
     */
    protected boolean mIsCustomTitleView = false;
    /**
     * Toolbar mStyleType.
     */
    protected StyleType mStyleType;
    /**
     * Toolbar mSceneType.
     */
    protected int mSceneType;
    private List<StyleType> mSupportStyles;

    /**
     * Represent AbsToolbarStyle.
     *
     * @param toolbar toolbar instance.
     */
    public AbsToolbarStyle(HwToolbar toolbar) {
        // The toolbar must be non-null, since its context is read at once. The context is captured
        // only here and is never refreshed.
        mToolbar = toolbar;
        mContext = mToolbar.getContext();
    }

    /**
     * get TitleMargin.
     *
     * @param marginStart marginStart
     * @param marginEnd marginEnd
     * @return layoutTitleViewMargin
     */
    @Override
    public abstract int[] getLayoutTitleViewMargin(int marginStart, int marginEnd);

    /**
     * Leading edge icon width.
     *
     * @return Leading edge icon width.
     */
    public abstract int getStartIconWidth();

    /**
     * Subtitlerange.
     *
     * @return SubtitleMarginTop.
     */
    public abstract int getSubtitleMarginTop();

    /**
     * Subtitlerange.
     *
     * @return SubtitleMaxSize.
     */
    public abstract int getSubtitleMaxSize();

    /**
     * Subtitlerange.
     *
     * @return SubtitleMinSize.
     */
    public abstract int getSubtitleMinSize();

    /**
     * Titlerange.
     *
     * @return Originaltitle size.
     */
    public abstract int getTitleMaxSize();

    /**
     * Titlerange.
     *
     * @return Changetitle size.
     */
    public abstract int getTitleMinSize();

    /**
     * Get viewstyle.
     *
     * @return viewstyle.
     */
    @Override
    public abstract AbsViewStyle getViewStyle();

    /**
     * Get view style scene type.
     *
     * @return scene type.
     */
    public int getViewStyleSceneType() {
        return mSceneType;
    }

    /**
     * Get title view.
     *
     * @return title view.
     */
    public TextView getTitleView() {
        return mTitleView;
    }

    /**
     * Get subtitle view.
     *
     * @return subtitle view.
     */
    public TextView getmSubtitleView() {
        return mSubtitleView;
    }

    /**
     * Whether this view has style.
     *
     * @return whether this view has style.
     */
    public boolean isTransStyle() {
        // A view style must exist first. In ToolbarNormalStyle that means setViewStyleType has
        // been called, or this throws NullPointerException. Every type other than NORMAL counts as
        // styled.
        return getViewStyle().getStyleType() != StyleType.NORMAL;
    }

    /**
     * Layout icon view.
     *
     * @param icon1View icon1view
     * @param icon2View icon2view
     */
    public abstract void layoutIconView(View icon1View, View icon2View);

    /**
     * Layout LogoView.
     *
     * @param logoView logoview
     */
    public abstract void layoutLogoView(View logoView);

    /**
     * Layout NavigationView.
     *
     * @param navigationView navigationview
     * @param height height
     * @param width width
     * @param gravity gravity
     */
    public abstract void layoutNavigationView(View navigationView, int height, int width, int gravity);

    /**
     * Layout TitleContainer.
     */
    public abstract void layoutTitleContainer();

    /**
     * Layout ToolbarStyle.
     *
     * @param contentHeight ToolbarStyle.
     * @param needAnimate needAnimate.
     */
    public abstract void layoutToolbarStyle(int contentHeight, boolean needAnimate);

    /**
     * onColorChanged.
     *
     * @param rgb Result of rgb value of content image.
     * @param meanLuminance Average luminance of content image.
     * @param isDark Whether the content image is dark.
     * @param color Result of rgb value of content area image after color mode conversion.
     */
    public void onColorChanged(int rgb, float meanLuminance, boolean isDark, int color) {
        // do nothing
    }

    /**
     * Corresponding processing for onConfigurationChanged.
     *
     * @param newConfig config
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // do nothing
    }

    /**
     * Set the toolbar position; does nothing by default.
     */
    public void setToolbarPosition() {
        // do nothing
    }

    /**
     * Set groupid.
     *
     * @param view Current view
     * @param groupId groupId
     */
    public abstract void setGroupId(View view, int groupId);

    /**
     * SetIcon1View.
     *
     * @param icon1View Leading edge image
     */
    public void setIcon1View(ImageView icon1View) {
        mIcon1View = icon1View;
    }

    /**
     * SetIcon2View.
     *
     * @param icon2View Leading edge image
     */
    public void setIcon2View(ImageView icon2View) {
        mIcon2View = icon2View;
    }

    /**
     * SetIsCustomTitleView.
     *
     * @param isCustomTitleView IsCustomTitleView
     */
    public void setIsCustomTitleView(boolean isCustomTitleView) {
        mIsCustomTitleView = isCustomTitleView;
    }

    /**
     * SetIsIcon1Visible.
     *
     * @param isIcon1Visible IconView Display
     */
    public void setIsIcon1Visible(boolean isIcon1Visible) {
        // These flags are kept apart from the icon views. ToolbarNormalStyle enhances an icon only
        // when its flag is true, even if the view is set.
        mIsIcon1Visible = isIcon1Visible;
    }

    /**
     * SetIsIcon2Visible.
     *
     * @param isIcon2Visible IconView Display
     */
    public void setIsIcon2Visible(boolean isIcon2Visible) {
        mIsIcon2Visible = isIcon2Visible;
    }

    /**
     * SetLogoView.
     *
     * @param logoView logoView
     */
    public void setLogoView(ImageView logoView) {
        mLogoView = logoView;
    }

    /**
     * Set MenuView.
     *
     * @param menuView menuView
     */
    public void setMenuView(HwToolbarMenuView menuView) {
        // The menu view takes the style and scene stored at this moment, which may still be null
        // and 0. Later setViewStyleType or setViewStyleSceneType calls are not forwarded to it
        // here, so set those first.
        mMenuView = menuView;
        if (mMenuView instanceof HnTransToolbarMenuView) {
            ((HnTransToolbarMenuView) mMenuView).setViewStyleWithScenes(mStyleType, mSceneType);
        }
    }

    /**
     * SetTitleContainer.
     *
     * @param titleContainer titleContainer
     */
    public void setTitleContainer(ViewGroup titleContainer) {
        mTitleContainer = titleContainer;
    }

    /**
     * SetTitleMargin.
     *
     * @param marginStart marginStart
     * @param marginEnd marginEnd
     */
    public abstract void setTitleMargin(int marginStart, int marginEnd);

    /**
     * SetTitleViews.
     *
     * @param titleView titleView
     * @param subtitleView subtitleViewView
     * @param parentTitleView parentTittleView
     * @param parentSubtitleView parentSubTittleView
     */
    public void setTitleViews(TextView titleView, TextView subtitleView, TextView parentTitleView,
        TextView parentSubtitleView) {
        // The two "have parent" flags are computed once, here. A later change of visibility or
        // parent is not seen until this method is called again.
        mTitleView = titleView;
        mSubtitleView = subtitleView;
        mParentTitleView = parentTitleView;
        mParentSubtitleView = parentSubtitleView;
        mHaveParentTitleView = shouldLayout(mParentTitleView);
        mHaveParentSubtitleView = shouldLayout(mParentSubtitleView);
    }

    /**
     * This only stores the scene. An already-set menu view does not get it until setMenuView runs
     * again.
     */
    public void setViewStyleSceneType(int sceneType) {
        mSceneType = sceneType;
    }

    /**
     * set style type for title view.
     *
     * @param type single style type.
     */
    @Override
    public void setViewStyleType(StyleType type) {
        // The base class only records the type. ToolbarNormalStyle also builds the matching view
        // style.
        mStyleType = type;
    }

    /**
     * touchEvent distribution.
     *
     * @param ev event
     * @return dispatchTouchEvent.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The default returns true for every event; subclasses override it to change that.
        return true;
    }

    /**
     * dispatchDraw.
     *
     * @param canvas canvas
     */
    public void dispatchDraw(Canvas canvas) {
        // do nothing
    }

    /**
     * UpdateViews.
     *
     * @param haveNavigationView haveNavigationView
     * @param haveLogoView haveLogoView
     * @param haveIcon2View haveIcon2View
     * @param haveOverView haveMenuView
     * @param isSplitActionBar isSplitActionBar
     */
    public void updateViews(boolean haveNavigationView, boolean haveLogoView, boolean haveIcon2View, boolean haveOverView, boolean isSplitActionBar) {
        mHaveNavigationView = haveNavigationView;
        mHaveLogoView = haveLogoView;
        mHaveIcon2View = haveIcon2View;
        mHaveMenuView = haveOverView;
        // The two change flags compare against the previous value, so they must be computed before
        // mIsSplitActionBar is overwritten. The field starts false, so a first call with true sets
        // mChangeToSplitActionBar. A second call with true clears both flags.
        mChangeToSplitActionBar = !mIsSplitActionBar && isSplitActionBar;
        mChangeToNoSplitActionBar = mIsSplitActionBar && !isSplitActionBar;
        mIsSplitActionBar = isSplitActionBar;
    }

    /**
     * A view is laid out only if it is non-null, a direct child of this toolbar, and not GONE.
     * INVISIBLE still counts.
     */
    private boolean shouldLayout(View view) {
        return view != null && view.getParent() == mToolbar && view.getVisibility() != View.GONE;
    }
}
