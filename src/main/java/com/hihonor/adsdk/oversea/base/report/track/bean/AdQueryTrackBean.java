/*
 * Builds the workflow report for an ad query result, carrying the caller's code and message
 * instead of fixed success values.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

import com.hihonor.adsdk.oversea.base.net.request.TrackAdRequest;

/**
 * 广告查询结果上报
 */
public class AdQueryTrackBean extends WorkflowTrackBean {
    public AdQueryTrackBean(String code, String msg,
        String mediaRequestId, int dataType, String requestId, String keyTerms) {
        adRequest.setScene("ADS-QRY-RESULT");
        // A null requestId is sent as empty text; the scene and the id must be set before
        // fillRequest serializes the envelope.
        adRequest.setRequestId(requestId == null ? "" : requestId);
        TrackAdRequest request = new TrackAdRequest();
        request.setRequestId(requestId == null ? "" : requestId);
        request.setMediaRequestId(mediaRequestId);
        request.setCode(code);
        request.setMsg(msg);
        request.setDataType(String.valueOf(dataType));
        request.setKeyTerms(keyTerms);
        fillRequest(request);
    }

    @Override
    public int getEventType() {
        return 14;
    }
}
