package com.hihonor.mcs.intelligence.visionkit.cloud;

import android.content.Context;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;

/**
 * Authentication of the vision kit's cloud calls at the intelligence gateway. The anti-replay
 * (V2) token is used only where the device's vision service announces it; without that service
 * the calls use the PKI token.
 */
public final class AntiReplayCloudManager {
    private static final AntiReplayCloudManager INSTANCE = new AntiReplayCloudManager();

    private AntiReplayCloudManager() {
    }

    public static AntiReplayCloudManager getInstance() {
        return INSTANCE;
    }

    public static AntiReplayCloudManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupportAuthV2() {
        return false;
    }

    public IntelligentAccessAuthResp auth(Context context, String gateway) {
        return IntelligentAccessService.getInstance().authSync(IntelligentAccessAuthType.PKI, gateway,
            isSupportAuthV2());
    }
}
