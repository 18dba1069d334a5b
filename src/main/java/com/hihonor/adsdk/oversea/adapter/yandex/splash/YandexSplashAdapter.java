/*
 * Loads a Yandex app-open ad and hands it to the aggregated ad flow. The load override first runs
 * the base class load, then queues the request on AdThreadPool. When Yandex answers, the listener
 * does one of two things. On success it wraps the loaded AppOpenAd in a single YandexSplashDataAd
 * and passes it to onSuccess as a one-element list. On failure it passes Yandex's error code and a
 * built message to onFail.
 */
package com.hihonor.adsdk.oversea.adapter.yandex.splash;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.adapter.ThirdBaseAdapter;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;
import com.yandex.mobile.ads.appopenad.AppOpenAd;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

import java.util.ArrayList;

public class YandexSplashAdapter extends ThirdBaseAdapter {
    private static final String TAG = "YandexSplashAdapter";

    /**
     * Builds the request from the inherited thirdAdUnitId and registers the listener. The method
     * returns before anything is loaded, and the result only arrives through onAdFailedToLoad or
     * onAdLoaded.
     */
    private void loadYandexSplashAd(){
        Logger2.info(TAG,"loadYandexSplashAd");
        Context context = HnAds.get().getContext();

        AppOpenAdLoader appOpenAdLoader = new AppOpenAdLoader(context);
        AdRequest adRequest = new AdRequest.Builder(thirdAdUnitId).build();
        AppOpenAdLoadListener adLoadListener = new AppOpenAdLoadListener() {
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                Logger2.info(TAG ,"onAdFailedToLoad#code:" + adRequestError.getCode() +" msg:" + adRequestError.getDescription());
                // Yandex's numeric code goes to onFail unchanged, and the description is only
                // folded into the text.
                String errorMessage = "Request error, yandex code:" + adRequestError.getCode() + "msg:" + adRequestError.getDescription();
                onFail(adRequestError.getCode(),errorMessage);
            }

            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                Logger2.info(TAG ,"onAdLoaded");
                ArrayList baseAds = new ArrayList<>();
                // The setters after setAppOpenAd are inherited, so the cast brings the chain back
                // to YandexSplashDataAd.Builder and its build() returns the subclass. The
                // inherited thirdAdUnitId, level and thirdPlatformAppId are read here, when the
                // callback fires.
                YandexSplashDataAd baseAd = ((YandexSplashDataAd.Builder) new YandexSplashDataAd.Builder()
                        .setAppOpenAd(ad)
                        .setAdId(getAdId(ad))
                        .setThirdAdUnitId(thirdAdUnitId)
                        .setRequestId(getResponseId(ad))
                        .setLevel(level)
                        .setThirdPlatformAppId(thirdPlatformAppId))
                        .build();
                baseAds.add(baseAd);
                onSuccess(baseAds);
            }
        };
        appOpenAdLoader.loadAd(adRequest, adLoadListener);
    }

    /**
     * The id is the ad's hash code followed by the current milliseconds, joined as text rather
     * than added. For example, hash code 123 at time 4567 gives "1234567", so two calls on the
     * same ad can differ.
     */
    private String getAdId(AppOpenAd ad) {
        if (ad == null) {
            Logger2.warn(TAG,"getAdId appOpenAd is null");
            return "";
        }
        return ad.hashCode() + String.valueOf(System.currentTimeMillis());
    }

    /**
     * Unlike getAdId, this uses only the hash code, so repeated calls on the same ad give the same
     * value. It is stored as the request id.
     */
    private String getResponseId(AppOpenAd ad) {
        if (ad ==null){
            Logger2.warn(TAG,"getResponseId appOpenAd is null");
            return "";
        }
        return String.valueOf(ad.hashCode());
    }

    @Override
    public void load(AggAdLoadParam aggAdLoadParam) {
        super.load(aggAdLoadParam);
        // The Yandex loader is created and started on a pool thread rather than on the caller's
        // thread.
        AdThreadPool.execute(() -> loadYandexSplashAd());
    }
}
