/*
 * Mutable record of one camera algorithm's name and its init, de-init and support flags, read and
 * written through plain getters and setters with no checks, plus a toString for logging.
 */
package com.hihonor.mcs.intelligence.visionkit.data.cameraalgowrap;

import androidx.annotation.NonNull;

/**
 * algorithm info
 *
 */
public class CameraAlgoWrapInfo {
    private String algoName;
    private boolean isInit;
    /**
     * Kept apart from isInit with nothing linking them, so both flags can be true or both false at
     * once; callers decide what each combination means.
     */
    private boolean deInit;
    private boolean isSupport;

    public String getAlgoName() {
        return algoName;
    }

    public boolean isDeInit() {
        return deInit;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * check if current algorithm is support
     *
     * @return is support
     */
    public boolean isSupport() {
        return isSupport;
    }

    public void setAlgoName(String algoName) {
        this.algoName = algoName;
    }

    public void setDeInit(boolean isDeInit) {
        this.deInit = isDeInit;
    }

    public void setInit(boolean init) {
        this.isInit = init;
    }

    public void setSupport(boolean support) {
        this.isSupport = support;
    }

    @NonNull
    @Override
    public String toString() {
        return "CameraAlgoWrapInfo{"
                + "algoName='" + algoName + '\''
                + ", isInit=" + isInit
                + ", deInit=" + deInit
                + ", isSupport=" + isSupport
                + '}';
    }
}
