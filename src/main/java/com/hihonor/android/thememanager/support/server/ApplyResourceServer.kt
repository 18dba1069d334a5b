/*
 * Applies a font or icon resource on behalf of another app. doCall runs checkParams first, which
 * validates the bundle and picks a reply channel: a binder callback when the bundle carries one,
 * otherwise content-URI change notifications. It then searches the local font or icon list for an
 * entry matching the service id, or the title and designer. When an entry is found, it starts an
 * ApplyFontTask or DiyApplyTask and returns success at once. The task later reports through
 * ApplyResourceListener into onApplyFinish, which sends the outcome over the chosen channel and
 * calls doFinish.
 */
package com.hihonor.android.thememanager.support.server

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.aidl.IThemeServerCallback
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.common.DiyDetailInfo
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.detail.ThemeSourceManager
import com.hihonor.android.thememanager.diyresource.source.DiyListSource
import com.hihonor.android.thememanager.theme.ApplyIconFailDialogActivity
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.vip.manager.VipManager
import unnamed.ApplyFontTask
import unnamed.ApplyMetricsHelper
import unnamed.CommonUtils2
import unnamed.DiyApplyTask
import unnamed.NetWorkUtil

internal class ApplyResourceServer(
    context: Context,
    callerInfo: CallerInfo,
    params: Bundle,
    coroutineProvider: CoroutineProvider,
    lifecycleListener: ServerLifecycleListener<in Boolean>,
) : ResourceServer<Boolean>(
    context,
    callerInfo,
    params,
    coroutineProvider,
    lifecycleListener,
) {
    companion object {
        /**
         * Sentinel title and designer pair a caller sends to ask for the built-in default font;
         * see the two isDefaultFont overloads.
         */
        const val DEFAULT_TITLE: String = "Default"
        const val DEFAULT_DESIGNER: String = "Honor"
    }

    /**
     * At most one of these two callbacks is set per call, chosen in checkParams; onApplyFinish
     * invokes whichever is non-null.
     */
    private var binderCallback: BinderCallback? = null

    private var contentObserverCallback: ContentObserverCallback? = null

    override fun name(): String = "ApplyResourceServer"

    /**
     * Async because doCall only starts the apply task; the real outcome arrives later through
     * onApplyFinish and doFinish.
     */
    override fun isAsync(): Boolean = true

    /**
     * Evaluates to 5000.
     */
    override fun defaultTimeout(): Long = 5 * 1000

    override fun supportResourceType(): Array<ResourceType> = arrayOf(ResourceType.FONT, ResourceType.ICON)

    override fun doCall(): CallResult<Boolean> {
        val paramsResult = checkParams()
        if (!paramsResult.callCode.isSuccess()) {
            return CallResult(paramsResult.callCode)
        }
        // Non-null here because checkParams attaches data only on its success path.
        val params = paramsResult.data!!
        val code = when (params.resourceType) {
            ResourceType.FONT -> applyFont(context, params)
            ResourceType.ICON -> applyIcon(context, params)
            else -> errorCodeUnknown()
        }
        return CallResult(code)
    }

    /**
     * Holds the listener of the most recently started task; each apply overwrites it.
     */
    private var applyResourceListener: ApplyResourceListener? = null

    private fun applyFont(context: Context, params: ApplyResourceParams): CallCode {
        printInfo("applyFont params=$params")
        // The search below walks this whole list, so if several fonts match, the last one wins.
        val allFonts = DiyListSource<FontInfo>().filterFontList()
        if (ServerManager.ENABLE_DEBUG) {
            printDebug("applyFont all fonts: " + GsonUtils.toJson(allFonts))
        }
        var isDefault = false
        val title = params.title
        val designer = params.designer
        val serverId = params.serviceId
        var tempFontInfo: FontInfo? = null
        for (fontInfo in allFonts) {
            // serviceId为-1表示未指定, 此时仅按标题和设计者匹配; 取最后一个匹配项
            val crossParamsMatch = serverId != null && serverId != -1 && serverId == fontInfo.serviceId
            // A non-matching entry is still accepted when the request uses the default title and
            // designer and the entry is the default font. For example, a request with title
            // "Default", designer DEFAULT_DESIGNER and service id -1 fails the designer comparison
            // against a font with title "Default" and designer null, yet it is taken through this
            // branch.
            if (!crossParamsMatch &&
                !(title == fontInfo.title && designer == fontInfo.designer)
            ) {
                if (!isDefaultFont(title, designer) || !isDefaultFont(fontInfo)) {
                    continue
                }
                isDefault = true
            }
            // Recomputed for every accepted entry, so after the loop isDefault describes the last
            // selected font: true only when it was taken through the default path.
            isDefault = !crossParamsMatch && !(title == fontInfo.title && designer == fontInfo.designer)
            tempFontInfo = fontInfo
        }
        val fontInfo = tempFontInfo
        if (fontInfo == null) {
            return errorCode(6, "font info not fount")
        }
        printDebug("applyFont font=$fontInfo")
        // The default font skips the file-path existence check that every other font must pass.
        if (!isDefault) {
            val filePath = fontInfo.filePath
            if (filePath.isNullOrEmpty() || !CommonUtils2.fileExists(filePath)) {
                return errorCode(6, "font file not exists")
            }
            printDebug("applyFont file=$filePath")
        }
        // The task reports its completion to the listener; that result, not this method's return
        // value, is what reaches the caller.
        val task = ApplyFontTask(context, fontInfo)
        val applyResourceListener = ApplyResourceListener(params)
        this.applyResourceListener = applyResourceListener
        task.setApplyFontListener(applyResourceListener)
        task.execute()
        // 上报“应用字体开始”埋点
        ApplyMetricsHelper.reportStartApplyEvent(fontInfo)
        // Success here means the apply was started; failure of the task itself is reported later
        // through onApplyFinish.
        return successCode()
    }

    private fun applyIcon(context: Context, params: ApplyResourceParams): CallCode {
        printInfo("applyIcon params=$params")
        // Passed to DiyApplyTask with the single key "icons" filled in by applyIconResource.
        val applyResource = LinkedHashMap<String, DiyDetailInfo>()
        val iconFonts = DiyListSource<DiyDetailInfo>().filterIconList()
        if (ServerManager.ENABLE_DEBUG) {
            printDebug("applyIcon all icons: $iconFonts")
        }
        var iconInfo: DiyDetailInfo? = null
        for (internalDiyDetailInfo in iconFonts) {
            // serviceId为-1表示未指定, 此时仅按标题和设计者匹配; 取最后一个匹配项
            val serviceId = params.serviceId
            val crossParamsMatch =
                serviceId != null && serviceId != -1 && serviceId == internalDiyDetailInfo.serviceId
            // Unlike applyFont, there is no default-entry fallback; an icon must match by service
            // id or by exact title and designer.
            if (crossParamsMatch ||
                (params.title == internalDiyDetailInfo.title && params.designer == internalDiyDetailInfo.designer)
            ) {
                iconInfo = internalDiyDetailInfo
            }
        }
        if (iconInfo == null) {
            return errorCode(6, "icon info not fount")
        }
        printDebug("applyIcon icon=$iconInfo")
        val filePath = iconInfo.filePath
        // A missing or empty path, or a path whose file does not exist, yields code 6, the same
        // code used when no entry matches.
        if (filePath.isNullOrEmpty() || !CommonUtils2.fileExists(filePath)) {
            return errorCode(6, "icon file not exists")
        }
        val isFree = ThemeSourceManager.noPay(iconInfo.resTypeToUser)
        // A null incentive flag counts as not in incentive.
        val isDuringIncentive = iconInfo.duringIncentive() ?: false
        // 处于激励期须绕开VIP判断
        if (isDuringIncentive) {
            applyIconResource(applyResource, iconInfo, params)
        } else if (isFree) {
            if (!NetWorkUtil.checkNetworkConnect(context)) {
                ApplyIconFailDialogActivity.start(context, R.string.resource_use_not_network_tips)
                printInfo("resource_use_not_network_tips")
                return errorCode(-1, context.getString(R.string.resource_use_not_network_tips))
            }
            if (!AccountManager.hasLoginAccount(context)) {
                ApplyIconFailDialogActivity.start(context, R.string.resource_use_not_login_tips)
                printInfo("resource_use_not_login_tips")
                return errorCode(-1, context.getString(R.string.resource_use_not_login_tips))
            }
            onCheckVipStateTask()
            if (!VipManager.isVipUser()) {
                ApplyIconFailDialogActivity.start(context, R.string.resource_use_not_vip_tips)
                printInfo("resource_use_not_vip_tips")
                return errorCode(-1, context.getString(R.string.resource_use_not_vip_tips))
            }
            applyIconResource(applyResource, iconInfo, params)
        } else {
            applyIconResource(applyResource, iconInfo, params)
        }
        // 上报“应用图标开始”埋点
        ApplyMetricsHelper.reportStartApplyEvent(iconInfo)
        // 上报埋点
        AnalyticsEventReporter.getInstance().resCubeEvent(iconInfo)
        return successCode()
    }

    /**
     * The three branches of applyIcon share this method, so each started icon task gets a fresh
     * listener bound to the request params.
     */
    private fun applyIconResource(
        applyResource: MutableMap<String, DiyDetailInfo>,
        iconInfo: DiyDetailInfo?,
        params: ApplyResourceParams,
    ) {
        if (iconInfo != null) {
            applyResource["icons"] = iconInfo
            val task = DiyApplyTask(context, applyResource, true)
            val applyResourceListener = ApplyResourceListener(params)
            this.applyResourceListener = applyResourceListener
            task.setApplyFinishListener(applyResourceListener)
            task.execute()
        } else {
            printInfo("iconInfo is null")
        }
    }

    /**
     * The font entry counts as default only when its designer is null. This differs from the
     * request-side overload below, which requires DEFAULT_DESIGNER.
     */
    private fun isDefaultFont(fontInfo: FontInfo): Boolean {
        return DEFAULT_TITLE == fontInfo.title && fontInfo.designer == null
    }

    private fun isDefaultFont(title: String?, designer: String?): Boolean {
        return DEFAULT_TITLE == title && DEFAULT_DESIGNER == designer
    }

    /**
     * Checks run in order: signature, resource type, title, designer, package name. The first
     * failing check returns its code without running the rest, and no callback is set in that
     * case.
     */
    private fun checkParams(): CallResult<ApplyResourceParams> {
        val context = context.applicationContext as Application
        val checkSignTask = checkSign(context)
        if (checkSignTask.isError()) {
            return CallResult(checkSignTask)
        }
        val paramsNoCheck = parseParamsNoCheck()
        if (ServerManager.ENABLE_DEBUG) {
            printDebug("paramsNoCheck ${GsonUtils.toJson(paramsNoCheck)}")
        }
        // The lambda is true when the raw int does not convert to FONT or ICON.
        val checkResType = checkIllegalParams("resource_type", paramsNoCheck.resourceType) {
            !supportResourceType().contains<ResourceType?>(toResourceType(it))
        }
        if (checkResType.isError()) {
            return CallResult(checkResType)
        }
        val checkTitle = checkParamsNull("title", paramsNoCheck.title)
        if (checkTitle.isError()) {
            return CallResult(checkTitle)
        }
        val checkDesigner = checkParamsNull("designer", paramsNoCheck.designer)
        if (checkDesigner.isError()) {
            return CallResult(checkDesigner)
        }
        val checkPkgName = checkParamsNull("package_name", paramsNoCheck.pkgName)
        if (checkPkgName.isError()) {
            return CallResult(checkPkgName)
        }
        val identity = caller.identity
        if (identity != null && paramsNoCheck.pkgName != identity.packageName) {
            printWarn("the packageName params not the caller really package name")
        }
        // A binder in the bundle under "callback" selects binder replies; without one, replies go
        // out as content-URI notifications built in onResult below.
        val binder = bundle.getBinder("callback")
        if (binder != null) {
            binderCallback = object : BinderCallback {
                // Standard AIDL conversion of the raw binder into the callback interface.
                private val callback: IThemeServerCallback = IThemeServerCallback.Stub.asInterface(binder)

                override fun onResult(tag: String?, code: Int, msg: String?, data: String?) {
                    printDebug("onResult for binder")
                    try {
                        callback.onResult(tag, code, msg, data)
                    } catch (e: Exception) {
                        printError("onResult", e)
                    }
                }
            }
        } else {
            contentObserverCallback = object : ContentObserverCallback {
                override fun onResult(baseUri: String, tag: String?, code: Int, msg: String?, data: String?) {
                    // For example, code 0, msg "ok" and tag "t1" add version, code=0, msg=ok and
                    // tag=t1 as query parameters. data is appended only when non-null, and
                    // onApplyFinish always passes null.
                    val uri = Uri.parse(baseUri).buildUpon()
                        .appendQueryParameter("version", caller.version.toString())
                        .appendQueryParameter("code", code.toString())
                        .appendQueryParameter("msg", msg)
                        .appendQueryParameter("tag", tag)
                        .apply {
                            if (data != null) {
                                appendQueryParameter("data", data)
                            }
                        }.build()
                    printDebug("onResult for observer uri=$uri")
                    // Apps observing this URI receive the result by reading the query parameters.
                    this@ApplyResourceServer.context.contentResolver.notifyChange(uri, null)
                }
            }
        }
        // Safe to unwrap only because the null and type checks above have passed.
        val params = paramsNoCheck.onCheckSuccess()
        return CallResult(successCode(), params)
    }

    private fun getBaseUri(pkgName: String): String {
        // Dots in the package name become path segments: "com.example.app" yields a path of
        // com/example/app/resource/apply under the fixed authority.
        return String.format(
            "content://com.hihonor.android.thememanager.ThemeCallContentProvider/%s/resource/apply",
            pkgName.replace(".", "/"),
        )
    }

    /**
     * 应用资源结束.
     */
    private fun onApplyFinish(params: ApplyResourceParams, callCode: CallCode) {
        printInfo("applyFinish code=$callCode")
        val code = callCode.code
        val message = callCode.message
        val tag = params.tag
        // Both lines run, but only the callback set in checkParams is non-null.
        binderCallback?.onResult(params.tag, code, message, null)
        contentObserverCallback?.onResult(
            baseUri = getBaseUri(params.pkgName),
            tag = tag,
            code = code,
            msg = message,
            data = null,
        )
        val result = CallResult<Nothing>(callCode)
        doFinish(result = result)
    }

    override fun doCancel() {
    }

    private fun onCheckVipStateTask() {
        VipManager.localVipState
    }

    private fun parseParamsNoCheck(): ApplyResourceParamsNoCheck {
        // Bundle.getInt returns 0 when the key is missing.
        val resourceType = bundle.getInt("resource_type")
        val paramTitle = bundle.getString("title")
        val designer = bundle.getString("designer")
        val serviceIdStr = bundle.getString("service_id")
        val paramPkgName = bundle.getString("package_name")
        val tag = bundle.getString("tag")
        // A missing or non-numeric service_id becomes -1, the "unspecified" value the match loops
        // test for. For example, "12" becomes 12 and "abc" becomes -1.
        val serviceId = try {
            serviceIdStr?.toInt() ?: -1
        } catch (e: Exception) {
            -1
        }
        // The caller identity's package name takes precedence over the bundle's package_name.
        val pkgName = caller.identity?.packageName ?: paramPkgName
        return ApplyResourceParamsNoCheck(
            resourceType = resourceType,
            title = paramTitle,
            designer = designer,
            serviceId = serviceId,
            pkgName = pkgName,
            tag = tag,
        )
    }

    /**
     * A single listener type serves both task kinds, mapping success to successCode and failure to
     * errorCodeUnknown before finishing.
     */
    private inner class ApplyResourceListener(val params: ApplyResourceParams) :
        DiyApplyTask.ApplyDiyFinishListener,
        ApplyFontTask.ApplyFontListenerWithResult {
        override fun applyFontFinish(fontInfo: FontInfo?, success: Boolean) {
            val resultCode = if (success) successCode() else errorCodeUnknown()
            onApplyFinish(params, resultCode)
        }

        override fun onApplyDiyFinish(success: Boolean) {
            val resultCode = if (success) successCode() else errorCodeUnknown()
            onApplyFinish(params, resultCode)
        }
    }
}
