/*
 * Single-method callback for a typed value; @Keep keeps it through code shrinking.
 */
package com.hihonor.adsdk.jssdk.jsb.entity;

import androidx.annotation.Keep;

@Keep
public interface OnReturnValue<T> {
    void onValue(T obj);
}
