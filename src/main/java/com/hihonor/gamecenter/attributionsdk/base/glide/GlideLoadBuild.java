/*
 * Loads one image into an ImageView through Glide, configured by the nested Builder whose setters
 * each return the builder for chaining. loadImage resolves a context, checks its inputs, refuses
 * an activity that is destroyed or finishing, then optionally adds rounded corners before handing
 * the request to Glide. When reporting is switched on, a refused load is sent as a maintenance
 * event against the builder's BaseGW instead of loading.
 */
package com.hihonor.gamecenter.attributionsdk.base.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.MTEventConstant;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.MtCommonEvent;

import unnamed.AppLog;

/**
 * Loads one game image with Glide into an ImageView, rounded when a corner radius is given. A load
 * started for a destroyed activity is dropped and, when the load is to be reported, goes out as the
 * SDK's "activity is destroyed" maintenance event of the game.
 */
@Keep
public class GlideLoadBuild {
    private static final String TAG = "GlideLoadBuild";

    /**
     * Holds the Builder itself rather than copies of its fields, so setters called on that builder
     * after build() still change what loadImage uses.
     */
    private final Builder builder;

    private GlideLoadBuild(Builder builder) {
        this.builder = builder;
    }

    /**
     * Loads the image into the ImageView; without context, url or view it only logs.
     */
    public void loadImage() {
        // An explicit context wins; otherwise the view's own context is used, so a view and a url
        // are enough.
        Context context = builder.context != null ? builder.context
            : builder.imageView != null ? builder.imageView.getContext() : null;
        if (context == null || TextUtils.isEmpty(builder.url) || builder.imageView == null) {
            AppLog.w(TAG, "loadImage, context, url or imageView is empty");
            return;
        }
        // Glide refuses to start a load for a destroyed activity, so this check returns before
        // Glide.with is reached.
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            AppLog.w(TAG, MTEventConstant.MTEventCode.GLIDE_EXCEPTION_ACTIVITY_IS_DESTROYED_MSG);
            if (builder.needReport) {
                new MtCommonEvent(builder.baseGW,
                    String.valueOf(MTEventConstant.MTEventCode.GLIDE_EXCEPTION_ACTIVITY_IS_DESTROYED),
                    MTEventConstant.MTEventCode.GLIDE_EXCEPTION_ACTIVITY_IS_DESTROYED_MSG).onReportMaintenance();
            }
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(builder.url);
        // A radius of 0 or less leaves the image unrounded; 12 rounds each corner by 12 pixels.
        if (builder.cornerRadius > 0) {
            request = request.transform(new RoundedCorners(builder.cornerRadius));
        }
        // into() binds the request to the view and loads asynchronously; this method returns
        // before the image appears.
        request.into(builder.imageView);
    }

    @Keep
    public static class Builder {
        private Context context;
        private String url;
        private ImageView imageView;
        /**
         * Defaults to false, so a refused load is only logged unless setNeedReport(true) is
         * called.
         */
        private boolean needReport;
        private BaseGW baseGW;
        private int cornerRadius;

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

        public Builder setBaseAd(BaseGW baseGW) {
            this.baseGW = baseGW;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public GlideLoadBuild build() {
            return new GlideLoadBuild(this);
        }
    }
}
