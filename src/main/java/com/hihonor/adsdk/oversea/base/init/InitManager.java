package com.hihonor.adsdk.oversea.base.init;

import androidx.annotation.Nullable;

/**
 * Holds the device's advertising id info for the SDK's requests (the "x-gaid" header, the oaid
 * fields of reports). The id comes from the advertising-id service of Google Play services, which
 * this host does not have: there is no id info, so callers keep their placeholders.
 */
public final class InitManager {
    private static final InitManager INSTANCE = new InitManager();

    private InitManager() {
    }

    public static InitManager getInstance() {
        return INSTANCE;
    }

    @Nullable
    public OaidInfo getOaidInfo() {
        return null;
    }

    @Nullable
    public OaidInfo getIdInfo() {
        return getOaidInfo();
    }

    /**
     * The advertising id (oaid / gaid) of the device.
     */
    public static final class OaidInfo {
        private final String oaid;

        public OaidInfo(String oaid) {
            this.oaid = oaid;
        }

        public String getOaid() {
            return oaid;
        }

        public String getAdId() {
            return oaid;
        }
    }
}
