package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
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
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.splash.SplashRenderListener;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.widget.action.ActionTriggerListener;
import com.hihonor.adsdk.base.widget.base.BaseAdView;
import com.hihonor.adsdk.base.widget.base.CountdownView;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.IpAddressFormatter;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.splash.R;

/**
 * The view of a splash ad (its subclasses pick the layout: portrait, landscape, folding screens):
 * the ad's picture, the skip countdown, the ad mark and the media's logo, name and copyright. Once
 * the ad is bound it loads the picture (the render listener hears how that went); shown on screen
 * it tells the ad's listener of the impression; a tap on the picture is a click (the listener
 * hears it, then the ad's deeplink or else its landing page opens); the skip button tells
 * onAdSkip with the time shown so far, and the end of the countdown tells onAdSkip(0).
 */
public abstract class BaseSplashAdView extends FrameLayout {
    private static final String TAG = "BaseSplashAdView";

    /** The display time of a splash ad, in seconds. */
    private static final int SHOW_SECONDS = 5;

    /** Display modes: a normal screen, a big folding screen unfolded. */
    protected static final int DISPLAY_MODE_NORMAL = 0;
    protected static final int DISPLAY_MODE_FOLD_FULL = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable showEnd = this::onShowEnd;

    @Nullable
    protected BaseAd baseAd;

    /** The bound ad (the same as baseAd). */
    @Nullable
    protected BaseAd ad;

    /** The root of the inflated layout. */
    protected View adView;

    /** The ad's own area: picture, skip and mark. */
    protected View contentArea;

    /** The media's bar under the ad. */
    protected View bottomBar;

    /** True when the expanded asset of an unfolded screen is shown. */
    protected boolean expanded;

    private ImageView imageView;

    private CountdownView countdownView;

    private ImageView mediaLogoView;

    private TextView mediaNameView;

    private int displayMode = DISPLAY_MODE_NORMAL;

    private boolean impressionTold;

    private boolean finished;

    @Nullable
    private SplashRenderListener splashRenderListener;

    @Nullable
    private OnVideoPlayListener onVideoPlayListener;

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
        initViews();
    }

    protected abstract int getLayoutId();

    /** Inflates the layout and finds its parts; subclasses find theirs after this. */
    protected void initViews() {
        adView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        contentArea = findViewById(R.id.ads_splash_content);
        bottomBar = findViewById(R.id.ads_splash_bottom_bar);
        imageView = findViewById(R.id.ads_splash_image);
        countdownView = findViewById(R.id.ads_splash_skip);
        mediaLogoView = findViewById(R.id.ads_splash_media_logo);
        mediaNameView = findViewById(R.id.ads_splash_media_name);
        if (imageView != null) {
            imageView.setOnClickListener(v -> onAdClick(v, 0));
        }
    }

    /** Whether the layout has the media's blank area under the ad. */
    protected boolean hasBottomMediaArea() {
        return false;
    }

    protected boolean isVerticalLayout() {
        return true;
    }

    /** Whether the view switches to the expanded asset on an unfolded big screen. */
    protected boolean isFoldEnabled() {
        return true;
    }

    /** Shows or hides parts once the ad is bound (and on layout changes). */
    protected void updateViewVisibility() {
    }

    protected void onBindFinished() {
        updateViewVisibility();
    }

    public void setSplashRenderListener(SplashRenderListener splashRenderListener) {
        this.splashRenderListener = splashRenderListener;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    public void setActionEventListener(ActionTriggerListener actionEventListener) {
        this.actionEventListener = actionEventListener;
    }

    /** Binds the ad: its picture, the countdown, then the subclass's own parts. */
    public void setBaseAd(@NonNull BaseAd baseAd) {
        this.baseAd = baseAd;
        this.ad = baseAd;
        updateDisplayMode();
        bindImageView();
        if (countdownView != null) {
            countdownView.setCountdown(SHOW_SECONDS);
            countdownView.bindAd(baseAd);
        }
        onBindFinished();
    }

    /** Whether the ad is shown by its picture; a video ad shows its cover here (no player in this view). */
    protected boolean isImageMode() {
        Video video = ad == null ? null : ad.getVideo();
        return video == null || TextUtils.isEmpty(video.getVideoUrl());
    }

    /** Loads the ad's first picture, or the cover of its video. */
    protected void bindImageView() {
        if (ad == null) {
            loadImage(null);
            return;
        }
        loadImage(isImageMode() ? IpAddressFormatter.getFirstImageUrl(ad.getImages()) : ad.getVideo().getCoverUrl());
    }

    protected void loadImage(String url) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            AdLogger.warn(TAG, "loadImage, no picture");
            if (splashRenderListener != null) {
                splashRenderListener.onRenderFail(SplashRenderListener.RESOURCE_TYPE_IMG);
            }
            return;
        }
        Glide.with(getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target,
                    boolean isFirstResource) {
                if (splashRenderListener != null) {
                    splashRenderListener.onRenderFail(SplashRenderListener.RESOURCE_TYPE_IMG);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target,
                    @NonNull DataSource dataSource, boolean isFirstResource) {
                if (splashRenderListener != null) {
                    splashRenderListener.onRenderSuccess(SplashRenderListener.RESOURCE_TYPE_IMG);
                }
                return false;
            }
        }).into(imageView);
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

    public void setMediaCopyrightResId(int resId) {
    }

    public void setMediaCopyrightString(String copyright) {
    }

    protected int getDisplayMode() {
        return isBigFoldingScreenFull() ? DISPLAY_MODE_FOLD_FULL : DISPLAY_MODE_NORMAL;
    }

    protected void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    protected void updateDisplayMode() {
        setDisplayMode(getDisplayMode());
    }

    /** A big folding screen unfolded: a large screen (600dp wide or more) where folding is enabled. */
    protected boolean isBigFoldingScreenFull() {
        Configuration configuration = getResources().getConfiguration();
        return isFoldEnabled() && configuration.smallestScreenWidthDp >= 600;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (baseAd == null) {
            return;
        }
        if (impressionTold) {
            if (!finished) {
                handler.postDelayed(showEnd, SHOW_SECONDS * 1000L);
                if (countdownView != null) {
                    countdownView.bindAd(baseAd);
                }
            }
            return;
        }
        impressionTold = true;
        AdListener listener = baseAd.getAdListener();
        if (listener != null) {
            listener.onAdImpression();
        }
        handler.postDelayed(showEnd, SHOW_SECONDS * 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(showEnd);
        if (countdownView != null) {
            countdownView.unregister();
        }
    }

    /** The display time is over: the ad ends as if skipped at its end. */
    private void onShowEnd() {
        if (finished || baseAd == null) {
            return;
        }
        finished = true;
        if (countdownView != null) {
            countdownView.unregister();
        }
        AdListener listener = baseAd.getAdListener();
        if (listener != null) {
            listener.onAdSkip(0);
        }
    }

    /** A tap on the ad: the action listener and the ad's listener hear it, then its page opens. */
    protected void onAdClick(View view, int clickType) {
        if (baseAd == null) {
            return;
        }
        if (actionEventListener != null) {
            actionEventListener.onActionTrigger(view, clickType);
        }
        AdListener listener = baseAd.getAdListener();
        if (listener != null) {
            listener.onAdClicked();
        }
        if (!BaseAdView.open(getContext(), baseAd.getDeeplinkUrl())) {
            BaseAdView.open(getContext(), baseAd.getLandingPageUrl());
        }
    }

    public void release() {
        handler.removeCallbacks(showEnd);
        if (countdownView != null) {
            countdownView.unregister();
        }
        baseAd = null;
        ad = null;
    }
}
