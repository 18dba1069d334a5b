package com.hihonor.adsdk.base.player;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.exposure.track.event.FeedAutoPlayTrack;
import com.hihonor.adsdk.base.exposure.track.event.FeedBreakTrack;
import com.hihonor.adsdk.base.exposure.track.event.FeedOverTrack;
import com.hihonor.adsdk.base.exposure.track.event.FeedPlayTrack;
import com.hihonor.adsdk.base.report.hianalytics.d.player.VideoBufferReport;
import com.hihonor.adsdk.base.report.hianalytics.d.player.VideoPlayReport;
import com.hihonor.adsdk.base.report.hianalytics.d.player.VideoStartReport;
import com.hihonor.adsdk.base.report.hianalytics.d.player.VideoStopReport;
import com.hihonor.adsdk.base.report.hianalytics.event.player.VideoErrorReport;
import com.hihonor.adsdk.base.report.hianalytics.event.player.VideoFirstStartReport;
import com.hihonor.adsdk.base.report.hianalytics.event.player.VideoPauseReport;
import com.hihonor.adsdk.base.report.hianalytics.factory.SecondaryEventFactory;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * The video reports of one player (a player view, the float video, or a media's own player),
 * with the reports and tracks the JS bridge's JsVideoReportManager sends for the same events:
 * trigger (play), start (first start once, start, feed play or auto-play track), pause (break
 * track), resume (stop report), end (buffer report, over track) and error. Nothing is reported
 * before an ad and a report bean are bound.
 */
public class PlayerReporter {
    private static final String TAG = "PlayerReporter";

    private VideoReportBean reportBean;

    private BaseAd baseAd;

    private int eventType;

    private boolean firstStartReported;

    public void bind(VideoReportBean videoReportBean, BaseAd ad) {
        this.reportBean = videoReportBean;
        this.baseAd = ad;
        this.firstStartReported = false;
    }

    public void initReport(VideoReportBean videoReportBean, BaseAd ad) {
        bind(videoReportBean, ad);
    }

    /**
     * 0 a player of the SDK, 1 a media's own player (CustomVideo).
     */
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public VideoReportBean getReportBean() {
        return reportBean;
    }

    private boolean isBound() {
        if (reportBean == null || baseAd == null) {
            AdLogger.debug(TAG, "not bound, no report");
            return false;
        }
        return true;
    }

    private ReportParams params() {
        return SecondaryEventFactory.adEvent(baseAd);
    }

    private TrackUrl trackUrl() {
        return baseAd.getTrackUrl();
    }

    /**
     * The play is asked for (before the player starts).
     */
    public void reportTriggerStart() {
        if (!isBound()) {
            return;
        }
        AdLogger.info(TAG, "trigger start, eventType = " + eventType);
        new VideoPlayReport(baseAd, reportBean, baseAd.getAdUnitId(), params()).report();
    }

    public void startReport() {
        reportTriggerStart();
    }

    public void reportStart(long startTime) {
        if (!isBound()) {
            return;
        }
        AdLogger.info(TAG, "start, startTime = " + startTime + ", eventType = " + eventType);
        if (!firstStartReported) {
            firstStartReported = true;
            new VideoFirstStartReport(baseAd, reportBean, baseAd.getAdUnitId(), params()).report();
        }
        new VideoStartReport(baseAd, reportBean, baseAd.getAdUnitId(), params()).report();
        TrackUrl trackUrl = trackUrl();
        if (trackUrl == null) {
            return;
        }
        // play action 1: started by the user; any other is auto-play
        if (reportBean.getPlayAction() == 1) {
            new FeedPlayTrack().track(baseAd, trackUrl.getFeedPlay());
        } else {
            new FeedAutoPlayTrack().track(baseAd, trackUrl.getFeedAutoPlay());
        }
    }

    public void reportPause() {
        if (!isBound()) {
            return;
        }
        new VideoPauseReport(baseAd, reportBean, baseAd.getAdUnitId(), params()).report();
        TrackUrl trackUrl = trackUrl();
        if (trackUrl != null) {
            new FeedBreakTrack(reportBean.getCurrentSecond(), reportBean.getCurrentPercent())
                .track(baseAd, trackUrl.getFeedBreak());
        }
    }

    public void reportResume() {
        if (!isBound()) {
            return;
        }
        new VideoStopReport(baseAd, reportBean, baseAd.getAdUnitId(), params()).report();
    }

    public void reportEnd() {
        if (!isBound()) {
            return;
        }
        reportBean.setCompleted(true);
        new VideoBufferReport(baseAd, reportBean, baseAd.getAdUnitId(), params()).report();
        TrackUrl trackUrl = trackUrl();
        if (trackUrl != null) {
            new FeedOverTrack(reportBean.getCurrentSecond()).track(baseAd, trackUrl.getFeedOver());
        }
    }

    public void reportError(int errorCode, String errorMsg, int errorMode) {
        AdLogger.error(TAG, "error " + errorCode + ": " + errorMsg + ", mode = " + errorMode);
        if (!isBound()) {
            return;
        }
        new VideoErrorReport(baseAd, reportBean, baseAd.getAdUnitId(), params()).put("code",
            String.valueOf(errorCode)).report();
    }

    /**
     * Prepared, cover and buffering events only go into the report bean and the log.
     */
    public void reportPrepared() {
        AdLogger.debug(TAG, "prepared");
    }

    public void reportCoverReady() {
        AdLogger.debug(TAG, "cover ready");
    }

    public void reportCoverLoadFail(int errorCode, String errorMsg) {
        AdLogger.warn(TAG, "cover load fail " + errorCode + ": " + errorMsg);
    }

    public void reportBuffering(boolean buffering) {
        if (buffering && reportBean != null) {
            reportBean.setBufferTimes(reportBean.getBufferTimes() + 1);
        }
    }

    /**
     * A replay is a new play: its start reports the first start again.
     */
    public void onReplay() {
        firstStartReported = false;
        if (reportBean != null) {
            reportBean.setCompleted(false);
        }
    }

    /**
     * Keeps the play position in the bean for the pause and end tracks.
     */
    public void updateProgress(long position, long duration) {
        if (reportBean == null) {
            return;
        }
        reportBean.setCurrentSecond(position / 1000L);
        reportBean.setCurrentPercent(duration > 0 ? (int) (position * 100 / duration) : 0);
    }
}
