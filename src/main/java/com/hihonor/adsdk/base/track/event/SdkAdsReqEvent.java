/*
 * Tags the report with the SDK-ADS-REQ scene and fills it from a TrackAdRequest built by the
 * caller, which must not be null; its type is 36.
 */
package com.hihonor.adsdk.base.track.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.net.request.TrackAdRequest;

public class SdkAdsReqEvent extends BaseRequestEvent {

    public SdkAdsReqEvent(@NonNull TrackAdRequest trackRequest) {
        reportInfo.setScene("SDK-ADS-REQ");
        fillRequest(trackRequest);
    }

    @Override
    public int getType() {
        return 36;
    }
}
