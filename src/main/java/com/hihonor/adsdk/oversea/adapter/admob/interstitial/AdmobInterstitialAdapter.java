/*
 * Loads one Google Mobile Ads interstitial for the adapter's third-party unit id and reports it
 * through the base class's onSuccess or onFail. load runs the base load, then queues the fetch on
 * AdThreadPool, where loadInterstitialAd builds the common AdRequest and calls InterstitialAd.load
 * with the HnAds context. A loaded ad is wrapped in an AdmobInterstitialDataAd carrying a
 * generated id, the response id as request id, and the adapter's unit id, level and platform app
 * id; a failure passes on the error code and a composed message.
 */
package com.hihonor.adsdk.oversea.adapter.admob.interstitial;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.hihonor.adsdk.oversea.adapter.ThirdBaseAdapter;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

public class AdmobInterstitialAdapter extends ThirdBaseAdapter {
    private static final String TAG = "AdmobInterstitialAdapter";

    @Override
    public void load(final AggAdLoadParam loadParam) {
        // The base load finishes on the calling thread before the fetch is queued on AdThreadPool.
        super.load(loadParam);
        AdThreadPool.execute(() -> runFetchAdOnly(this, loadParam));
    }

    public static void runFetchAdOnly(AdmobInterstitialAdapter adapter, AggAdLoadParam aggAdLoadParam) {
        adapter.fetchAdOnly(aggAdLoadParam);
    }

    /**
     * Joins the ad's hashCode and the current millis as text with no separator, e.g. 42 and 1000
     * give "421000"; a null ad gives "".
     */
    private String generateAdId(InterstitialAd ad) {
        if (ad == null) {
            Logger2.error(TAG, "getAdId rewardedInterstitialAd is null");
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(ad.hashCode());
        sb.append(System.currentTimeMillis());

        return sb.toString();
    }

    /**
     * Returns the response id, or "" if the ad, its response info or the id itself is null.
     */
    private String getResponseId3(InterstitialAd ad) {
        String responseId = "";

        if (null == ad) {
            Logger2.error(TAG, "getAdId appOpenAd is null");
            return responseId;
        }

        if (null == ad.getResponseInfo()) {
            Logger2.error(TAG, "getAdId appOpenAd.getResponseInfo() is null");
            return responseId;
        }

        if (null != ad.getResponseInfo().getResponseId()) {
            responseId = ad.getResponseInfo().getResponseId();
        }

        return responseId;
    }

    private void fetchAdOnly(final AggAdLoadParam loadParam) {
        loadInterstitialAd(loadParam);
    }

    private void loadInterstitialAd(AggAdLoadParam loadParam) {
        Logger2.debug(TAG, "loadAdmobInterstitialAd");
        Context mContext = HnAds.get().getContext();
        // Without a context the load stops here with only an error log.
        if (mContext == null) {
            Logger2.error(TAG, "loadAdmobInterstitialAd context is null");
            return;
        }
        AdRequest mAdRequest = getCommonAdRequestBuilder().build();
        // The load is asynchronous; its outcome arrives in the callbacks below.
        InterstitialAd.load(mContext, thirdAdUnitId, mAdRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                Logger2.info(TAG,
                        (Object) ("Interstitial Ad was loaded: " + (ad == null ? "ad is null" : ad)));
                List<AdmobInterstitialDataAd> interstitialExpressAdArrayList = new ArrayList<>();
                // The list holds exactly this one ad; the cast restores the subclass builder so
                // build() creates an AdmobInterstitialDataAd.
                interstitialExpressAdArrayList.add(((AdmobInterstitialDataAd.Builder) new AdmobInterstitialDataAd.Builder()
                        .setRewardedAd(ad)
                        .setAdId(generateAdId(ad))
                        .setThirdAdUnitId(thirdAdUnitId)
                        .setRequestId(getResponseId3(ad))
                        .setLevel(level)
                        .setThirdPlatformAppId(thirdPlatformAppId))
                        .build());
                onSuccess(interstitialExpressAdArrayList);
            }

            @Override
            public void onAdFailedToLoad(final @NonNull LoadAdError loadAdError) {
                if (null == loadAdError) {
                    Logger2.error(TAG, "Interstitial Ad loadAdError is null");
                    return;
                }
                Logger2.info(TAG,
                        (Object) ("Interstitial Ad onAdFailedToLoad: " + loadAdError.getMessage()));
                // error message
                StringBuilder sb = new StringBuilder();
                // E.g. code 7 with message "abc" becomes "Request error, google errorCode:7,
                // msg:abc"; the raw code is also passed to onFail.
                sb.append("Request error, google errorCode:");
                sb.append(loadAdError.getCode());
                sb.append(", msg:");
                sb.append(loadAdError.getMessage());
                onFail(loadAdError.getCode(), sb.toString());
            }
        });
    }
}
