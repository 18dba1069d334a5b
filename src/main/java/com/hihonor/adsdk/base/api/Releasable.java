package com.hihonor.adsdk.base.api;

/**
 * Has a single method, so a lambda or method reference can implement it.
 */
public interface Releasable {
    void release();
}
