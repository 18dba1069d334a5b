/*
 * Carries the source width and height plus three nullable CompositionInfo and three nullable
 * DesktopCompositionInfo values, one each for main, second and third.
 */
package com.dorbebex.mage.business.spatialphoto.data

data class SaveParam(
    val sourceW: Int,
    val sourceH: Int,
    val mainCompositionInfo: CompositionInfo?,
    val secondCompositionInfo: CompositionInfo?,
    val thirdCompositionInfo: CompositionInfo?,
    val mainDesktopInfo: DesktopCompositionInfo?,
    val secondDesktopInfo: DesktopCompositionInfo?,
    val thirdDesktopInfo: DesktopCompositionInfo?
)
