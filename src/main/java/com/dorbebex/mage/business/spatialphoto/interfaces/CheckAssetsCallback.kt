package com.dorbebex.mage.business.spatialphoto.interfaces

/**
 * Callback interface for asset checking operations.
 *
 * Used to notify the caller when an asset checking operation completes.
 */
interface CheckAssetsCallback {
    /**
     * Called when the asset check operation completes.
     *
     * @param needUpdate Whether the assets need to be updated.
     */
    fun onResult(needUpdate: Boolean)
}
