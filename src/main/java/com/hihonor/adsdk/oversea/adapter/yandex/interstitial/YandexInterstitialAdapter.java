/*
 * Loads a Yandex interstitial ad off the calling thread and turns the outcome into the base
 * adapter's onSuccess or onFail callbacks. load runs the base load, then queues the fetch on
 * AdThreadPool. The worker takes the app context from HnAds and builds a request for
 * thirdAdUnitId. On success it wraps the InterstitialAd, with generated ids, level and platform
 * app id, into a one-element list. On failure it forwards the Yandex error code and description.
 */
package com.hihonor.adsdk.oversea.adapter.yandex.interstitial;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.adapter.ThirdBaseAdapter;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.ArrayList;

public class YandexInterstitialAdapter extends ThirdBaseAdapter {
    private static final String TAG = "YandexInterstitialAdapter";

    @Override
    public void load(AggAdLoadParam aggAdLoadParam) {
        // The base load runs first on the calling thread; only the Yandex request itself is moved
        // to the pool.
        super.load(aggAdLoadParam);
        AdThreadPool.execute(() -> fetchAdOnlyInternal(aggAdLoadParam));
    }

    private void fetchAdOnlyInternal(AggAdLoadParam aggAdLoadParam) {
        loadYandexInterstitialAd(aggAdLoadParam);
    }

    private void loadYandexInterstitialAd(final AggAdLoadParam aggAdLoadParam) {
        Logger2.info(TAG, "loadYandexInterstitialAd");
        Context context = HnAds.get().getContext();
        // Without a context the method returns after logging, so neither onSuccess nor onFail is
        // called for this load.
        if (context == null) {
            Logger2.error(TAG, "loadYandexInterstitialAd context is null");
            return;
        }
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(context); // 初始化 InterstitialAdLoader
        AdRequest adRequest = new AdRequest.Builder(thirdAdUnitId).build();
        interstitialAdLoader.loadAd(adRequest, new InterstitialAdLoadListener() { // 加载广告并设置广告加载监听器
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) { // 当广告加载成功时调用
                Logger2.info(TAG, "Interstitial Ad was loaded");
                // Holds exactly one data ad, since a single interstitial is loaded per request.
                ArrayList dataAdList = new ArrayList<>();
                // The cast brings the setter chain back to the Yandex builder, so build() creates
                // a YandexInterstitialDataAd that owns the loaded ad.
                dataAdList.add(((YandexInterstitialDataAd.Builder) new YandexInterstitialDataAd.Builder()
                        .setInterstitialAd(interstitialAd)
                        .setAdId(getAdId(interstitialAd))
                        .setThirdAdUnitId(thirdAdUnitId)
                        .setRequestId(getResponseId(interstitialAd))
                        .setLevel(level)
                        .setThirdPlatformAppId(thirdPlatformAppId))
                        .build());
                onSuccess(dataAdList);
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) { // 当广告加载失败时调用
                Logger2.error(TAG, "Interstitial Ad was loaded: code = "
                        + adRequestError.getCode() + ", description = " + adRequestError.getDescription());
                onFail(adRequestError.getCode(), adRequestError.getDescription());
            }
        });
    }

    /**
     * Concatenates the ad's hashCode with the current millisecond time, for example hash 123 and
     * time 4567 give "1234567"; a null ad gives an empty string.
     */
    private String getAdId(InterstitialAd interstitialAd) {
        if (interstitialAd == null) {
            Logger2.error(TAG, "getAdId interstitialAd is null");
            return "";
        }
        return interstitialAd.hashCode() + String.valueOf(System.currentTimeMillis());
    }

    /**
     * Only the hashCode, so unlike getAdId it does not change with the time it is read.
     */
    private String getResponseId(InterstitialAd interstitialAd) {
        if (interstitialAd == null) {
            Logger2.error(TAG, "getResponseId interstitialAd is null");
            return "";
        }
        return String.valueOf(interstitialAd.hashCode());
    }
}
