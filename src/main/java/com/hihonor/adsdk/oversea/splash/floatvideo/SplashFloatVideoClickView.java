/*
 * A plain view that records where and how hard each touch went down and came up, then, when a
 * click fires, runs the caller's listener and reports that click to a tracker bound to an ad.
 * dispatchTouchEvent fills the down and up state before the platform delivers the click, so
 * handleClick reads values from the same gesture. Reporting depends on the wrapper installed by
 * setOnClickListener; without that call no click reaches handleClick.
 */
package com.hihonor.adsdk.oversea.splash.floatvideo;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.widget.base.ClickEventTracker;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;


@NBSInstrumented
public class SplashFloatVideoClickView extends View {
    private static final String TAG = "SplashFloatVideoClickView";
    private ClickEventTracker clickTracker;
    /**
     * These pressures and the two points are overwritten on every down and up, so a click reports
     * whatever the latest gesture left.
     */
    private float upPressure;
    private float downPressure;
    private final Point downPoint = new Point();
    private final Point upPoint = new Point();

    public SplashFloatVideoClickView(Context context) {
        this(context, null);
    }

    public SplashFloatVideoClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashFloatVideoClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClickTracker();
    }

    private void initClickTracker() {
        clickTracker = new ClickEventTracker();
    }

    public void bindAd(BaseAd baseAd) {
        if (baseAd == null) {
            Logger2.info(TAG, "baseAd is null");
            return;
        }
        if (clickTracker != null) {
            clickTracker.bindAd(baseAd);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        // Even a null listener is wrapped in a non-null lambda, so the view becomes clickable and
        // each click is still reported to the tracker.
        super.setOnClickListener(view -> dispatchClick(this, listener, view));
    }

    public static void dispatchClick(SplashFloatVideoClickView clickView, View.OnClickListener listener, View clickedView) {
        clickView.handleClick(listener, clickedView);
    }

    /**
     * The caller's listener runs first; the tracker is then restarted with beginClick and given
     * the current size before reportClick reads the stored points and pressures.
     */
    private void handleClick(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        if (clickTracker != null) {
            clickTracker.beginClick();
            int width = this.getWidth();
            clickTracker.setViewWidth(width);
            int height = this.getHeight();
            clickTracker.setViewHeight(height);
            // These literal arguments differ from those in SplashFloatVideoFrameLayout's slide
            // report, which passes 15 and 1 where this passes 14 and 3.
            clickTracker.reportClick(this.downPoint,
                    this.upPoint, 14,
                    this.upPressure,
                    this.downPressure,
                    0,
                    3);
        }
        // Runs after every click, even when the listener is null or no tracker exists, closing the
        // click for the instrumentation agent named by the class annotation.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The action is compared without masking, so extra fingers' pointer-down and pointer-up
        // events are not recorded; coordinates are truncated, so 12.9 becomes 12.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downPoint.set((int) event.getX(), (int) event.getY());
            downPressure = event.getPressure();
            if (clickTracker != null) {
                clickTracker.setDownTime(System.currentTimeMillis());
            }
        } else if (action == MotionEvent.ACTION_UP) {
            upPoint.set((int) event.getX(), (int) event.getY());
            upPressure = event.getPressure();
            if (clickTracker != null) {
                clickTracker.setUpTime(System.currentTimeMillis());
            }
        }
        // The event is always passed on, so recording never alters normal touch handling or click
        // detection.
        return super.dispatchTouchEvent(event);
    }

}
