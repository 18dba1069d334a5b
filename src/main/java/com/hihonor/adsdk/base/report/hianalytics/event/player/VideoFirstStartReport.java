/*
 * Builds the first-start video event. The superclass gets the event id, common params and bean
 * first. The constructor then adds the ad's sequence as the item position, the whole bean
 * serialized to JSON as the message, type 6, and the bean's player source and play action. The
 * error and pause reports are built the same way, with types 5 and 2.
 */
package com.hihonor.adsdk.base.report.hianalytics.event.player;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.report.hianalytics.constants.EventCodes;
import com.hihonor.adsdk.base.report.hianalytics.constants.ReportKeys;
import com.hihonor.adsdk.base.report.hianalytics.d.player.VideoReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.util.JsonUtils;

/**
 * 首次起播
 */
public class VideoFirstStartReport extends VideoReport {
    /**
     * First-start report with TYPE 6. videoReportBean must be non-null because its getters are called
     * directly.
     */
    public VideoFirstStartReport(@NonNull BaseAd baseAd, VideoReportBean videoReportBean,
        String eventId, @NonNull ReportParams reportParams) {
        super(eventId, reportParams, videoReportBean);
        // Put after the super call, so these keys replace any value the superclass stored under
        // them.
        params.put(ReportKeys.ITEM_POS, String.valueOf(baseAd.getSequence()));
        params.put(ReportKeys.MSG, JsonUtils.toJson(videoReportBean));
        params.put(ReportKeys.TYPE, String.valueOf(6));
        params.put(ReportKeys.PLAYER_SOURCE, String.valueOf(videoReportBean.getPlayerSource()));
        params.put(ReportKeys.PLAY_ACTION, String.valueOf(videoReportBean.getPlayAction()));
    }

    @Override
    public String getEventId() {
        // Returns this fixed code whatever eventId the constructor received.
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
