package com.hihonor.intellianalytics.unifiedaccess;

/**
 * How a client authenticates to the intelligence gateway: with the device's PKI certificate.
 */
public enum IntelligentAccessAuthType {
    PKI
}
