/*
 * Starts an ad's trial game by firing its deeplink and reports the outcome. startInternal is the
 * BaseHandler entry point: it records a click, picks a context, and then takes one of two paths.
 * With an Activity context it calls startTrialGameFromActivity directly; otherwise it starts
 * OpenTrialGamePageActivity, which calls back into that same method. startTrialGameFromActivity
 * wraps launchTrialGame and sends success to the deeplink-success reports, and failure to the
 * start-fail reports plus TrialGameManager.notifyTrialStopped. The launch intent carries extras
 * from buildLaunchExtras, including a binder callback from TrialGameManager through which the game
 * sends trial events back.
 */
package com.hihonor.adsdk.base.promotion.trial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.ContextHolder;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.AdEventPublisher;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.bean.OperationResult;
import com.hihonor.adsdk.base.exposure.track.report.DeeplinkSuccessReport;
import com.hihonor.adsdk.base.exposure.track.report.StartFailReport;
import com.hihonor.adsdk.base.handler.BaseHandler;
import unnamed.PackageUtils;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.util.ActivityLauncher;
import com.hihonor.adsdk.base.report.hianalytics.event.ClickReport;
import com.hihonor.adsdk.base.report.hianalytics.event.DeeplinkReport;
import com.hihonor.adsdk.base.report.hianalytics.event.StartReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportData2;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.List;

import unnamed.CommonHelper;
import unnamed.AdsBundleUtils;

public class TrialGameHandler extends BaseHandler {
    private static final String TAG = "TrialGameHandler";

    public TrialGameHandler(BaseAd baseAd) {
        super(baseAd);
    }

    /**
     * Prefers the context from ContextHolder and falls back to the SDK global context. The result
     * is still null when both are null, and startInternal checks for that.
     */
    @Nullable
    private Context getAvailableContext() {
        Context availableContext = ContextHolder.getInstance().getAvailableContext();
        if (availableContext == null) {
            AdLogger.i(TAG, "getAvailableContext context is null, use global context");
            return HnAds.get().getContext();
        }
        return availableContext;
    }

    @Nullable
    private static List<String> getDpSuccessUrls(BaseAd baseAd) {
        TrackUrl trackUrl;
        if (baseAd != null && (trackUrl = baseAd.getTrackUrl()) != null) {
            return trackUrl.getDpSuccess();
        }
        return null;
    }

    /**
     * Builds an ACTION_VIEW intent for the ad's deeplink and starts it from the given activity.
     * Code 0 means the activity was started. An empty deeplink returns 30218 without trying. Any
     * exception from startActivity, such as no app handling the URI, returns 30218 with the
     * exception text as the message.
     */
    private static OperationResult launchTrialGame(@NonNull Activity activity, @NonNull BaseAd baseAd) {
        String deeplinkUrl = baseAd.getDeeplinkUrl();
        if (TextUtils.isEmpty(deeplinkUrl)) {
            AdLogger.i(TAG, "launchTrialGame deeplinkUrl is empty.");
            return new OperationResult(30218, "start trial game fail.");
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(deeplinkUrl));
        String appPackage = baseAd.getAppPackage();
        // The package restriction is added only when the ad names a package; without one, the
        // system may resolve any handler of the deeplink. If setPackage throws, the error is
        // logged and the launch continues unrestricted.
        if (!TextUtils.isEmpty(appPackage)) {
            try {
                intent.setPackage(appPackage);
            } catch (Exception e) {
                AdLogger.e(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("setPackage exception: ")));
            }
        }
        intent.putExtras(buildLaunchExtras(baseAd));
        try {
            activity.startActivity(intent);
            AdLogger.i(TAG, "launchTrialGame: deeplink = " + deeplinkUrl + ", pkg=" + appPackage);
            return new OperationResult(0, "success");
        } catch (Exception e) {
            AdLogger.e(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("launchTrialGame exception: ")));
            return new OperationResult(30218, CommonHelper.appendExceptionMessage(e, new StringBuilder("launch trial game exception: ")));
        }
    }

    private static void reportStartDeeplinkSuccess(OperationResult operationResult, BaseAd baseAd) {
        // When either argument is null, nothing is reported and the method only logs.
        if (operationResult != null && baseAd != null) {
            ReportParams adEvent = PrimaryEventFactory.adEvent(baseAd);
            // Two reports follow: an analytics deeplink event tagged with the ad's special flag,
            // and the deeplink-success tracking sent to the ad's dpSuccess URLs.
            new DeeplinkReport(baseAd, baseAd.getAdUnitId(), adEvent, baseAd.getSequence(), 3).setDeeplinkUrl(baseAd.getDeeplinkUrl()).setLevel(0).addParam("ad_special", String.valueOf(baseAd.getSpecialAd())).report();
            new DeeplinkSuccessReport(3, 0).report(baseAd, getDpSuccessUrls(baseAd));
            return;
        }
        AdLogger.i(TAG, "Unable to call reportStartDeeplinkSuccess method,Cause by resultBean or baseAd is null.");
    }

    private static void reportStartFail(OperationResult operationResult, BaseAd baseAd) {
        // Sends nothing when either argument is null. Otherwise it sends a StartReport carrying
        // the result's code and message, and a StartFailReport to the ad's deeplink-failure URLs.
        if (operationResult != null && baseAd != null) {
            ReportParams adEvent = PrimaryEventFactory.adEvent(baseAd);
            ReportData2 reportData2 = new ReportData2();
            // The session id field is filled with the text "3", the same value passed as the
            // numeric argument to the deeplink and start-fail reports.
            reportData2.setSessionId(String.valueOf(3));
            reportData2.setSequence(String.valueOf(baseAd.getSequence()));
            reportData2.setDeeplinkUrl(baseAd.getDeeplinkUrl());
            new StartReport(baseAd.getAdUnitId(), adEvent, reportData2, operationResult.getCode(), operationResult.getMessage()).setLevel(0).addParam("ad_special", String.valueOf(baseAd.getSpecialAd())).report();
            new StartFailReport(operationResult.getCode(), operationResult.getMessage(), 3, 0).report(baseAd, AdUtils.getDpFailUrls(baseAd));
            return;
        }
        AdLogger.i(TAG, "Unable to call reportStartFail method,Cause by resultBean or baseAd is null.");
    }

    /**
     * Package-private so OpenTrialGamePageActivity, in the same package, can call it. Only code 0
     * counts as success. Any other code is reported as a start failure and forwarded to a
     * registered TrialListener as a "reason" bundle.
     */
    static OperationResult startTrialGameFromActivity(@NonNull Activity activity, @NonNull BaseAd baseAd) {
        OperationResult launchTrialGame = launchTrialGame(activity, baseAd);
        if (launchTrialGame.getCode() == 0) {
            reportStartDeeplinkSuccess(launchTrialGame, baseAd);
        } else {
            reportStartFail(launchTrialGame, baseAd);
            TrialGameManager.notifyTrialStopped(baseAd, launchTrialGame.getMessage());
        }
        return launchTrialGame;
    }

    /**
     * Both source package keys carry this app's own package name. TRIAL_PLAY_EXTRAS is 1 when no
     * subscriber for event 9 is registered under the ad key, and 0 when one is. TRIAL_CALLBACK
     * holds a binder built around the ad returned by AdUtils.copyAd, which receives the game's
     * trial events.
     */
    private static Bundle buildLaunchExtras(@NonNull BaseAd baseAd) {
        String appPackage = PackageUtils.getPackageName(HnAds.get().getContext());
        Bundle bundle = AdsBundleUtils.createStringBundle(TrialGameManager.LaunchExtraKey.SRC_CP_PACKAGE_NAME, appPackage, TrialGameManager.LaunchExtraKey.SRC_MEDIA_PACKAGE_NAME, appPackage);
        bundle.putInt(TrialGameManager.LaunchExtraKey.TRIAL_PLAY_EXTRAS, !AdEventPublisher.isRegistered(AdUtils.getAdKey(baseAd), 9) ? 1 : 0);
        bundle.putBinder(TrialGameManager.LaunchExtraKey.TRIAL_CALLBACK, TrialGameManager.createCallback(AdUtils.copyAd(baseAd)));
        return bundle;
    }

    @Override
    public String getHandlerName() {
        return TAG;
    }

    @Override
    protected int getHandlerId() {
        return 103;
    }

    @Override
    protected boolean isDefaultHandler() {
        return false;
    }

    @Override
    protected void startInternal(BaseHandler.StartCallback startCallback) {
        AdLogger.i(getHandlerName(), "start trial game internal.");
        if (!isAdAvailable()) {
            AdLogger.i(getHandlerName(), "Unable to start trial game. Cause by baseAd is null.");
            return;
        }
        ReportParams adEvent = PrimaryEventFactory.adEvent(this.ad);
        new ClickReport(this.ad.getItemPosition(), this.ad.getAdUnitId(), adEvent).setClickType(3).setDeeplinkUrl(this.ad.getDeeplinkUrl()).addParam("ad_special", String.valueOf(this.ad.getSpecialAd())).report();
        Context availableContext = getAvailableContext();
        if (availableContext == null) {
            AdLogger.i(TAG, "startInternal context is null");
            notifyResult(false, 30218, 0, "start trial game fail.", startCallback);
            reportStartFail(new OperationResult(30218, "start trial game fail. context is null"), this.ad);
            return;
        }
        AdLogger.i(TAG, "startTrialGame context = " + availableContext);
        // An Activity context launches directly, and startCallback gets the real launch result.
        if (availableContext instanceof Activity) {
            OperationResult result = startTrialGameFromActivity((Activity) availableContext, this.ad);
            AdLogger.i(TAG, "context is instanceof Activity code:" + result.getCode() + ",msg=" + result.getMessage());
            notifyResult(result.getCode() == 0, result.getCode(), 0, result.getMessage(), startCallback);
            return;
        }
        // For a non-Activity context, such as the application, startCallback only learns whether
        // the trampoline activity started. The game launch result is handled inside that activity.
        Bundle bundle = new Bundle();
        // This literal must equal OpenTrialGamePageActivity.KEY_BASE_AD.
        bundle.putParcelable("jump_key_base_ad", this.ad);
        OperationResult result = ActivityLauncher.launch(availableContext, OpenTrialGamePageActivity.class, bundle);
        AdLogger.i(TAG, "start trial game Activity code:" + result.getCode() + ",msg=" + result.getMessage());
        notifyResult(result.getCode() == 0, result.getCode(), 0, result.getMessage(), startCallback);
    }

    @Override
    public void startDefaultFail() {
        AdLogger.i(TAG, "start trial game default fail. not default.");
    }
}
