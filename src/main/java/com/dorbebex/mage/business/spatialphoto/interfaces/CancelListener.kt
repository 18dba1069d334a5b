package com.dorbebex.mage.business.spatialphoto.interfaces

/**
 * Listener interface for cancel operations.
 *
 * Used to notify the caller when a cancel operation is performed.
 */
fun interface CancelListener {
    /**
     * Called when the cancel operation is completed.
     *
     * @param succeed Whether the cancel operation succeeded.
     */
    fun onCancel(succeed: Boolean)
}
