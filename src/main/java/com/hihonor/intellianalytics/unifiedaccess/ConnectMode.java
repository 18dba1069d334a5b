package com.hihonor.intellianalytics.unifiedaccess;

/**
 * How an auth call connects: PRECONNECT when the app authenticates ahead of its requests,
 * DEFAULT when a request needs the token now.
 */
public enum ConnectMode {
    PRECONNECT,
    DEFAULT
}
