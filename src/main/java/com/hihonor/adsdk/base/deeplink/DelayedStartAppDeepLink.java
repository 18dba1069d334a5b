/*
 * Launches an ad's app, trying the deep link first when the bean holds a real URL and otherwise
 * going straight to StartApp. After a failed deep link, StartApp is attempted only if
 * shouldFallback allows it, and the default StartApp launch comes last. A result with retry count
 * zero counts as success. Each failure is passed to the callback saved in start(), and a click
 * report is sent before each StartApp step.
 */
package com.hihonor.adsdk.base.deeplink;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.ClickReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.startapp.remote.RemoteConfig;
import com.hihonor.adsdk.base.util.ReportValueUtils;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * Description:管理StartApp
 */
public class DelayedStartAppDeepLink extends BaseDeepLinkHandler {
    /**
     * 标记兜底的deeplink
     */
    public static final String FALLBACK_DEEP_LINK = "honorFallbackDeepLink";
    private static final String LOG_TAG = "StartAppDelayDpImpl";

    /**
     * Built in the constructor from the same bean and flag. It serves as the direct launcher in
     * start() and as both later steps of the fallback chain.
     */
    @NonNull
    private final StartAppLauncher startAppHandler;

    // deeplink唤端时保存的callback
    private DeepLinkCallback callback;

    public DelayedStartAppDeepLink(StartAppBean startAppBean, boolean isStartActivity) {
        super(startAppBean, isStartActivity);
        startAppHandler = new StartAppLauncher(startAppBean, isStartActivity);
    }

    /**
     * 启动唤端，唤端URL为空或为兜底标记时直接使用StartApp。
     */
    @Override
    public void start(DeepLinkCallback callback) {
        AdLogger.info(getLogTag(), "start()...");
        // 唤端URL有内容才进行deeplink处理
        if (!TextUtils.isEmpty(getLoadUrl()) && !TextUtils.equals(getLoadUrl(), FALLBACK_DEEP_LINK)) {
            // The callback is kept only on the deep link path, so that startActivityForDefault can
            // pass intermediate failures back to the same caller.
            this.callback = callback;
            super.start(callback);
            return;
        }
        // An empty URL or the FALLBACK_DEEP_LINK marker skips deep link handling entirely.
        startAppHandler.start(callback);
    }

    @Override
    public String getLoadUrl() {
        if (startAppBean == null) {
            // Returning an empty string here makes start() take the StartApp path.
            AdLogger.error(getLogTag(), "getLoadUrl()...mStartAppBean is null.");
            return "";
        }
        return startAppBean.getLoadUrl();
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return LOG_TAG;
    }

    /**
     * 启动唤端，首先尝试deeplink，失败后按条件尝试StartApp，最后交由StartApp默认启动。
     *
     * @param isH5Url 传给默认启动的标记
     * @return Remote result 唤端结果信息
     */
    @Override
    protected RemoteConfig startActivityForDefault(boolean isH5Url) {
        AdLogger.info(getLogTag(), "startActivityForDefault, isDefault = " + isH5Url);
        RemoteConfig deeplinkRemoteResult = super.startActivityForDefault(isH5Url);
        if (deeplinkRemoteResult == null) {
            AdLogger.warn(getLogTag(), "startActivityForDefault, deeplinkRemoteResult is null.");
            return deeplinkRemoteResult;
        }

        AdLogger.info(getLogTag(), "startActivityForDefault, deeplinkRemoteResult code = "
                + deeplinkRemoteResult.getRetryCount() + ", msg = " + deeplinkRemoteResult.getMessage());
        // A retry count of zero means success: it is returned without notifying the callback or
        // reporting.
        if (deeplinkRemoteResult.getRetryCount() == 0) {
            return deeplinkRemoteResult;
        }

        // The failed deep link result reaches the callback before any StartApp attempt.
        notifyCallback(deeplinkRemoteResult, callback, false);

        // 不满足条件时不尝试StartApp，直接默认启动
        if (!shouldFallback(startAppBean != null && startAppBean.isEnabled(),
                startAppBean != null && startAppBean.isFallback())) {
            // A null bean gives shouldFallback false for both flags. Tag 0 reports a move to the
            // default launch.
            reportResult(0);
            return startAppHandler.startActivity(isH5Url);
        }

        // Tag 1 reports that launchForResult is being tried.
        reportResult(1);
        RemoteConfig startAppResult = startAppHandler.launchForResult();

        AdLogger.info(getLogTag(), "startActivityForDefault, startAppResult code = " + startAppResult.getRetryCount()
                + ", msg = " + startAppResult.getMessage());
        // startApp成功，返回
        if (startAppResult.getRetryCount() == 0) {
            return startAppResult;
        }

        notifyCallback(startAppResult, callback, false);

        // 上述唤醒都失败
        reportResult(0);
        return startAppHandler.startActivity(isH5Url);
    }

    // 上报
    private void reportResult(int startTag) {
        // Nothing is reported when the bean is null. The duration comes from the bean's start and
        // end times, and the source comes from the StartApp launcher.
        if (startAppBean != null) {
            int time = ReportValueUtils.getDuration(startAppBean.getStartTime(), startAppBean.getEndTime());
            ReportParams reportParams = PrimaryEventFactory.startAppEvent(startAppBean);
            new ClickReport(startAppBean.getAdId(), startAppBean.getAdType(), reportParams).setDuration(time).
                    setResult(startTag).setFrom(startAppHandler.getSource()).report();
        }
    }
}
