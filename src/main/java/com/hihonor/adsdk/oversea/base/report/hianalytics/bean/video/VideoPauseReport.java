/*
 * Builds the analytics record for a paused ad video. It is one of several video reports that share
 * one event code and are told apart by the "type" value, which is 1 here. Each constructor fills
 * the inherited params map after the superclass has added its player-type entry.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.video;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ReportInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.utils.JsonUtils;

public class VideoPauseReport extends VideoReport {

    /**
     * videoReportBean must be non-null, because getPlayerSource and getPlayAction are called on
     * it. The ad's sequence number is stored as decimal text.
     */
    public VideoPauseReport(@NonNull BaseAd baseAd, VideoReportBean videoReportBean,
                            String sdkName,
                            @NonNull ReportEvent reportEvent) {
        super(sdkName, reportEvent);
        params.put("item_pos", String.valueOf(baseAd.getSequence()));
        params.put("msg", JsonUtils.toJson(videoReportBean));
        params.put("type", String.valueOf(1));
        params.put("player_source", String.valueOf(videoReportBean.getPlayerSource()));
        params.put("play_action", String.valueOf(videoReportBean.getPlayAction()));
    }

    /**
     * Builds the same record from a ReportInfo instead and never adds a play_action entry.
     */
    public VideoPauseReport(@NonNull ReportInfo reportInfo,
                            String sdkName,
                            @NonNull ReportEvent reportEvent) {
        super(sdkName, reportEvent);
        params.put("item_pos", reportInfo.getChannel());
        params.put("msg", reportInfo.getShakeMode());
        params.put("type", String.valueOf(1));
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
