// Stand-in for the account lite SDK's sign-in result (com.hihonor.honorid.lite.result): status code
// and message, success flag, auth code and security level.
package com.hihonor.honorid.lite.result;

/**
 * An immutable holder: each getter returns the value given to the constructor, with no checks or
 * defaults.
 */
public class SignInResult {
    private final int statusCode;
    private final String statusMessage;
    private final boolean successFlag;
    private final String authCode;
    private final String securityLevel;

    public SignInResult(int statusCode, String statusMessage, boolean successFlag, String authCode,
            String securityLevel) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.successFlag = successFlag;
        this.authCode = authCode;
        this.securityLevel = securityLevel;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean getSuccessFlag() {
        return successFlag;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getSecurityLevel() {
        return securityLevel;
    }
}
