/*
 * Validates an image file for the AI magic feature in stages on the Default dispatcher: file size,
 * MD5 Base64 hash, a full bitmap decode for mime type and dimensions, resolution and aspect-ratio
 * checks, then object detection. Each stage that fails returns an ImageValidateInfo holding only
 * what was gathered so far. ImageValidateTask is built by chaining newTask, chooseFile,
 * setDetectType and initSdk, then validate, and ends with close, closeAll or reset. Every step
 * returns a copy, but the copy is shallow, so usedDetectStrategy is one set shared by a task and
 * the copies derived from it.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.content.Context
import android.graphics.BitmapFactory
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.aimagic.utils.detect.IDetectStrategy
import com.hihonor.android.thememanager.aimagic.utils.detect.impl.AnimalDetectStrategyImpl
import com.hihonor.android.thememanager.aimagic.utils.detect.impl.FalseDetectStrategyImpl
import com.hihonor.android.thememanager.aimagic.utils.detect.impl.HumanDetectStrategyV2Impl
import com.hihonor.android.thememanager.aimagic.utils.detect.impl.LooseDetectStrategyImpl
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图片校验工具类
 */
object ImageValidateUtil {

    const val TAG = "ImageValidateUtil_TAG"
    /**
     * Needs a non-null file; the IllegalArgumentException thrown otherwise is caught by validate
     * and turned into null.
     */
    private suspend fun validateImage(valTask: ImageValidateTask): ImageValidateInfo {

        val file = valTask.file ?: throw IllegalArgumentException("file is null")

        return withContext(Dispatchers.Default) {
            // 先取文件长度，失败时改用文件通道读取大小
            val fileSize = runCatching { file.length() }.recoverCatching { e ->
                MyLog.error(TAG, "unable to get file size", e)
                // Runs only when length() threw, reading the size through the file channel
                // instead; if that fails too, the size becomes -1.
                FileInputStream(file).use { fis -> fis.channel.size() }
            }.onFailure { e ->
                MyLog.error(TAG, "unable to get file size", e)
            }.getOrElse { -1L }

            val fileHash = runCatching {
                // A null hash ends validation early with the size and a null hash.
                HashCalculator.getFileMd5Base64(file) ?: return@withContext ImageValidateInfo(fileSize, null)
            }.onFailure {
                MyLog.error(TAG, "unable to get file hash")
            }.getOrElse {
                // A thrown hash error returns info carrying only the file size.
                return@withContext ImageValidateInfo(fileSize)
            }

            val bitmapAndOptions = runCatching {
                // With inJustDecodeBounds false the pixels are fully decoded, so both the bitmap
                // and the out fields of options get filled; an undecodable file can still yield a
                // null bitmap.
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = false }
                val bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file.absolutePath, options)
                bitmap to options
            }.getOrElse {
                return@withContext ImageValidateInfo(
                    fileSize = fileSize,
                    fileHash = fileHash
                )
            }


            val (bitmap, bo) = bitmapAndOptions
            val mimeType = bo.outMimeType
            // Gives null unless both sides are positive, e.g. outWidth -1 (no decode) makes
            // resolution null.
            val resolution = bo.getImageSize()
            val info = ImageValidateInfo(
                fileSize = fileSize,
                fileHash = fileHash,
                mimeType = mimeType,
                resolution = resolution
            )
            //分辨率范围校验
            if (!info.isResolutionValid()) return@withContext info
            //宽高比校验
            if (!info.isAspectRatioValid()) return@withContext info
            //目标检测结果校验
            if (bitmap == null) return@withContext info
            // Runs only after the resolution and aspect-ratio checks pass and a bitmap exists; a
            // null detection result keeps info unchanged.
            val detectInfo = valTask.detectStrategy.performDetect(bitmap, file.absolutePath)
            return@withContext detectInfo?.run {
                // Merges the SDK init code, success flag, animal face size and time cost into the
                // existing info.
                info.copy(
                    sdkInitCode = visionInitStatus.code,
                    isDetectSuccess = isSuccess,
                    animalFaceSize = animalFaceSize,
                    timeCost = timeCost
                )
            } ?: info
        }
    }

    private fun logBitmapOptionsError() {
        MyLog.error(TAG, "unable to get bitmap options")
    }

    private fun BitmapFactory.Options.getImageSize(): Pair<Int, Int>? {
        return outWidth.takeIf { it > 0 }?.let { width ->
            outHeight.takeIf { it > 0 }?.let { height ->
                width to height
            }
        }
    }

    /**
     * The private constructor leaves newTask and copy as the only ways to build a task; the
     * default strategy is loose until initSdk replaces it.
     */
    data class ImageValidateTask private constructor (
        val file: File? = null,
        val detectType: DetectType = DetectType.UNKNOWN,
        val detectStrategy: IDetectStrategy = LooseDetectStrategyImpl(),
        val usedDetectStrategy: HashSet<DetectType> = hashSetOf(DetectType.UNKNOWN) // 记录使用过的检测类型
    ) {
        companion object {

            /**
             * 初始化 SDK
             */
            suspend fun ImageValidateTask.initSdk(context: Context): ImageValidateTask {
                // HUMAN and ANIMAL reuse shared singleton instances, UNLIMITED gets a new loose
                // strategy, and any other type gets a false strategy.
                val strategy = when (detectType) {
                    DetectType.HUMAN -> HumanDetectStrategyV2Impl.instance
                    DetectType.ANIMAL -> AnimalDetectStrategyImpl.instance
                    DetectType.UNLIMITED -> LooseDetectStrategyImpl()
                    else -> FalseDetectStrategyImpl()
                }
                strategy.init(context)
                // Adds to the set in place, so the receiver and earlier copies see the added type
                // too.
                usedDetectStrategy += detectType
                return copy(detectStrategy = strategy)
            }

            /**
             * 关闭 SDK
             */
            suspend fun ImageValidateTask.close() = withContext(Dispatchers.Default) {
                // Closes only the strategy held by this task.
                detectStrategy.close()
            }

            /**
             * 关闭所有
             */
            suspend fun ImageValidateTask.closeAll() = withContext(Dispatchers.Default) {
                // Rebuilds a strategy for each recorded type, so HUMAN and ANIMAL close their
                // singletons; UNKNOWN is always in the set and so a false strategy is closed too.
                usedDetectStrategy.forEach { type ->
                    try {
                        val strategy = when (type) {
                            DetectType.HUMAN -> HumanDetectStrategyV2Impl.instance
                            DetectType.ANIMAL -> AnimalDetectStrategyImpl.instance
                            DetectType.UNLIMITED -> LooseDetectStrategyImpl()
                            else -> FalseDetectStrategyImpl()
                        }
                        strategy.close()
                    } catch (e: Exception) {
                        // Errors are logged per type, so one failing close does not stop the rest.
                        MyLog.error(TAG, "failed to close detect strategy type: $type", e)
                    }
                }
            }

            /**
             * 重置
             */
            fun ImageValidateTask.reset(): ImageValidateTask {
                // Creates a new set, leaving the one shared by earlier copies untouched.
                return copy(
                    file = null,
                    detectType = DetectType.UNKNOWN,
                    detectStrategy = FalseDetectStrategyImpl(),
                    usedDetectStrategy = hashSetOf(DetectType.UNKNOWN),
                )
            }

            suspend fun ImageValidateTask.cancelLast() {
                detectStrategy.cancel()
            }

            /**
             * 设置检测类型
             * @param aiGenType 检测类型编码
             */
            fun ImageValidateTask.setDetectType(aiGenType: Int?): ImageValidateTask {
                // Only stores the type; initSdk must run afterwards to pick the matching strategy.
                return copy(detectType = DetectType.fromCode(aiGenType))
            }

            /**
             * 选择文件
             */
            fun ImageValidateTask.chooseFile(file: File?): ImageValidateTask {
                return copy(file = file)
            }

            /**
             * 新任务
             */
            fun newTask(): ImageValidateTask {
                return ImageValidateTask()
            }

            /**
             * 校验图片
             * @return 图片校验信息
             */
            suspend fun ImageValidateTask.validate(): ImageValidateInfo? {
                // Any failure other than cancellation, including a missing file, is logged and
                // becomes null instead of propagating.
                return try {
                    validateImage(this)
                } catch (e: CancellationException) {
                    // Rethrown so coroutine cancellation still propagates instead of being
                    // reported as a failed validation.
                    throw e
                } catch (e: Throwable) {
                    MyLog.error(TAG, "validate image failed", e)
                    null
                }
            }


        }


    }
}
