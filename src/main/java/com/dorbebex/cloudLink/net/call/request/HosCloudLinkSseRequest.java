/*
 * Request subtype whose getters return a null id and a zero timeout.
 */
package com.dorbebex.cloudLink.net.call.request;

public  class HosCloudLinkSseRequest extends HosCloudLinkRequest {

    @Override
    public String getRequestId() {
        return null;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }
};
