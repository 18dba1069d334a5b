/*
 * Builds a workflow report for a failed ad load, wrapping the caller's request under a fixed
 * scene.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.net.request.TrackAdRequest;

/**
 * 广告加载失败
 */
public class AdFailedTrackBean extends WorkflowTrackBean {
    public AdFailedTrackBean(@NonNull TrackAdRequest request) {
        // Set before fillRequest, which serializes adRequest.
        adRequest.setScene("MEDIA-ADS-FAILED");
        super.fillRequest(request);
    }

    @Override
    public int getEventType() {
        return 35;
    }
}
