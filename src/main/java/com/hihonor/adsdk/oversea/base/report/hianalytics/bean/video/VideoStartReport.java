/*
 * Builds the type 0 video analytics record for playback start. It uses the same event code as the
 * other video reports, so only the type value sets it apart.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.video;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.utils.JsonUtils;

/**
 * 开始播放上报
 */
public class VideoStartReport extends VideoReport {

    /**
     * videoReportBean must be non-null because its getters are called here. Its JSON form goes
     * into msg and the ad's sequence number into item_pos.
     */
    public VideoStartReport(@NonNull BaseAd baseAd, VideoReportBean videoReportBean,
                            String sdkName,
                            @NonNull ReportEvent reportEvent) {
        super(sdkName, reportEvent);
        params.put("item_pos", String.valueOf(baseAd.getSequence()));
        params.put("msg", JsonUtils.toJson(videoReportBean));
        params.put("type", String.valueOf(0));
        params.put("player_source", String.valueOf(videoReportBean.getPlayerSource()));
        params.put("play_action", String.valueOf(videoReportBean.getPlayAction()));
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
