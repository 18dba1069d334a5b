/*
 * A frame layout that, for ads whose action type is not a click type, watches touches headed to
 * its children and turns a long upward swipe into a reported trigger. bindAd decides whether
 * interception is on and binds the tracker; onInterceptTouchEvent stores the down point, pressure
 * and time, then on up measures the vertical distance and, when it qualifies, reports the gesture
 * and notifies the trigger listener. Until bindAd succeeds, interception stays off and all touches
 * go to the children.
 */
package com.hihonor.adsdk.oversea.splash.floatvideo;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.widget.action.ActionTypeChecks;
import com.hihonor.adsdk.oversea.base.widget.base.ClickEventTracker;
import com.hihonor.adsdk.oversea.common.log.Logger2;

public class SplashFloatVideoFrameLayout extends FrameLayout {
    private static final String TAG = "SplashFloatVideoFrameLayout";
    /**
     * In the raw pixel units that MotionEvent.getY returns, not scaled for screen density.
     */
    private static final int SLIDE_THRESHOLD = 400;
    private float downY;
    private float downPressure;
    private ClickEventTracker touchTracker;
    private final Point downPoint = new Point();
    private final Point upPoint = new Point();
    private boolean interceptEnabled = false;

    private OnTriggerClickListener triggerListener;

    public SplashFloatVideoFrameLayout(Context context) {
        this(context, null);
    }

    public SplashFloatVideoFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashFloatVideoFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchTracker();
    }

    private void initTouchTracker() {
        touchTracker = new ClickEventTracker();
        // Kept non-clickable so taps fall through to the children; the slide is seen only through
        // interception.
        this.setClickable(false);
    }

    public void bindAd(BaseAd ad) {
        if (ad == null) {
            Logger2.info(TAG, "ad is null");
            return;
        }
        String actionType = ad.getActionType();
        // A null ad returns early and leaves the earlier setting in place; otherwise click-type
        // ads keep plain child touch handling.
        interceptEnabled = !ActionTypeChecks.isClickType(actionType);
        touchTracker.bindAd(ad);
    }

    // An upward slide longer than SLIDE_THRESHOLD is consumed and reported as a trigger click.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!interceptEnabled) {
            return false;
        }

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // downY stays a float for the slide distance, while downPoint holds truncated ints for
            // the report.
            downY = event.getY();
            downPoint.set((int) event.getX(), (int) event.getY());
            downPressure = event.getPressure();
            if (touchTracker != null) {
                touchTracker.setDownTime(System.currentTimeMillis());
            }

        } else if (action == MotionEvent.ACTION_UP) {
            upPoint.set((int) event.getX(), (int) event.getY());
            float upPressure = event.getPressure();
            // Positive when the finger moved up, since y grows downward: down at 900 and up at 450
            // gives 450, above 400, so it counts; up at 600 gives 300 and is ignored.
            float slideY = downY - event.getY();
            if (slideY > SLIDE_THRESHOLD) {
                Logger2.info(TAG, "action slide up: " + slideY);
                if (touchTracker != null) {
                    touchTracker.beginClick();
                    // Up time is set only for a qualifying slide, unlike the click view, which
                    // records it on every up.
                    touchTracker.setUpTime(System.currentTimeMillis());
                    int width = this.getWidth();
                    touchTracker.setViewWidth(width);
                    int height = this.getHeight();
                    touchTracker.setViewHeight(height);
                    touchTracker.reportClick(downPoint,
                            upPoint, 15,
                            upPressure,
                            downPressure,
                            0, 1);
                    // Called only after the report, inside the tracker check; the constructor
                    // always creates the tracker.
                    if (triggerListener != null) {
                        triggerListener.onTriggered();
                    }
                }
                // Returning true takes the up event, so the child under the finger receives a
                // cancel instead of finishing its own click.
                return true;
            }
        }

        // Moves, downs and short or downward slides are left to the children.
        return false;
    }

    public void setOnTriggerClickListener(OnTriggerClickListener listener) {
        // Only one listener is held; a later call replaces it and null turns notification off.
        this.triggerListener = listener;
    }

    public interface OnTriggerClickListener {
        void onTriggered();
    }
}
