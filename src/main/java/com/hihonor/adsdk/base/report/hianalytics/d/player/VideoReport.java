/*
 * Base for the video playback reports. The constructor hands the event id and the report
 * parameters to BaseReport, then adds ad_player_type, taken from the VideoReportBean when one is
 * given and from PlayerVersion.getPlayerType() when the bean is null.
 */
package com.hihonor.adsdk.base.report.hianalytics.d.player;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.report.hianalytics.constants.ReportKeys;
import com.hihonor.adsdk.base.report.hianalytics.event.BaseReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.common.video.config.PlayerVersion;

/**
 * 视频播放事件
 */
public abstract class VideoReport extends BaseReport {

    public VideoReport(String eventId, @NonNull ReportParams reportParams,
        VideoReportBean videoReportBean) {
        super(eventId, reportParams);
        if (videoReportBean != null) {
            addParam(ReportKeys.AD_PLAYER_TYPE, String.valueOf(videoReportBean.getPlayerType()));
        } else {
            addParam(ReportKeys.AD_PLAYER_TYPE, String.valueOf(PlayerVersion.getPlayerType()));
        }
    }
}
