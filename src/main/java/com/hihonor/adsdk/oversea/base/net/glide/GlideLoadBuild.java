/*
 * Callers fill a Builder and call build(), then call loadImage or preload. loadImage resolves a
 * context and applies optional rounding and a color placeholder to a Glide request. It then sends
 * the request either to a custom target that sets the drawable itself, or straight into the view
 * with a listener. Both paths end in onSuccess or onFailed, the only places the listener is
 * called; preload never calls it.
 */
package com.hihonor.adsdk.oversea.base.net.glide;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.List;

/**
 * Loads one ad image with Glide: into an ImageView (rounded when a corner radius is given, on a
 * placeholder of the given color), or only into Glide's cache (preload). A failure is logged with
 * the ad's unit; the listener hears either way.
 */
public class GlideLoadBuild {
    private static final String TAG = "GlideLoadBuild";

    /**
     * Hears how the load ended.
     */
    public interface GlideLoadListener {
        void onReady();

        void onLoadFailed();
    }

    /**
     * Shared with the Builder rather than copied, so setters called after build() change what
     * later loadImage or preload calls use.
     */
    private final Builder builder;

    private GlideLoadBuild(Builder builder) {
        this.builder = builder;
    }

    /**
     * Loads the image into the ImageView; without context, url or view it only tells the listener.
     */
    public void loadImage() {
        // An explicit context wins; otherwise the view's own context is used, and with neither the
        // load is abandoned.
        Context context = builder.context != null ? builder.context
            : builder.imageView != null ? builder.imageView.getContext() : null;
        // Even this early exit reports onLoadFailed to the listener, with no exception in the log
        // line.
        if (context == null || TextUtils.isEmpty(builder.url) || builder.imageView == null) {
            Logger2.warn(TAG, "loadImage, context, url or imageView is empty");
            onFailed(null);
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(builder.url);
        // The radius is in pixels; 0 or a negative value leaves the corners square.
        if (builder.cornerRadius > 0) {
            request = request.transform(new RoundedCorners(builder.cornerRadius));
        }
        // A color resource id, with 0 meaning none; an id that names no color makes getColor throw
        // Resources.NotFoundException before any load starts.
        if (builder.defaultDrawableColorId != 0) {
            request = request.placeholder(new ColorDrawable(context.getColor(builder.defaultDrawableColorId)));
        }
        // CustomTarget with no size loads at the image's original size, and its default
        // onLoadStarted does nothing, so the placeholder is not drawn on the view in this branch.
        if (builder.onlyLoadDrawable) {
            final ImageView imageView = builder.imageView;
            request.into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The target sets the drawable itself because Glide does not bind this target
                    // to the view.
                    imageView.setImageDrawable(resource);
                    onSuccess();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    onFailed(null);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return;
        }
        // Returning false from both callbacks lets Glide go on to set the resource or error on the
        // view itself.
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target,
                boolean isFirstResource) {
                onFailed(e);
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target,
                @NonNull DataSource dataSource, boolean isFirstResource) {
                onSuccess();
                return false;
            }
        }).into(builder.imageView);
    }

    /**
     * Loads the image into Glide's cache only.
     */
    public void preload() {
        // Unlike loadImage, preload needs an explicit context and never calls the listener, even
        // on this early exit.
        if (builder.context == null || TextUtils.isEmpty(builder.url)) {
            Logger2.warn(TAG, "preload, context or url is empty");
            return;
        }
        // With no size given, Glide caches the image at its original size.
        Glide.with(builder.context).load(builder.url).preload();
    }

    private void onSuccess() {
        if (builder.loadListener != null) {
            builder.loadListener.onReady();
        }
    }

    /**
     * An explicit adUnitId takes precedence; only when it is null is the unit read from baseAd,
     * and with both null the log shows null.
     */
    private void onFailed(@Nullable Exception e) {
        String adUnitId = builder.adUnitId;
        if (adUnitId == null && builder.baseAd != null) {
            adUnitId = builder.baseAd.getAdUnitId();
        }
        // The last argument is the exception's message, or empty when the failure came with none,
        // as on the early exit or the custom target path.
        Logger2.warn(TAG, "load failed: %s, adUnitId: %s, %s", builder.url, adUnitId, e == null ? "" : e.getMessage());
        if (builder.loadListener != null) {
            builder.loadListener.onLoadFailed();
        }
    }

    public static class Builder {
        private Context context;
        private String url;
        private ImageView imageView;
        private boolean needReport;
        private ReportEvent baseEventBean;
        private BaseAd baseAd;
        private String adUnitId;
        private int cornerRadius;
        private Boolean[] partCornerRadius;
        private int defaultDrawableColorId;
        private List<String> commonTrackUrls;
        /**
         * When true, loadImage uses a custom target instead of loading into the view directly.
         */
        private boolean onlyLoadDrawable;
        private GlideLoadListener loadListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setNeedReport(boolean needReport) {
            this.needReport = needReport;
            return this;
        }

        public Builder setBaseEventBean(ReportEvent baseEventBean) {
            this.baseEventBean = baseEventBean;
            return this;
        }

        public Builder setBaseAd(BaseAd baseAd) {
            this.baseAd = baseAd;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * Which corners the radius rounds; Glide rounds all four here.
         */
        public Builder setPartCornerRadiuss(Boolean[] partCornerRadius) {
            this.partCornerRadius = partCornerRadius;
            return this;
        }

        public Builder setDefaultDrawableColorId(int defaultDrawableColorId) {
            this.defaultDrawableColorId = defaultDrawableColorId;
            return this;
        }

        public Builder setCommonTrackUrls(List<String> commonTrackUrls) {
            this.commonTrackUrls = commonTrackUrls;
            return this;
        }

        public Builder setOnlyLoadDrawable(boolean onlyLoadDrawable) {
            this.onlyLoadDrawable = onlyLoadDrawable;
            return this;
        }

        public Builder setGlideLoadListener(GlideLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public GlideLoadBuild build() {
            return new GlideLoadBuild(this);
        }
    }
}
