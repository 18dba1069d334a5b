package com.hihonor.adsdk.oversea.adapter.admob.feed;

import androidx.annotation.Keep;

import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Native ad options that the media sets for an ad unit before a load; AdmobNativeAdapter uses them
 * in place of its defaults while they are set.
 */
@Keep
public final class NativeAdOptionsManager {
    private static final Map<String, NativeAdOptions> AD_OPTIONS = new ConcurrentHashMap<>();

    private NativeAdOptionsManager() {
    }

    public static void putAdOptions(String adUnitId, NativeAdOptions adOptions) {
        if (adUnitId != null && adOptions != null) {
            AD_OPTIONS.put(adUnitId, adOptions);
        }
    }

    public static NativeAdOptions getAdOptions(String adUnitId) {
        return adUnitId == null ? null : AD_OPTIONS.get(adUnitId);
    }

    public static void removeAdOptions(String adUnitId) {
        if (adUnitId != null) {
            AD_OPTIONS.remove(adUnitId);
        }
    }
}
