/*
 * Records where, how hard and when each touch goes down and up, so that a click on this view can
 * be sent as an ad click report carrying that gesture data. bindAd passes the ad to the same
 * helper that later sends the report. dispatchTouchEvent stores the gesture before normal touch
 * handling runs. Clicks come in through the wrapper installed by setOnClickListener and reach
 * onAdClick, which runs the caller's listener and then reports.
 */
package com.hihonor.adsdk.splash.floatvideo;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.base.AdButtonBase;
import com.hihonor.adsdk.common.log.AdLogger;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.SwitchClickListener;

@NBSInstrumented
public class SplashFloatVideoClickView extends View {

    private static final String TAG = "SplashFloatVideoClickView";

    /**
     * Created in init by every constructor. It receives the bound ad, the gesture times and the
     * view size, and sends the click report.
     */
    private AdButtonBase clickHelper;
    /**
     * Filled by dispatchTouchEvent from the latest down and up events and read by onAdClick. The
     * same objects are reused for every gesture.
     */
    private final Point downPoint = new Point();
    private final Point upPoint = new Point();

    private float downPressure;
    private float upPressure;

    public SplashFloatVideoClickView(Context context) {
        this(context, null);
    }

    /**
     * Entry point used by the wrapped click listener installed in {@link #setOnClickListener}.
     */
    public static void dispatchAdClick(SplashFloatVideoClickView view, View.OnClickListener listener, View clickedView) {
        view.onAdClick(listener, clickedView);
    }

    public SplashFloatVideoClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        clickHelper = new AdButtonBase();
    }

    public SplashFloatVideoClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void bindAd(BaseAd baseAd) {
        if (baseAd == null) {
            AdLogger.log(TAG, "baseAd is null");
            return;
        }
        if (null != clickHelper) {
            clickHelper.setAd(baseAd);
        }
    }

    /**
     * The caller's listener runs first, then the click is reported with the stored points,
     * pressures and current width and height. A null listener still produces a report.
     */
    private void onAdClick(final View.OnClickListener l, View v) {
        if (l != null) {
            l.onClick(v);
        }
        if (null != clickHelper) {
            clickHelper.markClick();
            clickHelper.setViewWidth(getWidth());
            clickHelper.setViewHeight(getHeight());
            clickHelper.reportClick(downPoint, upPoint, 14, upPressure, downPressure, 0, 3, 100);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The raw action is compared, so secondary-pointer down and up events, whose action values
        // also carry a pointer index, are not recorded.
        if (MotionEvent.ACTION_DOWN == action) {
            downPoint.set((int) event.getX(), (int) event.getY());
            downPressure = event.getPressure();
            if (null != clickHelper) {
                clickHelper.setDownTime(System.currentTimeMillis());
            }
        } else if (MotionEvent.ACTION_UP == action) {
            upPoint.set((int) event.getX(), (int) event.getY());
            upPressure = event.getPressure();
            if (null != clickHelper) {
                clickHelper.setUpTime(System.currentTimeMillis());
            }
        }
        // Recording happens before super, so the up point and time are already stored when the
        // view's own click handling runs for that event.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is not installed directly. It is wrapped together with this view, so clicks
        // pass through the wrapper before reaching it.
        super.setOnClickListener(new SwitchClickListener(23,this,l));
    }
}
