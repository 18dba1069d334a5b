/*
 * Lays out the top area of a blur pattern and, for some pattern types, runs a ceiling animation
 * that moves the search view up when it gains focus. The pattern type is read from style
 * attributes at construction. After inflation, and after each setter that changes its inputs,
 * initSearchViews looks up the child views by id. If the ceiling animation is enabled for a
 * supported type, it binds a focus listener to the search view and a click listener to the back
 * image, then builds a HnSearchViewCeilingAnimation. Gaining focus plays the forward animation and
 * shows the mask layout; losing focus, or tapping back or the mask, brings the search view back
 * and hides the mask, and a HnSearchCeilingListener is told of each of these events.
 */
package com.hihonor.uikit.hnblurtoppattern.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;

import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurTopPatternInterface;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnSearchCeilingListener;
import com.hihonor.uikit.hnblurtoppattern.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * 顶部样式的基类
 */
public class HnBlurTopPattern extends RelativeLayout implements HnBlurTopPatternInterface {
    private static final String LOG_TAG = "HnBlurTopPattern";
    private static final int TYPE_NONE = 0;
    private static final int TYPE_TOP_SEARCH = 1;
    private static final int TYPE_SUBTAB_SEARCH = 2;
    private static final int TYPE_3 = 3;
    private static final int TYPE_4 = 4;
    private static final int TYPE_5 = 5;
    private static final int TYPE_6 = 6;
    private static final int TYPE_7 = 7;
    private static final int TYPE_8 = 8;
    private static final int TYPE_MAX = 9;
    /**
     * Equals Integer.MIN_VALUE, outside every listed type, so an unset attribute enables neither
     * the ceiling animation nor the sub-tab header.
     */
    private static final int TYPE_DEFAULT = 0x80000000;
    /**
     * Pattern type read from the HwBlurTopPattern style attributes.
     */
    private int patternType;

    /**
     * 为了吸顶动画额外隐藏的布局View
     */
    private View maskLayout;

    /**
     * 顶部的SearchView
     */
    private View searchView;

    /**
     * 展开的时候最顶部的SearchView的返回按键
     */
    private ImageView searchBackImage;

    /**
     * SubTab区域的View
     */
    private View subTabView;

    /**
     * 吸顶动画的header布局对象
     */
    private View headerView;

    /**
     * 吸顶动画绑定的View
     */
    private View bindedView;

    /**
     * 吸顶动画对象
     */
    private HnSearchViewCeilingAnimation searchAnimation;

    /**
     * ViewStub View
     */
    private ViewStub searchViewContainer;

    /**
     * 吸顶动画是否开启
     */
    private boolean ceilingAnimEnable = false;
    /**
     * Calls the ceiling listener first, then plays the animation; if the search view is not
     * attached yet, the animation is queued with post instead of run at once.
     */
    private View.OnFocusChangeListener searchFocusListener = new View.OnFocusChangeListener() {
        // Gaining focus moves the search view up and losing it moves it back; nothing plays while
        // the ceiling animation is disabled.
        private void playAnimator(boolean hasFocus) {
            if (!ceilingAnimEnable) {
                HnPatternHelper.printDebugLog(LOG_TAG, "playAnimator: mIsCeilingAnimEnable=" + ceilingAnimEnable);
                return;
            }
            if (hasFocus) {
                moveAnimation();
            } else {
                backAnimation();
            }
        }

        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            if (ceilingListener != null) {
                ceilingListener.onFocusChange(v, hasFocus);
            }
            if (searchView.isAttachedToWindow()) {
                playAnimator(hasFocus);
            } else {
                searchView.post(new Runnable() {
                    @Override
                    public void run() {
                        playAnimator(hasFocus);
                    }
                });
            }
        }
    };
    /**
     * If the search view has focus, clearing it leaves the return animation to
     * searchFocusListener; otherwise the return animation is started here. The listener is told
     * after either path.
     */
    private View.OnClickListener searchBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (searchView == null || !ceilingAnimEnable) {
                HnPatternHelper.printDebugLog(LOG_TAG,
                    "onClick: mSearchView is null or mIsCeilingAnimEnable=" + ceilingAnimEnable);
                return;
            }
            if (searchView.hasFocus()) {
                searchView.clearFocus();
            } else {
                backAnimation();
            }
            if (ceilingListener != null) {
                ceilingListener.searchBackOnClick(view);
            }
        }
    };
    /**
     * Same steps as the back button, but reported through maskLayoutOnClick; it is only attached
     * to the mask while the mask is shown.
     */
    private View.OnClickListener maskClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (searchView == null || !ceilingAnimEnable) {
                HnPatternHelper.printDebugLog(LOG_TAG,
                    "onClick: mSearchView is null or mIsCeilingAnimEnable=" + ceilingAnimEnable);
                return;
            }
            if (searchView.hasFocus()) {
                searchView.clearFocus();
            } else {
                backAnimation();
            }
            if (ceilingListener != null) {
                ceilingListener.maskLayoutOnClick(view);
            }
        }
    };

    private HnSearchCeilingListener ceilingListener;
    /**
     * Kept so that each newly built searchAnimation receives the margin, even one set before the
     * animation existed.
     */
    private int searchExtraMarginStart = 0;

    /**
     * perform initialization when it is constructed.
     *
     * @param context context
     */
    public HnBlurTopPattern(Context context) {
        this(context, null);
    }

    /**
     * perform initialization when it is constructed.
     *
     * @param context  context
     * @param attrs attrs
     */
    public HnBlurTopPattern(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    /**
     * perform initialization when it is constructed.
     *
     * @param context  context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public HnBlurTopPattern(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the pattern type is read here; child views are looked up later, in onFinishInflate.
        readStyleAttributes(wrapContextWithTheme(context, defStyleAttr), attrs, defStyleAttr);
    }

    private static Context wrapContextWithTheme(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HnBlurBasePattern);
    }

    /**
     * 获取控件内部的searchview View
     *
     * @return HwSearchview的View
     */
    @Override
    public View getSearchView() {
        return searchView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // There is nothing to update until both the search view and its animation exist.
        if (searchView == null || searchAnimation == null) {
            HnPatternHelper.printDebugLog(LOG_TAG,
                "onConfigurationChanged: mSearchView=" + searchView + ", mSearchAnimation=" + searchAnimation);
            return;
        }
        // The animation's recalculation is deferred through post rather than run inside this
        // callback.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchAnimation.onConfigurationChanged();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initSearchViews();
    }

    /**
     * Can run many times: each call repeats the lookups and, when enabled, rebinds the listeners
     * and builds a new animation object that replaces the previous one.
     */
    private void initSearchViews() {
        searchBackImage = (ImageView) findViewById(R.id.blur_search_back_img);
        subTabView = findViewById(R.id.blur_hwsubtab);
        searchViewContainer = (ViewStub) findViewById(R.id.blur_hwsearchview_placeholder);
        searchView = findViewById(R.id.blur_hwsearchview);
        headerView = findViewById(R.id.blur_toolbar);
        // For sub-tab header types the header is the sub-tab header instead of the toolbar; if
        // that id is missing, headerView becomes null and no animation is built.
        if (hasSubTabHeader()) {
            headerView = findViewById(R.id.blur_hwsubtab_header);
        }
        HnPatternHelper.printDebugLog(LOG_TAG, "mIsCeilingAnimEnable =" + ceilingAnimEnable);
        // ceilingAnimEnable stays false until setSearchCeilingAnim enables it, so inflation alone
        // never sets up the animation.
        if (supportsCeilingAnim() && ceilingAnimEnable) {
            bindSearchListeners();
            initSearchAnimation();
        }
    }

    private void bindSearchListeners() {
        if (searchView == null || searchBackImage == null) {
            HnPatternHelper.printDebugLog(LOG_TAG,
                "initSearchAnimation: mSearchView=" + searchView + ", mSearchBack=" + searchBackImage);
            return;
        }
        // Both the androidx and the platform SearchView are handled; any other view gets no focus
        // listener, though the back image click is still bound.
        if (searchView instanceof SearchView) {
            ((SearchView) searchView).setOnQueryTextFocusChangeListener(searchFocusListener);
        }
        if (searchView instanceof android.widget.SearchView) {
            ((android.widget.SearchView) searchView).setOnQueryTextFocusChangeListener(searchFocusListener);
        }
        searchBackImage.setOnClickListener(searchBackClickListener);
    }

    private void initSearchAnimation() {
        if (searchView == null || searchBackImage == null || headerView == null) {
            HnPatternHelper.printDebugLog(LOG_TAG,
                "initSearchAnimation: mSearchView=" + searchView + ", mSearchBack=" + searchBackImage
                + ", mHeaderView=" + headerView);
            return;
        }
        HnSearchViewCeilingAnimation.AnimationParams animParams = new HnSearchViewCeilingAnimation.AnimationParams(
            searchView, maskLayout, searchBackImage, bindedView);
        // TYPE_4 also passes the sub-tab view to the animation.
        if (patternType == TYPE_4) {
            searchAnimation = new HnSearchViewCeilingAnimation(headerView, subTabView, animParams);
        } else {
            searchAnimation = new HnSearchViewCeilingAnimation(headerView, animParams);
        }
        if (searchAnimation != null) {
            // Applies the margin stored by setSearchExtraMarginStart, which may have been set
            // before this animation existed.
            searchAnimation.setSearchExtraMarginStartDp(searchExtraMarginStart);
            searchAnimation.setStatusWithoutMoveAnimator(false);
        }
    }

    private boolean supportsCeilingAnim() {
        // Types 1, 2, 4, 8 and 9 allow the ceiling animation; TYPE_DEFAULT and all the other
        // values do not.
        return patternType == TYPE_TOP_SEARCH || patternType == TYPE_SUBTAB_SEARCH || patternType == TYPE_4 || patternType == TYPE_8
            || patternType == TYPE_MAX;
    }

    private boolean hasSubTabHeader() {
        return patternType == TYPE_7 || patternType == TYPE_8 || patternType == TYPE_MAX;
    }

    /**
     * Shows the mask and makes it clickable when the forward animation starts; a null animation or
     * animator leaves everything unchanged.
     */
    private void moveAnimation() {
        if (searchAnimation == null) {
            HnPatternHelper.printDebugLog(LOG_TAG, "moveAnimation: mSearchAnimation is null");
            return;
        }
        Animator animator = searchAnimation.getWholeMoveAnimator(true);
        if (animator == null) {
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (maskLayout == null) {
                    return;
                }
                maskLayout.setVisibility(VISIBLE);
                maskLayout.setOnClickListener(maskClickListener);
            }
        });
        animator.start();
    }

    /**
     * The mask stays visible until the return animation ends, then it is hidden and its click
     * listener removed.
     */
    private void backAnimation() {
        if (searchAnimation == null) {
            HnPatternHelper.printDebugLog(LOG_TAG, "backAnimation: mSearchAnimation is null");
            return;
        }
        Animator animator = searchAnimation.getWholeMoveAnimator(false);
        if (animator == null) {
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (maskLayout == null) {
                    return;
                }
                maskLayout.setVisibility(GONE);
                maskLayout.setOnClickListener(null);
            }
        });
        animator.start();
    }

    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HwBlurTopPattern, defStyleAttr, 0);
        // Falls back to TYPE_DEFAULT when the attribute is absent; the array is recycled right
        // after this single read.
        patternType = typedArray.getInteger(R.styleable.HwBlurTopPattern_hnBlurTopPatternType, TYPE_DEFAULT);
        typedArray.recycle();
    }

    /**
     * Returns the fully qualified class name of this widget.
     */
    public String getHonorWidgetName() {
        return HnBlurTopPattern.class.getName();
    }

    @Override
    public void setMaskLayout(View view) {
        // A null view is ignored and any earlier mask is kept; otherwise the views and animation
        // are rebuilt so the new mask is passed to the animation.
        if (view == null) {
            return;
        }
        maskLayout = view;
        initSearchViews();
    }

    @Override
    public void setSearchCeilingAnim(boolean enable, View searchView, HnSearchCeilingListener listener) {
        // The animation is enabled only when a bound view is given; the parameter shadows the
        // searchView field and is stored as bindedView, which is handed to the animation.
        ceilingAnimEnable = searchView != null && enable;
        this.bindedView = searchView;
        HnPatternHelper.printDebugLog(LOG_TAG, "isEnable =" + enable + ", bindedView="
            + searchView);
        initSearchViews();
        // The listener is set after the rebuild, but it is only read when focus or click events
        // arrive.
        this.ceilingListener = listener;
    }

    @Override
    public void setSearchExtraMarginStart(int dp) {
        // Stored for later animations and also pushed to the current one, if it exists.
        this.searchExtraMarginStart = dp;
        if (searchAnimation != null) {
            searchAnimation.setSearchExtraMarginStartDp(dp);
        }
    }

    @Override
    public void setSearchView(int layoutResId) {
        if (searchViewContainer == null) {
            HnPatternHelper.printDebugLog(LOG_TAG, "setSearchView: mSearchViewContainer is null");
            return;
        }
        // Making the stub visible inflates layoutResId in its place; the rebuild then looks up the
        // search view and the other ids again, so they can come from the new layout.
        searchViewContainer.setLayoutResource(layoutResId);
        searchViewContainer.setVisibility(View.VISIBLE);
        this.requestLayout();
        initSearchViews();
    }
}
