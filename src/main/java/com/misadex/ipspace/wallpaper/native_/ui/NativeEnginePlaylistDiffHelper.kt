/*
 * Stateless helpers that compare an existing video playlist with a target one: one finds the index
 * of a single removed entry, the other decides whether the player must be rebuilt.
 */
package com.misadex.ipspace.wallpaper.native_.ui

object NativeEnginePlaylistDiffHelper {

    /**
     * 返回被删除视频在 [existingPaths] 中的下标，-1 表示无需删除。
     *
     * 只识别一次删除：
     *   existing = [v0, v1, v2]，target = [v1, v2] 则返回 0（删除 v0）。
     */
    fun findRemovedVideoIndex(existingPaths: List<String?>, targetPaths: List<String?>): Int {
        // No removal is detected unless the target is shorter, so [a, b] against [a, b, c] gives
        // -1.
        if (existingPaths.size <= targetPaths.size) return -1
        for (i in existingPaths.indices) {
            // The shared prefix matched fully, so the first extra existing entry counts as
            // removed.
            if (i >= targetPaths.size) return i
            // The first mismatch is taken as the removed slot, so [v0, v1, v2] against [v0, v2]
            // gives 1.
            if (existingPaths[i] != targetPaths[i]) return i
        }
        // 所有被比较项都相同，但 existing 更长 → 最后一个被删
        return existingPaths.lastIndex
    }

    /**
     * 任一状态不同即需重建播放列表。
     */
    fun shouldRebuildPlaylist(
        forceRecreate: Boolean,
        hasPlayer: Boolean,
        existingPaths: List<String>,
        targetPaths: List<String>,
        currentPlayingIndex: Int,
        targetIndex: Int,
        currentLooping: Boolean?,
        targetLooping: Boolean,
    ): Boolean {
        // List equality is element-wise and order-sensitive, and a null currentLooping never
        // equals targetLooping, so it forces a rebuild.
        return forceRecreate ||
            !hasPlayer ||
            existingPaths != targetPaths ||
            currentPlayingIndex != targetIndex ||
            currentLooping != targetLooping
    }
}
