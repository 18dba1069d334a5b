package com.hihonor.android.thememanager.aimagic.vm

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.common.TemplateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

private const val TAG = "AICloudTourViewModel_TAG"

class AICloudTourViewModel() : ViewModel() {
    private var mNeedInputFile: Int? = null
    private var mTaskId: String? = null

    // 创建任务的结果
    private val _updateImageTaskResult = MutableSharedFlow<TaskCreateResultDto>()

    /**
     * These shared flows have no replay or buffer, so a value emitted while nothing collects is
     * dropped, and emit suspends until every collector has received it.
     */
    private val _serverResponseError = MutableSharedFlow<ServerResponseError>()
    private val _networkError = MutableSharedFlow<Boolean>()
    /**
     * Null means no loading state has been set yet. As a StateFlow, it ignores a repeated equal
     * value.
     */
    private val _isShowLoading = MutableStateFlow<Boolean?>(null)
    var imageValidateInfo: ImageValidateInfo? = null

    /**
     * 不需要再次上传文件，更新任务图片信息到服务
     */
    fun updateTaskImage(templateInfo: TemplateInfo?) {
        taskAndJob = TaskState.CreateTask + viewModelScope.launch {
            // 在主线程上直接发送，否则切换到主线程发送
            if (Looper.myLooper() == Looper.getMainLooper()) {
                _isShowLoading.emit(true)
            } else {
                withContext(Dispatchers.Main) {
                    _isShowLoading.emit(true)
                }
            }
            // Size falls back by mNeedInputFile: with no validated size, 0 means no file is needed
            // and sends null, while any other value, including an unset null, sends 0. E.g.
            // fileSize 2048 gives 2048; no info and mNeedInputFile 0 gives null.
            val fileSize = if (imageValidateInfo?.fileSize != null) {
                imageValidateInfo?.fileSize?.toInt()
            } else {
                if (mNeedInputFile != null && mNeedInputFile == 0) {
                    null
                } else {
                    0
                }
            }
            // Same fallback as the size, but the non-null default is an empty string rather than
            // 0.
            val fileHash =
                (imageValidateInfo?.fileHash ?: (if (mNeedInputFile != null && mNeedInputFile == 0) {
                    null
                } else {
                    ""
                }))
            val mimeType =
                (imageValidateInfo?.mimeType ?: (if (mNeedInputFile != null && mNeedInputFile == 0) {
                    null
                } else {
                    ""
                }))
            // Missing template fields are sent as empty strings, never as null.
            val templateHitopId = (templateInfo?.templateHitopId ?: "")
            val templateId = (templateInfo?.templateId ?: "")
            val taskId = (templateInfo?.taskId ?: "")
            val generateFailedCode = (templateInfo?.generateFailedCode ?: "")
            val response = cloudTourRepository.createTaskOrUpdateTaskImage(
                fileHash = fileHash,
                fileSize = fileSize,
                mimeType = mimeType,
                templateHitopId = templateHitopId,
                templateId = templateId,
                taskId = taskId,
                generateFailedCode = generateFailedCode
            )
            // A null response counts as a network failure. Loading is hidden before the error is
            // emitted.
            if (response == null) {
                //返回空
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _isShowLoading.emit(false)
                } else {
                    withContext(Dispatchers.Main) {
                        _isShowLoading.emit(false)
                    }
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _networkError.emit(true)
                } else {
                    withContext(Dispatchers.Main) {
                        _networkError.emit(true)
                    }
                }

            } else {
                MyLog.debug(TAG, "updateTaskImage response: $response")
                // Only a success flag together with non-null data counts as success. Anything else
                // goes to the server error path.
                if (response.success && null != response.data) {
                    MyLog.info(TAG, "updateTaskImage result: ${response.data}")
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _updateImageTaskResult.emit(response.data)
                    } else {
                        withContext(Dispatchers.Main) {
                            _updateImageTaskResult.emit(response.data)
                        }
                    }
                    // The task id is stored only after collectors have received the result.
                    mTaskId = response.data?.aiTaskId
                } else {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _isShowLoading.emit(false)
                    } else {
                        withContext(Dispatchers.Main) {
                            _isShowLoading.emit(false)
                        }
                    }
                    val error = ServerResponseError(
                        "updateTaskImage",
                        response.code,
                        response.message,
                        errorCode = response.errorInfo?.errCode,
                        errorMsg = response.errorInfo?.errMsg
                    )
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _serverResponseError.emit(error)
                    } else {
                        withContext(Dispatchers.Main) {
                            _serverResponseError.emit(error)
                        }
                    }
                }
            }
        }
    }

}
