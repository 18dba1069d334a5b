/*
 * An immutable bundle holding the source image size, which is required, and optional extras:
 * composition info, a people mask bitmap, face rectangles and two rectangles, each paired with a
 * Boolean.
 */
package com.dorbebex.mage.business.spatialphoto.data

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Pair

/**
 * faceRect is an Array, so the generated equals and hashCode compare it by reference, not by its
 * contents.
 */
data class PhotoParam(
    val sourceW: Int,
    val sourceH: Int,
    val mainCompositionInfo: CompositionInfo? = null,
    val secondCompositionInfo: CompositionInfo? = null,
    val thirdCompositionInfo: CompositionInfo? = null,
    val peopleBitmapMask: Bitmap? = null,
    val faceRect: Array<Rect>? = null,
    val mainRect: Pair<Rect, @JvmSuppressWildcards Boolean>? = null,
    val secondRect: Pair<Rect, @JvmSuppressWildcards Boolean>? = null,
)
