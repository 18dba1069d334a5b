/*
 * Turns a long upward swipe into an ad click when the bound ad's action is not a click type.
 * bindAd stores the ad and decides whether swipe detection is on. onInterceptTouchEvent then
 * records the down position, pressure and time, and on the up measures how far the finger
 * travelled upward. Past the threshold it reports the click with the gesture data and view size,
 * then calls the listener set by setOnTriggerClickListener, if one is set.
 */
package com.hihonor.adsdk.splash.floatvideo;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.action.ActionTypes;
import com.hihonor.adsdk.base.widget.base.AdButtonBase;
import com.hihonor.adsdk.common.log.AdLogger;

public class SplashFloatVideoFrameLayout extends FrameLayout {
    private static final String TAG = "SplashFloatVideoFrameLayout";

    /**
     * Minimum upward travel in pixels from down to up. Down at y=1200 and up at y=700 travels 500
     * and triggers, while up at y=900 travels only 300 and does not.
     */
    private static final int SLIDE_UP_THRESHOLD = 400;
    private AdButtonBase clickHelper;
    /**
     * Stays false until bindAd sees a non-click action type. Binding a null ad leaves the previous
     * value.
     */
    private boolean slideEnabled = false;

    private OnTriggerClickListener triggerClickListener;
    private final Point downPoint = new Point();
    private final Point upPoint = new Point();

    private float downPressure;
    /**
     * Y of the last intercepted down. Subtracting the up's Y gives a positive value when the
     * finger moved upward.
     */
    private float downY;

    public SplashFloatVideoFrameLayout(Context context) {
        this(context, null);
    }

    private void init() {
        clickHelper = new AdButtonBase();
        // Left non-clickable, so taps fall through to the children and the layout acts only by
        // intercepting.
        setClickable(false);
    }

    public SplashFloatVideoFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashFloatVideoFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void bindAd(BaseAd baseAd) {


        if (baseAd == null) {
            AdLogger.log(TAG, "ad is null");
            return;
        }
        // Swipe detection is enabled only for ads whose action type is not a click type.
        this.slideEnabled = !ActionTypes.isClickType(baseAd.getActionType());
        clickHelper.setAd(baseAd);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The slide-up gesture is only handled when enabled for the bound ad
        if (!slideEnabled) {
            return false;
        }
        int action = event.getAction();
        if (MotionEvent.ACTION_DOWN == action) {
            downY = event.getY();
            downPoint.set((int) event.getX(), (int) event.getY());
            downPressure = event.getPressure();
            if (null != clickHelper) {
                clickHelper.setDownTime(System.currentTimeMillis());
            }
        } else if (MotionEvent.ACTION_UP == action) {
            upPoint.set((int) event.getX(), (int) event.getY());
            float upPressure = event.getPressure();

            if (downY - event.getY() > SLIDE_UP_THRESHOLD) {
                AdLogger.log(TAG, "action slide up: " + (downY - event.getY()));
                if (null != clickHelper) {
                    clickHelper.markClick();
                    clickHelper.setUpTime(System.currentTimeMillis());
                    clickHelper.setViewWidth(getWidth());
                    clickHelper.setViewHeight(getHeight());
                    clickHelper.reportClick(downPoint, upPoint, 15, upPressure, downPressure, 0,
                            1, 100);
                    if (null != triggerClickListener) {
                        triggerClickListener.onTriggerClick();
                    }
                }
                // Returning true takes the up away from the child, which then gets a cancel
                // instead of completing its own click.
                return true;
            }
        }
        // Downs, and swipes that are short or move downward, are left to the children.
        return false;
    }

    public void setOnTriggerClickListener(OnTriggerClickListener listener) {
        this.triggerClickListener = listener;
    }

    public interface OnTriggerClickListener {
        void onTriggerClick();
    }

}
