/*
 * Claims the coin reward for one finished ad task and keeps the shared task list and ad config in
 * step with the outcome. The task's gettingRewards flag is set while the claim runs and cleared on
 * every exit path, and the list is re-set after each change so observers get the new state. A
 * claim only goes to the server after the task's notify state reaches 2. Every server reply is
 * reported as a metrics event before it is shown to the user. On success the coin total is updated
 * and the task is moved to the end of the list as done.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.bean.MeidouReportBean
import com.hihonor.android.thememanager.analytics.helper.AdRiskReportHelper
import com.hihonor.android.thememanager.analytics.helper.MeidouMetricsHelper
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.riskmanagement.DeviceInfoCache
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTask
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTaskState
import com.hihonor.android.thememanager.theme.goldcoins.bean.GetRewardsRequest
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.android.thememanager.vip.data.RiskInfoMeiDou
import kotlinx.coroutines.async
import unnamed.LogUtil2
import unnamed.MobileInfo
import unnamed.TimeUtils
import java.util.UUID

private suspend fun GoldCoinAdH5Vm.getCoins(task: AdTask) {
    runCatching {
        task.gettingRewards = true
        _adTasksList.value = _adTasksList.value
        // Calls taskNotify only when the state is not yet 2, so an already-notified task goes
        // straight to the claim.
        if (taskNotifyStatesMap[task.adData.adId] != 2) {
            taskNotify(task, true)
        }
        // After notify, any state other than 2 aborts the claim. State 4 shows the count-limit
        // toast, and every other value shows the generic failure toast.
        if (taskNotifyStatesMap[task.adData.adId] != 2) {
            if (taskNotifyStatesMap[task.adData.adId] != 4) {
                showToast(R.string.incentive_get_rewards_failed)
            } else {
                showToast(R.string.gold_coin_ad_get_reward_count_limit)
            }
            task.gettingRewards = false
            _adTasksList.value = _adTasksList.value
            return
        }
        // Maps task type to the request's reward type: 4 gives 1, 5 gives 2, and any other type
        // gives 0.
        val rewardType = when (task.type) {
            4 -> 1
            5 -> 2
            else -> 0
        }
        // The requestId joins the event's requestId and adId with "_", so "r1" and "a9" give
        // "r1_a9". A missing event gives just "_".
        val response = GoldCoinAdSource.getRewards(
            GetRewardsRequest(
                rewardType = rewardType,
                oaid = IncentiveCommonManager.getOaid(),
                requestId = (task.adRewardEvent?.requestId ?: "") + "_" + (task.adRewardEvent?.adId ?: ""),//ad基准id
                adSlotId = task.adRewardEvent?.adUnitId ?: "",//广告标识
                pkgName = sContext.packageName,
                appName = ThemeHelper.getApplicationInfoName(sContext),
                earnedRewardsAmount = task.getGoldCoinsNum(adConfigData.value).toString(),
                versionName = MobileInfo.getVersionName(),
                riskInfo = RiskInfoMeiDou("THEME_MEIDOU_OBTAIN", TimeUtils.getCurrentTime(), DeviceInfoCache.get() ?: "", null).toGzipHexString()
            )
        )

        // Runs after every completed request, whatever its result, and uses a fresh random id each
        // time.
        AdRiskReportHelper.reportAdRisk("THEME_MEIDOU_OBTAIN", UUID.randomUUID().toString(), DeviceInfoCache.get() ?: "")
        val resData = response.body()
        // The flag is cleared before the result is examined, so every later branch sees the task
        // as no longer in progress.
        task.gettingRewards = false
        _adTasksList.value = _adTasksList.value
        // The metrics branches mirror the outcome: a null body is reported with "-1" plus the
        // response's code and message. Success or code 00020009 is reported with empty fields. Any
        // other reply is reported with the server's own code and message.
        if (resData == null) {
            MeidouMetricsHelper.reportMeidouRewardEvent(
                MeidouReportBean(
                    "1",
                    "5",
                    "-1",
                    Box.codeAndMessage(response),
                    adId = task.adData.adId,
                    taskId = GoldCoinAdH5Vm.taskId
                )
            )
        } else if (resData.success() || resData.codeStr == "00020009") {
            MeidouMetricsHelper.reportMeidouRewardEvent(
                MeidouReportBean(
                    "0",
                    "5",
                    "",
                    "",
                    adId = task.adData.adId,
                    taskId = GoldCoinAdH5Vm.taskId
                )
            )
        } else {
            MeidouMetricsHelper.reportMeidouRewardEvent(
                MeidouReportBean(
                    "1",
                    "5",
                    resData.codeStr,
                    resData.messageStr,
                    adId = task.adData.adId,
                    taskId = GoldCoinAdH5Vm.taskId
                )
            )
        }
        if (resData == null) {
            showToast(R.string.incentive_get_rewards_failed)
            return@runCatching
        }
        // Code 00020009 follows the same reward path as success, but it shows a different toast
        // and also refreshes the ad config.
        if (resData.success() || resData.codeStr == "00020009") {
            if (resData.data != null) {
                // A missing totalCoins becomes 0, and that 0 is written into the cached gold-coin
                // info.
                val totalCoins = resData.data?.totalCoins ?: 0
                // Decrements displayAppCount only when config data is present, and re-sets the
                // config so the change is published.
                _adConfigData.value?.displayAppCount?.let {
                    _adConfigData.value = _adConfigData.value?.apply { displayAppCount -= 1 }
                }
                // 更新美豆金币数
                IncentiveCommonManager.getGoldCoinInfo()?.data?.totalCoins = totalCoins

                if (resData.codeStr == "00020009") {
                    showToast(
                        String.format(
                            sContext.getString(R.string.gold_coin_ad_get_reward_amount),
                            sContext.resources.getQuantityString(
                                R.plurals.gold_coins,
                                resData.data?.coinsRewardAmount ?: 0,
                                resData.data?.coinsRewardAmount ?: 0
                            )
                        )
                    )
                    // Started without being awaited, so the task is moved and the list re-set
                    // before this refresh finishes.
                    viewModelScope.async {
                        updateAdConfigData(false)
                        _adTasksList.value = _adTasksList.value
                    }
                } else {
                    showToast(
                        String.format(
                            sContext.getString(R.string.gold_coin_ad_get_reward_amount2),
                            sContext.resources.getQuantityString(
                                R.plurals.gold_coins,
                                resData.data?.coinsRewardAmount ?: 0,
                                resData.data?.coinsRewardAmount ?: 0
                            )
                        )
                    )
                }
                task.state = AdTaskState.TASK_STATE_DONE
                // 刷新data
                _adTasksList.value?.remove(task)
                // Keeps a trailing null placeholder last. For example, [A, B, null] with A removed
                // becomes [B, null], and A is then inserted at index 1, giving [B, A, null].
                if (_adTasksList.value?.isNotEmpty() == true && _adTasksList.value?.last() == null) { // 末尾为空占位时插在其前
                    _adTasksList.value?.add(_adTasksList.value?.lastIndex ?: 0, task)
                } else {
                    _adTasksList.value?.add(task)
                }
                _adTasksList.value = _adTasksList.value
            } else {
                showToast(R.string.incentive_get_rewards_failed)
            }
        } else if (resData.failedByTasksLimit()) {
            showToast(R.string.gold_coin_ad_get_reward_count_limit)
        } else if (resData.failedByRechargeUnknown()) {
            showToast(R.string.meidou_recharge_limit_fail)
            // Unlike the async refresh above, this refresh is awaited before getCoins returns.
            updateAdConfigData(false)
        } else {
            showToast(R.string.incentive_get_rewards_failed)
        }
    }.onFailure {
        LogUtil2.info("GoldCoinAdH5Vm", "getCoins exception:" + it.message)
        task.gettingRewards = false
        _adTasksList.value = _adTasksList.value
    }
}
