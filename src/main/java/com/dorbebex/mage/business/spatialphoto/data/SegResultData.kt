/*
 * Holds a success flag, a nullable ByteBuffer mask and two integer dimensions.
 */
package com.dorbebex.mage.business.spatialphoto.data

import java.nio.ByteBuffer

data class SegResultData(
    val succeed: Boolean,
    val maskBuffer: ByteBuffer?,
    val width: Int,
    val height: Int
)
