/*
 * Detects people in a bitmap by uploading the image to cloud storage, then passing the bitmap and
 * the returned URL to a cloud face detector, and converts the outcome into a VisionDetectResult.
 * The detector client, the current session id and the open return code are shared fields. init
 * must run before performDetect, because performDetect fails when no client exists. A
 * companion-level cache maps each image path to its uploaded URL for an hour, so later detections
 * on that path skip the upload. A mutex allows only one detection at a time, and instance holds
 * the single object.
 */
package com.hihonor.android.thememanager.aimagic.utils.detect.impl

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.utils.detect.ExpiringMap
import com.hihonor.android.thememanager.aimagic.utils.detect.IDetectStrategy
import com.hihonor.android.thememanager.aimagic.utils.detect.VisionDetectResult
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.intellianalytics.unifiedaccess.MultipartTransferClient
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest
import com.hihonor.intellianalytics.unifiedaccess.bean.MultiPartTransferConfig
import com.hihonor.intellianalytics.unifiedaccess.bean.ObsUploadResult
import com.hihonor.mcs.intelligence.visionkit.api.FaceCloudDetector
import com.hihonor.mcs.intelligence.visionkit.data.facecloud.FaceCloudParam
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlin.time.measureTimedValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 图鉴魔法搭配 人体检测的V2方案
 * */
@Suppress("TooGenericExceptionCaught")
class HumanDetectStrategyV2Impl private constructor() : IDetectStrategy {

    // 中心检测Client
    private var faceDetector: FaceCloudDetector? = null

    // 中心检测ID
    @Volatile
    private var sessionId: String? = null

    // 初始化返回码
    private var openCode = -1

    /**
     * Guards all of performDetect, so the session id, the upload and the detect call of one
     * detection never overlap with those of another.
     */
    private val mutex = Mutex()

    @WorkerThread
    private suspend fun getClient(context: Context) {
        // A client is created only when none exists, so calling init again reuses the current
        // client.
        faceDetector ?: withContext(Dispatchers.Default) {
            faceDetector = FaceCloudDetector.getClient(context, FACE_SUB_APPNAME, HashMap())
        }
    }

    @WorkerThread
    private suspend fun open(): Int {
        // When there is no client this returns -1, the same value openCode starts with. A failure
        // therefore reports -1 both before init and when client creation left the field null.
        return withContext(Dispatchers.Default) {
            val startTime = System.currentTimeMillis()
            val openResultCode = faceDetector?.open() ?: -1
            MyLog.debug(TAG, "faceDetector open cost ${System.currentTimeMillis() - startTime}ms, code: $openResultCode")
            openResultCode
        }
    }

    private fun uploadPicToCos(
        bitmap: Bitmap,
        client: MultipartTransferClient,
        sessionId: String?
    ): List<ObsUploadResult>? {
        val fileBytesInfos = mutableListOf<IntelliAccessByteRequest.FileBytesInfo>()
        // 转化bitmap为字节输出流并添加至fileBytesInfos
        if (BitmapUtils.checkImageValid(bitmap).not()) {
            MyLog.error(TAG, "bitmap is invalid.")
            return null
        }
        // The bitmap is encoded as a JPEG at quality 95 under a fixed file name, and that encoded
        // form is what gets uploaded.
        val transFileByteFromBitmap = CloudParamUtil.transFileByteFromBitmap(
            bitmap,
            95,
            "originImage.jpg",
            Bitmap.CompressFormat.JPEG
        )
        // The size is the encoded byte count, or 0 when the helper produced no stream.
        transFileByteFromBitmap.fileSize =
            transFileByteFromBitmap.byteArrayOutputStream?.size()?.toLong() ?: 0L
        fileBytesInfos.add(transFileByteFromBitmap)
        val builder = IntelliAccessByteRequest.Builder()
        val request =
            builder
                .setSessionId(sessionId)
                .setFileBytesInfoList(fileBytesInfos)
                .build()
        // The library's list is returned unchanged. performDetect accepts only a list with exactly
        // one entry.
        return client.uploadToObs(request, null)
    }

    override suspend fun cancel() {
        withContext(Dispatchers.Default) {
            // The id is copied into a local so that the null check and the cancel call both use
            // the same value.
            val sessionId = sessionId
            if (sessionId == null) {
                MyLog.warn(TAG, "the sessionId is null, cancel failed")
            } else {
                MyLog.info(TAG, "faceDetect sessionId to cancel: $sessionId")
                // A missing client logs the same warning as a missing session id.
                faceDetector?.cancel(sessionId) ?: MyLog.warn(TAG, "the sessionId is null, cancel failed")
            }
        }
    }

    /**
     * Resetting openCode to -1 means any failure reported before the next init carries -1. The
     * session id and the URL cache are left as they are.
     */
    override fun close() {
        faceDetector?.close()
        faceDetector = null
        openCode = -1
    }

    /**
     * The order matters here: open works on the client that getClient stored, and it yields -1 if
     * that step left no client.
     */
    override suspend fun init(context: Context) {
        getClient(context)
        openCode = open()
    }

    /**
     * Only checks that a client exists. A client whose open returned a non-zero code still counts
     * as initialised.
     */
    override fun isSdkInit(): Boolean {
        return faceDetector != null
    }

    @WorkerThread
    override suspend fun performDetect(bitmap: Bitmap, absPath: String): VisionDetectResult {
        return withContext(Dispatchers.Default) {
            mutex.withLock {
                if (!isSdkInit()) {
                    MyLog.info(TAG, "faceDetector has not init")
                    // Every failure reports openCode as its error code, so callers can see the
                    // open status next to the cause, for example -1 when init never ran.
                    return@withLock VisionDetectResult.failed(errorCode = openCode)
                }
                MyLog.info(TAG, "start faceDetect")
                // 每次检测前先取消上一次的检测任务
                cancel()
                var absUrl: String?
                // 同一path命中缓存时复用已上传的url
                sessionId = SESSION_ID_KEY + UUID.randomUUID()
                // The cache is keyed only by absPath. If another image is stored under the same
                // path within the hour, the old URL is reused and the new bitmap is not uploaded.
                absUrl = expiringMap.get(absPath)
                if (absUrl == null) {
                    // 上传图片
                    val multiPartTransferConfig = MultiPartTransferConfig(
                        FACE_SUB_APPNAME, // 服务标识号
                        60 * 1000, // 超时时间
                        true, // 是否私有桶
                        0L, // 私有桶下载链接的有效期
                        0L,
                        true // 是否国内站点
                    )
                    val multipartTransferClient =
                        MultipartTransferClient(
                            ThemeManagerApp.getApp(),
                            multiPartTransferConfig
                        )
                    val uploadResults = uploadPicToCos(bitmap, multipartTransferClient, sessionId)
                    // 只上传了一张图片
                    if (uploadResults == null || uploadResults.size != 1) {
                        MyLog.error(TAG, "uploadPicToCos failed, uploadResults: $uploadResults")
                        return@withLock VisionDetectResult.failed(openCode)
                    }
                    val uploadResult = uploadResults[0]
                    absUrl = uploadResult?.url
                    // The upload counts as successful only with result code 0 and a non-empty URL.
                    // Otherwise the upload's code is reported as the second error value.
                    if (uploadResult == null || uploadResult.resultCode != RESULT_SUCCESS || absUrl.isNullOrEmpty()) {
                        MyLog.error(
                            TAG, "uploadPicToCos failed, uploadResults: $uploadResults. " +
                                "resultCode: ${uploadResult?.resultCode}, url: ${uploadResult?.url}"
                        )
                        return@withLock VisionDetectResult.failed(openCode, uploadResult?.resultCode)
                    }
                    MyLog.info(TAG, "uploadPicToCos success, url: ${uploadResult.url}")
                    // Only successful uploads are cached, each for 3600 seconds.
                    expiringMap.put(absPath, absUrl, EXPIRING_DURATION_SECONDS, TimeUnit.SECONDS)
                }
                MyLog.info(TAG, "faceDetect sessionId: $sessionId  absUrl: $absUrl,  absPath: $absPath")
                // 图片检测
                val faceCloudParam = FaceCloudParam()
                faceCloudParam.bitmap = bitmap
                faceCloudParam.obsUrl = absUrl
                // runCatching turns an exception from faceDetect into a failed result.
                // measureTimedValue records the call's duration in milliseconds. The session id
                // was assigned earlier under the same lock.
                val faceDetectResult = runCatching {
                    measureTimedValue {
                        faceDetector?.faceDetect(sessionId!!, faceCloudParam)
                    }
                }
                // Worked cases: a result with code 0 and two faces gives success(2, cost). A
                // result with code 0 and a null list gives success(0, cost). Any other code gives
                // failed(openCode, code). A null result, including the case where there is no
                // client, and a thrown exception both give failed(openCode).
                val detectResult = if (faceDetectResult.isSuccess) {
                    faceDetectResult.getOrNull()?.let { timedValue ->
                        val cost = timedValue.duration.inWholeMilliseconds
                        timedValue.value?.let { result ->
                            val facesSize = result.result?.size ?: 0
                            MyLog.info(
                                TAG,
                                "faceDetect success, result code: ${result.resultCode}," +
                                    " it's size: $facesSize, cost: $cost ms"
                            )
                            if (result.resultCode == RESULT_SUCCESS) {
                                VisionDetectResult.success(facesSize, cost)
                            } else {
                                VisionDetectResult.failed(openCode, result.resultCode)
                            }
                        } ?: run {
                            MyLog.error(TAG, "the detectResult is null")
                            VisionDetectResult.failed(errorCode = openCode)
                        }
                    } ?: VisionDetectResult.failed(errorCode = openCode)
                } else {
                    val exception = faceDetectResult.exceptionOrNull()
                    MyLog.error(TAG, "the detectResult is failed, error: ${exception?.message}")
                    VisionDetectResult.failed(errorCode = openCode)
                }
                detectResult
            }
        }
    }

    companion object {
        const val TAG = "AI3_HumanDetectStrategyV2Impl_TAG"
        // 调用intellianalytics子应用名称
        private const val FACE_SUB_APPNAME = "theme-magic-faceDetect"
        // 调用成功的code
        private const val RESULT_SUCCESS = 0
        private const val RESULT_FAILED = -1

        /**
         * Each detection gets a fresh id made from this prefix and a random UUID, even when the
         * upload is skipped.
         */
        private const val SESSION_ID_KEY = "session_"

        // 图片url的缓存时间, 这里缓存一个小时
        private const val EXPIRING_DURATION_SECONDS = 1 * 3600L
        /**
         * The cache belongs to the companion, so it is shared by every use of the single instance.
         */
        private val expiringMap = ExpiringMap<String, String>()

        /**
         * Because the constructor is private, this lazily created object is the only instance.
         * SYNCHRONIZED mode builds it once even when several threads access it at the same time.
         */
        val instance: HumanDetectStrategyV2Impl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HumanDetectStrategyV2Impl()
        }
    }
}
