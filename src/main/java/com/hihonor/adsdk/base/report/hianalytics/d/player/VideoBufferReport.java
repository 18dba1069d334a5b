/*
 * Builds the buffering (stall) event of the video report family, with TYPE "3". The four-argument
 * constructor writes only the shared fields: item_pos, the bean as JSON under msg, player source
 * and play action. The overload with playProgress adds the progress value and the bean's
 * connection and first-frame timing counters, plus ptrace when a trace is present. Both
 * constructors call getters on videoReportBean, so it must not be null.
 */
package com.hihonor.adsdk.base.report.hianalytics.d.player;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.report.hianalytics.constants.EventCodes;
import com.hihonor.adsdk.base.report.hianalytics.constants.ReportKeys;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.util.JsonUtils;

/**
 * 视频卡顿
 */
public class VideoBufferReport extends VideoReport {

    public VideoBufferReport(@NonNull BaseAd baseAd, VideoReportBean videoReportBean,
        String eventId, @NonNull ReportParams reportParams) {
        super(eventId, reportParams, videoReportBean);
        params.put(ReportKeys.ITEM_POS, String.valueOf(baseAd.getSequence()));
        params.put(ReportKeys.MSG, JsonUtils.toJson(videoReportBean));
        params.put(ReportKeys.TYPE, String.valueOf(3));
        params.put(ReportKeys.PLAYER_SOURCE, String.valueOf(videoReportBean.getPlayerSource()));
        params.put(ReportKeys.PLAY_ACTION, String.valueOf(videoReportBean.getPlayAction()));
    }

    public VideoBufferReport(@NonNull BaseAd baseAd, VideoReportBean videoReportBean,
        String eventId, @NonNull ReportParams reportParams, float playProgress) {
        super(eventId, reportParams, videoReportBean);
        params.put(ReportKeys.ITEM_POS, String.valueOf(baseAd.getSequence()));
        params.put(ReportKeys.MSG, JsonUtils.toJson(videoReportBean));
        params.put(ReportKeys.TYPE, String.valueOf(3));
        params.put(ReportKeys.PLAYER_SOURCE, String.valueOf(videoReportBean.getPlayerSource()));
        params.put(ReportKeys.PLAY_ACTION, String.valueOf(videoReportBean.getPlayAction()));
        // String.valueOf on the float keeps Java's float text, for example 0.25f becomes "0.25".
        params.put(ReportKeys.PLAY_PROGRESS, String.valueOf(playProgress));
        params.put(ReportKeys.BUFFER_TIMES, String.valueOf(videoReportBean.getBufferTimes()));
        // The boolean is sent as the text "true" or "false".
        params.put(ReportKeys.BC, String.valueOf(videoReportBean.isBuildConnection()));
        params.put(ReportKeys.CTOUT, String.valueOf(videoReportBean.getConnectTimeOut()));
        params.put(ReportKeys.FRHBT, String.valueOf(videoReportBean.getHeadFirstTs()));
        params.put(ReportKeys.FRBBT, String.valueOf(videoReportBean.getBodyFirstTs()));
        String trace = videoReportBean.getTrace();
        // A null or empty trace leaves ptrace out of the report instead of sending an empty value.
        if (!TextUtils.isEmpty(trace)) {
            params.put(ReportKeys.PTRACE, trace);
        }
    }

    @Override
    public String getEventId() {
        // This fixed code is shared with the play, start and stop reports, and the eventId
        // constructor argument does not change what this method returns.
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
