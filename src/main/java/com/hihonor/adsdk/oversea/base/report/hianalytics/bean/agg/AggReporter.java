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

/**
 * Builds each launch event from one shared bean. It adds the ad fields before sending, so they go
 * out with the event.
 */
public class AggReporter {
    private final AggReportAdBean adReportBean;

    public AggReporter(@NonNull AggReportAdBean aggReportAdBean) {
        this.adReportBean = aggReportAdBean;
    }

    public void reportLaunch(String str, @NonNull ReportEvent reportEvent) {
        LaunchFoldEvent launchFoldEvent = new LaunchFoldEvent(createBaseBean(), str, reportEvent);
        attachAdInfo(launchFoldEvent);
        // Sent only after attachAdInfo, so the ad keys are included.
        launchFoldEvent.sendEventWithChannel();
    }

    public void reportLaunchEnd(String str, @NonNull ReportEvent reportEvent) {
        LaunchLoadEvent launchLoadEvent = new LaunchLoadEvent(createBaseBean(), str, reportEvent);
        attachAdInfo(launchLoadEvent);
        launchLoadEvent.sendEventWithChannel();
    }

    public void reportLaunchWithInfo(String str, String str2, String str3, @NonNull ReportEvent reportEvent) {
        LaunchErrorEvent launchErrorEvent = new LaunchErrorEvent(createBaseBean(), str, str2, str3, reportEvent);
        attachAdInfo(launchErrorEvent);
        launchErrorEvent.sendEventWithChannel();
    }

    public void reportLaunchList(String str, List<String> list, @NonNull ReportEvent reportEvent) {
        List<String> emptyList = Collections.emptyList();
        // Only the first list comes from the caller. The other two are always empty.
        LaunchAdListEvent launchAdListEvent = new LaunchAdListEvent(createBaseBean(), str, reportEvent, list, emptyList, emptyList);
        attachAdInfo(launchAdListEvent);
        launchAdListEvent.sendEventWithChannel();
    }

    public void reportLaunchCode(String str, String code, String str3, String str4, @NonNull ReportEvent reportEvent) {
        // str is the SDK's error code, str3 its message and str4 the ad unit id.
        LaunchFailEvent launchFailEvent = new LaunchFailEvent(createBaseBean(), str, str3, str4, reportEvent);
        // code is added before the ad fields and the send, so it travels with this event only.
        launchFailEvent.addParam("code", code);
        attachAdInfo(launchFailEvent);
        launchFailEvent.sendEventWithChannel();
    }

    public void reportLaunchFlags(String str, List<String> list, @NonNull ReportEvent reportEvent) {
        // The Boolean list is always empty. Only the String list comes from the caller.
        List<Boolean> emptyList = Collections.emptyList();
        LaunchFlagsEvent launchFlagsEvent = new LaunchFlagsEvent(createBaseBean(), emptyList, list, str, reportEvent);
        attachAdInfo(launchFlagsEvent);
        launchFlagsEvent.sendEventWithChannel();
    }

    public void reportLaunchDetail(String str, String str2, String str3, List<String> list, @NonNull ReportEvent reportEvent) {
        // The last argument is always an empty string.
        LaunchDetailEvent launchDetailEvent = new LaunchDetailEvent(createBaseBean(), str3, reportEvent, str, str2, "");
        attachAdInfo(launchDetailEvent);
        launchDetailEvent.sendEventWithChannel();
    }

    private void attachAdInfo(@NonNull BaseHiAnalyticsEvent baseHiAnalyticsEvent) {
        AggReportAdBean aggReportAdBean = this.adReportBean;
        // This repeats the keys AggEventBase writes. A null bean leaves the event without them.
        if (aggReportAdBean != null) {
            baseHiAnalyticsEvent.addParam("third_ad_unit_id", aggReportAdBean.getThirdAdUnitId());
            baseHiAnalyticsEvent.addParam("render_type", String.valueOf(this.adReportBean.getRenderType()));
            baseHiAnalyticsEvent.addParam("THIRD_AD_LEVEL", String.valueOf(this.adReportBean.getLevel()));
        }
    }

    /**
     * Returns null when no bean is held. The launch events then receive a null AdInfo2.
     */
    private AdInfo2 createBaseBean() {
        if (this.adReportBean != null) {
            // Fields are mapped as they stand: adType goes to width, and adCount goes to url as a
            // string, so 3 becomes "3".
            AdInfo2.AdInfoBuilder builder = new AdInfo2.AdInfoBuilder().setWidth(this.adReportBean.getAdType())
                    .setUrl(String.valueOf(this.adReportBean.getAdCount())).setLoadType(this.adReportBean.getLoadType())
                    .setRenderType(this.adReportBean.getRenderType()).setMediaRequestId(this.adReportBean.getMediaRequestId());
            return new AdInfo2(builder);
        }
        return null;
    }
}
