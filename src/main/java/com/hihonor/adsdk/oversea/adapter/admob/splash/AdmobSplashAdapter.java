/*
 * Requests an app-open ad from the Google Mobile Ads SDK for the unit in thirdAdUnitId and reports
 * the outcome through the base adapter's onSuccess or onFail. load lets super.load handle the
 * parameters, then queues an AdLoadTask on AdThreadPool, and startLoad is the static hook that
 * reaches the private loadSplashAd. A successful load wraps the AppOpenAd, a generated ad id, the
 * response id, level and platform app id into one AdmobSplashExpressAd delivered in a one-element
 * list. A failed load forwards the SDK error code with a message.
 */
package com.hihonor.adsdk.oversea.adapter.admob.splash;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.hihonor.adsdk.oversea.adapter.ThirdBaseAdapter;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;

import java.util.ArrayList;

import unnamed.AdLoadTask;
import com.google.android.gms.ads.appopen.AppOpenAd;
import unnamed.MultiTypeHandler;
import com.google.android.gms.ads.LoadAdError;

public class AdmobSplashAdapter extends ThirdBaseAdapter {

    private static final String TAG = "AdmobSplashAdapter";

    // 开屏 广告位ID
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Returns the ResponseInfo's response id, or "" when the ad, its ResponseInfo or the id is
     * null, so the builder never receives null.
     */
    private String getResponseId4(AppOpenAd appOpenAd) {
        if (appOpenAd == null) {
            Logger2.warn(TAG, "getAdId appOpenAd is null");
            return "";
        }

        if (appOpenAd.getResponseInfo() == null) {
            Logger2.warn(TAG, "getAdId appOpenAd.getResponseInfo() is null");
            return "";
        }

        String requestID = "";
        if (appOpenAd.getResponseInfo().getResponseId() != null) {
            requestID = appOpenAd.getResponseInfo().getResponseId();
        }
        return requestID;
    }

    private void loadSplashAd() {
        Logger2.info(TAG, "loadAdmobSplashAd");
        Context mContext = HnAds.get().getContext();

        // 创建开屏广告请求
        AdRequest adRequest = getCommonAdRequestBuilder().build();

        // The SDK calls back exactly one of the two methods below. Each one ends the request by
        // calling either onSuccess or onFail.
        AppOpenAd.load(mContext, this.thirdAdUnitId, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                Logger2.info(TAG, "onAdLoaded");

                // The list always holds a single ad, because one app-open load yields one
                // AppOpenAd.
                ArrayList templateAds = new ArrayList<>();
                AdmobSplashExpressAd admobSplashExpressAd = ((AdmobSplashExpressAd.AdmobSplashAdBuilder)
                        new AdmobSplashExpressAd.AdmobSplashAdBuilder()
                        .setAppOpenAd(appOpenAd)
                        .setAdId(buildAdId(appOpenAd))
                        .setThirdAdUnitId(thirdAdUnitId)
                        .setRequestId(getResponseId4(appOpenAd))
                        .setLevel(level)
                        .setThirdPlatformAppId(thirdPlatformAppId))
                        .buildAd();

                templateAds.add(admobSplashExpressAd);
                onSuccess(templateAds);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Logger2.info(TAG, "onAdFailedToLoad#code:" + loadAdError.getCode()
                        + " msg:" + loadAdError.getMessage());
                String errMsg = "Request error, csj code:" + loadAdError.getCode()
                        + ", msg:" + loadAdError.getMessage();
                onFail(loadAdError.getCode(), errMsg);
            }
        });
    }

    /**
     * Joins the ad's hashCode and the current epoch milliseconds into one string. For example,
     * hashCode 12345 at 1000 ms gives "123451000". A null ad gives "".
     */
    private String buildAdId(AppOpenAd appOpenAd) {
        if (appOpenAd == null) {
            Logger2.warn(TAG, "getAdId appOpenAd is null");
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(appOpenAd.hashCode());
        sb.append(String.valueOf(System.currentTimeMillis()));
        return sb.toString();
    }

    /**
     * Static entry that forwards to the private loadSplashAd, so code outside this class can start
     * the SDK request.
     */
    public static void startLoad(AdmobSplashAdapter adapter) {
        adapter.loadSplashAd();
    }

    @Override
    public void load(AggAdLoadParam aggAdLoadParam) {
        super.load(aggAdLoadParam);
        // Runs the load on the pool thread after super.load has returned, not on the caller's
        // thread.
        AdThreadPool.execute(new AdLoadTask(this, 22));
    }
}
