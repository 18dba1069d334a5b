package com.hihonor.adsdk.oversea.base.widget.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.callback.AdListener;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * The root view of one ad: holds the bound ad and turns a click on the ad into the ad's action
 * (its landing page), telling the ad's listener about the click.
 *
 * @param <T> the ad type the view shows
 */
public abstract class BaseAdView<T extends BaseAd> extends FrameLayout {
    private static final String TAG = "BaseAdView";

    protected T mAd;

    public BaseAdView(Context context) {
        this(context, null);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void initView();

    public void bindAd(@NonNull T ad) throws IllegalArgumentException {
        if (ad == null) {
            throw new IllegalArgumentException("ad is null");
        }
        mAd = ad;
    }

    public T getAd() {
        return mAd;
    }

    public boolean hasAd() {
        return mAd != null;
    }

    /**
     * A click on the ad (viewId tells which part was clicked): the listener hears of it, then the
     * landing page opens.
     */
    protected void triggerClick(View view, int viewId) {
        T ad = mAd;
        if (ad == null) {
            Logger2.warn(TAG, "triggerClick, no ad bound");
            return;
        }
        Logger2.info(TAG, "triggerClick, viewId: %s", viewId);
        AdListener listener = ad.getAdListener();
        if (listener != null) {
            listener.onAdClicked();
        }
        open(view.getContext(), ad.getLandingPageUrl());
    }

    /** Opens an ad's link (landing page) in a new task; false when there is none or nothing takes it. */
    public static boolean open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger2.warn(TAG, "open, no activity for " + url);
            return false;
        }
    }

    public void release() {
        mAd = null;
    }
}
