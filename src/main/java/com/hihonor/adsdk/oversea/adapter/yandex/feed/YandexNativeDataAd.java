/*
 * Constructing an instance copies the NativeAd and the ad count from the builder. It takes a
 * one-time snapshot of the ad's assets into a Bundle and registers an event listener. That
 * listener forwards clicks and impressions to mAdListener and sends a report bean built from the
 * current ids. Title, brand, button text and developer name read the live assets, and most other
 * getters return fixed empty values. release detaches the listener and drops both views; after
 * that the text getters return "" and getExpressAdView returns null.
 */
package com.hihonor.adsdk.oversea.adapter.yandex.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.adapter.ThirdPartExpressDataAd;
import com.hihonor.adsdk.oversea.adapter.yandex.AdsRatingView;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.api.AdVideo;
import com.hihonor.adsdk.oversea.base.api.CustomVideo;
import com.hihonor.adsdk.oversea.base.api.feed.AdDislike;
import com.hihonor.adsdk.oversea.base.api.feed.IYandexAdMediation;
import com.hihonor.adsdk.oversea.base.api.feed.MediationCallback;
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.oversea.base.bean.AdExt;
import com.hihonor.adsdk.oversea.base.bean.ExpandAsset;
import com.hihonor.adsdk.oversea.base.bean.SellingPoint;
import com.hihonor.adsdk.oversea.base.download.OnDownloadStatusChangedListener;
import com.hihonor.adsdk.oversea.base.download.OnMarketDetailBtnClickListener;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggReportAdBean;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggAdEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.FoldStatusEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.ViewUtils2;
import com.yandex.mobile.ads.common.AdBindingResult;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.Creative;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;
import com.yandex.mobile.ads.nativeads.NativeAdWarning;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps one Yandex NativeAd. It serves either a template view (getExpressAdView) or a
 * caller-supplied layout (onMediationReady), reports clicks and impressions, and exposes the ad
 * assets through extras.
 */
public class YandexNativeDataAd extends ThirdPartExpressDataAd implements PictureTextExpressAd,
        MediationCallback<IYandexAdMediation> {
    private static final String TAG = "YandexNativeDataAd";
    /**
     * Fed into every report bean built for clicks and impressions.
     */
    private final int mAdCount;
    /**
     * Cleared by release, which is why each reader checks it for null.
     */
    private NativeAd mNativeAd;
    /**
     * Root view for caller-supplied layouts; created on the first onMediationReady call and reused
     * by later ones.
     */
    private NativeAdView mSelfView;
    /**
     * Built lazily by getExpressAdView, and only for render type 0.
     */
    private YandexNativeTemplateView mTemplateView;
    /**
     * Filled once during construction; later asset changes are not reflected.
     */
    private final Bundle extras = new Bundle();

    public YandexNativeDataAd(Builder builder) {
        super(builder);
        this.mNativeAd = builder.mNativeAd;
        this.mAdCount = builder.mAdCount;
        init();
    }

    /**
     * A new bean is built on each event, so it carries the getter values current at report time.
     * The platform id "51" is the same value getAdnType returns.
     */
    private AggReportAdBean getAggReportAdBean() {
        return new AggReportAdBean.Builder()
                .setAdId(getAdId())
                .setAdRequestId(getRequestId())
                .setRenderType(getRenderType())
                .setLevel(getLevel())
                .setAdCount(mAdCount)
                .setThirdAdUnitId(getThirdAdUnitId())
                .setAdType(getAdType())
                .setMediaRequestId(getMediaRequestId())
                .setBrandType("yandex")
                .setThirdPlatformId("51")
                .build();
    }

    /**
     * With a null ad, no extras are written and no listener is set, so no clicks or impressions
     * are ever forwarded or reported.
     */
    private void init() {
        if (mNativeAd != null) {
            initYandexExtras(mNativeAd);
            mNativeAd.setNativeAdEventListener(new NativeAdEventListener() {
                @Override
                public void onAdClicked() {
                    Logger2.info(TAG, "onAdClicked");
                    if (mAdListener != null) {
                        mAdListener.onAdClicked();
                    }
                    // Clicks are reported as a FoldStatusEvent with a trailing 0, and impressions
                    // as a plain AggAdEvent.
                    AggReportAdBean aggReportAdBean = getAggReportAdBean();
                    ReportEvent reportEvent = MainEventFactory.fromAggReport(aggReportAdBean);
                    new FoldStatusEvent(aggReportAdBean, getAdUnitId(), reportEvent,
                            0).sendEventWithChannel();
                }

                @Override
                public void onImpression(@Nullable ImpressionData impressionData) {
                    Logger2.info(TAG, "onImpression impressionData = " + impressionData);
                    if (mAdListener != null) {
                        mAdListener.onAdImpression();
                    }
                    AggReportAdBean aggReportAdBean = getAggReportAdBean();
                    ReportEvent reportEvent = MainEventFactory.fromAggReport(aggReportAdBean);
                    new AggAdEvent(aggReportAdBean, getAdUnitId(), reportEvent).sendEventWithChannel();
                }
            });
        }
    }

    /**
     * Keys are written unconditionally, except the two warning keys, which appear only when the ad
     * carries a warning. Readers must handle their absence.
     */
    private void initYandexExtras(@NonNull NativeAd nativeAd) {
        extras.putString("native_ad_type", nativeAd.getAdType().name());
        extras.putString("age", nativeAd.getAdAssets().getAge());
        extras.putBoolean("is_feedback_available",
                nativeAd.getAdAssets().isFeedbackAvailable());
        extras.putString("price", nativeAd.getAdAssets().getPrice());
        // The null check avoids unboxing a null Float; a missing rating is stored as 0.
        extras.putFloat("rating",
                nativeAd.getAdAssets().getRating() == null ? 0 : nativeAd.getAdAssets().getRating());
        extras.putString("review_count", nativeAd.getAdAssets().getReviewCount());
        extras.putString("sponsored", nativeAd.getAdAssets().getSponsored());
        NativeAdWarning warning = nativeAd.getAdAssets().getWarning();
        if (warning != null) {
            extras.putString("warning_value", warning.getValue());
            extras.putFloat("warning_minimum_required_area", warning.getMinimumRequiredArea());
        }
        AdInfo adInfo = nativeAd.getAdInfo();
        extras.putString("ad_info_extra_data", adInfo.getExtraData());
        extras.putString("ad_info_partner_text", adInfo.getPartnerText());
        // Each creative becomes a four-entry map. An empty creative list yields an empty
        // "creative_list" rather than a missing key.
        List<Creative> creatives = adInfo.getCreatives();
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        for (Creative creative : creatives) {
            HashMap<String, Object> map = new HashMap<>(4);
            map.put("creative_id", creative.getCreativeId());
            map.put("campaign_id", creative.getCampaignId());
            map.put("place_id", creative.getPlaceId());
            map.put("offer_id", creative.getOfferId());
            list.add(map);
        }
        extras.putSerializable("creative_list", list);
    }

    @Override
    public String getActionType() {
        return "";
    }

    @Override
    public AdDislike getAdDislike() {
        return null;
    }

    @Override
    public AdExt getAdExt() {
        return null;
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public AdVideo getAdVideo() {
        return null;
    }

    @Override
    public String getAdnType() {
        return "51";
    }

    @Override
    public int getAgeLimit() {
        return 0;
    }

    @Override
    public String getBrand() {
        if (mNativeAd == null) {
            return "";
        }
        // Brand is filled from the body asset, with null mapped to "".
        return mNativeAd.getAdAssets().getBody() == null ? "" : mNativeAd.getAdAssets().getBody();
    }

    @Override
    public String getBriefIntroduction() {
        return "";
    }

    @Override
    public String getButtonText() {
        if (mNativeAd == null) {
            return "";
        }
        return mNativeAd.getAdAssets().getCallToAction() == null ? "" : mNativeAd.getAdAssets().getCallToAction();
    }

    @Override
    public String getCoverUrl() {
        return "";
    }

    @Override
    public CustomVideo getCustomVideo() {
        return null;
    }

    @Override
    public String getDeveloperName() {
        if (mNativeAd == null) {
            return "";
        }
        // Returns the domain asset exactly as the SDK supplies it.
        return mNativeAd.getAdAssets().getDomain();
    }

    @Override
    public long getDownloadTimes() {
        return 0;
    }

    @Override
    public ExpandAsset getExpandAsset() {
        return null;
    }

    @Override
    public View getExpressAdView() {
        if (mNativeAd == null) {
            Logger2.error(TAG, "getExpressAdView mNativeAd is null");
            return null;
        }
        // The view is built once and reused. For any render type other than 0 it stays null, so
        // null is returned.
        if (mTemplateView == null && mRenderType == 0) {
            // The context comes from the SDK singleton rather than from a caller.
            Context topActivity = HnAds.get().getContext();
            mTemplateView = new YandexNativeTemplateView(topActivity);
            mTemplateView.setNativeAd(mNativeAd);
        }

        return mTemplateView;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    @Override
    public List<String> getImages() {
        return new ArrayList<>();
    }

    @Override
    public String getIndustryId() {
        return "";
    }

    @Override
    public String getLabelNames() {
        return "";
    }

    @Override
    public String getLogo() {
        return "";
    }

    @Override
    public String getMediaExt() {
        return "";
    }

    @Override
    public SellingPoint getSellingPoint() {
        return null;
    }

    @Override
    public String getTitle() {
        if (mNativeAd == null) {
            return "";
        }
        return mNativeAd.getAdAssets().getTitle() == null ? "" : mNativeAd.getAdAssets().getTitle();
    }

    @Override
    public long getVideoDuration() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public boolean hasVideo() {
        // True only when a media asset exists and reports that it has video.
        return mNativeAd != null && mNativeAd.getAdAssets().getMedia() != null &&
                mNativeAd.getAdAssets().getMedia().getHasVideo();
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public boolean isCachedData() {
        return false;
    }

    /**
     * Bidding notifications, the cache flag, position hooks and download or market listeners are
     * accepted but have no effect on this ad.
     */
    @Override
    public void sendLossNotification(long l, int i, String s) {
    }

    @Override
    public void sendWinNotification(long l) {
    }

    @Override
    public void setCachedData(boolean b) {
    }

    @Override
    public void setComponentPosition(int i) {
    }

    @Override
    public void setDownloadStatusChange(OnDownloadStatusChangedListener listener) {
    }

    @Override
    public void setElementPosition(int i) {
    }

    @Override
    public void setMarketDetailBtnClickListener(OnMarketDetailBtnClickListener listener) {
    }

    @Override
    public void setSlotPosition(int i) {
    }

    /**
     * Wraps the caller's views in a NativeAdView and binds the ad to them. Each view is bound only
     * if it has the type the Yandex binder expects. Null views and views of other types fail the
     * instanceof check and are left unbound. For example, a star-rating view that is not an
     * AdsRatingView is skipped.
     */
    @Override
    public void onMediationReady(@NonNull IYandexAdMediation mediation) {
        // Reused across calls, so repeated mediation callbacks bind into the same root.
        if (mSelfView == null) {
            mSelfView = new NativeAdView(mediation.getContext());
        }
        NativeAdViewBinder.Builder nativeBinder = new NativeAdViewBinder.Builder(mSelfView);
        if (mediation.getHeadlineView() instanceof TextView) {
            nativeBinder.setTitleView((TextView) mediation.getHeadlineView());
        }
        if (mediation.getBodyView() instanceof TextView) {
            nativeBinder.setBodyView((TextView) mediation.getBodyView());
        }
        if (mediation.getCallToActionView() instanceof TextView) {
            nativeBinder.setCallToActionView((TextView) mediation.getCallToActionView());
        }
        if (mediation.getIconView() instanceof ImageView) {
            nativeBinder.setIconView((ImageView) mediation.getIconView());
        }
        if (mediation.getPriceView() instanceof TextView) {
            nativeBinder.setPriceView((TextView) mediation.getPriceView());
        }
        if (mediation.getStarRatingView() instanceof AdsRatingView) {
            nativeBinder.setRatingView((AdsRatingView) mediation.getStarRatingView());
        }
        if (mediation.getDomainView() instanceof TextView) {
            nativeBinder.setDomainView((TextView) mediation.getDomainView());
        }
        if (mediation.getReviewCountView() instanceof TextView) {
            nativeBinder.setReviewCountView((TextView) mediation.getReviewCountView());
        }
        if (mediation.getWarningView() instanceof TextView) {
            nativeBinder.setWarningView((TextView) mediation.getWarningView());
        }
        if (mediation.getFeedBackView() instanceof ImageView) {
            nativeBinder.setFeedbackView((ImageView) mediation.getFeedBackView());
        }
        if (mediation.getAdFlagView() instanceof TextView) {
            nativeBinder.setSponsoredView((TextView) mediation.getAdFlagView());
        }
        if (mediation.getFavIconView() instanceof ImageView) {
            nativeBinder.setFaviconView((ImageView) mediation.getFavIconView());
        }
        if (mediation.getMediaView() instanceof MediaView) {
            nativeBinder.setMediaView((MediaView) mediation.getMediaView());
        }
        NativeAdViewBinder binder = nativeBinder.build();
        // The check comes after the binder is built. A released ad returns here without adding any
        // root view.
        if (mNativeAd == null) {
            Logger2.error(TAG, "registerNativeAdView mNativeAd is null");
            return;
        }
        // The binding outcome is only logged. The root view is added below even when binding did
        // not succeed.
        boolean result = mNativeAd.bindNativeAd(binder) instanceof AdBindingResult.Success;
        Logger2.info(TAG, "registerNativeAdView adBindingResult = " + result);
        mediation.addAdRootView(mSelfView);
    }

    @Override
    public void release() {
        // Base cleanup runs first, then the Yandex references are dropped.
        super.release();
        Logger2.info(TAG, "release");
        if (mNativeAd != null) {
            // Clearing the listener before dropping the ad stops later SDK events from being
            // forwarded or reported through this object.
            mNativeAd.setNativeAdEventListener(null);
            mNativeAd = null;
        }
        if (mTemplateView != null) {
            // The template drops its own ad references and is detached from whatever parent the
            // caller put it in.
            mTemplateView.destroyNativeAd();
            ViewUtils2.removeFromParent(mTemplateView);
            mTemplateView = null;
        }
        if (mSelfView != null) {
            ViewUtils2.removeFromParent(mSelfView);
            mSelfView = null;
        }
    }

    /**
     * Carries the Yandex ad and count on top of the base builder fields. mAdCount stays 0 unless
     * setAdCount is called.
     */
    public static class Builder extends ThirdPartExpressDataAd.Builder {
        private NativeAd mNativeAd;
        private int mAdCount;

        public Builder setAdCount(int adCount) {
            this.mAdCount = adCount;
            return this;
        }

        public Builder setNativeAd(NativeAd nativeAd) {
            this.mNativeAd = nativeAd;
            return this;
        }

        public YandexNativeDataAd build() {
            return new YandexNativeDataAd(this);
        }
    }
}
