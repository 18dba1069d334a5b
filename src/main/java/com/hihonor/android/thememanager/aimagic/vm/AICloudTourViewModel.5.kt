package com.hihonor.android.thememanager.aimagic.vm

import androidx.lifecycle.ViewModel

import com.hihonor.android.arch.room.dao.TemplateThemeDao
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.aimagic.entity.view.ImageCompressState
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateResult
import com.hihonor.android.thememanager.aimagic.source.CloudTourRepository
import com.hihonor.android.thememanager.aimagic.utils.ImageValidateUtil
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.utils.compress.CompressionResult
import com.hihonor.android.thememanager.app.ThemeManagerApp

import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

import unnamed.CommonUtils2
import unnamed.PreferenceUtils

class AICloudTourViewModel : ViewModel() {
    companion object {
        private const val TAG = "AICloudTourViewModel_TAG"
    }

    private var mFile: File? = null
    private var mTaskId: String? = null
    private val cloudTourRepository: CloudTourRepository by lazy {
        CloudTourRepository.getInstance()
    }
    private val templateThemeDao: TemplateThemeDao by lazy {
        ThemeManagerApp.getApp().room.onTemplateThemeDao()
    }
    /**
     * One thread, so work dispatched here runs one task at a time; created on first use.
     */
    private val singleThreadExecutor: ExecutorCoroutineDispatcher by lazy {
        Executors.newSingleThreadScheduledExecutor().asCoroutineDispatcher()
    }

    private val accountSource: AccountSource by lazy {
        AccountSource.getInstance()
    }

    private var imageValidateTask = ImageValidateUtil.ImageValidateTask.newTask()

    /**
     * Falls back to 5 both when the preference is unset and when reading it throws.
     */
    private fun getMaxRetryTimes(): Int = runCatching {
        PreferenceUtils.getInt("max_task_generate_retry_times", 5)
    }.onFailure {
        MyLog.error("CyberTourImageParams_TAG", "unable to getMaxRetryTimes: $it")
    }.getOrElse {
        5
    }

    // Keeps only the digits of the version string; 0 when nothing numeric is left.
    @Throws(IOException::class)
    private fun getPureMinVersion(minVersion: String?): Int =
        minVersion?.let {
            // Only digits are kept and joined, so "v1.2.3" gives 123; a digit run too long for an
            // Int also yields 0.
            it.fold(StringBuilder()) { sb, char ->
                if (char.isDigit()) {
                    sb.append(char)
                }
                sb
            }.toString().toIntOrNull() ?: 0
        } ?: 0

    private suspend fun handleImageCompress(
        imageFile: File,
        targetFile: File,
        maxSize: Long,
        quality: Int
    ): Pair<File?, CompressionResult?> = withContext(Dispatchers.IO) {
        compressImageInBackground(targetFile, maxSize, imageFile, quality)
    }

    private suspend fun ImageValidateInfo.performImageCompress(
        compressFile: () -> File
    ): Pair<ImageValidateInfo, File?> {
        // Without a source file there is nothing to compress, so the info is returned as is.
        if (mFile == null) return this to null
        return when {
            // Only an image that passed validation and asks for compression is compressed; a
            // missing ratio falls back to 100.
            imageValidateResult == ImageValidateResult.Success && imageNeedCompress is ImageCompressState.Request -> runCatching {
                val maxSize = (imageNeedCompress as ImageCompressState.Request).maxSizeValue
                val compressRatio = (imageNeedCompress as ImageCompressState.Request).compressRatio ?: 100
                val toCompress = compressFile()
                MyLog.info(TAG, "need compress ${imageNeedCompress}, fileSize: ${fileSize}, maxSize: ${maxSize}, compressRatio: ${compressRatio}, toCompress: $toCompress")

                val (imageCompressResult, imageCompressResultMessage) = handleImageCompress(
                    mFile!!, toCompress, maxSize, compressRatio
                )
                MyLog.info(TAG, "imageCompressResult: $imageCompressResultMessage")
                // On success the size and hash are replaced with the compressed file's values, so
                // later steps describe the compressed file rather than the source.
                if (imageCompressResultMessage?.success == true) {
                    val compressedSize = imageCompressResultMessage.compressedSize
                    val newHash = imageCompressResultMessage.newHash
                    copy(
                        fileSize = compressedSize, imageHash = newHash, imageNeedCompress = ImageCompressState.Success
                    ) to imageCompressResult
                } else compressFailed() to null
            }.getOrElse {
                CommonUtils2.logErrorMessage("unable to get maxSize from imageValidateInfo, error: ", it.message, TAG)
                this to null
            }

            // An over-limit image is only marked, never compressed, and yields no file.
            imageNeedCompress is ImageCompressState.Transfinite -> compressTransfinite() to null
            else -> this to null
        }
    }

    private suspend fun performImageValidate(
        imageFile: File?,
        animalFaceSize: Pair<Int, Int>?,
    ): ImageValidateInfo {
        // A missing or deleted file is reported as UnknownError without running validation.
        if (imageFile == null || !imageFile.exists()) {
            return ImageValidateInfo(imageValidateResult = ImageValidateResult.UnknownError)
        }
        val result = ImageValidateUtil.ImageValidateTask.validate(imageValidateTask)
        MyLog.info(TAG, "performImageValidate, animal face size: $animalFaceSize")
        // A null validation result or a null detection result also becomes UnknownError.
        return result?.detectResult(animalFaceSize)?.also {
            MyLog.info(TAG, "image validate info: $it")
        } ?: ImageValidateInfo(imageValidateResult = ImageValidateResult.UnknownError)
    }

    private suspend fun queryByTaskId(taskId: String?) {
        withContext(Dispatchers.IO) {
            queryByTaskIdInBackground(taskId, this@AICloudTourViewModel)
        }
    }

    private var taskAndJob: TaskAndJob = TaskAndJob.obtain()

    // While a job is still running, its holder is updated in place instead of being replaced.
    private fun setTaskAndJob(value: TaskAndJob) {
        if (taskAndJob.isJobActive()) {
            taskAndJob.update(value)
        } else taskAndJob = value
    }

    /**
     * The task is treated as a value: the lambda's result replaces the current task.
     */
    private inline fun updateValidateTask(taskUpdate: ImageValidateUtil.ImageValidateTask.() -> ImageValidateUtil.ImageValidateTask) {
        imageValidateTask = imageValidateTask.taskUpdate()
    }

    fun cancelTask() {
        taskAndJob.cancelJob()
        clearTaskCache()
    }
}
