package com.hihonor.framework.network.grs.local.model;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsApp;

/**
 * The device's country as the GRS client resolves it: the issue country of {@link GrsApp}
 * (build region, else the locale's country, else "UNKNOWN"). enableNetwork asks for no lookup on
 * the network; none is made.
 */
public class CountryCodeBean {
    private final String countryCode;

    public CountryCodeBean(Context context, boolean enableNetwork) {
        this.countryCode = GrsApp.getInstance().getIssueCountryCode(context);
    }

    public String getCountryCode() {
        return countryCode;
    }
}
