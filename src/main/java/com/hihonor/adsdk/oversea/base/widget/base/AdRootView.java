package com.hihonor.adsdk.oversea.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.callback.DislikeItemClickListener;

/**
 * The root view a media puts its own views of an ad in: a click on it, or on a view registered as
 * its start button, is a click on the ad; its close view (ad flag and close button) shows the ad's
 * flag. The last touch on the view is kept, and a click counts only while the view is on screen.
 *
 * @param <T> the ad type the view shows
 */
public abstract class AdRootView<T extends BaseAd> extends BaseAdView<T> implements IAdView {
    private AdFlagCloseView adCloseView;

    private DislikeItemClickListener dislikeListener;

    @Nullable
    private MotionEvent touchPoint;

    /**
     * Says whether a click on the view may count: the view is attached and shown.
     */
    protected final ViewMonitor mViewMonitor = new ViewMonitor();

    public AdRootView(Context context) {
        this(context, null);
    }

    public AdRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> {
            if (mViewMonitor.canTriggerClick()) {
                triggerClick(this, 0);
            }
        });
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

    @Override
    public void setAdCloseView(AdFlagCloseView adCloseView) {
        this.adCloseView = adCloseView;
        if (adCloseView != null && hasAd()) {
            adCloseView.setBaseAd(getAd());
        }
    }

    @Override
    public void setDislikeItemClickListener(DislikeItemClickListener listener) {
        this.dislikeListener = listener;
    }

    public DislikeItemClickListener getDislikeItemClickListener() {
        return dislikeListener;
    }

    /**
     * The touch that led to the next click.
     */
    public void setTouchPoint(MotionEvent touchPoint) {
        this.touchPoint = touchPoint == null ? null : MotionEvent.obtain(touchPoint);
    }

    @Nullable
    public MotionEvent getTouchPoint() {
        return touchPoint;
    }

    /**
     * A click on the given view (the media's call-to-action button) is a click on the ad; the
     * media's own listener, if any, hears it too.
     */
    public void registerStartButtonClickListener(View startButton, @Nullable View.OnClickListener listener) {
        if (startButton == null) {
            return;
        }
        startButton.setOnClickListener(v -> {
            if (mViewMonitor.canTriggerClick()) {
                triggerClick(this, v.getId());
            }
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    @Override
    public void release() {
        super.release();
        adCloseView = null;
        dislikeListener = null;
        if (touchPoint != null) {
            touchPoint.recycle();
            touchPoint = null;
        }
    }

    /**
     * Whether the root view may take a click now.
     */
    public final class ViewMonitor {
        public boolean canTriggerClick() {
            return isAttachedToWindow() && isShown();
        }
    }
}
