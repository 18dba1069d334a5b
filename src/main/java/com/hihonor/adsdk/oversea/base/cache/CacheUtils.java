/*
 * Warms caches for every ad in a BaseAdInfoResp. preloadAll walks the response list and, for each
 * non-null ad, preloads in order its image URLs, its main video, its expand asset image and video,
 * and its float layer video. Videos go through the video cache preloader and then have their cover
 * image cached. Every image ends in cacheImage, which hands the URL to a Glide preload tagged with
 * the ad unit id and an event bean built from the ad. Missing pieces are logged and skipped rather
 * than stopping the loop.
 */
package com.hihonor.adsdk.oversea.base.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.bean.ExpandAsset;
import com.hihonor.adsdk.oversea.base.bean.FloatLayerMaterial;
import com.hihonor.adsdk.oversea.base.bean.Img;
import com.hihonor.adsdk.oversea.base.bean.Video;
import com.hihonor.adsdk.oversea.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.HonorLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;
import com.hihonor.adsdk.oversea.common.video.cache.FloatVideoPreloader;

import java.util.List;

public final class CacheUtils {
    private static final String TAG = "CacheUtils";

    public static void preloadAll(BaseAdInfoResp baseAdInfoResp) {
        // A null response, or a list that CollectionUtils.isEmpty reports as empty, returns at
        // once with nothing preloaded.
        if (baseAdInfoResp == null) {
            return;
        }

        List<BaseAdInfo> list = baseAdInfoResp.getList();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        for (BaseAdInfo baseAdInfo : list) {
            // Null entries are skipped, so one bad item does not stop the remaining ads from being
            // preloaded.
            if (baseAdInfo == null) {
                continue;
            }

            preloadImages(baseAdInfo);

            preloadVideo(baseAdInfo);

            preloadExpandAsset(baseAdInfo);

            preloadFloatLayer(baseAdInfo);
        }
    }

    private static void preloadExpandAsset(@NonNull BaseAdInfo baseAdInfo) {
        ExpandAsset expandAsset = baseAdInfo.getExpandAsset();
        if (expandAsset == null) {
            Logger2.info(TAG, "preload expandAsset fail. cause by expandAsset is null.");
            return;
        }

        // The image and the video are handled independently, so an asset that has only a video
        // still gets its video and cover cached.
        Img expandImage = expandAsset.getExpandImage();
        if (expandImage != null) {
            cacheImage(baseAdInfo, expandImage.getImgUrl());
        }

        Video expandVideo = expandAsset.getExpandVideo();
        if (expandVideo != null) {
            cacheVideo(baseAdInfo, expandVideo);
        }
    }

    /**
     * preloadVideo passes getVideo() without checking it, so the null case is handled here. The
     * expand-asset path checks for null before calling.
     */
    private static void cacheVideo(@NonNull BaseAdInfo baseAdInfo, Video video) {
        if (video == null) {
            Logger2.info(TAG, "preload video fail. cause by video is null.");
            return;
        }

        // 视频预加载
        com.hihonor.adsdk.oversea.common.video.cache.VideoCacheManager.getInstance().getPreloader()
                .preload(HnAds.get().getContext(), video.getVideoUrl());

        // The cover image is queued after the video preload starts. An empty cover URL is only
        // logged by cacheImage.
        cacheImage(baseAdInfo, video.getCoverUrl());
    }

    /**
     * Every image preload in this class ends here. A null or empty URL is logged with the ad id
     * and skipped; otherwise a Glide request is built with the HnAds context and preloaded.
     */
    private static void cacheImage(@NonNull BaseAdInfo baseAdInfo, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            Logger2.info(TAG, "preloadImg fail cause by: ad imgUrl is empty.id: " + baseAdInfo.getAdId());
            return;
        }

        new GlideLoadBuild.Builder()
                .setContext(HnAds.get().getContext())
                .setUrl(imageUrl)
                .setAdUnitId(baseAdInfo.getAdUnitId())
                .setBaseEventBean(MainEventFactory.fromAdInfo(baseAdInfo))
                .build()
                .preload();
    }

    private CacheUtils() {
    }

    /**
     * Only a null FloatLayerMaterial stops this preload. The video URL itself is handed to
     * FloatVideoPreloader as it is.
     */
    private static void preloadFloatLayer(@NonNull BaseAdInfo baseAdInfo) {
        FloatLayerMaterial floatLayerMaterial = baseAdInfo.getFloatLayerMaterial();
        if (floatLayerMaterial == null) {
            Logger2.info(TAG, "preload preloadFloatVideo fail. cause by floatLayerMaterial is null.");
            return;
        }

        // 浮层预加载
        FloatVideoPreloader.getInstance().preload(HnAds.get().getContext(), floatLayerMaterial.getVideoUrl());
    }

    private static void preloadImages(@NonNull BaseAdInfo baseAdInfo) {
        Logger2.info(TAG, "preload image.");

        // Each URL goes through cacheImage, so an empty entry in the list is skipped there while
        // the rest still load.
        List<String> imgUrls = baseAdInfo.getImgUrls();
        if (CollectionUtils.isEmpty(imgUrls)) {
            HonorLogger.verbose(TAG, "preloadImg fail cause by: ad imgUrls is empty.");
            return;
        }

        for (String imgUrl : imgUrls) {
            cacheImage(baseAdInfo, imgUrl);
        }
    }

    private static void preloadVideo(@NonNull BaseAdInfo baseAdInfo) {
        Logger2.info(TAG, "preload video.");

        cacheVideo(baseAdInfo, baseAdInfo.getVideo());
    }
}
