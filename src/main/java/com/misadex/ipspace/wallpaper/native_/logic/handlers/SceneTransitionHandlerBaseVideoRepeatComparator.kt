/*
 * Comparator for map entries that ranks them by the ts field of their WallpaperUnlockedInfo key;
 * the values are ignored.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.native_.data.repository.SelectNHelper

class SceneTransitionHandlerBaseVideoRepeatComparator<T> : java.util.Comparator<Map.Entry<com.misadex.ipspace.wallpaper.native_.data.repository.SelectNHelper.WallpaperUnlockedInfo, *>> {
  override fun compare(
      a: Map.Entry<SelectNHelper.WallpaperUnlockedInfo, *>,
      b: Map.Entry<SelectNHelper.WallpaperUnlockedInfo, *>
  ): Int {
    // Arguments are swapped, so larger ts sorts first: an entry with ts 9 comes before one with ts
    // 4.
    return kotlin.comparisons.compareValues(b.key.ts, a.key.ts)
  }
}
