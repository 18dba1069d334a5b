package com.hihonor.mcs.intelligence.visionkit.core;

/**
 * Whether the device's vision service offers a feature.
 */
public enum FeatureAbility {
    SUPPORT,
    UN_SUPPORT
}
