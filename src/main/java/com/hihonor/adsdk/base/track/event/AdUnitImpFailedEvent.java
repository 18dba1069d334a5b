/*
 * Builds a tracking event for a failed ad unit impression. It tags the report info with the
 * ADUNIT-IMP-FAILED scene and fills a TrackAdRequest from the constructor arguments.
 */
package com.hihonor.adsdk.base.track.event;

import com.hihonor.adsdk.base.net.request.TrackAdRequest;

public class AdUnitImpFailedEvent extends BaseAdRequestEvent {

    public AdUnitImpFailedEvent(
        String adUnitId,
        String requestId,
        String mediaRequestId,
        int code,
        String msg,
        int dataType,
        String keyTerms) {
        reportInfo.setScene("ADUNIT-IMP-FAILED");
        // Null request IDs become empty strings, so the report info and the request never hold
        // null for them; adUnitId, msg and keyTerms are passed as given.
        reportInfo.setRequestId(requestId == null ? "" : requestId);
        TrackAdRequest trackRequest = new TrackAdRequest();
        trackRequest.setRequestId(requestId == null ? "" : requestId);
        trackRequest.setMediaRequestId(mediaRequestId == null ? "" : mediaRequestId);
        trackRequest.setAdUnitId(adUnitId);
        // The numeric code and dataType are sent as decimal strings, for example code 404 becomes
        // "404".
        trackRequest.setCode(String.valueOf(code));
        trackRequest.setMsg(msg);
        trackRequest.setDataType(String.valueOf(dataType));
        trackRequest.setKeyTerms(keyTerms);
        fillRequest(trackRequest);
    }

    @Override
    public int getType() {
        return 8;
    }
}
