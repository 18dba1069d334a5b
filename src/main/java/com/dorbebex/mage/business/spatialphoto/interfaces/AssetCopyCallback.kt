package com.dorbebex.mage.business.spatialphoto.interfaces

import com.dorbebex.mage.business.spatialphoto.common.ResultCode

/**
 * Callback interface for asset copy operations.
 *
 * Used to notify the caller when an asset copy operation completes.
 */
interface AssetCopyCallback {
    /**
     * Called when the asset copy operation completes.
     *
     * @param resultCode The result code indicating success or failure.
     */
    fun onResult(resultCode: ResultCode)
}
