package com.dorbebex.mage.business.spatialphoto.interfaces

import java.nio.ByteBuffer

/**
 * Callback interface for segmentation operations.
 *
 * Used to notify the caller when a segmentation operation completes.
 */
interface SegmentationCallback {
    /**
     * Called when the segmentation operation completes.
     *
     * @param succeed Whether the segmentation operation succeeded.
     * @param maskBuffer The segmentation mask buffer.
     * @param width The width of the mask.
     * @param height The height of the mask.
     */
    fun onResult(succeed: Boolean, maskBuffer: ByteBuffer?, width: Int, height: Int)
}
