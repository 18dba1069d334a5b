/*
 * Handles a click on the item described by a BaseGW by choosing whether to install the target app
 * through MarketDownloadManager or to open a details page by deeplink. onClick acts only for
 * target action 0; when no direct install applies, it calls startDeeplink. startDeeplink opens the
 * first usable route and posts a check message to CheckDeeplinkHandler with a 5-second delay. That
 * handler reads the pause and resume times set through this class's setters, then clears them.
 * release drops any pending check and the stored item.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.download.DownloadTaskManager;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.MtCommonEvent;
import com.hihonor.gamecenter.attributionsdk.download.deeplink.DeeplinkManage;

public class DeeplinkClickEvent implements ClickEventHandler {
    public final HnGWConfig config;
    /**
     * Message code for the delayed check, set to this object's hashCode so that checks are tagged
     * per instance on the shared main looper.
     */
    private final int checkWhat;
    private final CheckDeeplinkHandler checkHandler;
    /**
     * Timestamps in milliseconds read by CheckDeeplinkHandler. A value of zero or less counts as 0
     * elapsed seconds there.
     */
    private long pauseTime;
    private long resumeTime;
    /**
     * Item stored by setBaseGW. startDeeplink reads track parameters from this field, not from its
     * own argument, so setBaseGW must come first.
     */
    private BaseGW baseGW;

    @Override
    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    @Override
    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    @Override
    public long getResumeTime() {
        return this.resumeTime;
    }

    @Override
    public long getPauseTime() {
        return this.pauseTime;
    }

    @Override
    public void setBaseGW(BaseGW baseGW) {
        this.baseGW = baseGW;
    }

    int getCheckWhat() {
        return this.checkWhat;
    }

    BaseGW getBaseGW() {
        return this.baseGW;
    }

    private void onPauseResume(int status, long time) {
    }

    @Override
    public void onClick(Context context, @NonNull BaseGW baseGW) {
        // Any target action other than 0 returns without doing anything.
        int targetAction = baseGW.getTargetAction();
        // When isHalfPageDetail is set, market installs go through installFromMarket instead of
        // installApp.
        boolean appMarketSoftUpgrade = HnGW.get().getCfg().isHalfPageDetail;
        if (targetAction == 0) {
            String mediaType = HnGW.get().getCfg().getMediaType();
            // Media type "017" requires an Activity context and may install directly. Other media
            // types go to the market only when the Gc route cannot serve the Gc deeplink URL and
            // the context is an Activity.
            if (TextUtils.equals(mediaType, "017")) {
                if (!(context instanceof Activity)) {
                    AppLog.e("BaseClickEvent", "context is not instance of Activity");
                    return;
                }
                // A reservable item uses the market unless Gc download is preferred and the Gc
                // check passes. In that case control falls through to startDeeplink.
                if (baseGW.isCanReserve()) {
                    if (!HnGW.get().getCfg().isPriorityUseGcDownload() ||
                            !PriorityChecker.isGcAvailable(HnGW.get().getContext())) {
                        if (!appMarketSoftUpgrade) {
                            MarketDownloadManager.getInstance().installApp(
                                (Activity) context, HnGW.get().getContext(),
                                DownloadTaskManager.get().isSupportTelDownload(baseGW.getAppPackage()),
                                    baseGW.getAppPackage(),
                                AppUtils4.getTrackParam(baseGW),
                                    baseGW.getExtTrackParam());
                            return;
                        } else {
                            MarketDownloadManager.getInstance().installFromMarket((Activity) context, true,
                                    baseGW.getAppPackage(),
                                    AppUtils4.getTrackParam(baseGW),
                                    baseGW.getExtTrackParam());
                            return;
                        }
                    }
                } else {
                    // A non-reservable item uses the market unless its package is already on the
                    // Gc download path, which falls through to startDeeplink.
                    if (!DownloadTaskManager.get().isUsingGcDownload(baseGW.getAppPackage())) {
                        if (!appMarketSoftUpgrade) {
                            MarketDownloadManager.getInstance().installApp(
                                    (Activity) context, HnGW.get().getContext(),
                                    DownloadTaskManager.get().isSupportTelDownload(baseGW.getAppPackage()),
                                    baseGW.getAppPackage(),
                                    AppUtils4.getTrackParam(baseGW),
                                    baseGW.getExtTrackParam());
                            return;
                        } else {
                            MarketDownloadManager.getInstance().installFromMarket((Activity) context, true,
                                    baseGW.getAppPackage(),
                                    AppUtils4.getTrackParam(baseGW),
                                    baseGW.getExtTrackParam());
                            return;
                        }
                    }
                }
            } else {
                if (!DownloadTaskManager.get().canUseGcDownload(baseGW.getGmDplinkUrl())) {
                    // A non-Activity context, or an unset isHalfPageDetail, falls through to
                    // startDeeplink instead.
                    if (appMarketSoftUpgrade && context instanceof Activity) {
                        MarketDownloadManager.getInstance().installFromMarket((Activity) context, true,
                                baseGW.getAppPackage(),
                                AppUtils4.getTrackParam(baseGW),
                                baseGW.getExtTrackParam());
                        return;
                    }
                }
            }
            startDeeplink(context, baseGW);
        }
    }

    public DeeplinkClickEvent() {
        this.config = HnGW.get().getCfg();
        this.checkWhat = this.hashCode();
        // The handler is bound to the main looper, so the check runs there whichever thread called
        // startDeeplink.
        this.checkHandler = new CheckDeeplinkHandler(this, Looper.getMainLooper());
    }

    public boolean startDeeplink(Context context, @NonNull BaseGW baseGW) {
        try {
            AppLog.d("BaseClickEvent", "isPriorityUseGcDownload: " + HnGW.get().getCfg().isPriorityUseGcDownload());
            // Routes are tried in order, and the first match wins: package already on the Gc path,
            // package already on the Mk path, Gc deeplink URL usable, then Mk deeplink URL
            // accepted by canUseAmDownload.
            if (DownloadTaskManager.get().isUsingGcDownload(baseGW.getAppPackage())) {
                DeeplinkManage.deeplinkGCDetails(context,
                        baseGW.getGmDplinkUrl(),
                        baseGW.getAppPackage(),
                        this.config.getpName(),
                        this.getTrackParam(),
                        this.baseGW.getExtTrackParam());
            } else if (DownloadTaskManager.get().isUsingMkDownload(baseGW.getAppPackage())) {
                DeeplinkManage.deeplinkMarketDetails(context,
                        baseGW.getMakDplinkUrl(),
                        baseGW.getAppPackage(),
                        this.config.getpName(),
                        this.getTrackParam(),
                        this.baseGW.getExtTrackParam());
            } else if (DownloadTaskManager.get().canUseGcDownload(baseGW.getGmDplinkUrl())) {
                DeeplinkManage.deeplinkGCDetails(context,
                        baseGW.getGmDplinkUrl(),
                        baseGW.getAppPackage(),
                        this.config.getpName(),
                        this.getTrackParam(),
                        this.baseGW.getExtTrackParam());
            } else {
                // When no route is left, maintenance event 30009 is reported and the method
                // returns false without scheduling a check.
                if (!DownloadTaskManager.get().canUseAmDownload(baseGW.getMakDplinkUrl())) {
                    new MtCommonEvent(baseGW, "30009",
                            "the returned deeplink data is invalid").onReportMaintenance();
                    AppLog.e("BaseClickEvent", "DplinkUrl is empty ");
                    return false;
                }

                DeeplinkManage.deeplinkMarketDetails(context,
                        baseGW.getMakDplinkUrl(),
                        baseGW.getAppPackage(),
                        this.config.getpName(),
                        this.getTrackParam(),
                        this.baseGW.getExtTrackParam());
            }

            // Schedule a delayed check of the deeplink result unless one is already pending
            boolean hasMessages = checkHandler.hasMessages(checkWhat);
            AppLog.i("BaseClickEvent", "send check deeplink has message. hasMessages: " + hasMessages);
            // A second click while a check is still pending reuses that check instead of queuing
            // another, so at most one check per instance is waiting at a time.
            if (!hasMessages) {
                AppLog.i("BaseClickEvent", "send check deeplink start message.");
                // After 5000 ms, the handler compares the stored pause and resume times against
                // the current time.
                checkHandler.sendMessageDelayed(checkHandler.obtainMessage(checkWhat), 5000L);
            }
        } catch (Exception e) {
            AppLog.e("BaseClickEvent", CommonHelper.appendExceptionMessage(e,
                    new StringBuilder("startDeeplink: , Exception: ")));
            new MtCommonEvent(baseGW, "30009",
                    CommonHelper.appendExceptionMessage(e,
                            new StringBuilder("the returned deeplink data is invalid "))).onReportMaintenance();
            return false;
        }

        return true;
    }

    private String getTrackParam() {
        return this.baseGW.getTrackParam();
    }

    @Override
    public void release() {
        AppLog.i("BaseClickEvent", "release enter.");
        // Passing null removes every callback and message on this handler, so a pending check will
        // not run after release.
        checkHandler.removeCallbacksAndMessages(null);
        if (this.baseGW != null) {
            this.baseGW = null;
        }
    }
}
