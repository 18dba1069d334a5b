/*
 * Wraps an animal-face detection client from the vision kit in a process-wide singleton. init
 * builds the client on Dispatchers.Default and stores it, or stores null if building fails.
 * performDetect takes a mutex so only one detection runs at a time, then runDetect opens the
 * client, cancels the previous session, starts a new session id, calls process and packs the
 * outcome and elapsed milliseconds into a VisionDetectResult. sdkClient and sessionId are shared
 * volatile state that cancel and close also use. init must run first, and every runDetect call
 * ends by closing the client and recycling the caller's bitmap.
 */
package com.hihonor.android.thememanager.aimagic.utils.detect

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.WorkerThread
import com.hihonor.android.thememanager.aimagic.utils.AiMagicFailReportEvent
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.mcs.intelligence.visionkit.api.AnimalFaceDetectClient
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage
import com.hihonor.mcs.intelligence.visionkit.data.animalfacedetectdata.AnimalFaceDetectPara
import com.hihonor.mcs.intelligence.visionkit.exception.ConcurrentCallException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.UUID

/**
 * Vision Sdk Helper
 */
object VisionSdkWrapper {
    const val TAG = "VisionSdkWrapper_TAG"

    /**
     * Passed to getClient under the "businessName" extras key.
     */
    private const val EXTRA_BUSINESS_NAME = "CyberAndTour-image"

    /**
     * Prefix for session ids, followed by a lowercase random UUID.
     */
    private const val SESSION_ID_KEY = "session_"

    /**
     * Stays null until getClient succeeds; it is volatile so a client assigned on the Default
     * dispatcher is seen by other threads.
     */
    @SuppressLint("StaticFieldLeak")
    @Volatile
    private var sdkClient: AnimalFaceDetectClient? = null

    /**
     * Id of the latest process call; runDetect sets it per detection, cancel reads it, and close
     * clears it.
     */
    @Volatile
    private var sessionId: String? = null

    private val mutex: Mutex = Mutex()

    /**
     * vision sdk 初始化
     */
    suspend fun init(context: Context) {
        // The application context is passed so the singleton-held client keeps no shorter-lived
        // context.
        initSdkClient(context.applicationContext)
    }

    /**
     * 初始化vision sdk 传入application
     */
    suspend fun init(application: Application) {
        // Android makes a device-protected storage context usable before the user first unlocks
        // the device.
        initSdkClient(application.createDeviceProtectedStorageContext())
    }

    private suspend fun initSdkClient(context: Context) {
        // Overwrites any earlier client, with null if getClient throws, so a failed re-init makes
        // isSdkInit return false; the earlier client is not closed here.
        sdkClient = withContext(Dispatchers.Default) {
            kotlin.runCatching {
                val extras = hashMapOf<Any, Any>("businessName" to EXTRA_BUSINESS_NAME)
                AnimalFaceDetectClient.getClient(context, extras)
            }.onFailure {
                MyLog.error(TAG, "unable to init sdk client", it)
            }.onSuccess {
                MyLog.info(TAG, "sdk init success")
            }.getOrNull()
        }
    }

    /**
     * 取消正在进行的animal Face检测
     */
    suspend fun cancel() {
        withContext(Dispatchers.Default) {
            // Reading the volatile into a local keeps the check and the cancel call on the same
            // value even if close clears it meanwhile.
            val tmpSessionId = sessionId
            if (tmpSessionId != null) {
                MyLog.debug(TAG, "animalFaceDetect cancel sessionId: $tmpSessionId")
                sdkClient?.cancel(tmpSessionId)
                    ?: MyLog.warn(TAG, "the sessionId is null, cancel failed")
            } else {
                MyLog.warn(TAG, "the sessionId is null, cancel failed")
            }
        }
    }

    /**
     * 关闭detector，并且清空sessionId
     */
    @WorkerThread
    fun close() {
        try {
            sdkClient?.close()
            // Cleared only when close did not throw.
            sessionId = null
        } catch (e: Exception) {
            MyLog.error(TAG, "failed to close animalFace detector.", e)
        }
    }

    /**
     * 判断model SDK是否可用
     * @return true if available
     */
    fun isSdkInit(): Boolean {
        return sdkClient != null
    }

    /**
     * 让SDK检测动物脸，此处做了互斥。
     * @return 检测结果
     */
    @WorkerThread
    suspend fun performDetect(bitmap: Bitmap, absPath: String): VisionDetectResult {
        // start is taken after the lock is acquired, so the reported time excludes waiting for
        // another detection.
        mutex.withLock {
            // This is wall time since boot, so it stays valid if the coroutine resumes on another
            // thread.
            val start = SystemClock.elapsedRealtime()
            return runDetect(bitmap, start)
        }
    }

    private suspend fun runDetect(bitmap: Bitmap, start: Long): VisionDetectResult {
        try {
            // This throw is caught by the generic handler below, so a main-thread call returns
            // UNKNOWN_FAILED and still recycles the bitmap.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw IllegalStateException("performDetect should not be called on the main thread")
            }
            if (sdkClient == null) {
                throw IllegalStateException("sdk client is not init")
            }
            // The local copy lets the volatile field be smart-cast.
            val detector = sdkClient
            if (detector != null) {
                // open
                val code = detector.open()
                MyLog.info(TAG, "mAnimalFaceDetector code = $code")
                val initStatus = VisionDetectResult.Companion.VisionInitStatus.fromCode(code)
                // Any open code other than VISION_INIT_OK returns at once with count 0 and that
                // status; finally still closes and recycles.
                if (initStatus != VisionDetectResult.Companion.VisionInitStatus.VISION_INIT_OK) {
                    return VisionDetectResult(
                        false,
                        0,
                        initStatus,
                        SystemClock.elapsedRealtime() - start
                    )
                }

                // Called while holding the mutex; cancel takes no lock, and it targets the
                // previous session before the new id replaces it.
                cancel()
                val visionImage = VisionImage.fromBitmap(bitmap)
                val tmpSessionId = SESSION_ID_KEY + UUID.randomUUID().toString().lowercase(Locale.ROOT)
                sessionId = tmpSessionId
                MyLog.debug(TAG, "animalFaceDetect sessionId: $tmpSessionId")
                val detectParam = AnimalFaceDetectPara.Builder()
                    .setVisionImage(visionImage)
                    .setCallChainInfo("animalFaceDetect")
                    .build()
                // Every throwable from process is logged and turned into a null result.
                val visionResult = kotlin.runCatching {
                    detector.process(tmpSessionId, detectParam)
                }.onFailure {
                    if (it is ConcurrentCallException) {
                        // 已有正在执行的任务
                        MyLog.error(
                            TAG,
                            "unable to detect animalFace, ConcurrentCallException, error: ${it.message}"
                        )
                    } else {
                        MyLog.error(
                            TAG,
                            "unable to detect animalFace, unknown exception, error: ${it.message}"
                        )
                    }
                }.getOrNull()
                // Only resultCode 0 counts as success; a nonzero code is also reported as a fail
                // event, while a null result is just false.
                val isSuccess = if (visionResult != null) {
                    if (visionResult.resultCode == 0) {
                        true
                    } else {
                        MyLog.info(
                            TAG,
                            "visionResult is not success, resultCode: ${visionResult.resultCode}"
                        )
                        AiMagicFailReportEvent.reportAIMagicSDKCheckEvent(
                            visionResult.resultCode.toString()
                        )
                        false
                    }
                } else {
                    false
                }
                val resultList = visionResult?.result
                MyLog.info(TAG, "animalFace size ${resultList?.size}")
                // Example: two faces and code 0 give (true, 2, VISION_INIT_OK, ms); a nonzero code
                // still reports the list size, with isSuccess false.
                return VisionDetectResult(
                    isSuccess,
                    (resultList ?: emptyList()).size,
                    VisionDetectResult.Companion.VisionInitStatus.VISION_INIT_OK,
                    SystemClock.elapsedRealtime() - start
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed by the generic catch below.
            throw e
        } catch (e: Exception) {
            MyLog.error(TAG, "unable to detect animalFace", e)
        } finally {
            release(bitmap)
        }
        // Reached after any exception caught by the generic handler.
        return VisionDetectResult(
            false,
            0,
            VisionDetectResult.Companion.VisionInitStatus.UNKNOWN_FAILED,
            SystemClock.elapsedRealtime() - start
        )
    }

    /**
     * Because the client is closed after each detection, the next runDetect must open it again;
     * the recycled bitmap must not be drawn afterwards.
     */
    private fun release(bitmap: Bitmap) {
        sdkClient?.close()
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
    }
}
