/*
 * Builds a launch load event from an AdInfo2 or from a ReportInfo. The AdInfo2 path uses the base
 * class's shared params plus an ad_count entry. The ReportInfo path supplies only load_type. Both
 * report event type 1, channel type 0 and a fixed code.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.bean.AdInfo2;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ReportInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

/**
 * @desc: 加载事件
 */
public class LaunchLoadEvent extends LaunchBaseEvent {

    public LaunchLoadEvent(AdInfo2 adInfo2, String adId,@NonNull ReportEvent reportEvent) {
        super(adInfo2, adId,reportEvent);
        params.put("ad_count", adInfo2.getAdId());
    }
    public LaunchLoadEvent(ReportInfo reportInfo,
                           String adId,@NonNull ReportEvent reportEvent) {
        super(adId, reportEvent);
        // A null reportInfo gives an empty load_type. Otherwise the item position is written as
        // text, so 0 becomes "0".
        params.put("load_type", reportInfo != null ? reportInfo.getItemPosition() +"" : "");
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
        return "8817000001";
    }
}
