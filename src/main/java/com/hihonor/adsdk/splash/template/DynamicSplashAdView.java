/*
 * Renders a splash ad from a template definition, binds the resulting views to fields, fills them
 * from the ad and wires its gesture, sensor and click interactions. setBaseAd is the entry point:
 * it renders through renderTemplate2 (engine render, constraint resolution, optional top margin,
 * bindTemplateViews), runs setupAd on the detached tree, and only then swaps the tree in as this
 * frame's child. setActionEvent picks a slide, rotate or flip hint; slide turns on swipe detection
 * in dispatchTouchEvent, while rotate and flip register a SensorActionManager, and every path ends
 * in handleActionClick and triggerClick. Image, cover and video outcomes reach the
 * SplashRenderListener on TaskExecutor. release, also run on detach, cancels the animator and
 * drops the ad and listeners, so setBaseAd must run again before the view is reused.
 */
package com.hihonor.adsdk.splash.template;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.splash.SplashRenderListener;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.download.DownloadListener;
import com.hihonor.adsdk.base.download.DownloadManager;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.player.HnSplashPlayerView;
import com.hihonor.adsdk.base.report.hianalytics.event.ErrorReport;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.template.AttributeApplier;
import com.hihonor.adsdk.base.template.TemplateDefinition;
import com.hihonor.adsdk.base.template.TemplateRenderEngine;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.util.DeviceUtils;
import unnamed.PackageUtils;
import com.hihonor.adsdk.base.widget.action.ActionEventListener;
import com.hihonor.adsdk.base.widget.action.SensorActionManager;
import com.hihonor.adsdk.base.widget.base.BaseAdView;
import com.hihonor.adsdk.base.widget.base.CountdownView;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.executor.TaskExecutor;
import com.hihonor.adsdk.common.config.AdConfig;
import com.hihonor.adsdk.common.util.DensityUtils;
import com.hihonor.adsdk.common.util.IpAddressFormatter;
import com.hihonor.adsdk.oversea.common.utils.NullableUtils;
import com.hihonor.adsdk.common.util.ViewAnimator;
import com.hihonor.adsdk.common.util.ViewUtils;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.common.video.cache.VideoCacheManager;
import com.hihonor.adsdk.splash.extend.SplashDownloadListener;
import com.hihonor.adsdk.splash.view.LightingAnimationView;
import com.hihonor.adsdk.splash.view.SplashShadowLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

import unnamed.ComponentAdapter;
import unnamed.CompositeCallbacks;

/**
 * Implements SensorActionManager.ActionListener so that the sensor helper created for rotate and
 * flip actions can call back into onSensorAction.
 */
@NBSInstrumented
public class DynamicSplashAdView extends BaseAdView<BaseAd> implements SensorActionManager.ActionListener {
    /**
     * Kept for image loading, dp conversion in the slide animation, and float-layer preloading.
     */
    protected final Context context;
    private static final String TAG = "DynamicSplashAdView";
    /**
     * Fade-in time in milliseconds for the shadow layout when the action tip is shown.
     */
    private static final int ANIMATION_DURATION = 300;
    /**
     * Measured in raw pixels, because dispatchTouchEvent compares it directly against MotionEvent
     * y values. For example, a touch down at y=1500 and up at y=1050 moves 450 px upward, which
     * exceeds 400 and fires action type 1.
     */
    private static final int SWIPE_THRESHOLD = 400;

    /**
     * Package-private so VideoPlayListenerProxy can read it on every callback; after release sets
     * it to null, forwarding stops.
     */
    OnVideoPlayListener videoPlayListener;
    /**
     * Created only for rotate and flip actions, and replaced (after unregistering the old one)
     * each time one of them is set up.
     */
    private SensorActionManager actionHelper;
    protected BaseAd baseAd;
    /**
     * Set only when the ad's promotion purpose is 0. It must be removed through the
     * DownloadManager of the same ad it was added for, so release and setBaseAd remove it before
     * baseAd changes.
     */
    private DownloadListener promotionListener;
    private SplashRenderListener renderListener;
    private ActionEventListener actionEventListener;

    /**
     * Holds the ACTION_DOWN y coordinate until the matching ACTION_UP arrives.
     */
    private float touchDownY;
    private boolean swipeEnabled = false;

    // Views from template
    private ImageView logoImageView;
    private ImageView mainImageView;
    private ImageView brandLogoView;
    private HnSplashPlayerView playerView;
    private TextView brandNameView;
    private TextView actionTipsView;
    private TextView actionTextView;
    private TextView mediaNameView;
    private TextView copyrightView;
    private TextView adFlagView;
    private TextView targetTipsView;
    private View brandContainer;
    private View slideView;
    private View rotateView;
    private View hintView;
    private View flipView;
    private CountdownView countdownView;
    private SplashShadowLayout shadowLayout;
    private LightingAnimationView lightingView;
    /**
     * At most one looping hint animation at a time; it is paused and resumed with window focus and
     * is cleared by cancelAnimator.
     */
    private ObjectAnimator animator;

    public void onActionViewEvent(View view, int actionType) {
    }

    public DynamicSplashAdView(@NonNull Context context) {
        this(context, null);
    }

    public DynamicSplashAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Marking the view clickable makes it take touch events even before bindClickListener installs
     * a listener.
     */
    public DynamicSplashAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setClickable(true);
    }

    @Override
    protected void initView() {
        // Views are bound in setBaseAd() after template rendering
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Passes the current focus so the helper knows whether to start listening right away; a
        // helper is present only after a rotate or flip action was set up.
        NullableUtils.ifPresent(actionHelper, sensorActionHelper -> sensorActionHelper.onAttached(hasWindowFocus()));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching tears everything down, so a view that is detached and re-attached needs
        // setBaseAd again.
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        NullableUtils.ifPresent(actionHelper, sensorActionHelper -> sensorActionHelper.setWindowFocus(hasWindowFocus));
        if (animator != null) {
            if (hasWindowFocus) {
                animator.resume();
            } else {
                // Pausing keeps the loop from running while another window has focus; resume
                // continues from the same point.
                animator.pause();
            }
        }
    }

    @Override
    public void release() {
        // The download listener is removed before baseAd is cleared, because the removal goes
        // through DownloadManager.forAd of that ad.
        AdLogger.info(TAG, "release");
        cancelAnimator();
        NullableUtils.ifPresent(actionHelper, SensorActionManager::unregister);
        NullableUtils.ifPresent(playerView, HnSplashPlayerView::release);
        NullableUtils.ifPresent(countdownView, CountdownView::unregister);
        NullableUtils.ifPresent(promotionListener, listener -> NullableUtils.ifPresent(baseAd, ad -> DownloadManager.forAd(ad).removeListener(listener)));
        actionHelper = null;
        baseAd = null;
        promotionListener = null;
        renderListener = null;
        videoPlayListener = null;
    }


    public void setActionEventListener(ActionEventListener actionEventListener) {
        this.actionEventListener = actionEventListener;
    }


    public void setLogoArea(View logoArea) {

    }

    /**
     * This setter and the others below act only after setBaseAd has bound the template views;
     * before that the target fields are null and the call does nothing.
     */
    public void setLogoResId(int resourceId) {
        if (logoImageView != null && context != null) {
            logoImageView.setImageResource(resourceId);
            logoImageView.setVisibility(VISIBLE);
        }
    }

    public void setLogoView(Bitmap bitmap) {
        if (logoImageView != null && bitmap != null) {
            logoImageView.setImageBitmap(bitmap);
            logoImageView.setVisibility(VISIBLE);
        }
    }

    public void setMediaCopyrightResId(int resourceId) {
        if (copyrightView != null && context != null) {
            copyrightView.setText(resourceId);
        }
    }

    public void setMediaCopyrightString(String copyrightString) {
        ViewUtils.setTextSafe(copyrightView, copyrightString);
    }

    public void setMediaName(String name) {
        ViewUtils.setTextSafe(mediaNameView, name);
    }

    public void setMediaNameResId(int resourceId) {
        if (mediaNameView != null && context != null) {
            mediaNameView.setText(resourceId);
        }
    }

    public void setMediaNameString(String mediaNameString) {
        ViewUtils.setTextSafe(mediaNameView, mediaNameString);
    }

    public void setOnVideoPlayListener(OnVideoPlayListener listener) {
        videoPlayListener = listener;
    }

    public void setSplashRenderListener(SplashRenderListener listener) {
        renderListener = listener;
    }

    public boolean setBaseAd(@NonNull BaseAd baseAd, @NonNull TemplateDefinition tplDef) {
        AdLogger.info(TAG, "setBaseAd");
        // Detaches the download listener from the previously bound ad before this.baseAd is
        // replaced, because afterwards the old ad can no longer be reached.
        NullableUtils.ifPresent(promotionListener, listener -> NullableUtils.ifPresent(this.baseAd, ad -> DownloadManager.forAd(ad).removeListener(listener)));
        promotionListener = null;
        // Assigned before rendering because renderTemplate2 builds the template parameters from
        // this.baseAd.
        this.baseAd = baseAd;
        String templateId = AdUtils.getTemplateId(baseAd);

        // 渲染模板
        View rootView = renderTemplate2(templateId, tplDef);
        if (rootView == null) {
            AdLogger.error(TAG, "Template render failed");
            return false;
        }

        // 设置广告数据（渲染后绑定）
        setupAd();

        // 添加模板视图到自身
        removeAllViews();
        // When rendering or binding fails, the method returns false before this point, so the
        // earlier children stay in place. On success, the new tree replaces them and fills the
        // frame.
        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        return true;
    }

    /**
     * Value stored under R.id.template_view_id_tag on the template node that receives the
     * configured extra top margin.
     */
    private static final String TEMPLATE_ROOT_TAG = "ads_splash_layout";

    /**
     * Returns null on any failure: a missing definition, an engine exception, a null result, or a
     * template without a main image or player view. setBaseAd turns null into false.
     */
    private View renderTemplate2(String templateId, TemplateDefinition tplDef) {

        AdLogger.debug(TAG, "renderTemplate() start ");

        if (tplDef == null) {
            AdLogger.error(TAG, ComponentAdapter.concatStrings("Template is null for id: ", templateId));
            return null;
        }

        // 构建数据参数
        Map<String, Object> params = SplashTemplateData.buildParams(baseAd);

        // 同步渲染模板
        View rootView;
        try {
            // Any exception from the engine is logged and turned into a null result, so a broken
            // template fails setBaseAd instead of throwing to the caller.
            rootView = TemplateRenderEngine.getInstance().renderSync(tplDef, params, null);
        } catch (Exception e) {
            AdLogger.error(TAG, "Template render failed", e);
            return null;
        }

        if (rootView == null) {
            AdLogger.error(TAG, "Template render result is null");
            return null;
        }

        // Resolve the constraints held back while the tree was built
        AttributeApplier.resolveConstraints(rootView);

        // 顶部额外边距
        int extraTopPadding = AdConfig.getTopMarginPx();
        // Applied only for positive values. For example, a configured 48 px sets topMargin to 48
        // on the first node tagged ads_splash_layout; if no node carries that tag, nothing
        // changes.
        if (extraTopPadding > 0) {
            View rootSplash = findViewByTag(rootView, TEMPLATE_ROOT_TAG);
            if (rootSplash != null) {
                ViewUtils.applyCallback(rootSplash, (ViewGroup.MarginLayoutParams marginLp) -> marginLp.topMargin = extraTopPadding);
            }
        }

        // 绑定视图
        if (!bindTemplateViews(rootView)) {
            // A template that renders but lacks media is discarded entirely.
            return null;
        }


        return rootView;
    }

    /**
     * Bind template views - assign to member variables
     */
    private boolean bindTemplateViews(View rootView) {
        // Only a main image view or a player view is required. Every other field may stay null,
        // which is why each use elsewhere is guarded by a null check.
        SplashTemplateBinder.TemplateViews views = SplashTemplateBinder.createViews(rootView);

        // Validate required views
        if (!views.hasMedia()) {
            AdLogger.error(TAG, "No main image or player view found in template");
            return false;
        }
        mainImageView = views.mainImage;
        playerView = views.playerView;
        countdownView = views.countdown;
        logoImageView = views.mediaIcon;
        mediaNameView = views.mediaName;
        adFlagView = views.flag;
        actionTipsView = views.actionPrompt;
        targetTipsView = views.actionResult;
        shadowLayout = views.shadowLayout;
        lightingView = views.lightingView;
        actionTextView = views.actionClickResult;
        slideView = views.doubleTriangle;
        rotateView = views.shakeView;
        hintView = views.twistBg;
        flipView = views.twistView;
        brandContainer = views.leaveBlank;
        brandLogoView = views.leaveBlankIcon;
        brandNameView = views.leaveBlankName;
        copyrightView = views.copyRight;

        if (logoImageView != null) {
            // Clipping to the outline makes the icon draw inside its background's outline shape
            // instead of as a plain rectangle.
            logoImageView.setClipToOutline(true);
        }

        return true;
    }

    /**
     * Find view by tag recursively
     */
    @Nullable
    private static View findViewByTag(View root, String tag) {
        // Searches depth-first with the root checked before its children, and returns the first
        // match. The tag only matches when it is a String equal to the requested value.
        if (root == null) {
            return null;
        }
        Object rootTag = root.getTag(R.id.template_view_id_tag);
        if (rootTag instanceof String && tag.equals(rootTag)) {
            return root;
        }

        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findViewByTag(group.getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Media is bound first, then the base-class binding, action type, countdown, tips and brand
     * info. The download listener is added last, and only when the promotion purpose is 0.
     */
    private void setupAd() {
        if (isImageAd()) {
            bindImageView();
        } else {
            bindVideoView();
        }

        super.bindAd(baseAd);
        setActionEvent(baseAd.getActionType());
        NullableUtils.ifPresent(countdownView, this::bindCountdown);
        ViewUtils.setTextSafe(actionTipsView, baseAd.getActionTips());
        ViewUtils.setTextSafe(targetTipsView, baseAd.getTargetTips());
        updateAdFlag();

        // Brand info uses the host app's icon from PackageUtils. The empty logo URL is not read by
        // setBrandInfo.
        setBrandInfo(
                baseAd.getBrand(),
                PackageUtils.getAppIcon(getContext()),
                ""
        );

        // 创建下载监听器
        if (baseAd.getPromotionPurpose() == 0) {
            // Stored so that release and the next setBaseAd can remove it from the same ad's
            // DownloadManager.
            promotionListener = new SplashDownloadListener();
            DownloadManager.forAd(baseAd).addListener(promotionListener, 1);
        }
    }

    /**
     * A missing ad counts as an image. Sub types 9 and 38 take the image path, and any other value
     * takes the video path; for example, sub type 38 leads to bindImageView.
     */
    private boolean isImageAd() {
        if (baseAd == null) {
            return true;
        }
        int subType = baseAd.getSubType();
        return subType == 9 || subType == 38;
    }

    private void bindImageView() {
        if (mainImageView != null) {
            mainImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        loadMainImage(IpAddressFormatter.firstImageUrl(baseAd.getImages()));
        AdLogger.info(TAG, "bindImageView");
    }

    private void bindVideoView() {
        setBackgroundColor(Color.BLACK);
        // A template without a player view still gets the black background but reports no video
        // render result.
        if (playerView == null) {
            return;
        }

        playerView.setBigFoldingScreenFull(DeviceUtils.isFoldingScreen());
        playerView.bindAd(baseAd);
        playerView.setVideoReportBean();
        playerView.setMuted(true);
        playerView.setVisibility(VISIBLE);
        playerView.setVideoListener(new VideoPlayListenerProxy(this));

        // The cover listener, and the start-then-pause that renders the first frame, happen only
        // when a render listener was already set. setSplashRenderListener must therefore be called
        // before setBaseAd to receive type 2 results.
        if (renderListener != null) {
            playerView.setCoverRenderListener(
                    new HnSplashPlayerView.CoverRenderListener() {
                        @Override
                        public void onCoverRenderFail() {
                            postRenderResult(2, false);
                        }

                        @Override
                        public void onCoverRenderSuccess() {
                            postRenderResult(2, true);
                        }
                    }
            );
            playerView.startVideo();
            playerView.pause();
        }
        AdLogger.info(TAG, "bindVideoView");
    }

    private void bindCountdown(CountdownView cd) {
        cd.bindAd(baseAd);
    }

    /**
     * Whether the load succeeds or fails, it posts a type 1 render result and preloads the float
     * layer, so the caller always hears back once a URL is present.
     */
    private void loadMainImage(String mainImageUrl) {
        if (mainImageView == null) {
            return;
        }

        mainImageView.setVisibility(VISIBLE);
        // An empty URL leaves the image view visible but unloaded, and no render result is posted
        // for it.
        if (!TextUtils.isEmpty(mainImageUrl)) {
            GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder()
                    .setContext(context)
                    .setNeedReport(true)
                    .setUrl(mainImageUrl)
                    .setBaseEventBean(PrimaryEventFactory.adEvent(baseAd))
                    .setAdUnitId(baseAd.getAdUnitId())
                    .setGlideLoadListener(new GlideLoadBuild.LoadListener() {
                        @Override
                        public void onLoadSuccess() {
                            AdLogger.info(TAG, "Splash image load ready");
                            postRenderResult(1, true);
                            showFloatLayer();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Exception e) {
                            AdLogger.info(TAG, "Splash image load failed");
                            postRenderResult(1, false);
                            showFloatLayer();
                        }
                    })
                    .setImageView(mainImageView)
                    .setOnlyLoadDrawable(true);
            TrackUrl trackUrl = baseAd.getTrackUrl();
            if (trackUrl != null) {
                // Common tracking URLs are attached only when the ad carries a TrackUrl.
                builder.setCommonTrackUrls(trackUrl.getCommons());
            }
            builder.build().loadImage();
        }
    }

    /**
     * The render type is 1 for the main image, 2 for the video cover, and 3 for video prepare or
     * error. The listener is read only when the task runs, so a release in between drops the
     * result.
     */
    private void postRenderResult(int renderType, boolean success) {
        TaskExecutor.execute(() -> notifyRenderResult(success, renderType));
    }

    private void notifyRenderResult(boolean success, int renderType) {
        if (renderListener != null) {
            if (success) {
                renderListener.onRenderSuccess(renderType);
            } else {
                renderListener.onRenderFail(renderType);
            }
        }
    }

    private void updateAdFlag() {
        if (adFlagView != null && baseAd != null) {
            // The font size is read as dip; for example, a value of 10 renders at 10 dp regardless
            // of the user's font scale.
            adFlagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, baseAd.getAdFlagFontSize());
            // 控制显示
            // 1：显示    其他：不显示
            adFlagView.setVisibility((baseAd.getAdFlag() == 1) ? VISIBLE : GONE);
        }
    }

    /**
     * A null logo keeps whatever drawable the template already had. The brand container is shown
     * whenever it exists, and brandLogoUrl is not used here.
     */
    public void setBrandInfo(String brandName, Drawable brandLogo, String brandLogoUrl) {

        // 应用名称
        ViewUtils.setTextSafe(brandNameView, brandName);

        // 应用图标
        if (brandLogoView != null) {
            if (brandLogo != null) {
                brandLogoView.setImageDrawable(brandLogo);
            }
        }

        // 品牌容器可见性
        if (brandContainer != null) {
            brandContainer.setVisibility(VISIBLE);
        }
    }

    // ========== 动作效果处理 ==========

    private void setActionEvent(String actionType) {
        // Action types match only as exact strings. The combined values "1,2", "1,3" and "1,4"
        // show the gesture hint and then the tip panel with a line break. "1" and unknown values
        // show only the panel, while "2", "3" and "4" show the gesture hint without the panel or
        // click listeners.
        AdLogger.info(TAG, ComponentAdapter.concatStrings("setActionEvent actionType: ", actionType));
        swipeEnabled = false;
        if (actionType == null) {
            return;
        }
        // Cancelling first stops the previous loop before a show method replaces the animator
        // field.
        cancelAnimator();
        switch (actionType) {
            case "1":
                clearActionTip();
                break;
            case "2":
                showSlideAction();
                break;
            case "3":
                showRotateAction();
                break;
            case "4":
                showFlipAction();
                break;
            case "1,2":
                showSlideAction();
                appendLineBreakTip();
                break;
            case "1,3":
                showRotateAction();
                appendLineBreakTip();
                break;
            case "1,4":
                showFlipAction();
                appendLineBreakTip();
                break;
            default:
                clearActionTip();
                break;
        }
        // Starts whatever animator the chosen show method built. The tip-only cases leave it null,
        // so nothing starts.
        NullableUtils.ifPresent(animator, Animator::start);
    }

    private void appendLineBreakTip() {
        // On Android the separator is "\n", so the action tip and the target tip appear on two
        // lines of actionTextView.
        setActionTipView(System.lineSeparator());
    }

    private void clearActionTip() {
        setActionTipView("");
    }

    /**
     * The target tip is hidden because its text is merged into actionTextView. Clicking the shadow
     * layout reports action type 0, while clicking anywhere else on this view goes to
     * onInvalidAreaClick.
     */
    private void setActionTipView(String lineBreak) {
        if (targetTipsView != null) {
            targetTipsView.setVisibility(GONE);
        }
        if (shadowLayout != null) {
            shadowLayout.setVisibility(VISIBLE);
            shadowLayout.setOnClickListener(this::handleViewClick);
            shadowLayout.reset();
            ViewAnimator.fadeIn(shadowLayout, ANIMATION_DURATION, null);
        }
        if (baseAd != null && actionTextView != null) {
            // The two tips are joined with the given separator; with an empty one they run
            // together without a space.
            actionTextView.setText(baseAd.getActionTips() + lineBreak + baseAd.getTargetTips());
        }
        bindClickListener();
    }

    private void bindClickListener() {
        setOnClickListener(this::onInvalidAreaClick);
    }

    /**
     * Moves the slide hint up 60 dp over one second, then hides it and restarts after 200 ms. This
     * repeats until the animator is cancelled.
     */
    private void showSlideAction() {
        if (slideView != null) {
            slideView.setVisibility(VISIBLE);
        }
        if (rotateView != null) {
            rotateView.setVisibility(GONE);
        }
        if (hintView != null) {
            hintView.setVisibility(GONE);
        }
        if (flipView != null) {
            flipView.setVisibility(GONE);
        }
        if (slideView != null) {
            animator = ObjectAnimator.ofFloat(
                    slideView,
                    "translationY",
                    -DensityUtils.dpToPx(context, 60f));
            animator.setDuration(1000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (slideView != null) {
                                slideView.setVisibility(INVISIBLE);
                                // The restart is posted on the slide view, so it runs on the UI
                                // thread after the delay.
                                slideView.postDelayed(this::restartLoop, 200);
                            }
                        }

                        private void restartLoop() {
                            // cancelAnimator nulls the field after cancelling, and cancelling
                            // itself fires onAnimationEnd. This check is what keeps a cancelled
                            // loop from restarting.
                            if (animator != null) {
                                slideView.setVisibility(VISIBLE);
                                animator.start();
                            }
                        }
                    });
        }
        // Enables the upward-swipe check in dispatchTouchEvent even when the template has no slide
        // view. setActionEvent() sets it back to false before each new action type.
        swipeEnabled = true;
    }

    /**
     * Without an ad it returns before touching any view and does not create a sensor helper.
     * Otherwise it swings the rotate view to 60 degrees and back every 800 ms, indefinitely.
     */
    private void showRotateAction() {
        if (baseAd == null) {
            return;
        }
        if (slideView != null) {
            slideView.setVisibility(GONE);
        }
        if (rotateView != null) {
            rotateView.setVisibility(VISIBLE);
        }
        if (hintView != null) {
            hintView.setVisibility(GONE);
        }
        if (flipView != null) {
            flipView.setVisibility(GONE);
        }
        if (rotateView != null) {
            animator = ObjectAnimator.ofFloat(rotateView, "rotation", 60f);
            animator.setDuration(800);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
        }
        createActionHelper();
    }

    /**
     * Without an ad it returns early. Otherwise it shows both the hint background and the flip
     * view, and turns the flip view from -60 through 0 to 60 degrees around Y over 1600 ms,
     * reversing forever.
     */
    private void showFlipAction() {
        if (baseAd == null) {
            return;
        }
        if (slideView != null) {
            slideView.setVisibility(GONE);
        }
        if (rotateView != null) {
            rotateView.setVisibility(GONE);
        }
        if (hintView != null) {
            hintView.setVisibility(VISIBLE);
        }
        if (flipView != null) {
            flipView.setVisibility(VISIBLE);
        }
        if (flipView != null) {
            animator = ObjectAnimator.ofFloat(flipView, "rotationY", -60, 0, 60);
            animator.setDuration(1600);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
        }
        createActionHelper();
    }

    /**
     * removeAllListeners runs after cancel, so the slide listener still sees the end event. Its
     * restart is then skipped because the field is already null.
     */
    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
        }
        animator = null;
    }

    /**
     * Unregistering the old helper first keeps a single sensor listener. The new one starts with
     * the current attached-and-focused state, which later focus and attach callbacks keep up to
     * date.
     */
    private void createActionHelper() {
        NullableUtils.ifPresent(actionHelper, SensorActionManager::unregister);
        actionHelper = new SensorActionManager();
        actionHelper.register(baseAd, isAttachedToWindow() && hasWindowFocus());
        actionHelper.setActionListener(this);
    }

    @Override
    public void onSensorAction(int type) {
        // The sensor's action type is passed through unchanged as the click type.
        handleActionClick(this, type);
    }

    /**
     * Only preloads the float layer's URL into the video cache and displays nothing. It is called
     * after the image load outcome and after the video is prepared or fails.
     */
    final void showFloatLayer() {
        if (baseAd != null && baseAd.getFloatLayerMaterial() != null) {
            VideoCacheManager.getInstance().preload(context, baseAd.getFloatLayerMaterial().getUrl());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the swipe check is off, events pass straight through.
        if (!swipeEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Coordinates are relative to this view, so only the upward distance matters. The
                // event is still dispatched afterwards, which lets children handle it as well.
                if (touchDownY - ev.getY() > SWIPE_THRESHOLD) {
                    handleActionClick(this, 1);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void triggerClick(View view, int actionType) {
        // The base-class steps run in a fixed order: report, handle, vibrate, then the clicked
        // callback.
        AdLogger.info(TAG, CompositeCallbacks.formatIntSuffix(actionType, "triggerClick type = "));
        reportClick(view, actionType);
        handleClick();
        triggerVibrate(actionType);
        onAdClicked();
    }

    private void onInvalidAreaClick(View view) {
        AdLogger.info(TAG, "click splash ad view");
        // The shadow layout plays its animation first; the lighting effect starts only when that
        // animation ends.
        if (shadowLayout != null) {
            shadowLayout.startAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (lightingView != null) {
                        lightingView.startAnimation();
                    }
                }
            });
        }
        // Each click outside the shadow layout is reported as an error event with a fixed code and
        // message; it does not count as an ad click.
        new ErrorReport(
                AdUtils.getAdInfo(baseAd),
                PrimaryEventFactory.adEvent(baseAd),
                30199,
                "click splash invalid area."
        ).report();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The external listener is notified before the click is reported and handled. Types come from
     * shadow clicks (0), upward swipes (1), or sensor callbacks.
     */
    private void handleActionClick(View view, int type) {
        if (actionEventListener != null) {
            actionEventListener.onActionClick(view, type);
        }
        triggerClick(view, type);
    }

    private void handleViewClick(View view) {
        handleActionClick(view, 0);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Static nested class holding the view explicitly. It reads videoPlayListener on every
     * callback, so a listener set after binding still receives events. Prepare and error first
     * post a type 3 render result and preload the float layer, then forward the event.
     */
    private static final class VideoPlayListenerProxy extends OnVideoPlayListener {
        final DynamicSplashAdView view;

        VideoPlayListenerProxy(DynamicSplashAdView view) {
            this.view = view;
        }

        @Override
        public void onProgressUpdate(long current, long max, long pause) {
            NullableUtils.ifPresent(view.videoPlayListener, listener -> listener.onProgressUpdate(current, max, pause));
        }

        @Override
        public void onVideoBuffering(boolean isBuffering) {
            NullableUtils.ifPresent(view.videoPlayListener, listener -> listener.onVideoBuffering(isBuffering));
        }

        @Override
        public void onVideoCoverLoadFailed(@Nullable Exception e) {
            super.onVideoCoverLoadFailed(e);
            NullableUtils.ifPresent(view.videoPlayListener, listener -> listener.onVideoCoverLoadFailed(e));
        }

        @Override
        public void onVideoCoverReady() {
            super.onVideoCoverReady();
            NullableUtils.ifPresent(view.videoPlayListener, OnVideoPlayListener::onVideoCoverReady);
        }

        @Override
        public void onVideoEnd() {
            NullableUtils.ifPresent(view.videoPlayListener, OnVideoPlayListener::onVideoEnd);
        }

        @Override
        public void onVideoError(int what, String extra) {
            super.onVideoError(what, extra);
            view.postRenderResult(3, false);
            view.showFloatLayer();
            NullableUtils.ifPresent(view.videoPlayListener, listener -> listener.onVideoError(what, extra));
        }

        @Override
        public void onVideoMute(boolean isMuted) {
            NullableUtils.ifPresent(view.videoPlayListener, listener -> listener.onVideoMute(isMuted));
        }

        @Override
        public void onVideoPause() {
            NullableUtils.ifPresent(view.videoPlayListener, OnVideoPlayListener::onVideoPause);
        }

        @Override
        public void onVideoPrepare() {
            NullableUtils.ifPresent(view.videoPlayListener, OnVideoPlayListener::onVideoPrepare);
        }

        @Override
        public void onVideoPrepared() {
            super.onVideoPrepared();
            view.postRenderResult(3, true);
            view.showFloatLayer();
            NullableUtils.ifPresent(view.videoPlayListener, OnVideoPlayListener::onVideoPrepared);
        }

        @Override
        public void onVideoResume() {
            NullableUtils.ifPresent(view.videoPlayListener, OnVideoPlayListener::onVideoResume);
        }

        @Override
        public void onVideoSizeChange(AdVideoSize size) {
            NullableUtils.ifPresent(view.videoPlayListener, listener -> listener.onVideoSizeChange(size));
        }

        @Override
        public void onVideoStart() {
            NullableUtils.ifPresent(view.videoPlayListener, OnVideoPlayListener::onVideoStart);
        }
    }
}
