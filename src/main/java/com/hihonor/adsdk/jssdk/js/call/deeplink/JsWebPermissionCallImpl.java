/*
 * Opens one of an ad's compliance pages at a JS page's request: privacy agreement, permissions, or
 * app source or introduction. callNativeAd checks the parsed WebPermissionBean, its ad info and
 * SDK initialization, wraps the ad in BaseAdImpl and dispatches on pageType. Each branch checks
 * that the needed URL is present. If it is missing, the branch shows a toast whose text depends on
 * whether the ad is a reserve ad. Otherwise it calls reportTagMethod, which starts
 * WebPermissionsActivity and sends two reports, all with the same type code.
 */
package com.hihonor.adsdk.jssdk.js.call.deeplink;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.DataSource2;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.SecondaryEventFactory;
import com.hihonor.adsdk.base.track.report.event.AdReportManager;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.ToastUtils2;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.WebPermissionBean;

import org.json.JSONObject;

import unnamed.CompositeCallbacks;

/**
 * Js协议 跳转页面
 */
public class JsWebPermissionCallImpl extends BaseJsCallProcess<WebPermissionBean> {

    private static final String TAG = "JsWebPermissionCallImpl";

    /**
     * 获取WebPermissionActivity链跳转的入参实体类
     *
     * @param jsonObject 入参实体类
     * @return WebPermissionActivity实体类
     */
    @Override
    public WebPermissionBean parseJsParam(JSONObject jsonObject) {
        return JsonUtils.fromJson(jsonObject.toString(), WebPermissionBean.class);
    }

    /**
     * JS侧原生方法，跳转　隐私政策／权限信息／应用介绍页面
     *
     * @param requestBean 入参实体类
     */
    @Override
    public void callNativeAd(WebPermissionBean requestBean) {
        // Disconnects before validation, so every exit path below, including the early returns,
        // has already ended the JS exchange.
        disConnectJs();
        if (requestBean == null) {
            AdLogger.error(TAG, "callNativeAd  requestBean is null");
            return;
        }
        AdLogger.info(TAG, "callNativeAd requestBean");

        // Read before the ad info check; only values 1 to 4 lead anywhere, and any other value
        // ends silently after the log line.
        int pageType = requestBean.getPageType();
        BaseAdInfo baseAdInfo = requestBean.getBaseAdInfo();
        if (baseAdInfo == null) {
            AdLogger.info(TAG, "js click baseAdInfo is null");
            return;
        }

        // Checked before dispatch because the toast branches read HnAds.get().getContext().
        if (!HnAds.get().isInitialized()) {
            AdLogger.info(TAG, "js click HnAds.get() is no isInitialized");
            return;
        }

        AdLogger.info(TAG, CompositeCallbacks.formatIntSuffix(pageType, "js click pageType :"));
        BaseAdImpl hmsNativeAd = new BaseAdImpl(baseAdInfo);
        // Request 1 opens type 1 (privacy) and 2 opens type 2 (permissions). Requests 3 and 4
        // share adSourceOrIntroduce, which picks the type from the available URLs rather than from
        // the request: for example, pageType 3 with an intro URL set opens type 4.
        if (pageType == 1) {
            adPrivacy(hmsNativeAd);

        } else if (pageType == 2) {
            adPermission(hmsNativeAd);

        } else if (pageType == 3
                || pageType == 4) {
            adSourceOrIntroduce(hmsNativeAd);
        }
    }

    @Override
    public String getMethodName() {
        return "WebPermissionsActivity";
    }

    /**
     * 判断权限信息地址不为空即可打开弱化合规页面
     *
     * @param baseAdImpl ad接口对象
     */
    private void adPermission(@NonNull BaseAdImpl baseAdImpl) {
        // TextUtils.isEmpty treats both null and "" as missing; in that case only a toast is
        // shown, and no page is opened and nothing is reported.
        if (TextUtils.isEmpty(baseAdImpl.getPermissionsUrl())) {
            AdLogger.warn(TAG, "PermissionsUrl is null");
            if (AdUtils.isReserveAd(baseAdImpl)) { // 储备广告无权限信息时
                ToastUtils2.show(HnAds.get().getContext()
                        .getString(R.string.ads_reserve_developer_not_provide_permission));
            } else { // 常规广告无权限信息时
                ToastUtils2.show(HnAds.get().getContext()
                        .getString(R.string.ads_developer_not_provide_permission));
            }
        } else {
            // 跳转普通弱化合规页
            reportTagMethod(baseAdImpl, 2);
        }
    }

    /**
     * 判断隐私协议地址不为空即可打开弱化合规页面
     *
     * @param baseAdImpl ad接口对象
     */
    private void adPrivacy(@NonNull BaseAdImpl baseAdImpl) {
        // Same pattern as adPermission, with privacy strings and type 1.
        if (TextUtils.isEmpty(baseAdImpl.getPrivacyAgreementUrl())) {
            AdLogger.warn(TAG, "PrivacyAgreementUrl is null");
            if (AdUtils.isReserveAd(baseAdImpl)) { // 储备广告无隐私协议时
                ToastUtils2.show(HnAds.get().getContext()
                        .getString(R.string.ads_reserve_developer_not_provide_privacy));
            } else { // 常规广告无隐私协议时
                ToastUtils2.show(HnAds.get().getContext()
                        .getString(R.string.ads_developer_not_provide_privacy));
            }
        } else {
            reportTagMethod(baseAdImpl, 1);
        }
    }

    /**
     * 判断应用来源或应用介绍地址不为空即也可打开弱化合规页面
     *
     * @param baseAdImpl ad接口对象
     */
    private void adSourceOrIntroduce(@NonNull BaseAdImpl baseAdImpl) {
        // The intro URL wins when present and gives type 4. Without it, the home page is used as
        // type 3 only when pkgType is 0. With pkgType 0 and no home page, the method only logs,
        // with no toast. Any other pkgType shows the reserve or regular toast.
        if (TextUtils.isEmpty(baseAdImpl.getIntroUrl())) {
            if (baseAdImpl.getPkgType() == 0) {
                if (TextUtils.isEmpty(baseAdImpl.getHomePage())) {
                    AdLogger.warn(TAG, "IntroUrl||HomePage is null");
                } else {
                    reportTagMethod(baseAdImpl, 3);
                }
            } else {
                if (AdUtils.isReserveAd(baseAdImpl)) { // 储备广告无介绍页时
                    ToastUtils2.show(HnAds.get().getContext()
                            .getString(R.string.ads_reserve_developer_not_provide_introduce));
                } else { // 常规广告无介绍页时
                    ToastUtils2.show(HnAds.get().getContext()
                            .getString(R.string.ads_developer_not_provide_introduce));
                }
            }
        } else {
            reportTagMethod(baseAdImpl, 4);
        }
    }

    /**
     * 上报广告信息
     *
     * @param baseAdImpl ad接口对象
     * @param type       类型
     */
    private void reportTagMethod(@NonNull BaseAdImpl baseAdImpl, int type) {
        // 跳转逻辑
        WebPermissionsActivity.start(baseAdImpl, type);

        // 点击上报二期事件-----------------------------------------------------------------------
        ReportParams reportParams = SecondaryEventFactory.adEvent(baseAdImpl);
        // The same type value goes to the page start, this DataSource2 event and the
        // AdReportManager below, so the opened page and both reports agree.
        DataSource2 dataSource2 = new DataSource2(type, baseAdImpl.getAdUnitId(), reportParams);
        dataSource2.report();
        // 上报埋点
        AdReportManager hnadsa = new AdReportManager(type);
        // The flag is derived from the raw ad info and passed alongside the ad to the tracking
        // report.
        int isBuAds = AdUtils.getBuAdsFlag(baseAdImpl.getBaseAdInfo());
        hnadsa.report(baseAdImpl, isBuAds);
    }
}
