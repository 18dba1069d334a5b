/*
 * Builds the JSON context string sent with ad requests, and initializes the ad SDK on demand.
 * getAdContextParams always writes mediaLmt from the stored ad switch, then adds each optional id
 * only when it is non-empty. expIds, contentId and contentType are nested under ext.trackExt.
 */
package com.hihonor.android.thememanager.ads.loader

import android.text.TextUtils

import com.hihonor.android.thememanager.ads.AdSdkManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource

import unnamed.LogUtil

import org.json.JSONObject

abstract class BaseAdLoader {
    /**
     * Initialization is skipped when AdSdkManager already reports it is done; otherwise the SDK is
     * initialized with the application instance.
     */
    protected suspend fun checkSdkInit() {
        val isInit = AdSdkManager.isSdkInit()
        if (isInit) return
        AdSdkManager.initSdk(ThemeManagerApp.app)
    }

    suspend fun getAdContextParams(ccpid: String? = null, sharingScene: String? = null, expIds: String? = null, contentType: String? = null, contentId: String? = null, poid: String? = null): String {
        val json = JSONObject().apply {
            put("mediaLmt", getPersonalAdSwitch())
            // TextUtils.isEmpty treats null and "" alike, so neither one produces a key.
            if (!TextUtils.isEmpty(ccpid)) {
                put("ccpid", ccpid)
            }
            if (!TextUtils.isEmpty(sharingScene)) {
                put("sharingScene", sharingScene)
            }
            if (!TextUtils.isEmpty(poid)) {
                put("poid", poid)
            }
            // The ext wrapper is created only if at least one tracking value is non-empty; e.g.
            // passing only contentId="5" adds {"ext":{"trackExt":{"contentId":"5"}}} next to
            // mediaLmt.
            if (!TextUtils.isEmpty(expIds) || !TextUtils.isEmpty(contentId) || !TextUtils.isEmpty(contentType)) {
                put("ext", JSONObject().apply {
                    put("trackExt", JSONObject().apply {
                        if (!TextUtils.isEmpty(expIds)) {
                            put("expIds", expIds)
                        }
                        if (!TextUtils.isEmpty(contentId)) {
                            put("contentId", contentId)
                        }
                        if (!TextUtils.isEmpty(contentType)) {
                            put("contentType", contentType)
                        }
                    })
                })
            }
        }
        LogUtil.info(TAG, "getAdContextParams:${json.toString()}")
        return json.toString()
    }

    private val mTaskRecordSource: TaskRecordSource = TaskRecordSource()

    // 0 when personalized ads are enabled, 1 when they are limited
    private suspend fun getPersonalAdSwitch(): Int {
        if (mTaskRecordSource.isAdOpen()) {
            return  0
        } else {
            return 1
        }
    }

    companion object {
        private const val TAG: String = "BaseAdLoader"
    }
}
