package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.page.source.ADSource
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ErrorLogger4
import unnamed.LogUtil2
import unnamed.TargetLogger

open class RecommendModel(application: Application) : AndroidViewModel(application) {

    private val mates = SparseArray<RecommendData>()

    val adSource = ADSource()

    companion object {
        private const val logTag = "RecommendModel"
    }

    /**
     * 处理广告任务：根据recommend target和slot接收到的adList更新状态并确定广告展示等内容
     */
    suspend fun onADTask(
        target: Int,
        version: Int,
        collect: List<SlotList>,
        type: String,
    ) {
        // Negative targets are rejected before the SparseArray lookup.
        if (target < 0) {
            LogUtil2.error(logTag, "Invalid target or mates is null")
            return
        }

        val data = mates[target] ?: run {
            TargetLogger.logTarget(target, "RecommendData is null for target: ", logTag)
            return
        }

        val isDialog = try {
            type == SlotList.onSlotIntType(102)
        } catch (e: Exception) {
            LogUtil2.error(logTag, "SlotList type check failed", e)
            return
        }

        ErrorLogger4.logWithValue(
            "onADTask target:$target isDialog:$isDialog version:",
            logTag,
            version
        )

        // A failed read counts as not busy, so the task still runs.
        val dialogMark = try {
            data.dialogMark
        } catch (e: Exception) {
            LogUtil2.error(logTag, "Get dialogMark failed", e)
            false
        }

        val moveMark = try {
            data.moveMark
        } catch (e: Exception) {
            LogUtil2.error(logTag, "Get moveMark failed", e)
            false
        }
        // 重置标志
        val resetMark = {
            if (data.checkVersion(version)) {
               if (isDialog) data.dialogMark = false else data.moveMark = false
           }
        }

        // The mark is a per-type busy flag: while a task for this type runs, later calls only log
        // and return.
        if ((isDialog && !dialogMark) || (!isDialog && !moveMark)) {
            run adTask@{
                if (isDialog) data.dialogMark = true else data.moveMark = true
                // Any earlier timer is cancelled first, so at most one pending show exists per
                // type.
                if (isDialog) data.dialogDelay?.cancel() else data.moveDelay?.cancel()
                if (isDialog) data.dialogDelay = null else data.moveDelay = null

                if (isDialog) data.dialog = null else data.move = null

                val slot = collect.filter { it.slotType == type }

                val finalSlot = adSource.countFilterAndSavePic(target, type, slot)

                // Each version check stops the task once a newer version has replaced this one, so
                // stale results never reach the view.
                if (!data.checkVersion(version)) return@adTask

                if (finalSlot.isEmpty()) {
                    // 清除该类型的数据库记录
                    adSource.roomCleanByType(target, type)
                    resetMark()
                    return@adTask
                }
                val ad = adSource.roomPointer(target, type)
                if (!data.checkVersion(version)) return@adTask

                adSource.countSlotToAD(target, type, ad, finalSlot)

                if (!data.checkVersion(version)) return@adTask

                // 查找当前应该展示的广告
                var showList = adSource.roomNowAD(target, type, ad)
                if (!data.checkVersion(version)) return@adTask

                // 如果当前有广告，直接通知视图展示
                if (showList != null && showList.isNotEmpty()) {
                    // True marks an ad that is live now; the timed path passes false.
                    onFindAD(target, version, showList, type, true)
                    resetMark()
                    return@adTask
                }

                // 查找未来时间段的广告
                showList = if (ad != null) {
                    adSource.roomFutureAD(ad)
                } else {
                    arrayListOf()
                }

                val now = System.currentTimeMillis()
                // 获取最近的广告
                val findAD = if (showList.isNotEmpty()) {
                    showList.first()
                } else {
                    ad?.let {
                        adSource.roomGroupAD(it).firstOrNull { groupAD -> groupAD.date > System.currentTimeMillis() }
                    }
                }

                // 如果有未来的广告，设置定时器尝试展示
                val finalFindAD = findAD ?: if ((ad?.date ?: 0L) > now) ad else null
                if (finalFindAD != null && data.checkVersion(version)) {

                    if (isDialog) data.dialogDelay?.cancel()
                    else data.moveDelay?.cancel()

                    val delayJob = viewModelScope.launch(Dispatchers.IO) {
                        // 等到广告开始时间后再展示
                        delay(finalFindAD.date - System.currentTimeMillis())
                        if (data.checkVersion(version)) {
                            onFindAD(target, version, listOf(finalFindAD), type, false)
                        }
                    }

                    if (isDialog) data.dialogDelay = delayJob
                    else data.moveDelay = delayJob
                }

                resetMark()
            }
        }

        LogUtil2.info(logTag, "onADTask $target $isDialog End")
    }
}
