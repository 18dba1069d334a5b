/*
 * Rejects ads whose type differs from the type fixed at construction, returning error 30010 with
 * the expected type attached as an extra; matching ads pass with null.
 */
package com.hihonor.adsdk.oversea.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.api.IndexedText;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.common.log.Logger2;

public class AdTypeMismatchFilter implements AdFilter {

    private final int adType;

    public AdTypeMismatchFilter(int type) {
        adType = type;
        Logger2.i(LOG_TAG, IndexedText.formatIndexed("AdTypeMismatchFilter adType ", adType));
    }

    @Override
    public @Nullable
    FilterResult filter(@NonNull BaseAdInfo info) {
        // For example, a filter built with type 3 rejects an ad of type 5, and the extra
        // "media_ad_type" is "3", which later travels with the show-fail report.
        if (info.getAdType() != adType) {
            FilterResult filterResult = new FilterResult(
                    30010,
                    "AD type mismatch");
            filterResult.putExtra("media_ad_type", String.valueOf(adType));
            return filterResult;
        }

        return null;
    }
}
