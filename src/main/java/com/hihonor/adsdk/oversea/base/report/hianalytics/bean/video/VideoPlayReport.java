/*
 * Builds the video analytics record tagged with type 4, under the event code it shares with the
 * pause, progress and start reports. Both constructors call the superclass first, so the
 * player-type entry is already present before they write string values into params.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.video;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ReportInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.utils.JsonUtils;

public class VideoPlayReport extends VideoReport {

    /**
     * The whole bean is serialized into msg, while its player source and play action are also
     * stored separately as strings. A null bean fails on getPlayerSource.
     */
    public VideoPlayReport(@NonNull BaseAd baseAd, VideoReportBean videoReportBean,
                           String sdkName,
                           @NonNull ReportEvent reportEvent) {
        super(sdkName, reportEvent);
        params.put("item_pos", String.valueOf(baseAd.getSequence()));
        params.put("msg", JsonUtils.toJson(videoReportBean));
        params.put("type", String.valueOf(4));
        params.put("player_source", String.valueOf(videoReportBean.getPlayerSource()));
        params.put("play_action", String.valueOf(videoReportBean.getPlayAction()));
    }

    /**
     * Fills the same keys from ReportInfo getters but leaves play_action unset.
     */
    public VideoPlayReport(@NonNull ReportInfo reportInfo,
                           String sdkName,
                           @NonNull ReportEvent reportEvent) {
        super(sdkName, reportEvent);
        params.put("item_pos", reportInfo.getChannel());
        params.put("msg", reportInfo.getShakeMode());
        params.put("type", String.valueOf(4));
        params.put("player_source", reportInfo.getCountry());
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
