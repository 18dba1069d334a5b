/*
 * Holds one wallpaper entry's mutable state (image and mask file names, flags, generation type)
 * that can be passed through a Parcel.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only primary-constructor properties, so any new field must go here and be of a
 * type it can serialize.
 */
@Parcelize
data class CloudTourWallpaperEntity(
    var imageName: String?,
    var imagePath: String?,
    var preFilePath: String? = null,
    var fileType: Int = 1,
    var loadFileType: Int = 1,
    var isSelected: Boolean = false,
    var isNew: Boolean = false,
    var genType: GenType = GenType.TYPE_INIT,
    var isDeleted: Boolean = false,
    var defaultHome: Boolean = false,
    var defaultUnlock: Boolean = false,
    var maskPreviewFileName: String? = null,
    var maskPreviewFileNameUnfold: String? = null,

    var maskMaterialFileName: String? = null
) : Parcelable
