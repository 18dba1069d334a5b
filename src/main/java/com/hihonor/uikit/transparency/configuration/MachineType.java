package com.hihonor.uikit.transparency.configuration;

/**
 * The material grade of the device (see MachineConfig#getMachineType).
 */
public enum MachineType {
    HIGH,
    MID,
    LOW,
    COMPAT
}
