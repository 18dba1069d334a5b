/*
 * When the config store holds a promotion purpose under the tool key, rejects every ad whose
 * promotion purpose differs, returning 30012; otherwise the filter lets everything pass. The value
 * is read once in the constructor, so a config change only affects instances created afterwards.
 */
package com.hihonor.adsdk.oversea.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.api.IndexedText;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.ConfigStore;
import com.hihonor.adsdk.oversea.common.utils.TimeParser;

public class MediaToolFilter implements AdFilter {

    private static final String TOOL_KEY = "honor_ad_tools_pro";


    private final int toolPromotionPurpose;

    public MediaToolFilter() {
        String value = ConfigStore.getInstance().getString(TOOL_KEY);
        // -1 is the fallback and marks the filter as disabled; a stored "3", for example, keeps
        // only ads with promotion purpose 3.
        toolPromotionPurpose = TimeParser.parseInt(value, -1);
        Logger2.i(LOG_TAG, IndexedText.formatIndexed("AdMediaToolFilter promotionPurpose ",
                toolPromotionPurpose));
    }

    @Override
    public @Nullable FilterResult filter(@NonNull BaseAdInfo info) {
        // Because -1 is the disabled marker, a configured value of -1 also disables the filter.
        if (-1 == toolPromotionPurpose) {
            return null;
        }

        int promotionPurpose = info.getPromotionPurpose();
        if (promotionPurpose != toolPromotionPurpose) {
            return new FilterResult(30012,
                    "The advertisements obtained by the media tool do not match " +
                            "the required promotion purpose.");
        }
        return null;
    }
}
