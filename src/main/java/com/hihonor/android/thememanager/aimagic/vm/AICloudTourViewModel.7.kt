package com.hihonor.android.thememanager.aimagic.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.aimagic.entity.domain.FreeQualificationResultDto
import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import com.hihonor.android.thememanager.aimagic.source.CloudTourRepository
import com.hihonor.android.thememanager.aimagic.utils.ImageValidateUtil.ImageValidateTask
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.utils.clearOnMain
import com.hihonor.android.thememanager.aimagic.utils.emitOnMain
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class AICloudTourViewModel : ViewModel() {

    companion object {
        private const val UPDATE_IMAGE_VALIDATE_INFO_INTERVAL_DEFAULT: Long = 10000L
        private const val TAG = "AICloudTourViewModel_TAG"
    }

    fun setGenerationSetting(
        genResType: Int?,
        genVideoRes: Int?,
        needInputFile: Int,
        estimatedTime: String?
    ) {
        mGenResType = genResType
        mGenVideoRes = genVideoRes
        mNeedInputFile = needInputFile
        mEstimatedGenerationTime = estimatedTime
    }

    val getGenResType: Int?
        get() = mGenResType

    val getGenVideoRes: Int?
        get() = mGenVideoRes

    val getEstimatedGenerationTime: String?
        get() = mEstimatedGenerationTime

    fun setImageFilePath(imageFilePath: String) {
        mImageFilePath = imageFilePath
    }

    val getImageFilePath: String?
        get() = mImageFilePath

    fun getCloudTourRepository(): CloudTourRepository {
        return CloudTourRepository()
    }

    private var mGenResType: Int? = null

    private var mGenVideoRes: Int? = null

    private var mNeedInputFile: Int? = null

    private var mEstimatedGenerationTime: String? = null

    private var mImageFilePath: String? = null

    /**
     * Has no replay, so a result emitted while nothing collects is not delivered later.
     */
    private val _createTaskResult = MutableSharedFlow<TaskCreateResultDto>()
    val createTaskResult: SharedFlow<TaskCreateResultDto> = _createTaskResult.asSharedFlow()

    private val _qualificationVerifyResult = MutableStateFlow<Map<String, FreeQualificationResultDto>?>(null)

    private var mTaskId: String? = null

    private var freeQualificationCount: Int = 0

    internal var retryTimes = 0

    private var imageValidateTask = ImageValidateTask.newTask()

    internal var imageValidateInfo: ImageValidateInfo? = null

    internal val _serverResponseError = MutableSharedFlow<ServerResponseError>()
    
    internal val _networkError = MutableSharedFlow<Boolean>()

    internal val _isShowLoading = MutableStateFlow<Boolean?>(null)

    fun clearUpdateImageResult() {
        viewModelScope.launch {
            _isShowLoading.clearOnMain()
        }
    }

    fun closeSdk() {
        viewModelScope.launch {
            // Closes the current task before replacing it, so the next getImageValidateInfo call
            // runs on a fresh task.
            ImageValidateTask.closeAll(imageValidateTask)
            imageValidateTask = ImageValidateTask.reset(imageValidateTask)
        }
    }

    /**
     * remote call: check quality, image, obtain imageRect
     * 1. quality and image No error number
     * 2. Return the image rectangle frame information
     * 3. Failed to obtain
     */
    fun getImageValidateInfo() {
        imageValidateTask.getImageValidateInfo(
            filePathUri = mImageFilePath,
            requestCode = 0,
            imageValidateCallback = object : ImageValidateCallback {
                override fun imageValidateInfoCallback(imageValidateInfo: ImageValidateInfo?) {
                    viewModelScope.launch {
                        // Only a legal result is kept. A null or illegal result hides loading and
                        // reports its validateErrorCode, which may be null.
                        if (imageValidateInfo?.isImageLegal == true) {
                            this@AICloudTourViewModel.imageValidateInfo = imageValidateInfo
                        } else {
                            _isShowLoading.emitOnMain(false)
                            _serverResponseError.emitOnMain(
                                ServerResponseError("image_validate_failed", imageValidateInfo?.validateErrorCode)
                            )
                        }
                    }
                }

                override fun imageValidateError(requestCode: Int, message: String) {
                    viewModelScope.launch {
                        MyLog.error(TAG, "imageValidateInfoError, message is $message")
                        _isShowLoading.emitOnMain(false)
                        _serverResponseError.emitOnMain(
                            ServerResponseError("image_validate_failed", -1)
                        )
                    }
                }

                override fun imageValidateReadFileLength(totalReadFileLength: Long) {
                }
            },
            updateImageValidateInfoInterval = UPDATE_IMAGE_VALIDATE_INFO_INTERVAL_DEFAULT
        )
    }

    fun createNewTask() {
        // Clears the previous task id and retry count so a new task never inherits state from an
        // earlier one.
        this.mTaskId = null
        this.retryTimes = 0

        when {
            // A stored imageValidateInfo takes priority. It is only set after the image was judged
            // legal, so this branch never runs on a rejected image.
            this.imageValidateInfo != null -> {
                MyLog.info(TAG, "need InputFile")

                createTask()
            }

            // A task without an input file is created only when mNeedInputFile is exactly 0. If
            // setGenerationSetting was never called, the value is null and the else branch runs.
            this.mNeedInputFile != null && mNeedInputFile == 0 -> {
                MyLog.info(TAG, "not InputFile")

                createTask()
            }

            else -> {
                MyLog.error(TAG, "unable to create task, imageValidateInfo is null")
            }
        }
    }

    fun getFreeQualification() {
        viewModelScope.launch {
            val result = getCloudTourRepository().getFreeQualification()
            MyLog.debug(TAG, "getFreeQualification result: $result")
            // Emits true only when the response is null and false otherwise, so a successful call
            // also clears any earlier network error shown by observers.
            _networkError.emitOnMain(result == null)
            if (result == null)  {
                MyLog.info(TAG, "getFreeQualification result is null")

                return@launch
            }

            if (result.success && result.data != null) {
                // Looks up the remaining free count by the generation type as a string, using key
                // "1" when mGenResType is null. For example, mGenResType = 2 reads data["2"]. A
                // missing entry or a null remainFreeTime gives 0.
                freeQualificationCount = result.data?.get(mGenResType?.toString() ?: "1")?.remainFreeTime ?: 0
                
                _qualificationVerifyResult.emitOnMain(result.data)
            } else {
                _serverResponseError.emitOnMain(
                    ServerResponseError(
                        type = "getFreeQualification",
                        code = result.code,
                        message = result.message
                    )
                )
            }
        }
    }
}
