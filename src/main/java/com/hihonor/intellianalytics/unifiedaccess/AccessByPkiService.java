package com.hihonor.intellianalytics.unifiedaccess;

import com.hihonor.intellianalytics.unifiedaccess.access.AbstractAccessService;

/**
 * The gateway access of the PKI authentication: requests, uploads and sockets carry the token the
 * PKI authentication got.
 */
public class AccessByPkiService extends AbstractAccessService {
    private static final String TAG = "AccessByPkiService";

    @Override
    public IntelligentAccessAuthType getAuthType() {
        return IntelligentAccessAuthType.PKI;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
