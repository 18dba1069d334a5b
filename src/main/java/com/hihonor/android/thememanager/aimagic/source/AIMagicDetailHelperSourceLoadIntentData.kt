/*
 * Resolves the template info for the AI magic detail screen from a launch intent. A parcelled
 * template is used directly. Otherwise the info is built from an online task lookup or, failing
 * that, a product lookup. The result always passes through initByDownloadInfo before it is
 * returned. Any throwable is logged and yields null.
 */
package com.hihonor.android.thememanager.aimagic.source

import android.text.TextUtils
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicProductDetailBody
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicTaskInfoBody
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.push.PushManager
import com.hihonor.secure.android.common.intent.SafeIntent
import unnamed.ErrorLogger
import unnamed.LogUtil

internal suspend fun AIMagicDetailHelperSource.loadIntentData(intent: SafeIntent?): TemplateInfo? {
    if (intent != null) {
        return try {
            // A parcelled template takes precedence, so the push token report and both network
            // lookups are skipped when it is present.
            var info = intent.getParcelableExtra<TemplateInfo>("key_template_info")
            if (info != null) {
                initDataFromDownload(info)
            } else {
                if (intent.getBooleanExtra("extra_need_report_push_token", false)) {
                    // If the token is not a String, this cast throws and the catch below returns
                    // null.
                    val token = PushManager.partyPushToken() as String
                    PushManager.remoteReportPushToken(token)
                }
                val taskId = intent.getStringExtra("key_is_ai_magic_task_id")
                // A non-empty task id wins over a product id, and an empty task id string falls
                // through to the product lookup.
                if (!TextUtils.isEmpty(taskId)) {
                    // Fetch by task id.
                    val response = aiMagicDetailApiSource.getTaskInfo(
                        AiMagicTaskInfoBody(OnlineConfigData.sign(), taskId)
                    )
                    val data = response?.data
                    if (data != null) {
                        info = initDataByTaskOrProduct(taskId = taskId, onlineData = data)
                    }
                } else {
                    val productId = intent.getStringExtra("key_is_ai_magic_product_id")
                    // Unlike the task id, an empty product id string is still sent.
                    if (productId != null) {
                        val response = aiMagicDetailApiSource.getProductDetail(
                            AiMagicProductDetailBody(OnlineConfigData.sign(), productId)
                        )
                        val data = response?.data
                        if (data != null) {
                            info = initDataByTaskOrProduct(productId, onlineData = data)
                        }
                    }
                }
            }
            // This still runs when info is null because neither lookup returned data.
            initByDownloadInfo(info)
            info
        } catch (e: Throwable) {
            ErrorLogger.error("loadIntentDataFail for : ", LogUtil.printException(e), "AIMagicDetailHelperSource_TAG")
            null
        }
    }
    return null
}
