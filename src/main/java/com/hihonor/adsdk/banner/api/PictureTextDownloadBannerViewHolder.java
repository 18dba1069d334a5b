/*
 * Extends the text banner with app download details: a styled ad flag, the version, the developer
 * name, privacy, permission and source or introduction entries, and a width cap on the brand text.
 * bindData styles the flag after the base binding. renderTextView runs the inherited rendering and
 * then each render step in turn, hiding entries whose data is empty and choosing a click listener
 * by whether a URL exists and whether the ad is a reserve ad. Listeners and the posted width task
 * receive an integer code and this holder. The public static methods forward to private handlers,
 * which either pass a "not provided" string resource to ModuleDispatcher or report and open a web
 * page for the ad.
 */
package com.hihonor.adsdk.banner.api;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.banner.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.exposure.StartPageReporter;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.UiUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ActivityRunnable;
import unnamed.BannerClickListener;
import unnamed.HolderClickListener;
import unnamed.ModuleDispatcher;

/**
 * 带下载信息的图文 Banner 视图持有者
 */
@NBSInstrumented
public class PictureTextDownloadBannerViewHolder extends TextBannerViewHolder {
    private static final String LOG_TAG = "PictureTextDownloadBannerViewHolder";
    /**
     * Prepended to the app version, so "1.2.0" is shown as "v1.2.0".
     */
    private static final String VERSION_PREFIX = "v";
    /**
     * Fraction of the container's measured width allowed for the brand text; a 400 px container
     * caps it at 300 px.
     */
    private static final double MAX_WIDTH_RATIO = 0.75;

    // 角标
    private final AdFlagCloseView flagView;

    // version
    private final TextView versionView;

    // developer name
    private final TextView developerView;

    // privacy
    private final TextView privacyView;

    // permissions
    private final TextView permissionsView;

    // source 应用来源 应用介绍
    private final TextView sourceView;

    public PictureTextDownloadBannerViewHolder(View itemView) {
        super(itemView);
        // Each view may be absent from a given layout, so every use below checks for null. The
        // exception is sourceView inside renderSource, which its caller checks instead.
        flagView = (AdFlagCloseView) findView(R.id.ad_flag_view);
        versionView = (TextView) findView(R.id.ad_version);
        developerView = (TextView) findView(R.id.ad_company_name);
        privacyView = (TextView) findView(R.id.ad_privacy);
        permissionsView = (TextView) findView(R.id.ad_permissions);
        sourceView = (TextView) findView(R.id.ad_source);
    }

    @Override
    protected void bindData(BaseAd ad) {
        super.bindData(ad);

        // The flag gets square corners and a translucent background with alpha 0x33, white in dark
        // mode and black otherwise, plus 2 dp padding on the left and right and none above or
        // below.
        if (flagView != null) {
            flagView.setRectCornerRadius(0.0f);
            int bgColor = UiUtils.isDarkMode() ? 0x33FFFFFF : 0x33000000;
            flagView.setBgColor(bgColor);
            int horizontalPadding = UiUtils.dpToPx(2.0f);
            flagView.setViewPadding(horizontalPadding, 0, horizontalPadding, 0);
            AdLogger.info(LOG_TAG, "bindData,adFlag: " + ad.getAdFlag());
            // A flag value of 0 hides the flag, but the styling above is still applied.
            flagView.setVisibility(ad.getAdFlag() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void renderTextView() {
        super.renderTextView();

        renderVersion();
        renderDeveloperName();
        renderPrivacy();
        renderPermissions();
        // renderSource uses sourceView without its own null check, so the guard has to stay here.
        if (sourceView != null) {
            renderSource();
        }
        renderDownloadButton();
    }

    /**
     * 设置版本信息
     */
    private void renderVersion() {
        if (versionView != null) {
            // An empty version hides the view; otherwise the "v" prefix is added before showing
            // it.
            if (TextUtils.isEmpty(ad.getAppVersion())) {
                AdLogger.info(LOG_TAG, "initVersionView,appVersion is empty");
                versionView.setVisibility(View.GONE);
            } else {
                versionView.setVisibility(View.VISIBLE);
                String version = VERSION_PREFIX + ad.getAppVersion();
                versionView.setText(version);
            }
        }
    }

    /**
     * 开发者信息，不用跳转
     */
    private void renderDeveloperName() {
        if (developerView != null) {
            if (TextUtils.isEmpty(ad.getDeveloperName())) {
                AdLogger.info(LOG_TAG, "initDeveloperName,developerName is empty");
                developerView.setVisibility(View.GONE);
            } else {
                developerView.setVisibility(View.VISIBLE);
                developerView.setText(ad.getDeveloperName());
            }
        }
    }

    /**
     * 设置隐私规范
     */
    private void renderPrivacy() {
        if (privacyView != null) {
            // Unlike the version and developer entries, privacy is never hidden. A missing URL
            // only changes the listener, and reserve ads get a different listener from other ads
            // in that case.
            privacyView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(ad.getPrivacyAgreementUrl())) {
                AdLogger.info(LOG_TAG, "initPrivacyView,privacyAgreementUrl is empty");
                if (AdUtils.isReserveAd(ad)) {
                    privacyView.setOnClickListener(new HolderClickListener(this, 3));
                } else {
                    privacyView.setOnClickListener(new BannerClickListener(this, 1));
                }
            } else {
                privacyView.setOnClickListener(new HolderClickListener(this, 4));
            }
        }
    }

    private void renderPermissions() {
        // 设置权限规范
        if (permissionsView != null) {
            // Same pattern as renderPrivacy: the entry is always visible, and the listener is
            // chosen by whether a URL exists and, when it is missing, by reserve status.
            permissionsView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(ad.getPermissionsUrl())) {
                AdLogger.info(LOG_TAG, "initPermissionView,permissionsUrl is empty");
                if (AdUtils.isReserveAd(ad)) {
                    permissionsView.setOnClickListener(new HolderClickListener(this, 0));
                } else {
                    permissionsView.setOnClickListener(new BannerClickListener(this, 0));
                }
            } else {
                permissionsView.setOnClickListener(new HolderClickListener(this, 1));
            }
        }
    }

    /**
     * 设置应用来源
     */
    private void renderSource() {
        // An intro URL takes priority and always shows the introduction label with its own
        // listener.
        if (TextUtils.isEmpty(ad.getIntroUrl())) {
            AdLogger.info(LOG_TAG, "setSourceView,introUrl is empty");
            // Without an intro URL, package type 0 falls back to the home page: it shows the
            // source label with a listener when a home page exists and hides the view otherwise.
            // Any other package type shows the introduction label, with a listener that depends on
            // whether the ad is a reserve ad.
            if (ad.getPkgType() == 0) {
                if (TextUtils.isEmpty(ad.getHomePage())) {
                    AdLogger.info(LOG_TAG, "setSourceView,homePage is empty");
                    sourceView.setVisibility(View.GONE);
                } else {
                    sourceView.setVisibility(View.VISIBLE);
                    sourceView.setText(context.getText(com.hihonor.adsdk.base.R.string.ads_source_cn));
                    sourceView.setOnClickListener(new BannerClickListener(this, 2));
                }
            } else {
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setText(context.getText(com.hihonor.adsdk.base.R.string.ads_introduce_cn));
                if (AdUtils.isReserveAd(ad)) {
                    sourceView.setOnClickListener(new HolderClickListener(this, 5));
                } else {
                    sourceView.setOnClickListener(new BannerClickListener(this, 3));
                }
            }
        } else {
            sourceView.setVisibility(View.VISIBLE);
            sourceView.setText(context.getText(com.hihonor.adsdk.base.R.string.ads_introduce_cn));
            sourceView.setOnClickListener(new HolderClickListener(this, 6));
        }
    }

    private void renderDownloadButton() {
        // Both the inherited brandView and a non-empty brand are needed; otherwise no tag,
        // listener or width cap is applied.
        if (brandView == null || TextUtils.isEmpty(ad.getBrand())) {
            return;
        }
        brandView.setTag(R.id.ad_common_click_type_tag, 2);
        brandView.setOnClickListener(new HolderClickListener(this, 2));

        // The width cap is deferred with post so it runs in a later UI-thread message, once the
        // banner_text container has had a chance to be measured. If the container is not found,
        // the cap is skipped.
        View parent = findView(R.id.banner_text);
        if (parent != null) {
            parent.post(new ActivityRunnable(22, this, parent));
        }
    }

    // 按容器宽度限制品牌文本的最大宽度
    private void adjustDownloadWidth(View container) {
        // A measured width of 0 gives a cap of 0. As an example, 401 px gives 300.75, which is
        // truncated to 300.
        int containerMeasuredWidth = container.getMeasuredWidth();
        AdLogger.info(LOG_TAG, "renderDownloadTextView#containerMeasuredWidth = %s", containerMeasuredWidth);
        brandView.setMaxWidth((int) (containerMeasuredWidth * MAX_WIDTH_RATIO));
    }

    // View.OnClickListener
    private void showPrivacyMissing(View v) {
        // Each show method only passes a string resource; the reserve variants use separate
        // reserve strings, and none of these methods calls onClickEventExit.
        ModuleDispatcher.logResource(context, R.string.ads_developer_not_provide_privacy);
    }

    // View.OnClickListener
    private void showPermissionMissing(View v) {
        ModuleDispatcher.logResource(context, R.string.ads_developer_not_provide_permission);
    }

    // View.OnClickListener
    private void showReservePermissionMissing(View v) {
        ModuleDispatcher.logResource(context, R.string.ads_reserve_developer_not_provide_permission);
    }

    // View.OnClickListener
    private void showReservePrivacyMissing(View v) {
        ModuleDispatcher.logResource(context, R.string.ads_reserve_developer_not_provide_privacy);
    }

    // View.OnClickListener
    private void showReserveIntroMissing(View v) {
        ModuleDispatcher.logResource(context, R.string.ads_reserve_developer_not_provide_introduce);
    }

    // View.OnClickListener
    private void showIntroMissing(View v) {
        ModuleDispatcher.logResource(context, R.string.ads_developer_not_provide_introduce);
    }

    // View.OnClickListener
    private void openPrivacyPage(View v) {
        // The same code, 1 here, goes to both the report and WebPermissionsActivity.start. The
        // other open methods pair 3, 2 and 4 the same way, and only the open methods end the
        // instrumented click with onClickEventExit.
        StartPageReporter.report(1, ad);
        WebPermissionsActivity.start(ad, 1);
        NBSActionInstrumentation.onClickEventExit();
    }

    // View.OnClickListener
    private void openPermissionPage(View v) {
        StartPageReporter.report(3, ad);
        WebPermissionsActivity.start(ad, 3);
        NBSActionInstrumentation.onClickEventExit();
    }

    // View.OnClickListener
    private void openCompanyPage(View v) {
        StartPageReporter.report(2, ad);
        WebPermissionsActivity.start(ad, 2);
        NBSActionInstrumentation.onClickEventExit();
    }

    // View.OnClickListener
    private void openIntroPage(View v) {
        StartPageReporter.report(4, ad);
        WebPermissionsActivity.start(ad, 4);
        NBSActionInstrumentation.onClickEventExit();
    }

    // 以下供点击监听和延时任务回调
    public static void onIntroMissingClick(PictureTextDownloadBannerViewHolder holder, View view) {
        // Each static forwarder takes the holder explicitly and calls its private handler; holder
        // must be non-null, and the view is passed on unchanged.
        holder.showIntroMissing(view);
    }

    public static void onReserveIntroMissingClick(PictureTextDownloadBannerViewHolder holder, View view) {
        holder.showReserveIntroMissing(view);
    }

    public static void onPermissionMissingClick(PictureTextDownloadBannerViewHolder holder, View view) {
        holder.showPermissionMissing(view);
    }

    public static void onPrivacyPageClick(PictureTextDownloadBannerViewHolder holder, View view) {
        holder.openPrivacyPage(view);
    }

    public static void onAdClick(PictureTextDownloadBannerViewHolder holder, View view) {
        holder.handleClick(view);
    }

    public static void onCompanyPageClick(PictureTextDownloadBannerViewHolder holder, View view) {
        holder.openCompanyPage(view);
    }

    public static void onPrivacyMissingClick(PictureTextDownloadBannerViewHolder holder, View view) {
        holder.showPrivacyMissing(view);
    }

    public static void onIntroPageClick(PictureTextDownloadBannerViewHolder holder, View view) {
        holder.openIntroPage(view);
    }

    public static void onReservePrivacyMissingClick(PictureTextDownloadBannerViewHolder holder, View view) {
        holder.showReservePrivacyMissing(view);
    }

    /**
     * Unlike the click forwarders, this one expects the container view to be measured, not a
     * clicked view, and hands it to the width cap.
     */
    public static void onContainerMeasured(PictureTextDownloadBannerViewHolder holder, View view) {
        holder.adjustDownloadWidth(view);
    }

    public static void onPermissionPageClick(PictureTextDownloadBannerViewHolder holder, View view) {
        holder.openPermissionPage(view);
    }

    public static void onReservePermissionMissingClick(PictureTextDownloadBannerViewHolder holder, View view) {
        holder.showReservePermissionMissing(view);
    }
}
