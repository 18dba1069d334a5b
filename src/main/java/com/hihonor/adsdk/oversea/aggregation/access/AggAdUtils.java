/*
 * Static helpers for a response that may mix normal ads with third-party aggregated ads. They
 * split or scan the response list, dig the typed aggregation result out of an ad, and send report
 * events. findAggAdResult chains findAggAd and getFirstAdResult, so it returns the first typed
 * result of the first aggregated ad that carries a result.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.agg.bean.AggAdLoadStatus;
import com.hihonor.adsdk.oversea.base.agg.bean.AggAdResult;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ExtraDataEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AggAdUtils {
    /**
     * True only when the unit and its third-party list are both non-null and the list has at least
     * one entry.
     */
    public static boolean hasThirdAdUnits(AdUnitInfo adUnit) {
        return adUnit != null && adUnit.thirdSdkAdUnitInfos != null && !adUnit.thirdSdkAdUnitInfos.isEmpty();
    }

    /**
     * Walks from the wrap to the result to the typed list and returns element 0. It returns null
     * if any step is null or the list is empty.
     */
    public static <T> T getFirstAdResult(@NonNull BaseAdInfo baseAdInfo, Class<T> clz) {
        AggAdLoadStatus aggAdLoadStatus = baseAdInfo.getAggAdResultWrap();
        if (aggAdLoadStatus != null) {
            AggAdResult aggAdResult = aggAdLoadStatus.getAdResult();
            if (aggAdResult != null) {
                List<T> results = aggAdResult.getAdInfoResult(clz);
                if (results != null && !results.isEmpty()) {
                    return results.get(0);
                }
            }
        }

        return null;
    }

    /**
     * Same walk as getFirstAdResult, but returns the whole typed list as given, which may itself
     * be null or empty.
     */
    public static <T> List<T> getAdResults(@NonNull BaseAdInfo baseAdInfo, Class<T> clz) {
        AggAdLoadStatus aggAdLoadStatus = baseAdInfo.getAggAdResultWrap();
        if (aggAdLoadStatus != null) {
            AggAdResult aggAdResult = aggAdLoadStatus.getAdResult();
            if (aggAdResult != null) {
                return aggAdResult.getAdInfoResult(clz);
            }
        }
        return null;
    }

    /**
     * Builds a default report event with the given code and sends it, together with the extra
     * parameters and source name, through its channel.
     */
    public static void reportEvent(String eventCode, String sourceName, LinkedHashMap<String, String> extParams) {
        ReportEvent reportEvent = MainEventFactory.createDefaultBuilder().setEventCode(eventCode).build();
        ExtraDataEvent event = new ExtraDataEvent(extParams, sourceName, reportEvent);
        event.sendEventWithChannel();
    }

    /**
     * The response list must be non-null here or the loop throws. Null entries and aggregated ads
     * are dropped and the order is kept. The result is a new list that may be empty.
     */
    public static List<BaseAdInfo> getNonAggAds(@NonNull BaseAdInfoResp resp) {
        List<BaseAdInfo> ads = resp.getList();
        ArrayList<BaseAdInfo> retAds = new ArrayList<>();
        for (BaseAdInfo ad : ads) {
            if (ad != null && !ad.isThridAggAd()) {
                retAds.add(ad);
            }
        }
        return retAds;
    }

    /**
     * The scan stops at the first non-aggregated ad, so an aggregated ad is found only if it comes
     * before every normal ad. For example, [agg without wrap, agg with wrap, normal] returns the
     * second entry, while [normal, agg] returns null. A null entry throws.
     */
    public static BaseAdInfo findAggAd(@NonNull BaseAdInfoResp resp) {
        List<BaseAdInfo> ads = resp.getList();
        for (BaseAdInfo ad : ads) {
            if (!ad.isThridAggAd()) {
                return null;
            }
            if (ad.getAggAdResultWrap() != null) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Returns null when resp is null, when no aggregated ad with a wrap is found, or when that ad
     * has no matching result.
     */
    public static <T> T findAggAdResult(BaseAdInfoResp resp, Class<T> clz) {
        if (resp == null) {
            return null;
        }
        BaseAdInfo aggAd = AggAdUtils.findAggAd(resp);
        if (aggAd != null) {
            return AggAdUtils.getFirstAdResult(aggAd, clz);
        }
        return null;
    }

    /**
     * A null or empty list, as judged by CollectionUtils, gives false. Unlike getNonAggAds, a null
     * entry here would throw.
     */
    public static boolean hasThirdAggAd(@NonNull BaseAdInfoResp resp) {
        List<BaseAdInfo> adList = resp.getList();
        if (CollectionUtils.isEmpty(adList)) {
            return false;
        }

        for (BaseAdInfo ad : adList) {
            if (ad.isThridAggAd()) {
                return true;
            }
        }

        return false;
    }

}
