package com.hihonor.uikit.transparency.configuration;

import android.content.Context;

import com.hihonor.uikit.transparency.utils.TransparencyUtils;

/**
 * Machine level configuration, derived from the transparency material level:
 * 0 is a high configuration machine, 1 a medium configuration machine and 2 a low-end machine.
 */
public class MachineConfig {
    /**
     * The singleton is created lazily on first use. The first caller's context fixes both values,
     * and later contexts are ignored.
     */
    private static MachineConfig mInstance = null;

    /**
     * The value is -1 until read; any negative level is treated as compat.
     */
    private int transparencyMaterialLevel = -1;

    private boolean isSupportTransConfig = false;

    MachineType machineType;

    private MachineConfig(Context context) {
        transparencyMaterialLevel = TransparencyFeatureConfig.getTransparentMaterialLevel(context);
        isSupportTransConfig = TransparencyUtils.isSupportTransparencyConfig(context);
    }

    public static MachineConfig getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MachineConfig(context);
        }
        return mInstance;
    }

    public MachineType getMachineType() {
        // The result is cached after the first call. Checks run HIGH, MID, LOW; anything else,
        // such as level 3 or no config support, falls to COMPAT.
        if (machineType != null) {
            return machineType;
        } else {
            if (isHighMachine()) {
                machineType = MachineType.HIGH;
            } else if (isMidMachine()) {
                machineType = MachineType.MID;
            } else if (isLowMachine()) {
                machineType = MachineType.LOW;
            } else {
                machineType = MachineType.COMPAT;
            }
        }
        return machineType;
    }

    /**
     * Obtains the machine level.
     *
     * @return int, 0 for MachineType.HIGH
     */
    @Deprecated
    public int getTransparencyMaterialLevel() {
        return transparencyMaterialLevel;
    }

    // no material level or transparency config not supported
    public boolean isCompatMachine() {
        // Either condition alone is enough. Level 0 without config support is compat, not high.
        return transparencyMaterialLevel < 0
                || !isSupportTransConfig;
    }

    /**
     * Check whether the phone is configured with high materials.
     *
     * @return boolean
     */
    public boolean isHighMachine() {
        return transparencyMaterialLevel == 0 && isSupportTransConfig;
    }

    // low-end machine
    public boolean isLowMachine() {
        return transparencyMaterialLevel == 2
                && isSupportTransConfig;
    }

    /**
     * Check whether the current phone is configured with medium-level materials.
     *
     * @return boolean
     */
    public boolean isMidMachine() {
        return transparencyMaterialLevel == 1 && isSupportTransConfig;
    }
}
