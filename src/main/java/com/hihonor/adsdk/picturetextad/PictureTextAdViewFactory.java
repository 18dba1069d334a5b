/*
 * Builds a PictureTextAdView with wrap_content width and height for a given ad. The video listener
 * is set before setAd, so it is already in place when the ad is bound, and the returned view
 * carries both.
 */
package com.hihonor.adsdk.picturetextad;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

/**
 * 描述：该类描述PictureTextAdView的创建工厂
 */
public final class PictureTextAdViewFactory {
    /**
     * 根据广告数据信息，工厂创建一个对应的视图
     */
    public static PictureTextAdView createView(Context context, @NonNull BaseAd ad,
                      OnVideoPlayListener listener) {
        PictureTextAdView pictureTextAdView = new PictureTextAdView(context);
        pictureTextAdView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pictureTextAdView.setOnVideoPlayListener(listener);
        pictureTextAdView.setAd(ad);
        return pictureTextAdView;
    }
}
