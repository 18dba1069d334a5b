/*
 * Checks a local image file and runs face or animal detection on it, caching one task per
 * detection request. detect() looks up taskCache and either returns the cached task's result or
 * calls createAndRunTask(). createAndRunTask() moves the task through WAITING, DETECTING and then
 * DETECTED or CANCELED around performActualDetection(). performActualDetection() hashes, sizes and
 * decodes the file, then runs the strategy from getStrategy() through runDetectWithRetry() and
 * builds an ImageValidateInfo. init() must run before a retry needs the context, and close() drops
 * every cached task. getImageErrorTip() turns a finished ImageValidateInfo into a user-facing
 * message string.
 */
package com.hihonor.android.thememanager.aimagic.detection

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.hihonor.android.thememanager.aimagic.entity.view.FaceSizeState
import com.hihonor.android.thememanager.aimagic.entity.view.ImageCompressState
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateResult
import com.hihonor.android.thememanager.aimagic.utils.DetectType
import com.hihonor.android.thememanager.aimagic.utils.HashCalculator
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.utils.detect.IDetectStrategy
import com.hihonor.android.thememanager.aimagic.utils.detect.VisionDetectResult
import com.hihonor.android.thememanager.aimagic.utils.detect.impl.AnimalDetectStrategyImpl
import com.hihonor.android.thememanager.aimagic.utils.detect.impl.FalseDetectStrategyImpl
import com.hihonor.android.thememanager.aimagic.utils.detect.impl.HumanDetectStrategyV2Impl
import com.hihonor.android.thememanager.aimagic.utils.detect.impl.LooseDetectStrategyImpl
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.MobileInfo

/**
 * Holds no state besides the application context and the task cache, so one instance serves every
 * request until close() is called.
 */
class DefaultImageDetection : IResDetection {
    companion object {
        private const val TAG = "DefaultImageDetection_TAG"
        private const val SLASH = "/"
    }

    /**
     * Set only by init(); a lateinit read before that throws UninitializedPropertyAccessException,
     * which happens only when runDetectWithRetry() needs to re-initialise a strategy.
     */
    private lateinit var context: Context

    /**
     * Keyed by the request itself, so a later detect() with an equal AUDetectionData finds the
     * same entry; entries stay until close() or until a CANCELED entry is replaced.
     */
    private val taskCache: ConcurrentHashMap<AUDetectionData, AiDetectionTask> = ConcurrentHashMap()

    /**
     *  负责执行图片校验和检测的核心协程
     */
    private suspend fun performActualDetection(
        detectionData: AUDetectionData
    ): ImageValidateInfo = withContext(Dispatchers.Default) {
        // A missing file is reported as UnknownError, not as a separate result.
        val file = File(detectionData.path)
        if (!file.exists()) {
            MyLog.warn(TAG, "file not exist: ${detectionData.path}")
            return@withContext ImageValidateInfo(imageValidateResult = ImageValidateResult.UnknownError)
        }
        // 1. 获取哈希
        val hash = kotlin.runCatching {
            // An exception or an empty digest ends the check with HashCalcFailed before any
            // decoding, so every later result carries a non-empty hash.
            HashCalculator.getFileMd5Base64(file)
        }.onFailure {
            MyLog.error(TAG, "unable to get file hash")
        }.getOrNull()?.takeIf { it.isNotEmpty() } ?: return@withContext ImageValidateInfo(
            imageValidateResult = ImageValidateResult.HashCalcFailed
        )
        // 2. 获取文件大小
        val sizeInByte = kotlin.runCatching {
            // On failure the size becomes -1L instead of aborting, so the size check later sees a
            // negative value rather than a missing one.
            file.length()
        }.onFailure {
            MyLog.error(TAG, "unable to get file size", it)
        }.getOrElse { -1L }
        // 3. 解码位图
        val result = kotlin.runCatching {
            val options = BitmapFactory.Options()
            // A full decode is needed because detection works on the pixels, and it also fills
            // outWidth, outHeight and outMimeType.
            options.inJustDecodeBounds = false
            // Goes through an instrumented wrapper around BitmapFactory.decodeFile; a thrown
            // exception is caught by runCatching below.
            val bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file.absolutePath, options)
            // For example, a 1080x1920 image gives the pair (1080, 1920), while an outWidth or
            // outHeight of 0 or less leaves the resolution null.
            val resolution =
                if (options.outWidth > 0 && options.outHeight > 0) options.outWidth to options.outHeight else null
            Triple(bitmap, options.outMimeType, resolution)
        }.onFailure {
            // A decode exception maps to UnknownError, the same as a missing file or a null
            // bitmap.
            MyLog.error(TAG, "unable to decode bitmap: ${detectionData.path}")
        }.getOrNull() ?: return@withContext ImageValidateInfo(
            imageValidateResult = ImageValidateResult.UnknownError
        )
        val bitmap = result.first
        val mimeType = result.second
        val resolution = result.third
        // decodeFile can return null for unreadable data without throwing, so this check is
        // separate from the runCatching above.
        if (bitmap == null) {
            MyLog.warn(TAG, "decoded bitmap is null: ${detectionData.path}")
            return@withContext ImageValidateInfo(imageValidateResult = ImageValidateResult.UnknownError)
        }
        // 4. 执行检测（包含重试逻辑）
        val strategy = getStrategy(detectionData.type)
        // Detection runs before recycle() because the strategy reads the bitmap; no code after the
        // recycle touches it.
        val detectResult = runDetectWithRetry(strategy, bitmap, file.absolutePath)
        // 5. 释放位图
        bitmap.recycle()

        // 6. 组装选择和验证结果
        val pickResult = ImageValidateInfo(
            fileSize = sizeInByte,
            fileHash = hash,
            mimeType = mimeType,
            resolution = resolution,
            sdkInitCode = detectResult.visionInitStatus.code,
            isDetectSuccess = detectResult.isSuccess,
            animalFaceSize = detectResult.animalFaceSize,
        )
            .detectResult(detectionData.inputObjectNumRange)
            .needCompress()
        // 7. 图片压缩结果的确认流程
        if (pickResult.imageValidateResult == ImageValidateResult.Success) {
            // Only a Success result is post-processed; Transfinite is replaced by
            // compressTransfinite(), while Request and any other state pass through unchanged.
            when (pickResult.imageNeedCompress) {
                is ImageCompressState.Transfinite -> pickResult.compressTransfinite()
                is ImageCompressState.Request -> pickResult
                else -> pickResult
            }
        } else {
            // A failed validation is returned as built, with no compression handling.
            pickResult
        }
    }

    /**
     * Records each stage in taskCache so that concurrent or later detect() calls can see how far
     * this request has got.
     */
    private suspend fun createAndRunTask(
        detectionData: AUDetectionData
    ): ImageValidateInfo {
        val task = AiDetectionTask(
            status = TaskStatus.WAITING,
            data = detectionData
        )
        // The WAITING entry is written and immediately replaced by DETECTING, so other callers see
        // WAITING only briefly.
        taskCache[detectionData] = task

        // 2. 任务切换到检测状态
        val detectingTask = task.copy(status = TaskStatus.DETECTING)
        // Replaced by a copy rather than mutated, so a reader holding the earlier task still sees
        // its old status.
        taskCache[detectionData] = detectingTask

        // 3. 执行核心检测逻辑
        val finalValidateInfo = try {
            performActualDetection(detectionData)
        } catch (e: Throwable) {
            // Any throwable, coroutine cancellation included, leaves a CANCELED entry and is
            // rethrown; the next detect() for this key removes it and starts again.
            taskCache[detectionData] = detectingTask.copy(status = TaskStatus.CANCELED)
            throw e
        }

        // 4. 任务切换到完成状态并放入缓存
        val detectedTask = detectingTask.copy(
            status = TaskStatus.DETECTED,
            result = finalValidateInfo
        )
        // Only a completed run stores a result, and later detect() calls return it without
        // decoding the file again.
        taskCache[detectionData] = detectedTask

        // 5. 返回结果
        return finalValidateInfo
    }

    /**
     *  执行检测，并在必要时重试（SDK初始化逻辑）
     */
    private suspend fun runDetectWithRetry(
        strategy: IDetectStrategy,
        bitmap: Bitmap,
        path: String
    ): VisionDetectResult {
        // Catches Exception so that a strategy that throws yields VisionDetectResult.failed()
        // instead of failing the whole check.
        return try {
            val result = strategy.performDetect(bitmap, path)
            // Code 0 means the vision SDK was ready, and the first result is used as it is.
            when (result.visionInitStatus.code) {
                0 -> result
                else -> {
                    // 如果初始化失败，重试一次
                    MyLog.info(TAG, "sdk init failed, initializing strategy")
                    // Re-initialises with the stored application context and then tries exactly
                    // once more; the retry result is returned even when its code is still
                    // non-zero.
                    strategy.init(context)
                    val retryResult = strategy.performDetect(bitmap, path)
                    if (retryResult.visionInitStatus.code != 0) {
                        MyLog.warn(TAG, "sdk init still failed after retry, skip")
                    }
                    retryResult
                }
            }
        } catch (e: Exception) {
            MyLog.error(TAG, "detect failed for $path: ${e.message}")
            VisionDetectResult.failed()
        }
    }


    override fun init(context: Context) {
        // Keeps the application context rather than the caller's, so the long-lived strategies
        // don't hold an activity.
        this.context = context.applicationContext
    }

    /**
     * Runs on Dispatchers.Default and consults the cache first, so at most one detection runs for
     * a key unless its entry was canceled.
     */
    override suspend fun detect(detectionData: AUDetectionData): ImageValidateInfo? {
        return withContext(Dispatchers.Default) {
            val task = taskCache[detectionData]

            when (task?.status) {
                // Reuses the stored result, so a changed file at the same path is not checked
                // again until close() clears the cache.
                TaskStatus.DETECTED -> {
                    MyLog.info(TAG, "task is DETECTED, return cached result for ${detectionData.path}")
                    return@withContext task.result
                }

                // Returns the result field of the in-flight task as it stands, without waiting for
                // the running detection and without starting a second one.
                TaskStatus.DETECTING -> {
                    MyLog.info(
                        TAG,
                        "task is DETECTING, return existing task for ${detectionData.path}"
                    )
                    return@withContext task.result
                }

                TaskStatus.WAITING -> {
                    MyLog.info(TAG, "task is WAITING, reuse existing task for ${detectionData.path}")
                    return@withContext task.result
                }

                // Removing the entry lets createAndRunTask() write a fresh WAITING task for this
                // key.
                TaskStatus.CANCELED -> {
                    MyLog.info(
                        TAG,
                        "task is CANCELED, remove and create new task for ${detectionData.path}"
                    )
                    taskCache.remove(detectionData)
                }

                null -> {
                }
            }
            // 唯一待检测图片（无任务或任务被取消后），创建并执行检测任务
            return@withContext createAndRunTask(detectionData)
        }
    }

    /**
     * HUMAN and ANIMAL share one instance each, UNLIMITED gets a new loose strategy per call, and
     * any other type gets a strategy that always fails detection.
     */
    fun getStrategy(type: DetectType): IDetectStrategy {
        return when (type) {
            DetectType.HUMAN -> HumanDetectStrategyV2Impl.instance   // 人脸检测实现
            DetectType.ANIMAL -> AnimalDetectStrategyImpl.instance // 动物检测实现
            DetectType.UNLIMITED -> LooseDetectStrategyImpl()  // 宽松策略
            else -> FalseDetectStrategyImpl() // 其余类型使用失败策略
        }
    }

    /**
     * Picks a hint string by detection type and face-count rule; LowerLimit and UpperLimit insert
     * size, NotInvolved formats lower and upper, and anything unmatched falls back to
     * file_upload_fail.
     */
    private fun getFaceDetectionTip(
        context: Context,
        aiGenType: DetectType,
        faceSizeState: FaceSizeState,
    ): String {
        return when (aiGenType) {
            DetectType.HUMAN -> {
                when {
                    faceSizeState == FaceSizeState.Unlimited -> context.getString(com.hihonor.android.thememanager.aimagic.R.string.please_input_one_pics_person)
                    faceSizeState == FaceSizeState.Single -> context.getString(com.hihonor.android.thememanager.aimagic.R.string.please_input_one_pics_single_person)
                    faceSizeState is FaceSizeState.LowerLimit -> context.getString(
                        com.hihonor.android.thememanager.aimagic.R.string.please_input_min_pics_person,
                        faceSizeState.size
                    )

                    faceSizeState is FaceSizeState.UpperLimit -> context.getString(
                        com.hihonor.android.thememanager.aimagic.R.string.please_input_max_pics_person,
                        faceSizeState.size
                    )

                    // Formats with String.format after lookup, so the resource must have two
                    // placeholders in lower, upper order.
                    faceSizeState is FaceSizeState.NotInvolved -> context.getString(
                        com.hihonor.android.thememanager.aimagic.R.string.please_input_pics_person_normal
                    ).format(faceSizeState.lower, faceSizeState.upper)

                    else -> context.getString(com.hihonor.android.thememanager.aimagic.R.string.file_upload_fail)
                }
            }

            DetectType.ANIMAL -> {
                when {
                    faceSizeState == FaceSizeState.Unlimited -> context.getString(com.hihonor.android.thememanager.aimagic.R.string.please_input_one_pics_animal)
                    faceSizeState == FaceSizeState.Single -> context.getString(com.hihonor.android.thememanager.aimagic.R.string.please_input_one_pics_single_animal)
                    faceSizeState is FaceSizeState.LowerLimit -> context.getString(
                        com.hihonor.android.thememanager.aimagic.R.string.please_input_min_pics_animal, faceSizeState.size
                    )

                    faceSizeState is FaceSizeState.UpperLimit -> context.getString(
                        com.hihonor.android.thememanager.aimagic.R.string.please_input_max_pics_animal,
                        faceSizeState.size
                    )

                    faceSizeState is FaceSizeState.NotInvolved -> context.getString(
                        com.hihonor.android.thememanager.aimagic.R.string.please_input_pics_animal_normal
                    ).format(faceSizeState.lower, faceSizeState.upper)

                    else -> context.getString(com.hihonor.android.thememanager.aimagic.R.string.file_upload_fail)
                }
            }

            else -> context.getString(com.hihonor.android.thememanager.aimagic.R.string.file_upload_fail)
        }
    }

    /**
     *  返回错误提示
     */
    fun Context.getImageErrorTip(
        validateInfo: ImageValidateInfo?,
        aiGenType: Int,
    ): String? {
        // A null validateInfo makes the subject null and lands in the else branch.
        return when (validateInfo?.imageValidateResult) {
            is ImageValidateResult.SdkInitFailed -> {
                // Codes 3005 and 3001 on a device where MobileInfo.isChinaDevice() is false get
                // the network hint; every other code gets the data-load hint.
                val errorCode = validateInfo.imageValidateResult.sdkInitCode?.toInt()
                if (MobileInfo.isChinaDevice().not()
                    && (errorCode == 3005 || errorCode == 3001)
                ) {
                    getString(
                        com.hihonor.android.thememanager.aimagic.R.string.check_aimagic_network
                    )
                } else {
                    getString(
                        com.hihonor.android.thememanager.aimagic.R.string.aimagic_data_load_failed
                    )
                }
            }

            is ImageValidateResult.HashCalcFailed -> getString(com.hihonor.android.thememanager.aimagic.R.string.file_upload_fail)

            is ImageValidateResult.IsNotJpgOrPng -> {
                // Returns null when supportTypes is null, so the caller gets no message for this
                // case.
                val supportType = validateInfo.imageValidateResult.supportTypes
                supportType?.let {
                    getString(com.hihonor.android.thememanager.aimagic.R.string.image_format_only).format(it)
                }
            }

            is ImageValidateResult.FileTooBig -> {
                // As with formats, a null maxSize produces a null tip.
                val maxSize = validateInfo.imageValidateResult.maxSize
                maxSize?.let {
                    getString(com.hihonor.android.thememanager.aimagic.R.string.max_upload_size).format(it)
                }
            }

            is ImageValidateResult.WrongResolution -> {
                // A null supportResolution yields null, otherwise it is formatted into the
                // size-limit message.
                val subResolution = validateInfo.imageValidateResult.supportResolution
                subResolution?.let {
                    getString(com.hihonor.android.thememanager.aimagic.R.string.image_size_limit).format(subResolution)
                }
            }

            is ImageValidateResult.WrongAspectRatio -> {
                // Formats the two values of aspectRatio in first, second order.
                val aspectRatio = validateInfo.imageValidateResult.aspectRatio
                getString(com.hihonor.android.thememanager.aimagic.R.string.invalid_aspect_ratio)
                    .format(aspectRatio.first, aspectRatio.second)
            }

            is ImageValidateResult.WrongAnimalFaceSize -> getFaceDetectionTip(
                this,
                DetectType.fromCode(aiGenType),
                validateInfo.imageValidateResult.faceSizeState
            )

            else -> getString(2132017384)
        }
    }

    /**
     * Clears only the cache; a detection still running will write its entry back into the emptied
     * map when it finishes.
     */
    override fun close() {
        // 清空缓存
        taskCache.clear()
    }
}
