/*
 * Groups compile-time constants for the wallpaper package: a log tag, layer values, timing values,
 * combine-play status codes, design width and height, open-screen priorities and an event name.
 */
package com.misadex.ipspace.wallpaper

object Constant {
    const val LOG_TAG = "scene"
    const val LayerRatio = 1000f
    const val LAYER_DIALOGUE = 2f
    const val LAYER_TOP = 3f
    const val VIDEO_CHECK_TIME = 2000
    const val VIDEO_SIGNLE_CHANGE_TIME = 200
    /**
     * The combine-play status codes run from -1 to 2, and the error code is the only negative one.
     */
    const val COMBINE_PLAY_ERROR = -1
    const val COMBINE_PLAY_DOING = 0
    const val COMBINE_PLAY_FINISH = 1
    const val COMBINE_FINISH_PRELOAD = 2
    const val DESIGN_WIDTH = 1316
    const val DESIGN_HEIGHT = 2412
    const val SCENE_APPEAR_TIME = 1000
    const val SCENE_DISAPPEAR_TIME = 500
    // 开锁屏 common cd
    const val OPEN_SCREEN_CD_COMMON = "4"

    // 开锁屏 scene cd
    const val OPEN_SCENE_CD = 30 * 60

    const val OPEN_SCREEN_CONTENT_PRIORITY1 = 1
    const val OPEN_SCREEN_CONTENT_PRIORITY2 = 2
    const val OPEN_SCREEN_CONTENT_PRIORITY3 = 3

    const val DIALOGUE_COOL_TIME = 10000

    const val SYSTEM_EVENT = "SYSTEM_EVENT"

    const val OPEN_CONTENT_CHANGE_BLACK = 1
}
