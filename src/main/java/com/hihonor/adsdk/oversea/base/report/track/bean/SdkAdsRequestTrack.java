/*
 * SDK ad request notice that tags the inherited adRequest with scene SDK-ADS-REQ. It then passes
 * the caller's TrackAdRequest to fillRequest and reports event type 36.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.net.request.TrackAdRequest;

/**
 * SDK请求通知上报
 */
public class SdkAdsRequestTrack extends WorkflowTrackBean {
    public SdkAdsRequestTrack(@NonNull TrackAdRequest request) {
        adRequest.setScene("SDK-ADS-REQ");
        fillRequest(request);
    }

    @Override
    public int getEventType() {
        return 36;
    }
}
