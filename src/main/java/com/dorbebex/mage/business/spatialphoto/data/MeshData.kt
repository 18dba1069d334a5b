/*
 * A mutable holder for a mesh's vertex, texture-coordinate and face buffers and its texture bytes.
 * The buffers start null and the texture sizes start at zero.
 */
package com.dorbebex.mage.business.spatialphoto.data

import java.nio.ByteBuffer
import java.nio.FloatBuffer
import java.nio.IntBuffer

class MeshData {
    var vertBuffer: FloatBuffer? = null
    var vtBuffer: FloatBuffer? = null
    var faceBuffer: IntBuffer? = null

    var textureBuffer: ByteBuffer? = null
    var textureWidth = 0
    var textureHeight = 0

    /**
     * Sets only the width and height; textureBuffer is left unchanged.
     */
    fun updateTextureSize(width: Int, height: Int) {
        textureWidth = width
        textureHeight = height
    }
}
