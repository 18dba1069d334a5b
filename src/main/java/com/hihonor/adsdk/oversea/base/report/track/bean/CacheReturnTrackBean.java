/*
 * Builds the workflow report sent when cached ads are returned, reusing the given request's id on
 * the outer envelope.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.net.request.TrackAdRequest;

/**
 * 返回缓存广告上报
 */
public class CacheReturnTrackBean extends WorkflowTrackBean {
    public CacheReturnTrackBean(@NonNull TrackAdRequest request) {
        adRequest.setScene("SDK-RETRUN-CACHEADS");
        // Copied before fillRequest, which serializes adRequest.
        adRequest.setRequestId(request.getRequestId());
        super.fillRequest(request);
    }

    @Override
    public int getEventType() {
        return 37;
    }
}
