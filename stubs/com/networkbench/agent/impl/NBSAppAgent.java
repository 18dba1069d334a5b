// Stand-in for the networkbench (TingYun) APM agent, which no registry serves: it measures nothing,
// starts nothing and sends no event or user id anywhere.
package com.networkbench.agent.impl;

import android.content.Context;
import java.util.Map;

public final class NBSAppAgent {
    private final String licenseKey;
    private String initHost;
    private boolean httpEnabled = true;
    private int startOption;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    public NBSAppAgent setInitHost(String host) {
        this.initHost = host;
        return this;
    }

    public NBSAppAgent setHttpEnabled(boolean enabled) {
        this.httpEnabled = enabled;
        return this;
    }

    public NBSAppAgent setStartOption(int option) {
        this.startOption = option;
        return this;
    }

    public void startInApplication(Context context) {
    }

    public static void onEvent(String eventId) {
    }

    public static void onEvent(String eventId, String eventTag, Map<String, Object> params) {
    }

    public static void setUserIdentifier(String userId) {
    }
}
