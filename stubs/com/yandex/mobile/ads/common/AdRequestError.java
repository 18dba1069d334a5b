// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; each load fails with this error, code NO_FILL.
package com.yandex.mobile.ads.common;

public class AdRequestError {
    public static final int NO_FILL = 4;

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    static AdRequestError noFill() {
        return new AdRequestError(NO_FILL, "Ad request completed successfully, but there are no ads available.");
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "AdRequestError (code: " + code + ", description: " + description + ")";
    }
}
