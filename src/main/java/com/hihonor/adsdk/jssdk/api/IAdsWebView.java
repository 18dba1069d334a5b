package com.hihonor.adsdk.jssdk.api;

import androidx.annotation.Keep;

/**
 * WebView abstraction used for communication with JS
 */
@Keep
public interface IAdsWebView {

    /**
     * Expose a java object to JS
     *
     * @param object The object of the java call
     * @param name JS object
     */
    void addJavascriptInterface(Object object, String name);

    /**
     * Call method for JS
     *
     * @param javaScriptString JS method script
     */
    void evaluateJavascript(String javaScriptString);


}
