package com.hihonor.adsdk.oversea.adapter.admob.feed;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The assets of an AdMob native ad as the SDK's express ad reads them (as YandexNativeDataAd maps
 * its ad's): title = headline, brand = body, button = call to action, developer = advertiser,
 * logo = icon, images = the image uris. A missing asset reads as "" (or an empty list).
 */
public class AdmobNativeInfo {
    @Nullable
    private final NativeAd nativeAd;

    public AdmobNativeInfo(@Nullable NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getTitle() {
        return nativeAd == null ? "" : orEmpty(nativeAd.getHeadline());
    }

    public String getBrand() {
        return nativeAd == null ? "" : orEmpty(nativeAd.getBody());
    }

    public String getButtonText() {
        return nativeAd == null ? "" : orEmpty(nativeAd.getCallToAction());
    }

    public String getDeveloperName() {
        return nativeAd == null ? "" : orEmpty(nativeAd.getAdvertiser());
    }

    public String getLogo() {
        if (nativeAd == null || nativeAd.getIcon() == null) {
            return "";
        }
        Uri uri = nativeAd.getIcon().getUri();
        return uri == null ? "" : uri.toString();
    }

    public List<String> getImages() {
        List<String> urls = new ArrayList<>();
        if (nativeAd == null || nativeAd.getImages() == null) {
            return urls;
        }
        for (NativeAd.Image image : nativeAd.getImages()) {
            if (image != null && image.getUri() != null) {
                urls.add(image.getUri().toString());
            }
        }
        return urls;
    }

    public Bundle getExtras() {
        if (nativeAd == null || nativeAd.getExtras() == null) {
            return new Bundle();
        }
        return nativeAd.getExtras();
    }

    private static String orEmpty(@Nullable String text) {
        return text == null ? "" : text;
    }
}
