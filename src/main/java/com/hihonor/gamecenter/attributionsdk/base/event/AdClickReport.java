package com.hihonor.gamecenter.attributionsdk.base.event;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean;

/**
 * A click on a game ad: the click of the scene type, with the click's event type kept in the
 * event's fields. A template's click (no game object) gives its own track URL.
 */
@Keep
public class AdClickReport extends ClickReportEvent {
    private String trackUrl;

    public AdClickReport(BaseGW gwLoader, String eventType, String sceneType) {
        super(gwLoader, sceneType);
        eventMap.put("eventType", eventType);
    }

    public AdClickReport(HnEventBean eventBean, String eventType, String sceneType, String trackUrl) {
        super(null, sceneType);
        eventMap.put("eventType", eventType);
        if (eventBean != null) {
            eventMap.put("requestId", eventBean.getRequestId());
            eventMap.put("trackId", eventBean.getTrackId());
        }
        this.trackUrl = trackUrl;
    }

    @Override
    protected String getTrackUrl() {
        return trackUrl != null ? trackUrl : super.getTrackUrl();
    }

    public void send() {
        report();
    }
}
