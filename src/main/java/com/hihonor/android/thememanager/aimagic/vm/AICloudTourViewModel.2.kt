package com.hihonor.android.thememanager.aimagic.vm

import android.os.Looper

import androidx.lifecycle.viewModelScope

import com.hihonor.android.thememanager.aimagic.entity.view.ImageCompressState
import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import com.hihonor.android.thememanager.aimagic.source.CloudTourRepository
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.MyLog

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description：AI云端视频云生成业务ViewModel
 */
class AICloudTourViewModel : BaseAIPhotoViewModel() {
    companion object {
        //AI云端业务所用TAG
        private const val TAG = "AICloudTourViewModel_TAG"
    }

    //资源仓库层
    private val cloudTourRepository = CloudTourRepository()

    //压缩专用变量，保存本次压缩生成的文件
    private var mCompressedFile: File? = null


    /**
     * Uploads the compressed file when available, else the original, and emits loading and result
     * state on the main thread; a missing file or validation info ends the call with result false
     * and loading hidden, and no analytics event is sent.
     */
    private suspend fun uploadUpdateTaskImage(file: File?, imageUploadUrl: String, isFirst: Boolean) {
        if (file == null || imageValidateInfo == null) {
            MyLog.info(TAG, "file to upload or check result is null")
            // Emits directly when already on the main looper, otherwise switches to
            // Dispatchers.Main, so collectors always receive emissions on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                _imageUpdateResult.emit(false)
            } else {
                withContext(Dispatchers.Main) {
                    _imageUpdateResult.emit(false)
                }
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                _isShowLoading.emit(false)
            } else {
                withContext(Dispatchers.Main) {
                    _isShowLoading.emit(false)
                }
            }
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            _isShowLoading.emit(true)
        } else {
            withContext(Dispatchers.Main) {
                _isShowLoading.emit(true)
            }
        }
        //检查是否有压缩后文件可用
        val isCompressSuccess =
            ImageCompressState.Success == imageValidateInfo?.imageNeedCompress
        MyLog.debug(TAG, "is compress success: $isCompressSuccess")
        // The compressed file is used only when the validation state is Success and a compressed
        // file exists; either condition failing falls back to the caller's file.
        val actualFile =
            if (isCompressSuccess && mCompressedFile != null) mCompressedFile else file


        val startTime = System.currentTimeMillis()
        // runCatching turns a thrown upload error into a failure result, so a throw still reaches
        // the null-response branch below and ends with result false.
        val result = runCatching {
            cloudTourRepository.uploadImage(
                imageUploadUrl,
                actualFile!!,
                imageValidateInfo?.mimeType ?: "",
                imageValidateInfo?.fileHash ?: ""
            ) { progress ->
                viewModelScope.launch {
                    uploadProgressResult(progress)
                }
            }
        }
        // Only logs and hides loading here; result false for this case is emitted by the null
        // branch below, because getOrNull is null after a failure.
        result.exceptionOrNull()?.let {
            MyLog.error(TAG, "unable to upload image: ${it.message}")
            if (Looper.myLooper() == Looper.getMainLooper()) {
                _isShowLoading.emit(false)
            } else {
                withContext(Dispatchers.Main) {
                    _isShowLoading.emit(false)
                }
            }
        }


        result.getOrNull().let { response ->
            //异常情况
            if (null == response) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _isShowLoading.emit(false)
                } else {
                    withContext(Dispatchers.Main) {
                        _isShowLoading.emit(false)
                    }
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _imageUpdateResult.emit(false)
                } else {
                    withContext(Dispatchers.Main) {
                        _imageUpdateResult.emit(false)
                    }
                }
            }


            MyLog.info(TAG, "upload result: $response")
            response?.let {
                //上传失败
                if (response.success.not()) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        //正常响应失败，需要关闭加载框
                        _isShowLoading.emit(false)
                    } else {
                        withContext(Dispatchers.Main) {
                            _isShowLoading.emit(false)
                        }
                    }
                    MyLog.info(TAG, "upload result: ${response.code} ${response.message}")
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _serverResponseError.emit(
                            ServerResponseError(
                                method = "uploadImage",
                                errorCode = response.code,
                                errorMessage = response.message,
                                false
                            )
                        )
                    } else {
                        withContext(Dispatchers.Main) {
                            _serverResponseError.emit(
                                ServerResponseError(
                                    method = "uploadImage",
                                    errorCode = response.code,
                                    errorMessage = response.message,
                                    false
                                )
                            )
                        }
                    }

                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _imageUpdateResult.emit(false)
                    } else {
                        withContext(Dispatchers.Main) {
                            _imageUpdateResult.emit(false)
                        }
                    }

                    //上传成功
                } else {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        //成功时上传结果
                        _imageUpdateResult.emit(true)
                    } else {
                        withContext(Dispatchers.Main) {
                            //成功时上传结果
                            _imageUpdateResult.emit(true)
                        }
                    }
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _isShowLoading.emit(true)
                    } else {
                        withContext(Dispatchers.Main) {
                            _isShowLoading.emit(true)
                        }
                    }
                }
            }
            // Runs for every outcome once an upload was attempted; it reports the caller's file
            // rather than the compressed one, and counts success only for a non-null response
            // whose success flag is true.
            AnalyticsUtilAiMagic.eUploadPicture(
                uploadResult = (response != null && response.success),
                imageFile = file,
                startTime = startTime,
                templateId = templateInfoDto?.templateResId ?: "",
                templateLabel = templateInfoDto?.templateHitopId ?: ""
            )
        }
    }

}
