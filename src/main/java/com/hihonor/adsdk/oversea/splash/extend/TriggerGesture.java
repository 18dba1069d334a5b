/*
 * Enumerates three gesture kinds: slide, shake and twist.
 */
package com.hihonor.adsdk.oversea.splash.extend;

public enum TriggerGesture {
    SLIDE, SHAKE, TWIST;
}
