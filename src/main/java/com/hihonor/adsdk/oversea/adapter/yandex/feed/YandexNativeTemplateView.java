/*
 * A FrameLayout that inflates a fixed Yandex native-ad layout and binds a NativeAd to its asset
 * views. Every constructor inflates the layout and looks up the views by id. setNativeAd then
 * builds a binder from all fourteen asset views and keeps the binding result for isBindSuccess.
 * destroyNativeAd clears the ad and that result, so isBindSuccess then reports false.
 */
package com.hihonor.adsdk.oversea.adapter.yandex.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.adapter.R;
import com.hihonor.adsdk.oversea.adapter.yandex.AdsRatingView;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.yandex.mobile.ads.common.AdBindingResult;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

public class YandexNativeTemplateView extends FrameLayout {
    private static final String TAG = "YandexNativeTemplateView";
    /**
     * Null until setNativeAd binds successfully far enough to return a result, and null again
     * after destroyNativeAd.
     */
    private AdBindingResult mAdBindingResult;
    private NativeAd mNativeAd;
    private NativeAdView mNativeAdView;
    private TextView mAgeView;
    private TextView mBodyView;
    private TextView mCallToActionView;
    private TextView mDomainView;
    private ImageView mFaviconView;
    private ImageView mFeedbackView;
    private ImageView mIconView;
    private MediaView mMediaView;
    private TextView mPriceView;
    private AdsRatingView mRatingView;
    private TextView mReviewCountView;
    private TextView mSponsoredView;
    private TextView mTitleView;
    private TextView mWarningView;
    private LayoutInflater mLayoutInflater;

    public YandexNativeTemplateView(@NonNull Context context) {
        super(context);
        inflateView(context);
    }

    public YandexNativeTemplateView(@NonNull Context context,
                                    @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public YandexNativeTemplateView(@NonNull Context context,
                                    @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    /**
     * removeAllViews runs first, so inflating again does not stack a second copy of the layout.
     * Any error is caught and logged, which leaves the view fields null. setNativeAd then refuses
     * to bind because the container is missing.
     */
    private void inflateView(Context context) {
        try {
            if (mLayoutInflater == null) {
                mLayoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            removeAllViews();
            mLayoutInflater.inflate(R.layout.honor_ads_mediation_adapters_oversea_yandex_native_ad_view,
                    this, true);
            initView();
        } catch (Throwable e) {
            Logger2.error(TAG, "inflateView error: " + e);
        }
    }

    /**
     * The ids must exist in the inflated layout. A missing id leaves its field null, and the
     * binder then receives null for that asset.
     */
    private void initView() {
        Logger2.info(TAG, "initView");
        mNativeAdView = findViewById(R.id.native_ad_container);
        mAgeView = findViewById(R.id.age);
        mSponsoredView = findViewById(R.id.sponsored);
        mFeedbackView = findViewById(R.id.feedback);
        mIconView = findViewById(R.id.icon);
        mTitleView = findViewById(R.id.title);
        mBodyView = findViewById(R.id.body);
        mFaviconView = findViewById(R.id.favicon);
        mDomainView = findViewById(R.id.domain);
        mPriceView = findViewById(R.id.price);
        mRatingView = findViewById(R.id.rating);
        mReviewCountView = findViewById(R.id.review_count);
        mCallToActionView = findViewById(R.id.call_to_action);
        mMediaView = findViewById(R.id.media);
        mWarningView = findViewById(R.id.warning);
    }

    /**
     * Only the references are dropped. The inflated views remain, and removing this view from its
     * parent is left to the caller.
     */
    public void destroyNativeAd() {
        if (mNativeAd != null) {
            mNativeAd = null;
        }
        if (mAdBindingResult != null) {
            mAdBindingResult = null;
        }
    }

    public NativeAdView getNativeAdView() {
        return mNativeAdView;
    }

    /**
     * False before any binding, after destroyNativeAd, and when the SDK returned a non-success
     * result.
     */
    public boolean isBindSuccess() {
        return mAdBindingResult instanceof AdBindingResult.Success;
    }

    /**
     * A null ad or a missing container returns early, leaving the previous ad and binding result
     * untouched.
     */
    public void setNativeAd(NativeAd nativeAd) {
        if (nativeAd == null) {
            Logger2.warn(TAG, "setNativeAd nativeAd is null.");
            return;
        }
        if (mNativeAdView == null) {
            Logger2.warn(TAG, "setNativeAd mNativeAdView is null.");
            return;
        }
        mNativeAd = nativeAd;
        NativeAdViewBinder nativeBinder = new NativeAdViewBinder.Builder(mNativeAdView)
                .setAgeView(mAgeView)
                .setBodyView(mBodyView)
                .setCallToActionView(mCallToActionView)
                .setDomainView(mDomainView)
                .setFaviconView(mFaviconView)
                .setFeedbackView(mFeedbackView)
                .setIconView(mIconView)
                .setMediaView(mMediaView)
                .setPriceView(mPriceView)
                .setRatingView(mRatingView)
                .setReviewCountView(mReviewCountView)
                .setSponsoredView(mSponsoredView)
                .setTitleView(mTitleView)
                .setWarningView(mWarningView)
                .build();

        // The result is kept, so callers can check isBindSuccess after attaching the view.
        mAdBindingResult = mNativeAd.bindNativeAd(nativeBinder);
    }
}
