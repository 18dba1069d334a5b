/*
 * Brings the player's playlist in line with a new lock-screen VideoState by taking the smallest
 * step that fits: appending one video, removing one, restarting, or changing only the current item
 * or loop flag. Every player access goes through the injected lambdas, so the coordinator keeps no
 * fields of its own. For appends and removals it first registers a pending playlist-update action
 * and then changes the playlist. That action switches the video only once the reported paths equal
 * the target paths, and then clears itself. When the player is missing or the change cannot be
 * mapped, it falls back to replacePlaylist.
 */
package com.misadex.ipspace.wallpaper.lockscreen.render

import com.quamerel.video.data.MediaUri
import com.quamerel.video.playback.PlayerManager
import com.misadex.ipspace.wallpaper.native_.data.PlaybackStatus
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoListChangeType
import com.misadex.ipspace.wallpaper.native_.data.VideoState
import com.misadex.ipspace.wallpaper.native_.ui.NativeEnginePlaylistDiffHelper
import com.misadex.modulecomponent.ModuleSharedComponents

class LockscreenVideoStateCoordinator(
    private val tag: String,
    private val getPlayerManager: () -> PlayerManager?,
    private val getCurrentPlayingIndex: () -> Int,
    private val getPlaybackStatus: () -> PlaybackStatus,
    private val getPlayListPaths: () -> List<String?>,
    private val createMediaUri: (VideoItem) -> MediaUri,
    private val setPendingPlaylistUpdateAction: (((List<String?>) -> Unit)?) -> Unit,
    private val replacePlaylist: (VideoState, String) -> Unit,
    private val switchVideoAtIndex: (VideoState, Int, Boolean) -> Unit,
    private val restartPlayer: (VideoState, Int, String) -> Unit,
    private val syncPlaybackState: (String) -> Unit,
) {
    fun handleVideoStateChanged(videoState: VideoState) {
        val videoList = videoState.videoList
        // Clamps the requested index into the list's range, so an index of 5 with three videos
        // becomes 2.
        val currentIndex = videoState.currentIndex.coerceIn(0, videoList.lastIndex)
        val targetPaths = videoList.map { it.filePath }
        val currentPaths = getPlayListPaths.invoke()

        ModuleSharedComponents.logger.i(
            tag,
            "处理锁屏视频状态 type=${videoState.videoListChangeType}, currentIndex=$currentIndex, looping=${videoState.isLooping}, videoCount=${videoList.size}"
        )
        // Leaving the base scene grows the playlist by one video at the end, and returning to base
        // shrinks it by one.
        when (videoState.videoListChangeType) {
            VideoListChangeType.BASE_TO_SWIPE,
            VideoListChangeType.BASE_TO_UNLOCK,
            VideoListChangeType.BASE_TO_BACK_DESKTOP -> {
                addVideoToEndAndSwitch(videoState, videoList, currentPaths)
            }

            VideoListChangeType.SWIPE_TO_BASE,
            VideoListChangeType.UNLOCK_TO_BASE,
            VideoListChangeType.BACK_DESKTOP_TO_BASE,
            VideoListChangeType.IDLE_TO_BASE -> {
                removeIdleVideoAndSwitch(videoState, targetPaths, currentPaths)
            }

            VideoListChangeType.COMPLETE_CHANGE -> {
                val switchIndex = videoState.currentIndex.coerceIn(0, videoList.lastIndex)
                restartPlayer(videoState, switchIndex, "完整场景切换")
            }

            VideoListChangeType.NONE -> {
                val manager = getPlayerManager()
                // List equality compares order as well as contents, so any reordering of paths
                // falls through to a full playlist replacement.
                if (manager != null && currentPaths == targetPaths) {
                    // Only the current item differs, so switching inside the existing playlist is
                    // enough.
                    val needsSwitch = getCurrentPlayingIndex.invoke() != currentIndex
                    if (needsSwitch) {
                        switchVideoAtIndex(videoState, currentIndex, videoState.isLooping)
                    } else {
                        // The item is already right and only the loop flag differs.
                        if (manager.singleMediaLoop != videoState.isLooping) {
                            // 仅在 PAUSED 且目标要切换为循环时重新切换视频，其余情况只更新循环设置。
                            if (getPlaybackStatus.invoke() == PlaybackStatus.PAUSED && videoState.isLooping) {
                                switchVideoAtIndex(videoState, currentIndex, true)
                            } else {
                                manager.singleMediaLoop = videoState.isLooping
                            }
                        } else {
                            // Nothing differs, so only the playback state is synced.
                            syncPlaybackState("视频状态无变化")
                        }
                    }
                } else {
                    // Without a player, or with different paths, in-place changes cannot reach the
                    // target, so the whole playlist is rebuilt.
                    replacePlaylist(videoState, "NONE但播放列表已变化")
                }
            }
        }
    }

    private fun addVideoToEndAndSwitch(
        videoState: VideoState,
        targetVideoList: List<VideoItem>,
        currentPaths: List<String?>
    ) {
        val manager = getPlayerManager()
        // Appending needs a live player and a non-empty playlist to extend.
        if (manager == null || currentPaths.isEmpty()) {
            replacePlaylist(videoState, "追加视频时播放器未就绪")
            return
        }

        // The video to append is the last entry of the target list.
        val addedIndex = targetVideoList.lastOrNull()
            ?: run {
                replacePlaylist(videoState, "追加视频失败，目标列表为空")
                return
            }
        val targetPaths = targetVideoList.map { it.filePath }

        // Registered before addToPlaylist so the callback is already in place when the update is
        // reported. Path lists that do not match the target are ignored, and the action stays
        // registered until one does.
        setPendingPlaylistUpdateAction { updatedPaths ->
            if (updatedPaths == targetPaths) {
                setPendingPlaylistUpdateAction(null)
                switchVideoAtIndex(videoState, videoState.currentIndex.coerceIn(0, targetVideoList.lastIndex), videoState.isLooping)
            }
        }

        ModuleSharedComponents.logger.i(
            tag,
            "追加锁屏视频到列表末尾并切换 path=${addedIndex.filePath}"
        )
        // Inserting at currentPaths.size puts the item at the end, so with two current paths it
        // goes to position 2.
        manager.addToPlaylist(currentPaths.size, createMediaUri(addedIndex))
    }

    private fun removeIdleVideoAndSwitch(
        videoState: VideoState,
        targetPaths: List<String?>,
        currentPaths: List<String?>
    ) {
        val manager = getPlayerManager()
        if (manager == null || currentPaths.isEmpty()) {
            replacePlaylist(videoState, "移除视频时播放器未就绪")
            return
        }

        // This is a position in the current list. A negative or out-of-range result means the
        // difference is not a single removal, so the playlist is replaced instead.
        val removeIndex = NativeEnginePlaylistDiffHelper.findRemovedVideoIndex(currentPaths, targetPaths)
        if (removeIndex < 0 || removeIndex >= currentPaths.size) {
            replacePlaylist(videoState, "无法定位要移除的视频")
            return
        }

        // Clamped against the shorter target list, so a currentIndex of 3 with three remaining
        // paths becomes 2.
        val targetIndex = videoState.currentIndex.coerceIn(0, targetPaths.lastIndex)
        setPendingPlaylistUpdateAction { updatedPaths ->
            if (updatedPaths == targetPaths) {
                setPendingPlaylistUpdateAction(null)
                switchVideoAtIndex(videoState, targetIndex, videoState.isLooping)
            }
        }

        ModuleSharedComponents.logger.i(
            tag,
            "移除锁屏播放列表中的视频 removeIndex=$removeIndex, targetIndex=$targetIndex"
        )
        // The pending action above performs the switch once the player reports the shortened
        // playlist.
        manager.removePlaylistAt(removeIndex)
    }
}
