package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwitchClickListener;

/**
 * The root view a media puts its own views of an ad in: a click on it is a click on the ad; its
 * close view (ad flag and close button) closes the ad and tells the dislike listener.
 *
 * @param <T> the ad type the view shows
 */
public abstract class AdRootView<T extends BaseAd> extends BaseAdView<T> {
    private AdFlagCloseView adCloseView;

    private DislikeItemClickListener dislikeListener;

    /**
     * The media's views whose taps are clicks on the ad, and the one the current touch went down on.
     */
    private final List<View> interactionViews = new ArrayList<>();

    private View touchedView;

    private boolean interactionClicked;

    public AdRootView(Context context) {
        this(context, null);
    }

    public AdRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(null);
    }

    /**
     * A click on the root is a click on the ad; the media's own listener, if it set one, hears it
     * first.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(new SwitchClickListener(3, this, listener));
    }

    /** The click hub's entry (SwitchClickListener type 3). */
    public static void dispatchClick(AdRootView<?> rootView, OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        if (!rootView.interactionClicked) {
            rootView.triggerClick(view, 0);
        }
        rootView.interactionClicked = false;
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

    /**
     * A tap on one of these views (inside this root) is a click on the ad, reported with the click
     * type the view is tagged with; the views keep their own click listeners.
     */
    public void registerViewForInteraction(List<View> views) {
        interactionViews.clear();
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    interactionViews.add(view);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchedView = findInteractionView(event);
            interactionClicked = false;
        } else if (action == MotionEvent.ACTION_UP) {
            View view = touchedView;
            touchedView = null;
            if (view != null && view == findInteractionView(event)) {
                Object clickType = view.getTag(R.id.ad_common_click_type_tag);
                triggerClick(view, clickType instanceof Integer ? (Integer) clickType : 0);
                interactionClicked = true;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            touchedView = null;
        }
        return super.dispatchTouchEvent(event);
    }

    private View findInteractionView(MotionEvent event) {
        Rect rect = new Rect();
        for (View view : interactionViews) {
            if (view.isShown() && view.getGlobalVisibleRect(rect)
                    && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                return view;
            }
        }
        return null;
    }

    @Override
    public void release() {
        super.release();
        adCloseView = null;
        dislikeListener = null;
        interactionViews.clear();
        touchedView = null;
    }
}
