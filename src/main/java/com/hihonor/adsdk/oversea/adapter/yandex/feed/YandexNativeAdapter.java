/*
 * Loads Yandex native ads for the aggregation layer and wraps each returned ad in a
 * YandexNativeDataAd. The load path runs the base class load first, then builds a bulk loader on
 * the SDK-wide context and asks for one ad on thirdAdUnitId. A failure goes to onFail with the SDK
 * error code and a formatted message. On success, every NativeAd is wrapped with ids and render
 * settings taken from the load parameter and inherited adapter fields, and the whole list is
 * passed to onSuccess.
 */
package com.hihonor.adsdk.oversea.adapter.yandex.feed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.adapter.ThirdBaseAdapter;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdOptions;
import com.yandex.mobile.ads.nativeads.NativeBulkAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeBulkAdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class YandexNativeAdapter extends ThirdBaseAdapter {
    private static final String TAG = "YandexNativeAdapter";

    private void fetchAdAfterInitSuccess(AggAdLoadParam aggAdLoadParam) {
        Context context = HnAds.get().getContext();
        // Images are set to load automatically, so the template and custom layouts receive ready
        // images without a separate fetch.
        NativeBulkAdLoader nativeAdLoader = new NativeBulkAdLoader(context);
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setShouldLoadImagesAutomatically(true)
                .build();
        AdRequest adRequest = new AdRequest.Builder(thirdAdUnitId)
                .build();

        // An ad count of 1 is requested, which matches the setAdCount(1) given to each wrapper
        // below.
        nativeAdLoader.loadAds(adRequest, 1, adOptions, new NativeBulkAdLoadListener() {
            @Override
            public void onAdsFailedToLoad(@NonNull AdRequestError adRequestError) {
                Logger2.info(TAG, "onAdFailedToLoad#code:" + adRequestError.getCode() +
                        " msg:" + adRequestError.getDescription());
                // Locale.ENGLISH keeps the %d code in ASCII digits whatever the device locale is.
                String desc = String.format(Locale.ENGLISH,
                        "Request error, adMode code:%d, msg:%s",
                        adRequestError.getCode(), adRequestError.getDescription());
                onFail(adRequestError.getCode(), desc);
            }

            @Override
            public void onAdsLoaded(@NonNull List<NativeAd> list) {
                Logger2.info(TAG, "onAdLoaded list = " + CollectionUtils.describe(list));
                List mDataHandlerList = new ArrayList<>();
                // An empty list still reaches onSuccess, with an empty wrapper list.
                for (NativeAd nativeAd : list) {
                    // The cast restores the subclass builder after the inherited setters, so the
                    // following build call returns a YandexNativeDataAd.
                    YandexNativeDataAd dataHandler = ((YandexNativeDataAd.Builder) new YandexNativeDataAd.Builder()
                            .setNativeAd(nativeAd)
                            .setAdCount(1)
                            .setAdUnitId(getAdUnitId(aggAdLoadParam))
                            .setAdId(getAdId(nativeAd))
                            .setRequestId(getResponseId(nativeAd))
                            .setThirdAdUnitId(thirdAdUnitId)
                            .setRenderType(getRenderType(aggAdLoadParam))
                            .setLevel(level)
                            .setThirdPlatformAppId(thirdPlatformAppId))
                            .build();
                    mDataHandlerList.add(dataHandler);
                }
                onSuccess(mDataHandlerList);
            }
        });
    }

    /**
     * The id is the ad's hash code followed by the current millisecond time, as text. For example,
     * hash 123 and time 456 give "123456", so it differs between calls made at different times.
     */
    private String getAdId(NativeAd nativeAd) {
        if (nativeAd == null) {
            Logger2.info(TAG, "getAdId mNativeAd is null");
            return "";
        }
        return nativeAd.hashCode() + String.valueOf(System.currentTimeMillis());
    }

    private String getAdUnitId(AggAdLoadParam aggAdLoadParam) {
        if (aggAdLoadParam == null) {
            Logger2.info(TAG, "getAdUnitId, aggAdLoadParam is null");
            return "";
        }
        return aggAdLoadParam.getAdUnitId();
    }

    /**
     * Returns -1 when there is no load parameter. YandexNativeDataAd only builds its template view
     * for render type 0.
     */
    private int getRenderType(AggAdLoadParam aggAdLoadParam) {
        if (aggAdLoadParam == null) {
            Logger2.info(TAG, "getRenderType, aggAdLoadParam is null");
            return -1;
        }
        return aggAdLoadParam.getRenderType();
    }

    /**
     * Returns only the hash code, so the same NativeAd always gives the same request id, while
     * getAdId also includes the time.
     */
    private String getResponseId(NativeAd nativeAd) {
        if (nativeAd == null) {
            Logger2.info(TAG, "getAdId mNativeAd is null");
            return "";
        }
        return String.valueOf(nativeAd.hashCode());
    }

    @Override
    public void load(AggAdLoadParam aggAdLoadParam) {
        // The base load runs before the request is issued.
        super.load(aggAdLoadParam);
        fetchAdAfterInitSuccess(aggAdLoadParam);
    }
}
