/*
 * Base of the report events: it holds an ordered map of string params, fills it at construction
 * with the common ad, app and SDK fields from a ReportEvent, and forwards it to
 * HiAnalyticsManager2 when sent. Subclasses supply the event code, event type and channel type,
 * and add their own keys after the base constructor returns, so a subclass key with the same name
 * replaces the base value. The two hooks shouldAddPlatformInfo and addEventExtras run inside the
 * constructor, before any subclass field initializer or constructor body.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.init.SdkInitInfoSave;
import com.hihonor.adsdk.oversea.base.report.hianalytics.HiAnalyticsManager2;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.io.Serializable;
import java.util.LinkedHashMap;

public abstract class BaseHiAnalyticsEvent implements Serializable {
    /**
     * Insertion-ordered, so keys go out in the order they were first written, and a replaced key
     * keeps its first position. Values may be null wherever a getter returns null.
     */
    protected LinkedHashMap<String, String> params = new LinkedHashMap<>();

    /**
     * Hook called last in the constructor with the same ReportEvent, which may be null. The
     * default adds nothing.
     */
    public void addEventExtras(ReportEvent reportEvent) {
    }

    public abstract int getChannelType();

    public abstract String getEventCode();

    public abstract int getEventType();

    /**
     * Skips the pair when key or data is null or empty, so it never stores an empty value or
     * changes an existing one. Returns this for chaining.
     */
    public BaseHiAnalyticsEvent addParam(String key, String data) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(data)) {
            this.params.put(key, data);
        }
        return this;
    }

    /**
     * Sends the given map rather than this.params, with this event's channel type, event type and
     * code.
     */
    public void report(LinkedHashMap<String, String> eventParams) {
        HiAnalyticsManager2.getInstance().report(getChannelType(), getEventType(), getEventCode(), eventParams);
    }

    /**
     * Sends this event's own params, with the channel type.
     */
    public void report() {
        report(this.params);
    }

    /**
     * Value written under "id" when platform info is added. It is called from the constructor, so
     * an override must not read subclass fields.
     */
    public String getDefaultId() {
        return "900000196";
    }

    public BaseHiAnalyticsEvent(String adUnitId, @NonNull ReportEvent reportEvent) {
        // With a null ReportEvent every common field is skipped, but platform info and the extras
        // hook still run.
        if (reportEvent != null) {
            this.params.put("adunit_id", adUnitId);
            this.params.put("ad_type", String.valueOf(reportEvent.getAdType()));
            this.params.put("request_id", reportEvent.getDeviceId());
            this.params.put("ad_id", reportEvent.getServiceName());
            this.params.put("media_request_id", reportEvent.getMediaRequestId());
            this.params.put("pkg_type", String.valueOf(reportEvent.getPkgType()));
            this.params.put("promotion_purpose", String.valueOf(reportEvent.getStatusCode()));
            this.params.put("dataType", String.valueOf(reportEvent.getDataType()));
            this.params.put("third_app_id", reportEvent.getThirdAppId());
            this.params.put("third_platform_id", reportEvent.getAppId());
            this.params.put("brand_type", reportEvent.getPlatformCode());
            // Stamped when the event object is built, not when it is sent.
            this.params.put("event_time", String.valueOf(System.currentTimeMillis()));
            this.params.put("app_package", reportEvent.getAppPackage());
            this.params.put("app_version", reportEvent.getAppVersion());
            this.params.put("channel_info", reportEvent.getTraceId());
            // Read from global SDK init state rather than from the ReportEvent. ResumeTimeEvent
            // can replace it later.
            this.params.put("dp_method", String.valueOf(SdkInitInfoSave.getDpMethod()));
            this.params.put("uninstalle_filter", reportEvent.getPayload());
            this.params.put("sdk_channel", reportEvent.getSdkChannel());
            this.params.put("dn_component_style", String.valueOf(reportEvent.getLoadType()));
            this.params.put("auto_open", String.valueOf(reportEvent.getAutoOpen()));
            // abtest_id is added only for a non-empty extra, so the key is otherwise absent. The
            // other fields are written even when their value is null.
            if (!TextUtils.isEmpty(reportEvent.getExtra())) {
                this.params.put("abtest_id", reportEvent.getExtra());
            }
            this.params.put("data_source", String.valueOf(reportEvent.getDataSource()));
        }
        // Overridable check run during construction. ErrorWebEvent returns false, which leaves out
        // p, s and id.
        if (shouldAddPlatformInfo()) {
            this.params.put("p", "AdPlatform");
            this.params.put("s", "ad-platform-sdk");
            this.params.put("id", getDefaultId());
        }
        addEventExtras(reportEvent);
    }

    public boolean shouldAddPlatformInfo() {
        return true;
    }

    /**
     * Reports this.params without a channel type, unlike report() and sendEventWithChannel(),
     * which both pass getChannelType().
     */
    public void sendEvent() {
        HiAnalyticsManager2.getInstance().report(getEventType(), getEventCode(), this.params);
    }

    public void sendEventWithChannel() {
        HiAnalyticsManager2.getInstance().report(getChannelType(), getEventType(), getEventCode(), this.params);
    }
}
