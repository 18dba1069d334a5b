/*
 * Starts an app through a deep link, and hands off to a FallbackStartApp built from the same bean
 * when the load URL is empty or equals the fallback marker. When the parent's default start
 * returns a nonzero ad type, that result goes to handleResult. A report event then records which
 * fallback route follows: 1 when the fallback's startAppNow is tried first, 0 when the fallback's
 * own default start runs.
 */
package com.hihonor.adsdk.oversea.base.startapp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.StringHelper;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.MainEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.base.startapp.remote.RemoteConfig;
import com.hihonor.adsdk.oversea.base.utils.ErrorCodeUtils;
import com.hihonor.adsdk.oversea.common.log.AdLog;
import com.hihonor.adsdk.oversea.common.log.LogHelper;

public class StartAppDelayImpl extends DeepLinkStartApp {
    /**
     * Marker load URL: when the bean's URL equals this value, start skips the deep link and goes
     * straight to the fallback.
     */
    public static final String FALLBACK_DEEP_LINK = "honorFallbackDeepLink";
    private static final String TAG = "StartAppDelayDpImpl";
    /**
     * Set only in start on the deep-link path and later passed to handleResult for nonzero
     * results; it stays null when start goes straight to the fallback.
     */
    private StartAppCallback callback;
    @NonNull
    private final FallbackStartApp fallbackImpl;

    @Override
    public String getLoadUrl() {
        if (this.startAppBean == null) {
            AdLog.error(getTag(), "getLoadUrl()...mStartAppBean is null.");
            return "";
        }
        return this.startAppBean.getLoadUrl();
    }

    /**
     * The fallback gets the same bean and flag, so both launch routes read one StartAppBean.
     */
    public StartAppDelayImpl(StartAppBean startAppBean, boolean z10) {
        super(startAppBean, z10);
        this.fallbackImpl = new FallbackStartApp(startAppBean, z10);
    }

    @Override
    public void start(StartAppCallback startAppCallback) {
        AdLog.debug(getTag(), "start()...");
        // Example: an empty URL or "honorFallbackDeepLink" fails this test, so the callback is not
        // stored and only the fallback runs.
        if (!TextUtils.isEmpty(getLoadUrl()) && !TextUtils.equals(getLoadUrl(), FALLBACK_DEEP_LINK)) {
            this.callback = startAppCallback;
            super.start(startAppCallback);
            return;
        }
        this.fallbackImpl.start(startAppCallback);
    }

    @Override
    protected RemoteConfig startActivityForDefault(boolean z10) {
        AdLog.debug(getTag(), StringHelper.format("startActivityForDefault, isDefault = ", z10));
        RemoteConfig startActivityForDefault = super.startActivityForDefault(z10);
        if (startActivityForDefault == null) {
            LogHelper.logWithThrowable(getTag(), null, "startActivityForDefault, deeplinkRemoteResult is null.", new Object[0]);
            return startActivityForDefault;
        }
        LogHelper.debug(getTag(), "startActivityForDefault, deeplinkRemoteResult code = " + startActivityForDefault.getAdType() + ", msg = " + startActivityForDefault.getMessage());
        // Ad type 0 is returned as is; any other value is reported to the callback and continues
        // to the fallback steps.
        if (startActivityForDefault.getAdType() == 0) {
            return startActivityForDefault;
        }
        handleResult(startActivityForDefault, this.callback, false);
        StartAppBean startAppBean = this.startAppBean;
        // A null bean counts as false for both flags passed to shouldFallback.
        if (!shouldFallback(startAppBean != null && startAppBean.isFallback(), this.startAppBean != null && this.startAppBean.isDefaultFallback())) {
            reportState(0);
            return this.fallbackImpl.startActivityForDefault(z10);
        }
        reportState(1);
        RemoteConfig startAppNow = this.fallbackImpl.startAppNow();
        LogHelper.debug(getTag(), "startActivityForDefault, startAppResult code = " + startAppNow.getAdType() + ", msg = " + startAppNow.getMessage());
        // If startAppNow gives a nonzero ad type, it is also reported, and the route is
        // re-reported as 0 before the fallback's default start.
        if (startAppNow.getAdType() == 0) {
            return startAppNow;
        }
        handleResult(startAppNow, this.callback, false);
        reportState(0);
        return this.fallbackImpl.startActivityForDefault(z10);
    }

    private void reportState(int i10) {
        if (this.startAppBean != null) {
            // The error code is mapped from the bean's code and subtype with an empty third
            // argument. The event's load URL comes from the fallback, not from the deep link.
            int errorCode = ErrorCodeUtils.mapErrorCodeFull(this.startAppBean.getErrorCode(), this.startAppBean.getSubtype(), "");
            MainEvent mainEvent = MainEventFactory.fromStartApp(this.startAppBean);
            new ReportEvent(this.startAppBean.getRequestId(), this.startAppBean.getAdUnitId(), mainEvent).setErrorCode(errorCode).setDpMethod(i10).setLoadUrl(this.fallbackImpl.getLoadUrl()).sendEventWithChannel();
        }
    }

    @Override
    @NonNull
    protected String getTag() {
        return TAG;
    }
}
