/*
 * Hosts an ad landing page in a WebView inside a common layout with a close button, a refresh
 * button, a progress bar, a content area and an error area. initWidget binds these views, lets the
 * subclass add its own (initSubclassViews) and then calls onWidgetReady, so subclass code may rely
 * on the shared views being bound. WebView progress and page events from AdWebViewClient drive the
 * progress bar. setLoadLayoutVisibility runs a short fake progress animation before switching to
 * the error layout, and a tap on that layout spins the refresh icon and resizes the content areas.
 */
package com.hihonor.adsdk.oversea.base.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.hihonor.adsdk.oversea.base.R;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.DpUtils;
import com.hihonor.adsdk.oversea.common.utils.IconUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class BaseAdWebPage extends BaseAdActivity {

    private static final String TAG = "BaseAdWebActivity";

    protected FrameLayout contentLayout;
    protected FrameLayout errorLayout;
    protected FrameLayout bottomLayout;
    protected ImageView refreshButton;
    protected ImageView closeButton;
    protected ProgressBar progressBar;
    protected ScrollView scrollView;

    /**
     * Get the activity layout ID
     *
     * @return Layout ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.honor_ads_base_oversea_activity_web_common;
    }

    /**
     * Get the content layout (WebView container)
     *
     * @return Content layout
     */
    @Override
    protected FrameLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * Initialize widgets
     */
    @Override
    protected void initWidget() {
        Logger2.i(TAG, "initWidget");

        closeButton = findViewById(R.id.ad_common_web_close);

        closeButton.setImageResource(IconUtils.getCloseIcon());


        // Method references keep the click handlers private while still calling
        // NBSActionInstrumentation.onClickEventExit at their end.
        closeButton.setOnClickListener(this::closePage);

        refreshButton = findViewById(R.id.ad_common_refresh);

        refreshButton.setOnClickListener(this::refreshPage);

        progressBar = findViewById(R.id.ad_common_web_progress_bar);
        // Starts the bar at 10 so some progress shows before the WebView reports any.
        progressBar.setProgress(10);

        // Initialize subclass-specific views
        initSubclassViews();

        // Setup error layout click listener if it exists
        if (errorLayout != null) {
            errorLayout.setOnClickListener(this::rotateRefreshIcon);
        }

        bottomLayout = findViewById(R.id.ad_common_web_bottom_layout);

        // Needs bottomLayout bound first; it returns early when the view is missing.
        adjustBottomLayoutMargin();

        // Allow subclasses to perform additional initialization
        onWidgetReady();
    }

    /**
     * Initialize subclass-specific views
     * Subclasses must implement this method to setup their specific views
     */
    protected abstract void initSubclassViews();

    /**
     * Hook method called after widget initialization
     * Subclasses implement this to perform additional setup
     */
    protected abstract void onWidgetReady();

    /**
     * Update content height based on bottom layout height
     */
    public void updateContentHeight(int bottomLayoutHeight) {
        // Screen height minus a 56dp top area and the bottom layout, plus 16dp. For example, at
        // 3px per dp with a 2000px screen and a 200px bottom layout: 2000 - 168 - 200 + 48 =
        // 1680px.
        int viewHeight = DpUtils.getScreenHeight() - DpUtils.dp2px(56f) - bottomLayoutHeight + DpUtils.dp2px(16f);
        // One params object is shared by both the error and content layouts, so they always get
        // the same height. Either layout may be null and is then skipped.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                viewHeight
        );
        if (errorLayout != null) {
            errorLayout.setLayoutParams(params);
        }
        if (contentLayout != null) {
            contentLayout.setLayoutParams(params);
        }
    }

    /**
     * Animate and rotate refresh icon
     */
    private void rotateRefreshIcon(View v) {
        // A 0→360 rotation turns clockwise. The reversed range below makes the same 300ms spin run
        // counterclockwise.
        float[] values = {0f, 360f};
        // In right-to-left layout, rotate counterclockwise
        if (DpUtils.isRtl()) {
            values = new float[]{360f, 0f};
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(refreshButton, "rotation", values);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new RotateAnimatorListener(animator));
        animator.start();

        // Besides the spin, a tap on the error layout re-applies the content height using the
        // bottomLayoutHeight value inherited from the base class.
        updateContentHeight(bottomLayoutHeight);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Handle a click on the refresh button
     */
    private void refreshPage(View v) {
        updateContentHeight(bottomLayoutHeight);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Close current page
     */
    private void closePage(View v) {
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Check if load state is 2 or 4
     *
     * @return true if load state is 2 or 4
     */
    protected boolean isFinalLoadState() {
        // Load states 2 and 4 are grouped as final here; other values return false.
        return this.loadState == 2 || this.loadState == 4;
    }

    /**
     * Handle progress changes from WebView
     */
    @Override
    protected void onProgressChanged(int newProgress) {
        progressBar.setProgress(newProgress);
        // The bar hides only at exactly 100. onPageStarted in AdWebViewClient shows it again for
        // the next page.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Smoothly update progress from animator
     */
    private void updateProgressFromAnimator(ValueAnimator animator) {
        // The cast holds because the only animator feeding this listener is built with
        // ValueAnimator.ofInt.
        int animatedValue = (int) animator.getAnimatedValue();
        progressBar.setProgress(animatedValue);
    }

    /**
     * Set visibility of loading layout
     *
     * @param errorCode the error code indicating the type of network error
     */
    @Override
    protected void setLoadLayoutVisibility(int errorCode) {
        Logger2.i(TAG, "setLoadLayoutVisibility isVisibility = " + (errorCode != View.VISIBLE));

        // The error layout is hidden and refresh/progress are shown on every call, whatever the
        // code is.
        errorLayout.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // View.VISIBLE is 0, so a code of 0 leaves the page in this loading state. Any other code
        // animates the bar from 0 to 95 over 400ms and only then shows the error state, which
        // gives the failure a visible loading phase.
        if (errorCode != View.VISIBLE) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 95);
            valueAnimator.setDuration(400);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    valueAnimator.cancel();
                    showErrorState(errorCode);
                }
            });
            valueAnimator.addUpdateListener(this::updateProgressFromAnimator);
            valueAnimator.start();
        }
    }

    /**
     * Display error state based on error code
     * @param errorCode the network error code
     */
    private void showErrorState(int errorCode) {
        errorLayout.setVisibility(View.VISIBLE);

        ImageView retryImage = findViewById(R.id.ad_ad_common_retry_image_wlan);
        TextView retryText = findViewById(R.id.ad_ad_common_retry_text);

        // For code 31005 the error layout is not clickable, the retry image is hidden and the
        // "unable to open" text is shown. Every other code gets a tappable layout with the retry
        // image and the "unable to get info" text.
        if (errorCode == 31005) {
            errorLayout.setClickable(false);
            retryImage.setVisibility(View.GONE);
            retryText.setText(getText(R.string.honor_ads_base_oversea_web_unable_open));
        } else {
            errorLayout.setClickable(true);
            retryImage.setVisibility(View.VISIBLE);
            retryText.setText(getText(R.string.honor_ads_base_oversea_web_unable_get_info));
        }

        // Progress and refresh are hidden last, so the error layout fully replaces the loading
        // controls.
        progressBar.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
    }

    /**
     * Add a bottom margin for the navigation bar when the navigation mode is 2
     */
    private void adjustBottomLayoutMargin() {
        if (bottomLayout == null) {
            return;
        }

        // The margin is only added in navigation mode 2. In any other mode the layout keeps the
        // margins it has.
        if (DpUtils.getNavigationMode() != 2) {
            return;
        }

        ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
        // Only RelativeLayout params are changed. Any other params type leaves the layout
        // untouched.
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            // Sets the bottom margin to the navigation bar height measured from bottomLayout and
            // clears the left, top and right margins.
            layoutParams.setMargins(0, 0, 0, DpUtils.getNavigationBarHeight(bottomLayout));
            bottomLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Animator listener for rotate animation
     */
    class RotateAnimatorListener extends AnimatorListenerAdapter {
        private final ObjectAnimator objectAnimator;

        RotateAnimatorListener(ObjectAnimator animator) {
            objectAnimator = animator;
        }

        @Override
        public void onAnimationEnd(Animator animation, boolean isReverse) {
            objectAnimator.cancel();
        }
    }

    @Override
    protected BaseWebPage.BaseWebViewClient createWebViewClient() {
        return new AdWebViewClient(this);
    }


    public static class AdWebViewClient extends BaseWebPage.BaseWebViewClient {

        public AdWebViewClient(BaseAdWebPage activity) {
            super(activity);
        }

        @CallSuper
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The activity is looked up through the base client's activityRef on each callback. If
            // it is gone, the callback stops after the superclass work.
            BaseAdWebPage adWebActivity = (BaseAdWebPage) getActivity(activityRef);
            if (adWebActivity == null) {
                return;
            }

            adWebActivity.progressBar.setVisibility(View.GONE);
            // Resets the bar to 0 after hiding it, so the next progress run starts from empty.
            adWebActivity.progressBar.setProgress(0);

        }


        @CallSuper
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            BaseAdWebPage adWebActivity = (BaseAdWebPage) getActivity(activityRef);
            if (adWebActivity == null) {
                return;
            }

            // Only visibility changes here. Progress values then come from onProgressChanged.
            adWebActivity.progressBar.setVisibility(View.VISIBLE);
        }

    }
    @Override
    protected String getLandingUrl(){
        // Treats the ad as a BaseAd and returns its landing page URL. With no ad set, it returns
        // an empty string.
        if(this.ad  != null){
            return ((BaseAd) this.ad ).getLandingPageUrl();
        }
        return "";
    }
}
