/*
 * Builds the workflow report for a successful ad query from loose values, with the code fixed to
 * "0" and the message fixed to "success".
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

import com.hihonor.adsdk.oversea.base.net.request.TrackAdRequest;

/**
 * 广告请求成功上报事件
 */
public class AdQueryResultTrackBean extends WorkflowTrackBean {
    public AdQueryResultTrackBean(String mediaRequestId, String requestId,
            int dataType, String keyTerms) {
        // A null requestId becomes an empty string, on the outer envelope and on the inner request
        // alike.
        adRequest.setRequestId(requestId == null ? "" : requestId);
        adRequest.setScene("ADS-QRY-RESULT");
        TrackAdRequest request = new TrackAdRequest();
        request.setRequestId(requestId == null ? "" : requestId);
        request.setMediaRequestId(mediaRequestId);
        request.setCode(String.valueOf(0));
        request.setMsg("success");
        // dataType is sent as its decimal text, e.g. 2 becomes "2".
        request.setDataType(String.valueOf(dataType));
        request.setKeyTerms(keyTerms);
        fillRequest(request);
    }

    @Override
    public int getEventType() {
        return 13;
    }
}
