/*
 * Sends every JS click straight to the button controller with report type 0.
 */
package com.hihonor.adsdk.jssdk.js.call.download.handler;

public class JsDirectHandler extends JsBaseButtonClickHandler {
    @Override
    public void onClick() {
        triggerClick(0);
    }

}
