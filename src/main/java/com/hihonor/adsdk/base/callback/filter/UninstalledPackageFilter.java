/*
 * Rejects with code 30066 an ad whose app package must already be installed when that package is
 * not on the device. Whether the check runs depends on the promotion purpose and the ad's
 * uninstall filter flag.
 */
package com.hihonor.adsdk.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.common.utils.NumberUtils;
import unnamed.PackageUtils;

/**
 * 需激活的App包名未安装在要展示的设备中时，该资源不返回
 */
public class UninstalledPackageFilter implements AdFilter {

    // 推广用途 3 始终检查；推广用途 2 仅在卸载过滤标记不为 2 时检查
    private boolean shouldFilter(int adPurpose, int uninstalleFilter) {
        if (adPurpose == 3) {
            return true;
        }
        if (adPurpose == 2) {
            return uninstalleFilter != 2;
        }
        return false;
    }

    @Nullable
    @Override
    public FilterResult filter(@NonNull BaseAdInfo ad) {
        // The flag is a string parsed with 0 as the default. Purpose 2 with flag "2" skips the
        // install check, while purpose 2 with flag "1", or a flag that parses to 0, is checked.
        if (shouldFilter(ad.getPromotionPurpose(), NumberUtils.parseInt(ad.getUninstalleFilter(), 0))) {
            String appPkg = ad.getAppPackage();
            if (!PackageUtils.isAppInstalled(HnAds.get().getContext(), appPkg)) {
                return new FilterResult(30066,
                    "AD filter by package, uninstalled");
            }
        }
        return null;
    }
}
