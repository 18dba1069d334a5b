// Stand-in for the member-card location error (com.hihonor.membercard.location.WebServiceException): a
// code and description, serialised to JSON for the web page.
package com.hihonor.membercard.location;

public class WebServiceException extends Exception {
    private final int errorCode;
    private final String errorDesc;

    public WebServiceException(int errorCode, String errorDesc) {
        super(errorDesc);
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
