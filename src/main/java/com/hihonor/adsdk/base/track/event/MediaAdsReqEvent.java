/*
 * Tags the report with the MEDIA-ADS-REQ scene and fills it from a TrackAdRequest built by the
 * caller, which must not be null; its type is 34.
 */
package com.hihonor.adsdk.base.track.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.net.request.TrackAdRequest;

public class MediaAdsReqEvent extends BaseRequestEvent {

    public MediaAdsReqEvent(@NonNull TrackAdRequest trackRequest) {
        reportInfo.setScene("MEDIA-ADS-REQ");
        fillRequest(trackRequest);
    }

    @Override
    public int getType() {
        return 34;
    }
}
