/*
 * Sizes and arranges a rounded popup menu built from a scrolling list and optional top and bottom
 * containers that are inflated from XML. onFinishInflate binds the child views by id. onMeasure
 * caps the height at a maximum taken from the configuration or fold state, or at an override, and
 * onLayout then turns off overscroll and the scrollbar when the list cannot scroll. In grid mode
 * the top and bottom wrappers move out of this frame and into the list as header and footer, so
 * they scroll with the items. Outside grid mode they sit as overlaid children, and a scroll
 * listener switches gradient blur on the containers depending on whether content lies beneath
 * them.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.uikit.hnlistpopupwindow.R;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.widget.HnTransLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HnNormalMenuLayout extends FrameLayout {

    /**
     * 记录上滑或者下滑的幅度
     */
    private static int scrollTolerance = 10;

    private static final String TAG = "HnNormalMenuLayout";

    private static final String FOLD_STATE_KEY = "hn_fold_screen_state";

    private static final int DEFAULT_FOLD_STATE = 0;

    private static final int STATE_2 = 2;

    private static final int STATE_3 = 3;

    private static final int SCREEN_HEIGHT_THRESHOLD_DP = 560;

    private static final int STATE_1 = 1;

    /**
     * Pixel cap for onMeasure, reloaded from dimension resources by updateMaxHeight and
     * setFoldState; ignored while heightOverridden is true.
     */
    private int maxHeight;

    private int dividerLinePadding;

    private HnNormalMenuListView listView;

    private HnPopupTopContainer topContainer;

    private HnPopupBottomContainer bottomContainer;

    private HnPopupConstant.TopStyle topStyle;

    private HnPopupConstant.BottomStyle bottomStyle;

    private Context context;

    private LinearLayout topWrapper;
    private LinearLayout bottomWrapper;
    /**
     * True while topWrapper or bottomWrapper is attached to the list as a header or footer rather
     * than as a child of this frame; the style and spacer methods read these flags to avoid adding
     * or removing a view twice.
     */
    boolean topWrapperAdded = false;
    boolean bottomWrapperAdded = false;

    private View topSpacer;
    private View bottomSpacer;

    private View topDividerLine;
    private View bottomDividerLine;

    /**
     * Written only by setFoldState and compared only with STATE_3, in setFoldState and
     * isFoldLandscape.
     */
    private int foldState = DEFAULT_FOLD_STATE;

    /**
     * While true, onMeasure caps at overriddenHeight instead of maxHeight, and updateOverScroll
     * treats the list as not scrollable.
     */
    private boolean heightOverridden = false;
    private int overriddenHeight = 0;

    /**
     * Last blur state applied to each container. They start as true so that the first applyTopBlur
     * or applyBottomBlur call with false, made while binding, passes the equality check and really
     * applies the no-blur style.
     */
    private boolean topBlurEnabled = true;
    private boolean bottomBlurEnabled = true;
    /**
     * While true, applyTopBlur returns early, so scrolling cannot turn blur back on for a
     * grid-mode top container.
     */
    private boolean topGridMode = false;

    public HnNormalMenuLayout(Context context) {
        this(context, null);
    }

    public HnNormalMenuLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnNormalMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Resources are read here, before inflation, so maxHeight and the divider padding are ready
     * for the first measure. The outline provider plus setClipToOutline clip every child to the
     * rounded corners.
     */
    public HnNormalMenuLayout(Context context, AttributeSet attrs,
        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        dividerLinePadding = getContext().getResources().getDimensionPixelSize(R.dimen.divider_line_padding);
        updateMaxHeight(context.getResources().getConfiguration());
        setWillNotDraw(false);
        // 存在该 id 时为当前 view 打上标记
        int typeArgus = getResources().getIdentifier(
                "hntransparent_anim_enable_specific_view_expand", "id", "androidhnext");
        // getIdentifier returns 0 when the id does not exist, so the tag is set only where that
        // resource is present.
        if (typeArgus > 0) {
            setTag(typeArgus, Boolean.TRUE);
        }
        final float cornerRadius = context.getResources().getDimension(R.dimen.popup_window_background_corner_radius);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is rebuilt from the view's current size each time it is queried, so
                // the corners follow any resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    /**
     * If the view with that id is not an HnNormalMenuListView, listView stays null, and every
     * list-related method in this class then returns early.
     */
    private void bindListView() {
        View listView = findViewById(R.id.list_container);
        if (listView instanceof HnNormalMenuListView) {
            this.listView = (HnNormalMenuListView) listView;
            this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // 未实现滚动状态变化的回调
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (view == null) {
                        return;
                    }
                    if (view.getChildCount() < 1) {
                        return;
                    }
                    if (topContainer != null) {
                        // Counts as scrolled when the first visible adapter position is past 0, or
                        // when the first child has moved more than scrollTolerance pixels above
                        // the top edge.
                        boolean isScrolledDown = firstVisibleItem > 0
                            || view.getChildAt(0).getTop() < -scrollTolerance;
                        applyTopBlur(topContainer, isScrolledDown);
                    }
                    // This guard keeps getChildAt(visibleItemCount - 1) within the attached
                    // children.
                    if (bottomContainer != null && visibleItemCount <= view.getChildCount()) {
                        // Bottom is reached only when the last item is visible and its bottom
                        // exactly meets the inner bottom edge. For example, with height 500 and
                        // bottom padding 20, a last child ending at 480 gives isBottom true and so
                        // no blur, while 481 keeps the blur on.
                        boolean isBottom = firstVisibleItem + visibleItemCount == totalItemCount
                            && view.getChildAt(visibleItemCount - 1).getBottom() ==
                            (view.getHeight() - view.getPaddingBottom());
                        applyBottomBlur(bottomContainer, !isBottom);
                    }
                }
            });
        }
    }

    private void bindTopContainer() {
        View topContainer = findViewById(R.id.top_container);
        if (topContainer instanceof HnPopupTopContainer) {
            this.topContainer = (HnPopupTopContainer) topContainer;
            // Starts the container without blur; this goes through because topBlurEnabled begins
            // as true.
            applyTopBlur(this.topContainer, false);
        }
    }

    private void bindBottomContainer() {
        View bottomContainer = findViewById(R.id.bottom_container);
        if (bottomContainer instanceof HnPopupBottomContainer) {
            this.bottomContainer = (HnPopupBottomContainer) bottomContainer;
            applyBottomBlur(this.bottomContainer, false);
        }
    }

    /**
     * Children are looked up only after inflation; any id that is missing from the layout leaves
     * its field null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindListView();
        bindTopContainer();
        bindBottomContainer();
        this.topDividerLine = findViewById(R.id.top_container_line);
        this.bottomDividerLine = findViewById(R.id.bottom_container_line);
        topWrapper = findViewById(R.id.top_wrapper);
        bottomWrapper = findViewById(R.id.bottom_wrapper);
    }

    /**
     * Picks the maximum height resource from the configuration. For example, a phone (smallest
     * width below 600dp) in portrait with screenHeightDp 800 gets the default, while the same
     * phone in landscape, or with a height below 560dp, gets the phone-landscape value. A wider
     * device uses the phone-landscape value only when isFoldLandscape holds and it is in
     * landscape, and otherwise always gets the default. The logged text is a fixed string, not
     * read from the resource.
     */
    void updateMaxHeight(Configuration newConfig) {
        // 最小宽度小于600dp视为手机
        boolean isPhone = newConfig.smallestScreenWidthDp < 600;
        boolean isHorizontalScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isPhoneLandscape = isHorizontalScreen
            || (isPhone && newConfig.screenHeightDp < SCREEN_HEIGHT_THRESHOLD_DP);
        String maxHeightDesc;
        int resId;
        if (isPhone || isFoldLandscape()) {
            if (isPhoneLandscape) {
                resId = R.dimen.popup_window_max_height_phone_landscape;
                maxHeightDesc = "280dp.";
            } else {
                resId = R.dimen.popup_window_max_height_default;
                maxHeightDesc = "500dp.";
            }
        } else {
            resId = R.dimen.popup_window_max_height_default;
            maxHeightDesc = "500dp.";
        }
        HnLogger.info(TAG, "the value of maxHeight is " + maxHeightDesc);
        maxHeight = getContext().getResources().getDimensionPixelSize(resId);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs after layout because canScrollVertically depends on the children having been
        // laid out.
        updateOverScroll();
    }

    private void updateOverScroll() {
        if (listView == null) {
            return;
        }
        // 内容不可滚动时禁止内部ListView的过度滚动和滚动条
        boolean needScroll = false;
        // With an overridden height, needScroll stays false, so overscroll and the scrollbar are
        // always turned off.
        if (!heightOverridden) {
            needScroll = listView.canScrollVertically(-1)
                || listView.canScrollVertically(1);
        }
        listView.setOverScrollMode(needScroll ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
        listView.setVerticalScrollBarEnabled(needScroll);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不超过最大高度，也不超过父布局给出的高度
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the smaller of the cap and the parent's size, as AT_MOST. For example, with a
        // maxHeight of 1500px and a parent giving 1200px, the children are measured against 1200;
        // an override of 800 gives 800.
        int effectiveMaxHeight = heightOverridden ? overriddenHeight : maxHeight;
        int clampedHeight = Math.min(effectiveMaxHeight, size);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(clampedHeight, MeasureSpec.AT_MOST));
    }

    protected HnNormalMenuListView getListView() {
        return listView;
    }

    protected HnPopupTopContainer getTopContainer() {
        return topContainer;
    }

    protected HnPopupBottomContainer getBottomContainer() {
        return bottomContainer;
    }

    /**
     * Non-grid unless topStyle itself is GRID; animation is off.
     */
    public void setTopStyle(HnPopupConstant.TopStyle topStyle) {
        applyTopStyle(topStyle, false, false);
    }

    /**
     * True only on a device reporting foldable whose display mode reads 1.
     */
    boolean isFoldScreenExpanded() {
        if (!HwFoldScreenManagerEx.isFoldable()) {
            return false;
        }
        int state = HwFoldScreenManagerEx.getDisplayMode();
        return state == 1;
    }

    public void setBottomStyle(HnPopupConstant.BottomStyle bottomStyle) {
        setBottomStyle(bottomStyle, false);
    }

    /**
     * Mirrors applyTopStyle for the bottom. No grid flag is stored here, so scroll events can
     * still switch bottom blur after grid mode has turned it off.
     */
    public void setBottomStyle(HnPopupConstant.BottomStyle bottomStyle, boolean isGridMode) {
        this.bottomStyle = bottomStyle;
        if (bottomContainer != null) {
            if (isGridMode) {
                applyBlurStyle(bottomContainer, false);
            }
            bottomContainer.setVisibility(View.VISIBLE);
            bottomContainer.setBottomStyle(bottomStyle);
        }

        if (listView != null && bottomWrapper != null) {
            if (isGridMode) {
                // In grid mode, dividerLinePadding replaces the wrapper's top padding.
                bottomWrapper.setPadding(bottomWrapper.getPaddingLeft(), dividerLinePadding,
                    bottomWrapper.getPaddingRight(), bottomWrapper.getPaddingBottom());
                if (!bottomWrapperAdded) {
                    removeBottomSpacer();
                    // The wrapper must leave this frame before it can become a footer, because a
                    // view can have only one parent; addFooterView with an attached view fails
                    // once the list adds it.
                    if (bottomWrapper.getParent() == this) {
                        removeView(bottomWrapper);
                    }
                    // Header and footer rows of a ListView need AbsListView.LayoutParams, not the
                    // frame's params.
                    AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                    bottomWrapper.setLayoutParams(param);
                    listView.addFooterView(bottomWrapper);
                    bottomWrapperAdded = true;
                }

                // Gives the list an adapter when no items were bound, so it can still lay out the
                // footer.
                ensureEmptyAdapter();
            } else {
                if (bottomWrapperAdded) {
                    listView.removeFooterView(bottomWrapper);
                    bottomWrapperAdded = false;

                    // The wrapper goes back into this frame, pinned to the bottom, only if nothing
                    // else has adopted it. Its grid-mode padding is left as it was.
                    if (bottomWrapper.getParent() == null) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.BOTTOM;
                        bottomWrapper.setLayoutParams(params);
                        addView(bottomWrapper);
                    }
                }
            }
        }
    }

    /**
     * Grid mode applies if the style is GRID or the caller asks for it. It moves topWrapper into
     * the list as a header with dividerLinePadding as its bottom padding; leaving grid mode moves
     * it back to the top of this frame.
     */
    void applyTopStyle(HnPopupConstant.TopStyle topStyle, boolean isGridMode, boolean animated) {
        this.topStyle = topStyle;
        this.topGridMode = (topStyle == HnPopupConstant.TopStyle.GRID) || isGridMode;
        if (topContainer != null) {
            if (this.topGridMode) {
                applyBlurStyle(topContainer, false);
            }
            topContainer.setVisibility(View.VISIBLE);
            topContainer.applyTopStyle(topStyle, animated);
        }
        if (listView != null && topWrapper != null) {
            if (this.topGridMode) {
                topWrapper.setPadding(topWrapper.getPaddingLeft(), topWrapper.getPaddingTop(),
                    topWrapper.getPaddingRight(), dividerLinePadding);
                if (!topWrapperAdded) {
                    removeTopSpacer();
                    // Detaches the wrapper from this frame first, for the same single-parent
                    // reason as the bottom wrapper.
                    if (this == topWrapper.getParent()) {
                        removeView(topWrapper);
                    }
                    AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                    topWrapper.setLayoutParams(param);
                    listView.addHeaderView(topWrapper);
                    topWrapperAdded = true;
                }

                // Ensures the list has an adapter so the header is laid out even with no items.
                ensureEmptyAdapter();
            } else {
                if (topWrapperAdded) {
                    listView.removeHeaderView(topWrapper);
                    topWrapperAdded = false;

                    if (topWrapper.getParent() == null) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.TOP;
                        topWrapper.setLayoutParams(params);
                        addView(topWrapper);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the state is unchanged or in top grid mode; in grid mode topBlurEnabled is
     * not updated either. The argument passed to setBlurDirect differs from the bottom path.
     */
    private void applyTopBlur(HnTransLinearLayout container, boolean blurEnabled) {
        if (container == null || topBlurEnabled == blurEnabled) {
            return;
        }
        if (topGridMode) {
            return;
        }
        container.setBlurDirect(0);
        topBlurEnabled = blurEnabled;
        applyBlurStyle(container, blurEnabled);
    }

    private void applyBottomBlur(HnTransLinearLayout container, boolean blurEnabled) {
        if (container == null || bottomBlurEnabled == blurEnabled) {
            return;
        }
        container.setBlurDirect(1);
        bottomBlurEnabled = blurEnabled;
        applyBlurStyle(container, blurEnabled);
    }

    /**
     * Chooses the gradient-blur scene when true and no blur otherwise. It then copies the same
     * flag into the shared isLayer argument and re-runs initEffects so the change takes effect.
     */
    private void applyBlurStyle(HnTransLinearLayout container, boolean isScrolledDown) {
        container.setViewStyleWithScenes(StyleType.TRANSPARENCY,
            (isScrolledDown ? SceneType.GradientBlur.getMode() : SceneType.NoBlur.getMode()));
        if (container.getViewStyle() != null) {
            container.getViewStyle().getSharedArgs().isLayer = isScrolledDown;
            container.getViewStyle().initEffects(container.getViewStyle().getSharedArgs());
        }
    }

    public void setTopStyle(HnPopupConstant.TopStyle topStyle, boolean isGridMode) {
        applyTopStyle(topStyle, isGridMode, false);
    }

    LinearLayout getTopWrapper() {
        return topWrapper;
    }

    LinearLayout getBottomWrapper() {
        return bottomWrapper;
    }

    public View getTopDividerLine() {
        return topDividerLine;
    }

    public View getBottomDividerLine() {
        return bottomDividerLine;
    }

    HnPopupConstant.TopStyle getTopStyle() {
        return topStyle;
    }

    HnPopupConstant.BottomStyle getBottomStyle() {
        return bottomStyle;
    }

    /**
     * Detaches the spacer but keeps the field, so a later setTopSpacerHeight only resizes it
     * without re-adding it; restoreTopSpacer adds it back.
     */
    void removeTopSpacer() {
        if (listView == null) {
            return;
        }

        if (topSpacer != null) {
            listView.removeHeaderView(topSpacer);
        }
    }

    /**
     * Keeps bottomSpacer set after detaching it, so setBottomSpacerHeight will only resize it, not
     * add it again.
     */
    private void removeBottomSpacer() {
        if (listView == null) {
            return;
        }

        if (bottomSpacer != null) {
            listView.removeFooterView(bottomSpacer);
        }
    }

    /**
     * Takes the header slot from the grid wrapper and puts an empty spacer of the given pixel
     * height there. The spacer is created and added only once, and a relayout is requested only
     * when the height actually changes.
     */
    void setTopSpacerHeight(final int topPadding) {
        if (listView == null) {
            return;
        }

        if (topWrapperAdded) {
            listView.removeHeaderView(topWrapper);
            topWrapperAdded = false;
        }

        if (topSpacer == null) {
            topSpacer = new View(getContext());
            topSpacer.setClickable(false);
            topSpacer.setLongClickable(false);
            topSpacer.setOnClickListener(view -> NBSActionInstrumentation.onClickEventExit());
            listView.addHeaderView(topSpacer);
        }
        // The params are null on the first call, before any have been set, and the height is
        // applied there.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) topSpacer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, topPadding);
            topSpacer.setLayoutParams(layoutParams);
        } else if (layoutParams.height != topPadding) {
            layoutParams.height = topPadding;
            topSpacer.requestLayout();
        }
    }

    void setBottomSpacerHeight(final int bottomPadding) {
        if (listView == null) {
            return;
        }

        if (bottomWrapperAdded) {
            listView.removeFooterView(bottomWrapper);
            bottomWrapperAdded = false;
        }

        if (bottomSpacer == null) {
            bottomSpacer = new View(getContext());
            bottomSpacer.setClickable(false);
            bottomSpacer.setLongClickable(false);
            bottomSpacer.setOnClickListener(view -> NBSActionInstrumentation.onClickEventExit());
            listView.addFooterView(bottomSpacer);
        }
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) bottomSpacer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bottomPadding);
            bottomSpacer.setLayoutParams(layoutParams);
        } else if (layoutParams.height != bottomPadding) {
            layoutParams.height = bottomPadding;
            bottomSpacer.requestLayout();
        }
    }

    /**
     * Removing first avoids adding the same header twice and places the spacer after any other
     * headers.
     */
    void restoreTopSpacer() {
        if (listView == null || topSpacer == null) {
            return;
        }
        listView.removeHeaderView(topSpacer);
        listView.addHeaderView(topSpacer);
    }

    /**
     * Takes effect at the next measure; this method does not request a layout itself.
     */
    void setOverrideHeight(int h) {
        heightOverridden = true;
        overriddenHeight = h;
    }

    /**
     * overriddenHeight is kept but ignored until setOverrideHeight runs again.
     */
    void clearOverrideHeight() {
        heightOverridden = false;
    }

    /**
     * Passes the same flag to the list and to whichever of the containers were bound.
     */
    void setHnMenuSelectorEnabled(boolean enable) {
        if (listView != null) {
            listView.setHnMenuSelectorEnabled(enable);
        }
        if (topContainer != null) {
            topContainer.setSelectorEnabled(enable);
        }
        if (bottomContainer != null) {
            bottomContainer.setHnMenuSelectorEnabled(enable);
        }
    }

    /**
     * 确保 ListView 有一个空的 adapter
     */
    private void ensureEmptyAdapter() {
        if (listView == null) {
            return;
        }
        if (listView.getAdapter() != null) {
            return;
        }
        listView.setVisibility(View.VISIBLE);
        // Original padding is saved before it is zeroed, so bindAdapter can restore it when real
        // items arrive. The placeholder adapter reports zero rows.
        listView.saveOriginalPadding();
        listView.setPadding(0, 0, 0, 0);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return new View(getContext());
            }
        });
    }

    /**
     * Chooses the cap only from the fold state and the orientation, ignoring screen width. For
     * example, state 3 in landscape gives the phone-landscape height, and any other case gives the
     * default. forceLayout together with requestLayout makes onMeasure run again with the new
     * value.
     */
    void setFoldState(int state) {
        this.foldState = state;
        int orientation = context.getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        String maxHeightDesc;
        int resId;
        if (foldState == STATE_3 && isLandscape) {
            resId = R.dimen.popup_window_max_height_phone_landscape;
            maxHeightDesc = "280dp.";
        } else {
            resId = R.dimen.popup_window_max_height_default;
            maxHeightDesc = "500dp";
        }
        HnLogger.info(TAG, "the value of maxHeight is " + maxHeightDesc);
        maxHeight = getContext().getResources().getDimensionPixelSize(resId);
        forceLayout();
        requestLayout();
    }

    /**
     * Needs both the stored fold state of 3 and a foldable device in display mode 1.
     */
    private boolean isFoldLandscape() {
        return foldState == STATE_3 && isFoldScreenExpanded();
    }
}
