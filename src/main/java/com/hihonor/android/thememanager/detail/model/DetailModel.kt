package com.hihonor.android.thememanager.detail.model

import android.text.TextUtils
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.detail.source.DetailSource
import com.hihonor.android.thememanager.theme.goldcoins.api.GoldCoinAdApi
import com.hihonor.android.thememanager.theme.goldcoins.bean.ThemeAdSpecificTaskRequest
import com.hihonor.android.thememanager.theme.goldcoins.bean.ThemeAdSpecificTaskResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ErrorLog
import unnamed.LogUtil
import unnamed.MessageLog

class DetailModel(val reportGoldCoinAdApi: GoldCoinAdApi) {

    internal val Tag = "DetailModel"

    private val source: DetailSource = DetailSource()

    fun refreshDiyModule(info: ThemeInfo) {
        // Runs detached in a fresh scope, so the caller returns at once and the fields of info are
        // set later on an IO thread; nothing here cancels it or signals completion.
        CoroutineScope(Dispatchers.Main).launch {
            info.run {
                withContext(Dispatchers.IO) {
                    // Only read the DIY module list from the package when it is not known yet
                    if (allDiyModule.isNullOrEmpty()) {
                        allDiyModule = source.fileDiyModule(serviceId, getRealPackagePath(ThemeManagerApp.getApp()))
                        MessageLog.printJoined("refreshDiyModule allDiyModule = ", allDiyModule, Tag)
                    }
                    // Each field is filled only while still empty, so values already on info are
                    // kept and repeat calls skip the work.
                    if (TextUtils.isEmpty(mashupRequire)) {
                        mashupRequire = ThemeInfo.getMashupRequireText(extra)
                    }
                    if (TextUtils.isEmpty(hntShare)) {
                        hntShare = ThemeInfo.getHntShareByExtra(extra)
                    }
                }
            }
        }
    }

    fun reportThemeSpecificTaskEvent(hitopId: String?, resType: Int?, subTaskType: String?) {
        // The caller never sees a failure or the response: any exception from the request is
        // caught and only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val request = ThemeAdSpecificTaskRequest(hitopId = hitopId, resType = resType, subTaskType = subTaskType)
                val response: ThemeAdSpecificTaskResponse? =
                    reportGoldCoinAdApi.reportMarketingTaskAdTaskEvent(request, Const.Cache.NET)
                LogUtil.debug(
                    Tag,
                    "reportThemeSpecificTaskEvent: " + response?.printLog() + " , hitopId = " + hitopId +
                        " , resType = " + resType + " , subTaskType = " + subTaskType
                )
            } catch (e: Exception) {
                ErrorLog.printJoined("packError Exception : ", LogUtil.printException(e), "Box")
            }
        }
    }
}
