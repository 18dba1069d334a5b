// Stand-in for the account lite SDK's sign-out result (com.hihonor.honorid.lite.result).
package com.hihonor.honorid.lite.result;

/**
 * An immutable pair of success flag and message.
 */
public class SignOutResult {
    private final boolean successFlag;
    private final String statusMessage;

    public SignOutResult(boolean successFlag, String statusMessage) {
        this.successFlag = successFlag;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccessFlag() {
        return successFlag;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
