// Stand-in for Google's User Messaging Platform (consent SDK, which no registry serves): here consent
// is never required; no form is shown, so no error is made here.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
