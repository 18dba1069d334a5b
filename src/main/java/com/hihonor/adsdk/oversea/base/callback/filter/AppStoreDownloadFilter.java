/*
 * Rejects ads that would be downloaded directly when DownloadSupport reports downloading disabled
 * for the ad's package type. The error code and message depend on whether the package type is 2.
 * Ads with any other promotion purpose or install package type pass unchecked.
 */
package com.hihonor.adsdk.oversea.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.download.DownloadSupport;

/**
 * 当前映射为应用商店自身，以及升级后的应用商店是不允许下载的，过滤时需要考虑这个因素
 *
 */
public class AppStoreDownloadFilter implements AdFilter {

    @Override
    public @Nullable
    FilterResult filter(@NonNull BaseAdInfo info) {
        // The check applies only when both the promotion purpose and the install package type are
        // 0.
        if (matchesDownloadCheck(info.getPromotionPurpose(), info.getInstallPkgType())) {
            int pkgType = info.getPkgType();
            boolean enable = DownloadSupport.getInstance().isDownloadEnabled(pkgType);
            if (!enable) {
                return new FilterResult(
                        errorCode(pkgType),
                        errorMessage(pkgType));
            }
        }

        return null;
    }

    private boolean matchesDownloadCheck(int promotionPurpose, int installPkgType) {
        return promotionPurpose == 0 &&
                installPkgType == 0;
    }

    /**
     * For example, pkgType 2 gives 30090, while 0, 1 or any other value gives 30029. Keep this in
     * step with errorMessage.
     */
    private int errorCode(int pkgType) {
        return pkgType == 2 ?
                30090 :
                30029;
    }

    private String errorMessage(int pkgType) {
        return pkgType == 2 ?
                "Update version does not support download" :
                "App store version does not support download";
    }
}
