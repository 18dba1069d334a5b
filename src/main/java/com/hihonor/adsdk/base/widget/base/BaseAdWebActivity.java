/*
 * Base activity for ad landing pages. initWidget binds the shared layout's close, refresh and
 * progress views, then lets subclasses add their sub views and content, while getLoadUrl takes the
 * landing page URL from adInfo. Page-load progress reaches the bar through onProgressChanged and
 * the AdWebViewClient start and finish callbacks. A failed load goes through showLoadLayout, which
 * animates the bar before showErrorLayout picks the message. Refresh and retry clicks resize the
 * error and content containers through updateLayoutHeight using offsetHeight.
 */
package com.hihonor.adsdk.base.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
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

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.IconUtils;
import com.hihonor.adsdk.common.util.UiUtils;

public abstract class BaseAdWebActivity extends BaseWebActivity2 {
    /**
     * LOG TAG
     */
    private static final String LOG_TAG = "BaseAdWebActivity";

    /**
     * 网页容器
     */
    protected FrameLayout contentLayout;

    /**
     * 关闭按钮
     */
    protected ImageView closeButton;

    /**
     * 刷新按钮
     */
    protected ImageView refreshButton;

    /**
     * 进度条
     */
    protected ProgressBar progressBar;

    /**
     * 底部栏容器
     */
    protected FrameLayout bottomLayout;

    /**
     * errorLayout
     */
    protected FrameLayout errorLayout;

    protected ScrollView scrollView;

    /**
     * 加载Error
     *
     * @return Error
     */
    protected boolean isLoadError() {
        // Only load states 2 and 4 count as errors; any other value reads as no error.
        return loadState == 2 || loadState == 4;
    }

    /**
     * 更新进度条
     *
     * @param progressValue 更新进度条
     */
    @Override
    protected void onProgressChanged(int progressValue) {
        super.onProgressChanged(progressValue);
        progressBar.setProgress(progressValue);
        // At 100 the page is fully loaded, so the bar is hidden; lower values leave its visibility
        // unchanged.
        if (progressValue == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 加载Layout
     *
     * @param isVisibility 加载Layout
     */
    @Override
    protected void showLoadLayout(final int isVisibility) {
        AdLogger.info(LOG_TAG, "setLoadLayoutVisibility isVisibility = " + (isVisibility != 0));
        // Each call first clears any previous error view and restores the refresh button and
        // progress bar, so a new load starts from a clean state.
        errorLayout.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // A non-zero argument is treated as an error code: the bar runs from 0 to 95 over 400 ms,
        // and when it ends showErrorLayout receives the same code; zero only shows the bar without
        // animating.
        if (isVisibility != 0) {
            ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 95);
            progressAnimator.setDuration(400);
            progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            //动画监听
            progressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    progressAnimator.cancel();
                    showErrorLayout(isVisibility);
                }
            });
            //更新回调
            progressAnimator.addUpdateListener(this::onProgressUpdate);
            progressAnimator.start();
        }
    }

    private void onProgressUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        progressBar.setProgress(value);
    }

    /**
     * 关闭事件
     *
     * @param view 关闭事件
     */
    private void closeActivity(View view) {
        finish();
    }

    /**
     * 刷新事件
     *
     * @param view 刷新事件
     */
    private void rotateRefreshIcon(View view) {
        float start = 0;
        float end = 360;
        // In right-to-left layouts the angles are swapped, so the icon spins from 360 to 0, the
        // mirrored direction.
        if (UiUtils.isRtl()) {
            start = 360;
            end = 0;
        }
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", start, end);
        rotateAnimator.setDuration(300);
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        //动画监听
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                rotateAnimator.cancel();
            }
        });
        rotateAnimator.start();
        // Besides the spin, a refresh click only recomputes container heights with offsetHeight,
        // the same as a retry on the error view.
        updateLayoutHeight(offsetHeight);
    }

    private void onRetryClick(View view) {
        updateLayoutHeight(offsetHeight);
    }

    /**
     * WebViewClient
     */
    public static class AdWebViewClient extends WebPageBase.WebPageClient {
        /**
         * 构造函数
         *
         * @param activity 参数
         */
        public AdWebViewClient(BaseAdWebActivity activity) {
            super(activity);
        }

        @Override
        @CallSuper
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The client reaches the activity through activityReference; the null check covers the
            // case where unwrapActivity returns no activity, and then the bar is left alone.
            BaseAdWebActivity activity = (BaseAdWebActivity) unwrapActivity(activityReference);
            if (activity != null) {
                activity.progressBar.setVisibility(View.GONE);
                // Resetting to 0 after hiding makes the next page start its bar from empty rather
                // than from the last value.
                activity.progressBar.setProgress(0);
            }
        }

        @Override
        @CallSuper
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            BaseAdWebActivity activity = (BaseAdWebActivity) unwrapActivity(activityReference);
            if (activity != null) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载Error
     *
     * @param errorCode 加载Error
     */
    private void showErrorLayout(int errorCode) {
        errorLayout.setVisibility(View.VISIBLE);
        ImageView ivState = findViewById(R.id.ad_ad_common_retry_image_wlan);
        TextView txState = findViewById(R.id.ad_ad_common_retry_text);
        // 落地页无法打开
        if (errorCode == 31005) {
            errorLayout.setClickable(false);
            ivState.setVisibility(View.GONE);
            txState.setText(getText(R.string.ads_web_unable_open));
        } else {
            errorLayout.setClickable(true);
            ivState.setVisibility(View.VISIBLE);
            txState.setText(getText(R.string.ads_web_unable_get_info));
        }
        // Progress and refresh are hidden so that only the error view is shown in their place.
        progressBar.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
    }

    /**
     * 横屏时自适应底部距离
     */
    private void adjustBottomLayout() {
        if (bottomLayout == null) {
            return;
        }
        // Margins change only in landscape, and only when the bar sits in a RelativeLayout; the
        // bottom margin then becomes the navigation bar height.
        if (UiUtils.getOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 0, 0,
                    UiUtils.getNavigationBarHeight(bottomLayout));
            bottomLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * initContent
     */
    protected abstract void initContent();

    /**
     * 动态设置错误页与网页容器高度
     *
     * @param height 需扣除的高度
     */
    public void updateLayoutHeight(int height) {
        final int topBottomHeight = UiUtils.dp2px(56);
        final int heightFloat = UiUtils.dp2px(16);
        // Usable height is the screen height minus 56 dp for the top and bottom bars and minus the
        // caller's height, then 16 dp is added back. With density 3, a 2000 px screen and height
        // 100: 2000 - 168 - 100 = 1732, plus 48 gives 1780 px.
        final int screenHeight = UiUtils.getScreenHeight() - topBottomHeight - height;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                screenHeight + heightFloat);
        // Both containers share one params object; a null container is skipped.
        if (errorLayout != null) {
            errorLayout.setLayoutParams(params);
        }
        if (contentLayout != null) {
            contentLayout.setLayoutParams(params);
        }
    }

    /**
     * 创建WebViewClient
     */
    @Override
    protected WebPageBase.WebPageClient createWebViewClient() {
        return new AdWebViewClient(this);
    }

    @Override
    protected String getLoadUrl() {
        String url = "";
        // Without adInfo an empty URL is returned.
        if (adInfo != null) {
            url = ((BaseAd) adInfo).getLandingPageUrl();
        }
        return url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_honor_ads_web_common;
    }

    @Override
    protected FrameLayout getWebContainer() {
        return contentLayout;
    }

    @Override
    protected void initWidget() {
        AdLogger.info(LOG_TAG, "initWidget");
        closeButton = findViewById(R.id.ad_common_web_close);
        closeButton.setImageResource(IconUtils.getCloseIconRes());
        closeButton.setOnClickListener(this::closeActivity);
        refreshButton = findViewById(R.id.ad_common_refresh);
        refreshButton.setOnClickListener(this::rotateRefreshIcon);
        progressBar = findViewById(R.id.ad_common_web_progress_bar);
        // The bar starts at 10 so some progress shows before the first callback arrives.
        progressBar.setProgress(10);
        // initSubViews runs before the retry listener is attached, so subclasses must assign
        // errorLayout there; if it stays null, no retry click is wired.
        initSubViews();
        if (errorLayout != null) {
            errorLayout.setOnClickListener(this::onRetryClick);
        }
        bottomLayout = findViewById(R.id.ad_common_web_bottom_layout);
        adjustBottomLayout();
        // initContent runs last, after every shared view is bound and the bottom layout is
        // adjusted.
        initContent();
    }

    protected abstract void initSubViews();
}
