/*
 * Models the states of an image compression step. Request and Transfinite carry a size limit, and
 * the companion extensions map that limit to a FileTooBig validation result.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

sealed class ImageCompressState {
    data class Request(
        val maxSizeValue: Long,
        val maxSize: String?,
        val compressRatio: Int?,
    ): ImageCompressState()

    data class Transfinite(
        val maxSizeValue: Long,
        val maxSize: String?,
    ): ImageCompressState()

    data object Success: ImageCompressState()

    data object Failure: ImageCompressState()

    data object Unknown: ImageCompressState()

    companion object {
        /**
         * Only the two size fields go into FileTooBig, so compressRatio is dropped.
         */
        fun Request.toFileTooBig(): ImageValidateResult = ImageValidateResult.FileTooBig(maxSizeValue, maxSize)

        fun Transfinite.toFileTooBig(): ImageValidateResult = ImageValidateResult.FileTooBig(maxSizeValue, maxSize)
    }
}
