/*
 * Holds one shared face detector for the whole process and runs face detection on bitmaps. init
 * gets a client on a background dispatcher, opens its connection and stores the result code in
 * initCode. faceDetect then checks that state, runs detection and turns the outcome into a
 * VisionDetectResult. The detector, initCode and the last face list are shared mutable state.
 * faceDetect only succeeds after init has produced code 0; close resets that code, but keeps the
 * client for a later init to reopen.
 */
package com.hihonor.android.thememanager.aimagic.utils.detect

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect

import androidx.annotation.WorkerThread

import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.mcs.intelligence.visionkit.api.FaceDetector
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage
import com.hihonor.mcs.intelligence.visionkit.data.face.Face

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.CommonUtils2

/**
 * 人脸识别工具类
 */
object FaceDetectUtils {
    const val TAG = "AI3_FaceDetectUtils_TAG"
    /**
     * Serves two roles: the initCode value meaning "not opened", and the fallback result code when
     * the detector returns no result.
     */
    private const val RESULT_FAILED = -1
    /**
     * The value open() must return. Both isSdkInit and faceDetect compare initCode against it.
     */
    private const val INIT_SUCCESS = 0
    /**
     * Sent twice to the SDK: as the business-name argument and again in the extra map under
     * "businessName".
     */
    const val EXTRA_BUSINESS_NAME = "theme-magic-faceDetect"
    /**
     * 模型保持活跃时间
     */
    private val keepAliveTime = 600

    // 算法功能列表
    private var featureList: MutableList<String> = mutableListOf(
        "face_detect_feature",
        "face_attribute_RGA_detect_feature",
        "face_feature_extract_feature",
        "face_quality_detect_feature",
        "face_poster_detect_feature",
    )

    // 人脸识别客户端，isSdkInit() 可用于判断 detector 是否可用
    private var faceDetector: FaceDetector? = null

    // 算法初始化结果码
    private var initCode = RESULT_FAILED

    // 算法 faceDetect 识别结果
    private var faceDetectList: List<Face>? = null

    /**
     * 获取人脸识别客户端
     *
     * @param context 上下文
     * @return 人脸识别客户端
     */
    private suspend fun getClient(context: Context): FaceDetector? =
        withContext(Dispatchers.Default) {
            try {
                // Any Throwable from the SDK turns into a null client. init then records
                // RESULT_FAILED instead of crashing.
                FaceDetector.getClient(
                    context.applicationContext,
                    keepAliveTime,
                    EXTRA_BUSINESS_NAME,
                    featureList,
                    hashMapOf<Any, Any>().apply {
                        this["businessName"] = EXTRA_BUSINESS_NAME
                    },
                )
            } catch (e: Throwable) {
                MyLog.error(TAG, "failed to get face detector client.", e)
                null
            }
        }

    /**
     * 获取上次的人脸信息
     *
     * @return 上次人脸信息
     */
    private fun getOldFaceRect(): HashMap<String, Rect?> {
        // Keys are face ids as strings, so two faces with the same id keep only the later rect. A
        // missing list gives an empty map.
        val rectMap = hashMapOf<String, Rect?>()
        faceDetectList?.let {
            for (face in it) {
                if (face == null) continue
                // A face whose rect or id cannot be read is logged and skipped, and the faces
                // after it are still collected.
                try {
                    val oldRect = face.rectFaceRect
                    rectMap[face.faceId.toString()] = oldRect
                } catch (e: Exception) {
                    CommonUtils2.logErrorMessage("getOldFaceRect error: ", e.message, TAG)
                }
            }
        }
        return rectMap
    }

    /**
     * 重置人脸识别结果
     */
    private fun reset() {
        faceDetectList = null
    }

    /**
     * 关闭人脸识别客户端
     */
    @WorkerThread
    fun close() {
        try {
            faceDetector?.close()
            // Only reached when close() did not throw. The faceDetector reference is kept, so a
            // later init skips getClient and only calls openConnection again.
            initCode = RESULT_FAILED
        } catch (e: Exception) {
            MyLog.error(TAG, "failed to close face detector.", e)
        }
    }

    /**
     * 执行人脸识别
     *
     * @param bitmap 位图
     * @return 识别结果
     */
    suspend fun faceDetect(bitmap: Bitmap?): VisionDetectResult {
        // Runs before detection. As a result, the detect call below always gets a null
        // previous-face list and an empty rect map.
        reset()
        return withContext(Dispatchers.Default) {
            try {
                // requireNotNull and the check calls below throw inside the try. A null bitmap, a
                // failed conversion or an unopened detector therefore all end in failed(initCode),
                // and no exception reaches the caller.
                requireNotNull(bitmap) { "the input bitmap is null." }
                val image = checkNotNull(VisionImage.fromBitmap(bitmap)) {
                    "failed to create visionImage from bitmap."
                }
                checkNotNull(faceDetector) { "the face detector is not instantiated." }
                check(initCode == INIT_SUCCESS) { "the face detector has not been opened." }
                val startTime = System.currentTimeMillis()
                // The timing starts before this call, so the success duration covers only
                // detection, not image conversion.
                val visionResult = faceDetector?.detect(image, faceDetectList, featureList, getOldFaceRect())
                visionResult?.let {
                    MyLog.debug(TAG, "vision result: " + it.resultCode + ", " + (it.result?.size ?: 0))
                    if (!it.result.isNullOrEmpty()) {
                        it.result?.forEach { f ->
                            MyLog.debug(TAG, "face: $f")
                        }
                    }
                } ?: run {
                    MyLog.error(TAG, "vision result is null.")
                }

                // orEmpty stores an empty list rather than null when the SDK returns no result, so
                // size below is 0 in that case.
                faceDetectList = visionResult?.result.orEmpty()
                val size = faceDetectList?.size ?: 0
                MyLog.info(TAG, "faceDetect success, size: $size")
                // Success needs at least one face. With zero faces and a null visionResult, the
                // failure carries initCode 0 and result code -1.
                if (size > 0) {
                    VisionDetectResult.success(size, System.currentTimeMillis() - startTime)
                } else {
                    val resultCode = visionResult?.resultCode ?: RESULT_FAILED
                    VisionDetectResult.failed(initCode, resultCode)
                }
            } catch (e: Throwable) {
                CommonUtils2.logErrorMessage("failed to invoke faceDetector.detect(), error: ", e.message, TAG)
                VisionDetectResult.failed(initCode)
            }
        }
    }

    /**
     * 获取人脸识别能力
     *
     * @param context 上下文
     */
    fun getAbility(context: Context) {
        val ability = FaceDetector.getAbility(context)
        MyLog.debug(TAG, "FaceDetectUtils ability: $ability")
    }

    /**
     * 获取人脸识别版本
     *
     * @param context 上下文
     */
    fun getFeatureVersion(context: Context) {
        val featureVersion = FaceDetector.getFeatureVersion(context)
        MyLog.debug(TAG, "FaceDetectUtils featureVersion: $featureVersion")
    }

    /**
     * 初始化人像识别算法环境
     *
     * @param context 上下文
     */
    suspend fun init(context: Context) {
        withContext(Dispatchers.Default) {
            if (faceDetector == null) {
                faceDetector = getClient(context)
            }
            // Runs on every init call, even when the connection is already open. The open code
            // replaces the previous initCode.
            initCode = if (faceDetector == null) RESULT_FAILED else faceDetector.openConnection()
        }
    }

    /**
     * 判断 detector 是否可用
     *
     * @return 是否可用
     */
    fun isSdkInit(): Boolean {
        return faceDetector != null && initCode == INIT_SUCCESS
    }

    /**
     * 开启服务
     *
     * @receiver 人脸识别客户端
     * @return 开启结果码
     */
    suspend fun FaceDetector?.openConnection(): Int {
        val detector = this
        return withContext(Dispatchers.Default) {
            // The receiver is nullable, so init can call this extension on a client that getClient
            // failed to create.
            if (detector == null) {
                MyLog.error(TAG, "the face detector is not instantiated.")
                return@withContext RESULT_FAILED
            }
            // This local initCode shadows the object's field. The function only returns the code,
            // and the caller assigns it. When open() throws, the duration reported is 0.
            val (initCode, usedTime) = try {
                val start = System.currentTimeMillis()
                val code = detector.open()
                code to System.currentTimeMillis() - start
            } catch (e: Throwable) {
                CommonUtils2.logErrorMessage("failed to invoke faceDetector.open(), error: ", e.message, TAG)
                RESULT_FAILED to 0L
            }
            MyLog.info(TAG, "face detector open code: $initCode, cost $usedTime ms")
            initCode
        }
    }
}
