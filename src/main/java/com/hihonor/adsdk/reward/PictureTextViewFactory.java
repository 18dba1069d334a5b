/*
 * Builds the picture-and-text reward ad views in three layouts: a finish page, a landscape side
 * panel and a portrait bottom bar. Each create method rejects a null ad and picks a download or
 * non-download layout from the promotion purpose. It then inflates that layout, wires the download
 * button and queues the image load, and fills the text fields; download ads also get developer,
 * version, privacy, permissions and source entries. Empty text fields are hidden, while privacy
 * and permission entries stay visible and get a listener that either opens the link or shows a
 * "not provided" tip. The private click handlers toast tips, or report and open a start page, and
 * are reached through the public invoke methods.
 */
package com.hihonor.adsdk.reward;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.util.PromotionUtil;
import com.hihonor.adsdk.base.widget.RadiusConstrainLayout;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.base.exposure.StartPageReporter;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.DensityUtils;
import com.hihonor.adsdk.common.util.DividingViewsHelper;
import com.hihonor.adsdk.common.util.ToastUtils2;
import com.hihonor.adsdk.base.util.AdUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ClickDispatcher2;
import unnamed.AdClickListener;
import unnamed.ModuleDispatcher;
import unnamed.IndexedClickListener;
import unnamed.ButtonClickListener;
import unnamed.CommonHelper;
import unnamed.AdClickDispatcher2;

/**
 * PictureTextViewFactory
 *
 * 图文展现样式视图创建工厂
 *
 */
@NBSInstrumented
public final class PictureTextViewFactory {

    /**
     * Tag for every log line written by this class.
     */
    private static final String TAG = "VideoAdPictureTextFactory";

    /**
     * Prepended to the app version, so "1.2.0" is shown as "v1.2.0". The prefix is added only when
     * a version is present, so a missing version still hides the version view.
     */
    private static final String VERSION_PREFIX = "v";

    /**
     * Only used as a label in the "is empty" debug messages; it is never used to read data from
     * the ad. The other key constants below work the same way.
     */
    private static final String BRAND_KEY = "brand";

    private static final String TITLE_KEY = "title";

    private static final String INTRO_KEY = "appIntro";

    private static final String DEVELOPER_KEY = "developer";

    private static final String APP_VERSION_KEY = "appVersion";

    private static final String PRIVACY_URL_KEY = "privacyAgreementUrl";

    private static final String PERMISSIONS_URL_KEY = "permissionsUrl";

    /**
     * 获取图文结尾页视图
     *
     * @param context 上下文
     * @param baseAd  广告信息
     * @return 返回图文广告view
     */
    public static View createFinishPageView(Context context, @NonNull BaseAd baseAd) {
        // A null ad yields a null view, so callers must check the result before adding it to a
        // hierarchy.
        if (baseAd == null) {
            AdLogger.debug(TAG, "createPictureTextViewForFinishPage,baseAd is null");
            return null;
        }
        // The download layout must contain the developer, version, privacy, permissions and source
        // views, because they are looked up below without null checks.
        boolean isDownloadAd = PromotionUtil.isDownloadPurpose(baseAd.getPromotionPurpose());
        AdLogger.debug(TAG, "createPictureTextViewForFinishPage,isDownload:" + isDownloadAd);
        int viewId = R.layout.honor_ads_reward_video_complete_pt;
        if (isDownloadAd) {
            viewId = R.layout.honor_ads_reward_video_complete_pt_download;
        }
        // Inflated with no parent, so the caller owns attaching the view; layout params on the XML
        // root are not applied until it is added somewhere.
        View adView = LayoutInflater.from(context).inflate(viewId, null);
        // Every layout must contain the ad_download view, because initDownloadButton uses it
        // without a null check.
        initDownloadButton(adView, baseAd);
        // Only queues the image load on the view; the image arrives after this method has
        // returned.
        loadPictureImage(context, baseAd, baseAd.getTrackUrl(), adView);
        // 显示品牌
        bindTextView(adView, R.id.ad_brand, false, BRAND_KEY,
                baseAd.getBrand());
        // In this layout download ads show developer details in place of the title, and
        // non-download ads show only brand and title.
        if (isDownloadAd) {
            // 显示开发者名称
            bindTextView(adView, R.id.ad_company_name, false, DEVELOPER_KEY,
                    baseAd.getDeveloperName());
            // 显示应用版本
            String version = TextUtils.isEmpty(baseAd.getAppVersion()) ? null
                    : VERSION_PREFIX + baseAd.getAppVersion();
            // A null version (empty app version) makes bindTextView hide the field with GONE, so
            // no lone "v" is shown.
            bindTextView(adView, R.id.ad_version, false, APP_VERSION_KEY,
                    version);
            // 显示隐私协议
            bindClickableText(adView, R.id.ad_privacy, true, PRIVACY_URL_KEY,
                    baseAd.getPrivacyAgreementUrl(),
                    1, baseAd);
            // 显示应用权限
            bindClickableText(adView, R.id.ad_permissions, false, PERMISSIONS_URL_KEY,
                    baseAd.getPermissionsUrl(),
                    2, baseAd);
            // 显示应用商店来源
            initSourceView(adView, baseAd, false);
        } else {
            // 显示标题
            bindTextView(adView, R.id.ad_title, false, TITLE_KEY,
                    baseAd.getTitle());
        }
        // The returned view already has its listeners set; only the image is still pending.
        return adView;
    }

    /**
     * 展示图文广告横屏页
     *
     * @param context 上下文
     * @param baseAd  广告信息
     * @return 返回图文广告view
     */
    public static View createLandPageView(Context context, @NonNull BaseAd baseAd) {
        // Follows the same steps as createFinishPageView; only the pair of layouts differs.
        if (baseAd == null) {
            AdLogger.debug(TAG, "createPictureTextViewForLandPage,baseAd is null");
            return null;
        }
        boolean isDownloadAd = PromotionUtil.isDownloadPurpose(baseAd.getPromotionPurpose());
        AdLogger.debug(TAG, "createPictureTextViewForLandPage,isDownload:" + isDownloadAd);
        int viewId = R.layout.honor_ads_reward_video_right_pt;
        if (isDownloadAd) {
            viewId = R.layout.honor_ads_reward_video_right_pt_download;
        }
        View adView = LayoutInflater.from(context).inflate(viewId, null);
        initDownloadButton(adView, baseAd);
        loadPictureImage(context, baseAd, baseAd.getTrackUrl(), adView);
        // 显示品牌
        bindTextView(adView, R.id.ad_brand, false, BRAND_KEY,
                baseAd.getBrand());
        // As on the finish page, the title is bound only in the non-download branch.
        if (isDownloadAd) {
            // 显示开发者名称
            bindTextView(adView, R.id.ad_company_name, false, DEVELOPER_KEY,
                    baseAd.getDeveloperName());
            // 显示应用版本
            String version = TextUtils.isEmpty(baseAd.getAppVersion()) ? null
                    : VERSION_PREFIX + baseAd.getAppVersion();
            bindTextView(adView, R.id.ad_version, false, APP_VERSION_KEY,
                    version);
            // 显示隐私协议
            bindClickableText(adView, R.id.ad_privacy, true, PRIVACY_URL_KEY,
                    baseAd.getPrivacyAgreementUrl(),
                    1, baseAd);
            // 显示应用权限
            bindClickableText(adView, R.id.ad_permissions, false, PERMISSIONS_URL_KEY,
                    baseAd.getPermissionsUrl(),
                    2, baseAd);
            // 显示应用商店来源
            initSourceView(adView, baseAd, false);
        } else {
            // 显示标题
            bindTextView(adView, R.id.ad_title, false, TITLE_KEY,
                    baseAd.getTitle());
        }
        // The caller attaches the returned view; the image load is still queued on it.
        return adView;
    }

    /*
     * （非 Javadoc）
     *
     * @param baseAd 广告信息对象
     * @param view   视图对象
     */
    public static void invokeOnTypeThreeClick(BaseAd baseAd, View view) {
        // Public bridge so code outside this class can trigger the type 3 start page.
        onTypeThreeClick(baseAd, view);
    }

    /**
     * 展示图文广告竖屏页
     *
     * @param context 上下文
     * @param baseAd  广告信息
     * @return 返回布局对象
     */
    public static View createPortraitPageView(Context context, @NonNull BaseAd baseAd) {
        // Unlike the other two pages, this one also rounds the corners, always shows brand and
        // title, and draws dividers between the download factors.
        if (baseAd == null) {
            AdLogger.debug(TAG, "createPictureTextViewForPortraitPage,baseAd is null");
            return null;
        }
        boolean isDownload = PromotionUtil.isDownloadPurpose(baseAd.getPromotionPurpose());
        AdLogger.debug(TAG, "createPictureTextViewForPortraitPage,isDownload:" + isDownload);
        int viewId = R.layout.honor_ads_reward_video_bottom_pt;
        if (isDownload) {
            viewId = R.layout.honor_ads_reward_video_bottom_pt_download;
        }

        View adView = LayoutInflater.from(context).inflate(viewId, null);
        // 设置圆角
        applyCornerRadius(context, adView);
        initDownloadButton(adView, baseAd);
        loadPictureImage(context, baseAd, baseAd.getTrackUrl(), adView);
        // 显示品牌
        bindTextView(adView, R.id.ad_brand, true, BRAND_KEY,
                baseAd.getBrand());
        // 显示标题
        bindTextView(adView, R.id.ad_title, true, TITLE_KEY,
                baseAd.getTitle());
        // Download-only entries use GONE when empty, so they take no space in the factor row.
        if (isDownload) {
            // 显示开发者名称
            bindTextView(adView, R.id.ad_company_name, false, DEVELOPER_KEY,
                    baseAd.getDeveloperName());
            // 显示应用版本
            String version = TextUtils.isEmpty(baseAd.getAppVersion()) ? null
                    : VERSION_PREFIX + baseAd.getAppVersion();
            bindTextView(adView, R.id.ad_version, false, APP_VERSION_KEY,
                    version);
            // 显示隐私协议
            bindClickableText(adView, R.id.ad_privacy, true, PRIVACY_URL_KEY,
                    baseAd.getPrivacyAgreementUrl(),
                    1, baseAd);
            // 显示应用权限
            bindClickableText(adView, R.id.ad_permissions, false, PERMISSIONS_URL_KEY,
                    baseAd.getPermissionsUrl(),
                    2, baseAd);
            // 显示应用商店来源
            initSourceView(adView, baseAd, false);
            // 设置分隔线数据
            bindDividingViews(adView);
        }
        // The returned view is unattached, as with the other pages.
        return adView;
    }

    /*
     * （非 Javadoc）
     * 绑定信息到控件
     *
     * @param parentView 父布局
     * @param resourceId 控件id
     * @param isHide     不可见时是否保留控件布局空间
     * @param key        字段
     * @param value      值
     */
    public static void bindTextView(View parentView, int resourceId, boolean isHide, String key,
            String value) {
        // The id must exist in the inflated layout; a missing view throws NullPointerException
        // below.
        TextView textView = parentView.findViewById(resourceId);
        if (TextUtils.isEmpty(value)) {
            AdLogger.debug(TAG, CommonHelper.concat(key, "is empty"));
            // isHide true keeps the view's space (INVISIBLE), while false removes it from layout
            // (GONE).
            int visibility = isHide ? View.INVISIBLE : View.GONE;
            textView.setVisibility(visibility);
            return;
        }
        // Shown explicitly, so a view that the layout marks hidden becomes visible once it has
        // text.
        textView.setVisibility(View.VISIBLE);
        textView.setText(value);
    }

    /**
     * Picks the privacy-agreement or app-permissions "developer did not provide" string and shows
     * it as a toast.
     */
    private static void onPrivacyClick(boolean isPrivacy, View parentView, View clickedView) {
        String tip;
        if (isPrivacy) {
            tip = parentView.getResources().getString(R.string.ads_developer_not_provide_privacy);
        } else {
            tip = parentView.getResources().getString(R.string.ads_developer_not_provide_permission);
        }
        ToastUtils2.showToast(tip);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Passes the "no introduction provided" string resource to ModuleDispatcher with the text
     * view's context.
     */
    private static void onIntroClick(TextView textView, View view) {
        ModuleDispatcher.logResource(textView.getContext(), R.string.ads_developer_not_provide_introduce);
    }

    /**
     * Click handler that opens the type 4 start page.
     */
    private static void onTypeFourClick(BaseAd baseAd, View view) {
        handleStartPage(4, baseAd);
        NBSActionInstrumentation.onClickEventExit();
    }

    /*
     * （非 Javadoc）
     * 控件绑定点击事件
     *
     * @param parentView 父布局
     * @param resourceId 控件id
     * @param isPrivacy  链接为空时提示隐私协议（true）或应用权限（false）
     * @param key        字段
     * @param value      值
     * @param linkType   点击链接类型
     * @param baseAd     baseAd
     */
    public static void bindClickableText(View parentView, int resourceId, boolean isPrivacy, String key, String value,
            int linkType, @NonNull BaseAd baseAd) {
        // Unlike bindTextView, the view is shown even when the URL is empty, so a tap can still
        // explain that nothing was provided.
        TextView textView = parentView.findViewById(resourceId);
        textView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(value)) {
            AdLogger.debug(TAG, CommonHelper.concat(key, "is empty"));
            // With no URL, the listener gets isPrivacy and the parent view, and the third argument
            // is 1 for download ads or 2 for other ads.
            if (AdUtils.isDownloadAd(baseAd)) {
                textView.setOnClickListener(new ClickDispatcher2(isPrivacy, parentView, 1));
            } else {
                textView.setOnClickListener(new ClickDispatcher2(isPrivacy, parentView, 2));
            }
            return;
        }
        // With a URL, the listener gets the link type (1 for privacy, 2 for permissions in every
        // call here), the ad, and 7.
        textView.setOnClickListener(new IndexedClickListener(linkType, baseAd, 7));
    }

    /**
     * Same as onPrivacyClick but uses the reserve-variant strings.
     */
    private static void onReservePrivacyClick(boolean isPrivacy, View parentView, View clickedView) {
        String tip;
        if (isPrivacy) {
            tip = parentView.getResources().getString(R.string.ads_reserve_developer_not_provide_privacy);
        } else {
            tip = parentView.getResources().getString(R.string.ads_reserve_developer_not_provide_permission);
        }
        ToastUtils2.showToast(tip);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reports and opens the start page of any given type; the view argument is only part of the
     * click signature.
     */
    private static void handleStartPageWithView(int type, BaseAd baseAd, View view) {
        handleStartPage(type, baseAd);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 设置圆角
     *
     * @param context 上下文
     * @param view    广告视图
     */
    public static void applyCornerRadius(Context context, View view) {
        // The rounded container is optional, hence the null check; its radius comes from a
        // dimension resource.
        RadiusConstrainLayout layoutRadius = view.findViewById(R.id.layout_radius);
        if (layoutRadius != null) {
            layoutRadius.setRadius(context.getResources().getDimension(R.dimen.honor_ads_reward_dimens_12));
        }
    }

    /**
     * 设置分隔线
     *
     * @param parentView 父布局
     */
    public static void bindDividingViews(View parentView) {
        // The views are passed in row order, text and divider in turn: company, divider 0,
        // privacy, divider 1, permissions, divider 2, source, divider 3, version.
        DividingViewsHelper.apply((TextView) parentView.findViewById(R.id.ad_company_name),
                parentView.findViewById(R.id.factor_dividing_0),
                parentView.findViewById(R.id.ad_privacy),
                parentView.findViewById(R.id.factor_dividing_1),
                parentView.findViewById(R.id.ad_permissions),
                parentView.findViewById(R.id.factor_dividing_2),
                (TextView) parentView.findViewById(R.id.ad_source),
                parentView.findViewById(R.id.factor_dividing_3),
                (TextView) parentView.findViewById(R.id.ad_version));
    }

    /**
     * Chooses the source entry's text and click target. With an intro URL it shows the introduce
     * text and uses AdClickDispatcher2. With no intro URL and package type 0 it shows the source
     * text if a home page exists, or hides the entry otherwise. Any other package type shows the
     * introduce text. Example: introUrl empty, pkgType 0, homePage set gives the source text with
     * AdClickListener type 3.
     */
    private static void initSourceView(View view, BaseAd baseAd, boolean isHide) {
        if (baseAd == null) {
            AdLogger.debug(TAG, "initSourceView,baseAd is null");
            return;
        }
        TextView textView = view.findViewById(R.id.ad_source);
        if (TextUtils.isEmpty(baseAd.getIntroUrl())) {
            AdLogger.debug(TAG, "introUrl is empty");
            // Package type 0 is the only case in which the entry can be hidden.
            if (baseAd.getPkgType() == 0) {
                if (TextUtils.isEmpty(baseAd.getHomePage())) {
                    AdLogger.debug(TAG, "homePage is empty");
                    // Every caller in this class passes false for isHide, so the entry is removed
                    // with GONE.
                    textView.setVisibility(isHide ? View.INVISIBLE : View.GONE);
                    return;
                }
                textView.setVisibility(View.VISIBLE);
                textView.setText(textView.getContext().getText(com.hihonor.adsdk.base.R.string.ads_source_cn));
                textView.setOnClickListener(new AdClickListener(baseAd, 3));
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(textView.getContext().getText(com.hihonor.adsdk.base.R.string.ads_introduce_cn));
                if (AdUtils.isDownloadAd(baseAd)) {
                    // The button listener gets 4 for download ads and 5 for other ads.
                    textView.setOnClickListener(new ButtonClickListener(textView, 4));
                } else {
                    textView.setOnClickListener(new ButtonClickListener(textView, 5));
                }
            }
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(textView.getContext().getText(com.hihonor.adsdk.base.R.string.ads_introduce_cn));
        // An intro URL takes priority over package type and home page.
        textView.setOnClickListener(new AdClickDispatcher2(baseAd, 5));
    }

    /**
     * Click handler that opens the type 3 start page.
     */
    private static void onTypeThreeClick(BaseAd baseAd, View view) {
        handleStartPage(3, baseAd);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Same as onIntroClick but with the reserve-variant string.
     */
    private static void onReserveIntroClick(TextView textView, View view) {
        ModuleDispatcher.logResource(textView.getContext(),
                R.string.ads_reserve_developer_not_provide_introduce);
    }

    /*
     * （非 Javadoc）
     * 下载按钮初始化
     *
     * @param view 视图
     * @param baseAd baseAd
     */
    public static void initDownloadButton(View view, @NonNull BaseAd baseAd) {
        // The layout must contain ad_download; the button gets the ad together with the value 1.
        final HnDownloadButton adDownload = view.findViewById(R.id.ad_download);
        adDownload.setBaseAd(baseAd, 1);
    }

    /*
     * （非 Javadoc）
     * 设置图片
     *
     * @param context  上下文
     * @param baseAd   广告信息类
     * @param trackUrl 曝光上报链接
     * @param view     视图
     */
    public static void loadPictureImage(Context context, BaseAd baseAd, @NonNull TrackUrl trackUrl, View view) {
        ImageView imageView = view.findViewById(R.id.ad_image);
        // View.post runs the load from the view's message queue on the UI thread once the view is
        // attached, not during inflation.
        view.post(() -> loadAdImage(context, baseAd, imageView, trackUrl));
    }

    /*
     * （非 Javadoc）
     * 加载广告素材
     *
     * @param context 上下文
     * @param baseAd baseAd
     * @param adImage 视图
     * @param trackUrl 曝光上报链接
     */
    private static void loadAdImage(Context context, BaseAd baseAd, ImageView adImage, TrackUrl trackUrl) {
        // 8 dp converted to pixels for the image corners; for example, at density 3.0 this gives
        // 24 px.
        int radius = DensityUtils.dpToPx(context, 8.0f);
        if (baseAd == null) {
            AdLogger.debug(TAG, "VideoAdViewFactory#loadImage, baseAd is null");
            return;
        }
        // Uses the logo first and falls back to the first creative image; if both are missing, the
        // empty URL is still handed to the loader.
        String url = baseAd.getLogo();
        if (TextUtils.isEmpty(url) && baseAd.getImages() != null && baseAd.getImages().size() > 0) {
            url = baseAd.getImages().get(0);
        }
        // Reporting is turned on, with the ad's event bean and unit id, so the load can be tracked
        // for this ad.
        GlideLoadBuild.Builder loader = new GlideLoadBuild.Builder()
                .setContext(context)
                .setNeedReport(true)
                .setUrl(url)
                .setBaseEventBean(PrimaryEventFactory.adEvent(baseAd))
                .setAdUnitId(baseAd.getAdUnitId())
                .setCornerRadius(radius)
                .setImageView(adImage);
        // trackUrl is used without a null check, so callers must pass a non-null TrackUrl.
        loader.setCommonTrackUrls(trackUrl.getCommons());
        loader.build().loadImage();
    }


    /**
     * 开发者协议与应用权限统一处理
     *
     * @param type   页面类型
     * @param baseAd 广告信息对象
     */
    private static void handleStartPage(int type, BaseAd baseAd) {
        // The report is made first, then WebPermissionsActivity starts with the same type; types 3
        // and 4 come from the click handlers above.
        AdLogger.info(TAG, "handleStartPage type = " + type);
        StartPageReporter.report(type, baseAd);
        WebPermissionsActivity.start(baseAd, type);
    }

    /*
     * （非 Javadoc）
     *
     * @param isPrivacy   是否为隐私协议
     * @param parentView  视图
     * @param clickedView 视图
     */
    public static void invokeShowNotProvidedTip(boolean isPrivacy, View parentView, View clickedView) {
        // Public bridge to the private "not provided" privacy and permission tip.
        onPrivacyClick(isPrivacy, parentView, clickedView);
    }

    /*
     * （非 Javadoc）
     *
     * @param context 上下文
     * @param baseAd 广告信息对象
     * @param imageView 视图
     * @param trackUrl 曝光上报链接
     */
    public static void invokeLoadAdImage(Context context, BaseAd baseAd, ImageView imageView, TrackUrl trackUrl) {
        // Public bridge to the private image loader. Unlike loadPictureImage, it loads at once
        // without posting to the view.
        loadAdImage(context, baseAd, imageView, trackUrl);
    }

    /*
     * （非 Javadoc）
     * @param type   页面类型
     * @param baseAd baseAd
     * @param view   视图
     */
    public static void invokeHandleStartPageWithView(int type, BaseAd baseAd, View view) {
        // Public bridge that reports and opens a start page of the given type.
        handleStartPageWithView(type, baseAd, view);
    }

    /*
     * （非 Javadoc）
     *
     * @param textView 视图
     * @param view     视图对象
     */
    public static void invokeShowIntroNotProvidedTip(TextView textView, View view) {
        // Public bridge to the "no introduction provided" handler.
        onIntroClick(textView, view);
    }

    /*
     * （非 Javadoc）
     *
     * @param isPrivacy   是否为隐私协议
     * @param parentView  视图
     * @param clickedView 视图
     */
    public static void invokeShowReserveNotProvidedTip(boolean isPrivacy, View parentView, View clickedView) {
        // Public bridge to the reserve-variant privacy and permission tip.
        onReservePrivacyClick(isPrivacy, parentView, clickedView);
    }

    /*
     * （非 Javadoc）
     *
     * @param baseAd 广告信息对象
     * @param view   视图对象
     */
    public static void invokeOnTypeFourClick(BaseAd baseAd, View view) {
        // Public bridge so code outside this class can trigger the type 4 start page.
        onTypeFourClick(baseAd, view);
    }

    /*
     * （非 Javadoc）
     *
     * @param textView 视图
     * @param view     视图对象
     */
    public static void invokeShowReserveIntroNotProvidedTip(TextView textView, View view) {
        // Public bridge to the reserve-variant "no introduction provided" handler.
        onReserveIntroClick(textView, view);
    }
}
