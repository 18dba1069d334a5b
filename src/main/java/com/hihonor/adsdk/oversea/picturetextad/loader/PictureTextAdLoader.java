package com.hihonor.adsdk.oversea.picturetextad.loader;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.ADType;
import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.picturetextad.PictureTextExpressAdFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the SDK's own picture-text ads: each ad of the response becomes a picture-text express ad
 * of the slot's render type, and the media's listener gets them all.
 */
public class PictureTextAdLoader extends BaseAdLoader2<PictureTextAdLoadListener> {

    @Override
    protected int getAdType() {
        return ADType.PIC_TEXT;
    }

    @Override
    protected BaseExpressAd createAd(@NonNull BaseAdInfo adInfo) {
        return PictureTextExpressAdFactory.createExpressAd(adInfo, adSlot == null ? 0 : adSlot.getRenderType(), false);
    }

    @Override
    protected void notifyAdsLoaded(@NonNull List<BaseExpressAd> ads) {
        PictureTextAdLoadListener current = listener;
        if (current != null) {
            List<PictureTextExpressAd> list = new ArrayList<>();
            for (BaseExpressAd ad : ads) {
                list.add((PictureTextExpressAd) ad);
            }
            current.onAdLoaded(list);
        }
    }
}
