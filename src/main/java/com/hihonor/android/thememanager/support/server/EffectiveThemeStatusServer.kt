/*
 * Answers a query about one theme's status with a JSON string: doCall checks the caller's
 * signature, then requestCurrentTheme parses the bundle into a resource type and product id, looks
 * the theme up locally and reports its download, apply and update flags. A theme not found locally
 * still returns success, describing its download progress instead. A found theme has its current
 * flag set or cleared against the active theme before serialization, so the JSON reflects that
 * comparison.
 */
package com.hihonor.android.thememanager.support.server

import android.app.Application
import android.content.Context
import android.os.Bundle

import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.support.server.KeyConstants.KEY_MOD
import com.hihonor.android.thememanager.support.server.KeyConstants.KEY_RESOURCE_TYPE
import com.hihonor.android.thememanager.support.server.KeyConstants.KEY_SMOD
import com.hihonor.android.thememanager.support.server.KeyConstants.KEY_TYPE
import com.hihonor.android.thememanager.utils.GsonUtils

import unnamed.DispatchAdapter

/** 生效主题状态 */
class EffectiveThemeStatusServer(
    context: Context,
    caller: CallerInfo,
    params: Bundle,
    coroutineProvider: CoroutineProvider,
    listener: ServerLifecycleListener<String>
) : ResourceServer<String>(context, caller, params, coroutineProvider, listener) {
    override fun name(): String {
        return TAG
    }

    override fun doCall(): CallResult<String> {
        val application = context.applicationContext as Application
        // The signature check runs on the application context before any parameter is read, and an
        // error code returns at once with no data.
        val checkSignResult: CallCode = checkSign(application)
        if (checkSignResult.isError()) {
            return CallResult(checkSignResult)
        }

        return requestCurrentTheme()
    }

    override fun doCancel() {

    }

    override fun defaultTimeout(): Long = 5_000

    override fun isAsync(): Boolean = false

    /**
     * Only THEME is accepted; parseParams rejects a resource_type whose mapped type is outside
     * this array, including one that maps to null.
     */
    override fun supportResourceType() = arrayOf(ResourceType.THEME)

    private fun requestCurrentTheme(): CallResult<String> {
        val paramsResult: CallResult<EffectiveThemeStatusInfoParams> = parseParams()
        // A parse failure keeps only the call code, since the typed data cannot become a String
        // result.
        if (paramsResult.callCode.isError()) {
            return CallResult<String>(paramsResult.callCode)
        }
        val params = paramsResult.data
        val productId = params?.productId

        printInfo(TAG, "requestCurrentTheme: productId: $productId")
        val themeInfo = ThemeInfo.getThemeInfoByProductId(context, productId)
        printInfo(TAG, "requestCurrentTheme: $themeInfo")
        // Not finding the theme locally is still a success; downloading and progress default to
        // false and 0 when no download record exists.
        if (themeInfo == null) {
            val info = DownloadInfo.queryDownloadItem(productId)
            val downloading = info?.isDownloading ?: false
            val progress = info?.progress ?: 0
            val json = GsonUtils.toJson(
                EffectiveThemeStatusInfo(
                    isDownloaded = false,
                    isApply = false,
                    isUpdateable = false,
                    isDownloading = downloading,
                    progress = progress
                )
            )
            printInfo(TAG, "requestCurrentTheme: $json")
            return CallResult(successCode(), json)
        }
        val currentInfo = ThemeHelper.getCurrentThemeInfo()
        printInfo(TAG, "requestCurrentTheme currentInfo: $currentInfo")

        val extScreenTitle = currentInfo.title
        // Equality decides the applied flag, but a mismatch still counts as current when the
        // active title starts with this theme's title and contains "(magazine", e.g. theme "Ocean"
        // against active "Ocean (magazine)"; any other title, or a null one, clears the flag.
        if (currentInfo != themeInfo) {
            if (extScreenTitle != null) {
                // 杂志锁屏变体的标题以主题标题开头
                val shouldBeCurrent = extScreenTitle.startsWith(themeInfo.title)
                        && extScreenTitle.contains("(magazine")
                if (shouldBeCurrent) {
                    themeInfo.setCurrent()
                } else {
                    themeInfo.clearCurrent()
                }
            } else {
                themeInfo.clearCurrent()
            }
        } else {
            themeInfo.setCurrent()
        }

        // Built only after setCurrent or clearCurrent, so isCurrent carries the outcome of the
        // comparison above.
        val entity = EffectiveThemeStatusInfo(
            themeInfo.serviceId,
            themeInfo.title,
            themeInfo.designer,
            themeInfo.isDownloaded,
            themeInfo.isCurrent,
            themeInfo.isUpdateable
        )
        val json = GsonUtils.toJson(entity)
        printInfo(TAG, "requestCurrentTheme: $json")
        return CallResult(successCode(), json)
    }

    private fun parseParams(): CallResult<EffectiveThemeStatusInfoParams> {
        val paramsNoCheck = parseParamsNoCheck()
        if (ServerManager.ENABLE_DEBUG) {
            printDebug("paramsNoCheck: ${GsonUtils.toJson(paramsNoCheck)}")
        }
        // The lambda returns true when the mapped type is unsupported or null, which is the
        // illegal case for KEY_RESOURCE_TYPE.
        val checkResult = checkIllegalParams(KEY_RESOURCE_TYPE, paramsNoCheck.resourceType) {
            toResourceType(it) !in supportResourceType()
        }
        if (checkResult.isError()) {
            return CallResult(checkResult)
        }
        val params = paramsNoCheck.onCheckSuccess()
        return CallResult(successCode(), params)
    }

    private fun parseParamsNoCheck(): EffectiveThemeStatusInfoParamsNoCheck {
        // Bundle.getInt yields 0 for an absent key, and missing type, mod and smod strings become
        // empty before DispatchAdapter.concat3 combines them into the product id.
        val resType = bundle.getInt(KEY_RESOURCE_TYPE)
        // 获取 PRODUCT_ID 多个字段
        val type = bundle.getString(KEY_TYPE).orEmpty() // 主类型
        var mod = bundle.getString(KEY_MOD).orEmpty()
        var smod = bundle.getString(KEY_SMOD).orEmpty()
        val productId = DispatchAdapter.concat3(type, mod, smod)

        return EffectiveThemeStatusInfoParamsNoCheck(resType, productId)
    }

    companion object {
        const val TAG = "EffectiveThemeStatusServer"
    }
}
