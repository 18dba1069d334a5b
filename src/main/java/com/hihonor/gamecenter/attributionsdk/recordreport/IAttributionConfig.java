package com.hihonor.gamecenter.attributionsdk.recordreport;

/**
 * Settings of the attribution and growth reports: the host media, the user and device ids and the
 * report switches. HnGWConfig is the one implementation; AttributionHaManager reads it.
 */
public interface IAttributionConfig {
    boolean isDebug();
    String getMediaVersion();
    String getMediaType();
    int getMediaVersionCode();
    String getUid();
    String getUdid();
    String getOaidRy();
    String getOpenId();
    String getSecret();
    String getHostPkg();
    String getHostVersion();
    String getEnginePlatformVersion();
    int getEnginePlatformVersionCode();
    String getEngineVersion();
    int getEngineVersionCode();
    boolean isAdRecommend();
    boolean isPersonalRecommend();
    String gethType();
    String getpName();
    String getTerminalType();
    boolean isOpenAttributionReport();
}
