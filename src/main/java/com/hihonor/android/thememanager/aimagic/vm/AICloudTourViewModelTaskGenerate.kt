/*
 * Submits a generate request for an AI task and reports the outcome through the view model's
 * flows: loading, retry limit, network error, push-info check, task result and server error. A
 * null task id, or a retry count already at the maximum, ends the call before any request is sent.
 * On success it emits a result built from the view model's mTaskId, queries that task, and records
 * a per-user generate count plus the time and task id. The retry counter, mTaskId and
 * templateInfoDto are shared with the rest of AICloudTourViewModel.
 */
package com.hihonor.android.thememanager.aimagic.vm

import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.aimagic.entity.domain.GenerateFinishMsg
import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import com.hihonor.android.thememanager.aimagic.entity.view.TaskGenerateResult
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.utils.emitOnMain
import com.hihonor.android.thememanager.push.PushManager
import kotlinx.coroutines.CoroutineScope
import unnamed.PreferenceUtils
import org.greenrobot.eventbus.EventBus

private const val TAG = "AICloudTourViewModel_TAG"

/**
 * 请求生成（返回生成结果）
 *
 * @param isRetry 是否重试
 * @param aiTaskId 任务ID
 * @param scope 协程
 */
internal suspend fun AICloudTourViewModel.runTaskGenerate(isRetry: Boolean, aiTaskId: String?, scope: CoroutineScope) {
    MyLog.debug(TAG, "taskGenerate isRetry: $isRetry, aiTaskId: $aiTaskId, retryTimes: $retryTimes")
    if (aiTaskId == null) {
        MyLog.error(TAG, "unable to execute task generate, aiTaskId is null")
        _isLoading.emitOnMain(false)
        return
    }
    _isLoading.emitOnMain(true)
    // The limit is checked before retryTimes is incremented. With a maximum of 3, retryTimes 2
    // lets the request run and becomes 3; retryTimes 3 stops it. A non-retry call also stops once
    // the count has reached the maximum.
    val isRetryReachLimit = retryTimes >= getMaxRetryTimes()
    if (isRetry) {
        retryTimes += 1
        // Only retry calls publish the limit flag, and this emit is not forced onto the main
        // thread.
        _isRetryReachLimit.emit(isRetryReachLimit)
        MyLog.debug(TAG, "retryTimes: $retryTimes, is reach limit: $isRetryReachLimit")
    }
    if (isRetryReachLimit) {
        _isLoading.emitOnMain(false)
        return
    }
    val pushToken = PushManager.partyPushToken()
    MyLog.debug(TAG, "taskGenerate isRetry: $isRetry, pushToken is empty: ${pushToken.isNullOrEmpty()}")
    val response = cloudTourRepository.submitTaskGenerate(aiTaskId, isRetry, pushToken)
    // This clears any earlier network error whenever a response arrives, even a failed one.
    _networkError.emitOnMain(response == null)
    MyLog.debug(TAG, "task generate response: $response")
    if (response != null) {
        if (response.success && response.data != null) {
            _isLoading.emitOnMain(false)
            _pushInfoCheckResult.emitOnMain(response.data?.isPassed() == true)
            // The success result carries mTaskId, while both failure results carry the aiTaskId
            // argument.
            val taskGenerateResult = TaskGenerateResult(
                isSuccess = true,
                aiTaskId = mTaskId,
                needReportPushToken = response.data?.isNotPassed() ?: true,
                genImagesNum = response.data?.genImagesNum ?: 0, templateInfo = templateInfoDto
            )
            _taskGenerateResult.emitOnMain(taskGenerateResult)
            queryByTaskId(mTaskId)
            // When mTaskId is null this is skipped.
            mTaskId?.run {
                try {
                    // The counter is keyed by user id and defaults to 0, so a user's first success
                    // stores 1.
                    val oldNumber = PreferenceUtils.getInt("ai_number_${AccountManager.getUserId()}", 0)
                    PreferenceUtils.writeInt("ai_number_${AccountManager.getUserId()}", oldNumber + 1)
                    EventBus.getDefault().post(GenerateFinishMsg(mTaskId!!))
                    MMKVManager.getInstance().encode("ai_generate_time", System.currentTimeMillis())
                    MMKVManager.getInstance().encode("ai_generate_product", mTaskId)
                } catch (e: Throwable) {
                    MyLog.error(TAG, "generate error : " + e.message)
                }
            }
        } else {
            _isLoading.emitOnMain(false)
            val taskGenerateResult = TaskGenerateResult.failed(aiTaskId, templateInfo = templateInfoDto)
            _taskGenerateResult.emitOnMain(taskGenerateResult)
            _pushInfoCheckResult.emitOnMain(false)
            val errorResponse = ServerResponseError(
                apiServiceUrl = "taskGenerate",
                responseCode = response.code,
                message = response.message,
                errCode = response.errorInfo?.errCode,
                errMsg = response.errorInfo?.errMsg
            )
            _serverResponseError.emitOnMain(errorResponse)
        }
    } else {
        // No response
        _isLoading.emitOnMain(false)
        // When there is no response, neither a server error nor a push-check result is emitted.
        val taskGenerateResult = TaskGenerateResult.failed(aiTaskId, templateInfo = templateInfoDto)
        _taskGenerateResult.emitOnMain(taskGenerateResult)
        MyLog.error(TAG, "failed to execute task generate, taskGenerateResult is null")
    }
}
