/*
 * Ties one ad object to a replaceable click handler and to the exposure and click reporters. setAd
 * stores the ad and hands it to the current handler; renderAd then lets that handler act on the
 * click, while reportExposure and reportClick send events built from the same ad. markClickTime
 * and resetClickState keep pause and resume timestamps on the handler.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.event.AdClickReport;
import com.hihonor.gamecenter.attributionsdk.base.event.GameExposureReport;

/**
 * BaseViewController
 */
public class BaseViewController {
    private Context context;
    private BaseGW ad;
    /**
     * Both constructors start with a DeeplinkClickEvent; setClickEvent may replace it.
     */
    private ClickEventHandler clickEvent;

    public BaseViewController() {
        this.clickEvent = new DeeplinkClickEvent();
    }

    /**
     * 此函数已废弃，请移除掉调用该函数的代码；
     */
    @Deprecated
    public BaseViewController(@NonNull Context context) {
        this.context = context;
        this.clickEvent = new DeeplinkClickEvent();
    }

    /**
     * renderAd
     */
    public void renderAd(Context context) {
        // Without a prior setAd there is nothing to act on, so the call only logs a warning.
        if (ad == null) {
            AppLog.w("BaseViewController", "BaseGW is null.");
            return;
        }

        clickEvent.onClick(context, ad);
    }

    /**
     * setAd
     *
     * @param ad 广告数据对象
     */
    public void setAd(@NonNull BaseGW ad) {
        // The ad goes to whichever handler is installed now, so a handler set later through
        // setClickEvent only receives an ad on a following setAd call.
        this.clickEvent.setBaseGW(ad);
        this.ad = ad;
    }

    /**
     * reportExposure
     */
    public void reportExposure() {
        AppLog.i("BaseViewController", "AdView well to report exposure");

        if (ad == null) {
            AppLog.w("BaseViewController", "Ad is null.");
            return;
        }

        // Report failures are caught and logged, so a failed report never reaches the caller.
        try {
            new GameExposureReport(ad).report();
        } catch (Exception e) {
            AppLog.e("BaseViewController",
                ComponentAdapter.concatStrings("reportExposure, ",
                    CommonHelper.appendExceptionMessage(e, new StringBuilder("report ad exposure ex. error info:"))));
        }
    }

    /**
     * Reports a click: its event type (callers give "08") and scene type.
     */
    public void reportClick(String eventType, String sceneType) {
        AppLog.i("BaseViewController", "AdView well to report click event");

        if (ad == null) {
            AppLog.w("BaseViewController", "Ad is null.");
            return;
        }

        try {
            new AdClickReport(ad, eventType, sceneType).send();
        } catch (Exception e) {
            AppLog.e("BaseViewController",
                ComponentAdapter.concatStrings("reportClick, ",
                    CommonHelper.appendExceptionMessage(e, new StringBuilder("report ad click ex. error info:"))));
        }
    }

    /**
     * resetClickState
     */
    public void resetClickState() {
        // A zero pause time means no click was marked, so the call returns early; otherwise the
        // mark is cleared and the current time becomes the resume time, which makes a second call
        // a no-op.
        if (clickEvent == null || clickEvent.getPauseTime() == 0) {
            return;
        }

        clickEvent.setPauseTime(0);
        clickEvent.setResumeTime(System.currentTimeMillis());
    }

    /**
     * markClickTime
     */
    public void markClickTime() {
        // Records the click moment as the pause time that resetClickState checks later.
        if (clickEvent != null) {
            clickEvent.setPauseTime(System.currentTimeMillis());
        }
    }

    /**
     * release
     */
    public void release() {
        if (clickEvent != null) {
            clickEvent.release();
        }
    }

    /**
     * setClickEvent
     *
     * @param clickEvent 实现ClickEventHandler的自定义对象
     * @param <ClickEvent> 实现ClickEventHandler的类型
     */
    public <ClickEvent extends ClickEventHandler> void setClickEvent(@NonNull ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }
}
