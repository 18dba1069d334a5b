package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.api.reward.RewardItem;
import com.hihonor.adsdk.oversea.base.bean.AdInfo2;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.ReportParamsFactory;
import com.hihonor.adsdk.oversea.base.utils.JsonUtils;

import java.util.List;

/**
 * @desc: 上报广告标记事件 (the loaded ads' ids with their flags; or a reward granted)
 */
public class LaunchFlagsEvent extends LaunchBaseEvent {

    /**
     * Each list is sent as one JSON string, as LaunchAdListEvent sends its lists.
     */
    public LaunchFlagsEvent(AdInfo2 adInfo2, @NonNull List<Boolean> flags, List<String> adIds, String adId,
                            @NonNull ReportEvent reportEvent) {
        super(adInfo2, adId, reportEvent);
        params.put("ad_id", JsonUtils.toJson(adIds));
        params.put("flags", JsonUtils.toJson(flags));
        params.put("fold_status", ReportParamsFactory.getFoldFlag());
    }

    /**
     * The reward a rewarded video granted: its type and amount.
     */
    public LaunchFlagsEvent(BaseAd baseAd, RewardItem rewardItem, String adUnitId, @NonNull ReportEvent reportEvent) {
        super(adUnitId, reportEvent);
        params.put("reward_event", "1");
        if (rewardItem != null) {
            params.put("reward_type", rewardItem.getType());
            params.put("reward_amount", String.valueOf(rewardItem.getAmount()));
        }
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
        return "8817000004";
    }
}
