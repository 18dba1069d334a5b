package com.hihonor.gamecenter.attributionsdk.base.event;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

import java.util.LinkedHashMap;

import unnamed.AppLog;
import unnamed.AttributionHaManager;
import unnamed.ReportEvent;

/**
 * One report of the game SDK. A maintenance event (eventId, eventMap) goes to the SDK's analytics
 * instance through onReportMaintenance; a track report (a subclass giving getTrackUrl) is stored
 * by report() in the SDK's track database, whose reporter (GwEventTrackReporter) sends it.
 */
@Keep
public class BaseReportEvent {
    private static final String TAG = "BaseReportEvent";

    protected String eventId;

    protected final LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();

    protected BaseGW gwLoader;

    public BaseReportEvent() {
    }

    public BaseReportEvent(BaseGW gwLoader) {
        this.gwLoader = gwLoader;
        if (gwLoader != null) {
            eventMap.put("requestId", gwLoader.getRequestId());
            eventMap.put("resourceId", gwLoader.getResourceId());
            eventMap.put("packageName", gwLoader.getAppPackage());
        }
    }

    /**
     * The track URL this report sends; "" for events that are only maintenance events.
     */
    protected String getTrackUrl() {
        return "";
    }

    /**
     * Stores the track URL for the track reporter; an empty URL is only logged.
     */
    public void report() {
        String url = getTrackUrl();
        if (TextUtils.isEmpty(url)) {
            AppLog.w(TAG, "report: track url is empty, " + getClass().getSimpleName());
            return;
        }
        HnGW.get().insertEventReportTrackDB(new ReportEvent(System.currentTimeMillis(), url));
    }

    public void onReportMaintenance() {
        HnGWConfig cfg = HnGW.get().getCfg();
        AttributionHaManager.get().reportMaintenanceEvent(eventId, eventMap, cfg == null ? "" : cfg.getpName());
    }
}
