/*
 * Requests one AdMob native ad for each load call and hands the result to the base adapter as a
 * single-element list. fetchAdAfterInitSuccess builds an AdLoader for the inherited thirdAdUnitId.
 * It gives the loader a listener subclass that turns load errors into onFail, passes a
 * DispatchingCallback holding this adapter, that listener and the load parameters to forNativeAd,
 * and sets video and native options. handleAdLoaded wraps the NativeAd in an AdmobNativeDataAd and
 * attaches that data ad to the same listener, so later clicks and impressions can be reported.
 */
package com.hihonor.adsdk.oversea.adapter.admob.feed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.hihonor.adsdk.oversea.adapter.ThirdBaseAdapter;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.ArrayList;

import unnamed.DispatchingCallback;
import com.google.android.gms.ads.LoadAdError;
import unnamed.TypedDispatcher;
import com.google.android.gms.ads.VideoOptions;

public class AdmobNativeAdapter extends ThirdBaseAdapter {

    private static final String LOG_TAG = "AdmobNativeAdapter";

    // Entry point for the native ad loaded callback.
    public static void dispatchAdLoaded(AdmobNativeAdapter adapter, AdmobNativeAdListener admobNativeAdListener,
        AggAdLoadParam aggAdLoadParam, NativeAd nativeAd) {
        // Static so that code holding only an adapter reference can reach the private handler; a
        // null adapter throws NullPointerException.
        adapter.handleAdLoaded(admobNativeAdListener, aggAdLoadParam, nativeAd);
    }

    @Override
    public void load(AggAdLoadParam aggAdLoadParam) {
        // The base load runs first, and the request itself is built from inherited fields such as
        // thirdAdUnitId.
        super.load(aggAdLoadParam);
        fetchAdAfterInitSuccess(aggAdLoadParam);
    }

    private void fetchAdAfterInitSuccess(AggAdLoadParam aggAdLoadParam) {
        Context context = HnAds.get().getContext();
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, thirdAdUnitId);

        // This one listener instance is both the loader's ad listener and the object passed to the
        // native-ad callback, so the data ad built later is linked to the listener that receives
        // its events.
        AdmobNativeAdListener nativeAdListener = new AdmobNativeAdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // The base class still logs, and then the AdMob error code and a message built
                // from the code and the AdMob message go to the adapter's onFail.
                super.onAdFailedToLoad(loadAdError);
                Logger2.info(LOG_TAG, "onAdFailedToLoad#code:" + loadAdError.getCode()
                    + " msg:" + loadAdError.getMessage());
                String msg = TypedDispatcher.concatStringIntStrings(
                    loadAdError.getCode(),
                    "Request error, adMode code:", ", msg:",
                    loadAdError.getMessage());
                AdmobNativeAdapter.this.onFail(loadAdError.getCode(), msg);
            }

        };
        adLoaderBuilder.forNativeAd(
            new DispatchingCallback(this, 10, nativeAdListener, aggAdLoadParam));

        // Video always starts muted. Custom controls are requested only for render type 1, and a
        // null load parameter yields -1, which requests none.
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder()
            .setStartMuted(true);
        if (getRenderType(aggAdLoadParam) == 1) {
            videoOptionsBuilder.setCustomControlsRequested(true);
        }
        VideoOptions videoOptions = videoOptionsBuilder.build();
        // Options registered for the ad unit take precedence. Only when none exist are defaults
        // used, with custom mute requested, and that request is what lets AdmobDislike mute the
        // ad.
        NativeAdOptions adOptions = NativeAdOptionsManager.getAdOptions(getAdUnitId(aggAdLoadParam));
        if (adOptions == null) {
            adOptions = new NativeAdOptions.Builder()
                .setRequestCustomMuteThisAd(true)
                .setVideoOptions(videoOptions).build();
        }
        adLoaderBuilder.withNativeAdOptions(adOptions);

        // The listener is attached and the request is sent with the base class's common request
        // builder.
        adLoaderBuilder.withAdListener(nativeAdListener).build().loadAd(getCommonAdRequestBuilder().build());
    }

    private void handleAdLoaded(AdmobNativeAdListener admobNativeAdListener, AggAdLoadParam aggAdLoadParam, NativeAd nativeAd) {
        // nativeAd must be non-null, because getHeadline is called while building the log line.
        Logger2.info(LOG_TAG, "onAdLoaded nativeAd = " + nativeAd + ", headline = " + nativeAd.getHeadline());
        ArrayList fetchDataAdList = new ArrayList<>();
        AdmobNativeDataAd.AdmobNativeDataAdBuilder builder =
            (AdmobNativeDataAd.AdmobNativeDataAdBuilder) new AdmobNativeDataAd.AdmobNativeDataAdBuilder()
            .setNativeAd2(nativeAd)
            .setListener(admobNativeAdListener)
            .setAdUnitId(getAdUnitId(aggAdLoadParam))
            .setAdId(getAdId2(nativeAd))
            .setRequestId(getResponseId2(nativeAd))
            .setThirdAdUnitId(thirdAdUnitId)
            .setRenderType(getRenderType(aggAdLoadParam))
            .setLevel(level)
            .setThirdPlatformAppId(thirdPlatformAppId);

        AdmobNativeDataAd admobNativeDataAd = builder.build();
        // The listener is linked before onSuccess, so events that fire after delivery can already
        // find the data ad through its weak reference.
        admobNativeAdListener.setNativeDataAd(admobNativeDataAd);

        fetchDataAdList.add(admobNativeDataAd);
        // Exactly one data ad is delivered per successful load.
        onSuccess(fetchDataAdList);
    }

    /**
     * Returns an empty string when the ad, its response info or the response id is null.
     */
    private String getResponseId2(NativeAd nativeAd) {
        if (nativeAd == null) {
            Logger2.info(LOG_TAG, "getAdId mNativeAd is null");
            return "";
        }
        if (nativeAd.getResponseInfo() == null) {
            Logger2.info(LOG_TAG, "getAdId mNativeAd.getResponseInfo() is null");
            return "";
        }
        return nativeAd.getResponseInfo().getResponseId() != null ? nativeAd.getResponseInfo().getResponseId() :  "";
    }

    private String getAdId2(NativeAd nativeAd) {
        if (nativeAd == null) {
            Logger2.info(LOG_TAG, "getAdId mNativeAd is null");
            return "";
        }
        // The id is the hash code followed by the current milliseconds as text. For example, hash
        // 42 at 1000 ms gives "421000".
        return nativeAd.hashCode() + String.valueOf(System.currentTimeMillis());
    }

    private String getAdUnitId(AggAdLoadParam aggAdLoadParam) {
        // An empty string stands in for a missing load parameter.
        if (aggAdLoadParam == null) {
            Logger2.info(LOG_TAG, "getAdUnitId, aggAdLoadParam is null");
            return "";
        }
        return aggAdLoadParam.getAdUnitId();
    }

    private int getRenderType(AggAdLoadParam aggAdLoadParam) {
        // A missing load parameter gives -1, which matches neither render type 0 nor 1 used
        // elsewhere.
        if (aggAdLoadParam == null) {
            Logger2.info(LOG_TAG, "getRenderType, aggAdLoadParam is null");
            return -1;
        }
        return aggAdLoadParam.getRenderType();
    }
}
