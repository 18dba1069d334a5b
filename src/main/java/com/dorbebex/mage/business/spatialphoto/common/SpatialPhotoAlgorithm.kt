/*
 * Wraps a native spatial-photo engine reached through JNI, and exposes it as a process-wide
 * singleton. When an instance is created, its init block loads the native libraries, either from
 * the plugin directory or from the app's library path. The caller then uses init to create the
 * native engine handle. After that, run passes in the image, composition and mask data, runs the
 * engine and packs the mesh, texture, camera, composition and mask output into one direct buffer
 * held by SpatialPhotoResult. saveAsset and saveCompositionInfo then write files, either through
 * the live handle or from that packed buffer. Each native call is first checked with
 * nativeMethodExist, so a missing entry point gives an error code instead of a crash.
 */
package com.dorbebex.mage.business.spatialphoto.common

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import com.hihonor.dataupdate.MAGESpatialPhotoSpUtils
import com.dorbebex.mage.business.spatialphoto.aibackend.AiSpatialPhotoBackend
import com.dorbebex.mage.business.spatialphoto.data.PhotoParam
import com.dorbebex.mage.business.spatialphoto.data.SaveParam
import com.dorbebex.mage.business.spatialphoto.enums.AssetType
import com.dorbebex.mage.business.spatialphoto.enums.CallerType
import com.dorbebex.mage.business.spatialphoto.enums.CompositionType
import com.dorbebex.mage.business.spatialphoto.enums.MeshAttrType
import com.dorbebex.mage.business.spatialphoto.enums.MeshType
import com.dorbebex.mage.business.spatialphoto.interfaces.CancelListener
import com.dorbebex.mage.business.spatialphoto.interfaces.ProgressListener
import com.dorbebex.mage.business.spatialphoto.interfaces.SaveCallback
import com.dorbebex.mage.business.spatialphoto.util.ConfigParser
import com.dorbebex.mage.business.spatialphoto.util.JsonHelper
import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * 空间照片算法调用类
 */
class SpatialPhotoAlgorithm {

    /**
     * Creates the native engine from models read through the AssetManager; init treats a returned
     * 0 as failure and any other value as the handle.
     */
    external fun SpatialPhotoInit(assetManager: AssetManager, paraMap: Map<String, String>): Long

    /**
     * Same as SpatialPhotoInit but reads models from a directory; init passes baseDir followed by
     * "/assets/".
     */
    external fun SpatialPhotoInitByPath(modelDir: String, paraMap: Map<String, String>): Long

    /**
     * Gives the input image to the engine; run treats a negative return as a generation failure.
     */
    external fun SpatialPhotoSetColorInput(handle: Long, buffer: Buffer, width: Int, height: Int, format: Int): Int

    external fun SpatialPhotoSetColorSpace(handle: Long, cs: Int): Int

    external fun SpatialPhotoSetSegMaskInput(handle: Long, buffer: Buffer?, width: Int, height: Int, format: Int): Int

    /**
     * Supplies a mask plus optional face boxes, as flat left, top, right, bottom groups of four
     * ints, and main and secondary boxes with their status flags; setSegInfo passes the mask with
     * nulls and false for the rest.
     */
    external fun SpatialPhotoSetSegDofInfo(
        handle: Long, maskBuffer: Buffer?,
        width: Int, height: Int,
        faceBoxes: IntArray?, mainBox: IntArray?,
        secondBox: IntArray?, mainStatus: Boolean, secondStatus: Boolean
    ): Int

    /**
     * Blocks while generation runs; run reads a negative result as failure and -2 as a
     * cancellation.
     */
    external fun SpatialPhotoRun(handle: Long): Int

    /**
     * Returns one attribute's element count; for TEXTURE the value is used directly as a byte
     * count, while the other attributes are multiplied by 4.
     */
    external fun SpatialPhotoGetAttrSize(handle: Long, meshType: Int, attrType: Int): Int

    /**
     * Fills the given buffer with one attribute's data; run passes a slice of allBuffer whose
     * length comes from SpatialPhotoGetAttrSize.
     */
    external fun SpatialPhotoGetAttrValue(handle: Long, meshType: Int, attrType: Int, buffer: Buffer): Int

    external fun SpatialPhotoDeinit(handle: Long): Int

    /**
     * Sends one composition; the type argument is a CompositionType ordinal, so reordering that
     * enum changes what native code receives.
     */
    external fun SpatialPhotoSetCompositionInfo(
        handle: Long, offset_x: Float,
        offset_y: Float, scale_ratio: Double, screen_w: Int, screen_h: Int, type: Int
    ): Int

    /**
     * Writes the look-at floats for the given composition type into an array the caller has
     * already allocated.
     */
    external fun SpatialPhotoGetLookAt(handle: Long, array: FloatArray, type: Int): Int

    external fun SpatialPhotoGetNewestMemInterfaceVersion(handle: Long): Int

    /**
     * Writes the width into wh[0] and the height into wh[1].
     */
    external fun SpatialPhotoGetAttrWH(handle: Long, meshType: Int, attrType: Int, wh: IntArray): Int

    /**
     * Returns the camera info length in floats; spatialPhotoResultAvailable requires it to be
     * positive.
     */
    external fun SpatialPhotoGetCameraInfoSize(handle: Long): Int

    external fun SpatialPhotoGetCameraInfo(handle: Long, array: FloatArray): Int

    /**
     * Writes model assets to a directory in the format given by the AssetType ordinal; both save
     * paths treat 0 as success.
     */
    external fun SpatialPhotoSaveAsset(handle: Long, dir: String, type: Int): Int

    /**
     * Saves composition data without an engine handle; templatePath may be null.
     */
    external fun SpatialPhotoSaveCompositionInfo(
        offset_x: Float, offset_y: Float,
        scale_ratio: Double, screen_w: Int, screen_h: Int, templatePath: String?, type: Int
    ): Int

    external fun SpatialPhotoSaveDesktopInfo(
        offset_x: Float, offset_y: Float,
        scale_ratio: Double, type: Int
    ): Int

    external fun SpatialPhotoGetAlgorithmVersion(): String?

    external fun SpatialPhotoSaveMask(dir: String, buffer: Buffer, width: Int, height: Int): Int

    /**
     * Writes assets from a packed buffer; saveAsset uses it when no engine handle is alive.
     */
    external fun SpatialPhotoSaveAssetByBuffer(dir: String, buffer: Buffer): Int

    external fun SpatialPhotoSetCallerInfo(handle: Long, callerType: Int)

    external fun setDebugMode(isDebugMode: Boolean)

    /**
     * Requests a stop of a SpatialPhotoRun in progress; cancel calls it only while isRunning is
     * set.
     */
    external fun cancelGenerationTask()

    external fun passExternalPathToNative(path: String)

    /**
     * Reports whether a named native entry point exists; nativeMethodExist wraps it so that a
     * library that is not loaded gives false.
     */
    external fun isMethodImplemented(methodName: String): Boolean

    /**
     * Handle of the native engine; 0 means none, and saveAsset uses that case to switch to the
     * buffer path.
     */
    @JvmField
    var modelHandle: Long = 0 // SpatialPhotoInit
    /**
     * Set by cancel; run checks it before setting inputs and again before the native run, clearing
     * it whenever it returns CANCEL, so a cancel issued while idle cancels the next run.
     */
    private val needCancel = AtomicBoolean(false)
    /**
     * True only while SpatialPhotoRun is blocking; it tells cancel whether to interrupt native
     * work or leave the request for the next run.
     */
    private val isRunning = AtomicBoolean(false)
    /**
     * Set in init; it receives the mask, compositions, look-at vectors, camera info and packed
     * buffer, and without it result unpacking returns false.
     */
    private var algorithmResult: SpatialPhotoResult? = null
    private var progressListener: ProgressListener? = null
    internal var cancelListener: CancelListener? = null
    /**
     * Chooses how the camera and composition data are packed: a length-prefixed UTF-8 JSON string,
     * or raw float blocks.
     */
    private var useJsonString = true
    internal var caller = CallerType.UNKNOWN
    internal var photoParam: PhotoParam? = null
    private var aiBackend: AiSpatialPhotoBackend? = null
    private var externalFilesDir: String? = null
    /**
     * Resource version read from shared preferences in init; writeInfo writes it into the render
     * config.
     */
    private var currentVersion = 0
    /**
     * Frees the native engine and zeroes the handle, so a second call does nothing and saveAsset
     * afterwards uses the packed buffer.
     */
    fun destructor() {
        Log.d(TAG, "destructor.")
        if (modelHandle != 0L) {
            SpatialPhotoDeinit(modelHandle) // 释放modelHandle
            modelHandle = 0
        }
    }

    // native层回调生成进度
    fun onNativeProgress(percent: Float) {
        if (progressListener != null) {
            progressListener!!.onProgress(percent)
        }
    }

    /**
     * Must run before run. It checks that both init entry points exist and records the version,
     * result holder, backend and param. It then passes the debug flag and the external files path
     * to native code and creates the engine. An empty baseDir loads models through the
     * AssetManager; otherwise they are read from baseDir/assets/. SUCCESS is returned only for a
     * non-zero handle.
     */
    fun init(
        context: Context, result: SpatialPhotoResult,
        backend: AiSpatialPhotoBackend, param: PhotoParam?
    ): ResultCode {
        if (!nativeMethodExist("SpatialPhotoInit") || !nativeMethodExist("SpatialPhotoInitByPath")) {
            return ResultCode.NATIVE_METHOD_NOT_EXIST
        }
        if (nativeMethodExist("SpatialPhotoGetAlgorithmVersion")) {
            // Stored in the companion, so getAlgorithmVersion returns it for every instance; it
            // stays null when this entry point is missing.
            ALGORITHM_VERSION = SpatialPhotoGetAlgorithmVersion()
            Log.d(TAG, "Spatial Photo Algorithm version: $ALGORITHM_VERSION")
        }
        this.algorithmResult = result
        this.aiBackend = backend
        this.photoParam = param
        if (nativeMethodExist("setDebugMode")) {
            setDebugMode(aiBackend?.isDebugMode == true)
        }
        Log.d(TAG, "open debug mode: " + (aiBackend?.isDebugMode == true))
        val dir = context.getExternalFilesDir(null).toString()
        externalFilesDir = dir
        Log.d(TAG, "external file dir is $dir")
        if (nativeMethodExist("passExternalPathToNative")) {
            passExternalPathToNative(dir)
        }

        // 从sp中获取当前版本号
        currentVersion = MAGESpatialPhotoSpUtils.readInSP(
            context,
            "key_res_current_version_name", 0
        )
        // Init parameters for the native engine: the image size is fixed at 1000 by 1000, and each
        // missing backend value becomes an empty string.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["image_width"] = "1000"
        map["image_height"] = "1000"
        map["qnnlib_path"] = aiBackend?.QNNLibPath ?: ""
        map["depth_model_name"] = aiBackend?.DepthModelName ?: ""
        map["depth_vertical_model_name"] = aiBackend?.verticalDepthModelName ?: ""
        map["depth_horizontal_model_name"] = aiBackend?.horizontalDepthModelName ?: ""
        map["inpaintdepth_model_name"] = aiBackend?.DepthInpaintModelName ?: ""
        map["inpaintrgb_model_name"] = aiBackend?.RGBInpaintModelName ?: ""
        map["soc_platform"] = aiBackend?.SocPlatform ?: ""
        map["config_json"] = aiBackend?.configJson ?: ""
        // baseDir is shared and is set by the latest getInstance call, so that call decides which
        // init path is used here.
        if (baseDir.isNullOrEmpty()) {
            val assetManager = context.assets
            if (assetManager == null) {
                Log.e(TAG, "Init algorithm failed, assetManager is null")
                return ResultCode.ALGORITHM_INIT_FAILED
            }
            modelHandle = SpatialPhotoInit(assetManager, map)
        } else {
            modelHandle = SpatialPhotoInitByPath("$baseDir/assets/", map)
        }
        if (modelHandle != 0L) {
            Log.d(TAG, "Init algorithm success.")
            cancelListener?.onCancel(true)
            return ResultCode.SUCCESS
        }
        Log.e(TAG, "Init algorithm failed. ret=$modelHandle")
        cancelListener?.onCancel(true)
        return ResultCode.ALGORITHM_INIT_FAILED
    }

    fun setCaller(caller: CallerType) {
        this.caller = caller
    }

    fun setPhotoParam(param: PhotoParam?) {
        this.photoParam = param
    }

    fun setProgressListener(listener: ProgressListener?) {
        progressListener = listener
    }

    fun setCancelListener(listener: CancelListener?) {
        cancelListener = listener
    }

    /**
     * If generation is running, this interrupts the native work and resets both flags at once.
     * Otherwise needCancel stays set, and the next run returns CANCEL at one of its checks.
     */
    fun cancel() {
        needCancel.set(true)
        if (isRunning.get()) {
            Log.d(TAG, "cancel: isRunning is true, cancelGenerationTask")
            cancelGenerationTask()
            isRunning.set(false)
            needCancel.set(false)
        }
    }

    /**
     * 执行空间照片生成
     */
    fun run(
        imageData: ByteBuffer, width: Int, height: Int,
        format: Int, cs: Int = 0
    ): ResultCode {
        if (!nativeMethodExist("SpatialPhotoSetColorInput") || !nativeMethodExist("SpatialPhotoRun")
            || !nativeMethodExist("SpatialPhotoSetCompositionInfo")
        ) {
            return ResultCode.NATIVE_METHOD_NOT_EXIST
        }
        // A cancel made while idle is consumed here: the flag is cleared and the listener is told
        // before any native input is set.
        if (needCancel.get()) {
            Log.e(TAG, "run: needCancel is true, return")
            needCancel.set(false)
            cancelListener?.onCancel(true)
            return ResultCode.CANCEL
        }
        // With a zero handle, because init was not called, failed or destructor ran, the whole
        // pipeline is skipped and FAILURE is returned.
        if (modelHandle != 0L) {
            // 1. 设置输入图像
            val setInputRet = SpatialPhotoSetColorInput(modelHandle, imageData, width, height, format)
            if (setInputRet < 0) {
                Log.e(TAG, "SetColorInput failed: $setInputRet")
                return ResultCode.GENERATION_FAILED
            }

            // 2. 设置颜色空间（同步设置）
            if (nativeMethodExist("SpatialPhotoSetColorSpace")) {
                SpatialPhotoSetColorSpace(modelHandle, cs)
            }

            // 3. 设置调用方类型（同步设置）
            if (nativeMethodExist("SpatialPhotoSetCallerInfo")) {
                // The caller type is sent as its enum ordinal, so the order of CallerType must
                // match what native code expects.
                SpatialPhotoSetCallerInfo(modelHandle, caller.ordinal)
            }

            //4. 设置构图信息
            setCompositionInfo(photoParam)

            //5. 设置mask信息
            if (caller == CallerType.GALLERY) {
                setSegInfo()
            } else {
                setDofInfo(photoParam)
            }
            // Second check after all inputs are set, so a cancel during setup skips the native
            // run.
            if (needCancel.get()) {
                needCancel.set(false)
                cancelListener?.onCancel(true)
                return ResultCode.CANCEL
            }
            // 6. 执行算法
            isRunning.set(true)
            val runTaskRet = SpatialPhotoRun(modelHandle)
            isRunning.set(false)
            if (runTaskRet < 0) {
                Log.e(TAG, "RunModel failed: $runTaskRet")
                if (runTaskRet == -2) { // native取消返回-2
                    cancelListener?.onCancel(true)
                    return ResultCode.CANCEL
                }
                return ResultCode.GENERATION_FAILED
            }
            // SUCCESS also requires that every result getter exists and that the output unpacks
            // into algorithmResult.
            if (spatialPhotoResultAvailable()) {
                return ResultCode.SUCCESS
            }
        }
        return ResultCode.FAILURE
    }

    /**
     * Sends each of up to three compositions that is present, tagged by its CompositionType
     * ordinal; a missing one is not sent.
     */
    private fun setCompositionInfo(photoParam: PhotoParam?) {
        val compositionInfo = photoParam?.mainCompositionInfo
        val subCompositionInfo = photoParam?.secondCompositionInfo
        val thirdCompositionInfo = photoParam?.thirdCompositionInfo
        if (compositionInfo != null) {
            SpatialPhotoSetCompositionInfo(
                modelHandle, compositionInfo.offsetX,
                compositionInfo.offsetY, compositionInfo.scaleRatio.toDouble(), compositionInfo.screenWidth,
                compositionInfo.screenHeight, CompositionType.MAIN.ordinal
            )
        }
        if (subCompositionInfo != null) {
            SpatialPhotoSetCompositionInfo(
                modelHandle, subCompositionInfo.offsetX,
                subCompositionInfo.offsetY, subCompositionInfo.scaleRatio.toDouble(), subCompositionInfo.screenWidth,
                subCompositionInfo.screenHeight, CompositionType.SECOND.ordinal
            )
        }
        if (thirdCompositionInfo != null) {
            SpatialPhotoSetCompositionInfo(
                modelHandle, thirdCompositionInfo.offsetX,
                thirdCompositionInfo.offsetY, thirdCompositionInfo.scaleRatio.toDouble(), thirdCompositionInfo.screenWidth,
                thirdCompositionInfo.screenHeight, CompositionType.THIRD.ordinal
            )
        }
    }

    /**
     * Builds a one-byte-per-pixel mask from the bitmap's alpha channel and flattens the face, main
     * and secondary boxes before passing them to native code. It also stores the same mask in
     * algorithmResult so that packing includes it. It returns early, leaving algorithmResult
     * unchanged, for a null param, a missing or recycled bitmap, or a zero size.
     */
    private fun setDofInfo(photoParam: PhotoParam?) {
        if (photoParam == null) {
            return
        }
        val maskBitmap = photoParam.peopleBitmapMask
        if (maskBitmap == null) {
            Log.e(TAG, "peopleBitmapMask is null.")
            return
        }
        if (maskBitmap.isRecycled) {
            Log.e(TAG, "peopleBitmapMask is recycled.")
            return
        }
        val width = maskBitmap.width
        val height = maskBitmap.height
        if (width <= 0 || height <= 0) {
            return
        }
        // One byte per pixel in row-major order: a 640 by 480 mask needs 307200 bytes.
        val maskBuffer = ByteBuffer.allocateDirect(width * height).order(ByteOrder.nativeOrder())
        // 2. 获取 Bitmap 像素数据（ARGB int 数组）
        val pixels = IntArray(width * height)
        maskBitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // 3. 统一处理 Alpha 通道提取
        for (pixel in pixels) {
            // For an ARGB pixel, shifting right by 24 keeps the alpha: 0x80FF0000 gives 0x80,
            // which is 128.
            val alpha = pixel ushr 24 and 0xFF
            maskBuffer.put(alpha.toByte())
        }
        // flip sets the limit to width times height and the position to 0, so native code and
        // later packing read the whole mask.
        maskBuffer.flip() // 准备读取
        // 4. 处理人脸框坐标
        val faceRectArray = photoParam.faceRect
        var faceRectInt: IntArray? = null
        if (faceRectArray != null) {
            // Four ints per rect in left, top, right, bottom order, so two rects give eight ints;
            // a null entry adds four zeros.
            faceRectInt = IntArray(faceRectArray.size * 4)
            var index = 0
            for (rect in faceRectArray) {
                faceRectInt[index++] = rect?.left ?: 0
                faceRectInt[index++] = rect?.top ?: 0
                faceRectInt[index++] = rect?.right ?: 0
                faceRectInt[index++] = rect?.bottom ?: 0
            }
        }

        // 5. 处理主体框信息
        val mainRectArray = photoParam.mainRect
        var mainRect: IntArray? = null
        var mainRectStatus = false
        if (mainRectArray != null) {
            // first is a nullable rect whose fields default to 0; second is the status flag passed
            // along with it.
            mainRect = intArrayOf(
                mainRectArray.first?.left ?: 0,
                mainRectArray.first?.top ?: 0,
                mainRectArray.first?.right ?: 0,
                mainRectArray.first?.bottom ?: 0
            )
            mainRectStatus = mainRectArray.second
        }

        // 6. 处理次要框信息
        val secondRectArray = photoParam.secondRect
        var secondRect: IntArray? = null
        var secondRectStatus = false
        if (secondRectArray != null) {
            secondRect = intArrayOf(
                secondRectArray.first?.left ?: 0,
                secondRectArray.first?.top ?: 0,
                secondRectArray.first?.right ?: 0,
                secondRectArray.first?.bottom ?: 0
            )
            secondRectStatus = secondRectArray.second
        }

        if (nativeMethodExist("SpatialPhotoSetSegDofInfo")) {
            SpatialPhotoSetSegDofInfo(
                modelHandle, maskBuffer, width, height,
                faceRectInt, mainRect, secondRect, mainRectStatus, secondRectStatus
            )
        }
        // Stored even when the native setter is missing, so the packed buffer still carries the
        // mask.
        algorithmResult?.setMaskInfo(width, height, maskBuffer)
        Log.d(TAG, "setDofInfo, maskBitmap width = $width, height = $height.")
    }

    /**
     * Passes the mask already held by algorithmResult, with no boxes; a null result gives a null
     * buffer and a 0 by 0 size.
     */
    private fun setSegInfo() {
        val localSegMask = algorithmResult?.maskBuffer
        val localMaskW = algorithmResult?.maskWidth ?: 0
        val localMaskH = algorithmResult?.maskHeight ?: 0
        if (nativeMethodExist("SpatialPhotoSetSegDofInfo")) {
            SpatialPhotoSetSegDofInfo(
                modelHandle, localSegMask, localMaskW, localMaskH,
                null, null, null, false, false
            )
        }
        Log.d(TAG, "setSegInfo, segMask width = $localMaskW, height = $localMaskH.")
    }

    /**
     * Runs after a successful native run. It copies the composition inputs and look-at vectors
     * into algorithmResult, reads camera info, then packs allBuffer in this order: version int,
     * eight mesh attribute blocks as a size int plus bytes, the foreground and background texture
     * sizes, the camera and composition section, then the mask section. A missing getter, a null
     * result or a failed camera read returns false before packing.
     */
    private fun spatialPhotoResultAvailable(): Boolean {
        if (!(nativeMethodExist("SpatialPhotoGetAttrSize")
                    && nativeMethodExist("SpatialPhotoGetCameraInfoSize") && nativeMethodExist("SpatialPhotoGetAttrWH")
                    && nativeMethodExist("SpatialPhotoGetCameraInfo")
                    && nativeMethodExist("SpatialPhotoGetLookAt"))
        ) {
            return false
        }
        if (algorithmResult == null) {
            Log.e(TAG, "algorithmResult is null.")
            return false
        }
        val compositionInfo = photoParam?.mainCompositionInfo
        val secondCompositionInfo = photoParam?.secondCompositionInfo
        val thirdCompositionInfo = photoParam?.thirdCompositionInfo
        if (photoParam != null) {
            if (compositionInfo != null) {
                algorithmResult?.setCompositionInfo(
                    compositionInfo.offsetX, compositionInfo.offsetY,
                    compositionInfo.scaleRatio.toDouble(), compositionInfo.screenWidth, compositionInfo.screenHeight
                )
            }
            if (secondCompositionInfo != null) {
                algorithmResult?.setSecondCompositionInfo(
                    secondCompositionInfo.offsetX, secondCompositionInfo.offsetY,
                    secondCompositionInfo.scaleRatio.toDouble(), secondCompositionInfo.screenWidth, secondCompositionInfo.screenHeight
                )
            }
            if (thirdCompositionInfo != null) {
                algorithmResult?.setThirdCompositionInfo(
                    thirdCompositionInfo.offsetX, thirdCompositionInfo.offsetY,
                    thirdCompositionInfo.scaleRatio.toDouble(), thirdCompositionInfo.screenWidth, thirdCompositionInfo.screenHeight
                )
            }
        }
        // The look-at arrays in algorithmResult are filled in place; the non-null assertions throw
        // if any array is null.
        SpatialPhotoGetLookAt(modelHandle, algorithmResult?.mainLookAt!!, CompositionType.MAIN.ordinal)
        SpatialPhotoGetLookAt(modelHandle, algorithmResult?.secondLookAt!!, CompositionType.SECOND.ordinal)
        SpatialPhotoGetLookAt(modelHandle, algorithmResult?.thirdLookAt!!, CompositionType.THIRD.ordinal)

        // 获取相机信息
        val cameraInfoSize = SpatialPhotoGetCameraInfoSize(modelHandle)
        if (cameraInfoSize <= 0) {
            Log.e(TAG, "GetCameraInfoSize Fail: $cameraInfoSize")
            return false
        }
        algorithmResult?.setVirCameraSize(cameraInfoSize)
        if (SpatialPhotoGetCameraInfo(modelHandle, algorithmResult?.virCameraInfo!!) < 0) {
            return false
        }
        algorithmResult?.parseVirCameraInfo()
        var jsonString: String? = null
        var jsonStringSize = 0
        // 要传的数据 来自json字符串
        if (useJsonString) {
            val jsonObject = JSONObject()
            if (compositionInfo != null) {
                JsonHelper.createCompositionJson(
                    jsonObject,
                    compositionInfo,
                    algorithmResult?.mainLookAt,
                    CompositionType.MAIN
                )
            }
            if (secondCompositionInfo != null) {
                JsonHelper.createCompositionJson(
                    jsonObject,
                    secondCompositionInfo,
                    algorithmResult?.secondLookAt,
                    CompositionType.SECOND
                )
            }
            if (thirdCompositionInfo != null) {
                JsonHelper.createCompositionJson(
                    jsonObject,
                    thirdCompositionInfo,
                    algorithmResult?.thirdLookAt,
                    CompositionType.THIRD
                )
            }
            JsonHelper.putSpatialPhotoCamera(jsonObject, algorithmResult?.virCameraInfo)
            jsonString = jsonObject.toString()
            Log.d(TAG, "jsonString: $jsonString")
            jsonStringSize = jsonString.toByteArray(Charsets.UTF_8).size
            Log.d(TAG, "jsonStringSize: $jsonStringSize")
        }
        // Tells the result which camera and composition format the packed buffer uses, and how
        // long the JSON is.
        algorithmResult?.setJsonInfo(useJsonString, jsonStringSize)

        // For each mesh, the counts of VERT, VT, FACE and TEXTURE in that order; this order must
        // match attrTypes and meshBufferSizes below.
        val meshSize: (MeshType) -> IntArray = { meshType ->
            val meshSize = IntArray(4)
            meshSize[0] = SpatialPhotoGetAttrSize(modelHandle, meshType.ordinal, MeshAttrType.VERT.ordinal)
            meshSize[1] = SpatialPhotoGetAttrSize(modelHandle, meshType.ordinal, MeshAttrType.VT.ordinal)
            meshSize[2] = SpatialPhotoGetAttrSize(modelHandle, meshType.ordinal, MeshAttrType.FACE.ordinal)
            // 添加texture大小获取
            meshSize[3] = SpatialPhotoGetAttrSize(modelHandle, meshType.ordinal, MeshAttrType.TEXTURE.ordinal)
            meshSize
        }
        val foregroundSize = meshSize(MeshType.MESH_FOREGROUND)
        val backgroundSize = meshSize(MeshType.MESH_BACKGROUND)
        // allBuffer is sized from these eight counts, passed in the same order, before packing
        // starts.
        algorithmResult?.initDirectBuffers(
            foregroundSize[0], foregroundSize[1], foregroundSize[2], foregroundSize[3],
            backgroundSize[0], backgroundSize[1], backgroundSize[2], backgroundSize[3]
        )
        val allBuffer = algorithmResult?.allBuffer
        if (allBuffer != null) {
            // Resets the position to 0 and the limit to the capacity, so packing starts at byte 0.
            allBuffer.clear()
            // The version takes exactly 4 bytes, which is why getBufferSlice starts its offset at
            // 4.
            allBuffer.putInt(algorithmResult?.BUFFER_VERSION!!)

            // 批量处理mesh属性
            val meshBufferSizes = listOf(
                0,
                foregroundSize[0] * 4,  // 前景VERT大小（point数量 * 4字节）
                foregroundSize[1] * 4,  // 前景VT大小（point数量 * 4字节）
                foregroundSize[2] * 4,  // 前景FACE大小（point数量 * 4字节）
                foregroundSize[3],          // 前景TEXTURE大小（字节数）
                backgroundSize[0] * 4,      // 背景VERT大小（point数量 * 4字节）
                backgroundSize[1] * 4,      // 背景VT大小（point数量 * 4字节）
                backgroundSize[2] * 4,       // 背景FACE大小（point数量 * 4字节）
                backgroundSize[3]     // 背景TEXTURE大小（字节数）
            )
            val allMeshSize = listOf(foregroundSize, backgroundSize)
            val meshTypes = listOf(MeshType.MESH_FOREGROUND, MeshType.MESH_BACKGROUND)
            val attrTypes = listOf(MeshAttrType.VERT, MeshAttrType.VT, MeshAttrType.FACE, MeshAttrType.TEXTURE)
            var bufferNum = 0

            var newBufferOffset = 0
            var meshNumSkip = 0
            // For each of the eight blocks in turn, the loop writes a size int at the current
            // position, lets native code fill the slice after it and moves past the data. For
            // example, a foreground VERT count of 300 gives a size of 1200, data at bytes 8 to
            // 1207, and the next size int at 1208.
            for (meshNum in allMeshSize) {
                val meshType = meshTypes[meshNumSkip++]
                for (attrNum in meshNum.indices) {
                    // Size ints are byte counts: the count times 4 for VERT, VT and FACE, and the
                    // raw value for TEXTURE, matching meshBufferSizes.
                    allBuffer.putInt(if (attrNum < 3) meshNum[attrNum] * 4 else meshNum[attrNum])
                    // The callback sets newBufferOffset to the end of this block before the next
                    // line reads it.
                    val bufferSlice = getBufferSlice(
                        allBuffer, meshBufferSizes, bufferNum
                    ) { newOffset -> newBufferOffset = newOffset }
                    // 获取属性值
                    SpatialPhotoGetAttrValue(modelHandle, meshType.ordinal, attrTypes[attrNum].ordinal, bufferSlice)
                    // Needed because getBufferSlice rewinds allBuffer and native code writes into
                    // a separate slice, so allBuffer's own position does not advance.
                    allBuffer.position(newBufferOffset)
                    bufferNum++
                }
            }
            // 获取前景和背景纹理的宽高
            val meshWHList = IntArray(2)
            SpatialPhotoGetAttrWH(
                modelHandle,
                meshTypes[0].ordinal,
                attrTypes[3].ordinal,
                meshWHList
            )
            allBuffer.putInt(meshWHList[0])
            allBuffer.putInt(meshWHList[1])
            algorithmResult?.foregroundMesh?.updateTextureSize(meshWHList[0], meshWHList[1])

            SpatialPhotoGetAttrWH(
                modelHandle,
                meshTypes[1].ordinal,
                attrTypes[3].ordinal,
                meshWHList
            )
            allBuffer.putInt(meshWHList[0])
            allBuffer.putInt(meshWHList[1])
            algorithmResult?.backgroundMesh?.updateTextureSize(meshWHList[0], meshWHList[1])

            // 写入相机及构图数据
            if (useJsonString) {
                // 1. jsonDataSize
                allBuffer.putInt(jsonStringSize)
                // 2.json字符串
                jsonString?.let { allBuffer.put(it.toByteArray(Charsets.UTF_8)) }
            } else {
                // Raw format: camera block length in bytes, the float count times 4, followed by
                // the floats.
                allBuffer.putInt((algorithmResult?.virCameraInfo?.size ?: 0) * 4)
                algorithmResult?.virCameraInfo?.forEach { float ->
                    allBuffer.putFloat(float)
                }
                writeCompositionData(allBuffer, algorithmResult, CompositionType.MAIN)
                writeCompositionData(allBuffer, algorithmResult, CompositionType.SECOND)
                writeCompositionData(allBuffer, algorithmResult, CompositionType.THIRD)
            }

            // 3. 处理 maskBuffer 数据：先写入 maskBuffer 的大小，再写入数据
            val maskBufferSize = algorithmResult?.maskBuffer?.limit() ?: 0
            allBuffer.putInt(maskBufferSize) // 写入 maskBuffer 大小（前4个字节）
            Log.d(TAG, "maskBuffer size=" + algorithmResult?.maskBuffer?.limit())
            algorithmResult?.maskBuffer?.let { localMaskBuffer ->
                localMaskBuffer.rewind()
                allBuffer.put(localMaskBuffer)         // 将 maskBuffer 数据写入目标 buffer
                allBuffer.putInt(algorithmResult?.maskWidth ?: 0)
                allBuffer.putInt(algorithmResult?.maskHeight ?: 0)
            }
            // Sets the limit to the packed length and the position to 0, so readers such as
            // saveAssetByBuffer see only the bytes written.
            allBuffer.flip()
        }
        Log.d(TAG, "all buffer size=" + algorithmResult?.allBuffer?.limit())
        algorithmResult?.enable()
        Log.d(TAG, "VirCameraInfo: " + algorithmResult?.virCameraInfo.contentToString())
        return true
    }

    /**
     * 安全地创建并切片BUFFER
     * @param allBuffer 父缓冲区
     * @param bufferSizes 各段长度的列表
     * @param index 要获取的段索引
     * @param onNewOffset 回调通知新偏移量
     * @return 切片后的ByteBuffer
     */
    private fun getBufferSlice(
        allBuffer: ByteBuffer,
        bufferSizes: List<Int>,
        index: Int,
        onNewOffset: ((Int) -> Unit)? = null
    ): ByteBuffer {
        // Block index starts after the 4-byte version. For each i from 0 to index, it adds a
        // 4-byte size int plus bufferSizes[i], and the block length is bufferSizes[index + 1].
        // Example: with sizes [0, 1200, 800], index 0 starts at 8 with length 1200. Index 1 starts
        // at 4 + 4 + 1204 = 1212 with length 800, and the reported new offset is 2012.
        allBuffer.rewind()
        var start = 4
        for (i in 0..index) {
            start += (4 + bufferSizes[i])
        }
        val len = bufferSizes[index + 1]
        // 每次使用duplicate避免污染原buffer状态
        val resultBuffer = allBuffer.duplicate().apply {
            order(ByteOrder.nativeOrder())
            position(start)
            limit(start + len)
        }.slice().apply {
            // 切片后的Buffer需重新设置字节序
            order(ByteOrder.nativeOrder())
        }
        // 安全回调更新偏移量
        onNewOffset?.invoke(start + len)
        return resultBuffer
    }

    /**
     * 写入指定类型的构图数据到ByteBuffer
     * @param buffer 目标ByteBuffer
     * @param result SpatialPhotoResult对象，包含构图数据
     * @param compositionType 构图类型（主构图/次构图/三构图）
     */
    private fun writeCompositionData(
        buffer: ByteBuffer,
        result: SpatialPhotoResult?,
        compositionType: CompositionType
    ) {
        // Picks the composition array and look-at array that belong to the requested type.
        val (compositionData, lookAtData) = when (compositionType) {
            CompositionType.MAIN -> Pair(
                result?.compositionInfo, result?.mainLookAt
            )

            CompositionType.SECOND -> Pair(
                result?.secondCompositionInfo, result?.secondLookAt
            )

            CompositionType.THIRD -> Pair(
                result?.thirdCompositionInfo, result?.thirdLookAt
            )
        }
        // The length written is the composition float count plus 3, times 4 bytes, so 5 floats
        // give 32. A null composition writes 0 and no floats, not even the look-at ones.
        val compositionSize = compositionData?.size?.plus(3) ?: 0
        buffer.putInt(compositionSize * 4)
        Log.d(TAG, "${compositionType.name} compositionSize: $compositionSize")
        if (compositionSize > 0) {
            compositionData?.forEach {
                buffer.putFloat(it)
            }
            lookAtData?.forEach {
                buffer.putFloat(it)
            }
        }
    }

    fun getAlgorithmVersion(): String? {
        return ALGORITHM_VERSION
    }

    /**
     * With no live engine, this saves from the packed allBuffer. Otherwise it creates the
     * directory if needed, asks native code for GLTF or OBJ output and, on 0, updates the render
     * config. Each path reports one result to a non-null callback.
     */
    fun saveAsset(assetDir: String, type: AssetType, callback: SaveCallback?) {
        var algoRet = 0
        if (modelHandle == 0L) {
            saveAssetByBuffer(assetDir, algorithmResult?.allBuffer, callback)
            return
        }
        if (!nativeMethodExist("SpatialPhotoSaveAsset")) {
            Log.e(TAG, "in saveAsset, modelHandle is 0 or nativeMethod not exist")
            callback?.onResult(ResultCode.SAVE_ASSETS_FAILED)
            return
        }
        val dir = File(assetDir)
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e(TAG, "in saveAsset, mkdirs failed!")
                callback?.onResult(ResultCode.SAVE_ASSETS_FAILED)
                return
            }
        }
        algoRet = when (type) {
            AssetType.GLTF -> {
                SpatialPhotoSaveAsset(modelHandle, assetDir, AssetType.GLTF.ordinal)
            }

            AssetType.OBJ -> {
                SpatialPhotoSaveAsset(modelHandle, assetDir, AssetType.OBJ.ordinal)
            }
        }
        if (algoRet == 0) { // 与算法约定成功返回0
            writeInfo(assetDir)
            callback?.onResult(ResultCode.SUCCESS)
        } else {
            callback?.onResult(ResultCode.SAVE_ASSETS_FAILED)
        }
    }

    /**
     * Returns -1 if either native saver is missing, -2 for a null saveParam, and 0 after every
     * entry present has been sent. Compositions carry a screen size and template path; desktop
     * entries carry only offset and scale.
     */
    fun saveCompositionInfo(saveParam: SaveParam?): Int {
        if (!nativeMethodExist("SpatialPhotoSaveCompositionInfo")
            || !nativeMethodExist("SpatialPhotoSaveDesktopInfo")
        ) {
            return -1
        }
        //1. 保存构图信息
        if (saveParam != null) {
            val compositionInfo = saveParam.mainCompositionInfo
            val subCompositionInfo = saveParam.secondCompositionInfo
            val thirdCompositionInfo = saveParam.thirdCompositionInfo
            val desktopInfo = saveParam.mainDesktopInfo
            val secondDesktopInfo = saveParam.secondDesktopInfo
            val thirdDesktopInfo = saveParam.thirdDesktopInfo
            if (compositionInfo != null) {
                SpatialPhotoSaveCompositionInfo(
                    compositionInfo.offsetX,
                    compositionInfo.offsetY,
                    compositionInfo.scaleRatio.toDouble(),
                    compositionInfo.screenWidth,
                    compositionInfo.screenHeight,
                    compositionInfo.templatePath,
                    CompositionType.MAIN.ordinal
                )
            }
            if (subCompositionInfo != null) {
                SpatialPhotoSaveCompositionInfo(
                    subCompositionInfo.offsetX,
                    subCompositionInfo.offsetY,
                    subCompositionInfo.scaleRatio.toDouble(),
                    subCompositionInfo.screenWidth,
                    subCompositionInfo.screenHeight,
                    subCompositionInfo.templatePath,
                    CompositionType.SECOND.ordinal
                )
            }
            if (thirdCompositionInfo != null) {
                SpatialPhotoSaveCompositionInfo(
                    thirdCompositionInfo.offsetX,
                    thirdCompositionInfo.offsetY,
                    thirdCompositionInfo.scaleRatio.toDouble(),
                    thirdCompositionInfo.screenWidth,
                    thirdCompositionInfo.screenHeight,
                    thirdCompositionInfo.templatePath,
                    CompositionType.THIRD.ordinal
                )
            }

            // 2. 保存桌面信息
            if (desktopInfo != null) {
                SpatialPhotoSaveDesktopInfo(
                    desktopInfo.offsetX,
                    desktopInfo.offsetY,
                    desktopInfo.scaleRatio.toDouble(),
                    CompositionType.MAIN.ordinal
                )
            }
            if (secondDesktopInfo != null) {
                SpatialPhotoSaveDesktopInfo(
                    secondDesktopInfo.offsetX,
                    secondDesktopInfo.offsetY,
                    secondDesktopInfo.scaleRatio.toDouble(),
                    CompositionType.SECOND.ordinal
                )
            }
            if (thirdDesktopInfo != null) {
                SpatialPhotoSaveDesktopInfo(
                    thirdDesktopInfo.offsetX,
                    thirdDesktopInfo.offsetY,
                    thirdDesktopInfo.scaleRatio.toDouble(),
                    CompositionType.THIRD.ordinal
                )
            }
        } else {
            Log.e(TAG, "saveCompositionInfo error: saveParam is null")
            return -2
        }
        return 0
    }

    /**
     * True only when native code returns 0; false also when the entry point is missing.
     */
    fun saveMaskByBuffer(assetDir: String, buffer: Buffer, width: Int, height: Int): Boolean {
        if (!nativeMethodExist("SpatialPhotoSaveMask")) {
            return false
        }
        return SpatialPhotoSaveMask(assetDir, buffer, width, height) == 0
    }

    /**
     * Starts as true, but any throw from isMethodImplemented turns it to false. That includes
     * UnsatisfiedLinkError when no library is loaded, so callers return error codes instead of
     * crashing.
     */
    private fun nativeMethodExist(methodName: String): Boolean {
        var methodExist = true
        try {
            methodExist = isMethodImplemented(methodName)
            if (!methodExist) {
                Log.e(TAG, "nativeMethodExist: $methodName is not implemented")
            }
        } catch (error: UnsatisfiedLinkError) {
            Log.e(TAG, "nativeMethodExist error: $error")
            methodExist = false
        } catch (e: Exception) {
            Log.e(TAG, "nativeMethodExist exception: ", e)
            methodExist = false
        }
        return methodExist
    }

    /**
     * Same flow as saveAsset but from a packed buffer: a missing entry point, a null buffer or a
     * failed mkdirs report SAVE_ASSETS_FAILED, and success updates the render config.
     */
    private fun saveAssetByBuffer(assetDir: String, buffer: Buffer?, callback: SaveCallback?) {
        var algoRet = 0
        if (!nativeMethodExist("SpatialPhotoSaveAssetByBuffer")) {
            Log.e(TAG, "in saveAssetByBuffer, nativeMethod not exist")
            callback?.onResult(ResultCode.SAVE_ASSETS_FAILED)
            return
        }
        if (buffer == null) {
            Log.e(TAG, "in saveAssetByBuffer, buffer is null")
            callback?.onResult(ResultCode.SAVE_ASSETS_FAILED)
            return
        }
        val dir = File(assetDir)
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e(TAG, "in saveAsset, mkdirs failed!")
                callback?.onResult(ResultCode.SAVE_ASSETS_FAILED)
                return
            }
        }
        algoRet = SpatialPhotoSaveAssetByBuffer(assetDir, buffer)
        if (algoRet == 0) { // 与算法约定成功返回0
            writeInfo(assetDir)
            callback?.onResult(ResultCode.SUCCESS)
        } else {
            callback?.onResult(ResultCode.SAVE_ASSETS_FAILED)
        }
    }

    /**
     * Requires render_config.cfg to exist in dir. It parses the file and adds currentVersion. If
     * ConfigParser holds JSON, that JSON is appended to the file; otherwise the file is rewritten
     * with the updated object. Any read, parse or write error is logged and returns false.
     */
    private fun writeInfo(dir: String): Boolean {
        val configFile = File(dir, RENDER_CFG)
        if (!configFile.exists()) {
            Log.e(TAG, "in writeVersion, configFile not exist! configFile: " + configFile.absolutePath)
            return false
        }
        try {
            val configFileContent = configFile.readText()

            val renderCfgJson = JSONObject(configFileContent)
            JsonHelper.putSpatialPhotoVersion(renderCfgJson, currentVersion)
            Log.d(TAG, "writeVersion success! currentVersion: $currentVersion")

            val jsonString = ConfigParser.jsonString
            if (jsonString != null) {
                JsonHelper.appendJsonBToConfigFile(configFile, jsonString)
            } else {
                configFile.writeText(renderCfgJson.toString())
            }
            return true
        } catch (exception: Exception) {
            Log.e(TAG, "in writeVersion, write version failed!", exception)
            return false
        }
    }

    companion object {
        private const val TAG = "SpatialPhotoAlgorithm"
        private const val RENDER_CFG = "render_config.cfg"
        /**
         * Volatile so that the unlocked read in getInstance sees an instance published by another
         * thread.
         */
        @Volatile
        private var instance: SpatialPhotoAlgorithm? = null
        private var baseDir: String? = null // sdk根目录，如设置该字段，使用InitByPath初始化算法
        private var ALGORITHM_VERSION: String? = null
        /**
         * Double-checked singleton. baseDir is overwritten on every call, even when the instance
         * exists: the first call's path decides which libraries the init block loads, while the
         * latest call decides the init path that init uses.
         */
        fun getInstance(pluginDir: String): SpatialPhotoAlgorithm {
            baseDir = pluginDir
            instance?.let { return it }
            synchronized(this) {
                return instance ?: SpatialPhotoAlgorithm().also { instance = it }
            }
        }

        /**
         * Only drops the reference and does not free the native handle; destructor must be called
         * first for the handle to be released.
         */
        fun safeDestroy() {
            synchronized(this) {
                instance = null
            }
        }
    }

    /**
     * Runs on construction and loads the native libraries. With baseDir set, they load from its
     * arm64-v8a folder: the inference and core libraries are required, and the glTF one only if
     * present, in the order glTF, inference, core. Without baseDir, SpatialPhotoCore loads from
     * the app's library path. Failures are only logged, and later native use goes through
     * nativeMethodExist.
     */
    init {
        if (!baseDir.isNullOrEmpty()) {
            Log.d(TAG, "In SpatialPhotoAlgorithm init: baseDir is " + baseDir)
            val tinyGltf = "$baseDir/so/libs/arm64-v8a/libtinygltf.so"
            val aiInference = "$baseDir/so/libs/arm64-v8a/libAiInference.so"
            val spatialPhotoCore = "$baseDir/so/libs/arm64-v8a/libSpatialPhotoCore.so"
            val requiredSoFile1 = File(aiInference)
            val requiredSoFile2 = File(spatialPhotoCore)
            val gltFSoFile = File(tinyGltf)
            // 检查so文件是否存在，不存在记录日志
            if (!requiredSoFile1.exists()) {
                Log.e(TAG, "Inference SO file does not exist: $aiInference")
            }
            if (!requiredSoFile2.exists()) {
                Log.e(TAG, "Core SO file does not exist: $spatialPhotoCore")
            }
            // 推理框架so文件和核心引擎so文件必须存在，否则不允许加载
            if (!requiredSoFile1.exists() || !requiredSoFile2.exists()) {
                Log.e(TAG, "Required SO files missing, abort loading.")
            } else {
                try {
                    if (gltFSoFile.exists()) {
                        System.load(tinyGltf)
                    } else {
                        Log.d(TAG, "Gltf SO file does not exist: " + tinyGltf + ", loading without it.")
                    }
                    System.load(aiInference)
                    System.load(spatialPhotoCore)
                } catch (e: UnsatisfiedLinkError) {
                    Log.e(TAG, "SpatialPhotoAlgorithm init failed, load so failed.")
                } catch (e: Exception) {
                    Log.e(TAG, "SpatialPhotoAlgorithm init failed, catch exception! ", e)
                }
            }
        } else {
            loadLibrary("SpatialPhotoCore", false)
        }
    }

    /**
     * The error is swallowed either way; isSkipInitFailed only decides whether it is logged.
     */
    private fun loadLibrary(libName: String, isSkipInitFailed: Boolean) {
        try {
            System.loadLibrary(libName)
        } catch (e: UnsatisfiedLinkError) {
            if (!isSkipInitFailed) {
                Log.e(TAG, "SpatialPhotoAlgorithm init failed, loadLibrary failed.")
            }
        }
    }
}
