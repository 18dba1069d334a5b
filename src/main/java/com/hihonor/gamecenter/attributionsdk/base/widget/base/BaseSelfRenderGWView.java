/*
 * Binds a BaseGW item to a host View, tracks whether that item has been exposed, and reports
 * exposure and clicks through a BaseViewController. bindData stores the item, hands it to the
 * controller and derives an exposure id through ExposureManager. When a different item replaces
 * one already bound, bindData runs the detach path and then the attach path, so monitoring
 * restarts for the new item. Impressions come from the ViewVisibilityMonitor callback or from a
 * window-visibility change, and only when the optional PageVisibilityProvider also reports the
 * page as visible. The exposure id is the shared key: onImpression reports only when
 * ExposureManager does not already list it as exposed, and marks it before reporting.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.callback.GWListener;
import com.hihonor.gamecenter.attributionsdk.base.callback.PageVisibilityProvider;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.MtCommonEvent;

import java.util.Objects;

import unnamed.AppLog;
import unnamed.BaseViewController;
import unnamed.ExposureManager;
import unnamed.MiscHelper;
import unnamed.ViewVisibilityMonitor;

@Keep
public abstract class BaseSelfRenderGWView<GW extends BaseGW> implements ViewControl {
    private static final String LOG_TAG = "BaseSelfRenderGWView";

    /**
     * Optional provider; when null, the page counts as visible. checkOwner requires it when the
     * view's LifecycleOwner is not an Activity.
     */
    private PageVisibilityProvider mPageVisibilityProvider;

    /**
     * Key from ExposureManager.generateExposureId for the bound item. It is refreshed by
     * initExposureId on each setData, and bindData compares against it to detect a changed item at
     * the same view.
     */
    private String exposureId;

    public GW mGW;

    /**
     * Created in the constructor around the host view, and its onViewStartShow callback drives
     * impressions. It starts on attach and stops on detach.
     */
    public ViewVisibilityMonitor mViewMonitor;

    private View mView;


    /**
     * Binds with no page-visibility provider. A later attach under a LifecycleOwner that is not an
     * Activity will therefore throw from checkOwner.
     */
    public void bindData(GW ad) throws IllegalArgumentException {
        bindData(ad, null);
    }

    /**
     * Rejects null items. Example: with item A bound and new item B whose id differs, the view
     * counts as refreshed: detach stops monitoring and calls onDestroy, setData binds B, then
     * attach restarts monitoring and rechecks the owner. A first bind, or a bind with the same id,
     * only calls setData.
     */
    public void bindData(GW ad, PageVisibilityProvider pageVisibilityProvider) throws IllegalArgumentException {
        AppLog.i(LOG_TAG, "child bind base ad data. ad value is " + (ad == null));
        if (Objects.isNull(ad)) {
            throw new IllegalArgumentException("Expect ad data to be not empty, actual ad data is empty.");
        }
        // Stored before attachedToWindow below so that checkOwner sees the new provider.
        this.mPageVisibilityProvider = pageVisibilityProvider;

        String exposureId = ExposureManager.generateExposureId(ad);
        if (Objects.nonNull(mGW) && !TextUtils.equals(exposureId, this.exposureId)) {
            //如果相同位置上 广告id发生变化，认为是刷新，需要重新 触发销毁和重渲染监听。
            detachedFromWindow();
            setData(ad);
            attachedToWindow();
        } else {
            setData(ad);
        }
    }

    /**
     * Replaces the default controller, and later exposure and click calls go to it. It only
     * receives an item on the next setData.
     */
    public <Controller extends BaseViewController> void setController(@NonNull Controller controller) {
        this.mController = controller;
    }



    private void attachedToWindow() {
        AppLog.d(LOG_TAG, "attachedToWindow isExposure : " + isExposure());
        mViewMonitor.startMonitoring();
        // Runs after monitoring has already started, so its IllegalArgumentException leaves the
        // monitor running.
        checkOwner();
    }


    /**
     * 校验 LifecycleOwner：非 Activity 时必须设置 PageVisibilityProvider。
     */
    private void checkOwner() {
        // When there is no host view or no ViewTreeLifecycleOwner, no check is made and only a log
        // line is written.
        if (Objects.nonNull(mView)) {
            LifecycleOwner owner = ViewTreeLifecycleOwner.get(mView);
            if (Objects.nonNull(owner)) {
                if (owner instanceof Activity) {
                    AppLog.i(LOG_TAG, "checkOwner#owner is Activity");
                } else {
                    AppLog.i(LOG_TAG, "checkOwner#owner not Activity");
                    if (Objects.isNull(mPageVisibilityProvider)) {
                        throw new IllegalArgumentException("Non-Activity owner must set PageVisibilityProvider.");
                    }
                }
            } else {
                AppLog.i(LOG_TAG, "checkOwner#owner is null");
            }
        }
    }

    private void detachedFromWindow() {
        mViewMonitor.stopMonitoring();
        AppLog.d(LOG_TAG, "detachedFromWindow");
        if (isExposure()) {
            AppLog.i(LOG_TAG, "onDetachedFromWindow now to onDestroy");
        } else if (Objects.nonNull(mGW)) {
        } else {
            // Maintenance event 30007 is sent only when the id is not exposed and no item is
            // bound.
            new MtCommonEvent(30007, "ad is null , by detachedFromWindow .").onReportMaintenance();
        }
        //无论是否曝光，都进行destroy。
        onDestroy();
    }


    private void initExposureId() {
        AppLog.i(LOG_TAG, "call init exposure id");
        // With no item bound, the previous exposureId is left unchanged.
        if (hasAd()) {
            exposureId = ExposureManager.generateExposureId(mGW);
            AppLog.i(LOG_TAG, "init exposure id：" + " " + exposureId);
            AppLog.i(LOG_TAG, "init exposure id getRealPos: " + mGW.getTrackPos());
        }
    }

    /**
     * 获取当前页面可见状态。
     * 如果有自定义页面可见性提供者，则以自定义的为准。
     * 如果没有，则默认可见。
     *
     * @return true 当前页面可见，false 不可见
     */
    private boolean isPageVisible() {
        return Objects.isNull(mPageVisibilityProvider) || mPageVisibilityProvider.isPageVisible();
    }

    /**
     * Order matters: mGW must be set before initExposureId, which reads it to build the id. The
     * controller also gets the item before any impression can report through it.
     */
    private void setData(GW ad) {
        this.mGW = ad;
        mController.setAd(mGW);
        initExposureId();
    }

    public BaseSelfRenderGWView(View gwView) {
        this.mView = gwView;
        // Reports an impression only when the page is visible too. While the page is hidden, a
        // later window-visibility change can still trigger it.
        mViewMonitor = new ViewVisibilityMonitor(mView) {
            @Override
            public void onViewStartShow() {
                // 可见后，结合页面可见性判断是否上报曝光。
                if (isPageVisible()) {
                    AppLog.i(LOG_TAG, "onViewStartShow");
                    onImpression();
                }
            }
        };
    }

    /**
     * Default controller, replaceable through setController. Java runs this field initializer
     * before the constructor body, so mController exists by the time bindData can run.
     */
    public BaseViewController mController = new BaseViewController();

    public GW getAd() {
        return mGW;
    }



    /**
     * @return 当前AdView 是否有绑定一个有效广告数据
     */
    public boolean hasAd() {
        return Objects.nonNull(mGW);
    }

    public void destroy() {

    }

    @Override
    public void release() {
        AppLog.i(LOG_TAG, "release ");
        if (Objects.nonNull(mController)) {
            mController.release();
        }
    }


    /**
     * @return 当前曝光状态。
     * True 已曝光。
     * False 未曝光过，从来没有触发过。
     */
    public boolean isExposure() {
        boolean exposed = ExposureManager.isExposed(exposureId);
        AppLog.i(LOG_TAG, MiscHelper.appendBoolean("Call isExposure. result: ", exposed));
        return exposed;
    }


    /**
     * 上报 触发曝光。
     * 如果未曝光，先根据具体广告能力上报，再回调曝光监听。
     */
    public void onImpression() {
        AppLog.i(LOG_TAG, "Call onImpression.");
        // An unbound view or an already-exposed id makes this a no-op. Otherwise the id is marked
        // first, then the controller reports, then the optional listener is called and the monitor
        // is told the impression happened.
        if (hasAd() && !isExposure()) {
            // 首先更新曝光状态为已曝光
            ExposureManager.markExposed(exposureId);
            //先上报具体广告逻辑
            mController.reportExposure();
            //回调监听。
            if (mGW.getGWListener() != null) {
                mGW.getGWListener().onImpression();
            }
            mViewMonitor.markImpressed();
        }
    }


    /**
     * 手动触发点击事件。
     * 用于外部View 触发广告行为时使用。
     *
     * @param activity activity
     */
    public void triggerClick(Context activity) {
        // Reports the click with the codes "08" and "01" before rendering.
        // triggerClickWithoutReport only renders.
        mController.reportClick("08", "01");
        mController.renderAd(activity);
        AppLog.d(LOG_TAG, "triggerClick#clickad is" + mGW);
    }

    public void triggerClickWithoutReport(Context activity) {
        mController.renderAd(activity);
        AppLog.d(LOG_TAG, "triggerClick#clickad is" + mGW);
    }


    @Override
    public void onAttachedToWindow() {
        AppLog.d(LOG_TAG, "onAttachedToWindow");
        attachedToWindow();
    }


    @Override
    public void onDetachedFromWindow() {
        detachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        AppLog.d(LOG_TAG, " onWindowVisibilityChanged  visibility == VISIBLE ：" + (visibility == View.VISIBLE));

        // The window, the view and the page must be visible. onImpression still skips ads that
        // are already exposed.
        if (View.VISIBLE == visibility && mViewMonitor.isVisibleNow() && isPageVisible()) {
            onImpression();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        AppLog.d(LOG_TAG, "onWindowFocusChanged focus=" + hasWindowFocus);
        if (hasWindowFocus) {
            mController.resetClickState();
        } else {
            mController.markClickTime();
        }
    }

    /**
     * Hook called on every detach and on each rebind to a new exposure id. It is empty in this
     * class.
     */
    public void onDestroy() {

    }


    public void setAdListener(GWListener GWListener) {
        // Sets the listener only when an item is bound and that item has none yet. An existing
        // listener is kept, and a call made before bindData does nothing.
        if (hasAd() && Objects.isNull(mGW.getGWListener())) {
            mGW.setGWListener(GWListener);
        }
    }

}
