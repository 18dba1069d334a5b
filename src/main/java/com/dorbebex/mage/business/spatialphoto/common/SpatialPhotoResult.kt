/*
 * Holds the state of one spatial photo result: virtual camera parameters, depth values, up to
 * three composition arrays and look-at vectors, mask and combined byte buffers, and two meshes
 * with their texture sizes. One shared instance is handed out by getInstance, and safeDestroy
 * drops that reference without clearing the data. Callers fill virCameraInfo, resizing it first
 * with setVirCameraSize if needed, and then call parseVirCameraInfo to split it into fields.
 * Composition, mask and JSON settings must be set before initDirectBuffers, because that call
 * sizes allBuffer from them. isValid changes only through enable, disable, clear and the
 * constructor.
 */
package com.dorbebex.mage.business.spatialphoto.common

import android.util.Log
import com.dorbebex.mage.business.spatialphoto.data.MeshData
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer

class SpatialPhotoResult {
    var cameraFovx = 0.0f
    var cameraFovy = 0.0f
    var cameraRenderWidth: Int
    var cameraRenderHeight: Int
    var cameraAspectRatio: Float
    var renderAspectRatio: Float
    /**
     * Raw camera array: parseVirCameraInfo reads indexes 0 to 4 as fovx, fovy, render width,
     * render height and aspect ratio, and indexes 5 to 7 as the depth values.
     */
    var virCameraInfo = FloatArray(VIR_CAMERA_INFO_SIZE)
    var depthInfo = FloatArray(DEPTH_INFO_SIZE)
    /**
     * Each composition array stays null until its setter runs, and then holds offsetX, offsetY,
     * scale, screen width and screen height; initDirectBuffers counts a null array as zero floats.
     */
    var compositionInfo: FloatArray? = null
    var secondCompositionInfo: FloatArray? = null
    var thirdCompositionInfo: FloatArray? = null
    var mainLookAt = FloatArray(LOOK_AT_SIZE)
    var secondLookAt = FloatArray(LOOK_AT_SIZE)
    var thirdLookAt = FloatArray(LOOK_AT_SIZE)
    var maskWidth: Int
    var maskHeight: Int
    var maskBuffer: ByteBuffer? = null
    var visibilityBuffer: ByteBuffer? = null
    /**
     * Only initDirectBuffers allocates this buffer, and it only sizes it; nothing in this class
     * writes its contents.
     */
    var allBuffer: ByteBuffer? = null

    var backgroundTextureWidth: Int
    var backgroundTextureHeight: Int
    var foregroundTextureWidth: Int
    var foregroundTextureHeight: Int

    val foregroundMesh: MeshData
    val backgroundMesh: MeshData
    var useJsonString: Boolean
    var jsonBufferSize: Int
    var isValid: Boolean = false
        private set
    /**
     * clear does not reset this value; it keeps the constructor default until setBufferVersion
     * replaces it.
     */
    var BUFFER_VERSION: Int

    init {
        maskWidth = 0
        maskHeight = 0
        cameraRenderHeight = 0
        // The chained assignment sets both render dimensions to 0.
        cameraRenderWidth = cameraRenderHeight
        cameraAspectRatio = 0.0f
        renderAspectRatio = cameraAspectRatio
        foregroundMesh = MeshData()
        backgroundMesh = MeshData()
        useJsonString = false
        jsonBufferSize = 0
        BUFFER_VERSION = 20251024

        backgroundTextureWidth = 0
        backgroundTextureHeight = 0
        foregroundTextureWidth = 0
        foregroundTextureHeight = 0
        // A new object starts invalid until enable is called.
        disable()
    }

    /**
     * Texture sizes, meshes, JSON settings, BUFFER_VERSION and the current virCameraInfo length
     * survive this call. ByteBuffer.clear only resets position and limit, so the memory is freed
     * only once the dropped references become unreachable.
     */
    fun clear() {
        cameraFovx = 0.0f
        cameraFovy = 0.0f
        cameraRenderWidth = 0
        cameraRenderHeight = 0
        cameraAspectRatio = 0.0f
        renderAspectRatio = 0.0f
        virCameraInfo.fill(0.0f);
        depthInfo.fill(0.0f);
        compositionInfo = null
        secondCompositionInfo = null
        thirdCompositionInfo = null
        mainLookAt.fill(0.0f);
        secondLookAt.fill(0.0f);
        thirdLookAt.fill(0.0f);
        maskWidth = 0
        maskHeight = 0
        maskBuffer?.clear()
        maskBuffer = null
        visibilityBuffer?.clear()
        visibilityBuffer = null
        allBuffer?.clear()
        allBuffer = null

        isValid = false
    }

    /**
     * size is in bytes; native byte order matches what native code on the same device reads.
     */
    fun createDirectByteBuffer(size: Int): ByteBuffer {
        val buffer = ByteBuffer.allocateDirect(size)
        buffer.order(ByteOrder.nativeOrder())
        return buffer
    }

    /**
     * size counts floats at 4 bytes each, so a size of 10 allocates 40 bytes and the view has a
     * capacity of 10.
     */
    fun createDirectFloatBuffer(size: Int): FloatBuffer {
        val buffer = ByteBuffer.allocateDirect(size * 4)
        buffer.order(ByteOrder.nativeOrder())
        return buffer.asFloatBuffer()
    }

    fun createDirectIntBuffer(size: Int): IntBuffer {
        val buffer = ByteBuffer.allocateDirect(size * 4)
        buffer.order(ByteOrder.nativeOrder())
        return buffer.asIntBuffer()
    }

    fun disable() {
        isValid = false
    }

    fun enable() {
        isValid = true
    }

    fun initDirectBuffers(
        foreVertLen: Int,
        foreVtLen: Int,
        foreFaceLen: Int,
        foreTexLen: Int,
        backVertLen: Int,
        backVtLen: Int,
        backFaceLen: Int,
        backTexLen: Int
    ) {
        // Vertex, UV and face lengths are element counts of 4-byte values, so they are scaled by
        // 4; texture lengths are already in bytes.
        val texLen = intArrayOf(
            foreVertLen * 4, foreVtLen * 4, foreFaceLen * 4, foreTexLen,
            backVertLen * 4, backVtLen * 4, backFaceLen * 4, backTexLen
        )
        var TotalSize = texLen.sum()
        // Adds a 4-byte slot for each of the 8 lengths (32 bytes), and BufSize then adds 20 more.
        TotalSize += texLen.size * 4
        var BufSize: Int = TotalSize + 20

        if (useJsonString) {
            // In JSON mode BufSize is ignored, and the total grows by 24 plus the JSON size.
            TotalSize = TotalSize + 24 + jsonBufferSize
        } else {
            // Example: all lengths 0, 8 camera floats and three 5-float compositions give 32, then
            // 52, 88, 124, 160, 196, and 200 after the final 4 bytes, with no mask.
            BufSize += (virCameraInfo.size + 1) * 4;
            BufSize += ((compositionInfo?.size ?: 0) + 4) * 4;
            BufSize += ((secondCompositionInfo?.size ?: 0) + 4) * 4;
            TotalSize = BufSize + ((thirdCompositionInfo?.size ?: 0) + 4) * 4;
        }

        TotalSize += 4
        maskBuffer?.let {
            // A mask adds its full capacity plus 8 bytes.
            TotalSize += it.capacity() + 8
        }
        Log.d(TAG, "Combine buffers, TotalSize(Bytes) = " + TotalSize)
        // Each call replaces any earlier allBuffer.
        allBuffer = ByteBuffer.allocateDirect(TotalSize).order(ByteOrder.nativeOrder())
        allBuffer?.rewind()
    }

    fun parseVirCameraInfo() {
        // An array shorter than 8 leaves every field unchanged.
        if (virCameraInfo!!.size >= VIR_CAMERA_INFO_SIZE) {
            cameraFovx = virCameraInfo!!.get(0)
            cameraFovy = virCameraInfo!!.get(1)
            // toInt truncates, so 1080.9 becomes 1080.
            cameraRenderWidth = virCameraInfo!!.get(2).toInt()
            cameraRenderHeight = virCameraInfo!!.get(3).toInt()
            cameraAspectRatio = virCameraInfo!!.get(4)

            for (i in 0..<DEPTH_INFO_SIZE) {
                depthInfo[i] = virCameraInfo!!.get(i + 5)
            }
        }
    }

    fun setBufferVersion(ver: Int) {
        BUFFER_VERSION = ver
    }

    fun setCompositionInfo(
        offsetX: Float,
        offsetY: Float,
        scaleRatio: Double,
        screenWidth: Int,
        screenHeight: Int
    ) {
        // Replaces the array rather than updating it; the Double scale is narrowed to Float, and
        // the three setters differ only in their target field.
        this.compositionInfo = FloatArray(5)
        this.compositionInfo!![0] = offsetX
        this.compositionInfo!![1] = offsetY
        this.compositionInfo!![2] = scaleRatio.toFloat()
        this.compositionInfo!![3] = screenWidth.toFloat()
        this.compositionInfo!![4] = screenHeight.toFloat()
        Log.d(
            TAG,
            "setCompositionInfo: " + compositionInfo!!.get(0) + ", " + compositionInfo!!.get(1) + ", " + compositionInfo!!.get(2) + ", " + compositionInfo!!.get(
                3
            ) + ", " + compositionInfo!!.get(4)
        )
    }

    fun setJsonInfo(useJson: Boolean, size: Int) {
        // Decides which sizing branch initDirectBuffers takes, so it must be set before that call.
        useJsonString = useJson
        jsonBufferSize = size
    }

    fun setMaskInfo(width: Int, height: Int, buffer: ByteBuffer) {
        maskWidth = width
        maskHeight = height
        // Stores the caller's buffer reference, and the width and height are not checked against
        // its capacity.
        maskBuffer = buffer
    }

    fun setSecondCompositionInfo(
        offsetX: Float,
        offsetY: Float,
        scaleRatio: Double,
        screenWidth: Int,
        screenHeight: Int
    ) {
        this.secondCompositionInfo = FloatArray(5)
        this.secondCompositionInfo!![0] = offsetX
        this.secondCompositionInfo!![1] = offsetY
        this.secondCompositionInfo!![2] = scaleRatio.toFloat()
        this.secondCompositionInfo!![3] = screenWidth.toFloat()
        this.secondCompositionInfo!![4] = screenHeight.toFloat()
        Log.d(
            TAG,
            "setSecondCompositionInfo: " + secondCompositionInfo!!.get(0) + ", " + secondCompositionInfo!!.get(1) + ", " + secondCompositionInfo!!.get(
                2
            ) + ", " + secondCompositionInfo!!.get(3) + ", " + secondCompositionInfo!!.get(4)
        )
    }

    fun setThirdCompositionInfo(
        offsetX: Float,
        offsetY: Float,
        scaleRatio: Double,
        screenWidth: Int,
        screenHeight: Int
    ) {
        this.thirdCompositionInfo = FloatArray(5)
        this.thirdCompositionInfo!![0] = offsetX
        this.thirdCompositionInfo!![1] = offsetY
        this.thirdCompositionInfo!![2] = scaleRatio.toFloat()
        this.thirdCompositionInfo!![3] = screenWidth.toFloat()
        this.thirdCompositionInfo!![4] = screenHeight.toFloat()
        Log.d(
            TAG, "setThirdCompositionInfo: " + thirdCompositionInfo!!.get(0) + ", " + thirdCompositionInfo!![1] + ", " + thirdCompositionInfo!![2]
                    + ", " + thirdCompositionInfo!![3] + ", " + thirdCompositionInfo!![4]
        )
    }

    fun setVirCameraSize(size: Int) {
        // The new array is all zeros; a size below 8 makes parseVirCameraInfo skip, and a larger
        // size enlarges the non-JSON allBuffer.
        this.virCameraInfo = FloatArray(size)
    }

    fun updateBackgroundTextureSize(width: Int, height: Int) {
        backgroundTextureWidth = width
        backgroundTextureHeight = height
        backgroundMesh.updateTextureSize(width, height)
    }

    fun updateForegroundTextureSize(width: Int, height: Int) {
        foregroundTextureWidth = width
        foregroundTextureHeight = height
        foregroundMesh.updateTextureSize(width, height)
        // Float division: 1920 by 1080 gives about 1.778, and a height of 0 yields Infinity or NaN
        // instead of throwing.
        this.renderAspectRatio = width.toFloat() / height
    }

    companion object {
        const val TAG = "SpatialPhotoResult"
        const val VIR_CAMERA_INFO_SIZE: Int = 8
        const val LOOK_AT_SIZE: Int = 3
        const val DEPTH_INFO_SIZE: Int = 3
        /**
         * Matches the 5 floats that each composition setter allocates.
         */
        const val COMPOSITION_INFO_SIZE: Int = 5

        /**
         * Volatile lets the unlocked read in getInstance see a fully constructed instance.
         */
        @Volatile
        private var instance: SpatialPhotoResult? = null

        fun getInstance(): SpatialPhotoResult {
            // Fast path without the lock; the lock on the companion is taken only while the
            // instance is null, and the check is repeated inside it.
            instance?.let { return it }
            synchronized(this) {
                return instance ?: SpatialPhotoResult().also { instance = it }
            }
        }

        /**
         * Holders of the old object keep using it, and the next getInstance builds a fresh one.
         */
        fun safeDestroy() {
            synchronized(this) {
                // The caller is responsible for clearing the data itself
                instance = null
            }
        }
    }
}
