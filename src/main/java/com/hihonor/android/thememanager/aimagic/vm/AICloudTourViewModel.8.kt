package com.hihonor.android.thememanager.aimagic.vm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.room.mate.TemplateTheme
import com.hihonor.android.thememanager.aimagic.entity.domain.FreeQualificationResultDto
import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import com.hihonor.android.thememanager.aimagic.entity.view.TaskGenerateResult
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.source.AIMagicDetailHelperSource
import com.hihonor.android.thememanager.aimagic.utils.ImageValidateUtil
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AICloudTourViewModel : ViewModel() {
    companion object {
        private const val TAG = "AICloudTourViewModel_TAG"
    }

    val imageValidateResult: StateFlow<Pair<File, ImageValidateInfo>?> = _imageValidateResult.asStateFlow()
    val qualificationVerifyResult: StateFlow<Map<String, FreeQualificationResultDto>?> =
        _qualificationVerifyResult

    val templateInfo: StateFlow<TemplateInfoVo?> = _templateInfo.asStateFlow()
    private var templateInfoDto: TemplateInfoDto? = null

    val magicOsVersionCheckPass = _magicOsVersionCheckPass.asStateFlow()
    val userLoginState = _userLoginState.asStateFlow()
    val userLoginResult: SharedFlow<Boolean> = _userLoginResult.asSharedFlow()
    val updateImageTaskResult =
        _updateImageTaskResult.asSharedFlow()
    val imageUploadProgress: SharedFlow<Int> = _imageUploadProgress.asSharedFlow()
    val imageUploadResult: SharedFlow<Boolean> = _imageUploadResult.asSharedFlow()
    val imageUpdateResult: SharedFlow<Boolean> = _imageUpdateResult.asSharedFlow()
    val taskGenerateResult: SharedFlow<TaskGenerateResult> =
        _taskGenerateResult.asSharedFlow()
    val pushInfoCheckResult = _pushInfoCheckResult.asSharedFlow()
    val serverResponseError: SharedFlow<ServerResponseError> = _serverResponseError.asSharedFlow()

    val networkError: SharedFlow<Boolean> = _networkError.asSharedFlow()

    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    private var imageValidateTask = ImageValidateUtil.ImageValidateTask.newTask()
    private var taskAndJob: TaskAndJob = TaskAndJob.obtain()
    private val mutex = Mutex()
    /// 请求是否需要补传图片
    private var mNeedInputFile: Int? = null

    val getNeedInputFile: Int?
        get() = mNeedInputFile

    var mTaskId: String? = null
        private set

    var selectedPosition = -1
        private set

    /**
     * the selected template info data bean.
     */
    var selectedTemplateInfo: TemplateInfoVo? = null
        private set

    /**
     * synchronize init image validate sdk
     */
    @Synchronized
    fun initSdk(context: Context, aiGenType: Int?) {
        // With a null imageUrl, checkImage is never reached, so this compressFile lambda is not
        // invoked from this path.
        initSdkAndDetect(context, aiGenType, null, null, {
            File("")
        })
    }
    /**
     * synchronize init image validate sdk
     */
    @Synchronized
    fun initSdkAndDetect(
        context: Context,
        aiGenType: Int?,
        imageUrl: String?,
        animalFaceSize: Pair<Int, Int>?,
        compressFile: () -> File
    ) {
        MyLog.info(TAG, "initSdk aiGenType: $aiGenType")
        // Only a still-active job tagged TaskState.ImageValidate is cancelled here. Jobs stored
        // under any other task state keep running alongside the new one.
        if (taskAndJob.isTaskEqual(TaskState.ImageValidate) && taskAndJob.isJobActive()) {
            MyLog.info(TAG, "Cancelling previous image detection task")
            taskAndJob.cancelJob()
        }
        // The new job is stored through setTaskAndJob together with TaskState.CancelDetect.
        // @Synchronized covers only this launch and store, not the coroutine body, which runs
        // later on viewModelScope.
        setTaskAndJob(TaskState.CancelDetect + viewModelScope.launch {
            // The task returned by initSdk replaces the field, so later checks use the instance
            // configured with this aiGenType.
            this@AICloudTourViewModel.imageValidateTask = with(ImageValidateUtil.ImageValidateTask) {
                imageValidateTask
                    .setDetectType(aiGenType)
                    .initSdk(context)
            }
            MyLog.info(TAG, "initSdk aiGenType: $aiGenType done")
            // Detection runs only after the SDK init above completes, and only for a non-empty
            // path to an existing file. Otherwise the call just initialises the SDK and logs.
            if (!imageUrl.isNullOrEmpty()) {
                val file = File(imageUrl)
                if (file.exists()) {
                    MyLog.info(TAG, "imageUrl: $imageUrl is exist, start check image")
                    checkImage(file, animalFaceSize, compressFile)
                } else {
                    MyLog.warn(TAG, "file not exist: $imageUrl")
                }
            } else {
                MyLog.info(TAG, "imageUrl is null")
            }
        })
    }

    /**
     * 插入模板主题数据。
     *
     * 此方法为挂起方法，可以在协程中使用。
     */
    suspend fun insert(templateTheme: TemplateTheme?) {
        // A null templateTheme makes this a no-op, but the switch to Dispatchers.IO still happens.
        withContext(Dispatchers.IO) {
            templateTheme?.let { AIMagicDetailHelperSource.INSTANCE.insert(it) }
        }
    }

    /**
     * 插入任务主题信息
     */
    fun insertTaskInfo(aiTaskId: String?) {
        // The single-thread dispatcher plus the mutex keep inserts in call order. templateInfoDto
        // is read inside the lock, so the values checked and inserted come from one read sequence.
        viewModelScope.launch(singleThreadExecutor) {
            mutex.withLock {
                MyLog.debug(TAG, "insertTaskInfo taskId: $aiTaskId,  templateResId: ${templateInfoDto?.templateResId}")
                val templateResId = templateInfoDto?.templateResId
                // Task id, templateInfoDto and templateResId must all be non-null, or nothing is
                // inserted and an error is logged. Missing aiGenType falls back to 0, and missing
                // genResType and genResSubtype fall back to 1.
                if (aiTaskId != null && templateInfoDto != null && templateResId != null) {
                    val theme = TemplateTheme(
                        themeTaskId = aiTaskId,
                        aiGenType = templateInfoDto?.aiGenType ?: 0,
                        genResType = templateInfoDto?.genResType?:1,
                        genResId = templateResId,
                        hitopId = templateInfoDto?.templateHitopId,
                        genResSubType = templateInfoDto?.genResSubtype?: 1
                    )
                    AIMagicDetailHelperSource.INSTANCE.insert(theme)
                } else {
                    MyLog.error(TAG, "unable to insert task info, taskId: $aiTaskId, templateResId: ${templateInfoDto?.templateResId}")
                }
            }
        }
    }

}
