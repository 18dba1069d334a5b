/*
 * Turns wallpaper and figure protobuf data into a RoleWallpaperRuntimeState and later picks which
 * figure to play from it. toRuntimeState reduces comma-separated video paths to bare names through
 * parseWallpaperVideoNames and records per-name and per-scene playback flags. pickPlaybackFigureId
 * then reads the effective figure ids that toRuntimeState stored.
 */
package com.wx.desktop.common.util

import com.wx.desktop.common.bean.RoleWallpaperRuntimeState
import com.wx.desktop.common.bean.proto.RoleWallpaperDataProtoOut
import kotlin.random.Random

private const val FIGURE1_WEIGHT = 6
private const val FIGURE2_WEIGHT = 4

/**
 * Trims, then strips directory and extension, e.g. " a/b/clip.mp4" with type 2 gives "2|clip".
 */
fun buildScenePlaybackKey(videoName: String, wallpaperType: Int): String {
    return "$wallpaperType|${videoName.trim().substringAfterLast('/').substringBeforeLast('.')}"
}

private fun figureWeightForId(figureId: Int): Int = when (figureId) {
    1 -> FIGURE1_WEIGHT
    2 -> FIGURE2_WEIGHT
    else -> 1
}

/**
 * For "a/x.mp4, ,y" the result is ["x","y"]; an entry like "d/.mp4" reduces to empty and is
 * dropped.
 */
fun parseWallpaperVideoNames(rawVideoName: String?): List<String> {
    if (rawVideoName.isNullOrBlank()) return emptyList()
    return rawVideoName.split(",")
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .map { it.substringAfterLast('/').substringBeforeLast('.') }
        .filter { it.isNotEmpty() }
}

/**
 * 从当前生效的 figureIds 中按 1=6、2=4 加权随机选择；未配置时回退 effectiveFigureId。
 */
fun RoleWallpaperRuntimeState.pickPlaybackFigureId(random: Random = Random.Default): Int? {
    val pool = effectiveFigureIds
        .filter { it > 0 }
        .distinct()
        .sorted()
    if (pool.isEmpty()) {
        return effectiveFigureId?.takeIf { it > 0 }
    }
    if (pool.size == 1) {
        return pool.first()
    }

    val weighted = pool.map { id -> id to figureWeightForId(id) }
    val total = weighted.sumOf { it.second }
    if (total <= 0) {
        return pool.first()
    }

    // pick lies in 0 until total; with pool [1,2] the weights are 6 and 4, so 0..5 returns 1 and
    // 6..9 returns 2, while any other id weighs 1.
    var pick = random.nextInt(total)
    for ((id, weight) in weighted) {
        if (pick < weight) {
            return id
        }
        pick -= weight
    }
    return weighted.last().first
}

fun RoleWallpaperDataProtoOut.toRuntimeState(): RoleWallpaperRuntimeState {
    val currentWallpapers = wallpaperApplyData.orEmpty().filter { it.effectiveState == 1 }
    val wallpaperIds = currentWallpapers.map { it.wallpaperId }.distinct()
    val allowedVideoNames = mutableSetOf<String>()
    val videoPlaybackAllowedMap = mutableMapOf<String, Boolean>()
    val videoScenePlaybackAllowedMap = mutableMapOf<String, Boolean>()
    // Walks all entries, not just effective ones, so videos of non-effective entries still get a
    // false flag; a name listed by several entries is allowed if any of them is effective.
    wallpaperApplyData.orEmpty().forEach { data ->
        val wallpaperType = data.wallpaperType
        parseWallpaperVideoNames(data.videoName)
            .forEach { key ->
                val currentAllowed = data.effectiveState == 1
                videoPlaybackAllowedMap[key] =
                    (videoPlaybackAllowedMap[key] == true) || currentAllowed
                // Scene keys are recorded only for positive wallpaper types.
                if (wallpaperType > 0) {
                    val sceneKey = buildScenePlaybackKey(key, wallpaperType)
                    videoScenePlaybackAllowedMap[sceneKey] =
                        (videoScenePlaybackAllowedMap[sceneKey] == true) || currentAllowed
                }
                if (currentAllowed) {
                    allowedVideoNames.add(key)
                }
            }
    }

    val figureIds = figureApplyData.orEmpty()
        .filter { it.effectiveState == 1 && it.figureId > 0 }
        .map { it.figureId }
        .distinct()
        .sorted()

    // Null when there are no effective figures or more than one.
    val singleFigureId = if (figureIds.size == 1) figureIds.first() else null

    return RoleWallpaperRuntimeState(
        roleID,
        wallpaperIds,
        allowedVideoNames.toList(),
        singleFigureId
    ).also {
        it.effectiveFigureIds = figureIds
        it.setVideoPlaybackAllowedMap(videoPlaybackAllowedMap)
        it.setVideoScenePlaybackAllowedMap(videoScenePlaybackAllowedMap)
        it.setConfigReceived(true)
    }
}
