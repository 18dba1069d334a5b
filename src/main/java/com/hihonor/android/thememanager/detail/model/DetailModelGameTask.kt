/*
 * Reports a finished game trial task through a newly created incentive request helper and turns
 * the reply into UI state. On a successful reply it marks the game done and posts it to
 * _gameTaskCompleted. If the task also counts as fully completed, it grants a trial role when an
 * order id came back, or otherwise shows the success dialog. On failure it logs and posts a toast.
 * The same helper goes to each follow-up call, which reads its time-limited game task info.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.gamecenter.GameCenterGameInfo
import java.util.UUID
import unnamed.ErrorLogger4
import unnamed.LogUtil2
import unnamed.StringBuilderUtils

/**
 * 游戏任务完成处理
 */
internal suspend fun DetailModel.onGameTaskBody(
    itemInfo: ItemInfo?,
    gameInfo: GameCenterGameInfo
) {
    // A null item ends the call silently, with no toast or state change.
    val info = itemInfo ?: return
    val currentHelper = hnIncentiveAdFactory.createIncentiveAdRequestHelper(
        true
    )
    val resType = info.onlineResType
    // Each call tags its notify request with a fresh random id.
    val requestId = UUID.randomUUID().toString()
    // This is null when the helper has no time-limited info or game task, and it is passed on as
    // is.
    val activityId = currentHelper.timeLimitedIncentiveInfo?.gameTaskInfo?.taskCode
    val taskResult = currentHelper.trialTaskNotify(
        info,
        resType,
        null,
        null,
        requestId,
        "200004",
        activityId
    )

    // Success needs both the flag and a non-null payload, so a success reply without data still
    // takes the failure branch and toast.
    if (taskResult?.success == true && taskResult.data != null) {
        LogUtil2.info(Tag, "onGameTaskComplete: trialTaskNotify success, data=${taskResult.data}")
        
        // 解析任务完成状态
        val data = taskResult.data
        // Missing counts become 0, which is why the fallback check below requires targetNum > 0: 3
        // of 3 counts as done, but 0 of 0 does not.
        val completedNum = data?.periodCompletedNum ?: 0
        val targetNum = data?.targetNum ?: 0
        val isAllCompleted = if (data?.isAllCompleted == true) {
            // 优先判断：接口明确返回 isAllCompleted = true
            true
        } else if (data?.taskStatus == 1) {
            // 次优判断：接口返回 taskStatus = 1
            true
        } else if (targetNum > 0 && completedNum >= targetNum) {
            // 兜底判断：完成次数达到或超过目标次数
            true
        } else {
            // 其他情况认为任务尚未全部完成
            false
        }
        
        // 拼接日志前缀后，由日志工具追加目标次数并输出
        ErrorLogger4.appendAndLog(
            StringBuilderUtils.concat(
                "onGameTaskComplete: isAllCompleted=",
                completedNum,
                ", completed=",
                ", target=",
                isAllCompleted
            ),
            Tag, targetNum
        )
        
        // The game is marked done even when only part of the target is met.
        gameInfo.gameState = GameCenterGameInfo.GameState.STATE_DONE
        _gameTaskCompleted.postValue(gameInfo)
        
        if (isAllCompleted) {
            LogUtil2.info(Tag, "onGameTaskComplete: all tasks completed")
            val taskOrderId = data?.taskOrderId
            val duration = currentHelper.timeLimitedIncentiveInfo?.gameTaskInfo?.bonusDuration
            val unit = currentHelper.timeLimitedIncentiveInfo?.gameTaskInfo?.bonusDurationUnit
            
            // An empty order id is handled the same as a null one.
            if (!taskOrderId.isNullOrEmpty()) {
                // 存在 taskOrderId 时发放试玩角色
                grantTrialRoleAndShowSuccess(
                    currentHelper,
                    info,
                    duration,
                    unit,
                    taskOrderId,
                    true
                )
            } else {
                // 如果没有 taskOrderId，显示成功对话框
                showMagicBabyTrialSuccessDialog(currentHelper, info, duration, unit)
            }
        }
    } else {
        // The whole result is logged, and it may be null.
        LogUtil2.error(Tag, "onGameTaskComplete: trialTaskNotify failed, result=$taskResult")
        // 失败提示文案的字符串资源 id
        _toast.postValue(2132019103)
    }
}
