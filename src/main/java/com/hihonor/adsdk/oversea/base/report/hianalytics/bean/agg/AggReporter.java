/*
 * Sends launch-stage analytics events for one aggregated ad, described by the AggReportAdBean
 * given at construction. Each report method builds a Launch* event around an AdInfo2 made by
 * createBaseBean. It then lets attachAdInfo add the third-party unit, render type and level
 * params, and finally calls sendEventWithChannel. The bean is the only shared state and is never
 * replaced, so every event from one reporter carries the same ad details. The methods change no
 * state and can be called in any order.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.bean.AdInfo2;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch.LaunchAdListEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch.LaunchDetailEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch.LaunchErrorEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch.LaunchFailEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch.LaunchFlagsEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch.LaunchFoldEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch.LaunchLoadEvent;

import java.util.Collections;
import java.util.List;

public class AggReporter {
    private final AggReportAdBean adReportBean;

    public AggReporter(@NonNull AggReportAdBean aggReportAdBean) {
        this.adReportBean = aggReportAdBean;
    }

    public void reportLaunch(String adId, @NonNull ReportEvent reportEvent) {
        LaunchFoldEvent launchFoldEvent = new LaunchFoldEvent(createBaseBean(), adId, reportEvent);
        // attachAdInfo must come before sendEventWithChannel, or its params would not be on the
        // event when it is sent.
        attachAdInfo(launchFoldEvent);
        launchFoldEvent.sendEventWithChannel();
    }

    public void reportLaunchEnd(String adId, @NonNull ReportEvent reportEvent) {
        LaunchLoadEvent launchLoadEvent = new LaunchLoadEvent(createBaseBean(), adId, reportEvent);
        attachAdInfo(launchLoadEvent);
        launchLoadEvent.sendEventWithChannel();
    }

    public void reportLaunchWithInfo(String errorCode, String msg, String adId, @NonNull ReportEvent reportEvent) {
        LaunchErrorEvent launchErrorEvent = new LaunchErrorEvent(createBaseBean(), errorCode, msg, adId, reportEvent);
        attachAdInfo(launchErrorEvent);
        launchErrorEvent.sendEventWithChannel();
    }

    public void reportLaunchList(String adId, List<String> adIds, @NonNull ReportEvent reportEvent) {
        // An immutable empty list fills the two list arguments this method has no data for, and
        // the same instance is passed for both.
        List<String> emptyList = Collections.emptyList();
        LaunchAdListEvent launchAdListEvent = new LaunchAdListEvent(createBaseBean(), adId, reportEvent, adIds, emptyList, emptyList);
        attachAdInfo(launchAdListEvent);
        launchAdListEvent.sendEventWithChannel();
    }

    public void reportLaunchCode(String errorCode, String code, String errorMsg, String adId, @NonNull ReportEvent reportEvent) {
        // errorCode is the SDK's error code, errorMsg its message and adId the ad unit id.
        LaunchFailEvent launchFailEvent = new LaunchFailEvent(createBaseBean(), errorCode, errorMsg, adId, reportEvent);
        // code is added under its own key after construction, so it sits alongside whatever
        // LaunchFailEvent sets from errorCode and errorMsg.
        launchFailEvent.addParam("code", code);
        attachAdInfo(launchFailEvent);
        launchFailEvent.sendEventWithChannel();
    }

    public void reportLaunchFlags(String adId, List<String> adIds, @NonNull ReportEvent reportEvent) {
        // The flag list is always empty here; only adIds carries data.
        List<Boolean> emptyList = Collections.emptyList();
        LaunchFlagsEvent launchFlagsEvent = new LaunchFlagsEvent(createBaseBean(), emptyList, adIds, adId, reportEvent);
        attachAdInfo(launchFlagsEvent);
        launchFlagsEvent.sendEventWithChannel();
    }

    public void reportLaunchDetail(String errorCode, String msg, String adId, List<String> adIds, @NonNull ReportEvent reportEvent) {
        LaunchDetailEvent launchDetailEvent = new LaunchDetailEvent(createBaseBean(), adId, reportEvent, errorCode, msg, "");
        attachAdInfo(launchDetailEvent);
        launchDetailEvent.sendEventWithChannel();
    }

    /**
     * Writes the same three keys AggEventBase uses, so Launch* events carry the third-party unit,
     * render type and level in the same form. With no bean, nothing is added.
     */
    private void attachAdInfo(@NonNull BaseHiAnalyticsEvent baseHiAnalyticsEvent) {
        AggReportAdBean aggReportAdBean = this.adReportBean;
        if (aggReportAdBean != null) {
            baseHiAnalyticsEvent.addParam("third_ad_unit_id", aggReportAdBean.getThirdAdUnitId());
            baseHiAnalyticsEvent.addParam("render_type", String.valueOf(this.adReportBean.getRenderType()));
            baseHiAnalyticsEvent.addParam("THIRD_AD_LEVEL", String.valueOf(this.adReportBean.getLevel()));
        }
    }

    /**
     * Copies adType, adCount, loadType, renderType and mediaRequestId into an AdInfo2 builder,
     * with adCount as a decimal string (3 becomes "3"). With no bean it returns null, and the
     * events are then built with a null AdInfo2.
     */
    private AdInfo2 createBaseBean() {
        if (this.adReportBean != null) {
            AdInfo2.AdInfoBuilder builder = new AdInfo2.AdInfoBuilder().setWidth(this.adReportBean.getAdType())
                    .setUrl(String.valueOf(this.adReportBean.getAdCount())).setLoadType(this.adReportBean.getLoadType())
                    .setRenderType(this.adReportBean.getRenderType()).setMediaRequestId(this.adReportBean.getMediaRequestId());
            return new AdInfo2(builder);
        }
        return null;
    }
}
