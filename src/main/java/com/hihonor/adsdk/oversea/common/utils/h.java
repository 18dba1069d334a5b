package com.hihonor.adsdk.oversea.common.utils;

/**
 * The oversea ads SDK's one-argument callback (its code keeps the SDK's obfuscated names): the
 * callback hubs of unnamed/ implement it, each handing the argument on to its target.
 */
public interface h<T> {
    void hnadsa(T t);
}
