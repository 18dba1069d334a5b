package com.hihonor.intellianalytics.unifiedaccess;

import com.hihonor.intellianalytics.unifiedaccess.auth.AbstractAuthService;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.Optional;

/**
 * Stand-in for the PKI authentication of the unified access (the device certificate's challenge
 * and signed token request to CHALLENGE/AUTH): its request form and the device certificate are not
 * in this tree, so it always refuses: no token, and the failure reads as a certificate failure
 * (AuthCodeDesc.GET_CERT_FAILED_OF_PKI).
 */
public class AuthByPki extends AbstractAuthService {
    private static final String TAG = "AuthByPki";

    /**
     * The default gateway and token version; each auth call passes its own.
     */
    public AuthByPki(String gateWay, boolean isAuthV2) {
    }

    @Override
    public Optional<String> executeAuthRequest(String gateWay, boolean enableTokenV2) {
        RunLog.w(TAG, "no pki certificate, auth refused for " + gateWay);
        isCertInvalid = true;
        return Optional.empty();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
