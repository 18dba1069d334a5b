/*
 * Gives a toolbar its transparent-style layout and drawing: fixed dp margins and sizes for the
 * navigation, logo, icon and title views, plus a round press highlight. The visible icon views
 * (navigation button, logo, icon1, icon2) are gathered into a map from view to TransViewData, each
 * holding a circle path, a bounding rect and an AbsViewStyle built for that view.
 * layoutToolbarStyle and setViewStyleSceneType build or refresh this map, and the map is the only
 * source for touch hit-testing, group ids and icon color updates. dispatchTouchEvent records the
 * pressed icon and dispatchDraw paints a translucent circle under it, so the highlight appears
 * only after a touch has been dispatched.
 */
package com.hihonor.uikit.hntranstoolbar.toolbarstyle;

import android.app.ActionBar;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;
import com.hihonor.uikit.hntranstoolbar.helper.LayoutHelper;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.style.mediators.IViewStyleMediator;
import com.hihonor.uikit.transparency.style.mediators.ViewStyleMediator;
import com.hihonor.uikit.transparency.utils.ThemeStateHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ToolbarTransparentStyle extends AbsToolbarStyle {
    private static final String TAG = "ToolbarTransparentStyle";

    /**
     * Sentinel meaning "not set" for the custom margins and the color mode; passing it to
     * setTitleMargin leaves that side's stored custom margin unchanged.
     */
    private static final int INVALID_VALUE = Integer.MIN_VALUE;
    /**
     * ARGB fill for the press highlight: black with a small alpha, so the circle only slightly
     * darkens what lies beneath it.
     */
    private static final int DEFAULT_COLOR = 0x0C000000;
    private static final int SPACE_8_DP = 8;
    private static final int SPACE_16_DP = 16;
    private static final int SPACE_18_DP = 18;
    private static final int SPACE_12_DP = 12;
    private static final int SPACE_5_DP = 5;

    /**
     * A 19dp radius gives a 38dp circle, matching the 38dp icon width set by the layout methods;
     * it is used both for the press highlight and for each icon's effect shape.
     */
    private static final int ICON_VIEW_RADIUS_DP = 19;

    /**
     * Keyed by the icon view instance; entries are added in initIconViewMap and dropped by
     * validateIconViewStyleMapItem, resetMenuViewStyle or a full clear. It stays null until the
     * first successful initIconViewMap.
     */
    private Map<View, TransViewData> mIconViewStyleMap;
    // ViewStyle of the toolbar
    private AbsViewStyle mViewStyle;

    private IViewStyleMediator mViewStyleMediator;

    /**
     * Style type used for every style this class creates; onConfigurationChanged overwrites it
     * with the type reported by the icon styles.
     */
    private StyleType mStyleType = StyleType.TRANSPARENCY;

    // The margin of the title view, which is not in normal style
    private int mMarginStartNotNormal = 0;
    /**
     * Recomputed on every getLayoutTitleViewMargin call; setTitleMargin compares its arguments
     * against these last computed values.
     */
    private int mMarginEndNotNormal = 0;

    private Configuration mConfiguration;

    // Custom margin of title, if set by users
    private int mCustomMarginStart = INVALID_VALUE;
    /**
     * Once setTitleMargin stores a value here, it replaces the computed margin for that side on
     * every later layout.
     */
    private int mCustomMarginEnd = INVALID_VALUE;

    /**
     * 1 after a dark color change, 0 after a light one, INVALID_VALUE before the first
     * onColorChanged.
     */
    private int mColorMode = INVALID_VALUE;
    /**
     * Written by dispatchTouchEvent and read by dispatchDraw; null means no highlight is drawn.
     */
    private View mPressedView;
    private Paint mBgPaint;
    /**
     * When a navigation view is present, chooses an 8dp rather than a 12dp start margin for the
     * logo.
     */
    private boolean mHasMultiViewGroup = false;
    private final ColorHelper mColorHelper = new ColorHelper();
    /**
     * Read once in the constructor; when true, title text takes its color from the theme's appbar
     * title color.
     */
    private final boolean mIsInTheme;

    /**
     * constructor of ToolbarTransparentStyle
     *
     * @param toolbar toolbar
     */
    public ToolbarTransparentStyle(HwToolbar toolbar) {
        super(toolbar);
        mIsInTheme = ThemeStateHelper.isInTheme(mContext);
        // Starting scene; setViewStyleSceneType returns early when asked for this same value.
        mSceneType = SceneType.General.getMode();
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(DEFAULT_COLOR);
        mBgPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int[] getLayoutTitleViewMargin(int marginStart, int marginEnd) {
        // Starts from the caller's margins, which are returned unchanged when the title view is
        // custom.
        int[] result = new int[]{marginStart, marginEnd};
        if (!mIsCustomTitleView) {
            // Recomputed on every call because icon visibility and title geometry can change
            // between layouts.
            initMarginStartAndEndNotNormal();
            result[0] = mMarginStartNotNormal;
            result[1] = mMarginEndNotNormal;
        }
        return result;
    }

    private void initMarginStartAndEndNotNormal() {
        // Example: with no custom start margin, a visible navigation icon gives 16dp and an empty
        // start side gives 18dp; the end side is decided the same way.
        if (mCustomMarginStart != INVALID_VALUE) {
            mMarginStartNotNormal = mCustomMarginStart;
        } else {
            mMarginStartNotNormal =
                    hasIconStart()
                            ? LayoutHelper.dpToPx(mContext, SPACE_16_DP)
                            : LayoutHelper.dpToPx(mContext, SPACE_18_DP);
        }
        if (mCustomMarginEnd != INVALID_VALUE) {
            mMarginEndNotNormal = mCustomMarginEnd;
        } else {
            mMarginEndNotNormal =
                    hasIconEnd()
                            ? LayoutHelper.dpToPx(mContext, SPACE_16_DP)
                            : LayoutHelper.dpToPx(mContext, SPACE_18_DP);
        }
    }

    private boolean hasIconStart() {
        // Once the title container is laid out and visible, its geometry decides: a nonzero left
        // inside its parent, or a parent offset from the toolbar's left, means something sits
        // before it.
        if (mTitleContainer != null
                && mTitleContainer.getVisibility() == View.VISIBLE
                && mTitleContainer.getWidth() != 0) {
            if (mTitleContainer.getLeft() != 0) {
                return true;
            }
            View parent = (View) mTitleContainer.getParent();
            return parent != null && parent.getLeft() != 0;
        }
        // Before layout, or while the container is hidden, falls back to the flags for the
        // navigation, logo and icon1 views.
        return mHaveNavigationView || mHaveLogoView || mIsIcon1Visible;
    }

    private boolean hasIconEnd() {
        if (mTitleContainer != null
                && mTitleContainer.getVisibility() == View.VISIBLE
                && mTitleContainer.getWidth() != 0) {
            // A laid-out container with no parent counts as having nothing at the end, whatever
            // the icon2 and menu flags say.
            View parent = (View) mTitleContainer.getParent();
            if (parent == null) {
                return false;
            } else if (mTitleContainer.getRight() != parent.getWidth()) {
                return true;
            } else {
                return parent.getRight() != mToolbar.getWidth();
            }
        }
        return mHaveIcon2View || mHaveMenuView;
    }

    @Override
    public int getStartIconWidth() {
        return LayoutHelper.dpToPx(mContext, 38.0F);
    }

    @Override
    public int getTitleMaxSize() {
        // Title text ranges from 14 to 18 and subtitle from 10 to 12; the 18 reuses the spacing
        // constant only for its number.
        return SPACE_18_DP;
    }

    @Override
    public int getTitleMinSize() {
        return 14;
    }

    @Override
    public int getSubtitleMaxSize() {
        return SPACE_12_DP;
    }

    @Override
    public int getSubtitleMinSize() {
        return 10;
    }

    @Override
    public int getSubtitleMarginTop() {
        return 0;
    }

    @Override
    public boolean isDoChildColorEnhance(
            boolean isNeedDoColorEnhance, HnBlurSwitch blurSwitch, boolean menuBlurEnable, int style) {
        // Always false, so no child color enhancement happens in this style whatever arguments are
        // passed.
        return false;
    }

    @Override
    public void setMenuViewBlurEnable(boolean isEnable) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Releasing or cancelling clears the press but requests no redraw, so the circle goes away
        // on the toolbar's next draw.
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            mPressedView = null;
            return false;
        }
        // Every other action re-runs the hit test, so moving off the icon clears the highlight;
        // the result reports whether an icon lies under the pointer.
        View view = findChildIndexUnder(event.getX(), event.getY());
        mPressedView = view;
        return view != null;
    }

    private void resetMenuViewStyle() {
        HnLogger.info(TAG, "resetMenuViewStyle, childCount: "
                + (mMenuView == null ? 0 : mMenuView.getChildCount()));
        // Nothing to reset until the menu exists and the map holds entries.
        if (mMenuView == null || mIconViewStyleMap == null || mIconViewStyleMap.isEmpty()) {
            HnLogger.info(TAG, "resetMenuViewStyle return.");
            return;
        }

        for (int i = 0; i < mMenuView.getChildCount(); i++) {
            View view = mMenuView.getChildAt(i);
            if (mIconViewStyleMap.containsKey(view)) {
                resetStyle(view);
                // Only menu children that have an entry are reset and removed; other children are
                // left untouched.
                mIconViewStyleMap.remove(view);
            }
        }
    }

    private boolean isStatusBarVisible() {
        WindowInsets windowInsets = mToolbar.getRootWindowInsets();
        // Without root insets, for example before the view is attached, the status bar counts as
        // visible, so setToolbarPosition adds no landscape offset.
        if (windowInsets != null) {
            return windowInsets.isVisible(WindowInsets.Type.statusBars());
        }
        return true;
    }

    @Override
    public void layoutTitleContainer() {
        if (mTitleContainer == null) {
            return;
        }
        // Assumes the container has a ViewGroup parent; its measured width is the space the title
        // can share.
        ViewGroup parent = (ViewGroup) (mTitleContainer.getParent());
        int totalWidth = parent.getMeasuredWidth();
        if (totalWidth <= 0) {
            return;
        }
        // Subtracts each other visible sibling's measured width and its start and end margins.
        // Example: a parent of 1000px with one 100px sibling that has 20px margins on both sides
        // leaves 860px.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != mTitleContainer && child.getVisibility() == View.VISIBLE) {
                if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams =
                            (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    totalWidth -= (marginLayoutParams.getMarginStart() + marginLayoutParams.getMarginEnd());
                }
                totalWidth -= child.getMeasuredWidth();
            }
        }
        // Remeasures only when space is left and the width actually differs, keeping the current
        // height exact so only the width changes.
        if (totalWidth > 0 && mTitleContainer.getMeasuredWidth() != totalWidth) {
            mTitleContainer.measure(
                    View.MeasureSpec.makeMeasureSpec(totalWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mTitleContainer.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void layoutNavigationView(View view, int mNavButtonViewHeight, int mNavButtonViewWidth, int gravity) {
        if (view == null || !(view.getLayoutParams() instanceof Toolbar.LayoutParams)) {
            return;
        }
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) view.getLayoutParams();

        int offset = LayoutHelper.dpToPx(mContext, SPACE_18_DP);
        int width = LayoutHelper.dpToPx(mContext, 38.0F);
        // Layout params are reassigned only on a difference, because setLayoutParams requests a
        // new layout and calling it every pass would trigger layout again and again.
        if (layoutParams.getMarginStart() != offset
                || layoutParams.height != mNavButtonViewHeight
                || layoutParams.width != width
                || layoutParams.gravity != gravity) {
            // Set position
            layoutParams.setMarginStart(offset);
            layoutParams.height = mNavButtonViewHeight;
            layoutParams.width = width;
            layoutParams.gravity = gravity;
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void layoutLogoView(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ActionBar.LayoutParams)) {
            return;
        }
        ActionBar.LayoutParams layoutParams = (ActionBar.LayoutParams) view.getLayoutParams();

        int logoViewPos = LayoutHelper.dpToPx(mContext, 38.0F);
        int offset;
        // Logo is a 38dp square; after a navigation view it starts 8 or 12dp in, otherwise 18dp
        // from the toolbar edge, and its end margin is forced to 0.
        if (mHaveNavigationView) {
            offset = LayoutHelper.dpToPx(mContext, mHasMultiViewGroup ? SPACE_8_DP : SPACE_12_DP);
        } else {
            offset = LayoutHelper.dpToPx(mContext, SPACE_18_DP);
        }
        if (layoutParams.getMarginStart() != offset
                || layoutParams.getMarginEnd() != 0
                || layoutParams.width != logoViewPos
                || layoutParams.height != logoViewPos) {
            // Set position
            layoutParams.setMarginStart(offset);
            layoutParams.setMarginEnd(0);
            layoutParams.width = logoViewPos;
            layoutParams.height = logoViewPos;
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void layoutIconView(View mIconView1, View mIconView2) {
        // Icon1 starts 12dp after a navigation or logo view, otherwise 18dp; icon2 ends 12dp
        // before a menu, otherwise 18dp. Both get a 38dp width, keep their height, and are
        // reassigned on every call.
        if (mIconView1 != null && mIconView1.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIconView1.getLayoutParams();
            if (mHaveNavigationView || mHaveLogoView) {
                layoutParams.setMarginStart(LayoutHelper.dpToPx(mContext, SPACE_12_DP));
            } else {
                layoutParams.setMarginStart(LayoutHelper.dpToPx(mContext, SPACE_18_DP));
            }
            layoutParams.width = LayoutHelper.dpToPx(mContext, 38.0F);
            mIconView1.setLayoutParams(layoutParams);
        }
        if (mIconView2 != null && mIconView2.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIconView2.getLayoutParams();
            if (mHaveMenuView) {
                layoutParams.setMarginEnd(LayoutHelper.dpToPx(mContext, SPACE_12_DP));
            } else {
                layoutParams.setMarginEnd(LayoutHelper.dpToPx(mContext, SPACE_18_DP));
            }
            layoutParams.width = LayoutHelper.dpToPx(mContext, 38.0F);
            mIconView2.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean isTransStyle() {
        return true;
    }

    @Override
    public void setTitleMargin(int start, int end) {
        // Compared against the currently computed margins before the custom values are stored, so
        // passing the margins already in use stores them as custom but requests no layout.
        boolean changed = !(start == mMarginStartNotNormal && end == mMarginEndNotNormal);
        if (start != INVALID_VALUE) {
            mCustomMarginStart = start;
        }
        if (end != INVALID_VALUE) {
            mCustomMarginEnd = end;
        }
        if (changed) {
            // The next layout pass calls getLayoutTitleViewMargin, which picks up the stored
            // custom values.
            mToolbar.requestLayout();
        }
    }

    @Override
    public AbsViewStyle getViewStyle() {
        return mViewStyle;
    }

    private void configureViewStyle() {
        if (mToolbar != null) {
            // The mediator is created once and reused; the toolbar's own style is rebuilt on each
            // call from the current style and scene types.
            if (mViewStyleMediator == null) {
                mViewStyleMediator = new ViewStyleMediator(mToolbar);
            }
            mViewStyle = mViewStyleMediator.createViewStyle(mStyleType, mSceneType);
        } else {
            HnLogger.error(TAG, "setViewStyleType: mToolbar is null");
        }
    }

    @Override
    public void setViewStyleType(StyleType styleType) {
        super.setViewStyleType(styleType);
        configureViewStyle();
    }

    @Override
    public void setViewStyleSceneType(int sceneType) {
        if (mSceneType == sceneType) {
            return;
        }
        mSceneType = sceneType;
        // Every icon entry is dropped first because its style was built for the old scene; the
        // final updateIconViewsStyleEffect call rebuilds entries for the visible icons with the
        // new scene.
        validateIconViewStyleMapItem(true);
        if (mViewStyleMediator != null) {
            mViewStyle = mViewStyleMediator.createViewStyle(mStyleType, mSceneType);
        } else {
            configureViewStyle();
        }
        updateIconViewsStyleEffect(false);
    }

    @Override
    public void layoutToolbarStyle(int changeMask, boolean needReset) {
        // changeMask is ignored; needReset decides whether the icon map is rebuilt from scratch.
        updateIconViewsStyleEffect(needReset);
    }

    private void updateIconViewsStyleEffect(boolean needReset) {
        // Refreshes the map first, then reinitializes the effect of every entry, including entries
        // kept from earlier calls.
        initIconViewMap(needReset);
        if (mIconViewStyleMap == null || mIconViewStyleMap.isEmpty()) {
            return;
        }
        for (View view : mIconViewStyleMap.keySet()) {
            applySharedArgsForStyleBeforeDraw(mIconViewStyleMap.get(view));
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (mPressedView == null) {
            return;
        }
        // Both locations are in window coordinates, so the difference gives the pressed view's
        // offset inside the toolbar canvas. Example: a button at (300,120) and the toolbar at
        // (0,100) give (300,20); a 114px-wide button is then centered at x 357.
        int[] buttonLocation = new int[2];
        int[] toolbarLocation = new int[2];
        mPressedView.getLocationInWindow(buttonLocation);
        mToolbar.getLocationInWindow(toolbarLocation);
        int x = buttonLocation[0] - toolbarLocation[0];
        int y = buttonLocation[1] - toolbarLocation[1];
        canvas.drawCircle(
                x + mPressedView.getWidth() / 2,
                y + mPressedView.getHeight() / 2,
                getCornerRadius(),
                mBgPaint);
    }

    private int getCornerRadius() {
        return LayoutHelper.dpToPx(mContext, ICON_VIEW_RADIUS_DP);
    }

    private void applySharedArgsForStyleBeforeDraw(TransViewData transViewData) {
        if (transViewData == null) {
            HnLogger.error(TAG, "applySharedArgsForStyleBeforeDraw: viewData is null");
            return;
        }
        AbsViewStyle viewStyle = transViewData.getStyle();
        // Parameters are reset before the shared args are filled, so values from an earlier pass
        // do not carry into initEffects.
        viewStyle.resetParams();
        AbsViewStyle.SharedArgs mSharedArgs = viewStyle.getSharedArgs();
        mSharedArgs.shape = transViewData.getShape();
        mSharedArgs.rect = transViewData.getRect();
        mSharedArgs.cornerRadius = transViewData.getCornerRadius();
        viewStyle.initEffects(mSharedArgs);
    }

    private void initIconViewMap(boolean needReset) {
        // No icon entries are made until a toolbar style exists, that is after setViewStyleType or
        // setViewStyleSceneType has configured one.
        if (mViewStyle == null) {
            return;
        }
        if (mIconViewStyleMap == null) {
            mIconViewStyleMap = new HashMap<>();
        } else {
            if (needReset) {
                // A reset clears entries without calling resetStyle on them; every visible icon
                // then gets a new entry below.
                mIconViewStyleMap.clear();
            } else {
                // 每次icon有变化都要检验已有的map键值对
                validateIconViewStyleMapItem(false);
            }
        }
        // The navigation button is read by reflection from the platform Toolbar's private field
        // and may be null.
        View mNavButtonView = (View) HwReflectUtil.getObject(mToolbar, "mNavButtonView", Toolbar.class);
        View[] mIconVieList = {mNavButtonView, mLogoView, mIcon1View, mIcon2View};
        for (View iconView : mIconVieList) {
            if (iconView == null || iconView.getVisibility() != View.VISIBLE) {
                continue;
            }
            // Existing entries are kept so their styles are not rebuilt; a view whose entry cannot
            // be created yet (not measured) is retried on the next call.
            if (!mIconViewStyleMap.containsKey(iconView)) {
                TransViewData transViewData = createTransViewData(iconView, mStyleType);
                if (transViewData == null) {
                    continue;
                }
                mIconViewStyleMap.put(iconView, transViewData);
            }
        }
    }

    /**
     * Check view is disappeared or recycled
     */
    private void validateIconViewStyleMapItem(boolean isDiscardAll) {
        if (mIconViewStyleMap == null) {
            return;
        }
        // Removal goes through the iterator so the map can shrink during iteration without a
        // concurrent modification error.
        Iterator<Map.Entry<View, TransViewData>> iterator = mIconViewStyleMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<View, TransViewData> entry = iterator.next();
            View key = entry.getKey();
            if (key == null) {
                iterator.remove();
            }
            // In the normal pass only entries whose view is no longer shown are reset and removed;
            // isDiscardAll removes every entry.
            if (!isDiscardAll && (key == null || key.isShown())) {
                continue;
            }
            resetStyle(key);
            iterator.remove();
        }
    }

    private TransViewData createTransViewData(View view, StyleType styleType) {
        if (styleType == null || view == null) {
            return null;
        }
        Path path = new Path();
        // Center is rounded half up. Example: a width of 115 gives 57.5 + 0.5, truncated to 58.
        int iconCenterX = (int) (view.getWidth() / 2f + 0.5f);
        int iconCenterY = (int) (view.getHeight() / 2f + 0.5f);
        // A zero center means the view has not been measured, so no entry is made and
        // initIconViewMap tries again later.
        if (iconCenterX == 0 || iconCenterY == 0) {
            HnLogger.error(
                    TAG, "createTransViewData: centerX=" + iconCenterX + ", centerY=" + iconCenterY);
            return null;
        }
        // The circle keeps the 19dp radius whatever the view's size, and the rect is the square
        // that bounds it.
        int radius = getCornerRadius();
        path.addCircle(iconCenterX, iconCenterY, radius, Path.Direction.CW);
        Rect rect =
                new Rect(
                        iconCenterX - radius,
                        iconCenterY - radius,
                        iconCenterX + radius,
                        iconCenterY + radius);
        float cornerRadius;
        ShapeType shapeType;
        // A square rect maps to the Circle shape, with a corner radius equal to the circle radius.
        if (rect.width() == rect.height()) {
            shapeType = ShapeType.Circle;
            cornerRadius = radius;
        } else {
            shapeType = ShapeType.G2Rect;
            cornerRadius = 0;
        }
        HnLogger.info(
                TAG,
                "createTransViewData centerX:"
                        + iconCenterX
                        + ", centerY:"
                        + iconCenterY
                        + ", radius:"
                        + radius
                        + ", rect:"
                        + rect
                        + ", path:"
                        + path
                        + ", "
                        + view.getClass().getSimpleName());
        // Each icon gets its own mediator, so its style is tied to that icon view rather than to
        // the toolbar.
        IViewStyleMediator viewStyleMediator = new ViewStyleMediator(view);
        AbsViewStyle absViewStyle = viewStyleMediator.createViewStyle(styleType, mSceneType);
        return new TransViewData(path, rect, cornerRadius, shapeType, absViewStyle);
    }

    private View findChildIndexUnder(float x, float y) {
        if (mIconViewStyleMap == null) {
            return null;
        }
        int[] toolbarLocation = new int[2];
        // Touch coordinates are compared with icon bounds made relative to the toolbar by
        // subtracting its window location.
        mToolbar.getLocationInWindow(toolbarLocation);
        for (View view : mIconViewStyleMap.keySet()) {
            // Hidden or disabled icons never take the press.
            if (view.getVisibility() != View.VISIBLE || !view.isEnabled()) {
                continue;
            }
            int[] buttonLocation = new int[2];
            view.getLocationInWindow(buttonLocation);
            buttonLocation[0] -= toolbarLocation[0];
            buttonLocation[1] -= toolbarLocation[1];
            // Bounds are inclusive on all four edges; with overlapping icons the first match in
            // the map's iteration order wins.
            if (x < buttonLocation[0]
                    || x > (buttonLocation[0] + view.getWidth())
                    || y < buttonLocation[1]
                    || y > (buttonLocation[1] + view.getHeight())) {
                continue;
            }
            return view;
        }
        return null;
    }

    @Override
    public void updateViews(
            boolean changeToNav,
            boolean changeIcon1,
            boolean changeIcon2,
            boolean changeMenu,
            boolean updateList) {
        super.updateViews(changeToNav, changeIcon1, changeIcon2, changeMenu, updateList);
        HnLogger.info(TAG, "updateViews, mChangeToSplitActionBar: " + mChangeToSplitActionBar
                + ", mChangeToNoSplitActionBar: " + mChangeToNoSplitActionBar);
        // Switching to or from a split action bar moves the menu, so its children's entries are
        // dropped.
        if (mChangeToSplitActionBar || mChangeToNoSplitActionBar) {
            resetMenuViewStyle();
        }
    }

    private void resetStyle(View key) {
        if (mIconViewStyleMap == null) {
            return;
        }
        // Looks up the view's entry and logs a warning when there is none.
        TransViewData transViewData = mIconViewStyleMap.get(key);
        if (transViewData == null) {
            Log.w(TAG, "resetStyle: viewData is null");
            return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mConfiguration = newConfig;
        // The base class sees the new configuration before the icon styles do.
        super.onConfigurationChanged(mConfiguration);
        if (mIconViewStyleMap == null || mIconViewStyleMap.isEmpty()) {
            return;
        }
        for (View view : mIconViewStyleMap.keySet()) {
            if (null == view) {
                continue;
            }
            TransViewData viewData = mIconViewStyleMap.get(view);
            if (viewData != null) {
                AbsViewStyle absViewStyle = viewData.getStyle();
                absViewStyle.onConfigurationChanged(mConfiguration);
                // mStyleType ends as the type reported by the last style visited, which later
                // style creation then uses.
                mStyleType = absViewStyle.getStyleType();
            }
        }
    }

    private boolean isLandscape() {
        if (mContext == null) {
            return false;
        }
        return mContext.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void setToolbarPosition() {
        // The offset applies only to small phones, meaning a smallest screen width under 600dp.
        if (mToolbar == null || !isSmallPhone()) {
            return;
        }
        // In landscape with the status bar hidden, the toolbar is pushed down 9dp; otherwise its
        // top margin returns to 0.
        int offset = isLandscape() && !isStatusBarVisible() ? LayoutHelper.dpToPx(mContext, 9.0F) : 0;
        if (mToolbar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams();
            // The layout params are reassigned only when the margin differs, which avoids
            // requesting layout on every call.
            if (layoutParams.topMargin != offset) {
                layoutParams.topMargin = offset;
                mToolbar.setLayoutParams(layoutParams);
            }
        }
    }

    private boolean isSmallPhone() {
        if (mContext == null) {
            return false;
        }
        return mContext.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    @Override
    public void onColorChanged(int programeType, float v, boolean isDarkNow, int animDuration) {
        mColorMode = isDarkNow ? 1 : 0;
        updateViewColor(programeType, v, isDarkNow, animDuration);
    }

    // programeType: -1 updates text and icons, 0 only text, 1 only icons
    private void updateViewColor(int programeType, float v, boolean isDark, int animDuration) {
        // In a theme the title color comes from the theme's appbar title color; otherwise it comes
        // from the primary text color for the current dark flag.
        ColorStateList magicColorTextPrimary =
                ColorStateList.valueOf(mIsInTheme
                        ? com.hihonor.uikit.transparency.utils.ColorHelper.getHnextUiModeColorInt(mContext,
                        "magic_appbar_title", isDark)
                        : mColorHelper.getColor(mContext, isDark, "magic_color_text_primary"));
        ColorStateList magicTextSecondaryInverse =
                ColorStateList.valueOf(mColorHelper.getColor(mContext, isDark, "magic_text_secondary_inverse"));

        if (programeType == -1 || programeType == 0) {
            setTextViewColorIfVisible(mTitleView, magicColorTextPrimary);
            setTextViewColorIfVisible(mSubtitleView, magicColorTextPrimary);
            setTextViewColorIfVisible(mParentTitleView, magicColorTextPrimary);
            setTextViewColorIfVisible(mParentSubtitleView, magicColorTextPrimary);
        }

        // With programeType 0 the loop is skipped, so icon tints and style color modes stay as
        // they were.
        if ((programeType == -1 || programeType == 1) && mIconViewStyleMap != null) {
            for (View view : mIconViewStyleMap.keySet()) {
                TransViewData viewData = mIconViewStyleMap.get(view);
                if (viewData == null) {
                    HnLogger.error(TAG, "onColorChanged: viewData is null");
                    continue;
                }
                if (view.getVisibility() != View.VISIBLE) {
                    continue;
                }
                // Marked entries use the inverse secondary color; all others share the title text
                // color.
                if (viewData.isMarked()) {
                    updateIconColor(view, magicTextSecondaryInverse);
                } else {
                    updateIconColor(view, magicColorTextPrimary);
                }
                // A full update (-1) switches the style's color mode at once; an icon-only update
                // (1) animates using v and animDuration.
                if (programeType == -1) {
                    viewData.getStyle().setColorMode(isDark);
                } else {
                    viewData.getStyle().setColorModeWithAnimator(isDark, v, animDuration);
                }
            }
        }
    }

    private void updateIconColor(View iconView, ColorStateList defaultColor) {
        if (iconView != null && iconView.getVisibility() == View.VISIBLE && defaultColor != null) {
            // Tinting applies only to visible image views, and the ImageButton branch skips the
            // call when the same tint list is already set.
            if (iconView instanceof ImageView) {
                ((ImageView) iconView).setImageTintList(defaultColor);
            } else if (iconView instanceof ImageButton) {
                ImageButton imageButton = (ImageButton) iconView;
                ColorStateList tintList = imageButton.getImageTintList();
                if (tintList != defaultColor) {
                    imageButton.setImageTintList(defaultColor);
                }
            }
        }
    }

    private void setTextViewColorIfVisible(TextView textView, ColorStateList color) {
        // Hidden text views keep their old color until a later change reaches them while they are
        // visible.
        if (textView != null && textView.getVisibility() == View.VISIBLE) {
            textView.setTextColor(color);
        }
    }

    /**
     * Set blur group id
     *
     * @param view view
     * @param groupId group id
     */
    @Override
    public void setGroupId(View view, int groupId) {
        // Only views already in the icon map accept a group id, so call this after
        // layoutToolbarStyle has built the map; other calls are logged and ignored.
        if (mIconViewStyleMap == null) {
            HnLogger.warning(TAG, "setGroupId: mIconViewStyleMap is null");
            return;
        }
        if (!mIconViewStyleMap.containsKey(view)) {
            HnLogger.warning(TAG, "Target view not in mIconViewStyleMap");
            return;
        }
        TransViewData viewData = mIconViewStyleMap.get(view);
        if (viewData == null) {
            HnLogger.warning(TAG, "TransViewData for key " + view + " is null");
            return;
        }
        viewData.setGroupId(groupId);
    }
}
