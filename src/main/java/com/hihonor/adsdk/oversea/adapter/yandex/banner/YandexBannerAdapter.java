/*
 * Loads one Yandex banner for the aggregation layer. setAggParam first normalizes the request,
 * making an ad count of 0 into 1 and storing width and height in fields, and then passes it to the
 * base class. load hands a DispatchRunnable15 for this adapter to the main thread; triggerLoad is
 * the static entry that runs the private load. The load builds a BannerAdView, wraps it in a
 * YandexBannerDataAd, and turns that wrapper's load events into onSuccess with a one-item list or
 * onFail with a formatted message.
 */
package com.hihonor.adsdk.oversea.adapter.yandex.banner;

import android.content.Context;

import com.hihonor.adsdk.oversea.adapter.ThirdBaseAdapter;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.DispatchRunnable15;

public class YandexBannerAdapter extends ThirdBaseAdapter {
    private static final String TAG = "YandexBannerAdapter";
    private int mHeight;
    private int mWidth;

    /**
     * Static entry so code outside the class can start the private load on a given adapter.
     */
    public static void triggerLoad(YandexBannerAdapter adapter) {
        adapter.loadYandexBannerAd();
    }

    private String getAdId(BannerAdView bannerAd) {
        if (bannerAd == null) {
            Logger2.error(TAG, "getAdId bannerAd is null");
            return "";
        }
        // Hash code followed by the current time in milliseconds, as text: hash 12345 at time 678
        // gives "12345678".
        return bannerAd.hashCode() + String.valueOf(System.currentTimeMillis());
    }

    private String getResponseId(BannerAdView bannerAd) {
        if (bannerAd == null) {
            Logger2.error(TAG, "getResponseId bannerAd is null");
            return "";
        }
        // The request id is the hash code alone, so it stays the same for this view, while the ad
        // id also depends on the time.
        return String.valueOf(bannerAd.hashCode());
    }

    private void loadYandexBannerAd() {
        Logger2.info(TAG, "loadYandexBannerAd");
        Context context = HnAds.get().getContext();
        BannerAdView bannerAdView = new BannerAdView(context);
        // A fixed size needs both dimensions nonzero. If either is 0, for example 320 by 0, the
        // banner falls back to a sticky size 320 wide.
        if (mHeight != 0 && mWidth != 0) {
            bannerAdView.setAdSize(BannerAdSize.fixed(context, mWidth, mHeight));
        } else {
            bannerAdView.setAdSize(BannerAdSize.sticky(context, 320));
        }
        // The base builder's setters return the base builder type, so the chain is cast back to
        // YandexBannerDataAd.Builder before build.
        YandexBannerDataAd bannerDataAd = ((YandexBannerDataAd.Builder) new YandexBannerDataAd.Builder()
                .setBannerAd(bannerAdView)
                .setAdId(getAdId(bannerAdView))
                .setThirdAdUnitId(thirdAdUnitId)
                .setLevel(level)
                .setRequestId(getResponseId(bannerAdView))
                .setThirdPlatformAppId(thirdPlatformAppId))
                .build();
        // The load listener is attached before loadAd below, so the outcome of this request cannot
        // arrive before there is anything to receive it.
        bannerDataAd.setAdLoadListener(new YandexBannerDataAd.AdLoadListener() {
            @Override
            public void onAdLoaded() {
                Logger2.info(TAG, "AdLoadListener onAdLoaded");
                ArrayList adResponseList = new ArrayList<>();
                adResponseList.add(bannerDataAd);
                // onSuccess always gets a list holding exactly this one banner.
                onSuccess(adResponseList);
            }

            @Override
            public void onAdFailedToLoad(int code, String msg) {
                Logger2.info(TAG, "AdLoadListener onAdFailedToLoad#code:" + code + ",msg:" + msg);
                // For example, code 2 with msg "timeout" gives "Request error, yandex code:2,
                // msg:timeout".
                String errorMsg = String.format(Locale.ROOT, "Request error, yandex code:%s, msg:%s", code, msg);
                onFail(code, errorMsg);
            }
        });
        // The request uses the third-party unit id held by the base adapter.
        AdRequest adRequest = new AdRequest.Builder(thirdAdUnitId).build();
        bannerAdView.loadAd(adRequest);
    }

    /**
     * 设置广告尺寸
     *
     * @param codeSlotWidth  宽
     * @param codeSlotHeight 高
     */
    private void setAdSize(int codeSlotWidth, int codeSlotHeight) {
        this.mWidth = codeSlotWidth;
        this.mHeight = codeSlotHeight;
        Logger2.info(TAG, "setAdSize final mWidth:" + mWidth + " ,mHeight:" + mHeight);
    }

    /**
     * 参数赋值
     *
     * @param loadParam 请求相关参数信息
     */
    private void updateAggAdLoadParam(AggAdLoadParam loadParam) {
        if (loadParam == null) {
            return;
        }
        // A count of 0 becomes 1; any other count passes through unchanged.
        if (loadParam.getAdCount() == 0) {
            loadParam.setAdCount(1);
        }
        // mWidth and mHeight are set here, so setAggParam has to run before load, or the load sees
        // 0 and uses the sticky size.
        setAdSize(loadParam.getWidth(), loadParam.getHeight());
        loadParam.setWidth(mWidth);
        loadParam.setHeight(mHeight);
    }

    @Override
    public void load(AggAdLoadParam aggAdLoadParam) {
        super.load(aggAdLoadParam);
        // The load is dispatched to the main thread, which is where the BannerAdView gets created.
        AdThreadPool.executeOnMain(new DispatchRunnable15(this, 4));
    }

    /**
     * 外部传入请求相关信息
     *
     * @param adLoadParam 请求相关参数信息
     */
    @Override
    public void setAggParam(AggAdLoadParam adLoadParam) {
        // Normalizing comes before the super call, so the base class stores the adjusted ad count.
        updateAggAdLoadParam(adLoadParam);
        super.setAggParam(adLoadParam);
    }
}
