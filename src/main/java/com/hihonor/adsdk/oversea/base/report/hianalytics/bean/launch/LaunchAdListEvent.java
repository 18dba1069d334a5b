package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.bean.AdInfo2;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.ReportParamsFactory;
import com.hihonor.adsdk.oversea.base.utils.JsonUtils;

import java.util.List;

/**
 * @desc: 上报广告列表事件
 */
public class LaunchAdListEvent extends LaunchBaseEvent {

    /**
     * adInfo2 is passed on to the base. Each list is sent as
     * one JSON string. adIds may be null, while the other two are declared non-null.
     */
    public LaunchAdListEvent(AdInfo2 adInfo2, String adId,@NonNull ReportEvent reportEvent,  List<String> adIds, @NonNull List<String>channelInfos, @NonNull List<String> mediaExts) {
        super(adInfo2, adId,reportEvent);
        params.put("ad_id", JsonUtils.toJson(adIds));
        params.put("channel_info", JsonUtils.toJson(channelInfos));
        params.put("media_ext", JsonUtils.toJson(mediaExts));
        params.put("ad_count", String.valueOf(adIds == null ? 0 : adIds.size()));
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
        return "8817000003";
    }
}
