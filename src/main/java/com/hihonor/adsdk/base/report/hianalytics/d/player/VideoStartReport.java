/*
 * Builds the start-of-playback event (TYPE "1"). Besides the shared video fields, it records
 * prepare_time from the bean's getVideoStarDuration() and total_start_time measured against
 * PlayTrace.startRealtime. The timing is computed when the report object is constructed, so
 * building it later makes the reported span longer.
 */
package com.hihonor.adsdk.base.report.hianalytics.d.player;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.report.hianalytics.constants.EventCodes;
import com.hihonor.adsdk.base.report.hianalytics.constants.ReportKeys;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.video.PlayTrace;

/**
 * 启播
 */
public class VideoStartReport extends VideoReport {

    public VideoStartReport(@NonNull BaseAd baseAd, VideoReportBean videoReportBean,
        String eventId, @NonNull ReportParams reportParams) {
        super(eventId, reportParams, videoReportBean);
        params.put(ReportKeys.ITEM_POS, String.valueOf(baseAd.getSequence()));
        params.put(ReportKeys.MSG, JsonUtils.toJson(videoReportBean));
        params.put(ReportKeys.TYPE, String.valueOf(1));
        params.put(ReportKeys.PLAYER_SOURCE, String.valueOf(videoReportBean.getPlayerSource()));
        params.put(ReportKeys.PLAY_ACTION, String.valueOf(videoReportBean.getPlayAction()));
        params.put(ReportKeys.PREPARE_TIME, String.valueOf(videoReportBean.getVideoStarDuration()));
        // Both values come from the elapsed-since-boot millisecond clock, for example
        // elapsedRealtime 125000 minus startRealtime 123500 gives "1500". PlayTrace.startRealtime
        // has to be set earlier on that same clock for the difference to measure time to start.
        params.put(ReportKeys.TOTAL_START_TIME, String.valueOf(SystemClock.elapsedRealtime() - PlayTrace.startRealtime));
    }

    @Override
    public String getEventId() {
        return EventCodes.EVENT_8817000047;
    }

    @Override
    public int getReportType() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 1;
    }
}
