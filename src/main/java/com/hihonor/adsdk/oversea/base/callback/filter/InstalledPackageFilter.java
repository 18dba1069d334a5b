/*
 * Rejects ads whose promotion purpose counts as a download, per PromotionUtil, when their target
 * app is already installed on the device. These return 30011. Ads with any other purpose pass
 * without an install lookup.
 */
package com.hihonor.adsdk.oversea.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.utils.MediaResourceUtils;
import com.hihonor.adsdk.oversea.base.utils.PromotionUtil;

public class InstalledPackageFilter implements AdFilter {

    /**
     * 过滤已经下载的应用。
     * 目的是下载的广告：当前应用已经安装，则过滤
     * 目的不是下载的广告：不过滤
     *
     * @param info 广告信息，不会为null
     * @return FilterResult 被过滤的结果；null 不过滤。
     */
    @Override
    public @Nullable
    FilterResult filter(@NonNull BaseAdInfo info) {
        if (PromotionUtil.isDownloadPurpose(info.getPromotionPurpose())) {
            String packageName = info.getAppPackage();

            // The installed check uses the context held by HnAds, and the package name is passed
            // as the ad supplies it.
            if (MediaResourceUtils.isAppInstalled(HnAds.get().getContext(), packageName)) {
                return new FilterResult(
                        30011,
                        "AD filter by package, installed");
            }
        }

        return null;
    }
}
