/*
 * Validates a picked image in the background, may compress it, and publishes the chosen file with
 * its validation info through _imageValidateResult on the main thread. A request id is compared
 * with currentImageDetectionRequestId before starting and again after the background work, so a
 * newer request makes an older one stop or discard its result. It writes mFile, imageValidateInfo
 * and mCompressedFile on the view model as it goes.
 */
package com.hihonor.android.thememanager.aimagic.vm

import android.os.Looper
import com.hihonor.android.thememanager.aimagic.entity.view.ImageCompressState
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "AICloudTourViewModel_TAG"

suspend fun AICloudTourViewModel.checkImageDetection(
    imageFile: File,
    currentRequestId: Long,
    animalFaceSize: Pair<Int, Int>?,
    compressFile: () -> File? = CheckImageNullAction
) {
    // A lambda rather than a stored boolean, so each call rereads the current id after any
    // suspension.
    val isLatestRequest = { currentRequestId == currentImageDetectionRequestId }

    if (!isLatestRequest()) {
        MyLog.info(TAG, "Image detection request cancelled due to newer request")
        return
    }

    // Reset validation result
    mFile = null
    imageValidateInfo = null
    // Clears the published result on the main thread before validation starts.
    withContext(Dispatchers.Main) {
        _imageValidateResult.value = null
    }
    mFile = imageFile

    val compressResult = withContext(Dispatchers.Default) {
        // Perform validation
        val validateInfo = performImageValidate(imageFile, animalFaceSize).needCompress()

        // Compress if needed
        validateInfo.performImageCompress(compressFile)
    }

    // Check if this request is still the latest before updating UI
    if (!isLatestRequest()) {
        MyLog.info(TAG, "Image detection result discarded due to newer request")
        return
    }
    // The view model fields are written only once this request is known to still be the latest.
    imageValidateInfo = compressResult.first
    mCompressedFile = compressResult.second

    // Log validation result
    val isCompressSuccess = ImageCompressState.Success == imageValidateInfo?.imageNeedCompress
    MyLog.debug(TAG, "is compress success: $isCompressSuccess")

    // A Success state with a null mCompressedFile still falls back to the original mFile.
    val compressSuccessfullyProduced = isCompressSuccess && mCompressedFile != null
    MyLog.info(TAG, "useCompressed: $compressSuccessfullyProduced, image validate info after compress: $imageValidateInfo")

    // Select file based on compress success and produced file, then submit UI value.
    val selectedFile = if (compressSuccessfullyProduced) mCompressedFile else mFile
    val payload = Pair(selectedFile, imageValidateInfo)

    // Already on the main looper it emits directly; otherwise it switches to Dispatchers.Main
    // first.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        _imageValidateResult.emit(payload)
    } else {
        withContext(Dispatchers.Main) {
            _imageValidateResult.emit(payload)
        }
    }
}
