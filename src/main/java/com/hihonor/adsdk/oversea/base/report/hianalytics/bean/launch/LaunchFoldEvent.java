/*
 * Builds a launch event that carries the shared AdInfo2 params plus the fold flag. The flag is
 * read from ReportParamsFactory at construction time. It reports event type 1, channel type 0 and
 * a fixed event code.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.bean.AdInfo2;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.ReportParamsFactory;

/**
 * @desc: 上报折叠状态事件
 */
public class LaunchFoldEvent extends LaunchBaseEvent {

    public LaunchFoldEvent(AdInfo2 adInfo2, String adId,@NonNull ReportEvent reportEvent) {
        super(adInfo2, adId, reportEvent);
        params.put("fold_status", ReportParamsFactory.getFoldFlag());
    }

    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getChannelType() {
        return 0;
    }

    @Override
    public String getEventCode() {
        return "8817000040";
    }
}
