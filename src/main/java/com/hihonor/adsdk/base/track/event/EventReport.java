/*
 * Wraps an arbitrary parameter map as a JSON request body under __REQ_BODY__, reported with type 0
 * and report mode 3.
 */
package com.hihonor.adsdk.base.track.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.net.url.BaseUrlProvider;
import com.hihonor.adsdk.base.util.JsonUtils;

import java.util.Collections;
import java.util.Map;

public class EventReport extends BaseEvent {

    public EventReport(@NonNull Map<String, Object> params) {
        macroParams.put("__REQ_BODY__", JsonUtils.toJson(params));
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected int getReportMode() {
        return 3;
    }

    /**
     * Sends a track with empty strings as the first three arguments and a one-element URL list:
     * the base URL joined with /api/ad-tracking/v1/emptyevents.
     */
    public void sendEmptyEvents() {
        sendTrack(
            "",
            "",
            "",
            Collections.singletonList(BaseUrlProvider.getBaseUrl() + "/api/ad-tracking/v1/emptyevents"));
    }
}
