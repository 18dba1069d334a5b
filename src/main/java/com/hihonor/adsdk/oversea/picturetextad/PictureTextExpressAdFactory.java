package com.hihonor.adsdk.oversea.picturetextad;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * Creates {@link PictureTextExpressAd} instances.
 */
public class PictureTextExpressAdFactory {
    private static final String logTag = "PictureTextExpressAdFactory";

    /**
     * Create a picture-text express ad.
     *
     * @param baseAdInfo basic ad info about ad
     * @param renderType render type of the ad
     * @param cachedData whether the ad comes from cached data
     */
    @NonNull
    public static PictureTextExpressAd createExpressAd(@NonNull BaseAdInfo baseAdInfo, int renderType, boolean cachedData) throws IllegalArgumentException {
        // The annotation is not enforced at runtime, so a null is rejected here with a clear
        // message instead of failing later inside the ad.
        if (baseAdInfo == null) {
            throw new IllegalArgumentException("Failed to create PictureTextExpressAd: parameter 'baseAdInfo' must be non-null.");
        }
        PictureTextExpressAdImpl pictureTextExpressAdImpl = new PictureTextExpressAdImpl(null, baseAdInfo);
        // Render type and cache flag are applied after construction as given; renderType gets no
        // range check.
        pictureTextExpressAdImpl.setRenderType(renderType);
        pictureTextExpressAdImpl.setCachedData(cachedData);
        Logger2.log(logTag, (Object) ("Created PictureTextExpressAd type: " + PictureTextExpressAdImpl.class.getName()));
        return pictureTextExpressAdImpl;
    }
}
