/*
 * Turns a video event from the page script into analytics reports and, for some events, tracking
 * calls. reportVideo stores the request's report bean and a fresh BaseAdImpl in the singleton's
 * two fields. It then fills shared bean fields from the ad's video settings and dispatches on the
 * request type in reportHa. These fields are overwritten by each call and read by the later steps,
 * so that order is required, and the state is shared by every caller of get(). Start, pause and
 * end also hit their matching tracking URL.
 */
package com.hihonor.adsdk.jssdk.js.call.report;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.exposure.track.event.FeedAutoPlayTrack;
import com.hihonor.adsdk.base.exposure.track.event.FeedBreakTrack;
import com.hihonor.adsdk.base.exposure.track.event.FeedOverTrack;
import com.hihonor.adsdk.base.exposure.track.event.FeedPlayTrack;
import com.hihonor.adsdk.base.report.hianalytics.event.ErrorReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.d.player.VideoBufferReport;
import com.hihonor.adsdk.base.report.hianalytics.event.player.VideoErrorReport;
import com.hihonor.adsdk.base.report.hianalytics.event.player.VideoFirstStartReport;
import com.hihonor.adsdk.base.report.hianalytics.event.player.VideoPauseReport;
import com.hihonor.adsdk.base.report.hianalytics.d.player.VideoPlayReport;
import com.hihonor.adsdk.base.report.hianalytics.d.player.VideoStartReport;
import com.hihonor.adsdk.base.report.hianalytics.d.player.VideoStopReport;
import com.hihonor.adsdk.base.report.hianalytics.factory.SecondaryEventFactory;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.bean.request.JSVideoReportBean;
import com.hihonor.adsdk.jssdk.js.bean.request.JSVideoRequest;

/**
 * 视频上报管理者
 */
public class JsVideoReportManager {
    private static final String LOG_TAG = "JsVideoReportManager";
    /**
     * A single, eagerly built instance is returned by get(); the private constructor stops any
     * other instance being made.
     */
    private static final JsVideoReportManager INSTANCE = new JsVideoReportManager();
    /**
     * Ad wrapper for the latest reportVideo call; it is written there and read by reportHa and
     * setCommonVideoReportBeanParams.
     */
    private BaseAd mBaseAd;
    /**
     * Report bean of the latest call; setCommonVideoReportBeanParams writes shared fields into it
     * before it is passed to a report.
     */
    private JSVideoReportBean mVideoReportBean;

    private JsVideoReportManager() {

    }

    public static JsVideoReportManager get() {
        return INSTANCE;
    }

    /**
     * Returns whether both fields are set. When either is null it also sends an error report, with
     * an empty ad unit id and empty event parameters, before returning false.
     */
    private boolean isParameterNormal() {
        boolean isParameterNormal = mVideoReportBean != null && mBaseAd != null;
        if (!isParameterNormal) {
            ReportParams reportParams = SecondaryEventFactory.emptyEvent();
            new ErrorReport("", reportParams,
                30055,
                "parameter abnormal when need report.").report();
        }
        return isParameterNormal;
    }

    /**
     * When reached from reportVideo, both fields have just been set, so the guard's error branch
     * is not taken on that path.
     */
    private void reportHa(int reportType) {
        if (!isParameterNormal()) {
            AdLogger.i(LOG_TAG, "#H5#isParameterNormal is false,no report video");
            return;
        }

        ReportParams reportParams = SecondaryEventFactory.adEvent(mBaseAd);
        // Type 0 is play trigger, 1 start, 2 pause, 3 end (VideoBufferReport), 4 resume
        // (VideoStopReport), 5 error and 6 first start; any other type sends nothing. Every report
        // carries the bean's sub-code under "code".
        switch (reportType) {
            case 1:
                AdLogger.i(LOG_TAG, "#H5#onVideoAdStart#video start report");
                new VideoStartReport(mBaseAd, mVideoReportBean, mBaseAd.getAdUnitId(), reportParams)
                        .put("code", mVideoReportBean.getSubCode()).report();
                // play action 1: playback started by the user
                if (1 == mVideoReportBean.getPlayAction()) {
                    // Any play action other than 1 counts as auto play and goes to the feed
                    // auto-play URL instead.
                    new FeedPlayTrack().track(mBaseAd,
                        mBaseAd.getTrackUrl().getFeedPlay());
                } else {
                    new FeedAutoPlayTrack().track(mBaseAd,
                        mBaseAd.getTrackUrl().getFeedAutoPlay());
                }
                break;

            case 2:
                AdLogger.i(LOG_TAG, "#H5#onVideoAdPause#video pause report");
                new VideoPauseReport(mBaseAd, mVideoReportBean, mBaseAd.getAdUnitId(), reportParams)
                        .put("code", mVideoReportBean.getSubCode())
                        .report();

                // The break track carries the playback position both as seconds and as a percent,
                // each read from the bean the page sent with the pause.
                new FeedBreakTrack(mVideoReportBean.getCurrentSecond(), mVideoReportBean.getCurrentPercent())
                    .track(mBaseAd, mBaseAd.getTrackUrl().getFeedBreak());
                break;
            case 4:
                AdLogger.i(LOG_TAG, "#H5#onVideoResume#video resume report");
                new VideoStopReport(mBaseAd, mVideoReportBean, mBaseAd.getAdUnitId(), reportParams)
                        .put("code", mVideoReportBean.getSubCode())
                        .report();
                break;
            case 3:
                AdLogger.i(LOG_TAG, "#H5#onVideoAdEnd#video end report");
                new VideoBufferReport(mBaseAd, mVideoReportBean, mBaseAd.getAdUnitId(), reportParams)
                        .put("code", mVideoReportBean.getSubCode())
                        .report();
                // Only the current second goes to the feed-over track; the percent is not used for
                // the end event.
                new FeedOverTrack(mVideoReportBean.getCurrentSecond())
                    .track(mBaseAd, mBaseAd.getTrackUrl().getFeedOver());
                break;
            case 5:
                AdLogger.i(LOG_TAG, "#H5#onVideoError#video error report");
                new VideoErrorReport(mBaseAd, mVideoReportBean, mBaseAd.getAdUnitId(), reportParams)
                        .put("code", mVideoReportBean.getSubCode())
                        .report();
                break;
            case 0:
                AdLogger.i(LOG_TAG, "#H5#onVideoTrigger#video trigger report");
                new VideoPlayReport(mBaseAd, mVideoReportBean, mBaseAd.getAdUnitId(), reportParams)
                        .put("code", mVideoReportBean.getSubCode())
                        .report();

                break;
            case 6:
                AdLogger.i(LOG_TAG, "#H5#onVideoFirstStart#video first start report");
                new VideoFirstStartReport(mBaseAd, mVideoReportBean, mBaseAd.getAdUnitId(), reportParams)
                        .put("code", mVideoReportBean.getSubCode())
                        .report();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the ad video's autoplay and mute values into the bean as strings, along with a scene
     * of 1 and a video type of 0. If the ad has no video, the bean keeps whatever the page sent.
     */
    private void setCommonVideoReportBeanParams() {
        Video video = mBaseAd.getVideo();
        if (video != null) {
            mVideoReportBean.setAuStart(String.valueOf(video.getAutoPlay()));
            mVideoReportBean.setHasVoice(String.valueOf(video.getMute()));
            mVideoReportBean.setScene(String.valueOf(1));
            mVideoReportBean.setVideoType(String.valueOf(0));
        }
    }

    public void reportVideo(JSVideoRequest videoRequest) {
        if (videoRequest == null) {
            AdLogger.e(LOG_TAG, "reportVideo  request is null");
            return;
        }

        // The bean is assigned before its null check, so a request without one leaves this field
        // null while mBaseAd still holds the previous call's ad.
        mVideoReportBean = videoRequest.getVideoReportBean();
        if (mVideoReportBean == null) {
            AdLogger.e(LOG_TAG, "reportVideo  mVideoReportBean is null");
            return;
        }

        BaseAdInfo baseAdInfo = videoRequest.getBaseAdInfo();
        if (baseAdInfo == null) {
            AdLogger.e(LOG_TAG, "reportVideo  baseAdInfo is null");
            return;
        }

        // mBaseAd is replaced only after both checks pass. It must be set before
        // setCommonVideoReportBeanParams, which reads its video.
        mBaseAd = new BaseAdImpl(baseAdInfo);
        setCommonVideoReportBeanParams();
        // The type comes straight from the request; see reportHa for how each value is handled.
        reportHa(videoRequest.getType());
    }

}
