/*
 * Builds a click analytics event (code 8817000006, event type 0, channel type 1) whose params
 * record where and how an ad item was clicked. One constructor reads the sequence, item position,
 * download modes and shake mode from a BaseAd. The other copies a caller-supplied map of default
 * params and then writes its own click fields over it. Both constructors add fold_status from
 * ReportParamsFactory and the cache flag from the ReportEvent.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.ReportParamsFactory;

import java.util.LinkedHashMap;

public class ItemClickEvent extends BaseHiAnalyticsEvent {

    @Override
    public String getEventCode() {
        return "8817000006";
    }

    @Override
    public int getEventType() {
        return 0;
    }

    @Override
    public int getChannelType() {
        return 1;
    }

    /**
     * ItemClickEvent
     *
     * @param ad        ad
     * @param eventTag  eventTag
     * @param eventInfo eventInfo
     * @param clickType clickType
     * @param clickArea clickArea
     */
    public ItemClickEvent(@NonNull BaseAd ad, String eventTag, @NonNull ReportEvent eventInfo,
                          int clickType, int clickArea) {
        super(eventTag, eventInfo);
        // item_pos is taken from the ad's sequence, and index is taken from its item position, so
        // these two keys can hold different numbers.
        params.put("item_pos", String.valueOf(ad.getSequence()));
        params.put("click_type", String.valueOf(clickType));
        params.put("click_sub_type", String.valueOf(clickArea));
        params.put("index", String.valueOf(ad.getItemPosition()));
        params.put("graphic_download_mode", String.valueOf(ad.getGraphicDownLoadModel()));
        params.put("button_download_mode", String.valueOf(ad.getButtonDownLoadModel()));
        // fold_status is filled from ReportParamsFactory.getFoldFlag, not from the ad.
        params.put("fold_status", ReportParamsFactory.getFoldFlag());
        params.put("shake_mode", String.valueOf(ad.getShakeMode()));
        params.put("is_cache", String.valueOf(eventInfo.getCached()));
    }

    /**
     * ItemClickEvent
     *
     * @param defaultParams defaultParams
     * @param index         index
     * @param clickType     clickType
     * @param eventTag      eventTag
     * @param eventInfo     eventInfo
     * @param clickArea     clickArea
     */
    public ItemClickEvent(LinkedHashMap<String, String> defaultParams, int index, int clickType, String eventTag,
                          @NonNull ReportEvent eventInfo, int clickArea) {
        super(eventTag, eventInfo);
        // putAll runs first, so the five keys written after it replace any entries with the same
        // names in defaultParams. For example, if defaultParams holds item_pos=5 and index=3 and
        // this constructor is called with index 7, the result is item_pos=7 while index stays 3.
        params.putAll(defaultParams);
        // The index argument is written to item_pos, not to the index key.
        params.put("item_pos", String.valueOf(index));
        params.put("click_type", String.valueOf(clickType));
        params.put("click_sub_type", String.valueOf(clickArea));
        params.put("fold_status", ReportParamsFactory.getFoldFlag());
        params.put("is_cache", String.valueOf(eventInfo.getCached()));
    }
}
