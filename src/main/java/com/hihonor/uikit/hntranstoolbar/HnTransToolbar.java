/*
 * HnTransToolbar extends the platform HwToolbar so it can switch to a transparency style. The
 * switch happens when TransparencyCompat reports the system toolbar class absent and the style
 * type is not NORMAL. Drawing, touch feedback, measuring and layout of the title, icons and menu
 * are then passed to an AbsToolbarStyle made by ToolbarStyleFactory. The parent's private child
 * views and margins are read by reflection, cached in fields and pushed into the style on every
 * measure pass. getMenu swaps the parent's action menu presenter for an
 * HnTransActionMenuPresenter. A configuration change sets a flag that the next layout pass
 * consumes.
 */
package com.hihonor.uikit.hntranstoolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.internal.view.menu.BaseMenuPresenter;
import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuPresenter;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.HwToolbarMenuView;
import com.hihonor.uikit.hneventbadge.widget.EventBadgeData;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;
import com.hihonor.uikit.hntranstoolbar.helper.LayoutHelper;
import com.hihonor.uikit.hntranstoolbar.toolbarstyle.AbsToolbarStyle;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.view.IStylableBase;

import hihonor.android.widget.HwActionMenuPresenter;

import java.util.HashMap;
import java.util.Map;

import unnamed.DispatchRunnable8;

public class HnTransToolbar extends HwToolbar implements IStylableBase {
    private static final String TAG = "HnTransToolbar";

    /**
     * Class name passed to TransparencyCompat.isSystemToolbarNotExist. The constructor setup and
     * every transparent-path branch run only when that check returns true.
     */
    private static final String CLASS_NAME = "com.hihonor.android.widget.HwToolbar";

    /**
     * Subtitle visibility last recorded by the parent, copied in onMeasure. It stays at the -1
     * sentinel until the first transparent measure. measureChild treats a mismatch with the
     * subtitle's current visibility as a change that needs relayout.
     */
    private int mSubTitleViewVisible = -1;

    /**
     * Spinner visibility copied from the parent in measureChild and refreshed by
     * invalidateTitleLayout. A later visibility change then shows up as a mismatch.
     */
    private int mSpinnerVisible = -1;

    /**
     * Title start and end margins last seen or applied by measureChild. Both are -1 until the
     * title view's LinearLayout params are first read.
     */
    private int mHwTitleMarginStart = -1;

    private int mHwTitleMarginEnd = -1;

    /**
     * NORMAL makes checkSystemToolbar false, so every override falls back to plain HwToolbar
     * behaviour.
     */
    private StyleType mStyleType = StyleType.NORMAL;

    /**
     * Set by onConfigurationChanged and cleared by the next transparent onLayout.
     * layoutToolbarStyle therefore receives true for one layout pass after each configuration
     * change.
     */
    private boolean mIsConfigChange = false;

    /**
     * Created lazily by getToolbarStyle and replaced whenever setViewStyleWithScenes sees a new
     * type or scene.
     */
    private AbsToolbarStyle mToolbarStyle;

    private ToolbarStyleFactory mStyleFactory;

    /**
     * The view references below are copied by reflection from HwToolbar or Toolbar private fields.
     * They are refreshed in initIconLayout, onMeasure, getMenu and the title, subtitle, spinner
     * and start-icon setters.
     */
    private ViewGroup mTitleContainer;

    private TextView mSubTitleView;

    private TextView mTitleView;

    private View mIconLayout;

    private ImageView mIcon1View;

    private ImageView mIcon2View;

    private ImageView mLogoView;

    private Spinner mSpinner;

    private TextView mParentClassTitleTextView;

    private TextView mParentClassSubTitleTextView;

    /**
     * Margin and icon sizes copied from the parent in the constructor. The copy is taken before
     * the constructor overwrites the parent's with-icon margins, so these fields keep the parent's
     * own values.
     */
    private int mSubTitleMarginTop;
    private int mWithIconStarMargin;
    private int mWithIconEndMargin;
    private int mNoIconStartMargin;
    private int mNoIconEndMargin;
    private int mStartIconHeight;
    private int mStartIconWidth;
    private HwToolbarMenuView mMenuView;
    /**
     * Created on first use by setMenuItemBadgeCompat and keyed by menu item id.
     */
    private Map<Integer, EventBadgeData> mCompatBadgeCache;

    public HnTransToolbar(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The style type switches to TRANSPARENCY first, which builds the style object. The parent's
     * margins are copied next, and only then are the parent's with-icon margins replaced.
     */
    public HnTransToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (TransparencyCompat.isSystemToolbarNotExist(CLASS_NAME)) {
            setViewStyleType(StyleType.TRANSPARENCY);
            // Works only because setViewStyleType has just created mToolbarStyle. It writes the
            // style's start icon width into the parent when the style is transparent.
            updateStartIconWidth();
            mSubTitleMarginTop = HwReflectUtil
                .getInt(this, "mSubTitleMarginTop", HwToolbar.class, 0);
            mWithIconStarMargin = HwReflectUtil
                .getInt(this, "mWithIconStarMargin", HwToolbar.class, 0);
            mWithIconEndMargin = HwReflectUtil.getInt(this, "mWithIconEndMargin", HwToolbar.class, 0);
            mNoIconStartMargin = HwReflectUtil.getInt(this, "mNoIconStartMargin", HwToolbar.class, 0);
            mNoIconEndMargin = HwReflectUtil.getInt(this, "mNoIconEndMargin", HwToolbar.class, 0);
            mStartIconHeight = HwReflectUtil.getInt(this, "mStartIconHeight", HwToolbar.class, 0);
            mStartIconWidth = HwReflectUtil.getInt(this, "mStartIconWidth", HwToolbar.class, 0);
            // Both with-icon margins in the parent become 16dp converted to pixels by
            // LayoutHelper.dpToPx. At a display density of 3.0 that is 48px. The cached fields
            // above still hold the earlier values.
            HwReflectUtil.setInt("mWithIconStarMargin",
                this, LayoutHelper.dpToPx(context, 16f), HwToolbar.class);
            HwReflectUtil.setInt("mWithIconEndMargin",
                this, LayoutHelper.dpToPx(context, 16f), HwToolbar.class);
        }
    }

    /**
     * Only calls super, so mStyleType stays NORMAL. checkSystemToolbar returns false until a style
     * type is set explicitly.
     */
    public HnTransToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Re-applies the title margins of the given toolbar.
     */
    public static void measureToolbarChild(HnTransToolbar toolbar) {
        // Recomputes the title margins and reapplies them only when something changed; see
        // measureChild.
        toolbar.measureChild();
    }

    private boolean checkSystemToolbar() {
        // Both conditions must hold. A NORMAL style disables the transparent path even when the
        // system toolbar class is absent.
        return (mStyleType != StyleType.NORMAL) && TransparencyCompat.isSystemToolbarNotExist(CLASS_NAME);
    }

    private int getTitleGravity() {
        return Gravity.START;
    }

    private ToolbarStyleFactory getToolbarStyleFactory() {
        // Created on first use and reused for every later style lookup.
        if (mStyleFactory == null) {
            mStyleFactory = new ToolbarStyleFactory();
        }
        return mStyleFactory;
    }

    private boolean hasIcon1View() {
        // The icon counts only when the icon layout is a direct, non-GONE child of this toolbar
        // and the icon itself is not GONE.
        return shouldLayout(mIconLayout) && mIcon1View != null && mIcon1View.getVisibility() != GONE;
    }

    private boolean hasIcon2View() {
        return shouldLayout(mIconLayout) && mIcon2View != null && mIcon2View.getVisibility() != GONE;
    }

    private boolean hasMenuView() {
        // No menu view, or a menu view whose children are all GONE, counts as no menu. An empty
        // menu view also returns false.
        if (mMenuView == null) {
            return false;
        }
        boolean shouldShow = false;
        for (int i = 0, count = mMenuView.getChildCount(); i < count; i++) {
            if (mMenuView.getChildAt(i).getVisibility() != GONE) {
                shouldShow = true;
                break;
            }
        }
        return shouldLayout(mMenuView) && shouldShow;
    }

    private boolean hasViewsEnd() {
        return hasMenuView() || hasIcon2View();
    }

    private boolean hasViewsStart() {
        // True when a visible navigation button or logo is a direct child of this toolbar.
        return isHaveNavigationView() || isHaveLogoView();
    }

    // Applies gravity and margins to the title, subtitle and spinner layout params.
    private void invalidateTitleLayout(int gravity, int startMargin,
        int endMargin, TextView titleView, TextView subTitleView) {
        // Only views whose params are LinearLayout.LayoutParams are updated. A GONE subtitle is
        // skipped. The spinner receives the margins but not the gravity. Its visibility is
        // recorded so measureChild sees no change on the next pass.
        LinearLayout.LayoutParams titleLayoutParams;
        if (titleView != null && titleView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            titleLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            titleLayoutParams.gravity = gravity;
            titleLayoutParams.setMarginStart(startMargin);
            titleLayoutParams.setMarginEnd(endMargin);
            titleView.setLayoutParams(titleLayoutParams);
        }
        if (subTitleView != null && subTitleView.getVisibility() != GONE
            && subTitleView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            titleLayoutParams = (LinearLayout.LayoutParams) subTitleView.getLayoutParams();
            titleLayoutParams.gravity = gravity;
            titleLayoutParams.setMarginStart(startMargin);
            titleLayoutParams.setMarginEnd(endMargin);
            subTitleView.setLayoutParams(titleLayoutParams);
        }
        if (mSpinner != null && mSpinner.getVisibility() == VISIBLE) {
            if (mSpinner.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lpSpinner = (LinearLayout.LayoutParams) mSpinner.getLayoutParams();
                lpSpinner.setMarginStart(startMargin);
                lpSpinner.setMarginEnd(endMargin);
                mSpinner.setLayoutParams(lpSpinner);
                mSpinnerVisible = mSpinner.getVisibility();
            }
        }
    }

    private boolean isHaveLogoView() {
        // Re-reads the logo from Toolbar's private field on each call and overwrites the cached
        // mLogoView as a side effect.
        mLogoView = (ImageView) HwReflectUtil.getObject(this, "mLogoView", Toolbar.class);
        return mLogoView != null && mLogoView.getVisibility() == VISIBLE && mLogoView.getParent() == this;
    }

    private boolean isHaveNavigationView() {
        View navButtonView = (View) HwReflectUtil.getObject(this, "mNavButtonView", Toolbar.class);
        return navButtonView != null && navButtonView.getVisibility() == VISIBLE
            && navButtonView.getParent() == this;
    }

    private boolean isSplitActionBar() {
        if (mMenuView != null) {
            // Split mode is detected by the simple class name of the menu view's parent. Any other
            // parent class, or no menu view, means not split.
            String className = mMenuView.getParent().getClass().getSimpleName();
            return "HwToolBarMenuContainer".equals(className);
        }
        return false;
    }

    private void layoutIconViews() {
        // The navigation button is sized with the parent's start icon height and width and centred
        // vertically. The logo is positioned from the reference cached by the last measure.
        View navButtonView = (View) HwReflectUtil.getObject(this, "mNavButtonView", Toolbar.class);
        getToolbarStyle().layoutNavigationView(
            navButtonView, mStartIconHeight, mStartIconWidth, Gravity.CENTER_VERTICAL);
        getToolbarStyle().layoutLogoView(mLogoView);
    }

    private void measureChild() {
        // The start margin takes the with-icon value when a navigation button, logo or start icon
        // is present. The end margin takes it when a menu or end icon is present. Example: no
        // start views and a visible menu item give start=mNoIconStartMargin and
        // end=mWithIconEndMargin. The style maps these to the final pair.
        int titleGravity = getTitleGravity();
        boolean hasIcon1Icon2View = hasViewsStart() || hasIcon1View();
        boolean hasIcon2View = hasViewsEnd();
        int startMargin = hasIcon1Icon2View ? mWithIconStarMargin : mNoIconStartMargin;
        int endMargin = hasIcon2View ? mWithIconEndMargin : mNoIconEndMargin;
        // True when the subtitle's visibility differs from the value the parent recorded during
        // the last transparent measure.
        boolean subTitleViewVisible = mSubTitleView != null && mSubTitleView.getVisibility() != mSubTitleViewVisible;

        int[] margins = getToolbarStyle().getLayoutTitleViewMargin(startMargin, endMargin);

        Object parentValue = HwReflectUtil.getObject(this, "mSpinnerVisible", HwToolbar.class);
        try {
            // If the parent field is null, unboxing throws a NullPointerException. The error is
            // logged and the previous mSpinnerVisible is kept.
            mSpinnerVisible = (Integer) parentValue;
        } catch (NullPointerException e) {
            HnLogger.error(TAG, "mSpinnerVisible is null");
        }
        boolean spinnerVisible = mSpinner != null && mSpinner.getVisibility() != mSpinnerVisible;
        // The current margins come from the title's params, so a margin changed elsewhere also
        // triggers a reapply below.
        if (mTitleView != null && mTitleView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lpTitle = (LinearLayout.LayoutParams) mTitleView.getLayoutParams();
            mHwTitleMarginStart = lpTitle.getMarginStart();
            mHwTitleMarginEnd = lpTitle.getMarginEnd();
        }
        // Layout params are rewritten only when a margin or a visibility changed. Otherwise
        // repeated measure passes would reset the params every time.
        if (mHwTitleMarginStart != margins[0] || mHwTitleMarginEnd != margins[1]
            || subTitleViewVisible || spinnerVisible) {
            invalidateTitleLayout(
                titleGravity, margins[0], margins[1], mTitleView, mSubTitleView);
            mHwTitleMarginStart = margins[0];
            mHwTitleMarginEnd = margins[1];
        }
    }

    // Replaces the parent's action menu presenter with an HnTransActionMenuPresenter
    // that carries over the old presenter's settings.
    private void replacePresenter() {
        // Asks the parent to build its own presenter first, so there are settings to copy. It
        // returns early when no presenter exists or the swap has already happened, so repeated
        // getMenu calls keep one replacement.
        HwReflectUtil.callDeclaredMethod(this, "initHwActionMenuPresenter", null,
            null, HwToolbar.class);
        Object presenterObject = HwReflectUtil.getObject(this, "mActionMenuPresenter", HwToolbar.class);
        if (presenterObject == null || presenterObject instanceof HnTransActionMenuPresenter) {
            return;
        }

        HwActionMenuPresenter oldPresenter = (HwActionMenuPresenter) presenterObject;
        // Menu and item layout resources are copied from the old presenter so the new one inflates
        // the same views.
        int menuLayoutRes = (Integer) HwReflectUtil.getObject(oldPresenter, "mMenuLayoutRes",
            BaseMenuPresenter.class);
        int itemLayoutRes = (Integer) HwReflectUtil.getObject(oldPresenter, "mItemLayoutRes",
            BaseMenuPresenter.class);
        HnTransActionMenuPresenter newPresenter = new HnTransActionMenuPresenter(
            getContext(), menuLayoutRes, itemLayoutRes);

        // Each optional flag defaults to false. When the reflected field is null, unboxing throws,
        // and the exception is caught and logged.
        boolean blurEnable = false;
        try {
            blurEnable = (Boolean) HwReflectUtil.getObject(this, "mIsDropdownBlurEnabled", HwToolbar.class);
        } catch (NullPointerException e) {
            HnLogger.error(TAG, "isDropdownBlurEnabled is null");
        }
        HwReflectUtil.callDeclaredMethod(newPresenter, "setDropdownBlurEnabled", new Class[]{boolean.class},
            new Object[]{blurEnable}, HwActionMenuPresenter.class);

        boolean shouldFix = false;
        try {
            shouldFix = (Boolean) HwReflectUtil.getObject(oldPresenter, "mShouldFixDirection", HwActionMenuPresenter.class);
        } catch (NullPointerException e) {
            HnLogger.error(TAG, "shouldFix is null");
        }
        boolean isDown = false;
        try {
            isDown = (Boolean) HwReflectUtil.getObject(oldPresenter, "mIsFixDown", HwActionMenuPresenter.class);
        } catch (NullPointerException e) {
            HnLogger.error(TAG, "isDown is null");
        }
        HwReflectUtil.callDeclaredMethod(newPresenter, "setFixDirection", new Class[]{boolean.class, boolean.class},
            new Object[]{shouldFix, isDown}, HwActionMenuPresenter.class);

        // The max menu height is copied only when the field is non-null. Otherwise
        // setMaxMenuHeight is not called on the new presenter.
        try {
            int maxHeight = (Integer) HwReflectUtil.getObject(oldPresenter, "mMaxMenuHeight", HwActionMenuPresenter.class);
            HwReflectUtil.callDeclaredMethod(newPresenter, "setMaxMenuHeight", new Class[]{int.class},
                new Object[]{maxHeight}, HwActionMenuPresenter.class);
        } catch (NullPointerException e) {
            HnLogger.error(TAG, "maxMenuHeight is null");
        }

        // The callback and id carry over. Overflow reservation is forced on, and the popup start
        // and end locations come from the toolbar's own fields.
        newPresenter.setCallback(oldPresenter.getCallback());
        newPresenter.setId(oldPresenter.getId());
        newPresenter.setReserveOverflow(true);
        newPresenter.setPopupLocation((Integer) HwReflectUtil.getObject(this, "mPopupStartLocation", HwToolbar.class),
            (Integer) HwReflectUtil.getObject(this, "mPopupEndLocation", HwToolbar.class));

        HwReflectUtil.setObject("mActionMenuPresenter", this, newPresenter, HwToolbar.class);
        // Let HwToolbar.this.setMenuPresenterStatus take effect on new instance.
        HwReflectUtil.callDeclaredMethod(this, "setMenuPresenterStatus", new Class[]{boolean.class},
            new Object[]{getSplitStatus()}, HwToolbar.class);

        // The new presenter is registered with the toolbar's MenuBuilder and then attached to the
        // menu view. Menu changes and item views then go through it.
        MenuBuilder menuBuilder = (MenuBuilder) com.hihonor.uikit.hwcommon.utils.HwReflectUtil.getObject(this,
            "mMenu", HwToolbar.class);
        HwReflectUtil.callDeclaredMethod(menuBuilder, "addMenuPresenter",
            new Class[]{MenuPresenter.class}, new Object[]{newPresenter}, MenuBuilder.class);
        HwToolbarMenuView toolbarMenuView = (HwToolbarMenuView) com.hihonor.uikit.hwcommon.utils.HwReflectUtil.getObject(this, "mMenuView", HwToolbar.class);
        toolbarMenuView.setPresenter(newPresenter);
    }

    private boolean shouldLayout(View view) {
        // A view counts as laid out here only when it is non-null, a direct child of this toolbar
        // and not GONE.
        return view != null && view.getParent() == this && view.getVisibility() != GONE;
    }

    private void syncStyleConfig(AbsToolbarStyle style) {
        // A freshly created style knows nothing of this toolbar. It needs the cached title
        // container and the current type before it is used.
        style.setTitleContainer(mTitleContainer);
        style.setViewStyleType(mStyleType);
    }

    /**
     * Writes the style's start icon width into the parent toolbar when a transparent style is used.
     */
    private void updateStartIconWidth() {
        // Non-transparent styles leave the parent's start icon width untouched.
        if (getToolbarStyle().isTransStyle()) {
            HwReflectUtil.setInt("mStartIconWidth", this, getToolbarStyle().getStartIconWidth(), HwToolbar.class);
        }
    }

    @Override
    public boolean allowReceiveColorChanged() {
        return true;
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // The style draws after the children, so its drawing appears on top of them.
        super.dispatchDraw(canvas);
        if (!checkSystemToolbar()) {
            return;
        }
        getToolbarStyle().dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!checkSystemToolbar()) {
            return super.dispatchTouchEvent(event);
        }
        // UP and CANCEL always invalidate so any pressed effect is cleared. DOWN invalidates only
        // when the style reports a press. Every event still reaches super, so children keep
        // receiving touches.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getToolbarStyle().dispatchTouchEvent(event);
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                boolean isPressed = getToolbarStyle().dispatchTouchEvent(event);
                if (isPressed) {
                    invalidate();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public Menu getMenu() {
        // super.getMenu runs first so the parent's menu and presenter exist before the swap.
        Menu menu = super.getMenu();
        if (checkSystemToolbar()) {
            // Swap in the transparent presenter once the menu exists.
            replacePresenter();
            // The menu view is re-read after the swap and handed to the style, so both use the
            // view now bound to the new presenter.
            mMenuView = (HwToolbarMenuView) HwReflectUtil.getObject(this, "mMenuView", HwToolbar.class);
            getToolbarStyle().setMenuView(mMenuView);
        }
        return menu;
    }

    /**
     * Returns the current toolbar style, creating it on first use.
     */
    public AbsToolbarStyle getToolbarStyle() {
        // Built from the current mStyleType. A later setViewStyleWithScenes replaces it.
        if (mToolbarStyle == null) {
            mToolbarStyle = getToolbarStyleFactory().getToolbarStyle(this, mStyleType);
        }
        return mToolbarStyle;
    }

    @Override
    public void initIconLayout() {
        // The cached title container, title, subtitle and icon layout are what onMeasure later
        // passes to the style. They stay null if this override is never called on the transparent
        // path.
        if (checkSystemToolbar()) {
            super.initIconLayout();

            // cache the title views created by the parent toolbar
            mTitleContainer = (ViewGroup) HwReflectUtil.getObject(this, "mTitleContainer", HwToolbar.class);
            getToolbarStyle().setTitleContainer(mTitleContainer);
            mSubTitleView = (TextView) HwReflectUtil.getObject(this, "mSubTitleView", HwToolbar.class);
            mTitleView = (TextView) HwReflectUtil.getObject(this, "mTitleView", HwToolbar.class);
            mIconLayout = (View) HwReflectUtil.getObject(this, "mIconLayout", HwToolbar.class);
        } else {
            super.initIconLayout();
        }
    }

    @Override
    public boolean isDoChildColorEnhance(boolean textColorOrBgColor) {
        // Transparent styles turn off child colour enhancement. Otherwise the parent's answer is
        // used, and any Throwable it raises is logged and yields false.
        if (checkSystemToolbar() && getToolbarStyle().isTransStyle()) {
            return false;
        }
        boolean result = false;
        try {
            result = super.isDoChildColorEnhance(textColorOrBgColor);
        } catch (Throwable e) {
            HnLogger.error(TAG, "isDoChildColorEnhance: ", e);
        }
        return result;
    }

    @Override
    public boolean isSupportRecursionColorChanged() {
        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The start icon width is rewritten after super handles the new configuration. The flag
        // makes the next onLayout pass tell the style about the change.
        if (checkSystemToolbar()) {
            super.onConfigurationChanged(newConfig);
            updateStartIconWidth();
            mIsConfigChange = true;
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (checkSystemToolbar()) {
            // The style adjusts positions after super has laid out the children, using the
            // parent's subtitle top margin.
            super.onLayout(changed, left, top, right, bottom);
            HnLogger.info(TAG, "onLayout");
            getToolbarStyle().layoutToolbarStyle(mSubTitleMarginTop, mIsConfigChange);
            mIsConfigChange = false;
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Child references are refreshed and pushed into the style before super.onMeasure, so the
        // style's view-state update reflects the current children. After super, the icons and
        // title container are positioned and a DispatchRunnable8 is posted to run after this pass.
        if (checkSystemToolbar()) {
            mToolbarStyle.setToolbarPosition();
            mIcon1View = (ImageView) HwReflectUtil.getObject(this, "mIcon1View", HwToolbar.class);
            getToolbarStyle().setIcon1View(mIcon1View);
            mIcon2View = (ImageView) HwReflectUtil.getObject(this, "mIcon2View", HwToolbar.class);
            getToolbarStyle().setIcon2View(mIcon2View);
            mMenuView = (HwToolbarMenuView) HwReflectUtil.getObject(this, "mMenuView", HwToolbar.class);
            getToolbarStyle().setMenuView(mMenuView);
            mLogoView = (ImageView) HwReflectUtil.getObject(this, "mLogoView", Toolbar.class);
            getToolbarStyle().setLogoView(mLogoView);
            getToolbarStyle().updateViews(isHaveNavigationView(), isHaveLogoView(),
                                          hasIcon2View(), hasMenuView(), isSplitActionBar());
            getToolbarStyle().setTitleViews(mTitleView, mSubTitleView,
                                            mParentClassTitleTextView, mParentClassSubTitleTextView);
            updateStartIconWidth();
            getToolbarStyle().layoutIconView(mIcon1View, mIcon2View);

            // The parent's recorded subtitle visibility is captured before super measures.
            // measureChild compares against it later. A null field is logged and leaves the old
            // value in place.
            Object parentValue = HwReflectUtil.getObject(this, "mSubTitleViewVisible", HwToolbar.class);
            try {
                mSubTitleViewVisible = (Integer) parentValue;
            } catch (NullPointerException e) {
                HnLogger.error(TAG, "mSubTitleViewVisible is null");
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            layoutIconViews();
            getToolbarStyle().layoutTitleContainer();
            post(new DispatchRunnable8(this, 29));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setCustomTitle(View view) {
        // A non-null view marks the style as having a custom title. Passing null leaves that flag
        // as it was.
        if (checkSystemToolbar()) {
            super.setCustomTitle(view);
            if (view != null) {
                getToolbarStyle().setIsCustomTitleView(true);
            }
        } else {
            super.setCustomTitle(view);
        }
    }

    @Override
    public void setDisplaySpinner(int textPosition, AdapterView.OnItemSelectedListener listener) {
        if (checkSystemToolbar()) {
            // The spinner is created by super, so it is fetched only afterwards.
            // invalidateTitleLayout uses it for margins.
            super.setDisplaySpinner(textPosition, listener);
            mSpinner = (Spinner) HwReflectUtil.getObject(this, "mSpinner", HwToolbar.class);
        } else {
            super.setDisplaySpinner(textPosition, listener);
        }
    }

    @Override
    public void setEndIcon(boolean isVisible, Drawable drawable, View.OnClickListener onClickListener) {
        super.setEndIcon(isVisible, drawable, onClickListener);
    }

    @Override
    public void setImmersiveEffectEnable(boolean isImmersive, int gradientHeight, boolean isImmersiveByAppProperty) {
        // Transparent styles ignore immersive requests entirely. The parent is not called.
        if (checkSystemToolbar() && getToolbarStyle().isTransStyle()) {
            return;
        }
        super.setImmersiveEffectEnable(isImmersive, gradientHeight, isImmersiveByAppProperty);
    }

    /**
     * Set badge info for a menu item on ToolBar. Before calling this method, make sure ToolBar's menu is inflated.
     *
     * @param itemId Menu item id
     * @param badge Badge info, will not show if badge is null.
     * @hide
     */
    public void setMenuItemBadgeCompat(int itemId, EventBadgeData badge) {
        // The cache is updated whether or not a menu view exists, and null removes the entry. When
        // the menu view is an HnTransToolbarMenuView, the badge is stored there too. It is then
        // set on the matching item or overflow button if that view is found by id.
        if (mCompatBadgeCache == null) {
            mCompatBadgeCache = new HashMap<>();
        }
        if (badge == null) {
            mCompatBadgeCache.remove(itemId);
        } else {
            mCompatBadgeCache.put(itemId, badge);
        }
        HwToolbarMenuView menuView = (HwToolbarMenuView) HwReflectUtil
            .getObject(this, "mMenuView", HwToolbar.class);
        if (menuView instanceof HnTransToolbarMenuView) {
            ((HnTransToolbarMenuView) menuView).putCompatBadge(itemId, badge);
            View item = menuView.findViewById(itemId);
            if (item instanceof HnTransToolbarMenuItemView) {
                ((HnTransToolbarMenuItemView) item).setCompatBadge(badge);
            } else if (item instanceof HnTransOverflowMenuButton) {
                ((HnTransOverflowMenuButton) item).setCompatBadge(badge);
            }
        }

    }

    /**
     * Call this method with true to enable the blur capability of MenuView.
     *
     * @param enable true to enable; false to disable
     * @hide
     */
    @Override
    public void setMenuViewBlurEnable(boolean enable) {
        // In transparent mode the style handles menu blur. Otherwise the parent does, and any
        // Throwable it raises is logged.
        if (checkSystemToolbar()) {
            getToolbarStyle().setMenuViewBlurEnable(enable);
        } else {
            try {
                super.setMenuViewBlurEnable(enable);
            } catch (Throwable e) {
                HnLogger.error(TAG, "setMenuViewBlurEnable: ", e);
            }
        }
    }

    /**
     * SetSplitColorBackgroundInTansToolbar
     *
     * @param color Split area background color
     * @param splitViewRadius The radius applied to the section view
     * @hide
     */
    public void setSplitColorBackgroundInTansToolbar(int color, int splitViewRadius) {
        // Uses the menu view cached by onMeasure or getMenu. Before either has run, or for another
        // menu view class, the call does nothing.
        if (mMenuView instanceof HnTransToolbarMenuView) {
            ((HnTransToolbarMenuView) mMenuView).setSplitColorBackground(color, splitViewRadius);
        }
    }

    /**
     * setSplitViewByGroupInTansToolbar
     *
     * @param groupId Group id of the specified group of menuItems
     * @param splitViewType The type of division between menuItems in this group
     * @param splitViewEnable Whether to enable the division of the menuItems in this group
     * @hide
     */
    public void setSplitViewByGroupInTansToolbar(int groupId, int splitViewType, boolean splitViewEnable) {
        // Same guard as above: this applies only once an HnTransToolbarMenuView has been cached.
        if (mMenuView instanceof HnTransToolbarMenuView) {
            ((HnTransToolbarMenuView) mMenuView).setSplitViewByGroup(groupId, splitViewType, splitViewEnable);
        }
    }

    @Override
    public void setStartIcon(boolean isVisible, Drawable drawable, View.OnClickListener onClickListener) {
        // The style learns the new start icon visibility and the icon view super just updated.
        if (checkSystemToolbar()) {
            super.setStartIcon(isVisible, drawable, onClickListener);
            getToolbarStyle().setIsIcon1Visible(isVisible);
            mIcon1View = (ImageView) HwReflectUtil.getObject(this, "mIcon1View", HwToolbar.class);
            getToolbarStyle().setIcon1View(mIcon1View);
        } else {
            super.setStartIcon(isVisible, drawable, onClickListener);
        }
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        if (checkSystemToolbar()) {
            // The parent's subtitle text view is read after super has set the text. onMeasure
            // passes it to the style.
            super.setSubtitle(subtitle);
            mParentClassSubTitleTextView = (TextView) HwReflectUtil
                .getObject(this, "mParentClassSubTitleTextView", HwToolbar.class);
        } else {
            super.setSubtitle(subtitle);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (checkSystemToolbar()) {
            // The parent's title text view is read after super has set the title. onMeasure passes
            // it to the style.
            super.setTitle(title);
            mParentClassTitleTextView = (TextView) HwReflectUtil
                .getObject(this, "mParentClassTitleTextView", HwToolbar.class);
        } else {
            super.setTitle(title);
        }
    }

    public void setTitleTextMarginEnd(int margin) {
        getToolbarStyle().setTitleMargin(Integer.MIN_VALUE, margin);
    }

    public void setTitleTextMarginStart(int margin) {
        getToolbarStyle().setTitleMargin(margin, Integer.MIN_VALUE);
    }

    @Override
    public void setViewBlurEnable(boolean isBlur) {
        if (checkSystemToolbar() && getToolbarStyle().isTransStyle()) {
            return;
        }
        super.setViewBlurEnable(isBlur);
    }

    @Override
    public void setViewStyleType(StyleType styleType) {
        // Uses the General scene mode, so a later call with another scene forces a rebuild.
        setViewStyleWithScenes(styleType, SceneType.General.getMode());
    }

    @Override
    public void setViewStyleWithScenes(StyleType styleType, int sceneType) {
        // The style is rebuilt only when there is none, or when the type or scene differs.
        // Example: calling setViewStyleType(TRANSPARENCY) twice with the General scene rebuilds on
        // the first call only. A new style gets the scene, container and type, then the view
        // redraws.
        if (!(mStyleType == styleType && mToolbarStyle != null
            && mToolbarStyle.getViewStyleSceneType() == sceneType)) {
            mToolbarStyle = getToolbarStyleFactory().getToolbarStyle(this, styleType);
            mStyleType = styleType;
            mToolbarStyle.setViewStyleSceneType(sceneType);

            syncStyleConfig(mToolbarStyle);
            invalidate();
        }
    }
}
