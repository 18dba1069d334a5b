/*
 * Static helpers that build parts of an interstitial ad's UI. addSensorActionView chooses one of
 * three containers for a shake or twist action view, based on layout style and media orientation.
 * Each placement helper gets a themed SensorActionView from createSensorActionView, binds the ad
 * to it, and adds it with its own layout params. dispatchActionTrigger sends trigger types to
 * InterstitialAdView.handleActionClick. createBottomFloatView inflates a float layout, fills its
 * text fields and download button, and posts the image work. loadImage6 loads the logo, or else
 * the first image, through GlideLoadBuild with reporting turned on.
 */
package com.hihonor.adsdk.oversea.interstitial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.bean.TrackUrl;
import com.hihonor.adsdk.oversea.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.oversea.base.report.ReportUtils;
import com.hihonor.adsdk.oversea.base.repository.AdTypeChecker;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.base.widget.action.ActionTypeChecks;
import com.hihonor.adsdk.oversea.base.widget.action.SensorActionView;
import com.hihonor.adsdk.oversea.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.oversea.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.DpUtils;

import unnamed.ComponentAdapter;
import unnamed.CommonHelper;
import unnamed.CompositeCallbacks;
import unnamed.DispatchHelper;
import unnamed.ForwardingListener;
import unnamed.JsEvaluateTask;

public final class InterstitialAdViewFactory {
    private static final String TAG = "InterstitialAdViewFactory";
    private static final String VERSION = "v";

    public static void addSensorActionView(Context context, InterstitialAdView interstitialAdView, RelativeLayout relativeLayout, FrameLayout frameLayout, FrameLayout frameLayout2, BaseAd baseAd) {
        Logger2.info(TAG, "addSensorActionView ");
        int imgHeight = 0;
        // Image ads use the image size and other ads use the video size; with no video both stay
        // 0, so the media counts as not landscape.
        int imgWidth = AdTypeChecker.isImageAd(baseAd) ? baseAd.getImgWidth() : baseAd.getVideo() == null ? 0 : baseAd.getVideo().getVideoWidth();
        if (AdTypeChecker.isImageAd(baseAd)) {
            imgHeight = baseAd.getImgHeight();
        } else if (baseAd.getVideo() != null) {
            imgHeight = baseAd.getVideo().getVideoHeight();
        }
        // The placement of the action view depends on the layout style and on whether the media is landscape
        if (AdTypeChecker.isPictureTextStyle(baseAd)) {
            if (imgWidth > imgHeight) {
                addActionViewInMediaContainer(context, interstitialAdView, frameLayout, baseAd, 16);
            } else {
                addActionViewInPictureTextContainer(context, interstitialAdView, frameLayout2, baseAd);
            }
        } else if (imgWidth > imgHeight) {
            addActionViewInInterstitialAdView(context, interstitialAdView, relativeLayout, baseAd);
        } else {
            addActionViewInMediaContainer(context, interstitialAdView, frameLayout, baseAd, 24);
        }
    }

    private static void addActionViewInInterstitialAdView(Context context, InterstitialAdView interstitialAdView, RelativeLayout relativeLayout, BaseAd baseAd) {
        // Style 1 selects the double-ring theme.
        SensorActionView sensorActionView = createSensorActionView(context, interstitialAdView, baseAd, 1);
        if (sensorActionView == null) {
            Logger2.warn(TAG, "addActionViewInInterstitialAdView, sensorActionView is null.");
            return;
        }
        // The ad is bound before the view is attached. If the container is null, the view is
        // created and bound but never added.
        sensorActionView.bindAd(baseAd);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The view is centered horizontally and sits 100dp above the bottom of the ad layout.
        layoutParams.bottomMargin = DpUtils.dpToPx(context, 100.0f);
        if (relativeLayout == null) {
            Logger2.warn(TAG, "addActionViewInInterstitialAdView, relativeLayout is null.");
        } else {
            relativeLayout.addView(sensorActionView, layoutParams);
        }
    }

    private static void addActionViewInPictureTextContainer(Context context, InterstitialAdView interstitialAdView, FrameLayout frameLayout, BaseAd baseAd) {
        // Style 2 selects the capsule theme.
        SensorActionView sensorActionView = createSensorActionView(context, interstitialAdView, baseAd, 2);
        if (sensorActionView == null) {
            Logger2.warn(TAG, "addActionViewInPictureTextContainer, sensorActionView is null.");
            return;
        }
        sensorActionView.bindAd(baseAd);
        sensorActionView.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        // Unlike the other placements, the width here is fixed from a dimension resource and not
        // wrap_content, and the content is centered inside it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.honor_ads_interstitial_oversea_dimens_160), FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = DpUtils.dpToPx(context, 8.0f);
        if (frameLayout == null) {
            Logger2.warn(TAG, "addActionViewInPictureTextContainer, pictureTextLayout is null.");
        } else {
            frameLayout.addView(sensorActionView, layoutParams);
        }
    }

    /**
     * bottomMarginDp is given in dp and converted to pixels below; the callers pass 16 or 24.
     */
    private static void addActionViewInMediaContainer(Context context, InterstitialAdView interstitialAdView, FrameLayout frameLayout, BaseAd baseAd, int bottomMarginDp) {
        SensorActionView sensorActionView = createSensorActionView(context, interstitialAdView, baseAd, 1);
        if (sensorActionView == null) {
            Logger2.warn(TAG, "addActionViewInMediaContainer, sensorActionView is null.");
            return;
        }
        sensorActionView.bindAd(baseAd);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = DpUtils.dpToPx(context, (float) bottomMarginDp);
        if (frameLayout == null) {
            Logger2.warn(TAG, "addActionViewInMediaContainer, mediaContainerLayout is null.");
        } else {
            frameLayout.addView(sensorActionView, layoutParams);
        }
    }

    // style: 2 = capsule, 1 = double ring, anything else = round
    @Nullable
    private static SensorActionView createSensorActionView(Context context, InterstitialAdView interstitialAdView, BaseAd baseAd, int style) {
        // Every failure path returns null, and every caller then logs and adds nothing.
        if (context == null) {
            Logger2.warn(TAG, "createSensorActionView, context is null");
            return null;
        } else if (baseAd == null) {
            Logger2.warn(TAG, "createSensorActionView, baseAd is null");
            return null;
        } else {
            String actionType = baseAd.getActionType();
            Logger2.info(TAG, ComponentAdapter.concatStrings("createSensorActionView, actionType = ", actionType));
            // Only shake or twist action types get a sensor view, so any other ad shows no action
            // view at all.
            if (!ActionTypeChecks.isShakeOrTwistType(actionType)) {
                Logger2.warn(TAG, "createSensorActionView, unSupport actionType");
                return null;
            }
            try {
                // The theme is picked by wrapping the context. Any style other than 1 or 2 falls
                // back to the round theme.
                ContextThemeWrapper contextThemeWrapper = style == 2 ? new ContextThemeWrapper(context, R.style.Honor_Ads_Interstitial_Oversea_ActionViewStyleCapsule) : style == 1 ? new ContextThemeWrapper(context, R.style.Honor_Ads_Interstitial_Oversea_ActionViewStyleDoubleRing) : new ContextThemeWrapper(context, R.style.Honor_Ads_Interstitial_Oversea_ActionViewStyleRound);
                SensorActionView sensorActionView = new SensorActionView(contextThemeWrapper);
                sensorActionView.setActionTriggerListener(new ForwardingListener(interstitialAdView, 6));
                return sensorActionView;
            } catch (Exception e) {
                Logger2.error(TAG, DispatchHelper.concatException("createSensorActionView, new SensorActionView exception, error = ", e));
                return null;
            }
        }
    }

    /**
     * A null ad view makes the trigger do nothing beyond the log.
     */
    private static void onActionTrigger(InterstitialAdView interstitialAdView, View view, int triggerType) {
        Logger2.info(TAG, CompositeCallbacks.formatIntSuffix(triggerType, "onActionTrigger, type = "));
        if (interstitialAdView != null) {
            interstitialAdView.handleActionClick(triggerType);
        }
    }

    /**
     * Public entry point for the private onActionTrigger.
     */
    public static void dispatchActionTrigger(InterstitialAdView interstitialAdView, View view, int triggerType) {
        onActionTrigger(interstitialAdView, view, triggerType);
    }

    @SuppressLint({"UseCompatLoadingForDrawables"})
    public static View createBottomFloatView(Context context, @NonNull BaseAd baseAd, boolean useDefaultButtonStyle, int layoutResId) {
        // The parameter is marked @NonNull, but a null ad is still handled and returns null.
        if (baseAd == null) {
            Logger2.info(TAG, "createBottomFloatView baseAd is null");
            return null;
        }
        // The layout is inflated with no parent, so the caller must attach the returned view and
        // give it layout params.
        View inflate = LayoutInflater.from(context).inflate(layoutResId, (ViewGroup) null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.ad_image);
        TextView appNameView = (TextView) inflate.findViewById(R.id.ad_appName);
        HnDownloadButton hnDownloadButton = (HnDownloadButton) inflate.findViewById(R.id.ad_download);
        TextView titleView = (TextView) inflate.findViewById(R.id.ad_title);
        bindTextField(appNameView, baseAd.getAppName(), "appName");
        bindTextField(titleView, baseAd.getTitle(), "title");
        // useDefaultButtonStyle true sets the download button mode to 0, and false sets it to 1.
        if (!useDefaultButtonStyle) {
            hnDownloadButton.setBaseAd(baseAd, 1);
        } else {
            hnDownloadButton.setBaseAd(baseAd, 0);
        }
        // The image work is not done now; it is posted to the view as a JsEvaluateTask that
        // carries the ad, the context and the image view.
        inflate.post(new JsEvaluateTask(baseAd, 3, context, imageView));
        return inflate;
    }

    private static void bindTextField(View view, String text, String fieldName) {
        // Empty text hides a non-null view with GONE. Non-empty text makes a TextView VISIBLE
        // and sets it. A null view is left alone.
        if (view != null && TextUtils.isEmpty(text)) {
            Logger2.info(TAG, CommonHelper.concat(fieldName, " is empty"));
            view.setVisibility(View.GONE);
        } else if (view instanceof TextView) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(text);
        }
    }

    /**
     * cornerRadius is in pixels. A null image view or a null ad only logs, and no load starts.
     */
    public static void loadImage6(Context context, BaseAd baseAd, ImageView imageView, @NonNull TrackUrl trackUrl, int cornerRadius) {
        if (imageView == null) {
            Logger2.info(TAG, "InterstitialAdViewFactory#loadImage, adImageView is null");
        } else if (baseAd == null) {
            Logger2.info(TAG, "InterstitialAdViewFactory#loadImage, baseAd is null");
        } else {
            String logo = baseAd.getLogo();
            // Fall back to the first image when the ad has no logo
            if (TextUtils.isEmpty(logo) && baseAd.getImages() != null && baseAd.getImages().size() > 0) {
                logo = baseAd.getImages().get(0);
            }
            // Reporting is turned on, and the event data is built from the ad, so the load is
            // tracked for this ad unit.
            GlideLoadBuild.Builder baseEventBean = new GlideLoadBuild.Builder().setContext(context).setNeedReport(true).setUrl(logo).setBaseEventBean(MainEventFactory.fromAd(baseAd));
            GlideLoadBuild.Builder adUnitId = baseEventBean.setAdUnitId(baseAd.getAdUnitId());
            GlideLoadBuild.Builder cornerRadiusBuilder = adUnitId.setCornerRadius(cornerRadius);
            GlideLoadBuild.Builder imageView2 = cornerRadiusBuilder.setImageView(imageView);
            // Common tracking URLs are attached only when a TrackUrl is present, even though the
            // parameter is marked @NonNull.
            if (trackUrl != null) {
                imageView2.setCommonTrackUrls(trackUrl.getCommons());
            }
            imageView2.build().loadImage();
        }
    }

    private static void loadFloatViewImage(BaseAd baseAd, Context context, ImageView imageView) {
        if (baseAd == null) {
            Logger2.info(TAG, "createBottomFloatView rootView post baseAd is null");
            return;
        }
        // The 6dp radius is converted with the HnAds context, not the passed context; at a density
        // of 3 it becomes 18px.
        int cornerRadius = DpUtils.dpToPx(HnAds.get().getContext(), 6.0f);
        loadImage6(context, baseAd, imageView, baseAd.getTrackUrl(), cornerRadius);
    }

    private static void setTopMargin(View view, int topMargin) {
        if (view == null) {
            Logger2.info(TAG, "setTopMargin targetView is null");
            return;
        }
        // Only margin-aware layout params are changed; otherwise the view is left as it is. The
        // params are set back on the view so the new margin is laid out.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.topMargin = topMargin;
            view.setLayoutParams(marginLayoutParams);
        }
    }

    private static void handleStartPage(int type, BaseAd baseAd) {
        Logger2.debug(TAG, (Object) ("handleStartPage type = " + type));
        if (baseAd == null) {
            Logger2.info(TAG, "handleStartPage baseAd is null");
            return;
        }
        // The start-page report is sent before the page is opened.
        ReportUtils.reportStartPage(type, baseAd);
        WebPermissionsActivity.startPage(baseAd, type);
    }

    /**
     * Public entry point for loading the float view's image with a 6dp corner radius.
     */
    public static void loadRootViewImage(BaseAd baseAd, Context context, ImageView imageView) {
        loadFloatViewImage(baseAd, context, imageView);
    }
}
