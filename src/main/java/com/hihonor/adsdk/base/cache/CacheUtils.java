/*
 * Starts preloading the images and videos that a list of ads refers to. For each non-null ad it
 * handles, in order, the image URL list, the main video with its cover, the expand asset's image
 * and video, and the float layer video. Images go through a GlideLoadBuild carrying the ad unit id
 * and an event bean built from the ad; videos go to VideoCacheHelper's loader, except the float
 * layer video, which goes to VideoPreloader. Missing parts are logged and skipped, so one absent
 * asset never stops the others.
 */
package com.hihonor.adsdk.base.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.ExpandAsset;
import com.hihonor.adsdk.base.bean.FloatLayerMaterial;
import com.hihonor.adsdk.base.bean.Img;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.IpAddressFormatter;
import com.hihonor.adsdk.common.video.cache.VideoCacheHelper;
import com.hihonor.adsdk.common.video.cache.VideoPreloader;

import java.util.List;

/**
 * 缓存工具类
 */
public final class CacheUtils {

    private static final String TAG = "CacheUtils";

    private CacheUtils() {

    }

    /**
     * 预加载图片视频
     *
     * @param list BaseAdInfo list
     */
    public static void preloadResources(List<BaseAdInfo> list) {
        // An empty list logs and returns without touching any loader.
        if (IpAddressFormatter.isEmpty(list)) {
            AdLogger.d(TAG, "preloadResource fail. cause by: list is empty.");
            return;
        }

        for (BaseAdInfo baseAdInfo : list) {
            // Null entries are skipped so the remaining ads still preload.
            if (baseAdInfo == null) {
                continue;
            }
            preloadImgUrls(baseAdInfo);
            preloadVideo(baseAdInfo);
            preloadExpandAsset(baseAdInfo);
            preloadFloatVideo(baseAdInfo);
        }
    }

    private static void preloadExpandAsset(@NonNull BaseAdInfo info) {
        ExpandAsset expandAsset = info.getExpandAsset();
        if (expandAsset == null) {
            AdLogger.d(TAG, "preload expandAsset fail. cause by expandAsset is null.");
            return;
        }

        Img expandImg = expandAsset.getExpandImage();
        // Image and video are checked separately, so an asset with only one of them still preloads
        // that one.
        if (expandImg != null) {
            preloadImage(info, expandImg.getImgUrl());
        }

        Video expandVideo = expandAsset.getExpandVideo();
        if (expandVideo != null) {
            preloadExpandVideo(info, expandVideo);
        }
    }

    /**
     * 视频及封面图预加载
     *
     * @param baseAdInfo 广告信息
     * @param video      视频
     */
    private static void preloadExpandVideo(@NonNull BaseAdInfo baseAdInfo, Video video) {
        // Shared by the main video and the expand video, so a null here is logged the same way for
        // either.
        if (video == null) {
            AdLogger.d(TAG, "preload video fail. cause by video is null.");
            return;
        }

        // The video is handed to the loader before the cover image is requested.
        VideoCacheHelper.getInstance()
                .getLoader()
                .preload(HnAds.get().getContext(),
                        video.getVideoUrl());


        // The cover goes through preloadImage, which drops it if the cover URL is empty.
        preloadImage(baseAdInfo, video.getCoverUrl());
    }

    private static void preloadImage(@NonNull BaseAdInfo baseAdInfo, String coverUrl) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches Glide; the ad id is
        // logged to trace which ad lacked the URL.
        if (TextUtils.isEmpty(coverUrl)) {
            AdLogger.d(TAG, "preloadImg fail cause by: ad imgUrl is empty."
                    + "id: " + baseAdInfo.getAdId());
            return;
        }
        // Each URL starts its own Glide build; the ad unit id and event bean let the load be tied
        // back to this ad.
        new GlideLoadBuild.Builder()
                .setContext(HnAds.get().getContext())
                .setUrl(coverUrl)
                .setAdUnitId(baseAdInfo.getAdUnitId())
                .setBaseEventBean(PrimaryEventFactory.adInfoEvent(baseAdInfo))
                .build().preload();
    }

    private static void preloadFloatVideo(@NonNull BaseAdInfo baseAdInfo) {
        FloatLayerMaterial floatLayerMaterial = baseAdInfo.getFloatLayerMaterial();
        if (floatLayerMaterial == null) {
            AdLogger.d(TAG, "preload preloadFloatVideo fail. cause by floatLayerMaterial is null.");
            return;
        }

        // Unlike the other videos, the float layer video uses VideoPreloader rather than
        // VideoCacheHelper's loader, and no cover image is preloaded for it.
        VideoPreloader.getInstance().preload(HnAds.get().getContext(),
                floatLayerMaterial.getVideoUrl());
    }

    private static void preloadImgUrls(@NonNull BaseAdInfo baseAdInfo) {
        AdLogger.d(TAG, "preload image.");
        List<String> imgList = baseAdInfo.getImgUrls();

        if (IpAddressFormatter.isEmpty(imgList)) {
            AdLogger.i(TAG, "preloadImg fail cause by: ad imgUrls is empty.");
            return;
        }

        // Each URL goes through preloadImage, so empty entries in the list are skipped one by one.
        for (String url : imgList) {
            preloadImage(baseAdInfo, url);
        }
    }

    private static void preloadVideo(@NonNull BaseAdInfo baseAdInfo) {
        AdLogger.d(TAG, "preload video.");
        Video video = baseAdInfo.getVideo();

        // Reusing preloadExpandVideo means the main video's cover is preloaded as well, and a null
        // video is only logged.
        preloadExpandVideo(baseAdInfo, video);
    }
}
