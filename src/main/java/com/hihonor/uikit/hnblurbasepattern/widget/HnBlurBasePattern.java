/*
 * Lays out a content view between a blurred top container and a bottom container, and drives their
 * blur through one HnBlurController, or two when the hnIsSingleScrollable attribute is false.
 * Window insets reach handleWindowInsets or computeAroundPadding, which fold status bar,
 * navigation bar, cutout and waterfall insets into an AroundPadding that onMeasure applies to the
 * top container, the bottom container and the content view. onMeasure measures the top container
 * first, then the bottom container, and only then gives the scrollable views top and bottom
 * padding from those heights, so list content can scroll underneath both bars. When that top
 * padding changes in a non-default pattern type, a child of the list is recorded as an anchor, and
 * the next onLayout scrolls the list by the padding change less the anchor's own movement. The
 * controllers are bound to the containers inside addView once both containers exist, and blur
 * settings, fragment headers and divider drawing are forwarded to them.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurHeaderFrameLayoutListener;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnScrollListener;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnSearchCeilingListener;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.hihonor.uikit.transparency.data.repo.creators.IGradientRepoCreator;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.material.strategy.MaterialStrategyCreator;
import com.hihonor.uikit.transparency.style.StyleType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ViewGroup that hosts the blurred top and bottom containers around the content view
 *
 */
public class HnBlurBasePattern extends ViewGroup {
    /**
     * invalid position
     */
    public static final int INVALID_VALUE = -1;

    /**
     * Default param definition
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * z value of content header
     */
    public static final float CONTENT_HEADER_TRANSLATION_Z = 0.01F;

    /**
     * large title pattern
     */
    public static final int LARGE_TITLE_TYPE = 1;

    /**
     * Keys of mChildDrawingOrder: getChildDrawingOrder is asked for drawing step i and answers
     * with the index of the child stored under key i, so the content draws first, then the bottom
     * container, the top container and the mask, whatever order they were added in.
     */
    private static final int CHILD_TYPE_CONTENT = 0;

    private static final int CHILD_TYPE_BOTTOM = 1;

    private static final int CHILD_TYPE_TOP = 2;

    private static final int CHILD_TYPE_MASK = 3;

    /**
     * Compared with mPatternType, which starts at DEFAULT_TYPE (0) rather than this value, so a
     * new pattern takes the non-default branches of onMeasure and setViewPaddingParams until
     * setPatternType(1) is called.
     */
    private static final int PATTERN_TYPE_DEFAULT = 1;

    private static final int PATTERN_TYPE_OTHER = 2;

    /**
     * Used both as the "no scroll" result of checkAnchorPosition and as the zero size and reset
     * value in onMeasure.
     */
    private static final int SCROLL_OFFSET_NONE = 0;

    private static final int SCROLL_PADDING_NONE = 0;

    /**
     * Value of mShowStatusBarMode after setShowStatusBarLandscape(true); false stores 2, and the
     * initial 0 means neither was requested, which the landscape branches of applyInsetsToAround
     * and applyAroundPadding treat separately.
     */
    private static final int SHOW_STATUS_BAR_SHOWN = 1;

    /**
     * Fallback alpha for both masks when the style gives no hnTopMaskColorAlpha or
     * hnBottomMaskColorAlpha.
     */
    private static final float DEFAULT_MASK_ALPHA = 0.82f;

    /**
     * saveUserBlurStates flag
     */
    protected boolean mIsSetBlurState;

    /**
     * topContainer blurState flag
     */
    protected boolean mIsSetTopBlurState;

    /**
     * bottomContainer blurState flag
     */
    protected boolean mIsSetBottomBlurState;

    /**
     * patternType
     */
    protected int mPatternType = DEFAULT_TYPE;

    /**
     * blur callback interface
     */
    protected HnBlurCallBack mBlurCallBack;

    /**
     * webView blur interface
     */
    protected HnWebViewBlurCallBack mWebViewBlurCallBack;

    /**
     * top view
     */
    protected HnBlurTopContainer mTopContainer;

    /**
     * bottom view
     */
    protected HnBlurBottomContainer mBottomContainer;

    /**
     * blurStyleType: style of component
     */
    protected StyleType mBlurStyleType;

    private static final String TAG = "HnBlurBasePattern";

    /**
     * Window modes returned by queryWindowMode: isFloatingMode matches only WINDOW_MODE_FLOATING,
     * and isStandardWindowMode rejects WINDOW_MODE_SPLIT, WINDOW_MODE_FLOATING,
     * WINDOW_MODE_FULLSCREEN_DEFAULT and -1.
     */
    private static final int WINDOW_MODE_FLOATING = 102;

    private static final int WINDOW_MODE_SPLIT = 1;

    private static final int WINDOW_MODE_FULLSCREEN_DEFAULT = 105;

    /**
     * Class and method names used to call getActivityWindowMode(Activity) reflectively; if the
     * class cannot be found queryWindowMode answers -1.
     */
    private static final String ACTIVITY_CLASS_NAME = "android.app.Activity";

    private static final String ACTIVITY_MANAGER_EX_CLASS_NAME = "com.hihonor.android.app.ActivityManagerEx";

    private static final String GET_ACTIVITY_WINDOW_MODE_METHOD = "getActivityWindowMode";

    /**
     * Set first in readAttributes, so it is already available when the constructor registers the
     * insets listener and creates the controllers.
     */
    private Context mContext;

    /**
     * first scrollable view
     */
    private View mScrollableView;

    /**
     * second scrollable view
     */
    private View mSecondScrollableView;

    /**
     * scrollbar view
     */
    private View mScrollbarView;

    /**
     * swipe refresh layout
     */
    private HwSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in createBlurControllers only when mIsSingleScrollable is false; otherwise it stays
     * null, and the methods that touch it check for null or return early on mIsSingleScrollable.
     */
    private HnBlurController mSecondBlurController;

    /**
     * true: a single scrollable view; false: two scrollable views
     */
    private boolean mIsSingleScrollable;

    /**
     * scrollableViewPaddingTop and scrollableViewPaddingBottom, default value -1 means not set
     */
    private int mScrollableViewPaddingTop = -1;

    /**
     * -1 means the bottom padding of the scrollable views follows the measured height of the
     * bottom container; setScrollableViewPaddingBottom replaces it with a fixed value.
     */
    private int mScrollableViewPaddingBottom = -1;

    /**
     * blur controller
     */
    private HnBlurController mBlurController;

    /**
     * From hnBottomUseTranNav; together with gesture navigation it makes setClipToPaddingInner
     * stop clipping to padding.
     */
    private boolean mBottomUseTransparentNav;

    /**
     * Taken from the bottom container when it is added; stays null before that, so the
     * transparent-navigation checks are skipped until then.
     */
    private YoYoBysideHelper mYoYoBysideHelper;

    /**
     * Drawn under the header by drawTopDivider and handed to the bottom container; reloaded by
     * loadDivider when the night-mode bits change.
     */
    private Drawable mDivider;

    /**
     * The mask colors and alphas are kept here because the controllers may be bound after they are
     * set: instantiateChild pushes them into every controller at bind time, and the single-side
     * setters resend the pair.
     */
    private float mTopMaskAlpha;

    private float mBottomMaskAlpha;

    private int mTopMaskColor;

    private int mBottomMaskColor;

    /**
     * Corner radii passed to the containers when they are added; the top radius also shortens the
     * divider at both ends in drawTopDivider.
     */
    private float mTopCornerRadius;

    private float mBottomCornerRadius;

    /**
     * mCurrentTopPadding minus mInitialTopPadding is the scroll delta that
     * setScrollableViewPosition hands to checkAnchorPosition after a padding change.
     */
    private int mCurrentTopPadding;

    private int mInitialTopPadding;

    /**
     * First list child, its top and its adapter position, captured just before the scrollable
     * view's top padding changes; checkAnchorPosition consumes and clears the view so each capture
     * corrects at most one layout.
     */
    private View mAnchorView;

    private int mAnchorChildTop;

    private int mAnchorPosition;

    /**
     * Called at the start of every applyPaddingAndMeasure, before any child padding is applied.
     */
    private HnContainerMeasuredCallBack mContainerMeasuredCallBack;

    boolean mIgnoreNullScrollView;

    /**
     * status bar height
     */
    private int mStatusBarHeight;

    /**
     * Only the night-mode bits of the configuration, so onConfigurationChanged reloads the divider
     * just when night mode flips.
     */
    private int mUiMode;

    /**
     * Chosen in readAttributes from the night-mode bits and used only when the style gives no
     * hnBlurType.
     */
    private int mDefaultBlurType;

    /**
     * mBlurType and mBlurEnabled are kept so that controllers bound later in instantiateChild
     * receive the current values.
     */
    private int mBlurType;

    private boolean mBlurEnabled;

    private boolean mForbidDrawTopDivider;

    private int mTopCrossWindowType;

    private int mBottomCrossWindowType;

    /**
     * Accumulators for onMeasure: reset to zero at its start and raised by each measureChildView
     * call.
     */
    private int mMaxChildWidth;

    private int mMaxChildHeight;

    private int mMeasuredState;

    /**
     * fragment position -> fragment info with its blur area
     */
    private Map<Integer, HnBlurFragmentInfo> mFragmentInfos = new HashMap<>();

    /**
     * current fragment position
     */
    private int mCurFragmentPosition;

    /**
     * Whatever child is not one of the three containers; the last such child added replaces any
     * earlier one.
     */
    private View mContentView;

    /**
     * Receives the horizontal around padding in applyContentViewPadding; defaults to the first
     * content view added.
     */
    private View mPaddingContentView;

    /**
     * Gets the same container-derived padding as the scrollable view on each measure, unless it is
     * the scrollable view itself.
     */
    private View mPaddingForView;

    private HnBlurMaskContainer mMaskContainer;

    /**
     * When true, applyContentViewPadding sets the content view's left and right padding to 0
     * instead of the around padding.
     */
    private boolean mClearContentViewPaddingH;

    /**
     * navigation height
     */
    int mNavigationBarHeight;

    boolean mIsGestureNavAndIndicatorDisable;

    /**
     * 0 until setShowStatusBarLandscape is called, then SHOW_STATUS_BAR_SHOWN (1) or 2; only the
     * landscape rotations read it.
     */
    private int mShowStatusBarMode = 0;

    /**
     * Created when the insets listener is registered on an Activity or on the first
     * computeAroundPadding; while it is null the padding methods fall back to the containers' own
     * padding.
     */
    private AroundPadding mAroundPadding;

    /**
     * Snapshot of the last applied around padding; updateAroundPaddingRect requests a layout only
     * when a side differs from it.
     */
    private Rect mPaddingRect;

    private boolean mAvoidSplitBar = false;

    /**
     * Each side of AroundPadding is reported only when both its axis flag and its side flag are
     * true, so clearing either gives 0 on that side.
     */
    private boolean mNeedAvoidHorizontal = true;

    private boolean mNeedAvoidHorizontalWhenSplit = true;

    private boolean mNeedAvoidVertical = true;

    private boolean mNeedAvoidLeft = true;

    private boolean mNeedAvoidTop = true;

    private boolean mNeedAvoidRight = true;

    private boolean mNeedAvoidBottom = true;

    /**
     * When true, applyBottomContainerPadding keeps whatever bottom padding the bottom container
     * already has.
     */
    private boolean mManualBottomPadding = false;

    /**
     * mask aware top container
     * true: mask avoid the height of topContainer
     * false: mask overlay the topContainer
     */
    private boolean mMaskAvoidTopContainer = false;

    /**
     * mask aware bottom container
     * true: mask avoid the height of bottomContainer
     * false: mask overlay the bottomContainer
     */
    private boolean mMaskAvoidBottomContainer = false;

    /**
     * When true the top container keeps its own top padding; computeAroundPadding resets it to
     * false on every insets pass.
     */
    private boolean mEnableTopContainerOriginPadding = false;

    /**
     * When true, applyInsetsToAround starts the left and right padding from the waterfall safe
     * insets instead of 0.
     */
    private boolean mAvoidWaterfall = true;

    /**
     * When false, updateScrollbarMargin sets the scrollbar's right margin to 0 instead of the
     * right around padding.
     */
    private boolean mScrollBarNeedAvoidRight = true;

    /**
     * Created on the first addBlurHeaderFrameLayoutListener; the notify methods skip the loop
     * while it is null.
     */
    private List<HnBlurHeaderFrameLayoutListener> mBlurHeaderListeners;

    /**
     * Reused by every drawTopDivider call so drawing does not allocate a Rect per frame.
     */
    private Rect mDividerRect = new Rect();

    /**
     * Removed from the content view's tree observer in onDetachedFromWindow when it is set.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    /**
     * Created once on the first setSearchCeilingAnim and reused, so it can be removed before being
     * added again.
     */
    private View.OnLayoutChangeListener mSearchViewLayoutListener;

    private Map<Integer, Integer> mChildDrawingOrder = new HashMap<>();

    private boolean mChildContrastEnhance;

    private int invokeBlurred;

    private int mDisplayPattern;

    /**
     * Bitwise OR of the blur distribution, display pattern and color mode attributes; passed to
     * each HnBlurController when it is created.
     */
    private int invokeTopBlurred;

    /**
     * current fragment headerView
     */
    private View mCurContentHeaderView;

    /**
     * Set when the scrollable view's top padding changes in a non-default pattern type, and
     * cleared at the start of setScrollableViewPosition, so each padding change triggers at most
     * one correction in onLayout.
     */
    private boolean mIsAdjustScrollableViewPosition = false;

    private boolean mEnableWindowInsetsListener = true;

    /**
     * When true, setScrollableViewPosition skips the scroll correction and leaves the recorded
     * anchor in place.
     */
    private boolean mSearchViewAutoHide = false;

    /**
     * true表示允许scrollable view 的上下padding变化后开启滑动位置修正逻辑.
     * false表示禁止已开启的滑动位置修正逻辑，触发时不进行修正.
     */
    private boolean mEnableScrollAdjust = true;

    private boolean mAdjustsForWindowInsets = true;

    /**
     * Set only when the listener goes on the decor view, so that path registers once while the
     * on-pattern path may register again on each call.
     */
    private boolean mWindowInsetsListenerAttached = false;

    private boolean mIsSetInsetsListenerOnPattern;

    /**
     * Package-visible so KeyboardHeightListener can report keyboard heights through the same
     * callback as computeAroundPadding.
     */
    BottomInsetsHeightCallback mBottomInsetsHeightCallback;

    private LayoutInflater mLayoutInflater;

    /**
     * HnBlurBasePattern constructor
     *
     * @param context context
     */
    public HnBlurBasePattern(Context context) {
        this(context, null);
    }

    /**
     * HnBlurBasePattern constructor
     *
     * @param context context
     * @param attrs AttributeSet
     */
    public HnBlurBasePattern(Context context, AttributeSet attrs) {
        // Falls back to the hnBlurBasePatternStyle theme attribute, so a theme can style every
        // instance.
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    /**
     * HnBlurBasePattern constructor
     *
     * @param context context
     * @param attrs AttributeSet
     * @param defStyleAttr default style attribute
     */
    public HnBlurBasePattern(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // readAttributes must run first: it sets mContext, the insets flags used by
        // setupWindowInsetsListenerInternal, and mIsSingleScrollable, mBlurStyleType and
        // invokeTopBlurred used by createBlurControllers.
        readAttributes(context, attrs, defStyleAttr);
        setupWindowInsetsListenerInternal(mContext);
        mLayoutInflater = LayoutInflater.from(context);

        // The controllers exist from here on, but they get their containers only in
        // instantiateChild once both containers have been added.
        createBlurControllers();
    }

    /**
     * setBlurRect
     *
     * @param rect rect
     */
    public void setBlurRect(Rect rect) {
        // Goes to the first controller only; with two scrollable views the second controller keeps
        // its own rect.
        mBlurController.setBlurRect(rect);
    }

    /**
     * setBlurRect
     *
     * @param left left
     * @param top top
     * @param right right
     * @param bottom bottom
     */
    public void setBlurRect(int left, int top, int right, int bottom) {
        Rect rect = new Rect(left, top, right, bottom);
        mBlurController.setBlurRect(rect);
    }

    /**
     * setBlurred
     *
     * @param topRadius topRadius
     * @param bottomRadius bottomRadius
     */
    public void setBlurred(int topRadius, int bottomRadius) {
        // Radii go to the first controller only.
        mBlurController.setBlurred(topRadius, bottomRadius);
    }

    /**
     * set blur state of the containers
     *
     * @param isBlurred boolean
     */
    public void setBlurred(boolean isBlurred) {
        // Posted so it runs after the current layout pass; applyBlurred then marks the state as
        // user-set, which stops updateCountableBlurStates from recomputing it.
        this.post(() -> applyBlurred(isBlurred));
    }

    private boolean isFloatingMode(int windowMode) {
        return windowMode == WINDOW_MODE_FLOATING;
    }

    /**
     * For example mode 1, -1, 102 and 105 give false and any other integer, such as 0, gives true.
     */
    private boolean isStandardWindowMode(int windowMode) {
        if (windowMode == WINDOW_MODE_SPLIT) {
            return false;
        }
        return windowMode != -1 && windowMode != WINDOW_MODE_FLOATING && windowMode != WINDOW_MODE_FULLSCREEN_DEFAULT;
    }

    /**
     * Used after each insets pass: in a standard window the top padding is raised to at least the
     * status bar height, so with a top of 0 and a 96px status bar the top becomes 96.
     */
    private void applyAvoidSplitBar() {
        if (!mAvoidSplitBar) {
            return;
        }
        if (!isStandardWindow(mContext)) {
            return;
        }
        mAroundPadding.setTop(Math.max(mAroundPadding.getTop(), HnPatternHelper.getStatusBarHeight(mContext)));
    }

    /**
     * Both controllers share the style type and invokeTopBlurred read from attributes; the second
     * exists only for the two-scrollable layout.
     */
    private void createBlurControllers() {
        mBlurController = new HnBlurController(mContext, mBlurStyleType, invokeTopBlurred);
        if (!mIsSingleScrollable) {
            mSecondBlurController = new HnBlurController(mContext, mBlurStyleType, invokeTopBlurred);
        }
    }

    /**
     * Captures the first child of the scrollable view, its current top and, for RecyclerView or
     * ListView, its adapter position; with no children or a non-ViewGroup it keeps whatever anchor
     * was recorded before.
     */
    private void recordAnchorView() {
        if (!(mScrollableView instanceof ViewGroup)) {
            return;
        }
        ViewGroup scrollableViewGroup = (ViewGroup) mScrollableView;
        if (scrollableViewGroup.getChildCount() <= 0) {
            return;
        }
        mAnchorView = scrollableViewGroup.getChildAt(0);
        mAnchorChildTop = mAnchorView.getTop();
        HnLogger.info(TAG, "anchorView: " + mAnchorView);
        if (mScrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) mScrollableView;
            // A null holder leaves mAnchorPosition at its previous value.
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(mAnchorView);
            if (holder != null) {
                mAnchorPosition = holder.getAdapterPosition();
            }
            HnLogger.info(TAG, "recyclerView holder:" + holder + " anchorPosition:" + mAnchorPosition);
        } else if (mScrollableView instanceof ListView) {
            ListView listView = (ListView) mScrollableView;
            mAnchorPosition = listView.getPositionForView(mAnchorView);
            HnLogger.info(TAG, "listview anchorPosition:" + mAnchorPosition);
        }
    }

    /**
     * Passes null attributes so the divider comes only from the theme and default style, resolved
     * again under the new configuration.
     */
    private void loadDivider() {
        TypedArray ta = mContext.obtainStyledAttributes(
            null, R.styleable.HnBlurBasePattern, R.attr.hnBlurBasePatternStyle,
            R.style.Widget_Magic_HnBlurBasePattern);
        mDivider = ta.getDrawable(R.styleable.HnBlurBasePattern_hnBlurDivider);
        ta.recycle();

        if (mBottomContainer != null) {
            mBottomContainer.setDivider(mDivider);
        }
    }

    /**
     * Compares against the masked getters, so toggling an avoid flag and then receiving insets
     * also counts as a change and requests a layout.
     */
    private void updateAroundPaddingRect() {
        if (mPaddingRect == null) {
            mPaddingRect = new Rect();
        }
        AroundPadding aroundPadding = mAroundPadding;
        if (mPaddingRect.left != aroundPadding.getLeft() || mPaddingRect.top != aroundPadding.getTop()
            || mPaddingRect.right != aroundPadding.getRight() || mPaddingRect.bottom != aroundPadding.getBottom()) {
            mPaddingRect.left = aroundPadding.getLeft();
            mPaddingRect.top = aroundPadding.getTop();
            mPaddingRect.right = aroundPadding.getRight();
            mPaddingRect.bottom = aroundPadding.getBottom();
            requestLayout();
        }
    }

    /**
     * Keeps the container's own top padding; the sides and bottom come from the around padding
     * when it exists, otherwise the sides are kept and the bottom is the navigation bar height
     * when vertical avoidance is on, and mManualBottomPadding finally keeps the existing bottom.
     */
    private void applyBottomContainerPadding() {
        Rect paddingRect = new Rect();
        if (mBottomContainer == null) {
            HnLogger.warning(TAG, "setBottomContainerPadding,mBottomContainer is null.");
            return;
        }
        paddingRect.top = mBottomContainer.getPaddingTop();
        if (mAroundPadding != null) {
            paddingRect.left = mAroundPadding.getLeft();
            paddingRect.right = mAroundPadding.getRight();
            paddingRect.bottom = mAroundPadding.getBottom();
        } else {
            paddingRect.left = mBottomContainer.getPaddingLeft();
            paddingRect.right = mBottomContainer.getPaddingRight();
            if (mNeedAvoidVertical) {
                paddingRect.bottom = mNavigationBarHeight;
            } else {
                paddingRect.bottom = mBottomContainer.getPaddingBottom();
            }
        }
        if (mManualBottomPadding) {
            paddingRect.bottom = mBottomContainer.getPaddingBottom();
        }
        // setPadding is called only when a value differs, avoiding a layout request on every
        // measure.
        if (HnPatternHelper.checkPaddingChanged(mBottomContainer, paddingRect.left, paddingRect.top, paddingRect.right,
                paddingRect.bottom)) {
            mBottomContainer.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);
        }
        HnPatternHelper.printDebugLog(TAG, "BottomContainer:paddingLeft:" + paddingRect.left + "paddingTop:"
            + paddingRect.top + "paddingRight:" + paddingRect.right + "paddingBottom:" + paddingRect.bottom);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * set BlurType Enabled of top
     *
     * @param isBlur boolean
     */
    public void setTopBlurEnabled(boolean isBlur) {
        mBlurController.setTopBlurEnabled(isBlur);
    }

    /**
     * setBottomBlurEnabled
     *
     * @param isBlur boolean
     */
    public void setBottomBlurEnabled(boolean isBlur) {
        // With the YoYoBysideHelper transparent-navigation condition met, false is passed whatever
        // isBlur is.
        if (mYoYoBysideHelper != null && mYoYoBysideHelper.isSatisfyTransparentNav()) {
            setControllerBlurStates(false, false);
        } else {
            setControllerBlurStates(isBlur, false);
        }
    }

    /**
     * setBlurEnabled
     *
     * @param isBlur boolean
     */
    public void setBlurEnabled(boolean isBlur) {
        // Recorded so controllers bound later get the same value; only the first controller is
        // told here.
        mBlurEnabled = isBlur;
        mBlurController.setBlurEnabled(isBlur, true);
    }

    /**
     * isBlurEnabled
     *
     * @return isBlurEnabled
     */
    public boolean isBlurEnabled() {
        return mBlurController.isBlurEnabled();
    }

    /**
     * isTopBlurEnabled
     *
     * @return isTopBlurEnabled
     */
    public boolean isTopBlurEnabled() {
        return mBlurController.isTopBlurEnabled();
    }

    /**
     * isBottomBlurEnabled
     *
     * @return isBottomBlurEnabled
     */
    public boolean isBottomBlurEnabled() {
        return mBlurController.isBottomBlurEnabled();
    }

    /**
     * isDeviceBlurAbilityOn
     *
     * @return whether the device blur ability is on
     */
    public boolean isDeviceBlurAbilityOn() {
        return mBlurController.isDeviceBlurAbilityOn();
    }

    /**
     * Package-visible entry that does nothing until the first controller exists.
     */
    void setControllerBlurStates(boolean topBlurred, boolean bottomBlurred) {
        if (mBlurController != null) {
            mBlurController.setBottomBlurEnabledInternal(topBlurred, bottomBlurred);
        }
    }

    /**
     * generateLayoutParams
     *
     * @param p LayoutParams
     * @return LayoutParams
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * generateDefaultLayoutParams
     *
     * @return LayoutParams
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the whole pattern.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params type makes ViewGroup call generateLayoutParams(ViewGroup.LayoutParams),
        // so every child ends up with margin-aware params that onLayout and measureChildView can
        // cast.
        return p instanceof LayoutParams;
    }

    /**
     * setContentView
     *
     * @param layoutResID int
     */
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout root's own layout attributes are dropped and
        // setContentView(View) applies MATCH_PARENT in both directions.
        View view = mLayoutInflater.inflate(layoutResID, null);
        mContentView = view;
        this.setContentView(view);
    }

    /**
     * setBottomBlurred
     *
     * @param isBlurred boolean
     */
    private void applyBottomBlurred(boolean isBlurred) {
        HnLogger.info(TAG, "post setBottomBlurred isBlurred= " + isBlurred);

        // Marks the bottom state as user-set before applying, even when the transparent-navigation
        // condition forces false.
        mIsSetBottomBlurState = true;
        if (mBlurController != null) {
            if (mYoYoBysideHelper != null && mYoYoBysideHelper.isSatisfyTransparentNav()) {
                mBlurController.setBottomBlurred(false);
            } else {
                mBlurController.setBottomBlurred(isBlurred);
            }
        }
    }

    /**
     * setContentView
     *
     * @param contentView View
     */
    public void setContentView(View contentView) {
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * setContentView
     *
     * @param contentView View
     * @param params LayoutParams
     */
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        mContentView = contentView;
        // addView also runs instantiateChild, which treats a view that is not a container as the
        // content view and records its drawing slot.
        addView(contentView, params);
    }

    /**
     * setTopBlurred
     *
     * @param isBlurred boolean
     */
    private void applyTopBlurred(boolean isBlurred) {
        // Marks the top state as user-set before forwarding to the first controller.
        mIsSetTopBlurState = true;
        mBlurController.setTopBlurred(isBlurred);
    }

    /**
     * setSearchCeilingAnim
     *
     * @param isCeiling boolean
     * @param anchorView View
     */
    public void setSearchCeilingAnim(boolean isCeiling, View anchorView) {
        if (mTopContainer.getTopPattern() == null) {
            HnLogger.error(TAG, "setSearchCeilingAnim: mTopContainer.getTopPattern() is null");
            return;
        }
        setSearchCeilingAnim(isCeiling, anchorView, null);
    }

    /**
     * setSearchCeilingAnim
     *
     * @param isCeiling boolean
     * @param anchorView View
     * @param listener HnSearchCeilingListener
     */
    public void setSearchCeilingAnim(boolean isCeiling, View anchorView, HnSearchCeilingListener listener) {
        if (mTopContainer.getTopPattern() == null) {
            HnLogger.error(TAG, "setSearchCeilingAnim: mTopContainer.getTopPattern() is null");
            return;
        }
        // The top pattern runs the animation; the layout listener below only relays later search
        // view layouts to the header listeners.
        mTopContainer.getTopPattern().setSearchCeilingAnim(isCeiling, anchorView, listener);
        View searchView = mTopContainer.getTopPattern().getSearchView();
        if (searchView == null) {
            HnLogger.error(TAG, "setSearchCeilingAnim: mTopContainer.getTopPattern().getSearchView() is null");
            return;
        }
        // A single layout listener is kept on the search view, so repeated calls notify the
        // header listeners once per layout change.
        if (mSearchViewLayoutListener == null) {
            mSearchViewLayoutListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                    notifySearchViewLayoutChange();
                }
            };
        }
        // Removing first keeps one registration even when this method is called repeatedly for the
        // same search view.
        searchView.removeOnLayoutChangeListener(mSearchViewLayoutListener);
        searchView.addOnLayoutChangeListener(mSearchViewLayoutListener);
    }

    /**
     * Loops by index over the size read at the start; null entries are skipped.
     */
    private void notifySearchViewLayoutChange() {
        if (mBlurHeaderListeners != null) {
            int listenersize = mBlurHeaderListeners.size();
            for (int index = 0; index < listenersize; index++) {
                HnBlurHeaderFrameLayoutListener listener = mBlurHeaderListeners.get(index);
                if (listener != null) {
                    listener.searchViewLayoutChange();
                }
            }
        }
    }

    /**
     * applyBlurred
     *
     * @param isBlurred boolean
     */
    private void applyBlurred(boolean isBlurred) {
        mIsSetBlurState = true;
        mBlurController.setBlurred(isBlurred);
    }

    /**
     * set propagate mode for user definition
     *
     * @param isSatisfy isSatisfy
     */
    public void setApplyUserBlurState(boolean isSatisfy) {
        // True only raises the three user flags; false clears them and asks the first controller
        // to recompute its blur state.
        HnLogger.info(TAG, "setApplyUserBlurState isApply = " + isSatisfy);
        mIsSetBlurState = isSatisfy;
        mIsSetTopBlurState = isSatisfy;
        mIsSetBottomBlurState = isSatisfy;
        if (!isSatisfy) {
            mBlurController.updateBlurState();
        }
    }

    /**
     * Set the bottom blur sensitive radio types
     *
     * @param type type
     */
    public void setBottomCrossWindowType(int type) {
        mBlurController.setBottomCrossWindowType(type);
    }

    /**
     * get blurtype
     *
     * @return int getBlurType
     */
    public int getBlurType() {
        return mBlurController.getBlurType();
    }

    /**
     * set blurtype
     *
     * @param blurType blurType
     */
    public void setBlurType(int blurType) {
        // Only the first controller gets the new type; mBlurType is not updated, so a later bind
        // in instantiateChild uses the attribute value.
        mBlurController.setBlurType(blurType);
    }

    /**
     * Set the top blur sensitive radio types
     *
     * @param type type
     */
    public void setTopCrossWindowType(int type) {
        mBlurController.setTopCrossWindowType(type);
    }

    /**
     * Set whether to avoid split screen
     *
     * @param avoidSplitBar avoidSplitBar
     */
    public void setAvoidSplitBar(boolean avoidSplitBar) {
        // Takes effect at the next insets pass through applyAvoidSplitBar.
        mAvoidSplitBar = avoidSplitBar;
    }

    /**
     * Get whether to avoid split screen
     *
     * @return boolean
     */
    public boolean isAvoidSplitBar() {
        return mAvoidSplitBar;
    }

    private void notifyScrollbarViewChange() {
        if (mBlurHeaderListeners != null) {
            int listenersize = mBlurHeaderListeners.size();
            for (int i = 0; i < listenersize; i++) {
                HnBlurHeaderFrameLayoutListener listener = mBlurHeaderListeners.get(i);
                if (listener != null) {
                    listener.setScrollbarView(mScrollbarView);
                }
            }
        }
    }

    /**
     * Runs after both containers are measured, because setViewPaddingParams reads their measured
     * heights; the content view is then measured with its new padding, and the scrollable view's
     * top padding is recorded for the scroll correction.
     */
    private void applyPaddingAndMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContainerMeasuredCallBack != null) {
            mContainerMeasuredCallBack.onFinishMeasure();
        }

        // Skipped when it is the scrollable view itself, which is handled a few lines below.
        if (mPaddingForView != mScrollableView) {
            setViewPaddingParams(mPaddingForView);
        }
        setViewPaddingParams(mScrollbarView);
        setViewPaddingParams(mScrollableView);
        setViewPaddingParams(mSecondScrollableView);
        if (mContentView != null) {
            applyContentViewPadding();
            measureChildView(mContentView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mMaskContainer != null) {
            measureChildView(mMaskContainer, widthMeasureSpec, heightMeasureSpec);
        }

        if (mScrollableView != null) {
            mCurrentTopPadding = mScrollableView.getPaddingTop();
        }
    }

    /**
     * Measures a child with its margins and records the largest child size and the measured state
     *
     * @param child child
     * @param widthMeasureSpec widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    private void measureChildView(View child, int widthMeasureSpec, int heightMeasureSpec) {
        // A GONE child is measured at exactly 0x0 and does not count towards the largest size, but
        // its measured state is still combined; for a visible child 300px wide with 16px margins
        // on each side the width candidate is 332.
        if (child == null) {
            return;
        }
        if (child.getVisibility() == GONE) {
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        } else {
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            mMaxChildWidth = Math.max(mMaxChildWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            mMaxChildHeight = Math.max(mMaxChildHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        mMeasuredState = combineMeasuredStates(mMeasuredState, child.getMeasuredState());
    }

    /**
     * Subclasses should override this method to customize the specific padding for the list view
     *
     * @param view view
     */
    protected void setViewPaddingParams(View view) {
        setViewPaddingParams(view, false);
    }

    /**
     * setViewPaddingParams
     *
     * @param view view
     * @param allowCustom allowCustom
     */
    protected void setViewPaddingParams(View view, boolean allowCustom) {
        // Does nothing until both containers exist; the view's original padding is saved before
        // anything is changed.
        if (view == null || mTopContainer == null || mBottomContainer == null) {
            return;
        }
        HnPatternHelper.saveViewOriginPadding(view);
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();

        int paddingTop;
        // Pattern type 1 keeps the view's own top padding; any other type uses
        // mScrollableViewPaddingTop, or the top container's measured height while that is -1, so a
        // 200px top container and a 150px bottom container give top 200 and bottom 150.
        if (mPatternType == PATTERN_TYPE_DEFAULT) {
            paddingTop = view.getPaddingTop();
        } else {
            paddingTop =
                mScrollableViewPaddingTop == -1 ? mTopContainer.getContainerMeasureHeight() : mScrollableViewPaddingTop;
        }
        int paddingBottom = mScrollableViewPaddingBottom == -1
            ? mBottomContainer.getContainerMeasureHeight() : mScrollableViewPaddingBottom;
        HnPatternHelper.printDebugLog(TAG, "setViewPaddingParams:" + "paddingTop:" + paddingTop + "paddingBottom:"
            + paddingBottom);

        // allowCustom forces the update and the callbacks even when the padding is unchanged.
        if (HnPatternHelper.checkPaddingChanged(view, paddingLeft, paddingTop, paddingRight, paddingBottom)
            || allowCustom) {
            int viewPaddingTopPre = view.getPaddingTop();
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // The swipe refresh header follows the scrollable view only when its top padding
            // actually moved.
            if (mSwipeRefreshLayout != null && view == mScrollableView && viewPaddingTopPre != paddingTop) {
                mSwipeRefreshLayout.setHeadViewPaddingTop(paddingTop);
            }

            if (mWebViewBlurCallBack != null) {
                mWebViewBlurCallBack.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }

            // On the first top padding change since the last correction, the previous top is kept
            // as the baseline and the anchor is recorded before the list lays out again; going
            // from 0 to 200 gives mInitialTopPadding 0 and mCurrentTopPadding 200, a delta of 200.
            if (mPatternType != PATTERN_TYPE_DEFAULT) {
                if (view == mScrollableView) {
                    mCurrentTopPadding = paddingTop;
                    if (!mIsAdjustScrollableViewPosition) {
                        mInitialTopPadding = viewPaddingTopPre;
                        mIsAdjustScrollableViewPosition = true;

                        recordAnchorView();
                    }
                }
            }
        }
        // Applied on every call, including when the padding did not change.
        setClipToPaddingInner(view);
    }

    private boolean isFloatingWindow(Context context) {
        return isFloatingMode(queryWindowMode(context, true));
    }

    private boolean isStandardWindow(Context context) {
        return isStandardWindowMode(queryWindowMode(context, true));
    }

    /**
     * reinit setupWindowInsetsListener
     *
     * @param context activity
     */
    public void reInitWindowInsetsListener(Activity context) {
        // A null activity is ignored; once the listener is on the decor view, further calls return
        // without registering again.
        if (context == null) {
            return;
        }
        setupWindowInsetsListenerInternal(context);
    }

    /**
     * Registers the window insets listener on the pattern or, once, on the decor view
     *
     * @param context context
     */
    private void setupWindowInsetsListenerInternal(Context context) {
        // Registers only for an Activity context with the listener enabled; each registration
        // replaces mAroundPadding with a fresh instance.
        if (mWindowInsetsListenerAttached) {
            return;
        }
        OnApplyWindowInsetsListener listener = this::handleWindowInsets;
        if (mEnableWindowInsetsListener && context instanceof Activity) {
            mAroundPadding = new AroundPadding();
            if (mIsSetInsetsListenerOnPattern) {
                this.setOnApplyWindowInsetsListener(listener);
            } else {
                ((Activity) context).getWindow().getDecorView().setOnApplyWindowInsetsListener(listener);
                mWindowInsetsListenerAttached = true;
            }
        }
    }

    /**
     * The insets are returned unchanged, so they keep propagating to the views that follow.
     */
    private WindowInsets handleWindowInsets(View v, WindowInsets insets) {
        // Adjust it by default, making it possible to ignore insets
        if (mAdjustsForWindowInsets) {
            computeAroundPadding(insets);
        }
        return insets;
    }

    /**
     * Set whether it enables the listener for window insets
     *
     * @param isEnable true to listen to window insets, otherwise false
     */
    public void setAdjustsForWindowInsets(boolean isEnable) {
        mAdjustsForWindowInsets = isEnable;
    }

    /**
     * Each listener receives its own new Rect built from the masked getters.
     */
    private void notifyAroundPaddingChange() {
        if (mBlurHeaderListeners != null) {
            int listenersize = mBlurHeaderListeners.size();
            for (int i = 0; i < listenersize; i++) {
                HnBlurHeaderFrameLayoutListener listener = mBlurHeaderListeners.get(i);
                if (listener != null) {
                    listener.aroundPaddingChange(mAroundPadding.getPaddingRect());
                }
            }
        }
    }

    /**
     * Changes the params fields in place without requesting a layout; onMeasure calls it only in
     * pattern type 1.
     */
    private void updateScrollbarMargin() {
        if (mScrollbarView == null || mAroundPadding == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mScrollbarView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.rightMargin = mScrollBarNeedAvoidRight ? mAroundPadding.getRight() : 0;
        }
    }

    private int getWindowMode(Context context) {
        return queryWindowMode(context, false);
    }

    /**
     * Calls the static window mode method with the Activity; a non-Activity gives INVALID_VALUE,
     * and a missing class or a non-Integer result gives -1.
     */
    private int queryWindowMode(Context context, boolean isUseCache) {
        if (!(context instanceof Activity)) {
            return INVALID_VALUE;
        }
        Object windowMode;
        try {
            windowMode = HwReflectUtil.callMethod(null, GET_ACTIVITY_WINDOW_MODE_METHOD,
                new Class[] {Class.forName(ACTIVITY_CLASS_NAME)}, new Object[] {context},
                ACTIVITY_MANAGER_EX_CLASS_NAME);
        } catch (ClassNotFoundException e) {
            return -1;
        }
        if (!(windowMode instanceof Integer)) {
            return -1;
        }
        return (Integer) windowMode;
    }

    /**
     * initialize the insets according to the screen rotation
     *
     * @param rotation screenRotation
     * @param statusInsets statusInsets
     * @param displayInsets displayInsets
     * @param cutOutInsets cutOutInsets
     * @param systemWindowInsets systemWindowInsets
     * @param windowInsets windowInsets
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void applyInsetsToAround(int rotation, Insets statusInsets, Insets displayInsets,
                                     Insets cutOutInsets, Insets systemWindowInsets, WindowInsets windowInsets) {
        // The cutout on the short edge in landscape is added only when
        // mNeedAvoidHorizontalWhenSplit is true or the window is not standard.
        boolean enableSearchCutoutInset = mNeedAvoidHorizontalWhenSplit || !isStandardWindow(mContext);
        int left = 0;
        int right = 0;
        // Waterfall insets seed the left and right values; the helper returns an empty Rect on any
        // failure, leaving both at 0.
        if (isAvoidWaterfall()) {
            Rect waterfallRect = getWaterfallRect(windowInsets);
            if (waterfallRect != null) {
                left = waterfallRect.left;
                right = waterfallRect.right;
            }
            HnLogger.debug(TAG, "waterfallRect = " + waterfallRect);
        }

        switch (rotation) {
            // Portrait uses the largest of the system window, status bar and cutout tops, for
            // example max(0, 96, 110) = 110, the navigation bar inset as bottom, and only the
            // waterfall for the sides.
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                mAroundPadding.setLeft(left);
                mAroundPadding.setRight(right);
                mAroundPadding.setBottom(displayInsets.bottom);
                mAroundPadding.setTop(Math.max(systemWindowInsets.top,
                    Math.max(statusInsets.top, cutOutInsets.top)));
                break;
            // Rotated to 90 the top depends on mShowStatusBarMode, the right takes the larger of
            // the navigation bar and waterfall insets, and the left may include the cutout, so a
            // 110px cutout with no waterfall gives a left of 110.
            case Surface.ROTATION_90:
                if (mShowStatusBarMode == SHOW_STATUS_BAR_SHOWN) {
                    mAroundPadding.setTop(Math.max(systemWindowInsets.top, statusInsets.top));
                } else if (mShowStatusBarMode == 2) {
                    mAroundPadding.setTop(0);
                } else {
                    mAroundPadding.setTop(systemWindowInsets.top);
                }
                mAroundPadding.setRight(Math.max(displayInsets.right, right));
                mAroundPadding.setBottom(displayInsets.bottom);
                mAroundPadding.setLeft(enableSearchCutoutInset ? Math.max(cutOutInsets.left, left) : left);
                break;
            // Mirror of the 90 case: the cutout and navigation bar both go to the right side.
            case Surface.ROTATION_270:
                mAroundPadding.setLeft(left);
                if (mShowStatusBarMode == SHOW_STATUS_BAR_SHOWN) {
                    mAroundPadding.setTop(Math.max(systemWindowInsets.top, statusInsets.top));
                } else if (mShowStatusBarMode == 2) {
                    mAroundPadding.setTop(0);
                } else {
                    mAroundPadding.setTop(systemWindowInsets.top);
                }
                mAroundPadding.setBottom(displayInsets.bottom);
                right = Math.max(displayInsets.right, right);
                mAroundPadding.setRight(enableSearchCutoutInset ? Math.max(right, cutOutInsets.right) : right);
                break;
            // Any other rotation value leaves the previous padding in place.
            default:
                break;
        }
        // A floating window on API 34 and above may report no top inset, fall back to the status bar height
        if (mAroundPadding.getTop() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && isFloatingWindow(mContext)) {
            mAroundPadding.setTop(HnPatternHelper.getStatusBarHeight(mContext));
        }
    }

    /**
     * get waterfall rect
     *
     * @param windowInsets windowInsets
     * @return return current waterfall Rect
     */
    private Rect getWaterfallRect(WindowInsets windowInsets) {
        // Reads the display side region and its safe insets reflectively; a null argument, a
        // missing method or a missing or non-Rect result each give an empty Rect.
        if (windowInsets == null) {
            HnLogger.warning(TAG, "getWaterFallRect, windowInsets is null!");
            return new Rect();
        }

        Method methodGetDisplaySideRegion = HwReflectUtil.getMethod(
            "getDisplaySideRegion", new Class[] {WindowInsets.class},
            "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
        if (methodGetDisplaySideRegion == null) {
            HnLogger.warning(TAG, "getWaterFallRect, methodGetDisplaySideRegion is null!");
            return new Rect();
        }
        Object resultDisplaySideRegionEx = HwReflectUtil.invokeMethod(null, 
            methodGetDisplaySideRegion, new Object[] {windowInsets});
        if (resultDisplaySideRegionEx == null) {
            HnLogger.warning(TAG, "getWaterFallRect, resultDisplaySideRegionEx is null!");
            return new Rect();
        }

        Method methodGetSafeInsets = HwReflectUtil.getMethod(
            "getSafeInsets", null, "com.hihonor.android.view.DisplaySideRegionEx");
        if (methodGetSafeInsets == null) {
            HnLogger.warning(TAG, "getWaterFallRect, methodGetSafeInsets is null!");
            return new Rect();
        }
        Object resultRect = HwReflectUtil.invokeMethod(resultDisplaySideRegionEx, methodGetSafeInsets, null);
        if (resultRect instanceof Rect) {
            return (Rect) resultRect;
        } else {
            HnLogger.warning(TAG, "getWaterFallRect, resultRect not instanceof Rect!");
            return new Rect();
        }
    }

    /**
     * Same per-rotation mapping as applyInsetsToAround but from plain values: portrait takes
     * cutoutTop and nodisp, and landscape puts statusBar on the left for 90 and displayCutoutLow
     * on the right for both landscape rotations.
     */
    private void applyAroundPadding(int rotation, int statusBar, int cutoutTop, int displayCutoutLow, int nodisp) {
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                mAroundPadding.setLeft(0);
                mAroundPadding.setRight(0);
                mAroundPadding.setBottom(nodisp);
                mAroundPadding.setTop(cutoutTop);
                break;
            case Surface.ROTATION_90:
                if (mShowStatusBarMode == SHOW_STATUS_BAR_SHOWN) {
                    mAroundPadding.setTop(cutoutTop);
                } else if (mShowStatusBarMode == 2) {
                    mAroundPadding.setTop(0);
                } else {
                    mAroundPadding.setTop(cutoutTop);
                }
                mAroundPadding.setRight(displayCutoutLow);
                mAroundPadding.setBottom(nodisp);
                mAroundPadding.setLeft(statusBar);
                break;
            case Surface.ROTATION_270:
                mAroundPadding.setLeft(0);
                if (mShowStatusBarMode == SHOW_STATUS_BAR_SHOWN) {
                    mAroundPadding.setTop(cutoutTop);
                } else if (mShowStatusBarMode == 2) {
                    mAroundPadding.setTop(0);
                } else {
                    mAroundPadding.setTop(cutoutTop);
                }
                mAroundPadding.setBottom(nodisp);
                mAroundPadding.setRight(displayCutoutLow);
                break;
            default:
                break;
        }
    }

    /**
     * delta指的是本次因padding变化等引起的mScrollableView的滚动距离
     *
     * @param delta 本次scroll的距离
     * @return 调整后的距离
     */
    private int checkAnchorPosition(int delta) {
        // Clears the anchor first so a stale one is used at most once; it returns 0 with no
        // anchor, the full delta when the anchor left the list or now shows another adapter
        // position, and otherwise delta minus how far the anchor already moved.
        HnLogger.info(TAG, "checkAnchorPosition: delta:" + delta);
        View anchor = mAnchorView;
        mAnchorView = null;
        if (anchor == null) {
            HnLogger.info(TAG, "checkAnchorPosition: anchor is null, don't scroll.");
            return SCROLL_OFFSET_NONE;
        }

        if (anchor.getParent() != mScrollableView) {
            HnLogger.info(TAG, "anchor has detached!");
            return delta;
        }
        if (mScrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) mScrollableView;
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(anchor);

            // A null holder skips the position check and goes on to the movement check.
            if (holder != null) {
                int adapterPosition = mAnchorPosition;
                int now = holder.getAdapterPosition();
                if (adapterPosition != now) {
                    HnLogger.info(TAG, "Binding position has changed, prev:" + adapterPosition + " now:" + now);
                    return delta;
                }
            }
        } else if (mScrollableView instanceof ListView) {
            ListView listview = (ListView) mScrollableView;
            int adapterPosition = mAnchorPosition;
            int now = listview.getPositionForView(anchor);
            if (adapterPosition != now) {
                HnLogger.info(TAG, "Binding position has changed, prev:" + adapterPosition + " now:" + now);
                return delta;
            }
        }

        // This is how much the anchor has moved during this layout
        int change = anchor.getTop() - mAnchorChildTop;
        HnLogger.info(TAG, "anchor change:" + change);

        return delta - change;
    }

    /**
     * create an instance of this class
     *
     * @param context context
     * @return return current HnBlurBasePattern object
     */
    public static HnBlurBasePattern instantiate(Context context) {
        // Lets the instantiator choose a device-specific subclass; returns null when the created
        // object is not an HnBlurBasePattern.
        Object instance = HwWidgetInstantiator.instantiate(context,
            HwWidgetInstantiator.getDeviceClassName(context, HnBlurBasePattern.class,
                HwWidgetInstantiator.getCurrentType(context, PATTERN_TYPE_DEFAULT, 1)),
            HnBlurBasePattern.class);
        if (instance instanceof HnBlurBasePattern) {
            return (HnBlurBasePattern) instance;
        }
        return null;
    }

    /**
     * Keeps the view's vertical padding and takes the sides from the around padding when it
     * exists; mClearContentViewPaddingH then zeroes both sides.
     */
    private void applyContentViewPadding() {
        Rect paddingRect = new Rect();
        if (mPaddingContentView == null) {
            HnLogger.warning(TAG, "setContentViewPadding,mPaddingContentView is null.");
            return;
        }
        paddingRect.top = mPaddingContentView.getPaddingTop();
        paddingRect.bottom = mPaddingContentView.getPaddingBottom();
        if (mAroundPadding != null) {
            paddingRect.left = mAroundPadding.getLeft();
            paddingRect.right = mAroundPadding.getRight();
        } else {
            paddingRect.left = mPaddingContentView.getPaddingLeft();
            paddingRect.right = mPaddingContentView.getPaddingRight();
        }
        if (mClearContentViewPaddingH) {
            paddingRect.left = 0;
            paddingRect.right = 0;
        }
        if (HnPatternHelper.checkPaddingChanged(mPaddingContentView, paddingRect.left, paddingRect.top,
                paddingRect.right, paddingRect.bottom)) {
            mPaddingContentView.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);
        }
        HnPatternHelper.printDebugLog(TAG, "ContentView:paddingLeft:" + paddingRect.left + "paddingTop:"
            + paddingRect.top + "paddingRight:" + paddingRect.right + "paddingBottom:" + paddingRect.bottom);
    }

    /**
     * Keeps the container's bottom padding; with around padding the top is the inset top unless
     * mEnableTopContainerOriginPadding keeps the container's own, and without it the top is the
     * status bar height when vertical avoidance is on.
     */
    private void applyTopContainerPadding() {
        Rect paddingRect = new Rect();
        if (mTopContainer == null) {
            HnLogger.warning(TAG, "setTopContainerPadding,mTopContainer is null.");
            return;
        }
        paddingRect.bottom = mTopContainer.getPaddingBottom();
        if (mAroundPadding != null) {
            paddingRect.left = mAroundPadding.getLeft();
            paddingRect.top = mEnableTopContainerOriginPadding ? mTopContainer.getPaddingTop() : mAroundPadding.getTop();
            paddingRect.right = mAroundPadding.getRight();
        } else {
            paddingRect.left = mTopContainer.getPaddingLeft();
            if (mNeedAvoidVertical) {
                paddingRect.top = mStatusBarHeight;
            } else {
                paddingRect.top = mTopContainer.getPaddingTop();
            }
            paddingRect.right = mTopContainer.getPaddingRight();
        }
        if (HnPatternHelper.checkPaddingChanged(mTopContainer, paddingRect.left, paddingRect.top, paddingRect.right,
                paddingRect.bottom)) {
            mTopContainer.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);
        }
        HnPatternHelper
            .printDebugLog(TAG, "TopContainer:paddingLeft:" + paddingRect.left + "paddingTop:" + paddingRect.top
                + "paddingRight:" + paddingRect.right + "paddingBottom:" + paddingRect.bottom);
    }

    /**
     * Recomputes the countable blur states of the containers from the blur controllers,
     * unless the user has set the blur state.
     */
    private void updateCountableBlurStates() {
        // Requires both containers to be present; the counts are zeroed, then each controller
        // refreshes and adds its int state, so two controllers each reporting 1 leave a count of
        // 2.
        if (mIsSetBlurState) {
            return;
        }
        mTopContainer.mCountableBlurState = 0;
        mBottomContainer.mCountableBlurState = 0;
        mBlurController.updateContainerBlurState();
        mBlurController.updateControllerParams();
        mTopContainer.mCountableBlurState += mBlurController.mTopBlurStateAsInt;
        mBottomContainer.mCountableBlurState += mBlurController.mBottomBlurStateAsInt;
        if (mSecondBlurController != null) {
            mSecondBlurController.updateContainerBlurState();
            mSecondBlurController.updateControllerParams();
            mTopContainer.mCountableBlurState += mSecondBlurController.mTopBlurStateAsInt;
            mBottomContainer.mCountableBlurState += mSecondBlurController.mBottomBlurStateAsInt;
        }
    }

    /**
     * setClipToPadding
     *
     * @param v View
     */
    private void setClipToPaddingInner(View v) {
        // With transparent navigation, gesture navigation and a package that is not in the theme,
        // content may draw into the padding; otherwise clipping is on only when both blur enabling
        // and the device blur ability are off, so content can slide under blurred bars.
        if (!(v instanceof ViewGroup)) {
            return;
        }
        if (mBottomUseTransparentNav && YoYoBysideHelper.isGestureNavAndIndicatorEnabled(mContext)
            && !HnBlurSwitch.isPackageInTheme(mContext.getResources(), mContext.getPackageName())) {
            ((ViewGroup) v).setClipToPadding(false);
        } else {
            ((ViewGroup) v).setClipToPadding(!isBlurEnabled() && !HnBlurSwitch.isDeviceBlurAbilityOn(mContext));
        }
    }

    /**
     * setScrollbarView
     *
     * @param view View
     */
    protected void setScrollbarView(View view) {
        // Listeners are told at once; the view is also padded and margin-adjusted on each measure.
        mScrollbarView = view;
        notifyScrollbarViewChange();
    }

    /**
     * instantiateChild
     *
     * @param child child
     */
    protected void instantiateChild(View child) {
        // Runs for every added child: each container type is stored with its drawing slot, and
        // anything else becomes the content view; the controllers are bound only once both
        // containers are known, and again on every later add.
        if (child instanceof HnBlurTopContainer) {
            mTopContainer = (HnBlurTopContainer) child;
            mTopContainer.setTopCornerRadius(mTopCornerRadius);
            mChildDrawingOrder.put(CHILD_TYPE_TOP, indexOfChild(mTopContainer));
            // setMaskLayout is called both here and when the mask is added, so the mask reaches
            // the top pattern whichever of the two is added last.
            setMaskLayout(mMaskContainer);
        } else if (child instanceof HnBlurBottomContainer) {
            mBottomContainer = (HnBlurBottomContainer) child;
            mYoYoBysideHelper = mBottomContainer.getYoYoBysideHelper();

            mBottomContainer.setDivider(mDivider);
            mBottomContainer.setBottomCornerRadius(mBottomCornerRadius);
            mBottomContainer.setBlurControllers(mBlurController, mSecondBlurController);

            mChildDrawingOrder.put(CHILD_TYPE_BOTTOM, indexOfChild(mBottomContainer));
        } else if (child instanceof HnBlurMaskContainer) {
            mMaskContainer = (HnBlurMaskContainer) child;
            mChildDrawingOrder.put(CHILD_TYPE_MASK, indexOfChild(mMaskContainer));
            setMaskLayout(mMaskContainer);
        } else {
            mContentView = child;
            if (mContentView != null) {
                mChildDrawingOrder.put(CHILD_TYPE_CONTENT, indexOfChild(mContentView));
            }
            if (mPaddingContentView == null) {
                mPaddingContentView = mContentView;
            }
        }
        if (mTopContainer == null || mBottomContainer == null) {
            HnLogger.info(TAG, "TopContainer is null or BottomContainer is null");
            return;
        }

        // expose the bottom container on the decor view by id
        if (mContext instanceof Activity) {
            if (mBottomContainer.isAddToolbarMenu()) {
                View contentView = ((Activity) mContext).getWindow().getDecorView();
                // The id is looked up by name in another package; getIdentifier gives 0 when it
                // does not exist, so the tag is set only for a positive id.
                int viewId = getResources().getIdentifier("blur_bottom_pattern_id", "id", "androidhnext");
                HnPatternHelper.printDebugLog(TAG, "viewId:" + viewId);
                if (viewId > 0) {
                    contentView.setTag(viewId, mBottomContainer);
                }
            }
        }
        // Binding comes first; the stored type, enable state, mask colors, alphas and cross window
        // types are then pushed so settings made before the containers existed are not lost.
        mBlurController.bindContainers(this, mTopContainer, mBottomContainer);
        mBlurController.setBlurType(mBlurType);
        mBlurController.setBlurEnabled(mBlurEnabled, false);
        mBlurController.setBlurMaskColor(mTopMaskColor, mBottomMaskColor);
        mBlurController.setBlurMaskColorAlpha(mTopMaskAlpha, mBottomMaskAlpha);
        mBlurController.setTopCrossWindowType(mTopCrossWindowType);
        mBlurController.setBottomCrossWindowType(mBottomCrossWindowType);
        // A single-scrollable layout has no second controller to bind.
        if (mIsSingleScrollable) {
            return;
        }

        // bind containers to mSecondBlurController
        mSecondBlurController.bindContainers(this, mTopContainer, mBottomContainer);
        mSecondBlurController.setBlurType(mBlurType);
        mSecondBlurController.setBlurEnabled(mBlurEnabled, false);
        mSecondBlurController.setBlurMaskColor(mTopMaskColor, mBottomMaskColor);
        mSecondBlurController.setBlurMaskColorAlpha(mTopMaskAlpha, mBottomMaskAlpha);
        mSecondBlurController.setTopCrossWindowType(mTopCrossWindowType);
        mSecondBlurController.setBottomCrossWindowType(mBottomCrossWindowType);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        int configuration = context.getResources().getConfiguration().uiMode;
        mContext.getResources().getConfiguration();
        // The night-mode bits choose the default blur type, 104 at night and 100 otherwise.
        mUiMode = configuration & Configuration.UI_MODE_NIGHT_MASK;
        if (mUiMode == Configuration.UI_MODE_NIGHT_YES) {
            // night mode
            mDefaultBlurType = 104;
        } else {
            mDefaultBlurType = 100;
        }

        final TypedArray ta = context.obtainStyledAttributes(
            attrs, R.styleable.HnBlurBasePattern, defStyleAttr, R.style.Widget_Magic_HnBlurBasePattern);

        mBottomCornerRadius = ta.getDimension(R.styleable.HnBlurBasePattern_hnBottomCornerRadius, 0.0f);
        mTopCornerRadius = ta.getDimension(R.styleable.HnBlurBasePattern_hnTopCornerRadius, 0.0f);
        mDivider = ta.getDrawable(R.styleable.HnBlurBasePattern_hnBlurDivider);
        mTopMaskColor = ta.getColor(R.styleable.HnBlurBasePattern_hnTopBlurMaskColor,
            getResources().getColor(R.color.magic_toolbar_bg));
        mTopMaskAlpha = ta.getFloat(R.styleable.HnBlurBasePattern_hnTopMaskColorAlpha, DEFAULT_MASK_ALPHA);
        mBottomMaskColor = ta.getColor(R.styleable.HnBlurBasePattern_hnBottomBlurMaskColor,
            getResources().getColor(R.color.magic_toolbar_bg));
        mBottomMaskAlpha = ta.getFloat(R.styleable.HnBlurBasePattern_hnBottomMaskColorAlpha, DEFAULT_MASK_ALPHA);
        mBlurType = ta.getInt(R.styleable.HnBlurBasePattern_hnBlurType, mDefaultBlurType);
        mBlurEnabled = ta.getBoolean(R.styleable.HnBlurBasePattern_hnBlurEnabled, true);
        mBottomUseTransparentNav = ta.getBoolean(R.styleable.HnBlurBasePattern_hnBottomUseTranNav, false);
        // Defaults to true, so the second controller exists only when the style sets it to false.
        mIsSingleScrollable = ta.getBoolean(R.styleable.HnBlurBasePattern_hnIsSingleScrollable, true);
        mIgnoreNullScrollView = ta.getBoolean(R.styleable.HnBlurBasePattern_hnIgnoreNullScrollView, false);

        mAvoidSplitBar = ta.getBoolean(R.styleable.HnBlurBasePattern_hnAvoidSplitBar, false);
        mEnableWindowInsetsListener = ta.getBoolean(R.styleable.HnBlurBasePattern_hnEnableWindowInsetsListener, true);
        mIsSetInsetsListenerOnPattern = ta.getBoolean(R.styleable.HnBlurBasePattern_hnIsSetInsetsListenerOnPattern, false);
        mAvoidWaterfall = ta.getBoolean(R.styleable.HnBlurBasePattern_hnAvoidWaterfall, true);
        mChildContrastEnhance = ta.getBoolean(R.styleable.HnBlurBasePattern_hnChildContrastEnhance, true);
        mBlurStyleType = StyleType.fromValue(ta.getInt(R.styleable.HnBlurBasePattern_hnViewStyleType, 0));

        // The style type read from the attribute may be replaced by
        // MaterialStrategyCreator.getDebugStyleType before the controllers are created.
        mBlurStyleType = MaterialStrategyCreator.getDebugStyleType(mBlurStyleType);

        invokeBlurred = ta.getInt(R.styleable.HnBlurBasePattern_hnBlurDistribution, SceneType.GradientBlur.getMode());
        mDisplayPattern = ta.getInt(R.styleable.HnBlurBasePattern_hnDisplayPattern, SceneType.General.getMode());
        invokeTopBlurred = invokeBlurred | mDisplayPattern | ta.getInt(R.styleable.HnBlurBasePattern_hnColorMode, 0);

        mTopCrossWindowType = ta.getInt(R.styleable.HnBlurBasePattern_hnTopCrossWindowType, 0);
        mBottomCrossWindowType = ta.getInt(R.styleable.HnBlurBasePattern_hnBottomCrossWindowType, 0);

        ta.recycle();

        // Bar heights are read once here; without around padding they are what the containers'
        // paddings fall back to.
        mStatusBarHeight = HnPatternHelper.getStatusBarHeight(context);
        mNavigationBarHeight = HnPatternHelper.getNavigationBarHeight(context);
        mIsGestureNavAndIndicatorDisable = YoYoBysideHelper.isGestureNavAndIndicatorDisable(context);
        
        // Needed for getChildDrawingOrder to be consulted at all.
        this.setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mBlurController != null) {
            // Clearing the update flags makes the first controller refresh both containers after
            // the configuration change.
            mBlurController.mIsTopHasUpdated = false;
            mBlurController.mIsBottomHasUpdated = false;
        }
        int uiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode != mUiMode) {
            loadDivider();
            mUiMode = uiMode;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Fragment header info is dropped on detach, so headers must be added again after the view
        // is reattached.
        if (mFragmentInfos != null) {
            mFragmentInfos.clear();
        }
        if (mGlobalLayoutListener != null && mContext instanceof Activity) {
            ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver()
                .removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        HnPatternHelper.printDebugLog(TAG, "onDetachedFromWindow");
    }

    @Override
    protected void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        // Every visible child is placed at the left padding plus its margin with its measured
        // size; only the bottom container and the mask get a different top.
        final int count = getChildCount();
        final int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();
        getPaddingRight();
        final int parentBottom = bottom - top - getPaddingBottom();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final HnBlurBasePattern.LayoutParams lp = (LayoutParams) child.getLayoutParams();
                final int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int childLeft = parentLeft + lp.leftMargin;
                int childTop;
                if (child == mBottomContainer) {
                    // Pinned to the bottom: with a 2000px-high pattern, no padding and a 150px
                    // bottom container its top is 1850.
                    childTop = parentBottom - height - lp.bottomMargin;
                } else if (child == mMaskContainer) {
                    // With a search view the mask starts under it and the top container's top
                    // padding, so a 120px search view and 96px padding put it at 216; this branch
                    // needs the top container to exist.
                    if (mTopContainer.getTopPattern() != null && mTopContainer.getTopPattern().getSearchView() != null) {
                        int searchViewHeight = mTopContainer.getTopPattern().getSearchView().getMeasuredHeight();
                        childTop = parentTop + lp.topMargin + searchViewHeight + mTopContainer.getPaddingTop();
                    } else if (!mMaskAvoidTopContainer) {
                        // mask cover topContainer
                        childTop = parentTop + lp.topMargin;
                    } else {
                        // mask avoid topContainer
                        childTop = parentTop + lp.topMargin + mTopContainer.getMeasuredHeight();
                    }
                    if (mMaskAvoidBottomContainer) {
                        // mask avoid bottomContainer
                        height = height - mBottomContainer.getMeasuredHeight();
                    }
                } else {
                    childTop = parentTop + lp.topMargin;
                }
                child.layout(childLeft, childTop, childLeft + width, childTop + height);
            }
        }

        // The controllers are updated only after every child has its final bounds, then the blur
        // counts are recomputed, and the scroll correction comes last because it reads the
        // anchor's new position.
        if (mBottomContainer != null && mBlurController != null) {
            mBlurController.updateAfterLayout();
        }

        if (mBottomContainer != null && mSecondBlurController != null) {
            mSecondBlurController.updateAfterLayout();
        }

        // Update the blur states of the containers
        updateCountableBlurStates();

        HnLogger.info(TAG, "mEnableScrollAdjust = " + mEnableScrollAdjust
                + " mIsAdjustScrollableViewPosition = "  + mIsAdjustScrollableViewPosition);
        if (mEnableScrollAdjust && mIsAdjustScrollableViewPosition) {
            setScrollableViewPosition(mScrollableView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int topContainerHeight;
        int topContainerMeasureHeight;
        // Measures in a fixed order: top container, bottom container, then paddings and the
        // content, because the scrollable view's padding is taken from the two container heights.
        mMaxChildWidth = SCROLL_OFFSET_NONE;
        mMaxChildHeight = SCROLL_OFFSET_NONE;
        mMeasuredState = SCROLL_OFFSET_NONE;
        // Measure TopContainer first to calculate the padding height of mScrollableView
        topContainerHeight = mTopContainer.getMeasuredHeight();
        // Pattern type 1 measures the top container at exactly 0x0, so it takes no height and
        // leaves the top padding to the scrollable view.
        if (mPatternType == PATTERN_TYPE_DEFAULT) {
            int widthMode = MeasureSpec.EXACTLY;
            int heightMode = MeasureSpec.EXACTLY;
            mTopContainer.measure(MeasureSpec.makeMeasureSpec(SCROLL_OFFSET_NONE, widthMode),
                MeasureSpec.makeMeasureSpec(SCROLL_OFFSET_NONE, heightMode));
            updateScrollbarMargin();
        } else {
            applyTopContainerPadding();
            measureChildView(mTopContainer, widthMeasureSpec, heightMeasureSpec);
        }
        topContainerMeasureHeight = mTopContainer.getMeasuredHeight();
        // Re-layout the scrollable views when the top container height changed and no padding top is set
        if (mScrollableViewPaddingTop == -1 && topContainerMeasureHeight != topContainerHeight) {
            if (mScrollableView != null) {
                mScrollableView.requestLayout();
            }
            if (mSecondScrollableView != null) {
                mSecondScrollableView.requestLayout();
            }
        }
        applyBottomContainerPadding();
        measureChildView(mBottomContainer, widthMeasureSpec, heightMeasureSpec);
        applyPaddingAndMeasure(widthMeasureSpec, heightMeasureSpec);
        // In pattern type 1 the bottom container is measured again after the content, and if its
        // size changed the paddings and the content are redone so they match the new height.
        if (mPatternType == PATTERN_TYPE_DEFAULT) {
            int measureWidth = mBottomContainer.getMeasuredWidth();
            int measureHeight = mBottomContainer.getMeasuredHeight();
            measureChildView(mBottomContainer, widthMeasureSpec, heightMeasureSpec);
            if (measureWidth != mBottomContainer.getMeasuredWidth()
                || measureHeight != mBottomContainer.getMeasuredHeight()) {
                applyPaddingAndMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        // The pattern's own padding and minimum size are added before resolving against the
        // parent's measure specs.
        mMaxChildWidth += getPaddingLeft() + getPaddingRight();
        mMaxChildHeight += getPaddingTop() + getPaddingBottom();
        mMaxChildHeight = Math.max(mMaxChildHeight, getSuggestedMinimumHeight());
        mMaxChildWidth = Math.max(mMaxChildWidth, getSuggestedMinimumWidth());

        setMeasuredDimension(
            resolveSizeAndState(mMaxChildWidth, widthMeasureSpec, mMeasuredState),
            resolveSizeAndState(mMaxChildHeight, heightMeasureSpec, mMeasuredState << View.MEASURED_HEIGHT_STATE_SHIFT));
    }

    /**
     * addTopView
     *
     * @param child view
     */
    public void addTopView(View child) {
        mTopContainer.addView(child);
    }

    /**
     * clearTopView
     */
    public void clearTopView() {
        // removeAllViews is skipped for an empty container.
        if (mTopContainer.getChildCount() != 0) {
            mTopContainer.removeAllViews();
        }
    }

    /**
     * addBottomView
     *
     * @param child view
     */
    public void addBottomView(View child) {
        mBottomContainer.addView(child);
    }

    /**
     * clearBottomView
     */
    public void clearBottomView() {
        if (mBottomContainer.getChildCount() != 0) {
            mBottomContainer.removeAllViews();
        }
    }

    /**
     * Set the style of the whole band background
     *
     * @param drawable drawable
     */
    public void setTopOriginalBackground(Drawable drawable) {
        if (mTopContainer == null) {
            return;
        }
        // The padded drawable becomes the background and is also remembered as the original so
        // later blur changes can restore it.
        Drawable dr = mTopContainer.drawableSetPadding(drawable);
        mTopContainer.setBackground(dr);
        mTopContainer.mOriginalBackground = dr;
    }

    /**
     * Background style applied to entire BottomContainer background
     *
     * @param drawable drawable
     */
    public void setBottomOriginalBackground(Drawable drawable) {
        if (mBottomContainer == null) {
            return;
        }
        Drawable dr = mBottomContainer.drawableSetPadding(drawable);
        mBottomContainer.setBackground(dr);
        mBottomContainer.setOriginalBackground(dr);
    }

    /**
     * Set the mask color
     *
     * @param color color
     */
    public void setTopBlurMaskColor(int color) {
        // Set the color of the mask
        mTopMaskColor = color;
        // Only the first controller receives the new top color.
        mBlurController.setTopBlurMaskColor(mTopMaskColor);
    }

    /**
     * Set the mask color
     *
     * @param color color
     */
    public void setBottomBlurMaskColor(int color) {
        mBottomMaskColor = color;
        mBlurController.setBottomBlurMaskColor(mBottomMaskColor, true);
    }

    /**
     * Set the mask color
     *
     * @param color color
     */
    public void setBlurMaskColor(int color) {
        mTopMaskColor = color;
        mBottomMaskColor = color;
        mBlurController.setTopBlurMaskColor(mTopMaskColor);
        mBlurController.setBottomBlurMaskColor(mBottomMaskColor, true);
    }

    /**
     * Set the mask color transparency
     *
     * @param alpha alpha
     */
    public void setTopMaskColorAlpha(float alpha) {
        mTopMaskAlpha = alpha;
        // The controller takes both alphas together, so the stored bottom alpha is sent again.
        mBlurController.setBlurMaskColorAlpha(alpha, mBottomMaskAlpha);
    }

    /**
     * Sets the transparency of the mask color
     *
     * @param alpha alpha
     */
    public void setBottomMaskColorAlpha(float alpha) {
        mBottomMaskAlpha = alpha;
        mBlurController.setBlurMaskColorAlpha(mTopMaskAlpha, mBottomMaskAlpha);
    }

    /**
     * Set the transparency of the mask color
     *
     * @param alpha alpha
     */
    public void setMaskColorAlpha(float alpha) {
        mTopMaskAlpha = alpha;
        mBottomMaskAlpha = alpha;
        mBlurController.setBlurMaskColorAlpha(alpha, alpha);
    }

    /**
     * Scroll View
     *
     * @param v view
     */
    public void setScrollableView(View v) {
        // Setting the same view again changes nothing, not even the user blur flags.
        if (mScrollableView == v) {
            return;
        }
        // A new scrollable view clears the user-set blur flags, so the next layout recomputes the
        // container blur counts.
        mIsSetBlurState = false;
        mIsSetTopBlurState = false;
        mIsSetBottomBlurState = false;
        mScrollableView = v;
        HnLogger.debug(TAG, " mScrollableView : " + mScrollableView);
        // A view tagged with a content header switches the current fragment to the tagged position
        // and turns top blur off first.
        if (mScrollableView != null && mScrollableView.getTag(R.id.content_header_id) != null) {
            if (mBlurController.isTopBlurred()) {
                mBlurController.setTopBlurred(false);
            }
            setCurFragmentPosition((int) mScrollableView.getTag(R.id.content_header_id));
        }
        if (mScrollableView == null) {
            mBlurController.setScrollableView(null);
        } else {
            mScrollableView.requestLayout();
            // Only a ViewGroup reaches the first controller and the clipping rule; another view
            // type is stored but the controller keeps its previous scrollable view.
            if (mScrollableView instanceof ViewGroup) {
                setClipToPaddingInner((ViewGroup) mScrollableView);
                mBlurController.setScrollableView((ViewGroup) mScrollableView);
            }
            if (mScrollableView instanceof HwScrollView) {
                ((HwScrollView) mScrollableView).setPaddingAreaVisibleToUser(false);
            }
        }
    }

    /**
     * set all kinds of scrollable view
     *
     * @param v mScrollableView
     * @param secondV mSecondScrollableView
     */
    public void setScrollableViews(View v, View secondV) {
        // Ignored in the single-scrollable layout, since there is no second controller; unlike
        // setScrollableView it keeps the user-set blur flags.
        if (mIsSingleScrollable) {
            return;
        }
        if (mScrollableView == v && mSecondScrollableView == secondV) {
            return;
        }
        mScrollableView = v;
        if (mScrollableView != null) {
            mScrollableView.requestLayout();
            if (mScrollableView.getTag(R.id.content_header_id) != null) {
                if (mBlurController.isTopBlurred()) {
                    mBlurController.setTopBlurred(false);
                }
                setCurFragmentPosition((int) mScrollableView.getTag(R.id.content_header_id));
            }
        }
        mSecondScrollableView = secondV;
        if (mSecondScrollableView != null) {
            mSecondScrollableView.requestLayout();
        }
        if (mScrollableView instanceof ViewGroup) {
            setClipToPaddingInner((ViewGroup) mScrollableView);
            mBlurController.setScrollableView((ViewGroup) mScrollableView);
        }
        // A null or non-ViewGroup second view leaves the second controller's previous scrollable
        // view in place.
        if (mSecondScrollableView instanceof ViewGroup) {
            setClipToPaddingInner((ViewGroup) mSecondScrollableView);
            mSecondBlurController.setScrollableView((ViewGroup) mSecondScrollableView);
        }
        if (mScrollableView instanceof HwScrollView) {
            ((HwScrollView) mScrollableView).setPaddingAreaVisibleToUser(false);
        }
        if (mSecondScrollableView instanceof HwScrollView) {
            ((HwScrollView) mSecondScrollableView).setPaddingAreaVisibleToUser(false);
        }
    }

    /**
     * addFragmentContentHeaderInfo
     *
     * @param headerID int
     * @param blurView View
     */
    public void addFragmentContentHeaderInfo(int headerID, View blurView) {
        if (mFragmentInfos == null) {
            return;
        }
        HnPatternHelper.printDebugLog(TAG, "addFragmentContentHeaderInfo position=" + headerID + ", blurArea="
            + blurView);
        // A second call with the same id replaces the earlier info.
        mFragmentInfos.put(headerID, new HnBlurFragmentInfo(headerID, blurView));
    }

    /**
     * Forwards only when the top container, its top pattern and the view all exist.
     */
    protected void setMaskLayout(View view) {
        if (mTopContainer != null && mTopContainer.getTopPattern() != null &&  view != null) {
            mTopContainer.getTopPattern().setMaskLayout(view);
        }
    }

    /**
     * Obtain the overall frame structure of the top search page to add the corresponding configuration
     *
     * @return mTopContainer
     */
    public View getTopContainer() {
        return mTopContainer;
    }

    /**
     * set the TopContainer padding
     *
     * @param padding padding
     */
    public void setScrollableViewPaddingTop(int padding) {
        // -1 makes the top padding follow the top container's height again; the value is also sent
        // to the first controller as the top height.
        mScrollableViewPaddingTop = padding;
        // Setting the blur height of the top pattern
        mBlurController.setTopHeight(padding);
    }

    /**
     * set the ScrollableView padding
     *
     * @param padding padding
     */
    public void setScrollableViewPaddingBottom(int padding) {
        mScrollableViewPaddingBottom = padding;
    }

    /**
     * get the mScrollableView
     *
     * @return mScrollableView
     */
    public View getScrollableView() {
        return mScrollableView;
    }

    /**
     * Sets the view whose padding follows the heights of the top and bottom containers.
     *
     * @param view collection view
     */
    public void setPaddingForView(View view) {
        // Applied now and again on every measure through applyPaddingAndMeasure.
        mPaddingForView = view;
        setViewPaddingParams(view);
    }

    /**
     * Sets the view that receives the horizontal around padding
     *
     * @param contentView view for padding settings
     */
    public void setPaddingContentView(View contentView) {
        // The new view receives the old view's current padding before taking its place.
        if (mPaddingContentView != null && contentView != null) {
            contentView.setPadding(mPaddingContentView.getPaddingLeft(), mPaddingContentView.getPaddingTop(),
                mPaddingContentView.getPaddingRight(), mPaddingContentView.getPaddingBottom());
        }
        mPaddingContentView = contentView;
    }

    /**
     * Set the patternType
     *
     * @param patternType patternType
     */
    public void setPatternType(int patternType) {
        // Read on the next measure; no layout is requested here.
        mPatternType = patternType;
    }

    /**
     * Get the patternType
     *
     * @return getPatternType patternType
     */
    public int getPatternType() {
        return mPatternType;
    }

    /**
     * getTopContainerHeight
     *
     * @return topContainerHeight
     */
    public int getTopContainerHeight() {
        // Uses the top container's measured height, which is 0 in pattern type 1.
        return mTopContainer.getMeasuredHeight();
    }

    /**
     * get bottom container height
     *
     * @return height of bottom container
     */
    public int getBottomContainerHeight() {
        if (mBottomContainer == null) {
            return 0;
        }
        // Returns 0 before the bottom container is added.
        return mBottomContainer.getContainerMeasureHeight();
    }

    /**
     * invalidateDivider
     */
    protected void invalidateDivider() {
        // Dirties the strip from the header's bottom down by the divider's intrinsic height; the
        // header is the tagged content header when there is one, else the top container, and a
        // divider drawable must be present.
        View header = getContentHeaderFromViewTag(mScrollableView);
        if (header == null) {
            header = mTopContainer;
        }
        int left = header.getLeft();
        int top = header.getBottom();
        int right = header.getRight();
        int bottom = header.getBottom();
        invalidate(left, top, right, bottom + mDivider.getIntrinsicHeight());

        mBottomContainer.invalidateDivider();
    }

    /**
     * addBottomContainerColorReceiver
     *
     * @param mBottomContainerColorReceiver mBottomContainerColorReceiver
     */
    public void addBottomContainerColorReceiver(IColorChangedReceiver mBottomContainerColorReceiver) {
        mBlurController.addBottomContainerColorReceiver(mBottomContainerColorReceiver);
    }

    /**
     * addTopContainerColorReceiver
     *
     * @param mTopContainerColorReceiver mTopContainerColorReceiver
     */
    public void addTopContainerColorReceiver(IColorChangedReceiver mTopContainerColorReceiver) {
        mBlurController.addTopContainerColorReceiver(mTopContainerColorReceiver);
    }

    /**
     * removeBottomContainerColorReceiver
     *
     * @param mBottomContainerColorReceiver mBottomContainerColorReceiver
     */
    public void removeBottomContainerColorReceiver(IColorChangedReceiver mBottomContainerColorReceiver) {
        mBlurController.removeBottomContainerColorReceiver(mBottomContainerColorReceiver);
    }

    /**
     * setContentHeight
     *
     * @param height height
     */
    public void setContentHeight(int height) {
        mBlurController.setContentHeight(height);
    }

    /**
     * setScrollTopDistance
     *
     * @param distance distance
     */
    public void setScrollTopDistance(int distance) {
        mBlurController.setScrollTopDistance(distance);
    }

    /**
     * request dynamic color change
     */
    public void requestColorChanged() {
        mBlurController.requestColorChanged();
    }

    /**
     * addBottomContainerScrollListener
     *
     * @param listener listener
     */
    public void addBottomContainerScrollListener(HnOnScrollListener listener) {
        mBlurController.addBottomContainerScrollListener(listener);
    }

    /**
     * removeBottomContainerScrollListener
     *
     * @param listener listener
     */
    public void removeBottomContainerScrollListener(HnOnScrollListener listener) {
        mBlurController.removeBottomContainerScrollListener(listener);
    }

    /**
     * getBlurController
     *
     * @return getBlurController
     */
    HnBlurController getBlurController() {
        return mBlurController;
    }

    /**
     * getSecondBlurController
     *
     * @return SecondBlurController
     */
    HnBlurController getSecondBlurController() {
        return mSecondBlurController;
    }

    /**
     * setScrollBarNeedAvoidRight
     *
     * @param needAvoidRight needAvoidRight
     */
    public void setScrollBarNeedAvoidRight(boolean needAvoidRight) {
        mScrollBarNeedAvoidRight = needAvoidRight;
    }

    /**
     * update reset gray screen Flag
     */
    public void resetGrayUpdateState() {
        mBlurController.resetGrayUpdateState();
    }

    /**
     * registerTopGradientColorRepo
     *
     * @param creator IGradientRepoCreator
     */
    public void registerTopGradientColorRepo(IGradientRepoCreator creator) {
        if (mBlurController != null) {
            mBlurController.registerTopGradientColorRepo(creator);
        }
    }

    /**
     * registerBottomGradientColorRepo
     *
     * @param creator IGradientRepoCreator
     */
    public void registerBottomGradientColorRepo(IGradientRepoCreator creator) {
        if (mBlurController != null) {
            mBlurController.registerBottomGradientColorRepo(creator);
        }
    }

    /**
     * addBlurHeaderFrameLayoutListener
     *
     * @param listener HnBlurHeaderFrameLayoutListener
     */
    public void addBlurHeaderFrameLayoutListener(HnBlurHeaderFrameLayoutListener listener) {
        if (mBlurHeaderListeners == null) {
            mBlurHeaderListeners = new ArrayList<>();
        }
        mBlurHeaderListeners.add(listener);
    }

    /**
     * removeBlurHeaderFrameLayoutListener
     * @param listener HnBlurHeaderFrameLayoutListener
     */
    public void removeBlurHeaderFrameLayoutListener(@NonNull HnBlurHeaderFrameLayoutListener listener) {
        if (mBlurHeaderListeners != null) {
            mBlurHeaderListeners.remove(listener);
        }
    }

    /**
     * Clears the horizontal padding of the content view when true
     *
     * @param clear boolean
     */
    public void setClearContentViewPaddingH(boolean clear) {
        mClearContentViewPaddingH = clear;
    }

    /**
     * set search extra padding start
     *
     * @param extraMarginStart only add this start
     */
    public void setSearchExtraMarginStart(int extraMarginStart) {
        if (mTopContainer == null || mTopContainer.getTopPattern() == null) {
            return;
        }
        mTopContainer.getTopPattern().setSearchExtraMarginStart(extraMarginStart);
    }

    /**
     * set search view
     *
     * @param searchResId searchResId
     */
    public void setSearchView(int searchResId) {
        if (mTopContainer.getTopPattern() == null) {
            return;
        }
        mTopContainer.getTopPattern().setSearchView(searchResId);
    }

    /**
     * Sets the callback invoked when the containers have been measured
     *
     * @param callBack callback
     */
    public void setContainerMeasuredCallBack(HnContainerMeasuredCallBack callBack) {
        mContainerMeasuredCallBack = callBack;
    }

    /**
     * Sets whether a null scrollable view is ignored
     *
     * @param isIgnore isIgnore
     */
    public void setIgnoreNullScrollView(boolean isIgnore) {
        mIgnoreNullScrollView = isIgnore;
    }

    /**
     * Keeps the original top padding of the top container when true
     *
     * @param enable enable
     */
    public void setEnableTopContainerOriginPadding(boolean enable) {
        mEnableTopContainerOriginPadding = enable;
    }

    /**
     * blur should no draw top divider
     *
     * @param isForbid boolean
     */
    public void setForbidDrawTopDivider(boolean isForbid) {
        mForbidDrawTopDivider = isForbid;
        // Invalidates right away so the change shows without waiting for another draw.
        invalidateDivider();
    }

    /**
     * Computes the padding around the content from the window insets
     *
     * @param windowInsets windowInsets
     */
    public void computeAroundPadding(WindowInsets windowInsets) {
        // Needs the WindowInsets.Type API; the top container loses its kept padding and the around
        // padding is rebuilt, masked, laid out if changed, and then sent to the header listeners.
        mEnableTopContainerOriginPadding = false;
        int rotation = HnPatternHelper.getScreenRotate(mContext);
        if (mAroundPadding == null) {
            mAroundPadding = new AroundPadding();
        }
        Insets systemBarInsets = windowInsets.getInsets(WindowInsets.Type.statusBars());
        Insets naviBarInsets = windowInsets.getInsets(WindowInsets.Type.navigationBars());
        Insets cutOutInsets = windowInsets.getInsets(WindowInsets.Type.displayCutout());
        Insets imeInsets = windowInsets.getInsets(WindowInsets.Type.ime());
        Insets systemWindowInsets = windowInsets.getSystemWindowInsets();
        // The keyboard height is the IME bottom less the navigation bar bottom, never below 0: an
        // IME inset of 900 with a 60px bar reports 840 and a total of 900, and no keyboard reports
        // 0 and 60.
        if (mBottomInsetsHeightCallback != null) {
            int navBarHeight = naviBarInsets.bottom;
            int totalBarHeight = imeInsets.bottom;
            int keyboardHeight = Math.max(0, totalBarHeight - navBarHeight);
            HnPatternHelper.printDebugLog(TAG, "navigationBarHeight = " + navBarHeight + ", insetsBottom = "
                    + totalBarHeight + ", keyboardHeight = " + keyboardHeight);
            mBottomInsetsHeightCallback.onNavigationHeightReceived(navBarHeight);
            mBottomInsetsHeightCallback.onKeyboardHeightReceived(keyboardHeight);
            mBottomInsetsHeightCallback.onTotalBottomHeightReceived(keyboardHeight + navBarHeight);
        }
        HnPatternHelper.printDebugLog(TAG,
            "SDK version >= R, computeAroundPadding, screenRotate = " + rotation + ", naviBarInsets = " + naviBarInsets
                + ", cutOutInsets = " + cutOutInsets + ", statusInsets = "
                + windowInsets.getInsets(WindowInsets.Type.statusBars()) + ", SystemWindowInsets = "
                + systemWindowInsets + ", windowInsets = " + windowInsets + ", getStatusBarHeight = " + HnPatternHelper
                    .getStatusBarHeight(mContext));
        // Status bar insets are passed as statusInsets and navigation bar insets as displayInsets.
        applyInsetsToAround(rotation, systemBarInsets, naviBarInsets, cutOutInsets, systemWindowInsets, windowInsets);
        applyAvoidSplitBar();
        updateAroundPaddingRect();
        notifyAroundPaddingChange();
    }

    /**
     * getTopContainerExtraHeight
     *
     * @return extra height of the top container
     */
    public int getTopContainerExtraHeight() {
        return mTopContainer == null ? 0 : mTopContainer.getExtraHeight();
    }

    /**
     * set top blur state
     *
     * @param isBlurred boolean
     */
    public void setTopBlurred(boolean isBlurred) {
        // Posted like setBlurred so it applies after the current layout pass.
        this.post(() -> applyTopBlurred(isBlurred));
    }

    /**
     * set bottom blur state
     *
     * @param isBlurred boolean
     */
    public void setBottomBlurred(boolean isBlurred) {
        this.post(() -> applyBottomBlurred(isBlurred));
    }

    /**
     * Sets whether horizontal insets are avoided
     *
     * @param needAvoidHorizontal boolean
     */
    public void setNeedAvoidHorizontal(boolean needAvoidHorizontal) {
        // Sets the left and right side flags to the value and resets top and bottom to true, so an
        // earlier setNeedAvoidTop(false) is undone; the change is seen at the next insets pass and
        // measure.
        mNeedAvoidHorizontal = needAvoidHorizontal;
        setNeedAvoid(mNeedAvoidHorizontal, true, mNeedAvoidHorizontal, true);
    }

    /**
     * Sets whether horizontal cutout insets are avoided when split
     *
     * @param needAvoidHorizontal boolean
     */
    public void setNeedAvoidHorizontalWhenSplit(boolean needAvoidHorizontal) {
        mNeedAvoidHorizontalWhenSplit = needAvoidHorizontal;
    }

    /**
     * Sets whether vertical insets are avoided
     *
     * @param needAvoidVertical boolean
     */
    public void setNeedAvoidVertical(boolean needAvoidVertical) {
        // Sets top and bottom to the value and resets left and right to true.
        mNeedAvoidVertical = needAvoidVertical;
        setNeedAvoid(true, mNeedAvoidVertical, true, mNeedAvoidVertical);
    }

    /**
     * Sets whether the top inset is avoided
     *
     * @param needAvoidTop boolean
     */
    public void setNeedAvoidTop(boolean needAvoidTop) {
        // Resets the other three side flags to true, so only the top can end up off.
        setNeedAvoid(true, needAvoidTop, true, true);
    }

    /**
     * what to be avoid
     *
     * @param left boolean
     * @param top boolean
     * @param right boolean
     * @param bottom boolean
     */
    public void setNeedAvoid(boolean left, boolean top, boolean right, boolean bottom) {
        // Only stores the flags; the AroundPadding getters read them on each call.
        mNeedAvoidLeft = left;
        mNeedAvoidTop = top;
        mNeedAvoidRight = right;
        mNeedAvoidBottom = bottom;
    }

    /**
     * When true, the bottom padding of the bottom container is kept as set manually
     * instead of being computed.
     *
     * @param manualBottomPadding boolean
     */
    public void setManualBottomPadding(boolean manualBottomPadding) {
        mManualBottomPadding = manualBottomPadding;
    }

    /**
     * Set whether to avoid waterfall
     *
     * @param avoidWaterfall avoidWaterfall
     */
    public void setAvoidWaterfall(boolean avoidWaterfall) {
        mAvoidWaterfall = avoidWaterfall;
    }

    /**
     * Get whether the waterfall is dodge
     *
     * @return boolean
     */
    public boolean isAvoidWaterfall() {
        return mAvoidWaterfall;
    }

    /**
     * setCurFragmentPosition
     * @param position viewPager pager item position
     */
    public void setCurFragmentPosition(int position) {
        // The header for the position may be null; each controller that exists gets the same
        // header view.
        mCurFragmentPosition = position;

        // update fragment information.
        mCurContentHeaderView = getCurContentHeader();

        // set the header view to be drawn, the other need to restore.
        mBlurController.setBlurContentHeader(mCurContentHeaderView);
        if (mSecondBlurController != null) {
            mSecondBlurController.setBlurContentHeader(mCurContentHeaderView);
        }
        HnPatternHelper.printDebugLog(TAG, "setCurFragmentPosition: mCurFragmentPosition=" + mCurFragmentPosition);
    }

    /**
     * whether currentFragment has header
     *
     * @param position viewPager pager item position
     * @return boolean
     */
    public boolean isHasContentHeader(int position) {
        return getContentHeader(position) != null;
    }

    /**
     * get contentHeader
     *
     * @param position viewPager pager item position
     * @return View
     */
    public View getContentHeader(int position) {
        View headerView = null;
        // Returns the blur area only when the stored info marks it as a fragment head view;
        // otherwise null.
        if (mFragmentInfos != null && mFragmentInfos.containsKey(position)) {
            HnBlurFragmentInfo blurListViewInfo = mFragmentInfos.get(position);
            if (blurListViewInfo != null && blurListViewInfo.isFragmentHeadView()) {
                headerView = blurListViewInfo.getBlurArea();
            }
        }
        return headerView;
    }

    /**
     * getContentHeaderFromViewTag
     * @param view viewPager pager item position
     * @return View
     */
    public View getContentHeaderFromViewTag(View view) {
        if (view == null) {
            return null;
        }
        View headerView = null;
        if (view.getTag(R.id.content_header_id) != null) {
            // The tag must hold an Integer position, since it is cast to int.
            headerView = getContentHeader((int) view.getTag(R.id.content_header_id));
        }
        return headerView;
    }

    /**
     * get getCurContentHeader
     * @return getCurFragmentPosition
     */
    protected View getCurContentHeader() {
        return getContentHeader(mCurFragmentPosition);
    }

    /**
     * whether currentFragment is blur header
     * @return boolean
     */
    protected boolean isCurHasContentHeader() {
        return getCurContentHeader() != null;
    }

    /**
     * recordCurHeaderBlurStatus
     * @param isBlur isBlur
     */
    protected void recordCurHeaderBlurStatus(boolean isBlur) {
        // Does nothing when no info exists for the current position.
        if (mFragmentInfos != null && mFragmentInfos.containsKey(mCurFragmentPosition)) {
            HnBlurFragmentInfo blurListViewInfo = mFragmentInfos.get(mCurFragmentPosition);
            if (blurListViewInfo == null) {
                return;
            }
            blurListViewInfo.setBlur(isBlur);
        }
    }

    /**
     * getHeaderBlurStatus
     * @param position viewPager pager item position
     * @return boolean
     */
    public boolean getHeaderBlurStatus(int position) {
        boolean status = false;
        if (mFragmentInfos != null && mFragmentInfos.containsKey(position)) {
            HnBlurFragmentInfo blurListViewInfo = mFragmentInfos.get(position);
            if (blurListViewInfo == null) {
                return status;
            }
            status = blurListViewInfo.isBlur();
        }
        return status;
    }

    /**
     * getScrollableViewPaddingBottom
     * @return padding bottom of the scrollable view
     */
    public int getScrollableViewPaddingBottom() {
        return mScrollableViewPaddingBottom;
    }

    /**
     * setIsShowStatusBarLandscape
     * @param showStatusBar showStatusBar
     */
    public void setShowStatusBarLandscape(boolean showStatusBar) {
        // Stores mode 1 or 2; the landscape branches read it at the next insets pass.
        if (showStatusBar) {
            mShowStatusBarMode = SHOW_STATUS_BAR_SHOWN;
        } else {
            mShowStatusBarMode = 2;
        }
    }

    /**
     * setSwipeRefreshLayout
     * @param refreshLayout        HwSwipeRefreshLayout
     */
    public void setSwipeRefreshLayout(HwSwipeRefreshLayout refreshLayout) {
        mSwipeRefreshLayout = refreshLayout;
    }

    /**
     * set setWebViewBlurCallBack
     * @param webViewBlurCallBack HnWebViewBlurCallBack
     */
    public void setWebViewBlurCallBack(HnWebViewBlurCallBack webViewBlurCallBack) {
        HnPatternHelper.printDebugLog(TAG, "setWebViewBlurCallBack callBack = " + webViewBlurCallBack);
        mWebViewBlurCallBack = webViewBlurCallBack;
    }

    /**
     * get setWebViewBlurCallBack
     * @return HnWebViewBlurCallBack
     */
    public HnWebViewBlurCallBack getWebViewBlurCallBack() {
        return mWebViewBlurCallBack;
    }

    /**
     * setBlurCallBack
     * @param blurCallBack blurCallBack
     */
    public void setBlurCallBack(HnBlurCallBack blurCallBack) {
        mBlurCallBack = blurCallBack;
    }

    /**
     * setBottomInsetsHeightCallback
     * @param callback BottomInsetsHeightCallback
     */
    public void setBottomInsetsHeightCallback(BottomInsetsHeightCallback callback) {
        mBottomInsetsHeightCallback = callback;
    }

    /**
     * getBottomInsetsHeightCallback
     * @return BottomInsetsHeightCallback
     */
    public BottomInsetsHeightCallback getBottomInsetsHeightCallback() {
        return mBottomInsetsHeightCallback;
    }

    /**
     * need avoid top padding
     *
     * @return boolean
     */
    public boolean isNeedAvoidTop() {
        return mNeedAvoidTop;
    }

    /**
     * need avoid horizontal padding
     *
     * @return boolean
     */
    public boolean isNeedAvoidHorizontal() {
        return mNeedAvoidHorizontal;
    }

    /**
     * need avoid horizontal padding when split
     *
     * @return boolean
     */
    public boolean isNeedAvoidHorizontalWhenSplit() {
        return mNeedAvoidHorizontalWhenSplit;
    }

    /**
     * need avoid vertical padding
     *
     * @return boolean
     */
    public boolean isNeedAvoidVertical() {
        return mNeedAvoidVertical;
    }

    /**
     * Set the cross-window length of the blur effect
     *
     * @param topContainerExtraHeight padding top from search
     */
    public void setBlurRectRightForTopContainer(int topContainerExtraHeight) {
        // The argument becomes the rect's right edge: 300 with a 200px top container gives (0, 0,
        // 300, 200).
        int topContainerHeight = mTopContainer.getMeasuredHeight();
        Rect rect = new Rect(0, 0, topContainerExtraHeight, topContainerHeight);
        mBlurController.setBlurRect(rect);
    }

    /**
     * mask avoid bottomContainer or not.
     *
     * @param maskAvoidBottomContainer true means mask avoid bottomContainer
     */
    public void setMaskAvoidBottomContainer(boolean maskAvoidBottomContainer) {
        mMaskAvoidBottomContainer = maskAvoidBottomContainer;
    }

    /**
     * mask avoid topContainer or not.
     *
     * @param maskAvoidTopContainer true means mask avoid topContainer
     */
    public void setMaskAvoidTopContainer(boolean maskAvoidTopContainer) {
        mMaskAvoidTopContainer = maskAvoidTopContainer;
    }

    /**
     * mask avoid bottomContainer or not.
     */
    public boolean isMaskAvoidBottomContainer() {
        return mMaskAvoidBottomContainer;
    }

    /**
     * Set whether it enables auto hide for the search view
     *
     * @param isAutoHide true is enable auto hide, false is disable
     */
    public void setSearchViewAutoHide(boolean isAutoHide) {
        HnLogger.info(TAG, "setSearchViewAutoHide= " + isAutoHide);
        mSearchViewAutoHide = isAutoHide;
    }

    /**
     * Get whether auto hide is enabled for the search view
     *
     * @return boolean
     */
    public boolean getSearchViewAutoHide() {
        return mSearchViewAutoHide;
    }

    /**
     * reset the anchor view to the item at the given adapter position
     *
     * @param position position
     */
    public void setupAnchorPosition(int position) {
        HnLogger.info(TAG, "setupAnchorPosition:" + position);

        // Works only while a correction is pending and only for a RecyclerView whose holder at
        // that position is attached to it.
        if (!mIsAdjustScrollableViewPosition) {
            return;
        }

        if (mScrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) mScrollableView;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null || holder.itemView.getParent() != mScrollableView) {
                return;
            }
            mAnchorView = holder.itemView;
            mAnchorChildTop = mAnchorView.getTop();
            mAnchorPosition = position;
            HnLogger.info(TAG, "Anchor holder:" + holder + " mAnchorChildTop:" + mAnchorChildTop);
        }
    }

    /**
     * Sets whether the scroll position is adjusted after the padding of the scrollable view changes
     *
     * @param enable boolean
     */
    public void setEnableScrollAdjust(boolean enable) {
        HnLogger.info(TAG, "setEnableScrollAdjust = " + enable);
        mEnableScrollAdjust = enable;
    }

    /**
     * isEnableScrollAdjust
     *
     * @return boolean
     */
    public boolean isEnableScrollAdjust() {
        return mEnableScrollAdjust;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other addView overloads of ViewGroup end here, so every added child gets these
        // params and goes through instantiateChild.
        super.addView(child, index, !(params instanceof LayoutParams) ? generateLayoutParams(params) : params);
        instantiateChild(child);
    }

    /**
     * use transparent nav
     *
     * @param useTransparentNav true: enable, false: disable
     */
    public void useTransparentNav(boolean useTransparentNav) {
        if (mYoYoBysideHelper != null) {
            this.mYoYoBysideHelper.useTransparentNav(this, useTransparentNav);
        }
    }

    @Override
    public void removeView(View view) {
        // The containers stay referenced; only the content reference is cleared.
        if (view == mContentView) {
            mContentView = null;
        }
        super.removeView(view);
    }

    /**
     * set scrollable view position to shown search view.
     *
     * @param view View
     */
    private void setScrollableViewPosition(View view) {
        HnLogger.info(TAG, "mIsSearchViewAutoHide = " + mSearchViewAutoHide);
        // The pending flag is cleared first, so each early return below still ends the correction
        // for this layout.
        mIsAdjustScrollableViewPosition = false;
        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            // With no adapter nothing is corrected and the anchor stays recorded.
            if (listView.getAdapter() == null) {
                return;
            }
            int listviewCount = listView.getAdapter().getCount();
            if (mAnchorView != null && listView.indexOfChild(mAnchorView) != -1) {
                int positionForView = listView.getPositionForView(mAnchorView);
                // An anchor whose position is at or past the item count stops the correction.
                if (positionForView >= listviewCount) {
                    HnLogger.error(TAG, "positionForView = " + positionForView + " listviewCount = "
                        + listviewCount + " The position of anchor view is greater than itemcount");
                    return;
                }
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;

            if (mAnchorView != null && recyclerView.indexOfChild(mAnchorView) != -1) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(mAnchorView);
                if (holder != null) {
                    int rvPosition = holder.getAdapterPosition();
                    if (recyclerView.getAdapter() == null) {
                        return;
                    }
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    if (rvPosition >= itemCount) {
                        HnLogger.error(TAG, "rvPosition = " + rvPosition + " itemCount = " + itemCount
                            + " The position of anchor view is greater than itemcount");
                        return;
                    }
                }
            }
        }
        // The scroll is the padding change corrected by the anchor's own movement; with auto hide
        // on no scroll happens.
        if (!mSearchViewAutoHide) {
            int delta = checkAnchorPosition(mCurrentTopPadding - mInitialTopPadding);
            HnPatternHelper.adjustScrollableViewPosition(view, delta);
        }
    }

    /**
     * getChildDrawingOrder
     *
     * @param childCount        childCount
     * @param childIndex        childIndex of child view.
     * @return                  new view index which expected to be drawn just now.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int childIndex) {
        // Answers with the child index stored for drawing step childIndex, in the order set by the
        // CHILD_TYPE keys; steps without an entry use the default order.
        if (mChildDrawingOrder != null && mChildDrawingOrder.containsKey(childIndex)) {
            return mChildDrawingOrder.get(childIndex);
        }

        return super.getChildDrawingOrder(childCount, childIndex);
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // The divider is drawn after the children so it sits above them, when either controller
        // asks for it and drawing is not forbidden.
        super.dispatchDraw(canvas);
        if (mBlurController == null) {
            return;
        }

        if (mSecondBlurController == null) {
            if (mBlurController.isDrawTopDivider() && !mForbidDrawTopDivider) {
                drawTopDivider(canvas);
            }
            return;
        }

        if ((mBlurController.isDrawTopDivider() && !mForbidDrawTopDivider)
            || (mSecondBlurController.isDrawTopDivider() && !mForbidDrawTopDivider)) {
            drawTopDivider(canvas);
        }
    }

    /**
     * drawTopDivider
     *
     * @param canvas canvas
     */
    protected void drawTopDivider(Canvas canvas) {
        // A tagged content header gives a full-width divider; the top container gives one
        // shortened by the corner radius at both ends, so 0 to 1080 with a 24px radius draws from
        // 24 to 1056.
        View headerView = getContentHeaderFromViewTag(mScrollableView);
        boolean isAdjustScrollableView = headerView != null;
        if (!isAdjustScrollableView) {
            headerView = mTopContainer;
        }
        float cornerRadius = isAdjustScrollableView ? 0 : mTopCornerRadius;
        if (mDivider != null && headerView != null) {
            mDividerRect.left = (int) (headerView.getLeft() + cornerRadius);
            mDividerRect.right = (int) (headerView.getRight() - cornerRadius);
            mDividerRect.top = headerView.getBottom();
            mDividerRect.bottom = headerView.getBottom() + mDivider.getIntrinsicHeight();
            mDivider.setBounds(mDividerRect);
            mDivider.draw(canvas);
        }
    }

    /**
     * isChildContrastEnhance
     *
     * @return           boolean
     */
    public boolean isChildContrastEnhance() {
        return mChildContrastEnhance;
    }

    /**
     * getHonorWidgetName
     *
     * @return class name of this widget
     */
    public String getHonorWidgetName() {
        return HnBlurBasePattern.class.getName();
    }

    /**
     * getLayoutInflater
     *
     * @return LayoutInflater
     */
    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    /**
     * Layout params with margins for the children of HnBlurBasePattern
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * LayoutParams
         *
         * @param p p
         */
        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        /**
         * LayoutParams
         *
         * @param c c
         * @param attrs attrs
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            // Reads margins and size from XML attributes.
            super(c, attrs);
        }

        /**
         * LayoutParams
         *
         * @param width width
         * @param height height
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * LayoutParams
         *
         * @param source source
         */
        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }

    /**
     * Setters store raw values and getters apply the avoid flags when read, so changing a flag
     * changes the reported padding without new insets.
     */
    private final class AroundPadding {
        private Rect mPadding = new Rect();

        private int getTop() {
            return (mNeedAvoidVertical && mNeedAvoidTop) ? mPadding.top : 0;
        }

        private void setBottom(int bottom) {
            mPadding.bottom = bottom;
        }

        private void setLeft(int left) {
            mPadding.left = left;
        }

        private void setRight(int right) {
            mPadding.right = right;
        }

        private void setTop(int top) {
            mPadding.top = top;
        }

        private int getBottom() {
            return (mNeedAvoidVertical && mNeedAvoidBottom) ? mPadding.bottom : 0;
        }

        private int getLeft() {
            return (mNeedAvoidHorizontal && mNeedAvoidLeft) ? mPadding.left : 0;
        }

        /**
         * A new Rect each call, so callers can keep or change it freely.
         */
        private Rect getPaddingRect() {
            return new Rect(getLeft(), getTop(), getRight(), getBottom());
        }

        private int getRight() {
            return (mNeedAvoidHorizontal && mNeedAvoidRight) ? mPadding.right : 0;
        }
    }
}
