/*
 * Builds the same kind of ad-context JSON as BaseAdLoader, but with only mediaLmt and an optional
 * ccpid, and initializes the oversea SDK manager on demand. The personalization flag is forced to
 * 0 outside China unless the area group is Europe or the account is an oversea minor. Only in
 * those cases does the stored ad switch decide.
 */
package com.hihonor.android.thememanager.ads.loader

import android.text.TextUtils

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.oversea.OverseaAdSdkManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource

import unnamed.LogUtil

import org.json.JSONObject

abstract class OverseaBaseAdLoader {
    internal suspend fun checkSdkInit() {
        val isInit = OverseaAdSdkManager.isSdkInit()
        if (isInit) return
        OverseaAdSdkManager.initSdk(ThemeManagerApp.app)
    }

    suspend fun getAdContextParams(ccpid: String? = null): String {
        val json = JSONObject().apply {
            put("mediaLmt", getPersonalAdSwitch())
            if (!TextUtils.isEmpty(ccpid)) {
                put("ccpid", ccpid)
            }
        }
        LogUtil.info(TAG, "getAdContextParams:${json}")
        return json.toString()
    }

    private val mTaskRecordSource: TaskRecordSource = TaskRecordSource()

    // 0 when personalized ads are enabled, 1 when they are limited
    private suspend fun getPersonalAdSwitch(): Int {
        // A non-China, non-Europe, adult account returns 0 without reading the task record. A
        // Europe account, or a minor, falls through to isAdOpen.
        if (!GrsHelper.isChina() && GrsHelper.getAreaCountryGroup() != Const.AREA.EUROPE && !AccountManager.isOverseaMinor()) {
            LogUtil.info(TAG, "getPersonalAdSwitch")
            return 0
        }
        if (mTaskRecordSource.isAdOpen()) {
            return  0
        } else {
            return 1
        }
    }

    companion object {
        private const val TAG: String = "OverseaBaseAdLoader"
    }
}
