/*
 * Loads one AdMob banner for the aggregation layer. load moves the work to the main thread, where
 * loadAdmobBannerAd builds an AdView, sizes it from the requested width and wraps it in
 * AdmobBannerDataAd. It also attaches an AdLoadListener that turns the SDK outcome into onSuccess
 * with a one-item list or onFail with a formatted message. setAggParam first normalizes the
 * parameters: an ad count of 0 becomes 1, and width and height are rewritten from this adapter's
 * stored size.
 */
package com.hihonor.adsdk.oversea.adapter.admob.banner;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.hihonor.adsdk.oversea.adapter.ThirdBaseAdapter;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.ads.AdSize;

/**
 * The type Ad mob banner adapter.
 */
public class AdmobBannerAdapter extends ThirdBaseAdapter {

    private static final String TAG = "AdMobBannerAdapter";

    /**
     * Keeps the last nonzero width seen, whereas height always takes the latest value, including
     * 0.
     */
    private int width;
    private int height;

    @Override
    public void load(AggAdLoadParam aggAdLoadParams) {

        super.load(aggAdLoadParams);
        // AdView is an Android View, so it is created and loaded on the main thread.
        AdThreadPool.runOnMain(() -> loadAdmobBannerAd(aggAdLoadParams));
    }

    @Override
    public void setAggParam(AggAdLoadParam aggParam) {
        updateAggAdLoadParam(aggParam);
        super.setAggParam(aggParam);
    }

    private void loadAdmobBannerAd(AggAdLoadParam aggAdLoadParams) {
        Logger2.info(TAG, "loadAdmobBannerAd");
        Context context = HnAds.get().getContext();
        final AdView adView = new AdView(context);
        // The unit id, level and platform app id come from inherited fields set before load.
        adView.setAdUnitId(thirdAdUnitId);
        // A width of 0 falls back to AdSize.BANNER. Otherwise the size is derived from the requested
        // width via getCurrentOrientationAnchoredAdaptiveBannerAdSize.
        if (aggAdLoadParams.getWidth() != 0) {
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context,
                    aggAdLoadParams.getWidth());
            adView.setAdSize(adSize);
        } else {
            adView.setAdSize(AdSize.BANNER);
        }
        // The ad id is taken here; the response id exists only once the ad has loaded.
        final com.hihonor.adsdk.oversea.adapter.admob.banner.AdmobBannerDataAd dataAd =
                ((com.hihonor.adsdk.oversea.adapter.admob.banner.AdmobBannerDataAd.Builder) new com.hihonor.adsdk.oversea.adapter.admob.banner.AdmobBannerDataAd.Builder()
                        .setAdView(adView)
                        .setAdId(generateAdId(adView))
                        .setThirdAdUnitId(thirdAdUnitId)
                        .setLevel(level)
                        .setThirdPlatformAppId(thirdPlatformAppId))
                        .build();
        // Set before loadAd below, so the constructor's AdListener finds this listener when the
        // SDK reports.
        dataAd.setAdLoadListener(new com.hihonor.adsdk.oversea.adapter.admob.banner.AdmobBannerDataAd.AdLoadListener() {
            @Override
            public void onAdLoaded() {
                Logger2.info(TAG,
                        "AdLoadListener onAdLoaded");
                // The response id is read only here, because it exists only after the ad has
                // loaded.
                dataAd.setRequestId(generateResponseId(adView));
                List<com.hihonor.adsdk.oversea.adapter.admob.banner.AdmobBannerDataAd> dataAds = new ArrayList<>();
                dataAds.add(dataAd);
                // The qualified this reaches the adapter from inside the anonymous listener.
                com.hihonor.adsdk.oversea.adapter.admob.banner.AdmobBannerAdapter.this.onSuccess(dataAds);
            }

            @Override
            public void onAdFailedToLoad(int code, String msg) {
                Logger2.info(TAG,
                        "AdLoadListener onAdFailedToLoad#code:" + code + ",msg:" + msg);
                String errMsg =
                        String.format(Locale.ROOT, "Request error, admob code:%d, msg:%s", code, msg);
                com.hihonor.adsdk.oversea.adapter.admob.banner.AdmobBannerAdapter.this.onFail(code, errMsg);
            }
        });
        adView.loadAd(getCommonAdRequestBuilder().build());
    }

    private String generateAdId(AdView adView) {
        if (adView == null) {
            Logger2.error(TAG, "getAdId adView is null");
            return "";
        }
        // The view's hash code is joined to the current millis with no separator. For example,
        // hash 42 at time 1000 gives "421000".
        return adView.hashCode() + String.valueOf(System.currentTimeMillis());
    }

    /**
     * Returns "" when the view, its response info or the response id is null.
     */
    private String generateResponseId(AdView adView) {
        if (adView == null) {
            Logger2.error(TAG, "getResponseId adView is null");
            return "";
        }
        if (adView.getResponseInfo() == null) {
            Logger2.error(TAG, "getResponseId adView.getResponseInfo() is null");
            return "";
        }
        String responseId = "";
        if (adView.getResponseInfo().getResponseId() != null) {
            responseId = adView.getResponseInfo().getResponseId();
        }
        return responseId;
    }

    private void setAdSize(int width, int height) {
        // A width of 0 leaves the stored width unchanged. For example, calls with (320, 50) and
        // then (0, 0) leave width 320 and height 0.
        if (width != 0) {
            this.width = width;
        }
        this.height = height;
    }

    private void updateAggAdLoadParam(AggAdLoadParam aggAdLoadParams) {
        if (aggAdLoadParams == null) {
            return;
        }
        // An ad count of 0 is treated as a request for one ad.
        if (aggAdLoadParams.getAdCount() == 0) {
            // 0 代表默认值
            aggAdLoadParams.setAdCount(1);
        }
        setAdSize(aggAdLoadParams.getWidth(), aggAdLoadParams.getHeight());
        // Written back after setAdSize, so a parameter that arrives with width 0 leaves with the
        // last nonzero width this adapter stored.
        aggAdLoadParams.setWidth(this.width);
        aggAdLoadParams.setHeight(this.height);
    }
}
