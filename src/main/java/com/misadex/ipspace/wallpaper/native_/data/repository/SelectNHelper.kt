/*
 * Keeps an in-memory record of unlocked wallpapers keyed by limitId. Each record carries the time
 * it was added and a selection count. Callers look a record up, change its count, and write it
 * back through updateWallpaperUnlockedBean.
 */
package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.modulecomponent.ModuleSharedComponents
import java.util.concurrent.CopyOnWriteArrayList

class SelectNHelper(
    val selectFirstConfigCnt: Int = 0,
) {
    companion object {
        private const val TAG = "wp_SelectNHelper"
    }

    /**
     * 支持并发读写 - 使用CopyOnWriteArrayList确保线程安全
     */
    val wallpaperUnlockedList = CopyOnWriteArrayList<WallpaperUnlockedInfo>()

    /**
     * 添加解锁壁纸记录
     */
    fun addWallpaperUnlock(limitId: Int) {
        val info = WallpaperUnlockedInfo(limitId, System.currentTimeMillis())
        // The list is not checked for an existing limitId, so adding the same id twice leaves two
        // entries, and lookups and updates only ever reach the first one.
        wallpaperUnlockedList.add(info)
        ModuleSharedComponents.logger.d(TAG, "addWallpaperUnlock: 添加解锁壁纸 limitId=$limitId")
    }

    /**
     * 获取壁纸解锁信息
     */
    fun getWallpaperUnlockBean(limitId: Int): WallpaperUnlockedInfo? {
        return wallpaperUnlockedList.find { it.limitId == limitId }
    }

    /**
     * 更新壁纸解锁信息
     */
    fun updateWallpaperUnlockedBean(toUpdate: WallpaperUnlockedInfo) {
        val item = wallpaperUnlockedList.find {
            it.limitId == toUpdate.limitId
        }
        // Only selectedCount is copied onto the stored entry, and its ts stays as it was; if no
        // entry has this limitId, nothing changes and nothing is logged.
        item?.let {
            it.selectedCount = toUpdate.selectedCount
            ModuleSharedComponents.logger.d(TAG, "updateWallpaperUnlockedBean: " +
                    "更新选中次数 limitId=${toUpdate.limitId}, selectedCount=${toUpdate.selectedCount}")
        }
    }

    /**
     * 记录选中壁纸信息
     */
    data class WallpaperUnlockedInfo(
        val limitId: Int,
        val ts: Long = System.currentTimeMillis(),
        var selectedCount: Int = 0
    )

}
