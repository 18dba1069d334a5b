/*
 * Base for the video analytics records. Its constructor passes the SDK name and event to
 * BaseHiAnalyticsEvent and adds ad_player_type, read from MediaPlayerTypes each time a report is
 * created.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.video;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.common.video.media.MediaPlayerTypes;

/**
 * 视频相关的事件上报
 */
public abstract class VideoReport extends BaseHiAnalyticsEvent {

    public VideoReport(String sdkName, @NonNull ReportEvent reportEvent) {
        super(sdkName, reportEvent);
        addParam("ad_player_type", String.valueOf(MediaPlayerTypes.getPlayerType()));
    }
}
