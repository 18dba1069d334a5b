/*
 * Base for launch events. It copies shared fields from an AdInfo2 into params when one is given,
 * and gives a fixed value from getDefaultId that subclasses inherit unless they override it.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.bean.AdInfo2;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

/**
 * @desc: 通用上报事件基类
 */
public abstract class LaunchBaseEvent extends BaseHiAnalyticsEvent {
    public LaunchBaseEvent(AdInfo2 adInfo2, String adId,@NonNull ReportEvent reportEvent) {
        super(adId, reportEvent);
        // Without an AdInfo2, only load_type is written, set to "-1". The other four keys are left
        // out of params.
        if(null == adInfo2){
            params.put("load_type", String.valueOf(-1));
        } else {
            params.put("render_type", String.valueOf(adInfo2.getPriority()));
            params.put("load_type", String.valueOf(adInfo2.getHeight()));
            params.put("load_action", String.valueOf(adInfo2.getLoadAction()));
            params.put("key_terms", adInfo2.getKeyTerms());
            params.put("switch_shake", adInfo2.getSwitchShake());
        }
    }

    /**
     * This constructor adds no AdInfo2 params, so any such keys must be written by the subclass.
     */
    public LaunchBaseEvent(String adId, @NonNull ReportEvent reportEvent) {
        super(adId, reportEvent);
    }

    @Override
    public String getDefaultId() {
        return "900000703";
    }
}
