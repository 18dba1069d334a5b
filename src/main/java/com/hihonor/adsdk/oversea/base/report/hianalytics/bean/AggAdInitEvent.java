/*
 * Records an initialisation message and the phone memory size under an empty page-view id and a
 * default template event from MainEventFactory. An optional result can then be attached through a
 * chained setter.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import android.text.TextUtils;

import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.base.utils.DeviceInfo2;

public class AggAdInitEvent extends BaseHiAnalyticsEvent{

    public AggAdInitEvent(String msg) {
        super("", MainEventFactory.buildDefaultEvent());
        params.put("msg", msg);
        // Concatenating with an empty string turns the memory size into its string form.
        params.put("phone_memory_size", DeviceInfo2.getInstance().getPhoneMemorySize() + "");
    }

    /**
     * Returns this so the call can be chained onto the constructor. Null or empty input leaves
     * agg_ad_init_result absent instead of writing a blank value.
     */
    public AggAdInitEvent setAggAdInitResult(String aggAdInitResult){
        if(TextUtils.isEmpty(aggAdInitResult)){
            return this;
        }
        params.put("agg_ad_init_result", aggAdInitResult);
        return this;
    }

    @Override
    public String getEventCode() {
        return "8817000038";
    }

    @Override
    public boolean shouldAddPlatformInfo() {
        return false;
    }

    @Override
    public int getEventType() {
        return 0;
    }

    @Override
    public int getChannelType() {
        return 0;
    }
}
