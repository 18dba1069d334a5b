package com.hihonor.android.thememanager.theme.superwallpaper

import android.content.Context
import unnamed.LogUtil

/**
 * Manager that handles wallpaper capability for device.
 *
 */
object WallpaperCapabilityManager {

    /**
     * Minimum decoder frame rate (>=) for the fold-one-take wallpaper. The -2 returned when no
     * decoder matches always fails.
     */
    private const val FOLD_FRAME_RATE_THRESHOLD = 359

    /**
     * Minimum decoder frame rate (>=) for the unfolded super wallpaper. A truncated 479 fails.
     */
    private const val UNFOLD_FRAME_RATE_THRESHOLD = 480

    private const val TAG = "WallpaperCapabilityManager"

    /**
     * Wallpaper type.
     *
     */
    enum class WallpaperType {
        /**
         * Other wallpaper.
         */
        OTHER,

        /**
         * Super wallpaper for unfolded device.
         */
        SUPER_WALLPAPER,

        /**
         * Super wallpaper for folded device.
         */
        FOLD_ONE_TAKE_WALLPAPER

    }

    /**
     * Query whether the device supports super wallpaper or not.
     *
     * @param context The context used for init.
     * @param mime Video MIME type.
     * @param width Media resource width.
     * @param height Media resource height.
     * @return Is support for supper wallpaper
     */
    private fun isSuperWallpaperSupported(
        context: Context,
        mime: String,
        width: Int,
        height: Int
    ): Boolean {
        // Checks run cheapest first. Device type, fold type and AOD are cached after the first
        // call; codec enumeration runs on every call; the service lookup runs last. The fold type
        // must be UN_FOLD.
        return ("default".equals(FoldCheckUtils.getDeviceType(), ignoreCase = true)
                && FoldCheckUtils.getFoldScreenType() == FoldCheckUtils.UN_FOLD
                && FoldCheckUtils.isAodSupported()
                && FoldCheckUtils.getMaxFrameRateSupported(
            mime, width, height
        ) >= UNFOLD_FRAME_RATE_THRESHOLD
                && FoldCheckUtils.isSuperWallpaperServiceSupported(context)
                )
    }

    /**
     * Query whether the device support fold wallpaper or not.
     *
     * @param context is the entrance of application.
     * @param mime Video MIME type.
     * @param width Media resource width.
     * @param height Media resource height.
     * @return Is support for fold supper wallpaper
     */
    private fun isSupportFoldOneTakeWallpaper(
        context: Context,
        mime: String,
        width: Int,
        height: Int
    ): Boolean {
        // Requires LANDSCAPE_INWARD_FOLD (0), so vertical inward (2) and unknown (-2) fail. AOD is
        // not checked here.
        return ("default".equals(FoldCheckUtils.getDeviceType(), ignoreCase = true)
                && FoldCheckUtils.getFoldScreenType() == FoldCheckUtils.LANDSCAPE_INWARD_FOLD
                && FoldCheckUtils.getMaxFrameRateSupported(
            mime, width,
            height
        ) >= FOLD_FRAME_RATE_THRESHOLD
                && FoldCheckUtils.isFoldOneTakeWallpaperServiceSupported(
            context
        ))
    }

    /**
     * Query whether the device supports the given wallpaper type or not.
     *
     * @param context is the entrance of application.
     * @param wallpaperType the specific wallpaper type which want to query.
     * @param mime Video MIME type.
     * @param width Media resource width.
     * @param height Media resource height.
     * @return Is supported or not.
     */
    fun isWallpaperTypeSupported(
        context: Context?,
        wallpaperType: WallpaperType,
        mime: String?,
        width: Int,
        height: Int
    ): Boolean {
        // A null context, a null mime and OTHER all return false after a log. Only the two super
        // wallpaper types can return true.
        var isSupported = false
        if (context == null) {
            LogUtil.error(TAG, "context is null, can not query wallpaper capability.")
        } else if (mime == null) {
            LogUtil.error(TAG, "mime is null, can not query wallpaper capability.")
        } else {
            when (wallpaperType) {

                WallpaperType.SUPER_WALLPAPER -> {
                    LogUtil.debug(TAG, "Query super wallpaper capability.")
                    isSupported =
                        isSuperWallpaperSupported(context, mime, width, height)
                }

                WallpaperType.FOLD_ONE_TAKE_WALLPAPER -> {
                    LogUtil.debug(
                        TAG,
                        "Query fold one take wallpaper capability."
                    )
                    isSupported = isSupportFoldOneTakeWallpaper(
                        context, mime, width,
                        height
                    )
                }

                WallpaperType.OTHER -> {
                    LogUtil.debug(TAG, "Wrong wallpaper type $wallpaperType.")
                }
            }
        }

        return isSupported
    }
}
