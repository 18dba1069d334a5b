/*
 * Launches an ad's target app through a Play Store view intent on a pool thread. It first tries
 * the bean's load URL and, if that fails, falls back to a market details URL built from the bean's
 * package name. startInBackground hands off to startRemote, which calls startDeeplink(false); an
 * adType of zero counts as success and is passed on to the callback straight away. A nonzero code
 * sends an analytics event and retries with startDeeplink(true), and that second result goes to
 * the callback instead. Both attempts read the shared startAppBean, and a null bean yields empty
 * URLs.
 */
package com.hihonor.adsdk.oversea.base.startapp;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.LogMessages;
import com.hihonor.adsdk.oversea.base.api.PairJoiner;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.PlayerEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.base.startapp.remote.RemoteConfig;
import com.hihonor.adsdk.oversea.base.utils.ErrorCodeMapper;
import com.hihonor.adsdk.oversea.base.utils.UrlPrintUtil;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;

import unnamed.DispatchHelper;

public class StartGooglePlayImpl extends StartAppBase {
    public static final String TAG = "StartGooglePlayImpl";

    /**
     * construction
     *
     * @param startAppBean
     * @param needRemotePlan
     */
    public StartGooglePlayImpl(StartAppBean startAppBean, boolean needRemotePlan) {
        super(startAppBean, needRemotePlan);
    }

    @Override
    public String getLoadUrl() {
        // A null bean returns an empty string, which startDeeplink treats as a missing deeplink
        // and answers with code 1004.
        if (startAppBean == null) {
            Logger2.warn(TAG, "getLoadUrl()...mStartAppBean is null.");
            return "";
        }
        return startAppBean.getLoadUrl();
    }

    @Override
    public void startInBackground(final StartAppCallback startAppCallback) {
        // The whole launch, fallback included, runs inside the pool task, so the callback is
        // invoked from that task.
        AdThreadPool.execute(() -> startRemote(startAppCallback));
    }

    private void startRemote(final StartAppCallback startAppCallback) {
        RemoteConfig remoteConfig = startDeeplink(false);
        Logger2.info(getTag(), "=====> Call Remote end. code= " + remoteConfig.getAdType()
                + ", msg= " + remoteConfig.getMessage());
        // Here adType carries the status code: zero is success and any other value triggers the
        // fallback.
        boolean isRemoteSuccess = remoteConfig.getAdType() == 0;
        int remoteErrorCode = remoteConfig.getAdType();
        // On success the callback is notified here; on failure it is notified after the fallback.
        if (isRemoteSuccess) {
            handleRemoteResult(remoteConfig, startAppCallback, isRemoteSuccess);
        }

        // This test is the exact opposite of the one above, so just one of the two branches calls
        // handleRemoteResult on each start.
        if (remoteErrorCode != 0) {
            Logger2.debug(TAG, "Remote call fail, Start default, code: "
                    + remoteErrorCode + ", msg: " + remoteConfig.getMessage());
            //发埋点
            reportStartEvent();

            // The fallback always runs after the report event has been sent, and its result
            // replaces the failed first attempt in the callback.
            RemoteConfig defaultConfig = startDeeplink(true);
            // The fallback result is passed as a success only when its code is zero.
            handleRemoteResult(defaultConfig, startAppCallback, defaultConfig.getAdType() == 0);
        }
    }

    @Override
    protected RemoteConfig startDeeplink(boolean isDefault) {
        String deeplink = isDefault ? getDefaultUrl2() : getLoadUrl();
        Logger2.info(getTag(), LogMessages.buildMessage("Start deeplink for Default. isDefault:", isDefault));
        if (TextUtils.isEmpty(deeplink)) {
            // For example, an empty default URL gives adType 1003 and an empty load URL gives
            // 1004; both carry result code 1001, with the message placed in the url field.
            int errorCode = isDefault ? 1003 : 1004;
            String resultMsg = "start activity for default fail,cause by deeplink is null.";
            Logger2.debug(TAG, resultMsg);
            return new RemoteConfig.Builder()
                    .setResultCode(1001)
                    .setAdType(errorCode)
                    .setUrl(resultMsg)
                    .setExtraCode(0)
                    .build();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        // A failure here is only logged, and the intent still starts without a package
        // restriction.
        try {
            intent.setPackage("com.android.vending");
        } catch (Exception e) {
            String prefix = "Start deeplink for Default: ";
            Logger2.error(getTag(), null, DispatchHelper.describeException(prefix, e), new Object[0]);
        }
        // Android requires this flag when the launching context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RemoteConfig remoteConfig = startActivity(intent, isDefault, 1004, 1001);
        Logger2.debug(TAG, "startDeeplinkDefault:deeplink = " + UrlPrintUtil.getPrintUrl3(deeplink));
        // Only the log line differs between success and failure; the config is returned unchanged
        // either way.
        if (remoteConfig.getAdType() == 0) {
            Logger2.debug(getTag(), LogMessages.buildMessage("Start deeplink Success isDefault:", isDefault));
        } else {
            String message = "Start deeplink Fail code=" + remoteConfig.getAdType()
                    + ", msg=" + remoteConfig.getMessage() + ", command=" + remoteConfig.getResultCode()
                    + " isDefault:" + isDefault;
            Logger2.debug(getTag(), message);
        }
        return remoteConfig;
    }

    @Override
    protected RemoteConfig buildRemoteConfig() {
        return null;
    }


    /**
     * get DefaultUrl.
     *
     * @return String
     */
    private String getDefaultUrl2() {
        if (startAppBean == null) {
            Logger2.warn(TAG, "getDefaultUrl()...mStartAppBean is null.");
            return "";
        }
        String pkgName = startAppBean.getPkgName();
        // An empty package name returns an empty string, so the fallback ends with code 1003.
        if (TextUtils.isEmpty(pkgName)) {
            Logger2.warn(TAG, "getDefaultUrl()...pkgName is null.");
            return "";
        }
        return PairJoiner.joinPair("market://details?id=", pkgName);
    }

    private void reportStartEvent() {
        // With a null bean no event is sent, but startRemote still goes on to the fallback.
        if (startAppBean == null) {
            return;
        }
        String subtype = startAppBean.getSubtype();
        long timeout = startAppBean.getTimeout();
        int errorCode = startAppBean.getErrorCode();
        // The stored error code is remapped using the subtype and timeout before it is reported.
        errorCode = ErrorCodeMapper.mapErrorCodeWithTimeout(subtype, timeout, errorCode);

        ReportEvent reportEvent = MainEventFactory.fromStartApp(startAppBean);

        PlayerEvent playerEvent = new PlayerEvent(
                startAppBean.getChannel(),
                startAppBean.getPackageName(),
                reportEvent);
        // The event records the default URL rather than the load URL, because it is sent just
        // before the fallback launch.
        playerEvent.setErrorCode(errorCode)
                .setDpMethod(0)
                .setLoadUrl(getDefaultUrl2())
                .setStartPictureInPicture(needRemotePlan)
                .sendEventWithChannel();
    }

    @Override
    @NonNull
    protected String getTag() {
        return TAG;
    }
}
