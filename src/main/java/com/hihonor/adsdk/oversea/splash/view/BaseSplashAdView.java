package com.hihonor.adsdk.oversea.splash.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.api.splash.SplashRenderListener;
import com.hihonor.adsdk.oversea.base.bean.Video;
import com.hihonor.adsdk.oversea.base.callback.AdListener;
import com.hihonor.adsdk.oversea.base.widget.action.ActionTriggerListener;
import com.hihonor.adsdk.oversea.base.widget.base.BaseAdView;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;
import com.hihonor.adsdk.oversea.splash.R;

import unnamed.ClickDispatcher;

/**
 * The view of an overseas splash ad; its subclasses pick the layout (portrait, landscape, folding
 * screens, the small-image templates) and which parts show. It holds the ad's picture (a video ad
 * shows its cover: no player runs in this view), the skip button, the action button (the ad's
 * action tips), and the media's bar (logo, name) under the ad. Bound to an ad it loads the picture
 * (the render listener hears how that went) and arms the ad's action; shown on screen it tells the
 * ad's listener of the impression and counts the display time down; a tap on the action button (or
 * the picture) is a click: the action listener and the ad's listener hear it, then the ad's
 * deeplink or else its landing page opens. The skip button tells onAdSkip with the seconds shown,
 * the end of the display time onAdSkip(0).
 */
public abstract class BaseSplashAdView extends FrameLayout {
    private static final String TAG = "BaseSplashAdView";

    /** The display time of a splash ad, in seconds. */
    private static final int SHOW_SECONDS = 5;

    /** Display modes: a normal screen, a big folding screen unfolded. */
    protected static final int DISPLAY_MODE_NORMAL = 0;
    protected static final int DISPLAY_MODE_FOLD_FULL = 1;

    /** The creative template of the square picture. */
    private static final int TEMPLATE_SQUARE_DIAGRAM = 2;

    /** Click types the action listener hears: the action button, the picture. */
    private static final int CLICK_TYPE_ACTION = 0;
    private static final int CLICK_TYPE_IMAGE = 1;

    protected final Context context;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = this::onTick;

    /** The bound ad (mBaseAd and baseAd are the same ad). */
    @Nullable
    protected BaseAd mBaseAd;

    @Nullable
    protected BaseAd baseAd;

    /** The ad's picture (or its video's cover). */
    protected ImageView imageView;

    /** Shown where a picture fails to load; none by default. */
    @Nullable
    protected Drawable fallbackImage;

    /** The action button: the ad's action tips. */
    protected TextView actionButton;

    /** The media's bar under the ad (logo and name). */
    protected View mediaInfoView;

    protected ImageView mediaLogoView;

    protected TextView mediaNameView;

    protected TextView skipView;

    /** True when the expanded asset of an unfolded big screen is shown. */
    protected boolean expandedMode;

    private int displayMode = DISPLAY_MODE_NORMAL;

    private boolean impressionTold;

    private boolean finished;

    private long shownAt;

    /** The seconds left of the display time. */
    private int secondsLeft = SHOW_SECONDS;

    @Nullable
    private SplashRenderListener splashRenderListener;

    @Nullable
    private ActionTriggerListener actionEventListener;

    public BaseSplashAdView(Context context) {
        this(context, null);
    }

    public BaseSplashAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSplashAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    protected abstract int getLayoutId();

    /** Inflates the layout and finds its parts; subclasses find theirs after this. */
    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        findViews();
    }

    protected void findViews() {
        imageView = findViewById(R.id.ads_splash_image);
        actionButton = findViewById(R.id.ads_action_tips);
        mediaInfoView = findViewById(R.id.ads_splash_bottom_bar);
        mediaLogoView = findViewById(R.id.ads_splash_media_logo);
        mediaNameView = findViewById(R.id.ads_splash_media_name);
        skipView = findViewById(R.id.ads_splash_skip);
        if (imageView != null) {
            imageView.setOnClickListener(new ClickDispatcher(this, 8));
        }
        if (skipView != null) {
            skipView.setOnClickListener(v -> onSkipClick());
        }
    }

    public void setSplashRenderListener(SplashRenderListener splashRenderListener) {
        this.splashRenderListener = splashRenderListener;
    }

    public void setActionEventListener(ActionTriggerListener actionEventListener) {
        this.actionEventListener = actionEventListener;
    }

    /** Binds the ad: its pictures, the media's bar, then its action. */
    public void setBaseAd(BaseAd baseAd) {
        this.mBaseAd = baseAd;
        this.baseAd = baseAd;
        setDisplayMode(getDisplayMode());
        if (baseAd == null) {
            Logger2.warn(TAG, "setBaseAd, ad is null");
            return;
        }
        bindImages();
        updateMediaVisibility();
        setActionEvent(baseAd.getActionType());
    }

    /** Whether the ad is shown by its picture (else by its video, of which this view shows the cover). */
    protected boolean isImageStyle() {
        Video video = baseAd == null ? null : baseAd.getVideo();
        return video == null || TextUtils.isEmpty(video.getVideoUrl());
    }

    protected void bindImages() {
        if (isImageStyle()) {
            bindImageView();
        } else {
            bindVideoView();
        }
    }

    /** The ad's first picture. */
    protected void bindImageView() {
        bindImage(baseAd == null ? null : CollectionUtils.getFirst(baseAd.getImages()), imageView, fallbackImage);
    }

    /** A video ad: the cover of its video. */
    protected void bindVideoView() {
        Video video = baseAd == null ? null : baseAd.getVideo();
        bindImage(video == null ? null : video.getCoverUrl(), imageView, fallbackImage);
    }

    /** Loads the ad's main picture into the view; the render listener hears how it went. */
    protected void bindImage(String url, ImageView view, @Nullable Drawable fallback) {
        int type = isImageStyle() ? SplashRenderListener.RESOURCE_TYPE_IMG : SplashRenderListener.RESOURCE_TYPE_COVER_IMG;
        if (TextUtils.isEmpty(url) || view == null) {
            Logger2.warn(TAG, "bindImage, no picture");
            if (view != null && fallback != null) {
                view.setImageDrawable(fallback);
            }
            if (splashRenderListener != null) {
                splashRenderListener.onRenderFail(type);
            }
            return;
        }
        loadImage(url, view, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target,
                    boolean isFirstResource) {
                if (fallback != null) {
                    view.setImageDrawable(fallback);
                }
                if (splashRenderListener != null) {
                    splashRenderListener.onRenderFail(type);
                }
                return fallback != null;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target,
                    @NonNull DataSource dataSource, boolean isFirstResource) {
                if (splashRenderListener != null) {
                    splashRenderListener.onRenderSuccess(type);
                }
                return false;
            }
        });
    }

    /** Loads a picture into a view (nothing without either); the listener, if any, hears the result. */
    protected void loadImage(String url, ImageView view, @Nullable RequestListener<Drawable> listener) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        Glide.with(getContext()).load(url).listener(listener).into(view);
    }

    /** Arms the ad's action; no gesture sensors run here, so every action is a click on the action button. */
    protected void setActionEvent(String gestureCode) {
        openOnlyClick();
    }

    /** The ad opens by a click on its action button, which shows the ad's action tips. */
    protected void openOnlyClick() {
        if (actionButton == null || baseAd == null) {
            return;
        }
        String tips = baseAd.getActionTips();
        actionButton.setText(TextUtils.isEmpty(tips) ? baseAd.getButtonText() : tips);
        actionButton.setOnClickListener(this::onActionViewClick);
        updateActionLayout();
    }

    protected void onActionViewClick(View view) {
        onAdClick(view, CLICK_TYPE_ACTION);
    }

    /** Shows the action button once it has its text. */
    protected void updateActionLayout() {
        if (actionButton != null) {
            actionButton.setVisibility(TextUtils.isEmpty(actionButton.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    /** The square-picture template. */
    protected boolean isSquareStyle() {
        return baseAd != null && baseAd.getCreativeTemplateId() == TEMPLATE_SQUARE_DIAGRAM;
    }

    /** Whether the media's parts follow the view's size (laid out again once it is known). */
    protected boolean isMediaAreaEnabled() {
        return false;
    }

    /** Whether the media's area (logo, name) shows under the ad. */
    protected boolean showBottomMediaArea() {
        return true;
    }

    /** Shows or hides the media's bar (and the subclass's own media parts). */
    protected void updateMediaVisibility() {
        if (mediaInfoView != null) {
            mediaInfoView.setVisibility(showBottomMediaArea() ? View.VISIBLE : View.GONE);
        }
    }

    /** Whether the ad's area follows the view's size (the media's parts are laid out again once it is known). */
    protected boolean hasAdjustableHeight() {
        return true;
    }

    /** The view's size is known: the media's parts that depend on it are shown or hidden. */
    protected void onSizeLocked() {
        if (isMediaAreaEnabled()) {
            updateMediaVisibility();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && hasAdjustableHeight()) {
            onSizeLocked();
        }
    }

    public void setLogoView(Bitmap logo) {
        if (mediaLogoView != null && logo != null) {
            mediaLogoView.setImageBitmap(logo);
        }
    }

    public void setLogoResId(int logoResId) {
        if (mediaLogoView != null && logoResId != 0) {
            mediaLogoView.setImageResource(logoResId);
        }
    }

    public void setMediaNameResId(int mediaNameResId) {
        if (mediaNameView != null && mediaNameResId != 0) {
            mediaNameView.setText(mediaNameResId);
        }
    }

    public void setMediaNameString(String mediaName) {
        if (mediaNameView != null && mediaName != null) {
            mediaNameView.setText(mediaName);
        }
    }

    public void setMediaCopyrightResId(int mediaCopyrightResId) {
    }

    public void setMediaCopyrightString(String mediaCopyrightString) {
    }

    protected int getDisplayMode() {
        return isBigFoldingScreenFull() ? DISPLAY_MODE_FOLD_FULL : DISPLAY_MODE_NORMAL;
    }

    protected void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /** A big folding screen unfolded: a large screen (600dp wide or more). */
    protected boolean isBigFoldingScreenFull() {
        Configuration configuration = getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    /** The ad is on screen (once): subclasses start what runs while it shows. */
    protected void onAdExposed() {
        updateActionLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (baseAd == null) {
            return;
        }
        if (impressionTold) {
            if (!finished) {
                handler.postDelayed(tick, 1000L);
            }
            return;
        }
        impressionTold = true;
        shownAt = SystemClock.elapsedRealtime();
        AdListener listener = baseAd.getAdListener();
        if (listener != null) {
            listener.onAdImpression();
        }
        onAdExposed();
        updateSkipText();
        handler.postDelayed(tick, 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }

    /** A second of the display time went by; at its end the ad ends as if skipped at its end. */
    private void onTick() {
        secondsLeft--;
        if (secondsLeft <= 0) {
            finish(0);
            return;
        }
        updateSkipText();
        handler.postDelayed(tick, 1000L);
    }

    private void updateSkipText() {
        if (skipView != null) {
            skipView.setText(getResources().getString(R.string.honor_ads_skip_countdown, secondsLeft));
        }
    }

    private void onSkipClick() {
        finish((int) ((SystemClock.elapsedRealtime() - shownAt) / 1000L));
    }

    private void finish(int playTime) {
        if (finished || baseAd == null) {
            return;
        }
        finished = true;
        handler.removeCallbacks(tick);
        AdListener listener = baseAd.getAdListener();
        if (listener != null) {
            listener.onAdSkip(playTime);
        }
    }

    /** A tap on the ad: the action listener and the ad's listener hear it, then its page opens. */
    /** The click hub's entry (ClickDispatcher case 8): a tap on the ad's picture. */
    public static void onSplashAdClick(BaseSplashAdView splashAdView, View view) {
        splashAdView.onAdClick(view, CLICK_TYPE_IMAGE);
    }

    protected void onAdClick(View view, int clickType) {
        if (baseAd == null) {
            return;
        }
        Logger2.info(TAG, "onAdClick, type: " + clickType);
        if (actionEventListener != null) {
            actionEventListener.onActionTriggered(view, clickType);
        }
        AdListener listener = baseAd.getAdListener();
        if (listener != null) {
            listener.onAdClicked();
        }
        String deeplink = baseAd instanceof com.hihonor.adsdk.oversea.base.api.BaseAdImpl
            ? ((com.hihonor.adsdk.oversea.base.api.BaseAdImpl) baseAd).getBaseAdInfo().getDeeplinkUrl() : null;
        if (!BaseAdView.open(getContext(), deeplink)) {
            BaseAdView.open(getContext(), baseAd.getLandingPageUrl());
        }
    }

    public void release() {
        handler.removeCallbacks(tick);
        mBaseAd = null;
        baseAd = null;
    }
}
