package com.dorbebex.mage.business.spatialphoto.interfaces

import com.dorbebex.mage.business.spatialphoto.common.ResultCode
import com.dorbebex.mage.business.spatialphoto.common.SpatialPhotoResult

/**
 * Callback interface for spatial photo generation operations.
 *
 * Used to notify the caller when a spatial photo generation operation completes.
 */
interface GenerationCallback {
    /**
     * Called when the generation operation completes.
     *
     * @param spatialPhotoResult The spatial photo result.
     * @param resultCode The result code indicating success or failure.
     */
    fun onResult(spatialPhotoResult: SpatialPhotoResult?, resultCode: ResultCode)
}
