package com.dorbebex.mage.business.spatialphoto.interfaces

import com.dorbebex.mage.business.spatialphoto.common.ResultCode

/**
 * Callback interface for initialization operations.
 *
 * Used to notify the caller when an initialization operation completes.
 */
interface InitCallback {
    /**
     * Called when the initialization operation completes.
     *
     * @param resultCode The result code indicating success or failure.
     */
    fun onResult(resultCode: ResultCode)
}
