package com.hihonor.android.thememanager.aimagic.vm

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.aimagic.entity.view.ImageCompressState
import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AICloudTourViewModel : ViewModel() {
    internal fun uploadImage(file: File?, imageUploadUrl: String) {
        viewModelScope.launch {
            if (file == null || imageValidateInfo == null) {
                MyLog.info("AICloudTourViewModel_TAG", "file to upload or check result is null")
                // Every flow emission is made on the main thread: directly when already on the
                // main looper, otherwise by switching to Dispatchers.Main.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _imageUploadResult.emit(false)
                } else {
                    withContext(Dispatchers.Main) {
                        _imageUploadResult.emit(false)
                    }
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _isLoading.emit(false)
                } else {
                    withContext(Dispatchers.Main) {
                        _isLoading.emit(false)
                    }
                }
            }
            // Compression counts only when the state is exactly Success; a null imageValidateInfo
            // gives false.
            val isCompressSuccess = (ImageCompressState.Success == imageValidateInfo?.imageNeedCompress)
            MyLog.debug("AICloudTourViewModel_TAG", "is compress success: $isCompressSuccess")
            // 压缩成功并且压缩文件不为空才可以上传压缩后的文件
            val uploadFile = if (isCompressSuccess && mCompressedFile != null) {
                mCompressedFile
            } else {
                file
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                _isLoading.emit(true)
            } else {
                withContext(Dispatchers.Main) {
                    _isLoading.emit(true)
                }
            }
            // Timing starts after loading is shown and just before the upload call, so it covers
            // the request only.
            val uploadStartTime = System.currentTimeMillis()
            // An exception from the upload becomes a failed Result here; onFailure only clears
            // loading, and the false upload result is emitted by the null check below.
            val uploadResultResponse = runCatching {
                cloudTourRepository.uploadImage(
                    imageUploadUrl, uploadFile!!, imageValidateInfo?.mimeType ?: "",
                    imageValidateInfo?.fileHash ?: ""
                ) {
                    // Each progress value starts its own coroutine in viewModelScope, so the
                    // upload callback never suspends while uploadProgress runs.
                    viewModelScope.launch {
                        uploadProgress(it)
                    }
                }
            }.onFailure {
                MyLog.error("AICloudTourViewModel_TAG", "unable to upload image: ${it.message}")
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _isLoading.emit(false)
                } else {
                    withContext(Dispatchers.Main) {
                        _isLoading.emit(false)
                    }
                }
            }
            val uploadResult = uploadResultResponse.getOrNull()
            if (uploadResult == null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _isLoading.emit(false)
                } else {
                    withContext(Dispatchers.Main) {
                        _isLoading.emit(false)
                    }
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _imageUploadResult.emit(false)
                } else {
                    withContext(Dispatchers.Main) {
                        _imageUploadResult.emit(false)
                    }
                }
            }
            MyLog.info("AICloudTourViewModel_TAG", "upload result: $uploadResult")
            if (uploadResult != null) {
                // A server-side failure clears loading, then publishes the error before the false
                // result.
                if (!uploadResult.success) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _isLoading.emit(false)
                    } else {
                        withContext(Dispatchers.Main) {
                            _isLoading.emit(false)
                        }
                    }
                    MyLog.info("AICloudTourViewModel_TAG", "upload result: ${uploadResult.code} ${uploadResult.message}")
                    val responseError = ServerResponseError("uploadImage", uploadResult.code, uploadResult.message, false)
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _serverResponseError.emit(responseError)
                    } else {
                        withContext(Dispatchers.Main) {
                            _serverResponseError.emit(responseError)
                        }
                    }
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _imageUploadResult.emit(false)
                    } else {
                        withContext(Dispatchers.Main) {
                            _imageUploadResult.emit(false)
                        }
                    }
                } else {
                    // On success loading is emitted as true again, not cleared.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _imageUploadResult.emit(true)
                    } else {
                        withContext(Dispatchers.Main) {
                            _imageUploadResult.emit(true)
                        }
                    }
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _isLoading.emit(true)
                    } else {
                        withContext(Dispatchers.Main) {
                            _isLoading.emit(true)
                        }
                    }
                }
            }
            // Success is recorded only when a result exists and its success flag is true; the
            // original file is reported even when the compressed one was uploaded.
            AnalyticsUtilAiMagic.eUploadPicture(
                uploadResult?.success == true, file,
                uploadStartTime, templateInfoDto?.templateResId ?: "", templateInfoDto?.templateHitopId ?: ""
            )
        }
    }
}
