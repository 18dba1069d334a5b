/*
 * Holds the fixed file names and name fragments for theme preview images, online preview webp
 * files, preview videos, lock-screen wallpapers and wallpaper thumbnails, grouped by kind into
 * nested objects. Four ordered lists combine cover names into preview priorities, where order is
 * the priority. Both square lists start with cover_unfold.jpg. The land widget cover closes the
 * square widget list and opens the horizontal widget list. @JvmStatic lets Java callers reach each
 * list through a static getter.
 */
package com.hihonor.android.thememanager.common

/**
 * 预览图文件名常量类
 */
object PreviewImgConstants {
    /**
     * Dark variants insert dark after cover, as in cover.jpg and cover_dark.jpg. Widget and aod
     * suffixes come after the land and dark segments, as in cover_land_dark_widget.jpg.
     */
    const val FILE_CONTENT_COVER = "cover.jpg"
    const val FILE_CONTENT_COVER_DEPTH = "cover_depth.jpg"
    const val FILE_CONTENT_DARK_COVER = "cover_dark.jpg"
    const val FILE_CONTENT_DARK_COVER_DEPTH = "cover_dark_depth.jpg"
    const val FILE_CONTENT_COVER_WIDGET = "cover_widget.jpg"
    const val FILE_CONTENT_COVER_WIDGET_LAND = "cover_land_widget.jpg"
    const val FILE_CONTENT_COVER_WIDGET_DARK = "cover_dark_widget.jpg"
    const val FILE_CONTENT_COVER_WIDGET_LAND_DARK = "cover_land_dark_widget.jpg"
    const val FILE_CONTENT_COVER_ICON = "preview_icons_0.jpg"
    /**
     * Private names cannot be read outside this object and appear only as entries of the priority
     * lists below.
     */
    private const val FILE_CONTENT_COVER_ICON_LAND_0 = "preview_land_icons_0.jpg"
    private const val FILE_CONTENT_COVER_ICON_SMALL = "icon_small.jpg"
    private const val FILE_CONTENT_COVER_ICON_SMALL_1 = "icon_small_1.jpg"
    private const val FILE_CONTENT_COVER_UNFOLD_ICONS_0 = "preview_unfold_icons_0.jpg"
    const val FILE_CONTENT_COVER_UNFOLD = "cover_unfold.jpg"
    private const val FILE_CONTENT_COVER_UNFOLD_WIDGET = "cover_unfold_widget.jpg"
    const val FILE_CONTENT_COVER_AOD = "cover_aod.jpg"
    const val FILE_CONTENT_COVER_AOD_DARK = "cover_dark_aod.jpg"
    const val FILE_CONTENT_COVER_AOD_LAND = "cover_land_aod.jpg"
    const val FILE_CONTENT_COVER_AOD_LAND_DARK = "cover_land_dark_aod.jpg"
    /**
     * A startsWith test with this prefix matches both cover_unfold.jpg and
     * cover_unfold_widget.jpg.
     */
    const val FILE_CONTENT_COVER_PREFIX = "cover_unfold"
    private const val FILE_CONTENT_UNFOLD_WIDGET_0 = "preview_unfold_widget_0.jpg"
    private const val FILE_CONTENT_LAND_WIDGET_0 = "preview_land_widget_0.jpg"

    const val FILE_COVER_LAND_IMAGE = "cover_land.jpg"
    const val FILE_COVER_LAND_DARK_IMAGE = "cover_land_dark.jpg"
    const val FILE_PREVIEW_PREFIX = "preview_"
    const val FILE_PREVIEW_DARK_PREFIX = "preview_dark_"
    const val FILE_PREVIEW_LAND_DARK_PREFIX = "preview_land_dark"
    /**
     * Every name that begins with preview_land_dark also begins with preview_land, so a startsWith
     * test on this prefix alone does not tell land names from land-dark names.
     */
    const val FILE_PREVIEW_LAND_PREFIX = "preview_land"
    /**
     * Starts with the separator, unlike DARK, which ends with it, so it follows a word: cover plus
     * _dark gives cover_dark.
     */
    const val FILE_DARK_PREFIX = "_dark"

    //横向推荐位
    @JvmStatic
    val iconHorizontalPreviewPriority = listOf(FILE_CONTENT_COVER_ICON_SMALL,
        FILE_CONTENT_COVER_ICON_LAND_0)

    //组件推荐位优先级
    @JvmStatic
    val widgetSquarePreviewPriority = listOf(FILE_CONTENT_COVER_UNFOLD,
        FILE_CONTENT_COVER_UNFOLD_WIDGET,FILE_CONTENT_UNFOLD_WIDGET_0, FILE_CONTENT_COVER_WIDGET_LAND)

    //组件推荐位优先级
    @JvmStatic
    val widgetHorizontalPreviewPriority = listOf(FILE_CONTENT_COVER_WIDGET_LAND,
        FILE_CONTENT_LAND_WIDGET_0)

    //icon推荐位优先级
    @JvmStatic
    val iconSquarePreviewPriority = listOf(FILE_CONTENT_COVER_UNFOLD,
        FILE_CONTENT_COVER_ICON_SMALL_1,FILE_CONTENT_COVER_UNFOLD_ICONS_0)

    /**
     * Every video name in PresentPreview ends with this extension.
     */
    const val MP4 = ".mp4"
    /**
     * preview_ plus land_ plus cover_0.webp rebuilds preview_land_cover_0.webp, the land name in
     * OnlinePreview.
     */
    const val LAND = "land_"
    const val SEPERATOR = "_"
    /**
     * preview_ plus dark_ gives preview_dark_, the same string as FILE_PREVIEW_DARK_PREFIX.
     */
    const val DARK = "dark_"

    /**
     * preview_cover_0 plus _unfold plus .webp gives preview_cover_0_unfold.webp. UNFOLD_ is the
     * form placed before a word, as in preview_unfold_cover_0.webp.
     */
    const val UNFOLD = "_unfold"
    const val UNFOLD_ = "unfold_"

    /**
     * Two naming orders coexist here. The IN_LAND and IN_UNFOLD names append the variant after
     * cover_0, while the others insert it right after preview_, so the two sets name different
     * files.
     */
    object OnlinePreview {
        const val FILE_PREVIEW_WEBP_IMAGE = "preview_cover_0.webp"
        const val FILE_PREVIEW_WEBP_IMAGE_IN_LAND = "preview_cover_0_land.webp"
        const val FILE_PREVIEW_WEBP_IMAGE_IN_UNFOLD = "preview_cover_0_unfold.webp"
        const val FILE_PREVIEW_DARK_WEBP_IMAGE = "preview_dark_cover_0.webp"
        const val FILE_PREVIEW_LAND_WEBP_IMAGE = "preview_land_cover_0.webp"
        const val FILE_PREVIEW_LAND_DARK_WEBP_IMAGE = "preview_land_dark_cover_0.webp"
        const val FILE_PREVIEW_UNFOLD_WEBP_IMAGE = "preview_unfold_cover_0.webp"
        const val FILE_PREVIEW_UNFOLD_DARK_WEBP_IMAGE = "preview_unfold_dark_cover_0.webp"
    }

    /**
     * Depth-effect lock wallpapers use png, and plain lock wallpapers and live lock wallpaper
     * names use jpg. The fold and pad names differ from the default ones only by a segment after
     * unlock.
     */
    object PresentPreview {
        const val PRESENT_THEME_PREVIEW_VIDEO = "preview_video.mp4"
        const val PRESENT_THEME_PREVIEW_UNFOLD_VIDEO = "preview_unfold_video.mp4"
        const val PRESENT_THEME_PREVIEW_UNFOLD_DARK_VIDEO = "preview_unfold_dark_video.mp4"
        const val PRESENT_THEME_PREVIEW_DARK_VIDEO = "preview_dark_video.mp4"
        const val FILE_PREVIEW_VIDEO_IMAGE = "preview_video_image.png"
        const val FILE_PREVIEW_DARK_VIDEO_IMAGE = "preview_dark_video_image.png"
        const val EXTER_CURRENT_HOMEWALLPAPER_NAME = "exter_home_wallpaper_0.jpg"
        const val UNLOCK_FOLD_DEPTH_EFFECT_WALLPAPER = "unlock_fold_depth_effect_wallpaper_0.png"
        const val UNLOCK_FOLD_WALLPAPER = "unlock_fold_wallpaper_0.jpg"
        const val UNLOCK_PAD_DEPTH_EFFECT_WALLPAPER = "unlock_pad_depth_effect_wallpaper_0.png"
        const val UNLOCK_PAD_WALLPAPER = "unlock_pad_wallpaper_0.jpg"
        const val UNLOCK_DEPTH_EFFECT_WALLPAPER = "unlock_depth_effect_wallpaper_0.png"
        const val LIVE_FOLD_LOCKWALLPAPER_NAME = "unlock_fold_live_wallpaper.jpg"
        const val LIVE_LOCKWALLPAPER_NAME = "unlock_live_wallpaper.jpg"
        const val LIVE_FOLD_DARK_LOCKWALLPAPER_NAME = "unlock_fold_dark_live_wallpaper.jpg"
        const val LIVE_DARK_LOCKWALLPAPER_NAME = "unlock_dark_live_wallpaper.jpg"
        const val DEPTH = "depth"
    }

    /**
     * Each thumbnail name is its wallpaper name with _thumbnail inserted before the extension. The
     * temp names add _temp after that and keep the png extension of the depth-effect files.
     */
    object Thumbnail {
        const val THEME_WALLPAPER_THUMBNAIL = "theme_wallpaper_0_thumbnail.jpg"
        const val HOME_WALLPAPER_THUMBNAIL = "home_wallpaper_0_thumbnail.jpg"
        const val HOME_DARK_WALLPAPER_THUMBNAIL = "home_dark_wallpaper_0_thumbnail.jpg"
        const val DARK_THEME_WALLPAPER_THUMBNAIL = "theme_dark_wallpaper_0_thumbnail.jpg"
        const val UNLOCK_WALLPAPER_THUMBNAIL = "unlock_wallpaper_0_thumbnail.jpg"
        const val EXTER_UNLOCK_WALLPAPER_THUMBNAIL = "exter_unlock_wallpaper_0_thumbnail.jpg"
        const val EXTER_UNLOCK_DARK_WALLPAPER_THUMBNAIL = "exter_unlock_dark_wallpaper_0_thumbnail.jpg"
        const val EXTER_HOME_WALLPAPER_THUMBNAIL = "exter_home_wallpaper_0_thumbnail.jpg"
        const val EXTER_HOME_DARK_WALLPAPER_THUMBNAIL = "exter_home_dark_wallpaper_0_thumbnail.jpg"
        const val UNLOCK_DEPTH_EFFECT_WALLPAPER_THUMBNAIL = "unlock_depth_effect_wallpaper_0_thumbnail.png"
        const val UNLOCK_DEPTH_EFFECT_WALLPAPER_THUMBNAIL_TEMP = "unlock_depth_effect_wallpaper_0_thumbnail_temp.png"
        const val EXTER_UNLOCK_DEPTH_EFFECT_WALLPAPER_THUMBNAIL = "exter_unlock_depth_effect_wallpaper_0_thumbnail.png"
        const val EXTER_UNLOCK_DEPTH_EFFECT_WALLPAPER_THUMBNAIL_TEMP = "exter_unlock_depth_effect_wallpaper_0_thumbnail_temp.png"
    }
}
