package com.hihonor.android.thememanager.aimagic.source

internal class AIMagicDetailHelperSourceShowAIWallpaper2 {
    /**
     * loadAIWallpaperNames
     *
     * @param productId product id
     * @return list<String>?
     */
    suspend fun loadAIWallpaperNames(
        productId: String?,
        source: AIMagicDetailHelperSource,
        resType: Int
    ): ArrayList<String>? {
        productId ?: return null
        return source.queryByProductId(productId, resType)?.run {
            // A null name list counts as empty, so with no delete list every non-empty name is kept; null
            // productId or no matching record returns null.
            val allAIWallpaper = allAIWallpaperNameArray?.split(",") ?: emptyList()
            val deleteAIWallpaper = deleteAIWallpaperNameArray?.split(",") ?: emptyList()
            ArrayList(
                allAIWallpaper.filterNot { it.isEmpty() || it in deleteAIWallpaper }
            )
        }
    }

}
