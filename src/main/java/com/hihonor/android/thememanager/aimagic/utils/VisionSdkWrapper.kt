/*
 * Holds one shared animal-face detection client and wraps a single detection run into a result
 * object. Either init overload builds the client on the Default dispatcher and stores it, or
 * stores null if creation throws, so isSdkInit reports whether a later performDetect can proceed.
 * performDetect must run off the main thread after init. It opens the client, maps the open code
 * through VisionInitStatus, runs process, and counts detected faces. Whatever the path, it closes
 * the shared client and recycles the caller's bitmap, so the bitmap must not be used afterward.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.WorkerThread
import com.hihonor.mcs.intelligence.visionkit.api.AnimalFaceDetectClient
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage
import com.hihonor.mcs.intelligence.visionkit.data.animalfacedetectdata.AnimalFaceDetectPara
import com.hihonor.mcs.intelligence.visionkit.exception.ConcurrentCallException
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VisionSdkWrapper {
    const val TAG = "VisionSdkWrapper_TAG"

    /**
     * Passed to the client under the businessName option key when the client is created.
     */
    private const val EXTRA_BUSINESS_NAME: String = "CyberAndTour-image"
    private const val CODE_VISION_INIT_OK = 0
    /** 识别结果不成功 */
    private const val CODE_VISION_RESULT_NOT_SUCCESS = 2101
    private const val CODE_END_AUTHENTICATION_FAILED = 3001
    private const val CODE_END_CLOUD_NOT_INITIALIZED = 3002
    private const val CODE_END_NETWORK_DISCONNECTION = 3003
    private const val CODE_END_SELECTION_AUTHORIZED_ENUM_ERROR = 3004
    private const val CODE_END_CERTIFICATE_CHAIN_GENERATION_FAILED = 3005

    /**
     * Volatile so that a client stored by initSdkClient on a Default-dispatcher thread is seen by
     * performDetect on a worker thread; null means not initialized or init failed.
     */
    @Volatile
    @SuppressLint("StaticFieldLeak")
    private var mSdkClient: AnimalFaceDetectClient? = null

    suspend fun init(context: Context) {
        val appContext = context.applicationContext
        initSdkClient(appContext)
    }

    suspend fun init(application: Application) {
        // Uses the device-protected storage context, unlike the Context overload, which uses the
        // application context.
        val deviceProtectedStorageContext = application.createDeviceProtectedStorageContext()
        initSdkClient(deviceProtectedStorageContext)
    }

    private suspend fun initSdkClient(context: Context) {
        // A failed creation is logged and yields null, which overwrites any client stored by an
        // earlier init call.
        mSdkClient = withContext(Dispatchers.Default) {
            runCatching {
                val sdkOptions = HashMap<Any, Any>()
                sdkOptions["businessName"] = EXTRA_BUSINESS_NAME
                AnimalFaceDetectClient.getClient(context, sdkOptions)
            }.onFailure { throwable ->
                MyLog.error(TAG, "unable to init sdk client", throwable)
            }.onSuccess {
                MyLog.info(TAG, "sdk init success")
            }.getOrNull()
        }
    }

    fun isSdkInit(): Boolean {
        return mSdkClient != null
    }

    /**
     * 检测图片中的动物脸，结束后关闭客户端并回收 bitmap
     */
    @WorkerThread
    fun performDetect(bitmap: Bitmap): VisionDetectResult {
        // Measures CPU time of the calling thread, not wall time, so timeCost leaves out time the
        // thread spends blocked.
        val startTime = SystemClock.currentThreadTimeMillis()
        try {
            // Both guards throw into the catch below, which turns them into an UNKNOWN_FAILED
            // result instead of propagating.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw IllegalStateException("performDetect should not be called on the main thread")
            }
            if (mSdkClient == null) {
                throw IllegalStateException("sdk client is not init")
            }
            // Reads the field once into a local; the elvis branch covers the field becoming null
            // between the check above and this read.
            val animalFaceDetector = mSdkClient ?: return VisionDetectResult(
                false,
                0,
                VisionInitStatus.UNKNOWN_FAILED,
                SystemClock.currentThreadTimeMillis() - startTime
            )
            // Example: if open() returns 3003, it maps to END_NETWORK_DISCONNECTION and the method
            // returns early with zero faces; the finally block still closes the client.
            val initCode = animalFaceDetector.open()
            MyLog.info(TAG, "mAnimalFaceDetector code = $initCode")
            val initStatus = VisionInitStatus.fromCode(initCode)
            if (initStatus != VisionInitStatus.VISION_INIT_OK) {
                return VisionDetectResult(
                    false,
                    0,
                    initStatus,
                    SystemClock.currentThreadTimeMillis() - startTime
                )
            }
            val visionImage: VisionImage? = VisionImage.fromBitmap(bitmap)
            val callTraceId =
                "animalFaceDetect_" + UUID.randomUUID().toString().lowercase(Locale.ROOT)
            val animalFaceDetectPara: AnimalFaceDetectPara = AnimalFaceDetectPara.Builder()
                .setVisionImage(visionImage)
                .setCallChainInfo("animalFaceDetect")
                .build()
            // A throwing process call is logged by exception type and becomes null. That later
            // gives isSuccess false and zero faces instead of reaching the catch block.
            var animalFaceDetectRet = runCatching {
                animalFaceDetector.process(callTraceId, animalFaceDetectPara)
            }.onFailure { throwable ->
                when (throwable) {
                    is ConcurrentCallException -> {
                        MyLog.error(
                            TAG,
                            "unable to detect animalFace, ConcurrentCallException, error: ${throwable.message}"
                        )
                    }

                    else -> {
                        MyLog.error(
                            TAG,
                            "unable to detect animalFace, unknown exception, error: ${throwable.message}"
                        )
                    }
                }
            }.getOrNull()
            // Success needs a non-null result whose resultCode equals 0; any other code is logged
            // and reported as a fail event, with the code as text.
            val isSuccess = animalFaceDetectRet?.let { visionResult ->
                if (visionResult.resultCode !=
                    CODE_VISION_INIT_OK
                ) {
                    MyLog.info(
                        TAG,
                        "visionResult is not success, resultCode: ${visionResult.resultCode}"
                    )
                    AiMagicFailReportEvent.reportAIMagicSDKCheckEvent(visionResult.resultCode.toString())
                    false
                } else {
                    true
                }
            } ?: false
            // The face count is read from the result list even when resultCode is nonzero, and the
            // status here is VISION_INIT_OK because open succeeded.
            val detectedAnimalFaceSize = animalFaceDetectRet?.result?.size
            MyLog.info(TAG, "animalFace size ${detectedAnimalFaceSize}")
            return VisionDetectResult(
                isSuccess,
                detectedAnimalFaceSize ?: 0,
                VisionInitStatus.VISION_INIT_OK,
                SystemClock.currentThreadTimeMillis() - startTime
            )
        } catch (exp: Exception) {
            MyLog.error(TAG, "unable to detect animalFace", exp)
            return VisionDetectResult(
                false,
                0,
                VisionInitStatus.UNKNOWN_FAILED,
                SystemClock.currentThreadTimeMillis() - startTime
            )
        } finally {
            // Closes the shared client after every run, so each call opens it again at the start;
            // recycling is skipped when the bitmap is already recycled.
            mSdkClient?.close()
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    /**
     * timeCost is in milliseconds of calling-thread CPU time, counted from the start of
     * performDetect.
     */
    data class VisionDetectResult(
        val isSuccess: Boolean,
        val animalFaceSize: Int,
        val visionInitStatus: VisionInitStatus,
        val timeCost: Long
    )

    enum class VisionInitStatus(val code: Int) {
        VISION_INIT_OK(VisionSdkWrapper.CODE_VISION_INIT_OK),
        END_AUTHENTICATION_FAILED(VisionSdkWrapper.CODE_END_AUTHENTICATION_FAILED),
        END_CLOUD_NOT_INITIALIZED(VisionSdkWrapper.CODE_END_CLOUD_NOT_INITIALIZED),
        END_NETWORK_DISCONNECTION(VisionSdkWrapper.CODE_END_NETWORK_DISCONNECTION),
        END_SELECTION_AUTHORIZED_ENUM_ERROR(VisionSdkWrapper.CODE_END_SELECTION_AUTHORIZED_ENUM_ERROR),
        END_CERTIFICATE_CHAIN_GENERATION_FAILED(VisionSdkWrapper.CODE_END_CERTIFICATE_CHAIN_GENERATION_FAILED),
        UNKNOWN_FAILED(-1);

        companion object {
            /**
             * Linear search over entries; for example, fromCode(0) gives VISION_INIT_OK, and
             * fromCode(2101) gives UNKNOWN_FAILED since no entry uses that code.
             */
            fun fromCode(code: Int): VisionInitStatus {
                return entries.firstOrNull { it.code == code } ?: UNKNOWN_FAILED
            }
        }
    }
}
