package com.hihonor.adsdk.common.e;

/**
 * The ads SDK's one-argument callback (its code keeps the SDK's obfuscated names): the callback
 * hubs of unnamed/ implement it, each handing the argument on to its target.
 */
public interface g<T> {
    void hnadsa(T t);
}
