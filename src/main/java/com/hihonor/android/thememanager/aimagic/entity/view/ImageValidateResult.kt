/*
 * Lists the outcomes of an image validation: plain success or failure objects, and failure classes
 * that carry the violated limit, such as supported types, resolution, aspect ratio, maximum size
 * or face size state.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

sealed class ImageValidateResult {
    data object Success: ImageValidateResult()

    data class SdkInitFailed(val sdkInitCode: Int?): ImageValidateResult()

    data object HashCalcFailed: ImageValidateResult()

    data object UnknownError: ImageValidateResult()

    data class IsNotJpgOrPng(val supportTypes: String?): ImageValidateResult()

    data class WrongResolution(val supportResolution: String?): ImageValidateResult()

    data class WrongAspectRatio(val aspectRatio: Pair<Int, Int>): ImageValidateResult()

    data class FileTooBig(val maxSizeValue: Long, val maxSize: String?): ImageValidateResult()

    data class WrongAnimalFaceSize(val faceSizeState: FaceSizeState): ImageValidateResult()
}
