/*
 * Presents a loaded AdMob NativeAd as the platform's picture-text express ad. Title, brand, button
 * text, images, logo and extras come from an AdmobNativeInfo built once in the constructor. Video
 * queries go through an AdmobFeedVideo, and most other fields return fixed empty, null or zero
 * values. There are two rendering paths: getExpressAdView lazily builds a template view for render
 * type 0, while onMediationReady binds views supplied by the caller into a NativeAdView.
 * setAdListener pushes the platform listener into the AdmobNativeAdListener so AdMob callbacks
 * reach it, and release destroys the ad and views and drops every reference except nativeInfo.
 */
package com.hihonor.adsdk.oversea.adapter.admob.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.hihonor.adsdk.oversea.adapter.ThirdPartExpressDataAd;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.api.AdVideo;
import com.hihonor.adsdk.oversea.base.api.CustomVideo;
import com.hihonor.adsdk.oversea.base.api.feed.AdDislike;
import com.hihonor.adsdk.oversea.base.api.feed.IAdMediation;
import com.hihonor.adsdk.oversea.base.api.feed.MediationCallback;
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.oversea.base.bean.AdExt;
import com.hihonor.adsdk.oversea.base.bean.ExpandAsset;
import com.hihonor.adsdk.oversea.base.bean.SellingPoint;
import com.hihonor.adsdk.oversea.base.callback.AdListener;
import com.hihonor.adsdk.oversea.base.download.OnDownloadStatusChangedListener;
import com.hihonor.adsdk.oversea.base.download.OnMarketDetailBtnClickListener;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.ViewUtils2;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdmobNativeDataAd extends ThirdPartExpressDataAd implements PictureTextExpressAd,
    MediationCallback<IAdMediation> {

    private static final String LOG_TAG = "AdmobNativeDataAd";

    @NonNull
    private final AdmobNativeInfo nativeInfo;
    /**
     * Created on the first onMediationReady and reused by later calls until release.
     */
    private NativeAdView adView;
    /**
     * Weak, and the listener also holds this data ad weakly; it is cleared and nulled by release.
     */
    private WeakReference<AdmobNativeAdListener> listenerRef;
    /**
     * Only created for render type 0.
     */
    private AdmobNativeTemplateView templateView;
    /**
     * Set to null by release, after which getExpressAdView returns null and getAdDislike yields a
     * dislike without an ad.
     */
    private NativeAd nativeAd;

    private AdDislike adDislike;

    /**
     * Null after release; the video getters check for this and fall back to 0 or false.
     */
    private AdmobFeedVideo videoController;

    public AdmobNativeDataAd(AdmobNativeDataAdBuilder builder) {
        // The base constructor runs first, so the inherited mRenderType is read after it when the
        // video controller is built.
        super(builder);
        this.nativeAd = builder.nativeAd;
        this.listenerRef = new WeakReference<>(builder.listener);
        nativeInfo = new AdmobNativeInfo(nativeAd);
        videoController = new AdmobFeedVideo(nativeAd, mRenderType);
    }

    @Override
    public String getActionType() {
        return "";
    }

    @Override
    public AdDislike getAdDislike() {
        // Created once and reused. After release clears it, a new one is made around a null ad,
        // and its onSelected then only logs.
        if (adDislike == null) {
            adDislike = new AdmobDislike(nativeAd, this);
        }
        return adDislike;
    }

    @Override
    public AdExt getAdExt() {
        return null;
    }

    @Override
    public int getAdType() {
        // A fixed type value, which is also what the report beans record through getAdType.
        return 2;
    }

    @Override
    public AdVideo getAdVideo() {
        return videoController;
    }

    @Override
    public int getAgeLimit() {
        return 0;
    }

    @Override
    public String getBrand() {
        return nativeInfo.getBrand();
    }

    @Override
    public String getBriefIntroduction() {
        return "";
    }

    @Override
    public String getButtonText() {
        return nativeInfo.getButtonText();
    }

    @Override
    public String getCoverUrl() {
        return null;
    }

    @Override
    public CustomVideo getCustomVideo() {
        return null;
    }

    @Override
    public String getDeveloperName() {
        return nativeInfo.getDeveloperName();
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
        // Returns null after release or when no ad was given. For any render type other than 0 it
        // also returns null, because the template is never built; otherwise one template is
        // created and reused.
        if (nativeAd == null) {
            Logger2.debug(LOG_TAG, "getExpressAdView mNativeAd is null");
            return null;
        }
        if (templateView == null && mRenderType == 0) {
            Context applicationContext = HnAds.get().getContext();
            templateView = new AdmobNativeTemplateView(applicationContext);
            templateView.setNativeAd(nativeAd);
        }
        return templateView;
    }

    @Override
    public Bundle getExtras() {
        return nativeInfo.getExtras();
    }

    @Override
    public List<String> getImages() {
        return nativeInfo.getImages();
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
        return nativeInfo.getLogo();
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
        return nativeInfo.getTitle();
    }

    @Override
    public long getVideoDuration() {
        // Falls back to 0 once the controller has been released.
        return videoController != null ? videoController.getDuration() : 0;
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
        return videoController != null && videoController.hasVideo();
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public boolean isCachedData() {
        return false;
    }

    @Override
    public void release() {
        // Resources are torn down in order: the native ad, the template view, the NativeAdView,
        // the video controller, the listener reference, then the dislike. Each step is
        // null-checked and nulls its field, so a second call does nothing. Views are also removed
        // from their parents so they leave the hierarchy.
        super.release();
        Logger2.info(LOG_TAG, "release");
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        // 回收模板View资源
        if (templateView != null) {
            templateView.destroyNativeAd();
            ViewUtils2.removeFromParent(templateView);
            templateView = null;
        }

        if (adView != null) {
            adView.destroy();
            ViewUtils2.removeFromParent(adView);
            adView = null;
        }

        if (videoController != null) {
            videoController.releaseResources();
            videoController = null;
        }
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }

        adDislike = null;
    }

    @Override
    public void sendLossNotification(long secondPrice, int reason, String winnerId) {
        // do nothing
    }

    @Override
    public void sendWinNotification(long nextPrice) {
        // do nothing
    }

    @Override
    public void setAdListener(AdListener listener) {
        // The base class keeps the listener first. Then, if the AdmobNativeAdListener is still
        // reachable, it gets the listener too; otherwise AdMob clicks and impressions are not
        // forwarded to it.
        super.setAdListener(listener);
        if (listenerRef == null) {
            Logger2.error(LOG_TAG, "setAdListener mAdmobNativeAdListenerRef is null");
            return;
        }
        AdmobNativeAdListener admobNativeAdListener = listenerRef.get();
        if (admobNativeAdListener == null) {
            Logger2.error(LOG_TAG, "setAdListener mAdmobNativeAdListenerRef.get() is null");
            return;
        }
        admobNativeAdListener.setListener(listener);
    }

    @Override
    public void setCachedData(boolean cachedData) {

    }

    @Override
    public void setComponentPosition(int componentPosition) {

    }

    @Override
    public void setDownloadStatusChange(OnDownloadStatusChangedListener downloadStatusChanged) {

    }

    @Override
    public void setElementPosition(int elementPositionLevel) {

    }

    @Override
    public void setMarketDetailBtnClickListener(
        OnMarketDetailBtnClickListener marketDetailBtnClickListener) {

    }

    @Override
    public void setSlotPosition(int slotPosition) {

    }

    @Override
    public void onMediationReady(@NonNull IAdMediation adMediation) {
        // One NativeAdView is reused across calls and built with the mediation's context. Only
        // non-null asset views are registered, and the media view is bound only if it is an AdMob
        // MediaView. The ad is attached after the assets are registered, and the view is then
        // added to the caller's root.
        if (adView == null) {
            adView = new NativeAdView(adMediation.getContext());
        }
        if (adMediation.getHeadlineView() != null) {
            adView.setHeadlineView(adMediation.getHeadlineView());
        }
        if (adMediation.getBodyView() != null) {
            adView.setBodyView(adMediation.getBodyView());
        }
        if (adMediation.getCallToActionView() != null) {
            adView.setCallToActionView(adMediation.getCallToActionView());
        }
        View mediaView = adMediation.getMediaView();
        if (mediaView instanceof MediaView) {
            adView.setMediaView((MediaView) mediaView);
        }
        if (adMediation.getIconView() != null) {
            adView.setIconView(adMediation.getIconView());
        }
        adView.setNativeAd(nativeAd);
        adMediation.addAdRootView(adView);
    }

    /**
     * Carries the native ad and the AdMob listener in addition to the base builder fields; the
     * listener is wrapped in a weak reference when the data ad is built.
     */
    public static class AdmobNativeDataAdBuilder extends Builder {
        private NativeAd nativeAd;
        private AdmobNativeAdListener listener;

        public AdmobNativeDataAdBuilder setNativeAd2(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
            return this;
        }

        public AdmobNativeDataAdBuilder setListener(AdmobNativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdmobNativeDataAd build() {
            return new AdmobNativeDataAd(this);
        }
    }
}
