package com.hihonor.android.thememanager.aimagic.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.hihonor.android.arch.room.dao.TemplateThemeDao
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.aimagic.entity.domain.FreeQualificationResultDto
import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import com.hihonor.android.thememanager.aimagic.entity.view.TaskGenerateResult
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.source.CloudTourRepository
import com.hihonor.android.thememanager.aimagic.utils.ImageValidateUtil
import com.hihonor.android.thememanager.aimagic.utils.MyLog

import java.io.File

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex

import unnamed.MobileInfo

// Used here, declared in other parts:
//   private fun getPureMinVersion(minVersion: String): Int
//   private fun createSingleThreadExecutor(): ExecutorCoroutineDispatcher
//   private fun createTemplateThemeDao(): TemplateThemeDao
//   class TaskAndJob
//   abstract class VersionCompareResult
class AICloudTourViewModel : ViewModel() {
    companion object {
        private const val MAX_RETRY_TIMES = 5
        private const val RES_TYPE_MAGIC_THEME = 1
        const val TAG = "AICloudTourViewModel_TAG"
    }

    private var retryTimes: Int = 0

    private var isOsVersionCheckPass = false

    private var mFile: File? = null

    private var mCompressedFile: File? = null

    private var imageValidateInfo: ImageValidateInfo? = null

    private var mTaskId: String? = null

    private var mImageFilePath: String? = null

    private var mNeedInputFile: Int? = null

    private var mGenResType: Int? = null

    private var mGenVideoRes: Int? = null

    private val cloudTourRepository by lazy { CloudTourRepository.INSTANCE }

    private val templateThemeDao: TemplateThemeDao by lazy { createTemplateThemeDao() }

    private val singleThreadExecutor: ExecutorCoroutineDispatcher by lazy { createSingleThreadExecutor() }

    private val accountSource by lazy { AccountSource() }

    /**
     * Holds null until the first validation result arrives.
     */
    private val _imageValidateResult = MutableStateFlow<Pair<File, ImageValidateInfo?>?>(null)
    val imageValidateResult = _imageValidateResult.asStateFlow()

    // 试用权益验证结果
    private val _qualificationVerifyResult = MutableStateFlow<Map<String, FreeQualificationResultDto>?>(null)
    val qualificationVerifyResult: StateFlow<Map<String, FreeQualificationResultDto>?> = _qualificationVerifyResult

    private var currentImageDetectionRequestId = 0L
    private var imageValidateTask = ImageValidateUtil.ImageValidateTask.newTask()

    private var selectedTemplateInfo: TemplateInfoVo? = null

    // 模板基本信息，用于表示用户选择的模板
    private var templateInfoDto: TemplateInfoDto? = null

    // 当前正在进行的任务及相关job
    private var taskAndJob = TaskAndJob.obtain()

    // 与模板信息相关的状态流
    private val _templateInfo = MutableStateFlow(TemplateInfoVo(finishLoading = true))
    val templateInfo = _templateInfo.asStateFlow()

    private var freeQualificationCount: Int = 0

    // 手机OS各类校验是否通过
    private val _magicOsVersionCheckPass = MutableStateFlow<VersionCompareResult?>(null)
    val magicOsVersionCheckPass = _magicOsVersionCheckPass.asStateFlow()

    // 账户相关的状态流
    private val _userLoginState = MutableStateFlow<Boolean?>(null)
    val userLoginState = _userLoginState.asStateFlow()

    /**
     * Like the other SharedFlows here, this has no replay. Values emitted while nothing is
     * collecting are lost, unlike the StateFlows, which keep their latest value.
     */
    private val _userLoginResult = MutableSharedFlow<Boolean>()
    val userLoginResult = _userLoginResult.asSharedFlow()

    // UI相关的状态流
    private val _createTaskResult = MutableSharedFlow<TaskCreateResultDto>()
    val createTaskResult = _createTaskResult.asSharedFlow()

    private val _updateImageTaskResult = MutableSharedFlow<TaskCreateResultDto>()
    val updateImageTaskResult = _updateImageTaskResult.asSharedFlow()

    private val _imageUploadProgress = MutableSharedFlow<Int>()
    val imageUploadProgress = _imageUploadProgress.asSharedFlow()

    private val _imageUploadResult = MutableSharedFlow<Boolean>()
    val imageUploadResult = _imageUploadResult.asSharedFlow()

    private val _imageUpdateResult = MutableSharedFlow<Boolean>()
    val imageUpdateResult = _imageUpdateResult.asSharedFlow()

    private val _taskGenerateResult = MutableSharedFlow<TaskGenerateResult>()
    val taskGenerateResult = _taskGenerateResult.asSharedFlow()

    // 判断推送信息查询是否成功
    private val _pushInfoCheckResult = MutableSharedFlow<Boolean>()
    val pushInfoCheckResult = _pushInfoCheckResult.asSharedFlow()

    private val _serverResponseError = MutableSharedFlow<ServerResponseError>()
    val serverResponseError = _serverResponseError.asSharedFlow()

    private val _networkError = MutableSharedFlow<Boolean>()
    val networkError = _networkError.asSharedFlow()

    private val _isLoading = MutableStateFlow<Boolean?>(null)
    val isLoading = _isLoading.asStateFlow()

    private val _isShowLoading = MutableStateFlow<Boolean?>(null)
    val isShowLoading = _isShowLoading.asStateFlow()

    private val _isRetryReachLimit = MutableStateFlow<Boolean?>(null)
    val isRetryReachLimit = _isRetryReachLimit.asStateFlow()

    // 当前选中的位置
    private var selectedPosition: Int = -1

    private val mutex = Mutex()

    private var mEstimatedGenerationTime: String? = null

    private fun checkOsVersion() {
        viewModelScope.launch {
            val minSysVer = templateInfoDto?.minSysVer
            val maxSysVer = templateInfoDto?.maxSysVer
            val result = kotlin.runCatching {
                val magicOsVersion =
                    "${MobileInfo.getMagicVersion()}.${getPureMinVersion(MobileInfo.getMagicOSFourMinVersion())}"
                MyLog.info(
                    TAG,
                    "magicOsVersion: $magicOsVersion, minSysVer: $minSysVer, maxSysVer: $maxSysVer"
                )
                // Branch order matters. The single-version case must come before the range case,
                // or a template with min == max would be reported as NotInvolved instead of
                // OnlyOne.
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
                    // This branch and the next can only match when the opposite bound is null or
                    // empty. With both bounds present and the version out of range, the previous
                    // branch has already matched.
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
            // Any exception while building or comparing the version becomes Unknown rather than
            // leaving the flow unset.
            val finalResult = result ?: VersionCompareResult.Unknown
            // Only Verified passes; Unknown and every out-of-range result leave the check failed.
            isOsVersionCheckPass = finalResult == VersionCompareResult.Verified
            MyLog.debug(TAG, "Version check result: $finalResult")
            // This is a StateFlow, so a result equal to the current value does not notify
            // collectors a second time.
            _magicOsVersionCheckPass.emit(finalResult)
        }
    }


    private fun clearTaskCache() {
        mFile = null
        imageValidateInfo = null
        this.mTaskId = null
        retryTimes = 0
        currentImageDetectionRequestId = 0
        // A failed delete is only logged and never rethrown, so clearing the cache does not throw.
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
        // Each dot-separated segment is compared as a number, so "10.0.1" ranks above "9.0.0". A
        // segment that does not parse as an Int counts as 0, so "9.x" equals "9.0".
        val v1 = version1.split(".").map { it.toIntOrNull() ?: 0 } // 分段转换为 Int
        val v2 = version2.split(".").map { it.toIntOrNull() ?: 0 }

        val maxLength = maxOf(v1.size, v2.size)
        for (i in 0 until maxLength) {
            // Missing trailing segments count as 0, so "9.0" and "9.0.0" compare equal (result 0).
            val num1 = v1.getOrElse(i) { 0 } // 缺省部分补 0
            val num2 = v2.getOrElse(i) { 0 }
            when {
                num1 < num2 -> return -1
                num1 > num2 -> return 1
            }
        }
        return 0 // 所有部分都相等
    }
}
