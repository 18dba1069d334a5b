/*
 * Supplies the hooks a generic base loader calls: the ad type number to request, a factory that
 * wraps each returned ad description in a self-rendering express ad, and the two callbacks that
 * pass a loaded list or a failure code and message on to the media's listener.
 */
package com.hihonor.adsdk.picturetextad.load;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.load.BaseAdLoaderImpl;
import com.hihonor.adsdk.picturetextad.PictureTextExpressAdImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the picture-text ads of a slot (ad type 2) and hands them to the media as express ads
 * that render themselves (PictureTextExpressAdImpl).
 */
public class PictureTextAdLoadImpl extends BaseAdLoaderImpl<PictureTextAdLoadListener, PictureTextExpressAdImpl> {
    @Override
    protected int getAdType() {
        return 2;
    }

    @Override
    protected PictureTextExpressAdImpl createAd(@NonNull BaseAdInfo adInfo) {
        return new PictureTextExpressAdImpl(adInfo);
    }

    @Override
    protected void notifyLoaded(@NonNull PictureTextAdLoadListener listener, @NonNull List<PictureTextExpressAdImpl> ads) {
        // The list is copied into a new ArrayList typed to the public interface, because in Java
        // generics a List of the implementation class is not a List of PictureTextExpressAd.
        listener.onAdLoaded(new ArrayList<PictureTextExpressAd>(ads));
    }

    @Override
    protected void notifyFailed(@NonNull PictureTextAdLoadListener listener, String code, String msg) {
        listener.onFailed(code, msg);
    }
}
