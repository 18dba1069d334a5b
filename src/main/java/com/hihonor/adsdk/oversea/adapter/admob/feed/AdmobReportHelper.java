/*
 * Builds the analytics report bean for an AdMob native data ad. It is used by AdmobDislike, with
 * the fields taken from the data ad, the ad count fixed at 1 and the brand type fixed as "admob".
 */
package com.hihonor.adsdk.oversea.adapter.admob.feed;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggReportAdBean;

public class AdmobReportHelper {
    @Nullable
    public static AggReportAdBean buildReportBean(AdmobNativeDataAd admobNativeDataAd) {
        if (admobNativeDataAd == null) {
            return null;
        }
        return new AggReportAdBean.Builder()
            .setAdId(admobNativeDataAd.getAdId()) // 广告ID
            .setAdRequestId(admobNativeDataAd.getRequestId()) // 请求id
            .setRenderType(admobNativeDataAd.getRenderType()) // 渲染样式
            .setLevel(admobNativeDataAd.getLevel()) // 广告 level
            .setAdCount(1)
            .setThirdAdUnitId(admobNativeDataAd.getThirdAdUnitId()) // 广告位ID
            .setAdType(admobNativeDataAd.getAdType()) // 广告类型
            .setMediaRequestId(admobNativeDataAd.getMediaRequestId()) // 广告请求ID
            .setBrandType("admob") // 三方平台
            .setThirdPlatformId(admobNativeDataAd.getThirdPlatformAppId())
            .build();
    }
}
