/*
 * Holds the state and drives the requests of an AI cloud generation flow. It loads a template,
 * checks the device OS version against the template's range, validates and compresses a chosen
 * image, uploads it, creates or updates a task on the server and records the task locally. Results
 * reach the UI through paired flows: the StateFlows keep their latest value, while the SharedFlows
 * carry one-off events, and most emissions are sent on the main thread. Long-running steps are
 * launched in viewModelScope and tracked in a TaskAndJob holder, which ties a TaskState to its
 * Job, so a repeated non-repeatable step cancels its predecessor and cancelTask can stop the
 * current one. Mutable fields such as mFile, mCompressedFile, imageValidateInfo, templateInfoDto
 * and mTaskId carry data between steps. So a task is created only after image validation or for a
 * template marked as needing no input file, and a retry reuses the stored task id.
 */
package com.hihonor.android.thememanager.aimagic.vm

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.room.dao.TemplateThemeDao
import com.hihonor.android.arch.room.mate.TemplateTheme
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.aimagic.entity.domain.FreeQualificationResultDto
import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto
import com.hihonor.android.thememanager.aimagic.entity.view.ImageCompressState
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateResult
import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import com.hihonor.android.thememanager.aimagic.entity.view.TaskGenerateResult
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.source.AIMagicDetailHelperSource
import com.hihonor.android.thememanager.aimagic.source.CloudTourRepository
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.ImageValidateUtil
import com.hihonor.android.thememanager.aimagic.utils.ImageValidateUtil.ImageValidateTask
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.utils.clearOnMain
import com.hihonor.android.thememanager.aimagic.utils.compress.CompressionResult
import com.hihonor.android.thememanager.aimagic.utils.emitOnMain
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.push.PushManager
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.CommonUtils2
import unnamed.MobileInfo
import unnamed.PreferenceUtils

/**
 * Fields are plain vars, read and written from coroutines launched in viewModelScope, which runs
 * on the main thread. The exceptions are insertTaskInfo and reportPushToken, which run on a
 * private single-thread dispatcher under a mutex.
 */
class AICloudTourViewModel : ViewModel() {
    companion object {
        private const val MAX_RETRY_TIMES = 5
        private const val RES_TYPE_MAGIC_THEME = 1
        /**
         * Used by most log calls in this class, including those from TaskAndJob; a few calls pass
         * the same text as a literal.
         */
        const val TAG = "AICloudTourViewModel_TAG"
        //AI云端业务所用TAG

        private const val UPDATE_IMAGE_VALIDATE_INFO_INTERVAL_DEFAULT: Long = 10000L
    }

    /**
     * Count of generation retries; clearTaskCache, createNewTask and updateTemplateInfo all reset
     * it to 0.
     */
    internal var retryTimes: Int = 0

    /**
     * Set only by checkOsVersion. It is true only when the result is Verified and false for
     * Unknown and for every out-of-range outcome.
     */
    private var isOsVersionCheckPass = false

    /**
     * Original image chosen by the user. The public upload methods take it as their default file,
     * and performImageCompress returns early while it is null.
     */
    internal var mFile: File? = null

    /**
     * Compressed copy of mFile. Uploads use it instead of the original only when imageValidateInfo
     * reports ImageCompressState.Success and this is non-null; clearTaskCache deletes the file on
     * disk.
     */
    internal var mCompressedFile: File? = null

    /**
     * Result of validating the current image. Its presence lets createNewTask and
     * updateTaskImageCheck proceed, and its fileHash, fileSize and mimeType are sent with uploads
     * and task requests.
     */
    internal var imageValidateInfo: ImageValidateInfo? = null

    /**
     * Server id of the current task, set only after a successful create or image update. While it
     * is non-null, retryOrCreateTask retries instead of creating a new task.
     */
    var mTaskId: String? = null
        private set

    /**
     * Set through setImageFilePath or updateImageFilePath and only read back through
     * getImageFilePath; nothing else in this class uses it.
     */
    private var mImageFilePath: String? = null

    /**
     * Whether the template takes an input file. A value of 0 means no file is needed, so task
     * requests without an image send null for hash, size and type; any other value, including
     * null, sends empty values instead.
     */
    private var mNeedInputFile: Int? = null

    private var mGenResType: Int? = null

    private var mGenVideoRes: Int? = null

    /**
     * Lazily bound to the repository singleton; getCloudTourRepository reads the same
     * CloudTourRepository.INSTANCE.
     */
    internal val cloudTourRepository by lazy { CloudTourRepository.INSTANCE }

    internal val templateThemeDao: TemplateThemeDao by lazy { createTemplateThemeDao() }

    /**
     * Kept as a Lazy so onCleared can close the executor only when something has actually created
     * it.
     */
    private val singleThreadExecutorLazy = lazy { createSingleThreadExecutor() }
    private val singleThreadExecutor: ExecutorCoroutineDispatcher by singleThreadExecutorLazy

    internal val accountSource by lazy { AccountSource() }

    /**
     * Pairs the validated file with its validation info; null means there is no result yet or the
     * result was cleared.
     */
    internal val _imageValidateResult = MutableStateFlow<Pair<File?, ImageValidateInfo?>?>(null)

    val imageValidateResult = _imageValidateResult.asStateFlow()

    // 试用权益验证结果
    internal val _qualificationVerifyResult = MutableStateFlow<Map<String, FreeQualificationResultDto>?>(null)

    /**
     * Publishes the per-type qualification map filled by getFreeQualification; it is null until a
     * successful response arrives.
     */
    val qualificationVerifyResult: StateFlow<Map<String, FreeQualificationResultDto>?> = _qualificationVerifyResult

    /**
     * Time stamp of the latest checkImage call, used as a request id; it is 0 after
     * clearTaskCache.
     */
    internal var currentImageDetectionRequestId = 0L

    /**
     * Replaced by the value each ImageValidateTask operation returns (chooseFile, setDetectType,
     * initSdk, reset), so reads see the result of the latest operation.
     */
    private var imageValidateTask = ImageValidateUtil.ImageValidateTask.newTask()

    /**
     * the selected template info data bean.
     */
    var selectedTemplateInfo: TemplateInfoVo? = null
        private set

    // 模板基本信息，用于表示用户选择的模板
    internal var templateInfoDto: TemplateInfoDto? = null

    // 当前正在进行的任务及相关job
    private var taskAndJob = TaskAndJob.obtain()

    // 与模板信息相关的状态流
    internal val _templateInfo = MutableStateFlow<TemplateInfoVo?>(TemplateInfoVo(isLoading = true))

    val templateInfo = _templateInfo.asStateFlow()

    /**
     * Remaining free uses for the current result type, filled by getFreeQualification; it is 0
     * when the server lists none.
     */
    private var freeQualificationCount: Int = 0

    // 手机OS各类校验是否通过
    internal val _magicOsVersionCheckPass = MutableStateFlow<VersionCompareResult?>(null)

    val magicOsVersionCheckPass = _magicOsVersionCheckPass.asStateFlow()

    // 账户相关的状态流
    internal val _userLoginState = MutableStateFlow<Boolean?>(null)

    val userLoginState = _userLoginState.asStateFlow()

    /**
     * Like the other MutableSharedFlows here, this is created without replay or buffer. An event
     * emitted while no collector is active is dropped, and emit suspends until collectors take the
     * value; the StateFlows instead keep their latest value.
     */
    internal val _userLoginResult = MutableSharedFlow<Boolean?>()

    val userLoginResult = _userLoginResult.asSharedFlow()

    // UI相关的状态流
    internal val _createTaskResult = MutableSharedFlow<TaskCreateResultDto>()

    val createTaskResult = _createTaskResult.asSharedFlow()

    internal val _updateImageTaskResult = MutableSharedFlow<TaskCreateResultDto>()

    val updateImageTaskResult = _updateImageTaskResult.asSharedFlow()

    internal val _imageUploadProgress = MutableSharedFlow<Int>()

    val imageUploadProgress = _imageUploadProgress.asSharedFlow()

    internal val _imageUploadResult = MutableSharedFlow<Boolean>()

    val imageUploadResult = _imageUploadResult.asSharedFlow()

    internal val _imageUpdateResult = MutableSharedFlow<Boolean>()

    val imageUpdateResult = _imageUpdateResult.asSharedFlow()

    internal val _taskGenerateResult = MutableSharedFlow<TaskGenerateResult>()

    val taskGenerateResult = _taskGenerateResult.asSharedFlow()

    // 判断推送信息查询是否成功
    internal val _pushInfoCheckResult = MutableSharedFlow<Boolean>()

    val pushInfoCheckResult = _pushInfoCheckResult.asSharedFlow()

    internal val _serverResponseError = MutableSharedFlow<ServerResponseError>()

    val serverResponseError = _serverResponseError.asSharedFlow()

    internal val _networkError = MutableSharedFlow<Boolean>()

    val networkError = _networkError.asSharedFlow()

    /**
     * Drives the loading state for template, creation and upload steps; _isShowLoading plays the
     * same role for the image update steps.
     */
    internal val _isLoading = MutableStateFlow<Boolean?>(null)

    val isLoading = _isLoading.asStateFlow()

    internal val _isShowLoading = MutableStateFlow<Boolean?>(null)

    val isShowLoading = _isShowLoading.asStateFlow()

    internal val _isRetryReachLimit = MutableStateFlow<Boolean?>(null)

    val isRetryReachLimit = _isRetryReachLimit.asStateFlow()

    // 当前选中的位置
    var selectedPosition: Int = -1
        /**
         * Stays -1 until setSelectedPositionAndTemplateInfo stores a position.
         */
        private set

    /**
     * Serialises insertTaskInfo and reportPushToken, which both run on singleThreadExecutor.
     */
    private val mutex = Mutex()

    /**
     * Estimated time text supplied by setGenerationSetting or updateEstimatedGenerationTime and
     * exposed through getEstimatedGenerationTime.
     */
    private var mEstimatedGenerationTime: String? = null

    private fun createTemplateThemeDao(): TemplateThemeDao = ThemeManagerApp.getApp().room.onTemplateThemeDao()

    /**
     * A dedicated single-thread dispatcher. onCleared closes it, which also shuts the underlying
     * executor down.
     */
    private fun createSingleThreadExecutor(): ExecutorCoroutineDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private suspend fun uploadProgress(progress: Int) {
        // Forwards one upload progress value through emitOnMain.
        _imageUploadProgress.emitOnMain(progress)
    }

    /**
     * Runs once template data is known: queryTemplateInfo calls it right after storing
     * templateInfoDto, whose minSysVer and maxSysVer bound the allowed range. Branch order
     * matters, because equal non-empty bounds report OnlyOne before the general range test.
     * Example with bounds 9.0 and 9.0: a device at 9.0.1 compares as 1 and gives OnlyOne(9.0),
     * while a device at 9.0 falls through every branch to Verified.
     */
    private fun checkOsVersion() {
        viewModelScope.launch {
            val minSysVer = templateInfoDto?.minSysVer
            val maxSysVer = templateInfoDto?.maxSysVer
            // Any exception from MobileInfo or from the comparison is logged and turns the result
            // into Unknown.
            val result = kotlin.runCatching {
                // The compared version is the value of getMagicVersion, a dot, then only the
                // digits of the minor version. For example, parts 8.0 and 1 give 8.0.1.
                val magicOsVersion =
                    "${MobileInfo.getMagicVersion()}.${getPureMinVersion(MobileInfo.getMagicOSFourMinVersion())}"
                MyLog.info(
                    TAG,
                    "magicOsVersion: $magicOsVersion, minSysVer: $minSysVer, maxSysVer: $maxSysVer"
                )
                when {
                   // 模板未限制OS 版本号
                    minSysVer == null && maxSysVer == null -> {
                        VersionCompareResult.Verified
                    }
                    // 只有一个版本，且不相等
                    (!minSysVer.isNullOrEmpty() && minSysVer == maxSysVer && compareVersions(magicOsVersion, minSysVer) != 0) -> {
                        VersionCompareResult.OnlyOne(minSysVer)
                    }
                    // 各个版本均为存在
                    (!minSysVer.isNullOrEmpty() && !maxSysVer.isNullOrEmpty()) && (compareVersions(magicOsVersion, minSysVer) < 0 || compareVersions(magicOsVersion, maxSysVer) > 0) -> {
                        VersionCompareResult.NotInvolved(minSysVer, maxSysVer)
                    }
                    // Reached with a match only when there is a single usable bound, since two
                    // non-empty bounds are fully handled above. For example, min 9.0 alone and a
                    // device at 8.5 give BelowMin(9.0).
                    !minSysVer.isNullOrEmpty() && compareVersions(magicOsVersion, minSysVer) < 0 -> {
                        VersionCompareResult.BelowMin(minSysVer)
                    }
                    !maxSysVer.isNullOrEmpty() && compareVersions(magicOsVersion, maxSysVer) > 0 -> {
                        VersionCompareResult.AboveMax(maxSysVer)
                    }
                    else -> VersionCompareResult.Verified
                }

            }.onFailure {
                MyLog.error(TAG, "unable to compare os version, error: $it")
            }.getOrNull()
            val finalResult = result ?: VersionCompareResult.Unknown
            // Verified is a data object, so this equality holds only for that outcome.
            isOsVersionCheckPass = finalResult == VersionCompareResult.Verified
            MyLog.debug(TAG, "Version check result: $finalResult")
            // Emitted from the viewModelScope coroutine without an explicit switch to the main
            // thread.
            _magicOsVersionCheckPass.emit(finalResult)
        }
    }

    /**
     * Forgets the per-task data so the next task starts clean: file, validation info, task id,
     * retry count and request id. The compressed file is deleted on disk, and any exception from
     * that is logged rather than thrown.
     */
    private fun clearTaskCache() {
        mFile = null
        imageValidateInfo = null
        this.mTaskId = null
        retryTimes = 0
        currentImageDetectionRequestId = 0
        try {
            mCompressedFile?.delete()
        } catch (e: Exception) {
            MyLog.error(TAG, "failed to delete mCompressedFile", e)
        }
    }

    /**
     * Compare two version numbers.
     *
     * @param version1 first version string like "9.0.0"
     * @param version2 second version string like "10.0.1"
     * @return -1 if version1 < version2, 0 if version1 == version2, 1 if version1 > version2
     */
    private fun compareVersions(version1: String, version2: String): Int {
        // Non-numeric segments count as 0, so 1.a equals 1.0. Missing trailing segments also count
        // as 0, so 1.2 and 1.2.0 compare as equal; 9.0.0 against 10.0.1 returns -1 at the first
        // segment.
        val v1 = version1.split(".").map { it.toIntOrNull() ?: 0 } // 分段转换为 Int
        val v2 = version2.split(".").map { it.toIntOrNull() ?: 0 }

        val maxLength = maxOf(v1.size, v2.size)
        // Returns at the first differing segment; later segments are not examined.
        for (i in 0 until maxLength) {
            val num1 = v1.getOrElse(i) { 0 } // 缺省部分补 0
            val num2 = v2.getOrElse(i) { 0 }
            when {
                num1 < num2 -> return -1
                num1 > num2 -> return 1
            }
        }
        return 0 // 所有部分都相等
    }

    /**
     * Uploads to imageUploadUrl with the validation info's mime type and hash (empty when
     * missing). There are four outcomes. A missing file or missing info reports false at once. An
     * exception or a null response reports false. A response with success false also sends a
     * ServerResponseError. Success reports true. Every failure branch also sets _isLoading to
     * false.
     */
    internal fun uploadImage(file: File?, imageUploadUrl: String) {
        viewModelScope.launch {
            if (file == null || imageValidateInfo == null) {
                MyLog.info("AICloudTourViewModel_TAG", "file to upload or check result is null")
                // Emits directly when already on the main looper and otherwise switches to
                // Dispatchers.Main; this pattern recurs throughout the class.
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
                return@launch
            }
            // The compression state comes from performImageCompress, which marks the info Success
            // after writing the compressed file.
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
            val uploadStartTime = System.currentTimeMillis()
            // runCatching turns a thrown upload error into a null result below, so the exception
            // path and the null-response path both end with the same false result.
            val uploadResultResponse = runCatching {
                // uploadFile is non-null here: file was checked above, and the compressed file is
                // picked only when it is non-null.
                cloudTourRepository.uploadImage(
                    imageUploadUrl, uploadFile!!, imageValidateInfo?.mimeType ?: "",
                    imageValidateInfo?.fileHash ?: ""
                ) {
                    // Each progress callback starts its own coroutine so the value can be emitted
                    // through the suspending uploadProgress.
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
            // After an exception, _isLoading false is sent a second time here; the StateFlow
            // ignores the equal value.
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
                // A response that arrived but reports failure is surfaced as a ServerResponseError
                // tagged uploadImage, followed by a false upload result.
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
            // Reported for success and for every failure after the early return alike. It carries
            // the original file rather than the compressed one, and empty ids when no template is
            // loaded.
            AnalyticsUtilAiMagic.eUploadPicture(
                uploadResult?.success == true, file,
                uploadStartTime, templateInfoDto?.templateResId ?: "", templateInfoDto?.templateHitopId ?: ""
            )
        }
    }

    /**
     * Same upload sequence as uploadImage, but it reports through _imageUpdateResult and
     * _isShowLoading. Because it is a suspend function, the caller's job spans the whole upload. A
     * missing file or missing validation info reports false and hides the loading state at once.
     */
    private suspend fun uploadUpdateTaskImage(file: File?, imageUploadUrl: String, isFirst: Boolean) {
        if (file == null || imageValidateInfo == null) {
            MyLog.info(TAG, "file to upload or check result is null")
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
        // Falls back to the original file unless compression succeeded and produced a file.
        val actualFile =
            if (isCompressSuccess && mCompressedFile != null) mCompressedFile else file


        val startTime = System.currentTimeMillis()
        val result = runCatching {
            cloudTourRepository.uploadImage(
                imageUploadUrl,
                actualFile!!,
                imageValidateInfo?.mimeType ?: "",
                imageValidateInfo?.fileHash ?: ""
            ) { progress ->
                viewModelScope.launch {
                    uploadProgress(progress)
                }
            }
        }
        // A thrown error only hides the loading state here; the null result it leaves behind is
        // reported as a failure in the block below.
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


        // Uses let rather than ?.let so the null case is handled inside the block, and so the
        // analytics call at its end runs for both null and non-null responses.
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
                            ServerResponseError("uploadImage", response.code, response.message, false)
                        )
                    } else {
                        withContext(Dispatchers.Main) {
                            _serverResponseError.emit(
                                ServerResponseError("uploadImage", response.code, response.message, false)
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
            // Reported whether or not the upload worked; state is true only for a non-null
            // successful response.
            AnalyticsUtilAiMagic.eUploadPicture(
                state = (response != null && response.success),
                file = file,
                startTime = startTime,
                templateResId = templateInfoDto?.templateResId ?: "",
                templateHitopId = templateInfoDto?.templateHitopId ?: ""
            )
        }
    }

    /**
     * Creates a server task for the current template. The job is tracked as CreateTask and
     * assigned directly, not through setTaskAndJob. A null response means a network error. A
     * response lacking success or data becomes a ServerResponseError tagged createTask. Success
     * emits the task and stores its aiTaskId. _isLoading is reset only on the failure paths.
     */
    private fun createTask(
    ) {
        taskAndJob = (TaskState.CreateTask + viewModelScope.launch {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                _isLoading.emit(true)
            } else {
                withContext(Dispatchers.Main) {
                    _isLoading.emit(true)
                }
            }
            // Without image info, send empty values unless the template needs no input file
            val fileSize = if (imageValidateInfo?.fileSize != null) {
                // Example: image info with fileSize 2048 sends 2048. No image with mNeedInputFile
                // 1 or null sends 0 with an empty hash and type. No image with mNeedInputFile 0
                // sends null for all three. toInt keeps only the low 32 bits of a larger Long.
                imageValidateInfo?.fileSize?.toInt()
            } else if (mNeedInputFile != 0) {
                0
            } else {
                null
            }

            val taskResult = cloudTourRepository.createTaskOrUpdateTaskImage(
                imageValidateInfo?.fileHash ?: if (mNeedInputFile != 0) "" else null,
                fileSize,
                imageValidateInfo?.mimeType ?: if (mNeedInputFile != 0) "" else null,
                templateInfoDto?.templateHitopId ?: "",
                templateInfoDto?.templateResId ?: ""
            )

            if (taskResult == null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _isLoading.emit(false)
                } else {
                    withContext(Dispatchers.Main) {
                        _isLoading.emit(false)
                    }
                }

                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _networkError.emit(true)
                } else {
                    withContext(Dispatchers.Main) {
                        _networkError.emit(true)
                    }
                }
                return@launch
            }

            // A response arrived, so the network error flag is cleared even if the server then
            // reports failure.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                _networkError.emit(false)
            } else {
                withContext(Dispatchers.Main) {
                    _networkError.emit(false)
                }
            }
            MyLog.debug(TAG, "create task response: $taskResult")
            // data is required along with success, since the task id is read from it.
            if (!taskResult.success || taskResult.data == null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _isLoading.emit(false)
                } else {
                    withContext(Dispatchers.Main) {
                        _isLoading.emit(false)
                    }
                }

                val serverResponseError = ServerResponseError(
                    apiServiceUrl = "createTask",
                    responseCode = taskResult.code,
                    message = taskResult.message,
                    errCode = taskResult.errorInfo?.errCode,
                    errMsg = taskResult.errorInfo?.errMsg,
                )
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _serverResponseError.emit(serverResponseError)
                } else {
                    withContext(Dispatchers.Main) {
                        _serverResponseError.emit(serverResponseError)
                    }
                }
                return@launch
            }
            MyLog.info(TAG, "create task result: ${taskResult.data}")
            if (Looper.myLooper() == Looper.getMainLooper()) {
                _createTaskResult.emit(taskResult.data!!)
            } else {
                withContext(Dispatchers.Main) {
                    _createTaskResult.emit(taskResult.data!!)
                }
            }
            // Only a successful creation stores the id that retryOrCreateTask and the default
            // argument of taskGenerate read.
            mTaskId = taskResult.data?.aiTaskId
        })

    }

    /**
     * Reads the retry limit from preferences under max_task_generate_retry_times, defaulting to 5
     * when the key is absent. If reading throws, the error is logged and 5 is used.
     */
    internal fun getMaxRetryTimes(): Int = runCatching {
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
            // Example: 4.1a2 keeps 4, 1 and 2 and yields 412. A string without digits, a null
            // input or a digit run too large for Int yields 0.
            it.fold(StringBuilder()) { sb, char ->
                if (char.isDigit()) {
                    sb.append(char)
                }
                sb
            }.toString().toIntOrNull() ?: 0
        } ?: 0

    /**
     * Runs compressImageForTarget on Dispatchers.IO with the target file, size limit, source image
     * and quality, and returns the file and result it gives back.
     */
    private suspend fun handleImageCompress(
        imageFile: File,
        targetFile: File,
        maxSize: Long,
        quality: Int

    ): Pair<File?, CompressionResult?> = withContext(Dispatchers.IO) {
        compressImageForTarget(targetFile, maxSize, imageFile, quality)
    }

    /**
     * Acts only when mFile is set. A validated image whose state asks for compression is written
     * into the file from compressFile at the requested quality, or 100 when no ratio is given. On
     * success, the info is copied with the compressed size, new hash and state Success and paired
     * with the compressed file. A failed compression returns compressFailed() with no file, and
     * Transfinite returns compressTransfinite(). Any other state, or an exception, returns the
     * info unchanged.
     */
    internal suspend fun ImageValidateInfo.performImageCompress(
        compressFile: () -> File?

    ): Pair<ImageValidateInfo, File?> {
        if (mFile == null) return this to null
        return when {
            imageValidateResult == ImageValidateResult.Success && imageNeedCompress is ImageCompressState.Request -> runCatching {
                val maxSize = (imageNeedCompress as ImageCompressState.Request).maxSizeValue
                val compressRatio = (imageNeedCompress as ImageCompressState.Request).compressRatio ?: 100
                // Without a file to compress into, the info is returned as is.
                val toCompress = compressFile() ?: return this to null
                MyLog.info(TAG, "need compress ${imageNeedCompress}, fileSize: ${fileSize}, maxSize: ${maxSize}, compressRatio: ${compressRatio}, toCompress: $toCompress")

                val (imageCompressResult, imageCompressResultMessage) = handleImageCompress(
                    mFile!!, toCompress, maxSize, compressRatio
                )
                MyLog.info(TAG, "imageCompressResult: $imageCompressResultMessage")
                if (imageCompressResultMessage?.success == true) {
                    val compressedSize = imageCompressResultMessage.compressedSize
                    val newHash = imageCompressResultMessage.newHash
                    copy(
                        fileSize = compressedSize, fileHash = newHash, imageNeedCompress = ImageCompressState.Success
                    ) to imageCompressResult
                } else compressFailed() to null
            }.getOrElse {
                CommonUtils2.logErrorMessage("unable to get maxSize from imageValidateInfo, error: ", it.message, TAG)
                this to null
            }

            imageNeedCompress is ImageCompressState.Transfinite -> compressTransfinite() to null
            else -> this to null
        }
    }

    /**
     * A null or missing file gives UnknownError without running validation. validate takes no file
     * argument; it works on the imageValidateTask value set through chooseFile in checkImage. A
     * null validation result or a null detectResult also ends in UnknownError.
     */
    internal suspend fun performImageValidate(
        imageFile: File?,
        animalFaceSize: Pair<Int, Int>?,
    ): ImageValidateInfo {
        if (imageFile == null || !imageFile.exists()) {
            return ImageValidateInfo(imageValidateResult = ImageValidateResult.UnknownError)
        }
        val result = with(ImageValidateUtil.ImageValidateTask) { imageValidateTask.validate() }
        MyLog.info(TAG, "performImageValidate, animal face size: $animalFaceSize")
        return result?.detectResult(animalFaceSize)?.also {
            MyLog.info(TAG, "image validate info: $it")
        } ?: ImageValidateInfo(imageValidateResult = ImageValidateResult.UnknownError)
    }

    /**
     * Moves queryByTaskIdInBackground onto Dispatchers.IO and suspends until it returns.
     */
    internal suspend fun queryByTaskId(taskId: String?) {
        withContext(Dispatchers.IO) {
            queryByTaskIdInBackground(taskId)
        }
    }

    // While a job is still running, its holder is updated in place instead of being replaced.
    private fun setTaskAndJob(value: TaskAndJob) {
        // A new holder's default SupervisorJob counts as active, so the first call updates the
        // initial holder in place. While a job runs, update cancels it only when the new state
        // equals the current one and is not repeatable; otherwise the earlier job keeps running
        // but is no longer tracked. Example: a second ImageUpload cancels the first, while
        // ImageValidate after TaskGenerate leaves the generation running.
        if (taskAndJob.isJobActive()) {
            taskAndJob.update(value)
        } else taskAndJob = value
    }

    private inline fun updateValidateTask(taskUpdate: ImageValidateUtil.ImageValidateTask.() -> ImageValidateUtil.ImageValidateTask) {
        // Stores the task value returned by the update block in place of the current one.
        imageValidateTask = imageValidateTask.taskUpdate()
    }

    fun cancelTask() {
        // Cancels the tracked job whatever its state, then drops the per-task data.
        taskAndJob.cancelJob()
        clearTaskCache()
    }

    fun checkImage(
        imageFile: File?,
        animalFaceSize: Pair<Int, Int>?,
        compressFile: () -> File?
    ) {
        // The id is captured before launching, so the value passed to checkImageDetection stays
        // the one for this call even after a newer call overwrites the field.
        currentImageDetectionRequestId = System.currentTimeMillis()
        val onLoadImageRequestId = currentImageDetectionRequestId
        // The task's file is chosen synchronously, before the job starts, even when imageFile is
        // null; in that case the job detects nothing.
        imageValidateTask = with(ImageValidateUtil.ImageValidateTask) { imageValidateTask.chooseFile(imageFile) }
        // Tracked as ImageValidate, so a second check while one is still tracked cancels the first
        // through TaskAndJob.update.
        setTaskAndJob(TaskState.ImageValidate + viewModelScope.launch {
            imageFile?.let { checkImageDetection(it, onLoadImageRequestId, animalFaceSize, compressFile) }
        })
    }

    fun checkUserLogin(context: Context) {
        viewModelScope.launch {
            // Emitted as a StateFlow value, so an unchanged login state produces no new emission.
            _userLoginState.emit(accountSource.isLogin(context))
        }
    }

    fun clearImageValidateResult() {
        viewModelScope.launch {
            // Both the field and the flow are cleared, so later uploads and task creation see no
            // validation info.
            imageValidateInfo = null
            _imageValidateResult.emit(null)
        }
    }

    fun clearStates() {
        // Resets each listed StateFlow through clearOnMain; the event SharedFlows keep no value
        // and are left alone.
        viewModelScope.launch {
            _imageValidateResult.clearOnMain()
            _qualificationVerifyResult.clearOnMain()
            _templateInfo.clearOnMain()
            _isLoading.clearOnMain()
            _magicOsVersionCheckPass.clearOnMain()
            _userLoginState.clearOnMain()
            _isShowLoading.clearOnMain()
        }
    }

    /**
     * Stores the generation options together. needInputFile is required here, while
     * updateNeedInputFile also accepts null.
     */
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

    /**
     * Reads CloudTourRepository.INSTANCE directly, as the lazy cloudTourRepository does.
     */
    fun getCloudTourRepository(): CloudTourRepository {
        return CloudTourRepository.INSTANCE
    }

    fun clearUpdateImageResult() {
        viewModelScope.launch {
            _isShowLoading.clearOnMain()
        }
    }

    /**
     * Shuts the validation SDK down in viewModelScope; onCleared uses its own scope instead.
     */
    fun closeSdk() {
        closeSdkIn(viewModelScope)
    }

    /**
     * closeAll runs before reset, and the field takes the reset task so a later initSdk starts
     * from it.
     */
    private fun closeSdkIn(scope: CoroutineScope) {
        scope.launch {
            with(ImageValidateTask) { imageValidateTask.closeAll() }
            imageValidateTask = with(ImageValidateTask) { imageValidateTask.reset() }
        }
    }

    /**
     * True while a task of the generation chain (creating, uploading, generating or retrying)
     * still runs.
     */
    fun isTaskGenerating(): Boolean = taskAndJob.isJobActive() && (
        taskAndJob.isTaskEqual(TaskState.CreateTask) || taskAndJob.isTaskEqual(TaskState.ImageUpload) ||
            taskAndJob.isTaskEqual(TaskState.TaskGenerate) || taskAndJob.isTaskEqual(TaskState.RetryGenerate)
        )

    /**
     * A task that already has an id is generated again as a retry; otherwise a new task is created.
     */
    fun retryOrCreateTask() {
        // mTaskId is set by a successful createTask or updateTaskImage and cleared by cancelTask,
        // createNewTask and updateTemplateInfo.
        if (mTaskId != null) {
            taskGenerate(isRetry = true)
        } else {
            createNewTask()
        }
    }

    /**
     * Starts over by dropping the stored id and retry count. It then creates a task only when
     * there is validation info or the template needs no input file (mNeedInputFile is 0). Example:
     * mNeedInputFile null and no image logs an error and launches nothing.
     */
    fun createNewTask() {
        this.mTaskId = null
        this.retryTimes = 0

        when {
            this.imageValidateInfo != null -> {
                MyLog.info(TAG, "need InputFile")

                createTask()
            }

            this.mNeedInputFile != null && mNeedInputFile == 0 -> {
                MyLog.info(TAG, "not InputFile")

                createTask()
            }

            else -> {
                MyLog.error(TAG, "unable to create task, imageValidateInfo is null")
            }
        }
    }

    /**
     * Queries free trial counts. A null response flags a network error and stops; otherwise the
     * flag is cleared. On success, the count is keyed by mGenResType as a string, or 1 when unset:
     * type 2 reads key 2, and a missing key gives 0. Entries with null values are dropped before
     * the map is published. Failure responses become a ServerResponseError.
     */
    fun getFreeQualification() {
        viewModelScope.launch {
            val result = getCloudTourRepository().getFreeQualification()
            MyLog.debug(TAG, "getFreeQualification result: $result")
            _networkError.emitOnMain(result == null)
            if (result == null)  {
                MyLog.info(TAG, "getFreeQualification result is null")

                return@launch
            }

            if (result.success && result.data != null) {
                freeQualificationCount = result.data?.get(mGenResType?.toString() ?: "1")?.remainFreeTime ?: 0
                
                _qualificationVerifyResult.emitOnMain(result.data?.filterValues { it != null }?.mapValues { it.value!! })
            } else {
                _serverResponseError.emitOnMain(
                    ServerResponseError(
                        apiServiceUrl = "getFreeQualification",
                        responseCode = result.code,
                        message = result.message
                    )
                )
            }
        }
    }

    val getNeedInputFile: Int?
        get() = mNeedInputFile

    /**
     * synchronize init image validate sdk
     */
    @Synchronized
    fun initSdk(context: Context, aiGenType: Int?) {
        // Initialises only. With no image URL, the launched job never calls checkImage, so the
        // compressFile lambda is not invoked on this path.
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
        compressFile: () -> File?

    ) {
        // @Synchronized guards only the synchronous part of this call; the launched body runs
        // later on viewModelScope.
        MyLog.info(TAG, "initSdk aiGenType: $aiGenType")
        // An image check that is still running is cancelled before the SDK is set up again.
        if (taskAndJob.isTaskEqual(TaskState.ImageValidate) && taskAndJob.isJobActive()) {
            MyLog.info(TAG, "Cancelling previous image detection task")
            taskAndJob.cancelJob()
        }
        // Tracked as CancelDetect. When the URL names an existing file, checkImage then registers
        // an ImageValidate job through setTaskAndJob, and because the states differ, that does not
        // cancel this job.
        setTaskAndJob(TaskState.CancelDetect + viewModelScope.launch {
            // setDetectType runs before initSdk, and the field takes the resulting task.
            this@AICloudTourViewModel.imageValidateTask = with(ImageValidateUtil.ImageValidateTask) {
                imageValidateTask
                    .setDetectType(aiGenType)
                    .initSdk(context)
            }
            MyLog.info(TAG, "initSdk aiGenType: $aiGenType done")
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
        // A null theme is ignored; the insert runs on Dispatchers.IO.
        withContext(Dispatchers.IO) {
            templateTheme?.let { AIMagicDetailHelperSource.INSTANCE.insert(it) }
        }
    }

    /**
     * 插入任务主题信息
     */
    fun insertTaskInfo(aiTaskId: String?) {
        // The single-thread dispatcher and the mutex keep this method and reportPushToken from
        // running at the same time.
        viewModelScope.launch(singleThreadExecutor) {
            mutex.withLock {
                MyLog.debug(TAG, "insertTaskInfo taskId: $aiTaskId,  templateResId: ${templateInfoDto?.templateResId}")
                val templateResId = templateInfoDto?.templateResId
                // A row is written only with a task id and a template that carries a resource id.
                // A missing aiGenType defaults to 0, and missing genResType and genResSubtype
                // default to 1.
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

    /**
     * Clears state, cancels the tracked job and drops task data. It closes the SDK in a fresh
     * Main.immediate scope because viewModelScope is cancelled when the ViewModel is cleared. The
     * executor is closed only if it was ever created.
     */
    override fun onCleared() {
        clearStates()
        cancelTask()
        closeSdkIn(CoroutineScope(Dispatchers.Main.immediate))
        if (singleThreadExecutorLazy.isInitialized()) singleThreadExecutor.close()
        super.onCleared()
    }

    /**
     * 查询云游模版信息
     */
    fun queryTemplateInfo(templateHitopId: String?) {
        // Three outcomes. Success stores templateInfoDto, publishes its view object, then checks
        // the OS version and copies genResType and genVideoRes. A failed response publishes null
        // template info and a ServerResponseError tagged queryTemplateInfo with the server's
        // codes. A null response does the same with every code null.
        viewModelScope.launch {
            val result = cloudTourRepository.queryTemplateInfo(templateHitopId)
            MyLog.info(TAG, "queryTemplateInfo, hiTopId: $templateHitopId, result: $result")
            if (result != null) {
                if (result.success && result.data != null) {
                    // Stored before checkOsVersion runs, since that check reads its bounds from
                    // this field.
                    templateInfoDto = result.data
                    val vo = result.data?.toVo()
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _templateInfo.emit(vo)
                    } else {
                        withContext(Dispatchers.Main) {
                            _templateInfo.emit(vo)
                        }
                    }
                    result.data?.let {
                        checkOsVersion()
                        // Overwrites the current generation settings with the template's own
                        // values.
                        updateGenResType(it.genResType)
                        updateGenVideoRes(it.genVideoRes)
                    }
                } else {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _templateInfo.emit(null)
                    } else {
                        withContext(Dispatchers.Main) {
                            _templateInfo.emit(null)
                        }
                    }
                    val error = ServerResponseError(
                        "queryTemplateInfo",
                        result.code,
                        result.message,
                        false,
                        true,
                        result.errorInfo?.errCode,
                        result.errorInfo?.errMsg
                    )
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _serverResponseError.emit(error)
                    } else {
                        withContext(Dispatchers.Main) {
                            _serverResponseError.emit(error)
                        }
                    }
                }
            } else {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _templateInfo.emit(null)
                } else {
                    withContext(Dispatchers.Main) {
                        _templateInfo.emit(null)
                    }
                }
                val error = ServerResponseError(
                    "queryTemplateInfo",
                    null,
                    null,
                    false,
                    true,
                    null,
                    null
                )
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _serverResponseError.emit(error)
                } else {
                    withContext(Dispatchers.Main) {
                        _serverResponseError.emit(error)
                    }
                }
                MyLog.info(TAG, "queryTemplateInfo result is null")
            }
        }
    }

    /**
     * viewModel starts to report pushToken.
     */
    fun reportPushToken() {
        viewModelScope.launch(singleThreadExecutor) {
            mutex.withLock {
                // The token is read and reported inside the lock, so two calls report one after
                // the other.
                val pushToken = PushManager.partyPushToken()
                MyLog.debug("AICloudTourViewModel_TAG", "report push token")
                PushManager.remoteReportPushToken(pushToken)
            }
        }
    }

    fun setSelectedPositionAndTemplateInfo(position: Int, templateInfo: TemplateInfoVo) {
        selectedPosition = position
        selectedTemplateInfo = templateInfo
    }

    @Deprecated("no used in phase 3")
    fun startLoadingTemplate() {
        // Publishes a loading-only template value in place of the current template info.
        viewModelScope.launch {
            _templateInfo.emitOnMain(TemplateInfoVo(true))
        }
    }

    fun startLogin(context: Context) {
        viewModelScope.launch {
            // loginResult runs on Dispatchers.Default; its outcome is then sent as a one-off event
            // through emitOnMain.
            val loginResult = withContext(Dispatchers.Default) {
                loginResult(context)
            }
            _userLoginResult.emitOnMain(loginResult)
        }
    }

    fun stopLoading() {
        viewModelScope.launch {
            _isLoading.emitOnMain(false)
        }
    }

    /**
     * Starts a generation task, or a retry, and records its state together with its job. Without
     * a task id it is the current task's (mTaskId); without isRetry it is a first generation.
     */
    fun taskGenerate(aiTaskId: String? = mTaskId, isRetry: Boolean = false) {
        // RetryGenerate is the only repeatable state. A retry therefore does not cancel a retry
        // already tracked, while a second TaskGenerate cancels the first. The launched coroutine
        // hands its own scope to runTaskGenerate.
        setTaskAndJob(if (isRetry) {
            TaskState.RetryGenerate
        } else {
            TaskState.TaskGenerate
        }.plus(viewModelScope.launch {
            runTaskGenerate(isRetry, aiTaskId, this)
        }))
    }

    /**
     * update mEstimatedGenerationTime
     */
    fun updateEstimatedGenerationTime(estimatedGenerationTime: String?) {
        mEstimatedGenerationTime = estimatedGenerationTime
    }

    /**
     * update genResType
     */
    fun updateGenResType(genResType: Int?) {
        mGenResType = genResType
    }

    /**
     * update genVideoRes
     */
    fun updateGenVideoRes(genVideoRes: Int?) {
        mGenVideoRes = genVideoRes
    }

    /**
     * update mImageFilePath
     */
    fun updateImageFilePath(newImageFile: String?) {
        mImageFilePath = newImageFile
    }

    /**
     * update needInputFile
     */
    fun updateNeedInputFile(needInputFile: Int?) {
        mNeedInputFile = needInputFile
    }

    /**
     * 不需要再次上传文件，更新任务图片信息到服务
     */
    fun updateTaskImage(templateInfo: TemplateInfo?) {
        // Like createTask, but it sends the existing task id and failure code from templateInfo
        // and reports through _updateImageTaskResult and _isShowLoading. The holder is assigned
        // directly with the CreateTask state. On success, the returned aiTaskId becomes mTaskId.
        taskAndJob = TaskState.CreateTask + viewModelScope.launch {
            // 在主线程上直接发送，否则切换到主线程发送
            if (Looper.myLooper() == Looper.getMainLooper()) {
                _isShowLoading.emit(true)
            } else {
                withContext(Dispatchers.Main) {
                    _isShowLoading.emit(true)
                }
            }
            // Same rule as createTask: without an image, mNeedInputFile 0 sends null size, hash
            // and type. Any other value, including null, sends 0 and empty strings.
            val fileSize = if (imageValidateInfo?.fileSize != null) {
                imageValidateInfo?.fileSize?.toInt()
            } else {
                if (mNeedInputFile != null && mNeedInputFile == 0) {
                    null
                } else {
                    0
                }
            }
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
            // Missing template fields are sent as empty strings.
            val templateHitopId = (templateInfo?.templateHitopId ?: "")
            val templateId = (templateInfo?.templateId ?: "")
            val taskId = (templateInfo?.taskId ?: "")
            val generateFailedCode = (templateInfo?.generateFailedCode ?: "")
            val response = cloudTourRepository.createTaskOrUpdateTaskImage(
                fileHash = fileHash,
                fileSize = fileSize,
                fileType = mimeType,
                templateHitopId = templateHitopId,
                templateResId = templateId,
                aiTaskId = taskId,
                generateFailedCode = generateFailedCode
            )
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
                // Both success and data are needed, since the new task id comes from data.
                if (response.success && null != response.data) {
                    MyLog.info(TAG, "updateTaskImage result: ${response.data}")
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _updateImageTaskResult.emit(response.data!!)
                    } else {
                        withContext(Dispatchers.Main) {
                            _updateImageTaskResult.emit(response.data!!)
                        }
                    }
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
                        errCode = response.errorInfo?.errCode,
                        errMsg = response.errorInfo?.errMsg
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

  /**
   * Unlike createNewTask, the no-file case is read from templateInfo.needInputFile rather than
   * mNeedInputFile. Example: no validation info and a null templateInfo only logs an error.
   */
  fun updateTaskImageCheck(templateInfo: TemplateInfo?) {
    if (imageValidateInfo != null) { // 功能需要输入文件
      MyLog.info(TAG, "need InputFile")
      updateTaskImage(templateInfo)
      return
    }
    if (templateInfo != null && templateInfo.needInputFile == 0) { // 模板不需要输入文件
      MyLog.info(TAG, "not InputFile")
      updateTaskImage(templateInfo)
    } else {
      // 数据异常
      MyLog.error(TAG, "unable to create task, imageValidateInfo is null")
    }
  }

  /**
   * Selecting a template drops the stored task id and retry count, so the next retryOrCreateTask
   * creates a fresh task.
   */
  fun updateTemplateInfo(templateInfoDto: TemplateInfoDto?) {
    this.templateInfoDto = templateInfoDto
    retryTimes = 0
    mTaskId = null
  }

  /**
   * Labels the step a tracked job belongs to. repeatable controls throttling in TaskAndJob.update:
   * only RetryGenerate sets it, so it is the only state that can be set again without cancelling
   * the job already running under it.
   */
  sealed class TaskState(val repeatable: Boolean = false) {
    data object DoNothing : TaskState()
    data object ImageValidate : TaskState() // 创建任务前的校验
    data object CreateTask : TaskState() // 创建任务
    data object TaskGenerate : TaskState() // 生成进行中
    data object CancelDetect : TaskState()
    data object ImageUpload : TaskState() // 图片上传
    data object RetryGenerate : TaskState(true) // 重新创建任务

    /**
     * Pairs the state with a job in a new holder. The holder starts as DoNothing, so this update
     * never cancels anything.
     */
    infix operator fun plus(job: Job): TaskAndJob {
      return TaskAndJob.obtain().apply {
        update(this@TaskState, job)
      }
    }
  }

  /**
   * Mutable pair of the current TaskState and its Job. The default job is a fresh SupervisorJob,
   * which stays active until cancelled, so isJobActive is true for a new holder even though its
   * state is DoNothing.
   */
  class TaskAndJob private constructor(
    private var taskState: TaskState = TaskState.DoNothing,
    private var job: Job = SupervisorJob(),
  ) {

    companion object {
      fun obtain(): TaskAndJob {
        return TaskAndJob()
      }
    }

    /**
     * Copies both the state and the job of another holder into this one, with the same throttling
     * as the two-argument form.
     */
    fun update(taskAndJob: TaskAndJob) {
      update(taskAndJob.taskState, taskAndJob.job)
    }

    fun update(taskState: TaskState, job: Job) {
      // Logs the handover only when a real task was tracked before.
      if (this.taskState != TaskState.DoNothing) {
        MyLog.debug(
          TAG,
          "new job: ${taskState}, last job: ${this.taskState}," +
            " isActive : ${this.job.isActive}, isCompleted: ${this.job.isCompleted}",
        )
      }
      // 同一非可重复任务再次设置时取消上一个任务
      if (this.taskState == taskState && !taskState.repeatable) {
        MyLog.error(TAG, "current task: $taskState, need throttle!!")
        cancelJob()
      }

      this.taskState = taskState
      this.job = job
    }

    fun cancelJob() {
      MyLog.info(TAG, "cancel current job: $taskState")
      // A DoNothing holder cancels nothing, so its default job stays active; the state becomes
      // DoNothing either way.
      if (taskState != TaskState.DoNothing) {
        if (job.isActive) {
          job.cancel()
        }
      }
      taskState = TaskState.DoNothing
    }

    fun isJobActive(): Boolean {
      return job.isActive
    }

    fun isTaskEqual(other: TaskState): Boolean {
      return this.taskState == other
    }

  }

  /**
   * The default file is read from mFile when the call is made. Tracked as ImageUpload, so a second
   * upload while one is tracked cancels the tracked job.
   */
  fun uploadImage(imageUploadUrl: String, file: File? = mFile) {
    setTaskAndJob(
      TaskState.ImageUpload.plus(
        viewModelScope.launch {
          uploadImage(file, imageUploadUrl)
        },
      ),
    )
  }

  /**
   * Calls the suspend variant with isFirst false. The tracked job spans the whole upload, so
   * cancelTask can stop it.
   */
  fun uploadUpdateTaskImage(imageUploadUrl: String, file: File? = mFile) {
    setTaskAndJob(
      TaskState.ImageUpload.plus(
        viewModelScope.launch {
          uploadUpdateTaskImage(file, imageUploadUrl, false)
        },
      ),
    )
  }

  /**
   * Outcome of checkOsVersion: Unknown when the check threw, Verified when the device is allowed.
   * The other classes carry the bound or bounds the device failed.
   */
  sealed class VersionCompareResult {
    data object Unknown : VersionCompareResult()
    data object Verified : VersionCompareResult()
    data class BelowMin(val version: String? = null) : VersionCompareResult()
    data class AboveMax(val version: String? = null) : VersionCompareResult()
    data class NotInvolved(val minVersion: String? = null, val maxVersion: String? = null) : VersionCompareResult()
    data class OnlyOne(val version: String? = null) : VersionCompareResult()

  }

}

