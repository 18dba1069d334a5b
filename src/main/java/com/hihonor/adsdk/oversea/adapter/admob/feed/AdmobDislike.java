/*
 * Connects the platform's dislike interface to one AdMob native ad. Each user choice is first
 * reported to analytics, and then, if custom mute is enabled, it is matched against the ad's mute
 * reasons by description and used to mute the ad. The constructor captures the ad unit id and a
 * report bean built once from the data ad. Every reporting path reuses these, and reporting is
 * skipped when the bean is null, which happens when no data ad was given. Cancel and complaint
 * paths only report, and showing the popup reports an error-message event.
 */
package com.hihonor.adsdk.oversea.adapter.admob.feed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.hihonor.adsdk.oversea.base.NegativeFeedback;
import com.hihonor.adsdk.oversea.base.api.feed.AdDislike;
import com.hihonor.adsdk.oversea.base.bean.DislikeInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ErrorMessageEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.MessageEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggReportAdBean;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.List;

import unnamed.AdCallbackDispatcher;
import unnamed.Describable;
import unnamed.LogHelper2;
import unnamed.TextConcat;

public class AdmobDislike implements AdDislike {

    private static final String LOG_TAG = "AdmobDislikeImpl";

    /**
     * May be null, and then onSelected logs an error and returns without reporting or muting.
     */
    private final NativeAd nativeAd;
    private String adUnitId;
    private AggReportAdBean reportAdBean;

    public AdmobDislike(NativeAd nativeAd, AdmobNativeDataAd admobNativeDataAd) {
        this.nativeAd = nativeAd;
        // The mute listener is registered under the same condition that onSelected checks before
        // it tries to mute.
        if (nativeAd != null && nativeAd.isCustomMuteThisAdEnabled()) {
            nativeAd.setMuteThisAdListener(new AdCallbackDispatcher(2));
        }
        // Falls back to an empty string, so report events still get a non-null unit id when no
        // data ad is given.
        adUnitId = admobNativeDataAd != null ? admobNativeDataAd.getAdUnitId() : "";
        // Null when the data ad is null, and then reportFeedback and onShow return without sending
        // anything.
        reportAdBean = AdmobReportHelper.buildReportBean(admobNativeDataAd);
    }

    private static void logAdMuted() {
        Logger2.info(LOG_TAG, "onAdMuted");
    }

    /**
     * Public hook for the muted notification; it only writes a log line.
     */
    public static void notifyAdMuted() {
        logAdMuted();
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        if (nativeAd == null) {
            Logger2.error(LOG_TAG, "mNativeAd is null");
            return;
        }
        DislikeInfo dislikeInfo = new DislikeInfo(position, value);
        reportFeedback(dislikeInfo);

        List<Describable> reasons = nativeAd.getMuteThisAdReasons();
        if (!CollectionUtils.isEmpty(reasons) && nativeAd.isCustomMuteThisAdEnabled()) {
            for (Describable reason : reasons) {
                if (reason != null && value != null && value.equals(reason.getDescription())) {
                    nativeAd.muteThisAd(reason);
                    Logger2.info(LOG_TAG, "Ad muted with reason: " + value);
                    return;
                }
            }

            // No reason matched, so the ad is muted with a null reason. Any throwable is caught
            // and logged so the dislike flow does not fail, and the mismatch is logged afterwards.
            try {
                nativeAd.muteThisAd(null);
            } catch (Throwable t) {
                Logger2.error(LOG_TAG, LogHelper2.appendThrowable("muteThisAd failed", t));
            }
            Logger2.error(LOG_TAG, TextConcat.concat("No matching mute reason found for: ", value));
        } else {
            Logger2.error(LOG_TAG, "muteThisAdReasons is empty or customMuteThisAd is not enabled");
        }
    }

    @Override
    public void onSelected(int position, NegativeFeedback negativeFeedback, boolean enforce) {
        Logger2.error(LOG_TAG, "use onSelected(int reason, String desc, boolean enforce)");
        onSelected(negativeFeedback.getReason(), negativeFeedback.getDesc(), enforce);
    }

    @Override
    public void navigateToComplaint(ComplaintCallback callback) {
        Logger2.error(LOG_TAG, "not support complaint");
        if (callback != null) {
            callback.onComplaint(0, "admob not support complaint");
        }
        DislikeInfo dislikeInfo = new DislikeInfo(0, "admob not support complaint");
        reportFeedback(dislikeInfo);
    }

    @Override
    public void onCancel() {
        Logger2.info(LOG_TAG, "onCancel");
        // Cancelling is reported with the reason and description of the POOR_CANCEL feedback.
        NegativeFeedback feedback = NegativeFeedback.POOR_CANCEL;
        DislikeInfo dislikeInfo = new DislikeInfo(feedback.getReason(), feedback.getDesc());
        reportFeedback(dislikeInfo);
    }

    @Override
    public void onShow() {
        Logger2.info(LOG_TAG, "onShow");
        // Without a report bean the popup display is only logged; otherwise an error-message event
        // with a fixed code and text is sent.
        if (reportAdBean == null) {
            return;
        }
        ReportEvent reportEvent = MainEventFactory.fromAggReport(reportAdBean);
        new ErrorMessageEvent(adUnitId,
            reportEvent, 30104, "ad DislikePopupWindow is show.").report();
    }

    private void reportFeedback(@NonNull DislikeInfo dislikeInfo) {
        // A fresh ReportEvent is built for each call. The feedback description is the event
        // message, and the reason code is added under the "type" parameter.
        AggReportAdBean thisBean = reportAdBean;
        if (thisBean == null) {
            Logger2.error(LOG_TAG, "reportFeedback but mReportAdBean is null. ");
            return;
        }
        ReportEvent reportEvent = MainEventFactory.fromAggReport(thisBean);
        new MessageEvent(adUnitId,
            reportEvent, dislikeInfo.getDesc()).addParam("type", dislikeInfo.getReason()).report();
    }
}
