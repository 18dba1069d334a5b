package com.hihonor.adsdk.base.report.hianalytics.event;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

import java.util.LinkedHashMap;

/**
 * One analytics event of the ads SDK. The common fields come from the ReportParams given at
 * construction, the event's own fields from params (filled by the subclass and by addParam);
 * report() sends both, in that order, to the SDK's analytics instance under getEventId().
 * Subclasses give the event id (getEventId or getReportCode) and may change the type, channel and
 * priority.
 */
public abstract class BaseReport {
    private static final String TAG = "BaseReport";

    private static final String INSTANCE_TAG = "hnads_";

    /**
     * The ad slot (ad unit) the event is about; some reports pass their event name here instead.
     */
    protected final String slotId;

    @NonNull
    protected final ReportParams reportParams;

    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public BaseReport(String slotId, @NonNull ReportParams reportParams) {
        this.slotId = slotId;
        this.reportParams = reportParams;
    }

    public String getEventId() {
        return getReportCode();
    }

    public String getReportCode() {
        return "";
    }

    public String getCategory() {
        return "";
    }

    public int getChannel() {
        return 0;
    }

    public int getReportType() {
        return 0;
    }

    public int getType() {
        return getReportType();
    }

    public int getMode() {
        return getChannel();
    }

    public int getPriority() {
        return 0;
    }

    public boolean isEnabled() {
        return true;
    }

    public BaseReport addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public BaseReport putParam(String key, String value) {
        return addParam(key, value);
    }

    public BaseReport put(String key, String value) {
        return addParam(key, value);
    }

    public void send() {
        report();
    }

    /**
     * Sends the event; dropped (and logged) when the event is disabled or the SDK has no context
     * yet.
     */
    public void report() {
        if (!isEnabled()) {
            return;
        }
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        putIfSet(data, "slot_id", slotId);
        putIfSet(data, "category", getCategory());
        putIfSet(data, "request_id", reportParams.getRequestId());
        putIfSet(data, "session_id", reportParams.getSessionId());
        putIfSet(data, "trace_id", reportParams.getTraceId());
        putIfSet(data, "page_name", reportParams.getPageName());
        putIfSet(data, "page_id", reportParams.getPageId());
        putIfSet(data, "sdk_id", reportParams.getSdkId());
        putIfSet(data, "brand", reportParams.getBrand());
        putIfSet(data, "status", reportParams.getStatus());
        putIfSet(data, "app_name", reportParams.getAppName());
        putIfSet(data, "app_version", reportParams.getAppVersion());
        putIfSet(data, "content", reportParams.getContent());
        putIfSet(data, "extra", reportParams.getExtra());
        putIfSet(data, "event_name", reportParams.getEventName());
        putIfSet(data, "ad_request_id", reportParams.getAdRequestId());
        putIfSet(data, "sub_type", reportParams.getSubType());
        putIfSet(data, "pkg_type", reportParams.getPkgType());
        putIfSet(data, "data_type", reportParams.getDataType());
        putIfSet(data, "app_package", reportParams.getAppPackage());
        putIfSet(data, "dn_component_style", reportParams.getDnComponentStyle());
        putIfSet(data, "extra_data", reportParams.getExtraData());
        putIfSet(data, "page_type", reportParams.getPageType());
        data.putAll(params);
        HiAnalyticsInstance instance = instance();
        if (instance == null) {
            AdLogger.warn(TAG, "report " + getEventId() + " dropped, sdk not initialized");
            return;
        }
        instance.onEvent(getType(), getEventId(), data);
    }

    private static void putIfSet(LinkedHashMap<String, String> data, String key, Object value) {
        if (value != null && !"".equals(value)) {
            data.put(key, String.valueOf(value));
        }
    }

    private static synchronized HiAnalyticsInstance instance() {
        HiAnalyticsInstance instance = HiAnalyticsManager.getInstanceByTag(INSTANCE_TAG);
        Context context = HnAds.get().getContext();
        if (instance == null && context != null) {
            instance = new HiAnalyticsInstance.Builder(context).refresh(INSTANCE_TAG);
        }
        return instance;
    }
}
