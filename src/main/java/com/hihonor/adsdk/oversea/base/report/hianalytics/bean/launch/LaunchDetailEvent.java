/*
 * Builds one detail report event whose params, filled first by the superclass constructor, carry
 * either a load's error code, message and detail type with the fold flag, or a rewarded video's
 * close-before-reward code with the reward it offered. Both constructors let the base class fill
 * the common fields before adding their own keys.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.api.reward.RewardItem;
import com.hihonor.adsdk.oversea.base.bean.AdInfo2;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.ReportParamsFactory;

/**
 * @desc: 上报详情事件 (a load's detail: code and message; or a rewarded video left before its reward)
 */
public class LaunchDetailEvent extends LaunchBaseEvent {

    public LaunchDetailEvent(AdInfo2 adInfo2, String adId, @NonNull ReportEvent reportEvent, String errorCode,
                             String msg, String detail) {
        super(adInfo2, adId, reportEvent);
        params.put("error_code", errorCode);
        params.put("msg", msg);
        params.put("detail_type", detail);
        params.put("fold_status", ReportParamsFactory.getFoldFlag());
    }

    /**
     * The rewarded video closed before its reward, with the given code.
     */
    public LaunchDetailEvent(BaseAd baseAd, String adUnitId, @NonNull ReportEvent reportEvent, RewardItem rewardItem,
                             int code) {
        // This form takes only the unit id, not the AdInfo2. reward_event "0" marks the reward as
        // not granted, where LaunchFlagsEvent's reward constructor sends "1".
        super(adUnitId, reportEvent);
        params.put("error_code", String.valueOf(code));
        params.put("reward_event", "0");
        // With a null rewardItem the reward_type and reward_amount keys are left out rather than
        // sent empty.
        if (rewardItem != null) {
            params.put("reward_type", rewardItem.getType());
            params.put("reward_amount", String.valueOf(rewardItem.getAmount()));
        }
    }

    /**
     * These three values are the same for every instance, whichever constructor built it.
     */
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
        return "8817000042";
    }
}
