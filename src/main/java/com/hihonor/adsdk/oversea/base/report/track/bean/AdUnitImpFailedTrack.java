/*
 * Reports an ad unit impression failure under event type 8. It tags the inherited adRequest with
 * scene ADUNIT-IMP-FAILED, builds a TrackAdRequest from the arguments, and passes it to
 * fillRequest.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

import com.hihonor.adsdk.oversea.base.net.request.TrackAdRequest;

/**
 * 广告单元失败
 */
public class AdUnitImpFailedTrack extends WorkflowTrackBean {
    public AdUnitImpFailedTrack(String adUnitId, String reqId, String srcReqId, int code, String msg,
                                int posType, String keyTerms) {
        adRequest.setScene("ADUNIT-IMP-FAILED");
        // A null request id becomes an empty string, here and on the TrackAdRequest.
        adRequest.setRequestId(reqId==null? "" : reqId);

        TrackAdRequest request = new TrackAdRequest();
        request.setRequestId(reqId==null? "" : reqId);
        request.setMediaRequestId(srcReqId==null? "" : srcReqId);

        request.setAdUnitId(adUnitId);
        // Numeric code and posType are sent as decimal strings, so code 404 becomes "404"; posType
        // goes into the data type field.
        request.setCode(String.valueOf(code));
        request.setMsg(msg);
        request.setDataType(String.valueOf(posType));
        request.setKeyTerms(keyTerms);
        fillRequest(request);
    }

    @Override
    public int getEventType() {
        return 8;
    }
}
