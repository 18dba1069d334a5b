package com.hihonor.adsdk.base.exposure.track.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.BuildConfig;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.base.net.request.TrackAdRequest;
import com.hihonor.adsdk.base.net.url.BaseUrlProvider;
import com.hihonor.adsdk.base.track.event.BaseEvent;
import com.hihonor.adsdk.base.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The workflow track report that cached ads were returned to the media (scene
 * "SDK-RETRUN-CACHEADS", event type 37; twin of the overseas SDK's CacheReturnTrackBean): the request
 * data in a one-element list, posted to the ads server's workflow path.
 */
public class AdTrackReporter extends BaseEvent {
    private static final String WORKFLOW_PATH = "/api/ad-bizlog/v1/media/workflow";

    public AdTrackReporter(@NonNull TrackAdRequest request) {
        Map<String, Object> adReq = new LinkedHashMap<>();
        adReq.put("scene", "SDK-RETRUN-CACHEADS");
        adReq.put("requestId", request.getRequestId());
        HnAdConfig config = HnAds.get().getCfg();
        adReq.put("mediaId", config == null ? "" : config.getAppId());
        adReq.put("sdkVersion", BuildConfig.SDK_VERSION);
        adReq.put("data", request);
        List<Map<String, Object>> adReqs = new ArrayList<>(1);
        adReqs.add(adReq);
        macroParams.put("__REQ_BODY__", JsonUtils.toJson(adReqs));
        macroParams.put("__TRACK_METHOD__", "POST");
    }

    @Override
    public int getType() {
        return 37;
    }

    public void report(String slotId, String requestId) {
        sendTrack("", slotId, requestId,
                Collections.singletonList(BaseUrlProvider.getBaseUrl() + WORKFLOW_PATH));
    }
}
