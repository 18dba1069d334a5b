/*
 * Builds the type 3 video analytics record for playback progress, sharing the event code and the
 * event and channel type values with the other video reports. Both constructors fill the same keys
 * from an ad and a VideoReportBean, and the second one also records a progress value.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.video;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.utils.JsonUtils;

/**
 * 进度上报事件
 */
public class VideoProgressReport extends VideoReport {

    /**
     * Leaves out play_progress, so a record built here carries only the common keys.
     */
    public VideoProgressReport(@NonNull BaseAd baseAd, VideoReportBean videoReportBean,
                               String sdkName,
                               @NonNull ReportEvent reportEvent) {
        super(sdkName, reportEvent);
        // item_pos holds the ad's sequence number as decimal text.
        params.put("item_pos", String.valueOf(baseAd.getSequence()));
        params.put("msg", JsonUtils.toJson(videoReportBean));
        params.put("type", String.valueOf(3));
        params.put("player_source", String.valueOf(videoReportBean.getPlayerSource()));
        params.put("play_action", String.valueOf(videoReportBean.getPlayAction()));
    }

    /**
     * Stores the float in its String.valueOf form; for example, 0.25f becomes "0.25". The value is
     * not checked or scaled here.
     */
    public VideoProgressReport(@NonNull BaseAd baseAd, VideoReportBean videoReportBean,
                               String sdkName,
                               @NonNull ReportEvent reportEvent, float process) {
        super(sdkName, reportEvent);
        params.put("item_pos", String.valueOf(baseAd.getSequence()));
        params.put("msg", JsonUtils.toJson(videoReportBean));
        params.put("type", String.valueOf(3));
        params.put("player_source", String.valueOf(videoReportBean.getPlayerSource()));
        params.put("play_action", String.valueOf(videoReportBean.getPlayAction()));
        params.put("play_progress", String.valueOf(process));
    }

    @Override
    public String getEventCode() {
        return "8817000047";
    }

    @Override
    public int getEventType() {
        return 0;
    }

    @Override
    public int getChannelType() {
        return 1;
    }
}
