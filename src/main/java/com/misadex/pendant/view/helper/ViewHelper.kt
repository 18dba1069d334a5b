package com.misadex.pendant.view.helper

import android.graphics.Point
import android.os.IBinder
import android.util.Size

/**
 * Geometry of the main view and its touch view, used to place overlays.
 */
interface ViewHelper {
    val touchViewWindowToken: IBinder?

    fun getTouchViewSize(): Size
    fun getTouchCenterPoint(): Point
    fun getTouchViewPosition(): Point
    fun getCenterPoint(): Point
    fun getViewPosition(): Point
    fun getViewSize(): Size
}
