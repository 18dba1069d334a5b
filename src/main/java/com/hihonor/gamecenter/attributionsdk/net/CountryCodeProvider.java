/*
 * Provides CountryInfoProvider values, which XHttpHelper hands to CommonParams. customUrl returns
 * an empty string, and country asks GrsApp for the issue country code of the context in
 * ContextHolder, so that context must be set before country is called.
 */
package com.hihonor.gamecenter.attributionsdk.net;

import androidx.annotation.Keep;

import com.hihonor.framework.network.grs.GrsApp;

import unnamed.ContextHolder;
import unnamed.CountryInfoProvider;

@Keep
public class CountryCodeProvider implements CountryInfoProvider {

    @Override
    public String customUrl() {
        return "";
    }

    @Override
    public String country() {
        return GrsApp.getInstance().getIssueCountryCode(ContextHolder.getContext());
    }
}
