/*
 * Hosts an ad of type GW: bindData stores the ad in the view and its controller and derives an
 * exposure id, while an adapter builds the child content through a view holder, rebuilt whenever
 * the adapter reports a change. A visibility monitor, started on attach and stopped on detach,
 * triggers onImpression, which reports the exposure and notifies the listener once per exposure
 * id. triggerClick reports a click, renders through the controller and notifies the listener.
 * Orientation and screen layout are remembered when content is built, and a change posts a task so
 * the content is rebound.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.callback.GWListener;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.MtCommonEvent;
import com.hihonor.gamecenter.attributionsdk.base.widget.adapter.BaseGWViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.AppLog;
import unnamed.BaseViewController;
import unnamed.ClickListenerFactory;
import unnamed.DataSetObserver;
import unnamed.DelayedTask2;
import unnamed.ExposureManager;
import unnamed.MiscHelper;
import unnamed.ViewVisibilityMonitor;

/**
 * View for creative advertising.
 * It can load ad content by call {@link #bindData(GW)} method.
 */
@NBSInstrumented
@Keep
public abstract class BaseGWView<GW extends BaseGW> extends RelativeLayout implements IGWView {
    /**
     * When false, clicks on this view are ignored.
     */
    @Keep
    public boolean isClickable = true;

    /**
     * log 打印标识
     */
    private static final String LOG_TAG = "BaseHnView";

    /**
     * customize listener for ad
     */
    @Keep
    public GWListener mAdListener;

    /**
     * ad controller
     */
    public BaseViewController mController;

    /**
     * Created in init; registered with the adapter in setAdapter and on every impression, and
     * unregistered by onDestroy on detach.
     */
    public DataSetObserver mDataSetObserver;

    /**
     * 当前要显示的广告数据对象
     */
    @Nullable
    public GW mGW;
    /**
     * Passed to the adapter when a holder is created.
     */
    public Context context;
    @Nullable
    private String exposureId;

    /**
     * The holder last built by notifyAllChildView; configuration changes rebind it only while it
     * and the adapter are set.
     */
    private BaseGWViewAdapter.ViewHolder holder;

    public BaseGWViewAdapter mAdapter;

    /**
     * Bound to the looper of the thread that constructs the view; its queue is cleared on attach
     * and on release.
     */
    private final Handler mHandler = new Handler();

    /**
     * Orientation and screen layout as of the last build or rebind, compared against new
     * configurations in compareConfig.
     */
    private int mOrientation;

    private int mScreenLayout;

    /**
     * 监控视图可见性，显示时触发曝光
     */
    public final ViewVisibilityMonitor mViewMonitor = new ViewVisibilityMonitor(this) {
        @Override
        public void onViewShown() {
            super.onViewShown();

            BaseGWView.this.onImpression();
        }

        @Override
        public void onViewHide(long duration, int percent) {
            // Hiding only logs the shown duration and percent.
            super.onViewHide(duration, percent);
            AppLog.debug(LOG_TAG, "onViewHide#showDuration %s, showPercent %s", duration, percent);
        }
    };

    /**
     * 构造函数
     *
     * @param context context
     */
    public BaseGWView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs   attributeSet
     */
    public BaseGWView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The default style -1 is passed on to RelativeLayout.
        this(context, attrs, -1);
    }

    /**
     * 构造函数
     *
     * @param context  context
     * @param attrs    attributeSet
     * @param defStyle defStyle
     */
    public BaseGWView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init calls the abstract initView from this constructor, so a subclass's initView runs
        // before that subclass's field initializers and constructor body.
        init(context);
    }

    public class AdapterDataObserver implements DataSetObserver {
        @Override
        public void onChanged() {
            // Each notifyDataSetChanged from the adapter rebuilds the child views from scratch.
            notifyAllChildView();
        }
    }

    /**
     * 初始化
     *
     * @param context context
     */
    private void init(Context context) {
        // 初始化子类自己需要的东西
        this.context = context;
        mController = new BaseViewController(context);
        mDataSetObserver = new AdapterDataObserver();
        // wrap a null listener so that clicks are still handled by this view
        setOnClickListener(null);

        initView();
    }

    private void initExposureId() {
        AppLog.info(LOG_TAG, "call init exposure id");
        // Without an ad the previous id is kept.
        if (hasGW()) {
            exposureId = ExposureManager.generateExposureId(mGW);
            AppLog.info(LOG_TAG, "init exposure id： " + exposureId);
        }
    }

    // ------ 广告绑定
    private void setData(GW ad) {
        mGW = ad;
        mController.setAd(ad);
        // 绑定数据的时候就开始准备曝光的ID.
        initExposureId();
        // Replaces any listener set through setAdListener with the ad's own, when the ad has one.
        if (ad.getGWListener() != null) {
            mAdListener = ad.getGWListener();
        }
    }

    /**
     * 调用该方法以绑定广告数据到视图上.
     * 检测参数是否合法，首次与后续分别处理
     *
     * @param ad ad data
     * @throws IllegalArgumentException if the ad data is empty.
     */
    public void bindData(@SuppressWarnings("ParameterHidesMemberVariable") GW ad) throws IllegalArgumentException {
        AppLog.info(LOG_TAG, "child bind base ad data. ad value is " + (ad == null));
        if (ad == null) {
            throw new IllegalArgumentException("Expect ad data to be not empty, actual ad data is empty.");
        }
        String exId = ExposureManager.generateExposureId(ad);
        // A new ad whose exposure id differs from the bound one gets a full detach and attach: ad
        // A bound with id X, then B with id Y, stops the monitor, unregisters the observer, sets
        // the data, restarts the monitor and checks the configuration. The first bind, or an ad
        // with the same id, only sets the data. This runs whether or not the view is in a window.
        if (mGW != null && !TextUtils.equals(exId, exposureId)) {
            detachedFromWindow();
            setData(ad);
            attachedToWindow();
        } else {
            setData(ad);
        }
    }

    /**
     * Does nothing here.
     */
    public void destroy() {
    }

    // ------------ 广告展示相关接口定义

    /**
     * get ad
     *
     * @return ad data
     */
    @Nullable
    @SuppressWarnings("WeakerAccess")
    public GW getAd() {
        return mGW;
    }

    public int getBorderRadius() {
        AppLog.info(LOG_TAG, "get border radius");
        // Always 20 in this class.
        return 20;
    }

    public boolean hasGW() {
        return mGW != null;
    }

    public abstract void initView();

    /**
     * 返回当前曝光ID是否已曝光.
     *
     * @return is exposure
     */
    @Keep
    public boolean isExposure() {
        boolean result = ExposureManager.isExposed(exposureId);
        AppLog.info(LOG_TAG, MiscHelper.appendBoolean("Call isExposure. result: ", result));
        return result;
    }

    private void attachedToWindow() {
        AppLog.debug(LOG_TAG, "BaseAdView#attachedToWindow isExposure : " + isExposure());

        // Clearing the handler drops anything still queued from an earlier attach.
        mViewMonitor.startMonitoring();
        mHandler.removeCallbacksAndMessages(null);
        Configuration configuration = getResources().getConfiguration();
        AppLog.debug(LOG_TAG, "notifyAllChildView mOrientation： %s, config.orientation: %s",
                mOrientation, configuration.orientation);
        compareConfig(configuration);
    }

    // 专门用于子类触发
    public void triggerClick(View clickView) {
        // Clicks raised by subclasses are reported with type "01".
        triggerClick(clickView, "01");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLog.debug(LOG_TAG, "onAttachedToWindow");
        attachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppLog.info(LOG_TAG, "onConfigurationChanged ");
        // A change in orientation or screen layout leads to a posted rebind.
        compareConfig(newConfig);
    }

    /**
     * 销毁
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public void onDestroy() {
        // Only unregisters the adapter observer; the holder, controller and listener are freed by
        // release.
        if (mAdapter != null) {
            mAdapter.unregisterDataObserver(mDataSetObserver);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachedFromWindow();
    }

    /**
     * 触发广告的曝光，执行一些上报处理
     */
    @Keep
    public void onImpression() {
        AppLog.info(LOG_TAG, "Call onImpression.");
        // 如果已经曝光，则不需要上报.
        if (!isExposure()) {
            ExposureManager.markExposed(exposureId);
            mController.reportExposure();

            if (mAdListener != null) {
                mAdListener.onImpression();
            }
            mViewMonitor.reportShow();
        }
        // Runs on every impression, so an observer removed on detach is registered again once the
        // view is shown; duplicates are skipped.
        if (mAdapter != null) {
            mAdapter.registerDataObserver(mDataSetObserver);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        AppLog.debug(LOG_TAG, "onWindowFocusChanged focus=" + hasWindowFocus);
        // Regaining focus resets the controller's click state; losing it records a click time.
        if (hasWindowFocus) {
            mController.resetClickState();
        } else {
            mController.markClickTime();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        AppLog.debug(LOG_TAG, " onWindowVisibilityChanged  visibility == VISIBLE ：" + (visibility == VISIBLE));
        // A window turning visible while the monitor finds the view visible also counts as an
        // impression; the isExposure check inside onImpression prevents a second report.
        if (visibility == VISIBLE && mViewMonitor.checkVisible()) {
            onImpression();
        }
    }

    @Override
    public void release() {
        // The adapter observer stays registered here; onDestroy unregisters it.
        if (holder != null) {
            holder.release();
        }
        if (mController != null) {
            mController.release();
        }
        if (mAdListener != null) {
            mAdListener = null;
        }
        AppLog.info(LOG_TAG, "BaseAdView#release ");
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置广告监听
     *
     * @param listener listener
     */
    @SuppressWarnings("WeakerAccess")
    @Keep
    public void setAdListener(@Nullable GWListener listener) {
        // The view's listener is always replaced; it is copied onto the ad only when the ad has
        // none, and a later bindData with an ad carrying its own listener replaces it again.
        mAdListener = listener;
        if (hasGW() && mGW.getGWListener() == null) {
            mGW.setGWListener(listener);
        }
    }

    /**
     * 设置视图适配器，用于绘制视图
     *
     * @param adapter adapter 视图适配器
     */
    public void setAdapter(BaseGWViewAdapter<? extends BaseGWViewAdapter.ViewHolder> adapter) {
        AppLog.info(LOG_TAG, "setAdapter");
        // A null adapter clears the field, but notifyAllChildView then returns early and the
        // existing child views stay.
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataObserver(mDataSetObserver);
        }
        notifyAllChildView();
    }

    /**
     * controller
     *
     * @param controller controller
     * @param <Controller> controller
     */
    public <Controller extends BaseViewController> void setController(@NonNull Controller controller) {
        // The new controller gets the ad only at the next bindData, so set it before binding.
        mController = controller;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Every listener, null included, is wrapped together with this view before being handed to
        // the framework.
        super.setOnClickListener(new ClickListenerFactory(5, this, l));
    }

    public void triggerClick(View clickView, String type) {
        // The click is reported first, then the controller renders with the clicked view's
        // context, then the listener is told.
        mController.reportClick("08", type);
        mController.renderAd(clickView.getContext());
        AppLog.debug(LOG_TAG, "triggerClick#click type is %s, ad is" + mGW);

        if (mAdListener != null) {
            mAdListener.onClicked();
        }
    }

    private void compareConfig(Configuration newConfig) {
        // Posts only when orientation or screen layout differ from the stored values and both
        // adapter and holder exist; e.g. stored portrait and new landscape posts a task. The
        // stored values change only when the rebind runs, so each call before then posts again.
        if ((mOrientation != newConfig.orientation
                || mScreenLayout != newConfig.screenLayout)
                && mAdapter != null && holder != null) {
            post(new DelayedTask2(9, this, newConfig));
        }
    }

    private void detachedFromWindow() {
        AppLog.debug(LOG_TAG, "BaseAdView#detachedFromWindow");
        mViewMonitor.stopMonitoring();
        // Every branch reaches onDestroy exactly once; only a view without an ad also reports a
        // maintenance event.
        if (isExposure()) {
            AppLog.info(LOG_TAG, "onDetachedFromWindow now to onDestroy");
        } else if (mGW != null) {
            onDestroy();
            return;
        } else {
            MtCommonEvent mtCommonEvent = new MtCommonEvent(30007, "ad is null , by detachedFromWindow .");
            mtCommonEvent.onReportMaintenance();
        }
        onDestroy();
    }

    private void notifyAllChildView() {
        // The configuration is stored even when the method returns early, so later comparisons
        // start from it.
        Configuration configuration = getResources().getConfiguration();
        mOrientation = configuration.orientation;
        mScreenLayout = configuration.screenLayout;
        if (!hasGW()) {
            AppLog.info(LOG_TAG, "notifyAllChildView : ad is null");
            return;
        }
        if (mAdapter == null) {
            return;
        }

        // The old holder's listener is released and its views removed before a new holder is
        // built.
        if (holder != null) {
            holder.releaseListener();
            removeAllViews();
        }

        int viewType = mAdapter.getViewType();
        holder = mAdapter.createViewHolder(viewType, context);
        // A null holder or root view leaves the layout empty.
        if (holder == null) {
            return;
        }
        View rootView = holder.getRootView();
        if (rootView == null) {
            return;
        }
        // Full width, height from content.
        addView(rootView, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // Data is bound only after the root view is in the layout.
        mAdapter.onBindDataToHolder(holder);
    }

    public static void runOnClickListener(BaseGWView clazz,
        View.OnClickListener listener, View view) {
        // With isClickable false the click is swallowed: nothing is reported and the given
        // listener is not called. Both paths end the instrumented click event.
        if (!clazz.isClickable) {
            AppLog.info("BaseHnView", "isClickable is false");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Reports with type "01" before the caller's listener runs.
        clazz.triggerClick(view);
        if (listener != null) {
            listener.onClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public static void runCompareConfig(BaseGWView clazz, Configuration config) {
        AppLog.info("BaseHnView", "onBindDataToHolder");
        // Rebinds the existing holder rather than building a new one, then stores the
        // configuration so compareConfig stops posting for it. Expects the adapter and holder to
        // still be set.
        clazz.mAdapter.onBindDataToHolder(clazz.holder);
        clazz.mOrientation = config.orientation;
        clazz.mScreenLayout = config.screenLayout;
    }

}
