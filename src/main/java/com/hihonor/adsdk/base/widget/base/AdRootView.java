package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

/**
 * The root view a media puts its own views of an ad in: a click on it is a click on the ad; its
 * close view (ad flag and close button) closes the ad and tells the dislike listener.
 *
 * @param <T> the ad type the view shows
 */
public abstract class AdRootView<T extends BaseAd> extends BaseAdView<T> {
    private AdFlagCloseView adCloseView;

    private DislikeItemClickListener dislikeListener;

    public AdRootView(Context context) {
        this(context, null);
    }

    public AdRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> triggerClick(this, 0));
    }

    @Override
    protected void initView() {
    }

    @Override
    public void bindAd(T ad) throws IllegalArgumentException {
        super.bindAd(ad);
        if (adCloseView != null) {
            adCloseView.setBaseAd(ad);
        }
    }

    public void setAdCloseView(AdFlagCloseView adCloseView) {
        this.adCloseView = adCloseView;
        if (adCloseView != null) {
            adCloseView.setDislikeItemClickListener(dislikeListener);
            if (hasAd()) {
                adCloseView.setBaseAd(getAd());
            }
        }
    }

    public void setDislikeItemClickListener(DislikeItemClickListener listener) {
        this.dislikeListener = listener;
        if (adCloseView != null) {
            adCloseView.setDislikeItemClickListener(listener);
        }
    }

    @Override
    public void release() {
        super.release();
        adCloseView = null;
        dislikeListener = null;
    }
}
