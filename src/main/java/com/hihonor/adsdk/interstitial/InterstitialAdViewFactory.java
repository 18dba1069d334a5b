/*
 * Builds parts of the interstitial UI around a BaseAd. createBottomFloatView inflates the bottom
 * float panel and fills it in one of two ways: download-purpose ads get developer, permissions,
 * privacy, version and source links, and other ads get a title. It then binds the download button
 * and posts deferred work with the icon view. addSensorActionView picks a container and theme for
 * a SensorActionView from the media's shape and the ad's style. It wires the view's trigger back
 * to InterstitialAdView.handleClick. Link handlers either open a page through handleStartPage with
 * a numeric component or show a "not provided" toast, with separate texts for reserve ads.
 */
package com.hihonor.adsdk.interstitial;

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

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.exposure.StartPageReporter;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.request.AdTypeChecker;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.util.PromotionUtil;
import com.hihonor.adsdk.base.widget.action.ActionTypes;
import com.hihonor.adsdk.base.widget.action.SensorActionView;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.DensityUtils;
import com.hihonor.adsdk.common.util.DrawableUtils;
import com.hihonor.adsdk.common.util.LocaleUtils;
import com.hihonor.adsdk.common.util.ToastUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.AdClickDispatcher2;
import unnamed.AdClickListener;
import unnamed.CancelTask;
import unnamed.CompositeCallbacks;
import unnamed.ComponentAdapter;
import unnamed.DispatchHelper;
import unnamed.ModuleDispatcher;

@NBSInstrumented
public final class InterstitialAdViewFactory {
    private static final String TAG = "InterstitialAdViewFactory";
    private static final String VERSION_PREFIX = "v";

    /**
     * Callback given to every SensorActionView created here; clickType is forwarded unchanged as
     * the view id, and a null ad view makes the trigger a no-op.
     */
    private static void onActionTrigger(InterstitialAdView interstitialAdView, View view, int clickType) {
        AdLogger.info(TAG, CompositeCallbacks.formatIntSuffix(clickType, "onActionTrigger, type = "));
        if (interstitialAdView != null) {
            interstitialAdView.handleClick(clickType);
        }
    }

    /**
     * Returns null only for a null ad. Otherwise adLayoutId must contain every id looked up below,
     * because the found views are used without null checks. Non-card ads get a bottom-rounded
     * background, and card ads get a left- or right-rounded one depending on RTL.
     */
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public static View createBottomFloatView(Context context, @NonNull BaseAd ad, boolean enableCarousel, int adLayoutId, boolean isCardShowAd) {
        if (ad == null) {
            AdLogger.info(TAG, "createBottomFloatView baseAd is null");
            return null;
        }
        // Inflated without a parent, so the returned view is not attached; the caller must add it
        // to its container.
        View rootView = LayoutInflater.from(context).inflate(adLayoutId, null);
        if (!isCardShowAd) {
            rootView.setBackground(DrawableUtils.getDrawable(context, R.drawable.honor_ads_interstitial_radius_buttom_bg));
        } else if (LocaleUtils.isRtl()) {
            rootView.setBackground(DrawableUtils.getDrawable(context, R.drawable.honor_ads_interstitial_radius_bg_left));
        } else {
            rootView.setBackground(DrawableUtils.getDrawable(context, R.drawable.honor_ads_interstitial_radius_bg_right));
        }
        ImageView imageView = (ImageView) rootView.findViewById(R.id.ad_image);
        TextView brandView = (TextView) rootView.findViewById(R.id.ad_brand);
        TextView companyNameView = (TextView) rootView.findViewById(R.id.ad_company_name);
        View permissionsView = rootView.findViewById(R.id.ad_permissions);
        View privacyView = rootView.findViewById(R.id.ad_privacy);
        TextView sourceView = (TextView) rootView.findViewById(R.id.ad_source);
        TextView versionView = (TextView) rootView.findViewById(R.id.ad_version);
        HnDownloadButton hnDownloadButton = (HnDownloadButton) rootView.findViewById(R.id.ad_download);
        TextView titleView = (TextView) rootView.findViewById(R.id.ad_title);
        brandView.setText(ad.getBrand());
        // The two branches are mirror images: the download branch hides the title and shows the
        // developer links, and the other branch hides every link view and shows only the title.
        if (PromotionUtil.isDownloadPurpose(ad.getPromotionPurpose())) {
            // Card ads shift the icon and the button down; download ads use dimens_36 and
            // vertical_large, while other ads use dimens_43 and vertical_large_2.
            if (isCardShowAd) {
                setTopMargin(imageView, (int) rootView.getResources().getDimension(R.dimen.honor_ads_interstitial_dimens_36));
                setTopMargin(hnDownloadButton, (int) rootView.getResources().getDimension(R.dimen.honor_ads_magic_dimens_element_vertical_large));
            }
            titleView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(ad.getDeveloperName())) {
                AdLogger.info(TAG, "developerName is empty");
                companyNameView.setVisibility(View.GONE);
            } else {
                companyNameView.setVisibility(View.VISIBLE);
                companyNameView.setText(ad.getDeveloperName());
            }
            permissionsView.setVisibility(View.VISIBLE);
            // Without a permissions URL the click only shows a "not provided" toast, using the
            // reserve text for reserve ads; with a URL, an AdClickListener built with 0 handles
            // it.
            if (TextUtils.isEmpty(ad.getPermissionsUrl())) {
                AdLogger.info(TAG, "permissionsUrl is empty");
                if (AdUtils.isReserveAd(ad)) {
                    permissionsView.setOnClickListener(v -> onReservePermissionClick(rootView, v));
                } else {
                    permissionsView.setOnClickListener(v -> onPermissionClick(rootView, v));
                }
            } else {
                permissionsView.setOnClickListener(new AdClickListener(ad, 0));
            }
            privacyView.setVisibility(View.VISIBLE);
            // Same rule as permissions; the non-empty case uses AdClickDispatcher2 with 1, while
            // setSourceView uses 0 and 2 for its links.
            if (TextUtils.isEmpty(ad.getPrivacyAgreementUrl())) {
                AdLogger.info(TAG, "privacyAgreementUrl is empty");
                if (AdUtils.isReserveAd(ad)) {
                    privacyView.setOnClickListener(v -> onReservePrivacyClick(rootView, v));
                } else {
                    privacyView.setOnClickListener(v -> onPrivacyClick(rootView, v));
                }
            } else {
                privacyView.setOnClickListener(new AdClickDispatcher2(ad, 1));
            }
            // An empty version hides the view; otherwise "v" is prepended, so "2.1.0" shows as
            // "v2.1.0".
            if (TextUtils.isEmpty(ad.getAppVersion())) {
                AdLogger.info(TAG, "appVersion is empty");
                versionView.setVisibility(View.GONE);
            } else {
                versionView.setVisibility(View.VISIBLE);
                versionView.setText(VERSION_PREFIX + ad.getAppVersion());
            }
            setSourceView(sourceView, ad);
        } else {
            if (isCardShowAd) {
                setTopMargin(imageView, (int) rootView.getResources().getDimension(R.dimen.honor_ads_interstitial_dimens_43));
                setTopMargin(hnDownloadButton, (int) rootView.getResources().getDimension(R.dimen.honor_ads_magic_dimens_element_vertical_large_2));
            }
            companyNameView.setVisibility(View.GONE);
            permissionsView.setVisibility(View.GONE);
            privacyView.setVisibility(View.GONE);
            versionView.setVisibility(View.GONE);
            sourceView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(ad.getTitle())) {
                AdLogger.info(TAG, "title is empty");
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(ad.getTitle());
            }
        }
        // Carousel off binds with 1 and carousel on binds with 0; the button is bound in both
        // branches.
        if (!enableCarousel) {
            hnDownloadButton.setBaseAd(ad, 1);
        } else {
            hnDownloadButton.setBaseAd(ad, 0);
        }
        // Posted rather than run inline, so the work with imageView runs on a later UI-thread
        // pass, after this method has returned the view.
        rootView.post(new CancelTask(ad, 12, context, imageView));
        return rootView;
    }

    /**
     * Width and height come from the image for image ads and from the video otherwise; a missing
     * video gives 0. Picture-text ads go to the media container (16dp) when landscape, else the
     * picture-text container. Other ads go to the RelativeLayout when landscape, else the media
     * container (24dp). Only width > height counts as landscape, so 1920x1080 is landscape while
     * 1080x1080 or 0x0 is not.
     */
    public static void addSensorActionView(Context context, InterstitialAdView interstitialAdView, RelativeLayout relativeLayout, FrameLayout frameLayout, FrameLayout frameLayout2, BaseAd ad) {
        int width;
        int height;
        AdLogger.info(TAG, "addSensorActionView ");
        if (AdTypeChecker.isImageAd(ad)) {
            width = ad.getImgWidth();
        } else {
            width = ad.getVideo() == null ? 0 : ad.getVideo().getVideoWidth();
        }
        if (AdTypeChecker.isImageAd(ad)) {
            height = ad.getImgHeight();
        } else {
            height = ad.getVideo() == null ? 0 : ad.getVideo().getVideoHeight();
        }
        if (AdTypeChecker.isPictureTextStyle(ad)) {
            if (width > height) {
                addActionViewInMediaContainer(context, interstitialAdView, frameLayout, ad, 16);
            } else {
                addActionViewInPictureTextContainer(context, interstitialAdView, frameLayout2, ad);
            }
        } else if (width > height) {
            addActionViewInInterstitialAdView(context, interstitialAdView, relativeLayout, ad);
        } else {
            addActionViewInMediaContainer(context, interstitialAdView, frameLayout, ad, 24);
        }
    }

    /**
     * Uses the double-ring theme (1), centered at the bottom of the RelativeLayout 100dp up. The
     * ad is set before the view is added. If the layout is null, the created view is just dropped.
     */
    private static void addActionViewInInterstitialAdView(Context context, InterstitialAdView interstitialAdView, RelativeLayout relativeLayout, BaseAd baseAd) {
        SensorActionView createSensorActionView = createSensorActionView(context, interstitialAdView, baseAd, 1);
        if (createSensorActionView == null) {
            AdLogger.warn(TAG, "addActionViewInInterstitialAdView, sensorActionView is null.");
            return;
        }
        createSensorActionView.setAd(baseAd);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.bottomMargin = DensityUtils.dp2px(context, 100.0f);
        if (relativeLayout == null) {
            AdLogger.warn(TAG, "addActionViewInInterstitialAdView, relativeLayout is null.");
        } else {
            relativeLayout.addView(createSensorActionView, layoutParams);
        }
    }

    /**
     * The only caller using the capsule theme (2). The view is centered horizontally both inside
     * itself and in the frame, with a fixed width and an 8dp bottom margin.
     */
    private static void addActionViewInPictureTextContainer(Context context, InterstitialAdView interstitialAdView, FrameLayout frameLayout, BaseAd baseAd) {
        SensorActionView createSensorActionView = createSensorActionView(context, interstitialAdView, baseAd, 2);
        if (createSensorActionView == null) {
            AdLogger.warn(TAG, "addActionViewInPictureTextContainer, sensorActionView is null.");
            return;
        }
        createSensorActionView.setAd(baseAd);
        createSensorActionView.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        // Fixed width from a dimension, content height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.honor_ads_interstitial_dimens_160), FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = DensityUtils.dp2px(context, 8.0f);
        if (frameLayout == null) {
            AdLogger.warn(TAG, "addActionViewInPictureTextContainer, pictureTextLayout is null.");
        } else {
            frameLayout.addView(createSensorActionView, layoutParams);
        }
    }

    /**
     * Double-ring theme like the RelativeLayout case, but the bottom margin comes from the caller:
     * 16dp for landscape picture-text ads and 24dp for portrait ads of other styles.
     */
    private static void addActionViewInMediaContainer(Context context, InterstitialAdView interstitialAdView, FrameLayout frameLayout, BaseAd baseAd, int bottomMarginInDp) {
        SensorActionView createSensorActionView = createSensorActionView(context, interstitialAdView, baseAd, 1);
        if (createSensorActionView == null) {
            AdLogger.warn(TAG, "addActionViewInMediaContainer, sensorActionView is null.");
            return;
        }
        createSensorActionView.setAd(baseAd);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = DensityUtils.dp2px(context, bottomMarginInDp);
        if (frameLayout == null) {
            AdLogger.warn(TAG, "addActionViewInMediaContainer, mediaContainerLayout is null.");
        } else {
            frameLayout.addView(createSensorActionView, layoutParams);
        }
    }

    /**
     * Returns null for a null context or ad, for an action type that ActionTypes.isSensorType
     * rejects, or when construction throws; callers then add nothing. The theme is chosen by
     * styleIndex: 2 is capsule, 1 is double ring, and any other value is round.
     */
    @Nullable
    private static SensorActionView createSensorActionView(Context context, InterstitialAdView interstitialAdView, BaseAd baseAd, int styleIndex) {
        if (context == null) {
            AdLogger.warn(TAG, "createSensorActionView, context is null");
            return null;
        }
        if (baseAd == null) {
            AdLogger.warn(TAG, "createSensorActionView, baseAd is null");
            return null;
        }
        String actionType = baseAd.getActionType();
        AdLogger.info(TAG, ComponentAdapter.concatStrings("createSensorActionView, actionType = ", actionType));
        if (!ActionTypes.isSensorType(actionType)) {
            AdLogger.warn(TAG, "createSensorActionView, unSupport actionType");
            return null;
        }
        try {
            ContextThemeWrapper contextThemeWrapper;
            if (styleIndex == 2) {
                contextThemeWrapper = new ContextThemeWrapper(context, R.style.ActionViewStyleCapsule);
            } else if (styleIndex == 1) {
                contextThemeWrapper = new ContextThemeWrapper(context, R.style.ActionViewStyleDoubleRing);
            } else {
                contextThemeWrapper = new ContextThemeWrapper(context, R.style.ActionViewStyleRound);
            }
            SensorActionView sensorActionView = new SensorActionView(contextThemeWrapper);
            // The lambda captures interstitialAdView, so each trigger reaches the view this action
            // view was made for.
            sensorActionView.setActionTriggerListener((view, type) -> onActionTrigger(interstitialAdView, view, type));
            return sensorActionView;
        } catch (Exception e) {
            AdLogger.error(TAG, DispatchHelper.concatException("createSensorActionView, new SensorActionView exception, error = ", e));
            return null;
        }
    }

    /**
     * Shows the reserve-ad wording of the missing-privacy text, reading the string through the
     * first view's resources.
     */
    private static void showReservePrivacyToast(View view, View view2) {
        ToastUtils2.showToast(view.getResources().getString(R.string.ads_reserve_developer_not_provide_privacy));
        NBSActionInstrumentation.onClickEventExit();
    }

    private static void showPrivacyToast(View view, View view2) {
        ToastUtils2.showToast(view.getResources().getString(R.string.ads_developer_not_provide_privacy));
        NBSActionInstrumentation.onClickEventExit();
    }

    private static void showPermissionToast(View view, View view2) {
        ToastUtils2.showToast(view.getResources().getString(R.string.ads_developer_not_provide_permission));
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * handleStartPage components used here: 1 is permissions, 2 is privacy, 3 is introduce and 4
     * is home page.
     */
    private static void openHomePage(BaseAd baseAd, View view) {
        handleStartPage(4, baseAd);
        NBSActionInstrumentation.onClickEventExit();
    }

    private static void openIntroducePage(BaseAd baseAd, View view) {
        handleStartPage(3, baseAd);
        NBSActionInstrumentation.onClickEventExit();
    }

    private static void openPermissionsPage(BaseAd baseAd, View view) {
        handleStartPage(1, baseAd);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Unlike the other "not provided" handlers, this passes the string id and the text view's
     * context to ModuleDispatcher.logResource instead of calling ToastUtils2 itself.
     */
    private static void showReserveIntroduceToast(TextView textView, View view) {
        ModuleDispatcher.logResource(textView.getContext(), R.string.ads_reserve_developer_not_provide_introduce);
    }

    private static void showReservePermissionToast(View view, View view2) {
        ToastUtils2.showToast(view.getResources().getString(R.string.ads_reserve_developer_not_provide_permission));
        NBSActionInstrumentation.onClickEventExit();
    }

    private static void openPrivacyPage(BaseAd baseAd, View view) {
        handleStartPage(2, baseAd);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Does nothing for a null ad. The 5dp radius is converted with the HnAds global context rather
     * than the passed one; at density 3.0 that is 15px. Track URLs come from the ad itself.
     */
    private static void loadIconAfterLayout(BaseAd baseAd, Context context, ImageView imageView) {
        if (baseAd == null) {
            AdLogger.info(TAG, "createBottomFloatView rootView post baseAd is null");
            return;
        }
        int cornerRadius = DensityUtils.dp2px(HnAds.get().getContext(), 5.0f);
        loadImage(context, baseAd, imageView, baseAd.getTrackUrl(), cornerRadius);
    }

    private static void showIntroduceToast(TextView textView, View view) {
        ModuleDispatcher.logResource(textView.getContext(), R.string.ads_developer_not_provide_introduce);
    }

    /**
     * Reports the start-page event before launching WebPermissionsActivity with the same
     * component; a null ad stops both.
     */
    private static void handleStartPage(int component, BaseAd baseAd) {
        AdLogger.debug(TAG, (Object) ("handleStartPage type = " + component));
        if (baseAd == null) {
            AdLogger.info(TAG, "handleStartPage baseAd is null");
            return;
        }
        StartPageReporter.report(component, baseAd);
        WebPermissionsActivity.start(baseAd, component);
    }

    /**
     * An intro URL shows "introduce" and binds AdClickDispatcher2 with 0. Without one, pkgType 0
     * shows the source text with AdClickDispatcher2 and 2 when a home page exists, and otherwise
     * hides the view. Any other pkgType shows "introduce" with a "not provided" toast, using the
     * reserve text for reserve ads.
     */
    private static void setSourceView(TextView textView, BaseAd baseAd) {
        if (baseAd == null) {
            AdLogger.info(TAG, "setSourceView baseAd is null");
            return;
        }
        if (textView == null) {
            AdLogger.info(TAG, "setSourceView sourceView is null");
            return;
        }
        if (TextUtils.isEmpty(baseAd.getIntroUrl())) {
            AdLogger.info(TAG, "introUrl is empty");
            if (baseAd.getPkgType() == 0) {
                if (TextUtils.isEmpty(baseAd.getHomePage())) {
                    AdLogger.info(TAG, "homePage is empty");
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(textView.getContext().getText(com.hihonor.adsdk.base.R.string.ads_source_cn));
                    textView.setOnClickListener(new AdClickDispatcher2(baseAd, 2));
                }
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(textView.getContext().getText(com.hihonor.adsdk.base.R.string.ads_introduce_cn));
                if (AdUtils.isReserveAd(baseAd)) {
                    textView.setOnClickListener(v -> onReserveIntroduceClick(textView, v));
                } else {
                    textView.setOnClickListener(v -> onIntroduceClick(textView, v));
                }
            }
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textView.getContext().getText(com.hihonor.adsdk.base.R.string.ads_introduce_cn));
            textView.setOnClickListener(new AdClickDispatcher2(baseAd, 0));
        }
    }

    /**
     * Falls back to the first image when the logo is empty; an empty or null image list leaves the
     * logo empty. The load is marked for reporting with an event built from the ad, and common
     * track URLs are added only when trackUrl is non-null.
     */
    public static void loadImage(Context context, BaseAd baseAd, ImageView imageView, @NonNull TrackUrl trackUrl, int roundedCornersRadiusPx) {
        if (baseAd == null) {
            AdLogger.info(TAG, "InterstitialAdViewFactory#loadImage, baseAd is null");
            return;
        }
        String logo = baseAd.getLogo();
        if (TextUtils.isEmpty(logo) && baseAd.getImages() != null && baseAd.getImages().size() > 0) {
            logo = baseAd.getImages().get(0);
        }
        GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder().setContext(context).setNeedReport(true).setUrl(logo).setBaseEventBean(PrimaryEventFactory.adEvent(baseAd)).setAdUnitId(baseAd.getAdUnitId()).setCornerRadius(roundedCornersRadiusPx).setImageView(imageView);
        if (trackUrl != null) {
            builder.setCommonTrackUrls(trackUrl.getCommons());
        }
        builder.build().loadImage();
    }

    /**
     * topDimen is already in pixels; callers cast getDimension, which truncates, so 36.75 becomes
     * 36. Views whose params are not MarginLayoutParams stay unchanged. Setting the params back
     * makes the view pick up the new margin.
     */
    private static void setTopMargin(View view, int topDimen) {
        if (view == null) {
            AdLogger.info(TAG, "setTopMargin targetView is null");
        } else if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.topMargin = topDimen;
            view.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Public entry point that opens the introduce page, component 3.
     */
    public static void onIntroduceLinkClick(BaseAd baseAd, View view) {
        openIntroducePage(baseAd, view);
    }

    /**
     * Public entry point that opens the home page, component 4.
     */
    public static void onHomePageLinkClick(BaseAd baseAd, View view) {
        openHomePage(baseAd, view);
    }

    /**
     * Public target of the reserve-ad source-view lambda in setSourceView.
     */
    public static void onReserveIntroduceClick(TextView textView, View view) {
        showReserveIntroduceToast(textView, view);
    }

    /**
     * Public entry point that opens the permissions page, component 1.
     */
    public static void onPermissionsLinkClick(BaseAd baseAd, View view) {
        openPermissionsPage(baseAd, view);
    }

    public static void onReservePrivacyClick(View view, View view2) {
        showReservePrivacyToast(view, view2);
    }

    /**
     * Public entry point that opens the privacy page, component 2.
     */
    public static void onPrivacyLinkClick(BaseAd baseAd, View view) {
        openPrivacyPage(baseAd, view);
    }

    /**
     * Public wrapper around the deferred icon load, which also tolerates a null ad.
     */
    public static void onRootViewPosted(BaseAd baseAd, Context context, ImageView imageView) {
        loadIconAfterLayout(baseAd, context, imageView);
    }

    public static void onIntroduceClick(TextView textView, View view) {
        showIntroduceToast(textView, view);
    }

    /**
     * Public targets of the permission and privacy lambdas in createBottomFloatView; the first
     * view supplies the resources for the string.
     */
    public static void onReservePermissionClick(View view, View view2) {
        showReservePermissionToast(view, view2);
    }

    public static void onPrivacyClick(View view, View view2) {
        showPrivacyToast(view, view2);
    }

    public static void onPermissionClick(View view, View view2) {
        showPermissionToast(view, view2);
    }
}
