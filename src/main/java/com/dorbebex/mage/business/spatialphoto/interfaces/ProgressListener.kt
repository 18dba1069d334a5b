package com.dorbebex.mage.business.spatialphoto.interfaces

/**
 * Listener interface for progress updates.
 *
 * Used to notify the caller of progress during long-running operations.
 */
interface ProgressListener {
    /**
     * Called when progress is updated.
     *
     * @param percent The progress value.
     */
    fun onProgress(percent: Float)
}
