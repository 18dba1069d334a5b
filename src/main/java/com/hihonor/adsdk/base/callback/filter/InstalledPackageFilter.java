/*
 * Applies only to ads whose promotion purpose PromotionUtil counts as a download purpose. Such an
 * ad is rejected with code 30011 when its app package is already installed on the device; ads with
 * other purposes always pass.
 */
package com.hihonor.adsdk.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import unnamed.PackageUtils;
import com.hihonor.adsdk.base.util.PromotionUtil;

/**
 * 1. 推广用途（下载类），需下载安装的App包名是否存在于要展示的设备中，如果存在，该资源不返回
 */
public class InstalledPackageFilter implements AdFilter {
    @Nullable
    @Override
    public FilterResult filter(@NonNull BaseAdInfo ad) {
        if (PromotionUtil.isDownloadPurpose(ad.getPromotionPurpose())) {
            String appPkg = ad.getAppPackage();
            // The installed-package lookup uses the SDK's global context from HnAds.
            if (PackageUtils.isAppInstalled(HnAds.get().getContext(), appPkg)) {
                return new FilterResult(30011,
                    "AD filter by package, installed");
            }
        }
        return null;
    }
}
