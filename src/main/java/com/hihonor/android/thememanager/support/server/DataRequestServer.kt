/*
 * A synchronous resource server that reads a query from the caller's Bundle, validates it, fetches
 * online resource data and returns the result as one JSON string. doCall runs parseParams, which
 * checks the server environment, builds an unchecked parameter object through parseParamsNoCheck,
 * applies business-specific checks and converts it to ResourceDataParams. The checked params go to
 * requestSlotData for the "querySlotData" business and to requestData for every other business.
 * The "old_method_forward" bundle flag, read through compat, switches both the parsing and the
 * response shape between the old format and the current one.
 */
package com.hihonor.android.thememanager.support.server

import android.app.Application
import android.content.Context
import android.os.Bundle

import com.hihonor.android.thememanager.common.MagicLockScreenInfo
import com.hihonor.android.thememanager.utils.GsonUtils

import unnamed.ColorPalette

/**
 * 请求在线资源数据调用对象
 *
 */
class DataRequestServer(context: Context, callerInfo: CallerInfo, params: Bundle,
        coroutineProvider: CoroutineProvider,
        lifecycleListener: ServerLifecycleListener<in String>) : ResourceServer<String>(context, callerInfo, params, coroutineProvider, lifecycleListener) {

    /**
     * The flag is read from the bundle on each call, so parsing and response building agree as
     * long as the bundle is not changed between them.
     */
    private val compat = object : ServerCompat {
        override fun isOldForward(): Boolean {
            // 是不是旧的走老流程的
            return bundle.getBoolean("old_method_forward")
        }
    }

    /**
     * 只处理合法
     */
    override fun supportResourceType(): Array<ResourceType> {
        // parseParams rejects any resource_type whose converted ResourceType is not in this list,
        // except for businesses that skip that check.
        return arrayOf(
            ResourceType.THEME,
            ResourceType.WALLPAPER,
            ResourceType.MAGIC_LOCK_SCREEN
        )
    }

    /**
     * Calls run synchronously because isAsync returns false, so cancelling only logs a warning and
     * leaves the running call untouched.
     */
    override fun doCancel() {
        printWarn("sync server not support cancel")
    }

    override fun name(): String {
        return "DataRequestServer"
    }

    override fun defaultTimeout(): Long {
        return 10000L
    }

    override fun isAsync(): Boolean {
        return false
    }

    /**
     * Returns null when the "pluginsThemeFlow" checks pass, or else the first failing CallCode. It
     * first overwrites resourceType with 4 and collectionId with an empty string, because
     * parseParams skipped the resource type and collection checks for this business.
     */
    private fun checkPluginsFlowParams(paramsNoCheck: ResourceDataParamsNoCheck): CallCode? {
        var callRet: CallCode?
        paramsNoCheck.resourceType = 4
        paramsNoCheck.collectionId = ""

        callRet = checkParamsNull("needGetSlot", paramsNoCheck.needGetSlot)
        if (callRet.isError()) {
            return callRet
        }

        callRet = checkParamsNull("relationMenuId", paramsNoCheck.relationMenuId)
        if (callRet.isError()) {
            return callRet
        }

        // slotId is required only when the caller turns needGetSlot off; with the default of true,
        // a missing slotId is accepted.
        if (paramsNoCheck.needGetSlot == false) {
            callRet = checkParamsNull("slotId", paramsNoCheck.slotId)
            if (callRet.isError()) {
                return callRet
            }
        }

        return null
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, returning a CallResult that
     * holds only that code.
     */
    private fun parseParams(): CallResult<ResourceDataParams> {
        val applicationContext = context.applicationContext
        var callRet = checkServerEnv(applicationContext as Application)
        if (callRet.isError()) {
            return CallResult(callRet)
        }

        val paramsNoCheck = parseParamsNoCheck(bundle)
        if (ServerManager.ENABLE_DEBUG) {
            printDebug("paramsNoCheck: ${GsonUtils.toJson(paramsNoCheck)}")
        }

        callRet = checkParamsNull("business", paramsNoCheck.business)
        if (callRet.isError()) {
            return CallResult(callRet)
        }

        // "pluginsThemeFlow" and "querySlotData" skip both checks in this block, while "nfcTheme"
        // still gets the resource type check but skips the collection_id check.
        if (paramsNoCheck.business != "pluginsThemeFlow" && paramsNoCheck.business != "querySlotData") {
            callRet = checkIllegalParams("resource_type",
                paramsNoCheck.resourceType,
                { isResourceTypeUnsupported(this, it) })
            if (callRet.isError()) {
                return CallResult(callRet)
            }

            if (paramsNoCheck.business != "nfcTheme") {
                callRet = checkParamsNull("collection_id", paramsNoCheck.collectionId)
                if (callRet.isError()) {
                    return CallResult(callRet)
                }
            }
        }

        // The default of -1 passes, and so do 0 and 1; a value such as 2 makes isUnknownChargeFlag
        // true and fails the call.
        callRet = checkIllegalParams("charge_flag",
            paramsNoCheck.chargeFlag,
            { isUnknownChargeFlag(it) })
        if (callRet.isError()) {
            return CallResult(callRet)
        }

        // page_size must be at least 1, so the default of 30 passes and 0 fails.
        callRet = checkIllegalParams("page_size",
            paramsNoCheck.pageSize,
            { isNonPositive(it) })
        if (callRet.isError()) {
            return CallResult(callRet)
        }

        // A cursor of 0, the default start, is accepted, while -1 is rejected.
        callRet = checkIllegalParams("cursor",
            paramsNoCheck.cursor,
            { isNegative(it) })
        if (callRet.isError()) {
            return CallResult(callRet)
        }

        if (paramsNoCheck.business == "pluginsThemeFlow") {
            val callRet2 = checkPluginsFlowParams(paramsNoCheck)
            if (callRet2 != null) {
                return CallResult(callRet2)
            }
        }

        // callRet still holds the successful code of the cursor check, and it is reused as the
        // code of the returned result.
        val params = paramsNoCheck.onCheckSuccess()
        return CallResult(callRet, params)
    }

    companion object {
        private fun isResourceTypeUnsupported(server: DataRequestServer, v: Int): Boolean {
            // Maps the raw int through toResourceType and looks for it in the given server's
            // supported list.
            return server.supportResourceType().contains(toResourceType(v)).not()
        }

        private fun isNonPositive(v: Int): Boolean {
            return (v <= 0)
        }

        private fun isNegative(v: Int): Boolean {
            return (v < 0)
        }

        // 只接受 -1、0、1 三种收费标记
        private fun isUnknownChargeFlag(v: Int): Boolean {
            return (v != -1 && v != 0 && v != 1)
        }
    }

    private fun parseParamsNoCheck(bundle: Bundle): ResourceDataParamsNoCheck {
        if (ServerManager.ENABLE_DEBUG) {
            printDebug(" DataRequestServer.parseParamsNoCheck bundle=$bundle")
            printDebugBundleContents("DataRequestServer parseParamsNoCheck", bundle)
        }
        // On the old path the compat parser builds the whole object, and none of the keys below
        // are read.
        if (compat.isOldForward()) {
            return CompatManager.parseOldParamsForResourceData(bundle)
        } else {
            val business = bundle.getString("business")
            val type = bundle.getString("type").orEmpty()
            val mod = bundle.getString("mod").orEmpty()
            val smod = bundle.getString("smod").orEmpty()
            // Missing parts count as empty strings, so type "a", no mod and smod "c" give
            // productId "ac".
            val productId = type + mod + smod
            val collectionId = bundle.getString("collection_id").orEmpty()
            // resource_type has no explicit default, so an absent key yields 0, which is left to
            // the supported-type check in parseParams.
            val resourceType = bundle.getInt("resource_type")
            val chargeFlag = bundle.getInt("charge_flag", -1)
            val pageSize = bundle.getInt("page_size", DefaultValueConstants.PAGE_SIZE)
            val cursor = bundle.getInt("cursor", DefaultValueConstants.START_CURSOR)
            val needGetSlot = bundle.getBoolean("needGetSlot", true)
            val slotId = bundle.getString("slotId")
            val relationMenuId = bundle.getString("relationMenuId")
            val pageNum = bundle.getInt("page_num", DefaultValueConstants.PAGE_NUM)
            val rankCursor = bundle.getInt("rankCursor", DefaultValueConstants.START_CURSOR)
            return ResourceDataParamsNoCheck(
                business,
                productId,
                resourceType,
                collectionId,
                chargeFlag,
                pageSize,
                cursor,
                needGetSlot,
                slotId,
                relationMenuId,
                pageNum,
                rankCursor
            )
        }
    }

    /**
     * A failed query is returned unchanged, cast to CallResult<String>. On success, each item
     * becomes one response object, and the whole list is serialized with Gson, so an empty result
     * becomes "[]".
     */
    private fun requestData(params: ResourceDataParams): CallResult<String> {
        printDebug("requestData $params")
        val callResult = ResourceDataManager.queryResourceDataFromService(params, costAllocationAnalyseHelper)
        if (callResult.callCode.isSuccess().not()) {
            return callResult as CallResult<String>
        }
        val requestDatas = java.util.ArrayList<Any>()
        // The data is taken to be non-null once the call code reports success.
        val lockInfos = callResult.data!!
        for (info in lockInfos) {
            var relationId: String? = null
            // Only MagicLockScreenInfo items carry a relationId, and every other item sends null.
            if (info is MagicLockScreenInfo) {
                relationId = info.relationId
            }
            // The old path keeps only a subset of fields and leaves out productId, size, prices
            // and the slot and paging data.
            if (compat.isOldForward()) {
                val resourceType = toResourceType(params.resourceType)
                val resType: String = resourceType.toString()
                val collectionId = params.collectionId
                val serviceId = info.serviceId.toString()
                val status = info.status.toString()
                val version = info.version
                val title = info.title
                val cnTitle = info.cnTitle
                val downloadUrl = info.downloadUrl
                val coverUrl = info.coverUrl
                val requestDataCompat = ResourceDataResponseCompat(
                    collectionId,
                    serviceId,
                    resType,
                    status,
                    version,
                    downloadUrl,
                    coverUrl,
                    title,
                    cnTitle,
                    relationId
                )
                requestDatas.add(requestDataCompat)
            } else {
                // coverUrl fills two fields, and each item gets its own random color string from
                // ColorPalette along with a fixed color string.
                val requestData = ResourceDataResponse(
                    toResourceType(params.resourceType).toString(),
                    params.productId,
                    info.size,
                    params.collectionId,
                    info.serviceId.toString(),
                    info.status.toString(),
                    info.version,
                    info.downloadUrl,
                    info.coverUrl,
                    info.title,
                    info.cnTitle,
                    info.price,
                    info.actualPrice,
                    info.symbol,
                    info.briefInfo,
                    info.designer,
                    info.downloadCount,
                    relationId,
                    info.slotType,
                    info.isPlaceholCard,
                    info.slotId,
                    info.resType,
                    info.target,
                    info.targetUrl,
                    info.targetId,
                    info.coverUrl,
                    info.resRecommendType,
                    info.rankCursor,
                    info.cursor,
                    info.pageNum,
                    ColorPalette.randomColorStr(),
                    "#19000000",
                    info.algoId
                )
                requestDatas.add(requestData)
            }
        }
        printDebug("resource data size=${requestDatas.size}")
        val data = GsonUtils.toJson(requestDatas)
        return CallResult(successCode(), data)
    }

    /**
     * The slot query's failure is passed back as is. On success, slotToData receives the caller's
     * package_name from the bundle along with collectionId, and its result is returned directly.
     */
    private fun requestSlotData(params: ResourceDataParams): CallResult<String> {
        printDebug("requestData $params")

        val slotDataResponse = ResourceDataManager.querySlotDataFromService(params)
        if (slotDataResponse.callCode.isSuccess().not()) {
            return slotDataResponse as CallResult<String>
        }

        return ResourceDataManager.slotToData(slotDataResponse, bundle.getString("package_name"), params.collectionId)
    }

    /**
     * A parse failure returns only the error code, with no data, and the business value then
     * chooses between the slot path and the resource path.
     */
    override fun doCall(): CallResult<String> {
        printDebug("doCall")

        val paramsCallResult = parseParams()
        if (paramsCallResult.callCode.isError()) {
            printDebug("parse params error")
            return CallResult(paramsCallResult.callCode)
        }
        // The data is non-null here because parseParams attaches params to every non-error result.
        val requestParams = paramsCallResult.data!!
        return if (requestParams.business == "querySlotData") {
            requestSlotData(requestParams)
        } else {
            requestData(requestParams)
        }
    }
}
