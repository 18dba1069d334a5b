package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

/**
 * What a page's JS asks the native log to write: the tag and the message.
 */
@Keep
public class HiJsAdsRequest {
    /**
     * Log tag chosen by the page
     */
    String tag;

    /**
     * Text to log
     */
    String message;

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }
}
