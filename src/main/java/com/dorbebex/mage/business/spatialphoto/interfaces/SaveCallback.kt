package com.dorbebex.mage.business.spatialphoto.interfaces

import com.dorbebex.mage.business.spatialphoto.common.ResultCode

/**
 * Callback interface for save operations.
 *
 * Used to notify the caller when a save operation completes.
 */
interface SaveCallback {
    /**
     * Called when the save operation completes.
     *
     * @param resultCode The result code indicating success or failure.
     */
    fun onResult(resultCode: ResultCode)
}
