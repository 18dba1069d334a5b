/*
 * Orders map entries by their key's ts, largest first, so a sort puts the highest ts at the front.
 */
package com.misadex.ipspace.wallpaper.native_.data.repository

class NativeEngineRepositorySelectSceneComparator<T> : Comparator<Map.Entry<SelectNHelper.WallpaperUnlockedInfo, *>> {
    override fun compare(
        a: Map.Entry<SelectNHelper.WallpaperUnlockedInfo, *>,
        b: Map.Entry<SelectNHelper.WallpaperUnlockedInfo, *>
    ): Int {
        // The arguments are swapped to make the order descending.
        return compareValues(
            b.key.ts,
            a.key.ts
        )
    }
}
