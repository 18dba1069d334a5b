/*
 * Rejects ads whose app is expected to be installed but is not, returning 30066. Purpose 3 always
 * needs the check. Purpose 2 needs it unless the ad's uninstall-filter flag is the string "2".
 * Every other purpose passes unchecked.
 */
package com.hihonor.adsdk.oversea.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.utils.MediaResourceUtils;

/**
 * 过滤未安装广告
 */
public class UninstalledPackageFilter implements AdFilter {

    /**
     * 需要检查安装状态且应用未安装时过滤该广告。
     *
     * @return FilterResult 被过滤的结果；null 不过滤。
     */
    @Override
    public @Nullable
    FilterResult filter(@NonNull BaseAdInfo info) {
        int promotionPurpose = info.getPromotionPurpose();
        String uninstalleFilter = info.getUninstalleFilter();

        if (isUninstalledCheckNeeded(promotionPurpose, uninstalleFilter)) {
            String packageName = info.getAppPackage();
            if (!MediaResourceUtils.isAppInstalled(HnAds.get().getContext(), packageName)) {
                return new FilterResult(30066,
                        "AD filter by package, uninstalled");
            }
        }

        return null;
    }

    /**
     * For example, purpose 2 with flag "2" skips the check, while purpose 2 with "1" or null
     * checks it. Calling equals on the literal keeps a null flag from throwing.
     */
    private boolean isUninstalledCheckNeeded(int purpose, String uninstalledFilter) {
        if (purpose == 3) {
            return true;
        } else if (purpose == 2) {
            return !"2".equals(uninstalledFilter);
        }
        return false;
    }

}
