/*
 * Binds a picture-and-text download banner ad to its views: an ad flag, the app version, the
 * developer name, privacy, permissions and source or intro links, and a clickable download text.
 * bindData styles the ad flag after the base binding. renderTextView fills each optional view in
 * turn after the base rendering, skipping views the layout lacks. Links whose URL the ad carries
 * report a page start and open a web page, using the same page code for both calls; links without
 * a URL show a toast whose wording depends on whether the ad is a promotion. The download text
 * gets a click handler routed to the inherited ad-click handling and, once its container is
 * measured, a maximum width of three quarters of that container.
 */
package com.hihonor.adsdk.oversea.banner.api;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.oversea.banner.R;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.report.ReportUtils;
import com.hihonor.adsdk.oversea.base.utils.BaseAdInfoUtils;
import com.hihonor.adsdk.oversea.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.oversea.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.DpUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ToastUtils2;

@NBSInstrumented
public class PictureTextDownloadBannerViewHolder extends BaseDownloadBannerViewHolder {
    private static final String TAG = "PictureTextDownloadBannerViewHolder";

    /**
     * Share of the measured banner_text container width that the download text may take;
     * adjustDownloadTextWidth applies it.
     */
    private static final double TEXT_WIDTH_RATIO = 0.75;

    /**
     * Prepended to the app version, so a version of "3.2.1" is shown as "v3.2.1".
     */
    private static final String VERSION_PREFIX = "v";

    private final AdFlagCloseView adFlagView;

    private final TextView developerNameView;

    private final TextView permissionsView;

    private final TextView privacyView;

    private final TextView versionView;

    private final TextView sourceView;

    /**
     * Looks up the optional views once; the render methods check each for null before using it, so
     * layouts missing any of them still bind.
     */
    public PictureTextDownloadBannerViewHolder(View view) {
        super(view);
        this.adFlagView = (AdFlagCloseView) findViewById(R.id.ad_flag_view);
        this.versionView = (TextView) findViewById(R.id.ad_version);
        this.developerNameView = (TextView) findViewById(R.id.ad_company_name);
        this.privacyView = (TextView) findViewById(R.id.ad_privacy);
        this.permissionsView = (TextView) findViewById(R.id.ad_permissions);
        this.sourceView = (TextView) findViewById(R.id.ad_source);
    }

    @Override
    protected void bindData(BaseAd baseAd) {
        super.bindData(baseAd);
        if (adFlagView != null) {
            adFlagView.setRectCornerRadius(0.0f);
            // Chooses between two flag background colors depending on whether dark mode is on.
            int color = DpUtils.isDarkMode() ? 0x33FFFFFF : 0x33000000;
            adFlagView.setBgColor(color);
            adFlagView.setViewPadding(DpUtils.dpToPx(2.0f), 0, DpUtils.dpToPx(2.0f), 0);
            Logger2.info(TAG, "bindData,adFlag: " + baseAd.getAdFlag());
            // An ad flag of 0 hides the flag; any other value shows it.
            adFlagView.setVisibility(baseAd.getAdFlag() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void renderTextView() {
        // The base text rendering runs first, and the optional views below are then filled from
        // the same ad.
        super.renderTextView();
        initVersionView();
        initDeveloperName();
        initPrivacyView();
        initPermissionView();
        // initSourceView uses sourceView without a null check of its own, so the check is made
        // here.
        if (sourceView != null) {
            initSourceView();
        }
        // Runs last; it only acts when the ad has a brand and the layout has a download text view.
        initBannerClick();
    }

    private void initPermissionView() {
        if (permissionsView == null) {
            return;
        }
        // The permissions link stays visible even without a URL, so a tap always gives feedback:
        // either the permissions page or a toast.
        permissionsView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(ad.getPermissionsUrl())) {
            Logger2.info(TAG, "initPermissionView,permissionsUrl is empty");
            // Promotion ads get the reserve wording in the toast, other ads the developer wording.
            if (BaseAdInfoUtils.isPromotion(ad)) {
                permissionsView.setOnClickListener(this::showReservePermissionMissing);
            } else {
                permissionsView.setOnClickListener(this::showDeveloperPermissionMissing);
            }
        } else {
            permissionsView.setOnClickListener(this::onPermissionsClick);
        }
    }

    private void initDeveloperName() {
        if (developerNameView != null) {
            // A null or empty name hides the view instead of showing blank text.
            if (TextUtils.isEmpty(ad.getDeveloperName())) {
                Logger2.info(TAG, "initDeveloperName,developerName is empty");
                developerNameView.setVisibility(View.GONE);
                return;
            }
            developerNameView.setVisibility(View.VISIBLE);
            developerNameView.setText(ad.getDeveloperName());
        }
    }

    private void initVersionView() {
        if (versionView == null) {
            return;
        }
        if (TextUtils.isEmpty(ad.getAppVersion())) {
            Logger2.info(TAG, "initVersionView,appVersion is empty");
            versionView.setVisibility(View.GONE);
        } else {
            versionView.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append(VERSION_PREFIX);
            sb.append(ad.getAppVersion());
            versionView.setText(sb.toString());
        }
    }

    private void initPrivacyView() {
        if (privacyView == null) {
            return;
        }
        // As with permissions, the privacy link is always shown; the URL only decides between
        // opening the page and showing a toast.
        privacyView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(ad.getPrivacyAgreementUrl())) {
            Logger2.info(TAG, "initPrivacyView,privacyAgreementUrl is empty");
            if (BaseAdInfoUtils.isPromotion(ad)) {
                privacyView.setOnClickListener(this::showReservePrivacyMissing);
            } else {
                privacyView.setOnClickListener(this::showDeveloperPrivacyMissing);
            }
        } else {
            privacyView.setOnClickListener(this::onPrivacyClick);
        }
    }

    private void initSourceView() {
        // Three outcomes: with an intro URL, the intro label opens the intro page. Without one and
        // with a package type of 0, the source label opens the source page if a home page is set,
        // otherwise the view is hidden. With any other package type, the intro label shows a toast
        // instead.
        if (TextUtils.isEmpty(ad.getIntroUrl())) {
            Logger2.info(TAG, "setSourceView,introUrl is empty");
            if (ad.getPkgType() == 0) {
                if (TextUtils.isEmpty(ad.getHomePage())) {
                    Logger2.info(TAG, "setSourceView,homePage is empty");
                    sourceView.setVisibility(View.GONE);
                } else {
                    sourceView.setVisibility(View.VISIBLE);
                    sourceView.setText(context.getText(com.hihonor.adsdk.oversea.base.R.string.honor_ads_base_oversea_source_cn));
                    sourceView.setOnClickListener(this::onSourceClick);
                }
            } else {
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setText(context.getText(com.hihonor.adsdk.oversea.base.R.string
                                .honor_ads_base_oversea_introduce_cn));

                if (BaseAdInfoUtils.isPromotion(ad)) {
                    sourceView.setOnClickListener(this::showReserveIntroMissing);
                } else {
                    sourceView.setOnClickListener(this::showDeveloperIntroMissing);
                }
            }
        } else {
            sourceView.setVisibility(View.VISIBLE);
            sourceView.setText(context.getText(com.hihonor.adsdk.oversea.base.R.string.honor_ads_base_oversea_introduce_cn));
            sourceView.setOnClickListener(this::onIntroClick);
        }
    }

    private void initBannerClick() {
        // Ads without a brand, or layouts without a download text, get neither this click handler
        // nor the width cap.
        if (downloadTextView == null || TextUtils.isEmpty(ad.getBrand())) {
            return;
        }
        downloadTextView.setTag(R.id.honor_ads_base_oversea_ad_common_click_type_tag, 2);
        downloadTextView.setOnClickListener(view -> onBannerTextClick(this, view));
        View bannerText = findViewById(R.id.banner_text);
        if (bannerText != null) {
            // Posting defers the width read to a later turn of the UI thread's queue, after layout
            // has normally measured the container; read immediately, the measured width could
            // still be 0.
            bannerText.post(() -> adjustDownloadTextWidth(bannerText));
        }
    }

    private void onPrivacyClick(View view) {
        // Page code 1 is passed both to the report and to the page launch; permissions, source and
        // intro use codes 2, 3 and 4 in the same way.
        ReportUtils.reportStartPage(1, this.ad);
        WebPermissionsActivity.startPage(this.ad, 1);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showDeveloperPrivacyMissing(View view) {
        ToastUtils2.showOnlyShortToast(this.context, R.string.honor_ads_base_oversea_developer_not_provide_privacy);
    }

    private void showReservePrivacyMissing(View view) {
        ToastUtils2.showOnlyShortToast(this.context, R.string.honor_ads_base_oversea_reserve_developer_not_provide_privacy);
    }

    private void showReservePermissionMissing(View view) {
        ToastUtils2.showOnlyShortToast(this.context, R.string.honor_ads_base_oversea_reserve_developer_not_provide_permission);
    }

    private void onPermissionsClick(View view) {
        ReportUtils.reportStartPage(2, this.ad);
        WebPermissionsActivity.startPage(this.ad, 2);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showDeveloperPermissionMissing(View view) {
        ToastUtils2.showOnlyShortToast(this.context, R.string.honor_ads_base_oversea_developer_not_provide_permission);
    }

    private void onSourceClick(View view) {
        ReportUtils.reportStartPage(3, this.ad);
        WebPermissionsActivity.startPage(this.ad, 3);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onIntroClick(View view) {
        ReportUtils.reportStartPage(4, this.ad);
        WebPermissionsActivity.startPage(this.ad, 4);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showDeveloperIntroMissing(View view) {
        ToastUtils2.showOnlyShortToast(this.context, R.string.honor_ads_base_oversea_developer_not_provide_introduce);
    }

    private void showReserveIntroMissing(View view) {
        ToastUtils2.showOnlyShortToast(this.context, R.string.honor_ads_base_oversea_reserve_developer_not_provide_introduce);
    }

    /**
     * Static bridge from the click lambda to the holder's inherited ad-click handling, followed by
     * the instrumentation click-exit hook.
     */
    private static void onBannerTextClick(PictureTextDownloadBannerViewHolder holder, View view) {
        holder.handleAdClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    // Limits the download text to a share of the measured container width.
    private void adjustDownloadTextWidth(View view) {
        Object[] args = new Object[1];
        int measuredWidth = view.getMeasuredWidth();
        args[0] = Integer.valueOf(measuredWidth);
        Logger2.info(TAG, "renderDownloadTextView#containerMeasuredWidth = %s", args);
        // The int cast truncates: a 401 px container gives 300.75, so the maximum width becomes
        // 300 px.
        downloadTextView.setMaxWidth((int) (measuredWidth * TEXT_WIDTH_RATIO));
    }
}
