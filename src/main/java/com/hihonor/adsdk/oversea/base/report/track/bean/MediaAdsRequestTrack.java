/*
 * Media ad request notice that tags the inherited adRequest with scene MEDIA-ADS-REQ. It then
 * passes the caller's TrackAdRequest to fillRequest and reports event type 34.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.net.request.TrackAdRequest;

/**
 * 媒体请求通知上报
 */
public class MediaAdsRequestTrack extends WorkflowTrackBean {
    public MediaAdsRequestTrack(@NonNull TrackAdRequest request) {
        adRequest.setScene("MEDIA-ADS-REQ");
        fillRequest(request);
    }

    @Override
    public int getEventType() {
        return 34;
    }
}
