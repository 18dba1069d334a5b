package com.hihonor.adsdk.base.init;

/**
 * Holds the device's advertising id (OAID) once the SDK has it, for the requests that carry it.
 */
public final class OaidProvider {
    private volatile OaidInfo oaidInfo;

    private OaidProvider() {
    }

    public static OaidProvider getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Null until an id is set.
     */
    public OaidInfo getOaidInfo() {
        return oaidInfo;
    }

    public void setOaidInfo(OaidInfo oaidInfo) {
        this.oaidInfo = oaidInfo;
    }

    public static final class OaidInfo {
        private final String oaid;

        public OaidInfo(String oaid) {
            this.oaid = oaid;
        }

        public String getOaid() {
            return oaid;
        }
    }

    private static final class Holder {
        private static final OaidProvider INSTANCE = new OaidProvider();
    }
}
