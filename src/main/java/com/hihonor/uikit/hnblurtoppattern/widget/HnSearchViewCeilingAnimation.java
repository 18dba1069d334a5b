/*
 * Slides a search field up into the place of a toolbar (the "ceiling" state) and back down, either
 * as an animation or as an immediate snap. The constructors copy the views out of AnimationParams
 * and, when the search view, back button and toolbar are all present, register layout listeners
 * that keep the back button and optional mask aligned with the search field. getWholeMoveAnimator
 * builds an AnimatorSet whose frames change the search view's start and top margins, fade the
 * toolbar's children and fade in the back button and mask, and scroll an optional list by the same
 * distance. setStatusWithoutMoveAnimator and onConfigurationChanged cancel any running set and
 * apply the end state directly. Open/cancel flags and the two stored animators are shared state
 * that stops a second animator from being built while one is being built or running.
 */
package com.hihonor.uikit.hnblurtoppattern.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SearchView Ceiling Animation
 */
public class HnSearchViewCeilingAnimation {
    private static final String TAG = "HnSearchViewCeilingAnimation";
    /**
     * Factor applied to the open fraction for the mask's alpha, so the mask reaches at most 0.2
     * when fully open, e.g. 0.2 * 0.5 = 0.1 halfway through.
     */
    private static final float BACK_ALPHA_RATIO = 0.2f;
    /**
     * Fade time in ms for the toolbar and extra view on open; on cancel it is scaled by distance /
     * height in createAlphaAnimator.
     */
    private static final int CANCEL_DURATION = 100;
    /**
     * Move time in ms for a distance equal to the search view's height; shorter distances get a
     * proportionally shorter time in createValueAnimator and createAlphaAnimator.
     */
    private static final int BASE_DURATION = 150;
    private static final int DEFAULT_SPAN_COUNT = 2;

    /**
     * Zero-size UNSPECIFIED spec, used for both width and height when a view must be measured
     * before it has been laid out, so it reports its natural size.
     */
    private static final int UNSPECIFIED_MEASURE_SPEC = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    /**
     * Reflected RecyclerView and layout-manager members, filled once in the static block; a null
     * class reference means that layout-manager type is skipped by the isInstance checks further
     * down.
     */
    private static Method recyclerViewGetLayoutManagerMethod = null;
    private static Class recyclerViewClass = null;
    private static Class linearLayoutManagerClass = null;
    private static Class staggeredLayoutManagerClass = null;
    private static Method linearLayoutManagerGetItemCountMethod = null;
    private static Method linearLayoutManagerFindViewByPositionMethod = null;
    private static Method linearLayoutManagerFindLastVisiblePositionMethod = null;
    private static Method staggeredLayoutManagerGetItemCountMethod = null;
    private static Method staggeredLayoutManagerFindViewByPositionMethod = null;
    private static Method staggeredLayoutManagerFindLastVisiblePositionsMethod = null;
    private static Method staggeredLayoutManagerGetSpanCountMethod = null;

    static {
        // Looks up the RecyclerView and LinearLayoutManager members; if any lookup fails, the
        // linear class reference is set to null so no linear-manager branch is taken later, even
        // though earlier method fields may already be set.
        try {
            recyclerViewClass = RecyclerView.class;
            recyclerViewGetLayoutManagerMethod = RecyclerView.class.getMethod("getLayoutManager");

            linearLayoutManagerClass = Class.forName("androidx.recyclerview.widget.LinearLayoutManager");
            linearLayoutManagerGetItemCountMethod = LinearLayoutManager.class.getMethod("getItemCount");
            linearLayoutManagerFindViewByPositionMethod = linearLayoutManagerClass
                    .getMethod("findViewByPosition", int.class);
            linearLayoutManagerFindLastVisiblePositionMethod = linearLayoutManagerClass
                    .getMethod("findLastVisibleItemPosition");
        } catch (ClassNotFoundException e) {
            linearLayoutManagerClass = null;
            HnLogger.warning(TAG, "fail to get LinearLayoutManager class and name: ClassNotFound");
        } catch (NoSuchMethodException e) {
            linearLayoutManagerClass = null;
            HnLogger.warning(TAG, "fail to get LinearLayoutManager class and name: NoSuchMethod");
        }

        // Same lookup for StaggeredGridLayoutManager, kept in its own try so a failure here does
        // not undo the linear lookups, and vice versa.
        try {
            staggeredLayoutManagerClass = Class.forName("androidx.recyclerview.widget.StaggeredGridLayoutManager");
            staggeredLayoutManagerGetItemCountMethod = StaggeredGridLayoutManager.class.getMethod("getItemCount");
            staggeredLayoutManagerFindViewByPositionMethod = staggeredLayoutManagerClass
                    .getMethod("findViewByPosition", int.class);
            staggeredLayoutManagerFindLastVisiblePositionsMethod = staggeredLayoutManagerClass
                    .getMethod("findLastVisibleItemPositions", int[].class);
            staggeredLayoutManagerGetSpanCountMethod = staggeredLayoutManagerClass.getMethod("getSpanCount");
        } catch (ClassNotFoundException e) {
            staggeredLayoutManagerClass = null;
            HnLogger.warning(TAG, "fail to get StaggeredGridLayoutManager class and name: ClassNotFound");
        } catch (NoSuchMethodException e) {
            staggeredLayoutManagerClass = null;
            HnLogger.warning(TAG, "fail to get StaggeredGridLayoutManager class and name: NoSuchMethod");
        }
    }

    /**
     * Views copied from AnimationParams in checkAnimationParams; the search view and back button
     * are required, the mask may be null.
     */
    private View searchView;
    private View toolbar;
    private View maskView;
    private View backButton;

    /**
     * When true, cutoutInset is subtracted from the target start margin in both animators' frame
     * updates.
     */
    private boolean adjustCutoutDisplay = false;
    private int cutoutInset;

    /**
     * Optional view between toolbar and search field; when present it is faded and slid up by the
     * toolbar's height and becomes the view whose height the search field rises by.
     */
    private View extraView;
    /**
     * List scrolled along with the search field; only an AbsListView or a RecyclerView is
     * scrolled, any other view is ignored.
     */
    private View listView;
    /**
     * Last built sets, kept so isAnimating, onConfigurationChanged and
     * setStatusWithoutMoveAnimator can test isRunning and cancel them.
     */
    private Animator openAnimator;
    private Animator cancelAnimator;
    /**
     * True only when checkAnimationParams found every required view; every public entry point
     * returns early while it is false.
     */
    private boolean initialized = false;
    /**
     * Set while an animator is being built or a snap is being applied, so isAnimating rejects a
     * re-entrant request during that window.
     */
    private boolean isOpening = false;
    private boolean isCancelling = false;
    private AnimationCallBack animationCallBack = null;
    private AnimationParams animationParams;
    /**
     * Amount the list has already been scrolled during the current move, in the same units as the
     * search view's top margin; it is reset at fraction 0 and advanced by each applied diff.
     */
    private float listScrollOffset = 0;
    /**
     * Search view's measured height, recorded at the start of a move and used as the furthest the
     * list is scrolled.
     */
    private float searchMeasuredHeight = 0;
    private Activity activity = null;
    private boolean isRecyclerViewList = false;

    /**
     * Extra start margin in dp added on top of the back button width; zero or negative values add
     * nothing.
     */
    private int searchExtraMarginDp = 0;

    /**
     * AnimationCallBack
     */
    public interface AnimationCallBack {
        /**
         * set search view extend enable
         *
         * @param enable enable
         */
        void setSearchViewExtendEnable(boolean enable);
    }

    /**
     * HnSearchViewCeilingAnimation
     *
     * @param toolbar toolbar
     * @param animationParams animationParams
     */
    public HnSearchViewCeilingAnimation(@NonNull View toolbar, @NonNull AnimationParams animationParams) {
        // Only the list reference is copied here; later changes to AnimationParams do not reach
        // this instance because checkAnimationParams copies the other views once.
        this.animationParams = animationParams;
        this.toolbar = toolbar;
        listView = animationParams.list;
        // Also registers the layout listeners, so constructing twice with the same views adds a
        // second set of listeners to them.
        initialized = checkAnimationParams();
    }

    /**
     * HnSearchViewCeilingAnimation
     *
     * @param toolbar toolbar
     * @param extra extra
     * @param animationParams animationParams
     */
    public HnSearchViewCeilingAnimation(@NonNull View toolbar, @NonNull View extra, @NonNull AnimationParams
            animationParams) {
        // Same as the two-argument constructor, with the extra view also taking part in the fade
        // and slide.
        this.animationParams = animationParams;
        this.toolbar = toolbar;
        this.extraView = extra;
        listView = animationParams.list;
        initialized = checkAnimationParams();
    }

    /**
     * Returns, among the views at the given positions, the one whose bottom is lowest on screen,
     * or null if none is laid out or the reflected method is missing. Positions without an
     * attached view come back as non-View (null) results and are skipped.
     */
    private static View getLastItemViewForStaggerLayoutManager(@NonNull Object layoutManager,
        @NonNull int[] lastVisibleItemPositions) {
        if (staggeredLayoutManagerFindViewByPositionMethod == null) {
            return null;
        }
        View lastItemView = null;
        try {
            for (int lastVisibleItemPosition : lastVisibleItemPositions) {
                Object temp = staggeredLayoutManagerFindViewByPositionMethod.invoke(layoutManager,
                    lastVisibleItemPosition);
                if (temp instanceof View) {
                    View view = (View) temp;
                    // Keeps the largest bottom; with bottoms 400 and 520 from two spans the 520
                    // view wins, because that is the one that decides whether content still
                    // extends below the list.
                    if (lastItemView == null || lastItemView.getBottom() < view.getBottom()) {
                        lastItemView = view;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            HnLogger.error(TAG, "getLastViewByPositionForStaggerLayoutManager failed to invoke: IllegalAccess");
        } catch (InvocationTargetException e) {
            HnLogger.error(TAG, "getLastViewByPositionForStaggerLayoutManager failed to invoke : InvocationTarget");
        }
        return lastItemView;
    }

    /**
     * 设置SearchView左侧额外边距（单位：dp）
     * 这个边距会加在BackIcon宽度上
     *
     * @param marginDp 额外的左边距（dp）
     */
    public void setSearchExtraMarginStartDp(int marginDp) {
        // Only stored here; it is converted to pixels each time getSearchMarginStart runs, so it
        // takes effect on the next animation or snap.
        this.searchExtraMarginDp = marginDp;
    }

    /**
     * Converts the extra dp margin to pixels with rounding to nearest; e.g. 8 dp at density 2.75
     * gives 22.0 + 0.5 = 22.5, truncated to 22 px. Returns 0 when no margin is set or there is no
     * search view yet.
     */
    private int getExtraMarginPx() {
        if (searchExtraMarginDp <= 0 || searchView == null) {
            return 0;
        }
        Context context = searchView.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (searchExtraMarginDp * density + 0.5f);
    }

    /**
     * Current start margin of the search view, treating negative or missing margin parameters as
     * 0; the cancel animator shrinks from this value rather than recomputing it.
     */
    private int getSearchViewMarginStart() {
        ViewGroup.LayoutParams layoutParams = searchView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            int start = ((ViewGroup.MarginLayoutParams)layoutParams).getMarginStart();
            if (start > 0) {
                return start;
            }
        }
        return 0;
    }

    /**
     * Current top margin of the search view, which goes negative as it moves up; returns 0 and
     * logs when the layout params carry no margins.
     */
    private int getSearchViewTopMargin() {
        ViewGroup.LayoutParams layoutParams = searchView.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            HnLogger.error(TAG, "mSearchView MarginLayoutParams error");
            return 0;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)layoutParams;
        return mlp.topMargin;
    }

    /**
     * An AbsListView is rejected first; otherwise the list counts as a RecyclerView only if the
     * reflected class and getLayoutManager lookup both succeeded.
     */
    private boolean isRecyclerView() {
        if (listView instanceof AbsListView) {
            return false;
        }
        if (recyclerViewClass == null || recyclerViewGetLayoutManagerMethod == null) {
            return false;
        }
        return recyclerViewClass.isInstance(listView);
    }

    /**
     * Changes only the top padding, keeping the other three sides; it skips setPadding when the
     * value is unchanged, avoiding a redundant layout pass.
     */
    private void setListPaddingTop(int paddingTop) {
        if (listView == null || listView.getPaddingTop() == paddingTop) {
            return;
        }
        int paddingLeft = listView.getPaddingLeft();
        int paddingRight = listView.getPaddingRight();
        int paddingBottom = listView.getPaddingBottom();
        listView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * For a ViewGroup only the direct children get the alpha, so the group's own background stays
     * opaque while its content fades; a plain view gets the alpha itself.
     */
    private void setChildrenAlpha(View view, float alpha) {
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup)view;
            int count = vp.getChildCount();
            for (int i = 0; i < count; ++i) {
                View child = vp.getChildAt(i);
                if (child != null) {
                    child.setAlpha(alpha);
                }
            }
        } else {
            view.setAlpha(alpha);
        }
    }

    /**
     * Top of the first adapter item, or Integer.MIN_VALUE when it is not attached, the manager
     * type is unknown or a reflective call fails.
     */
    private int getFirstRecyclerItemViewTop(@NonNull View view) {
        try {
            Object layoutManager = recyclerViewGetLayoutManagerMethod.invoke(view);
            if (linearLayoutManagerClass != null && linearLayoutManagerClass.isInstance(layoutManager)) {
                // Position 0 only has a view when the list is scrolled to the top, so a non-View
                // result falls through to the MIN_VALUE return.
                Object temp = linearLayoutManagerFindViewByPositionMethod.invoke(layoutManager, Integer.valueOf(0));
                if (temp instanceof View) {
                    return ((View)temp).getTop();
                }
            } else if (staggeredLayoutManagerClass != null && staggeredLayoutManagerClass.isInstance(layoutManager)) {
                // 取每一列第一个Item中最靠上的一个
                View firstItemView = null;
                // In a staggered grid the first spanCount positions start the columns; the
                // smallest top among those that are attached is used, e.g. tops 12 and 0 give 0.
                int spanCount = (Integer) staggeredLayoutManagerGetSpanCountMethod.invoke(layoutManager);
                for (int i = 0; i < spanCount; i++) {
                    Object temp = staggeredLayoutManagerFindViewByPositionMethod.invoke(layoutManager, i);
                    if (temp instanceof View) {
                        View itemView = (View) temp;
                        if (firstItemView == null || firstItemView.getTop() > itemView.getTop()) {
                            firstItemView = itemView;
                        }
                    }
                }
                if (firstItemView != null) {
                    return firstItemView.getTop();
                }
            }
        } catch (IllegalAccessException e) {
            HnLogger.error(TAG, "getFirstItemViewTopRecyclerView failed to invoke recyclerview: IllegalAccess");
        } catch (InvocationTargetException e) {
            HnLogger.error(TAG, "getFirstItemViewTopRecyclerView failed to invoke recyclerview : InvocationTarget");
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Copies the required views and reports whether the animation can run; it stops at the first
     * missing required view, so the layout listeners are registered only when it returns true.
     */
    private boolean checkAnimationParams() {
        if (animationParams == null) {
            return false;
        }
        searchView = animationParams.getSearchView();
        if (searchView == null) {
            return false;
        }
        backButton = animationParams.getBackButton();
        if (backButton == null) {
            return false;
        }
        if (toolbar == null) {
            return false;
        }
        maskView = animationParams.getMask();
        HnLogger.debug("sza", "checkAnimationParams: mMaskView = " + maskView);
        // Decided once here; the list type is not re-checked later.
        isRecyclerViewList = isRecyclerView();
        initViewsSyncListener();
        return true;
    }

    /**
     * The listener goes on the whole set, so start and end fire once for the set rather than per
     * child animator.
     */
    private void addOpenListener(Animator moveAnimator, Animator alphaAnimator) {
        moveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onOpenAnimationEnd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // onOpenAnimationStart runs before the callback so the back button is visible and
                // focus requested before the host is told the search view is extended.
                onOpenAnimationStart();
                notifySearchViewExtend(true);
            }
        });
    }

    /**
     * Returns a 0 to 1 animator for opening or a 1 to 0 animator for closing, timed as
     * BASE_DURATION * distance / height with integer division; e.g. height 120 and distance 60
     * give 150 * 60 / 120 = 75 ms. Returns null for a non-positive height.
     */
    private ValueAnimator createValueAnimator(View view, int height, int distance, boolean isOpen) {
        if (height <= 0) {
            return null;
        }
        Context context = view.getContext();
        int duration = BASE_DURATION * distance / height;
        // 展开动画使用0f→1f，收起动画使用1f→0f
        ValueAnimator animator = isOpen
            ? ValueAnimator.ofFloat(0.0f, 1.0f)
            : ValueAnimator.ofFloat(1.0f, 0.0f);
        Interpolator interpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in);
        animator.setInterpolator(interpolator);
        // The magnitude is used so a negative distance still gives a positive duration.
        animator.setDuration(Math.abs(duration));
        return animator;
    }

    /**
     * Builds the open set: the search view moves up by the height of the toolbar (or the extra
     * view) and in by the back button width while the toolbar fades out. It returns null when the
     * search view is not yet laid out, its width differs from the toolbar's, or the start margin
     * or rise height is not positive.
     */
    private Animator getBelowToolbarOpenAnimator() {
        // Marks the build as in progress so isAnimating rejects another request until this method
        // returns.
        isOpening = true;
        int searchViewHeight = searchView.getHeight();
        if (searchView.getWidth() != toolbar.getWidth() || searchViewHeight <= 0) {
            HnLogger.error(TAG, "getBelowToolbarOpenAnimator: search's width is not equal to toolbar's.");
            isOpening = false;
            return null;
        }
        final int marginStart = getSearchMarginStart();
        // The search field rises by the height of the view directly above it, which is the extra
        // view when one exists.
        View relativeView = extraView == null ? toolbar : extraView;
        final float height = relativeView.getHeight();
        // The Float.compare test rejects a height of zero or less.
        if (marginStart <= 0 || Float.compare(-height, 0f) >= 0) {
            HnLogger.error(TAG, "getBelowToolbarOpenAnimator: fail to get the animator values.");
            isOpening = false;
            return null;
        }
        // Puts the back button at the search view's current Y, centred, with alpha 0 and visible,
        // so it can fade in during the frames.
        prepareBackButton(0);
        ValueAnimator moveAnimator = createValueAnimator(searchView, searchViewHeight, searchViewHeight, true);
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) {
                    return;
                }
                float value = (Float)animation.getAnimatedValue();
                // With cutout adjustment the target shrinks by the inset, e.g. marginStart 70 and
                // inset 10 give 60.
                float translationStart = (isAdjustCutoutDisplay()
                    ? marginStart - cutoutInset
                    : marginStart);
                // Start margin grows linearly with the animated value; at value 0.5 and target 60
                // the margin is 30.
                float start = value * translationStart;
                setViewMarginStart(searchView, start);
                setMaskAndBackAlpha(maskView, backButton, value);
                // The margin is read before this frame's change so the list scroller can tell
                // whether the search view was already fully moved up.
                float top = getSearchViewTopMargin();
                // Top margin goes from 0 to -height; with height 144 it is -72 at value 0.5.
                float translationVertical = value * (-height);
                setViewTopMargin(searchView, translationVertical);
                // The raw fraction is passed so the list scroller can detect the first frame
                // (fraction 0) and record its baseline.
                scrollListWithSearchView(top, translationVertical, animation.getAnimatedFraction(), true);
            }
        });
        AnimatorSet allAnimator = new AnimatorSet();
        List<Animator> values = new ArrayList<>();
        // The toolbar's children fade from 1 to 0 over CANCEL_DURATION, starting with the move.
        Animator alphaAnimator = createAlphaAnimator(toolbar, searchViewHeight, searchViewHeight, true);
        values.add(alphaAnimator);
        if (extraView != null) {
            Animator extraAlphaAnimator = createAlphaAnimator(extraView, searchViewHeight, searchViewHeight,
                true);
            values.add(extraAlphaAnimator);
        }
        if (extraView != null) {
            // The extra view also slides up by the toolbar's height, so it leaves the space the
            // search field moves into.
            values.add(createTranslateAnimator(extraView, true));
        }
        values.add(moveAnimator);
        allAnimator.playTogether(values);
        addOpenListener(allAnimator, moveAnimator);
        // The flag only covers building; once built, isAnimating relies on openAnimator.isRunning
        // instead.
        isOpening = false;
        // The set is returned unstarted; the caller must start it, and until then isAnimating does
        // not report it as running.
        openAnimator = allAnimator;
        return allAnimator;
    }

    /**
     * Baseline for list scrolling at the first frame: opening starts from 0, closing starts from
     * the current negative top margin, since the list was scrolled by that much when it opened.
     */
    private void recordSearchHeight(boolean isOpen) {
        searchMeasuredHeight = searchView.getMeasuredHeight();
        if (isOpen) {
            listScrollOffset = 0.0f;
        } else {
            listScrollOffset = getSearchViewTopMargin();
        }
    }

    /**
     * Writes the start margin truncated to whole pixels; layout params without margins are
     * replaced by a new MarginLayoutParams built from them.
     */
    private void setViewMarginStart(View child, float start) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            mlp = (ViewGroup.MarginLayoutParams)layoutParams;
        } else {
            mlp = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        mlp.setMarginStart((int)start);
        child.setLayoutParams(mlp);
    }

    /**
     * Attached to the whole cancel set so end-of-close work runs once after every child animator
     * has finished.
     */
    private void addCancelListener(Animator moveAnimator, Animator alphaAnimator) {
        moveAnimator.addListener(new AnimatorListenerAdapter() {
            private static final int ALPHA_DURATION = 100;

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores every toolbar child to full alpha regardless of where the delayed fade
                // stopped, e.g. when the set is cancelled.
                setChildrenAlpha(toolbar, 1.0f);
                onCancelAnimationEnd();
                notifySearchViewExtend(false);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                onCancelAnimationStart();
                notifySearchViewExtend(true);
            }
        });
    }

    /**
     * The argument is passed to setBackViewPosition as an extra vertical offset; all callers in
     * this class pass 0.
     */
    private void prepareBackButton(int actionMode) {
        float y = searchView.getY();
        // Uses the search view's Y before any margin change, so the back button starts centred on
        // the field's current position.
        setBackViewPosition(y, actionMode);
        backButton.setAlpha(0.0f);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Mask alpha follows the fraction scaled by BACK_ALPHA_RATIO while the back button follows it
     * directly, so the button is fully opaque when the mask reaches 0.2.
     */
    private void setMaskAndBackAlpha(View maskView, View backButton, float value) {
        if (maskView != null) {
            maskView.setAlpha(BACK_ALPHA_RATIO * value);
        }
        backButton.setAlpha(value);
    }

    /**
     * Reports the extended state to the host if a callback is set; with no callback this does
     * nothing.
     */
    private void notifySearchViewExtend(boolean enable) {
        if (animationCallBack != null) {
            animationCallBack.setSearchViewExtendEnable(enable);
        }
    }

    /**
     * Fades the children of a view: on open from 1 to 0 over a fixed CANCEL_DURATION, on close
     * from 0 to 1. Returns null for a non-positive height.
     */
    private Animator createAlphaAnimator(View view, int height, int distance, boolean isOpen) {
        if (height <= 0) {
            return null;
        }
        // Full move time for this distance, used only to delay the closing fade so it ends when
        // the move ends.
        final int duration = BASE_DURATION * distance / height;
        // 展开动画使用1f→0f，收起动画使用0f→1f
        final float startValue = isOpen ? 1.0f : 0.0f;
        final float endValue = isOpen ? 0.0f : 1.0f;
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) {
                    return;
                }
                float alpha = (Float)animation.getAnimatedValue();
                setChildrenAlpha(view, alpha);
            }
        });
        int animationTime = CANCEL_DURATION;
        if (!isOpen) {
            // Closing example: height 120 and distance 60 give a move of 75 ms and a fade of 100 *
            // 60 / 120 = 50 ms, delayed by 75 - 50 = 25 ms, so the toolbar appears during the last
            // part of the drop.
            animationTime = CANCEL_DURATION * distance / height;
            animator.setStartDelay(duration - animationTime);
        }
        Context context = view.getContext();
        Interpolator interpolator = AnimationUtils.loadInterpolator(context,
            android.R.interpolator.fast_out_slow_in);
        animator.setInterpolator(interpolator);
        animator.setDuration(animationTime);
        return animator;
    }

    /**
     * Builds the close set, which moves the search view from its current negative top margin and
     * current start margin back to 0 while the toolbar fades back in. Returns null when the layout
     * params carry no margins, the top margin is not negative, or the view has no height.
     */
    private Animator getBelowToolbarCancelAnimator() {
        // Marks the build as in progress; it is cleared again on every return path.
        isCancelling = true;
        int searchViewHeight = searchView.getHeight();
        ViewGroup.LayoutParams layoutParams = searchView.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            HnLogger.error(TAG, "mSearchView MarginLayoutParams error");
            isCancelling = false;
            return null;
        }
        // searchView当前的topMargin（收起前为负数）
        final float startTranslationY = ((ViewGroup.MarginLayoutParams)layoutParams).topMargin;
        // A top margin of 0 or more means the search view is not in the raised state, so there is
        // nothing to close; focus is still cleared so the keyboard does not stay attached.
        if (startTranslationY >= 0.0f || searchViewHeight <= 0) {
            searchView.clearFocus();
            HnLogger.error(TAG, "getBelowToolbarCancelAnimator: SearchView's translation is not match the condition.");
            isCancelling = false;
            return null;
        }
        // Taken from the current layout rather than recomputed, so closing starts from wherever
        // the margin actually is.
        final int marginStart = getSearchViewMarginStart();
        // Distance scales the durations; e.g. a top margin of -144 on a 144 px field gives the
        // full BASE_DURATION.
        int movementDistance = (int) -startTranslationY;
        ValueAnimator moveAnimator = createValueAnimator(searchView, searchViewHeight, movementDistance,
            false);
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) {
                    return;
                }
                float value = (Float)animation.getAnimatedValue();
                setMaskAndBackAlpha(maskView, backButton, value);
                float translationStart = (isAdjustCutoutDisplay() ? marginStart - cutoutInset
                    : marginStart);
                float start = value * translationStart;
                setViewMarginStart(searchView, start);
                float top = getSearchViewTopMargin();
                // Top margin shrinks toward 0; from -144, value 0.25 gives -36.
                float translationY = value * startTranslationY;
                setViewTopMargin(searchView, translationY);

                // On the first frame the fraction is 0, so the scroller records the current top
                // margin as its baseline before any scrolling.
                scrollListWithSearchView(top, translationY, animation.getAnimatedFraction(), false);
            }
        });
        AnimatorSet allAnimator = new AnimatorSet();
        List<Animator> values = new ArrayList<>();
        // The toolbar fade is timed by the actual movement distance, so its delay lines up with
        // this move.
        Animator alphaAnimator = createAlphaAnimator(toolbar, searchViewHeight, movementDistance, false);
        values.add(alphaAnimator);

        if (extraView != null) {
            Animator extraAlphaAnimator = createAlphaAnimator(extraView, searchViewHeight, searchViewHeight,
                false);
            values.add(extraAlphaAnimator);
        }

        if (extraView != null) {
            values.add(createTranslateAnimator(extraView, false));
        }

        values.add(moveAnimator);
        allAnimator.playTogether(values);
        // The set is returned unstarted and stored so later calls can test whether it is running.
        addCancelListener(allAnimator, moveAnimator);
        isCancelling = false;
        cancelAnimator = allAnimator;
        return allAnimator;
    }

    /**
     * Slides a view between top margin 0 and minus the toolbar's height; returns null when either
     * view is missing.
     */
    private ValueAnimator createTranslateAnimator(View relativeView, boolean isOpen) {
        if (relativeView == null || toolbar == null) {
            return null;
        }
        // Captured once, so toolbar height changes during the animation do not alter the target.
        final float height = -toolbar.getHeight();
        ValueAnimator moveAnimator = null;
        if (isOpen) {
            // Opening uses a distance equal to the height, giving the full BASE_DURATION.
            moveAnimator = createValueAnimator(relativeView, relativeView.getHeight(), relativeView.getHeight(), true);
        } else {
            // Closing scales time by toolbar height over the view's height; e.g. toolbar 112 and
            // extra view 56 give 150 * 112 / 56 = 300 ms.
            moveAnimator = createValueAnimator(searchView, relativeView.getHeight(), (int)-height, false);
        }
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) {
                    return;
                }
                float value = (Float)animation.getAnimatedValue();
                // Value 1 puts the view at -toolbar height and value 0 back at 0, for both
                // directions.
                float translationY = value * height;
                setViewTopMargin(relativeView, translationY);
            }
        });
        return moveAnimator;
    }

    /**
     * Top of the list's first adapter item, or Integer.MIN_VALUE when it is not attached or the
     * list type is unsupported.
     */
    private int getFirstItemViewTop(@NonNull View view) {
        if (isRecyclerViewList) {
            return getFirstRecyclerItemViewTop(view);
        } else if (view instanceof AbsListView) {
            AbsListView absListView = (AbsListView)view;
            int firstPos = absListView.getFirstVisiblePosition();
            // A non-zero first visible position means item 0 is scrolled off screen, so there is
            // no top to report.
            if (firstPos != 0) {
                return Integer.MIN_VALUE;
            } else if (absListView.getChildCount() > 0) {
                View child = absListView.getChildAt(0);
                if (child == null) {
                    return Integer.MIN_VALUE;
                }
                return child.getTop();
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Sets only the top margin, keeping left, right and bottom, and truncates to whole pixels;
     * layout params without margins are replaced by a new MarginLayoutParams built from them.
     */
    private void setViewTopMargin(View child, float top) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            mlp = (ViewGroup.MarginLayoutParams)layoutParams;
        } else {
            mlp = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        mlp.setMargins(mlp.leftMargin, (int)top, mlp.rightMargin, mlp.bottomMargin);
        child.setLayoutParams(mlp);
    }

    /**
     * True when a RecyclerView with a linear or staggered manager can still scroll toward later
     * items: either the last visible position is before the last item, or the last attached item's
     * bottom lies below the list's padded bottom edge. Any reflective failure returns false.
     */
    private boolean canScrollDownRecyclerView(@NonNull View view) {
        try {
            Object layoutManager = recyclerViewGetLayoutManagerMethod.invoke(view);
            int itemCount = 0;
            int lastVisibleItemPosition = 0;
            View lastItem = null;
            if (linearLayoutManagerClass != null && linearLayoutManagerClass.isInstance(layoutManager)) {
                Object itemCountObj = linearLayoutManagerGetItemCountMethod.invoke(layoutManager);
                Object lastVisibleItemPosObj = linearLayoutManagerFindLastVisiblePositionMethod
                    .invoke(layoutManager);
                // Non-Integer results mean the reflective call did not behave as expected, so the
                // method answers false rather than guess.
                if (!(itemCountObj instanceof Integer) || !(lastVisibleItemPosObj instanceof Integer)) {
                    return false;
                }
                itemCount = (Integer)itemCountObj;
                lastVisibleItemPosition = (Integer)lastVisibleItemPosObj;
                Object temp = linearLayoutManagerFindViewByPositionMethod.invoke(layoutManager,
                    lastVisibleItemPosition);
                if (temp instanceof View) {
                    lastItem = (View)temp;
                }
            } else if (staggeredLayoutManagerClass != null && staggeredLayoutManagerClass.isInstance(layoutManager)) {
                Object itemCountObj = staggeredLayoutManagerGetItemCountMethod.invoke(layoutManager);
                Object spanCountObj = staggeredLayoutManagerGetSpanCountMethod.invoke(layoutManager);
                if (!(itemCountObj instanceof Integer) || !(spanCountObj instanceof Integer)
                    || (Integer)spanCountObj <= 0) {
                    return false;
                }
                itemCount = (Integer)itemCountObj;
                int spanCount = (Integer)spanCountObj;
                // The array is sized to the span count because the reflected
                // findLastVisibleItemPositions expects one slot per span.
                int[] lastVisibleItems = new int[spanCount];
                Object lastVisibleItemPosObj = staggeredLayoutManagerFindLastVisiblePositionsMethod
                    .invoke(layoutManager, new Object[] {lastVisibleItems});
                if (lastVisibleItemPosObj instanceof int[]) {
                    lastVisibleItems = (int[])lastVisibleItemPosObj;
                } else {
                    lastVisibleItems = null;
                }
                if (lastVisibleItems == null || lastVisibleItems.length == 0) {
                    return false;
                }
                // After sorting, the last entry is the highest position; e.g. spans reporting 17
                // and 19 give 19.
                Arrays.sort(lastVisibleItems);
                lastVisibleItemPosition = lastVisibleItems[lastVisibleItems.length - 1];
                // The lowest-ending view among the spans decides the bottom-overflow check, not
                // the view at the highest position.
                lastItem = getLastItemViewForStaggerLayoutManager(layoutManager, lastVisibleItems);
            }
            // A negative position, as when the list is empty, is treated as unable to scroll.
            if (lastVisibleItemPosition < 0 || itemCount < 0) {
                return false;
            }
            // 最后一个可见Item不是列表最后一项，或最后一个Item底部超出列表可见区域时，仍可向下滚动
            boolean canScroll = (lastVisibleItemPosition < itemCount - 1);
            if (!canScroll && lastItem != null) {
                // Example: itemCount 20 and last visible 19 rely on this check; a bottom of 1010
                // with list bottom 1000 and padding 0 still scrolls.
                canScroll = lastItem.getBottom() > view.getBottom() - view.getPaddingBottom();
            }
            return canScroll;
        } catch (IllegalAccessException e) {
            HnLogger.error(TAG, "canScrollDown failed to invoke recyclerview: IllegalAccess");
        } catch (InvocationTargetException e) {
            HnLogger.error(TAG, "canScrollDown failed to invoke recyclerview : InvocationTarget");
        }

        return false;
    }

    /**
     * Same test for an AbsListView using the adapter count; any other view cannot scroll.
     */
    private boolean canScrollDown(@NonNull View view) {
        if (isRecyclerViewList) {
            return canScrollDownRecyclerView(view);
        } else if (view instanceof AbsListView) {
            AbsListView absListView = (AbsListView)view;
            Adapter adapter = absListView.getAdapter();
            if (adapter == null) {
                return false;
            }
            int childCount = absListView.getChildCount();
            // Example: first visible 5 and 10 children with 20 items gives 15 < 20, so more items
            // are below.
            boolean canScroll = absListView.getFirstVisiblePosition() + childCount < adapter.getCount();
            if (!canScroll && childCount > 0) {
                View child = absListView.getChildAt(childCount - 1);
                if (child != null) {
                    // When all items are attached, scrolling is still possible if the last child
                    // extends past the padded bottom edge.
                    canScroll = child.getBottom() > absListView.getBottom() - absListView.getPaddingBottom();
                }
            }
            return canScroll;
        } else {
            return false;
        }
    }

    /**
     * Returns the child whose edge will be measured: the last one when the list moves up (negative
     * offset), else the first; null for an empty list.
     */
    private View getEdgeChild(@NonNull ViewGroup listView, int offset) {
        int childCount = listView.getChildCount();
        if (childCount <= 0) {
            return null;
        }
        if (offset < 0) { // 向上缩小，offset为负数，用于获取List最后一个有效的子View
            return listView.getChildAt(childCount - 1);
        }
        return listView.getChildAt(0); // 向下扩展，offset为正数，用于获取List第一个有效的子View
    }

    /**
     * Bottom of the child for a negative offset, top for a positive one, or Integer.MIN_VALUE for
     * no child.
     */
    private int getEdgeY(View child, int offset) {
        if (child == null) {
            return Integer.MIN_VALUE;
        }
        if (offset < 0) { // 向上缩小，offset为负数，用于获取List最后一个有效的子View的位置
            return child.getBottom();
        }
        return child.getTop(); // 向下扩展，offset为正数，用于获取List第一个有效的子View的位置
    }

    /**
     * 按偏移量滚动列表，未滚动到位的部分通过PaddingTop补偿
     *
     * @param listView listView
     * @param offset offset
     * @param moveTopMargin moveTopMargin
     */
    private void scrollListByOffset(View listView, int offset, float moveTopMargin) {
        // 先获取View位置
        View edgeChild = getEdgeChild((ViewGroup)listView, offset);
        // The same child is measured before and after the scroll, so the difference is how far the
        // content actually moved.
        int edgeYBefore = getEdgeY(edgeChild, offset);
        // 按偏移量滚动列表
        scrollListBy2(listView, offset);
        // 再次获取View位置
        int edgeYAfter = getEdgeY(edgeChild, offset);
        if (edgeYAfter == Integer.MIN_VALUE) {
            return; // 列表为空，不需要修复列表
        }
        // Example: offset -20 with a bottom going 500 to 480 moved fully, so nothing is
        // compensated.
        if (edgeYAfter - edgeYBefore == offset) {
            return; // 列表已按偏移量移动到位，无需补偿
        }
        // Example: offset -20 but the bottom went 500 to 490 gives 500 - 490 - 20 = -10, so top
        // padding shrinks by 10; offset +30 with a top going 0 to 10 gives 0 - 10 + 30 = 20, so
        // padding grows by 20.
        int listOffset = edgeYBefore - edgeYAfter + offset; // 未移动到位的差值
        if (listOffset == 0) {
            return; // 列表无需修复，直接返回
        }
        int paddingTop = listView.getPaddingTop() + listOffset;
        int paddingOffset = paddingTop - listView.getPaddingTop();
        setListPaddingTop(paddingTop); // 设置List的PaddingTop
        // When moving up, the padding change alone closes the gap; only downward moves need the
        // extra scroll below.
        if (offset < 0) {
            return;
        }
        // A RecyclerView is laid out with its current bounds right away so the new padding applies
        // before it is scrolled by the padding change.
        if (isRecyclerViewList) {
            listView.layout(listView.getLeft(), listView.getTop(), listView.getRight(), listView.getBottom());
            scrollListBy2(listView, paddingOffset);
        } else {
            // 在下一帧滚动列表
            listView.post(new Runnable() {
                // The AbsListView scroll is posted so it runs after the padding change has been
                // laid out.
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    scrollListBy2(listView, paddingOffset);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * Converts an offset in margin units to a list scroll: the sign is flipped, so a negative
     * offset scrolls the content toward later items and moves the visible rows up, matching the
     * search field moving up.
     */
    private void scrollListBy2(View listView, int listOffset) {
        if (listView instanceof AbsListView) {
            ((AbsListView)listView).scrollListBy(-listOffset);
        } else if (isRecyclerViewList) {
            listView.scrollBy(0, -listOffset);
        }
    }

    /**
     * 监听SearchView和mask的布局变化，同步BackButton与mask的位置
     */
    private void initViewsSyncListener() {
        // Called once per successful checkAnimationParams; the listeners hold references to this
        // instance's fields.
        HnLogger.debug("sza", "initViewsSyncListener: mMaskView = " + maskView);
        // SearchView和BackButton的Y位置同步
        if (searchView != null) {
            // Every margin change during an animation or snap triggers a layout, so this listener
            // keeps the back button following the field on each frame.
            searchView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    HnLogger.debug("sza", "mSearchView onLayoutChange triggered!");
                    if (backButton != null) {
                        // BackButton在SearchView中垂直居中
                        float offset = (v.getHeight() - backButton.getHeight()) / 2f;
                        // Example: field height 56 and button height 40 put the button 8 px below
                        // the field's top.
                        backButton.setY(v.getY() + offset);
                    }
                    // 仅在 mask 可见时同步定位
                    if (maskView != null && maskView.getVisibility() == View.VISIBLE) {
                        syncMaskPosition();
                    }
                }
            });
        }

        // The mask is also repositioned when its own layout changes, e.g. when it becomes visible
        // after the field has moved.
        if (maskView != null) {
            maskView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    HnLogger.debug("sza", "mMaskView onLayoutChange triggered! visibility = " + v.getVisibility());
                    // 只有当 mask 可见时才需要同步位置
                    if (v.getVisibility() == View.VISIBLE) {
                        syncMaskPosition();
                    }
                }
            });
        }
    }

    /**
     * Running means either a build or snap is in progress, or a stored set reports isRunning; a
     * built but unstarted set does not count.
     */
    private boolean isAnimating() {
        if (isOpening || isCancelling) {
            return true;
        }
        if (openAnimator != null && openAnimator.isRunning()) {
            return true;
        }
        if (cancelAnimator != null && cancelAnimator.isRunning()) {
            return true;
        }
        return false;
    }

    /**
     * 同步mask定位：searchView的marginStart>0时，将mask的Y坐标设置到搜索框底部；
     * 否则清除mask的translationY。
     */
    private void syncMaskPosition() {
        // Places the mask right under the search field while the field has a positive start
        // margin, which is the marker of the raised state; otherwise it clears the mask's
        // translation.
        if (searchView == null || maskView == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = searchView.getLayoutParams();
        boolean isCeilingActive = layoutParams instanceof ViewGroup.MarginLayoutParams
            && ((ViewGroup.MarginLayoutParams)layoutParams).getMarginStart() > 0;
        HnLogger.debug("sza", "syncMaskPosition: isCeilingActive = " + isCeilingActive);
        if (isCeilingActive) {
            // Screen coordinates are compared so the result holds whatever views lie between the
            // search field and the mask's parent.
            View parent = (View)maskView.getParent();
            if (parent != null) {
                // 获取searchView和parent在屏幕上的实际坐标
                int[] searchViewLocation = new int[2];
                int[] parentLocation = new int[2];
                searchView.getLocationOnScreen(searchViewLocation);
                parent.getLocationOnScreen(parentLocation);
                // Example: field top 200 on screen and height 56 give 256; with the parent's top
                // at 80 the mask's Y in the parent is 176.
                float searchViewBottomOnScreen = searchViewLocation[1] + searchView.getHeight();

                float parentTopOnScreen = parentLocation[1];

                // 将searchView底部在屏幕坐标系中的位置转换为parent坐标系中的位置
                float maskY = searchViewBottomOnScreen - parentTopOnScreen;
                HnLogger.debug("sza", "syncMaskPosition: searchBottomScreen=" + searchViewBottomOnScreen + ", parentY="
                    + parentLocation[1] + ", targetY=" + maskY);

                // 设置mask的Y位置，紧贴在搜索框下方
                maskView.setY(maskY);
            }
        } else {
            HnLogger.debug("sza", "syncMaskPosition: clear translationY");
            // Only the translation is cleared, so the mask returns to its laid-out position.
            maskView.setTranslationY(0f);
        }
    }

    /**
     * Applies the closed state in one step, calling the same start and end hooks and callback as
     * the animated path.
     */
    private void runCancelAnimation() {
        isCancelling = true;
        onCancelAnimationStart();

        // Back button and mask become fully transparent and the field loses its start margin
        // before the list is adjusted.
        setMaskAndBackAlpha(maskView, backButton, 0.0f);
        setViewMarginStart(searchView, 0.0f);

        // Read before the top margin is reset: with fraction 0 the scroller records this value as
        // its baseline and scrolls the list by its full magnitude back down. Resetting the margin
        // first would leave nothing to scroll.
        float top = getSearchViewTopMargin();
        scrollListWithSearchView(top, 0.0f, 0.0f, false);

        // Top margin and toolbar alpha are restored after the list has been scrolled back.
        setViewTopMargin(searchView, 0);
        setChildrenAlpha(toolbar, 1.0f);

        // onCancelAnimationEnd then hides the back button, clears focus and zeroes the start
        // margin.
        notifySearchViewExtend(false);
        onCancelAnimationEnd();
        isCancelling = false;
    }

    /**
     * Applies the open state in one step, ending in the same layout the open animator reaches.
     */
    private void runOpenAnimation() {
        isOpening = true;

        int heightSpec = UNSPECIFIED_MEASURE_SPEC;
        // Measured first so the toolbar's measured height is available even if it has not been
        // laid out yet.
        toolbar.measure(heightSpec, heightSpec);

        prepareBackButton(0);
        float top = getSearchViewTopMargin();
        // The list is scrolled by the measured toolbar height; because the fraction is 1 the
        // baseline is not re-recorded here.
        float startTranslateY = -toolbar.getMeasuredHeight();
        scrollListWithSearchView(top, startTranslateY, 1.0f, true);
        onOpenAnimationStart();
        notifySearchViewExtend(true);

        // Back button width plus the extra dp margin; the cutout inset is not subtracted on this
        // path.
        int searchMarginStart = getSearchMarginStart();

        setViewMarginStart(searchView, (float)searchMarginStart);
        int startTranslationY = 0;
        if (extraView != null) {
            // The extra view moves up by the toolbar height, then the search field moves up by the
            // extra view's height.
            startTranslationY = -toolbar.getHeight();
            setViewTopMargin(extraView, startTranslationY);
        }

        View relativeView = extraView == null ? toolbar : extraView;
        startTranslationY = -relativeView.getHeight();
        setViewTopMargin(searchView, startTranslationY);

        setMaskAndBackAlpha(maskView, backButton, 1.0f);
        setChildrenAlpha(toolbar, 0.0f);

        // Flag cleared only after every step, so isAnimating stays true for the whole snap.
        onOpenAnimationEnd();
        isOpening = false;
    }

    /**
     * get search view margin start.
     *
     * @return margin start px.
     */
    protected int getSearchMarginStart() {
        // Start margin that clears the back button: its layout width if fixed, else its laid-out
        // width, else its natural measured width, each plus the extra margin. Example: a 48 px
        // button plus 22 px extra gives 70. Returns 0 when no width can be found.
        if (backButton == null) {
            HnLogger.error(TAG, "getSearchMarginStart mBackView is null");
            return 0;
        }
        int extraMarginPx = getExtraMarginPx();
        ViewGroup.LayoutParams backParams = backButton.getLayoutParams();
        // A positive width is used only when it is a fixed size; MATCH_PARENT and WRAP_CONTENT are
        // negative and fall through.
        int backWidth = backParams.width;

        if (backWidth > 0) {
            return backWidth + extraMarginPx;
        }

        backWidth = backButton.getWidth();
        if (backWidth > 0) {
            return backWidth + extraMarginPx;
        }

        // Last resort for a button that has not been laid out yet.
        backButton.measure(UNSPECIFIED_MEASURE_SPEC, UNSPECIFIED_MEASURE_SPEC);
        backWidth = backButton.getMeasuredWidth();
        if (backWidth > 0) {
            return backWidth + extraMarginPx;
        }

        return 0;
    }

    /**
     * getWholeMoveAnimator.
     *
     * @param isOpen isOpen
     * @return getWholeMoveAnimator
     */
    @Nullable
    public Animator getWholeMoveAnimator(boolean isOpen) {
        // Returns null when the required views were missing, or when another build, snap or
        // animator is active, so two moves never overlap.
        if (!initialized) {
            HnLogger.error(TAG,
                "getWholeMoveAnimator: has not initialized.");
            return null;
        }
        if (isAnimating()) {
            HnLogger.warning(TAG, "getWholeMoveAnimator: isRunning.");
            return null;
        }
        // The caller is responsible for starting the returned set.
        return isOpen ? getBelowToolbarOpenAnimator() : getBelowToolbarCancelAnimator();
    }

    /**
     * isAdjustCutoutDisplay
     *
     * @return AdjustCutoutDisplay
     */
    public boolean isAdjustCutoutDisplay() {
        return adjustCutoutDisplay;
    }

    /**
     * On Cancel Animation end.
     */
    protected void onCancelAnimationEnd() {
        // Hidden with INVISIBLE, so it keeps its layout space and its height stays usable for
        // centring on the next open.
        backButton.setVisibility(View.INVISIBLE);
        searchView.clearFocus();
        ViewGroup.LayoutParams params = searchView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)params;
            // Only the start margin is reset here; the top margin is set by the close path before
            // this hook runs.
            p.setMarginStart(0);
            searchView.setLayoutParams(p);
        }
    }

    /**
     * On Cancel Animation start.
     */
    protected void onCancelAnimationStart() {}

    /**
     * onConfigurationChanged
     */
    public void onConfigurationChanged() {
        // Works out whether the field should end up raised and snaps to that state, because layout
        // sizes may change after a configuration change.
        if (!initialized) {
            return;
        }
        // Raised if the open set is running or the field still carries a non-zero start margin.
        boolean isOpen = openAnimator != null && openAnimator.isRunning();
        if (!isOpen) {
            ViewGroup.LayoutParams params = searchView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)params;
                isOpen = (p.getMarginStart() != 0);
            }
        }
        // A running close set wins over both tests, so the state snaps closed.
        boolean isCancel = cancelAnimator != null && cancelAnimator.isRunning();
        // The snap cancels any running set before applying the new state.
        setStatusWithoutMoveAnimator(!isCancel && isOpen);
    }

    /**
     * On Open Animation end.
     */
    protected void onOpenAnimationEnd() {}

    /**
     * On Open Animation start.
     */
    protected void onOpenAnimationStart() {
        // Requests focus only for a real SearchView that does not already have it, so opening
        // brings up input on that field.
        backButton.setVisibility(View.VISIBLE);
        if (searchView instanceof SearchView && !searchView.hasFocus()) {
            searchView.requestFocus();
        }
    }

    /**
     * scrollListWithSearchView
     *
     * @param top top
     * @param moveTopMargin moveTopMargin
     * @param fraction fraction
     * @param isOpen isOpen
     */
    protected void scrollListWithSearchView(float top, float moveTopMargin, float fraction, boolean isOpen) {
        // Scrolls the list by the change in the search field's top margin since the last call, so
        // content moves together with the field. It does nothing without a list.
        if (listView == null) {
            return;
        }

        // Laid-out height, used only in the open early-return check below.
        float height = searchView.getHeight();
        // fraction为0，认为动画刚开始，记录当前搜索框高度
        // 并对列表滚动距离进行基准记录
        if (Float.compare(fraction, 0.0f) == 0) {
            // The baseline is taken even for unsupported list types, but only when the fraction is
            // exactly 0.
            recordSearchHeight(isOpen);
        }
        if (!(listView instanceof AbsListView) && !isRecyclerViewList) {
            return;
        }
        // When the target equals the amount already scrolled, there is nothing to do.
        if (Float.compare(listScrollOffset, moveTopMargin) == 0) {
            return; // 滚动无差异直接返回
        }
        if (isOpen) {
            // If the field was already at or above its own height before this frame, the list has
            // already been moved as far as it goes.
            if (moveTopMargin <= top && top <= -height) {
                return;
            }
            // Opening never scrolls the list further than the field's measured height; e.g. with
            // height 56 a target of -60 is clamped to -56.
            float validOffset = -searchMeasuredHeight;
            moveTopMargin = moveTopMargin < validOffset ? validOffset : moveTopMargin;
        } else {
            // While closing, targets at or beyond the field's full height are skipped, so the list
            // is only scrolled back within that range.
            if (moveTopMargin <= -searchMeasuredHeight) {
                return;
            }
        }
        // The baseline is read before scrolling because scrollListByOffset may change layout and
        // trigger callbacks before the new value is stored.
        float offsetCopy = listScrollOffset;
        // Truncated to whole pixels; e.g. from 0 to -20.7 the diff is -20 and the offset becomes
        // -20, so the fraction is carried into the next frame's diff.
        int diff = (int)(moveTopMargin - listScrollOffset);
        if (diff != 0) {
            scrollListByOffset(listView, diff, moveTopMargin);
            listScrollOffset = offsetCopy + diff;
        }
    }

    /**
     * set animation call back.
     *
     * @param callBack call back.
     */
    public void setAnimationCallBack(AnimationCallBack callBack) {
        // The callback is read at each start and end, so setting it between animations takes
        // effect on the next one.
        animationCallBack = callBack;
    }

    /**
     * setBackViewPosition.
     *
     * @param searchY searchY
     * @param horizontalOffset horizontalOffset
     */
    protected void setBackViewPosition(float searchY, float horizontalOffset) {
        // Centres the back button vertically on a field whose top is at searchY, then adds the
        // given offset; e.g. field 56 and button 40 give an offset of 8, so Y = searchY + 8.
        float offset = 0.0f;
        if (searchView != null && backButton != null) {
            int searchHeight = searchView.getHeight();
            int backHeight = backButton.getHeight();
            offset = (float)(searchHeight - backHeight) / 2.0F;
        }
        if (backButton != null) {
            this.backButton.setY(searchY + offset + horizontalOffset);
        }
    }

    /**
     * set status without move animator.
     *
     * @param isOpen true : open; false: cancel.
     */
    public void setStatusWithoutMoveAnimator(boolean isOpen) {
        // Applies the open or closed end state immediately without animation; nothing happens
        // before initialization.
        if (!initialized) {
            return;
        }
        // Cancelling a running set also fires its end listener, so end hooks and the callback run
        // before the snap.
        if (openAnimator != null && openAnimator.isRunning()) {
            openAnimator.cancel();
        }
        if (cancelAnimator != null && cancelAnimator.isRunning()) {
            cancelAnimator.cancel();
        }
        // The toolbar cannot be null once initialized, so in practice one of the two snaps always
        // runs here.
        if (toolbar != null) {
            if (isOpen) {
                runOpenAnimation();
            } else {
                runCancelAnimation();
            }
        }
    }

    /**
     * Animation params.
     */
    public static class AnimationParams {
        /**
         * Holder for the views the animation works on; an instance copies them in its constructor,
         * so later setter calls only affect animations constructed afterwards.
         */
        private View searchView;
        private View maskView;
        private View backButton;
        private View list;

        /**
         * constructor function.
         *
         * @param searchView searchView
         * @param maskView maskView
         * @param backButton backButton
         * @param list list
         */
        public AnimationParams(@NonNull View searchView, View maskView, @NonNull View backButton, View list) {
            // The mask and list may be null; the animation then skips mask alpha and list
            // scrolling.
            this.searchView = searchView;
            this.maskView = maskView;
            this.backButton = backButton;
            this.list = list;
        }

        /**
         * get backButton.
         *
         * @return backButton
         */
        public View getBackButton() {
            return backButton;
        }

        /**
         * get list.
         *
         * @return list
         */
        public View getList() {
            return list;
        }

        /**
         * get maskView.
         *
         * @return maskView
         */
        public View getMask() {
            return maskView;
        }

        /**
         * get searchView.
         *
         * @return searchView
         */
        public View getSearchView() {
            return searchView;
        }

        /**
         * set backButton.
         *
         * @param backButton backButton
         */
        public void setBackButton(View backButton) {
            this.backButton = backButton;
        }

        /**
         * set list view.
         *
         * @param list list
         */
        public void setList(View list) {
            this.list = list;
        }

        /**
         * set maskView.
         *
         * @param mask maskView
         */
        public void setMask(View mask) {
            this.maskView = mask;
        }

        /**
         * set searchView.
         *
         * @param searchView searchView
         */
        public void setSearchView(View searchView) {
            this.searchView = searchView;
        }
    }
}
