/*
 * Builds preview entries for cloud tour wallpapers and chooses which wallpaper entities to show.
 * buildPreViewDataList first recycles the loading bitmaps of the template's previous previews. It
 * keeps only successfully generated entities and resolves mask file paths from the template's
 * comma-separated mask list and prefix. It then emits one PreviewData per entity, plus extra
 * home-screen previews whose layout depends on genResSubtype. queryPreviewFromTourWallpaper
 * prefers successful entities, then in-progress ones, and otherwise falls back to three failed
 * placeholders made by repeatInitEntry.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

import android.graphics.drawable.Drawable
import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.entity.preview.PreviewData
import com.hihonor.android.thememanager.entity.preview.PreviewResType
import kotlin.jvm.internal.Ref
import unnamed.LogUtil2

/**
 * For a fileType 2 (video) entity, a non-empty localVideoPath replaces the entity's own path.
 * Every other entity uses imagePath, or "" when that is null. When there are no TYPE_SUCCESS
 * entities, the result is an empty list, returned after the old bitmaps have already been
 * recycled.
 */
fun buildPreViewDataList(
    templateInfo: TemplateInfo,
    localVideoPath: String? = null
): List<PreviewData> {
    // 每次创建前先回收之前创建的缺省图，防止缺省图片累积
    templateInfo.preViewDataList?.let {
        it.forEach { data ->
            data.loadingBitmap?.recycle()
        }
    }

    val newPreViewDataList = mutableListOf<PreviewData>()

    // A null entity list is treated as empty, so the early return below also covers it.
    val list = templateInfo.cloudTourWallpaperEntityList?.filter {
        it.genType == GenType.TYPE_SUCCESS
    } ?: emptyList()
    if (list.isEmpty()) return newPreViewDataList

    // 只有第一个非视频预览使用缺省图
    val isFirst = Ref.BooleanRef()
    // Every imageDrawable lambda below captures this same ref, and it is read when a lambda is
    // invoked, not when the list is built. So whichever lambda for a non-video entity runs first
    // takes the loading drawable, and every later call returns null.
    isFirst.element = true

    // Masks are used only when both the mask list and the prefix are non-empty. Otherwise the last
    // branch runs and every preview gets an empty mask list.
    if (!templateInfo.maskFiles.isNullOrEmpty() && !templateInfo.extraPrefixPath.isNullOrEmpty()) {
        // Example: "mask_preview_lock_time.png, mask_preview_material.png" trims to two file
        // names. The name set becomes {mask_preview_lock_time, mask_preview_material}; duplicate
        // base names collapse in the set.
        val files = templateInfo.maskFiles!!.split(",")
            .map { it.trim() }
        val fileNameSet = files.map { fileName ->
            fileName.substringBeforeLast('.')
        }.toSet()

        // Each lookup yields at most two paths in key order, the folded key then its unfold
        // variant, and each only if that file is present.
        val lockMasks = getMasksByKeys(
            fileNameSet,
            templateInfo.extraPrefixPath,
            files,
            "mask_preview_lock_time",
            "mask_preview_lock_time_unfold"
        )

        val wallMasks = getMasksByKeys(
            fileNameSet,
            templateInfo.extraPrefixPath,
            files,
            "mask_preview_material",
            "mask_preview_material_unfold"
        )

        val homeMasksH = getMasksByKeys(
            fileNameSet,
            templateInfo.extraPrefixPath,
            files,
            "mask_preview_desktop",
            "mask_preview_desktop_unfold"
        )

        val homeMasksP = getMasksByKeys(
            fileNameSet,
            templateInfo.extraPrefixPath,
            files,
            "mask_preview_icon",
            "mask_preview_icon_unfold"
        )
        /**
         * 多个div的tour
         * div类型的tour：一次性生成多个预览
         */
        if (templateInfo.genResSubtype == 2) {
            // An entity with defaultUnlock gets lock masks, plus material masks only when it is
            // not a video. An entity with defaultHome gets desktop masks, or icon masks when no
            // desktop mask exists. An entity with neither flag gets an empty mask list.
            for (entity in list) {
                // 针对每个div按其锁屏、桌面属性组合mask生成预览图
                val masks = mutableListOf<String>()
                if (entity.defaultUnlock) {
                    // Example: with lock_time and material both present, an image entity gets
                    // [prefix+lock_time, prefix+material] and a video entity gets only
                    // [prefix+lock_time].
                    masks.addAll(if (entity.fileType == 2) lockMasks else lockMasks + wallMasks)
                }
                if (entity.defaultHome) {
                    masks.addAll(homeMasksH.ifEmpty { homeMasksP })
                }
                newPreViewDataList.add(
                    PreviewData(
                        path = if (entity.fileType == 2 && !localVideoPath.isNullOrEmpty()) localVideoPath else entity.imagePath
                            ?: "",
                        type = if (entity.fileType == 2) PreviewResType.video else PreviewResType.image,
                        0,
                        maskUrls = masks.toMutableList(),
                        "",
                        imageDrawable = {
                            var loadingDrawableRef: Drawable? = null
                            if (isFirst.element && entity.fileType != 2) {
                                isFirst.element = false
                                // The flag is cleared before the drawable is read. If the holder
                                // or its content is null, that preview shows no placeholder and no
                                // later preview gets one either.
                                loadingDrawableRef = AICloudTourDetailActivity.loadingDrawable?.get()
                            }
                            loadingDrawableRef
                        }
                    )
                )
            }
            // When both desktop and icon masks exist, the loop above used only the desktop ones.
            // One extra preview with the icon masks is therefore added for the first defaultHome
            // entity. That entity is searched in the unfiltered list, so its genType is not
            // checked.
            if (homeMasksH.isNotEmpty() && homeMasksP.isNotEmpty()) {
                val entity =
                    templateInfo.cloudTourWallpaperEntityList?.firstOrNull { it.defaultHome }
                if (entity != null) {
                    newPreViewDataList.add(
                        PreviewData(
                            path = if (entity.fileType == 2 && !localVideoPath.isNullOrEmpty()) localVideoPath else entity.imagePath
                                ?: "",
                            type = if (entity.fileType == 2) PreviewResType.video else PreviewResType.image,
                            0,
                            maskUrls = homeMasksP.toMutableList(),
                            "",
                            imageDrawable = {
                                var loadingDrawableRef: Drawable? = null
                                if (isFirst.element && entity.fileType != 2) {
                                    isFirst.element = false
                                    loadingDrawableRef = AICloudTourDetailActivity.loadingDrawable?.get()
                                }
                                loadingDrawableRef
                            }
                        )
                    )
                }
            }
        } else {
            // 非div类型的tour
            for (entity in list) {
                // 每个生成成功的壁纸都使用壁纸和锁屏mask生成一个预览
                newPreViewDataList.add(
                    PreviewData(
                        path = if (entity.fileType == 2 && !localVideoPath.isNullOrEmpty()) localVideoPath else entity.imagePath
                            ?: "",
                        type = if (entity.fileType == 2) PreviewResType.video else PreviewResType.image,
                        0,
                        maskUrls = (wallMasks + lockMasks).toMutableList(),
                        "",
                        imageDrawable = {
                            var loadingDrawableRef: Drawable? = null
                            if (isFirst.element && entity.fileType != 2) {
                                isFirst.element = false
                                loadingDrawableRef = AICloudTourDetailActivity.loadingDrawable?.get()
                            }
                            loadingDrawableRef
                        }
                    )
                )
            }
            // Outside the div case, the selected entity gets up to two extra previews: one with
            // desktop masks, then one with icon masks. It is looked up in the unfiltered list, so
            // it need not be a success.
            val entity =
                templateInfo.cloudTourWallpaperEntityList?.firstOrNull { it.isSelected }
            if (entity != null) {
                if (homeMasksH.isNotEmpty()) {
                    newPreViewDataList.add(
                        PreviewData(
                            path = if (entity.fileType == 2 && !localVideoPath.isNullOrEmpty()) localVideoPath else entity.imagePath
                                ?: "",
                            type = if (entity.fileType == 2) PreviewResType.video else PreviewResType.image,
                            0,
                            maskUrls = homeMasksH.toMutableList(),
                            "",
                            imageDrawable = {
                                var loadingDrawableRef: Drawable? = null
                                if (isFirst.element && entity.fileType != 2) {
                                    isFirst.element = false
                                    loadingDrawableRef = AICloudTourDetailActivity.loadingDrawable?.get()
                                }
                                loadingDrawableRef
                            }
                        )
                    )
                }
                if (homeMasksP.isNotEmpty()) {
                    newPreViewDataList.add(
                        PreviewData(
                            path = if (entity.fileType == 2 && !localVideoPath.isNullOrEmpty()) localVideoPath else entity.imagePath
                                ?: "",
                            type = if (entity.fileType == 2) PreviewResType.video else PreviewResType.image,
                            0,
                            maskUrls = homeMasksP.toMutableList(),
                            "",
                            imageDrawable = {
                                var loadingDrawableRef: Drawable? = null
                                if (isFirst.element && entity.fileType != 2) {
                                    isFirst.element = false
                                    loadingDrawableRef = AICloudTourDetailActivity.loadingDrawable?.get()
                                }
                                loadingDrawableRef
                            }
                        )
                    )
                }
            }
        }
    } else {
        // 没有mask时只预览壁纸本身
        for (entity in list) {
            // Each success becomes a bare preview with no masks, using the same path, type and
            // loading-drawable rules as the masked branches.
            newPreViewDataList.add(
                PreviewData(
                    path = if (entity.fileType == 2 && !localVideoPath.isNullOrEmpty()) localVideoPath else entity.imagePath
                        ?: "",
                    type = if (entity.fileType == 2) PreviewResType.video else PreviewResType.image,
                    0,
                    maskUrls = emptyList(),
                    "",
                    imageDrawable = {
                        var loadingDrawableRef: Drawable? = null
                        if (isFirst.element && entity.fileType != 2) {
                            isFirst.element = false
                            loadingDrawableRef = AICloudTourDetailActivity.loadingDrawable?.get()
                        }
                        loadingDrawableRef
                    }
                )
            )
        }
    }

    LogUtil2.info("CloudTourWallpaperEntity", "preViewDataList:= $newPreViewDataList")
    return newPreViewDataList
}

// 按 key 取出存在的 mask 文件，并拼接前缀路径
private fun getMasksByKeys(
    fileNameSet: Set<String>,
    extraPrefixPath: String?,
    files: List<String>,
    vararg masks: String,
): List<String> {
    // Keys absent from the set are dropped. Each remaining key maps to the prefix joined directly,
    // with no separator added, to the first file whose base name matches. Example: prefix "/a/"
    // and "mask_preview_icon.webp" give "/a/mask_preview_icon.webp".
    return masks.filter { fileNameSet.contains(it) }
        .map { name ->
            val path = files.find { it.substringBeforeLast('.') == name }
            extraPrefixPath + path
        }
}

/**
 * A null receiver behaves like an empty list and falls through to the failed placeholders.
 * Successes take priority over in-progress entities, and TYPE_INIT and TYPE_FAIL entities are
 * never returned as they are.
 */
fun List<CloudTourWallpaperEntity>?.queryPreviewFromTourWallpaper(): List<CloudTourWallpaperEntity> {
    val result = mutableListOf<CloudTourWallpaperEntity>()
    val entitySuccessPreviewList = mutableListOf<CloudTourWallpaperEntity>()
    var entityHideText: CloudTourWallpaperEntity? = null
    val entityIngList = mutableListOf<CloudTourWallpaperEntity>()
    this?.forEach {
        when (it.genType) {
            GenType.TYPE_INIT -> {}
            GenType.TYPE_ING -> {
                entityIngList.add(it)
            }
            GenType.TYPE_SUCCESS -> {
                entitySuccessPreviewList.add(it)
            }
            GenType.TYPE_FAIL -> {}
        }
        // This is checked for every entity regardless of genType. When several have defaultHome,
        // the last one wins.
        if (it.defaultHome) {
            entityHideText = it
        }
    }
    if (entitySuccessPreviewList.isNotEmpty()) {
        result.addAll(entitySuccessPreviewList)
        entityHideText?.run {
            // The defaultHome entity is appended after the successes even if it is already one of
            // them, so it can appear twice.
            result.add(entityHideText!!)
        }
    } else if (entityIngList.isNotEmpty()) {
        result.addAll(entityIngList)
    } else {
        // 状态 3 对应生成失败
        result.addAll(repeatInitEntry(3, 3))
    }
    return result
}

/**
 * productGenStatus maps 1 to TYPE_ING, 2 to TYPE_SUCCESS, 3 to TYPE_FAIL, and anything else to
 * TYPE_INIT. Each entry has an empty path and name. Example: repeatInitEntry(3, 3) yields three
 * TYPE_FAIL entries, and a count of zero or below yields an empty list.
 */
fun repeatInitEntry(
    count: Int,
    productGenStatus: Int = 0
): List<CloudTourWallpaperEntity> {
    val result = mutableListOf<CloudTourWallpaperEntity>()
    if (count <= 0) {
        return result
    }
    val type = when (productGenStatus) {
        1 -> GenType.TYPE_ING
        2 -> GenType.TYPE_SUCCESS
        3 -> GenType.TYPE_FAIL
        else -> GenType.TYPE_INIT
    }
    repeat(count) {
        result.add(
            CloudTourWallpaperEntity(
                imagePath = "",
                imageName = "",
                genType = type
            )
        )
    }
    return result
}
