/*
 * Serves a synchronous query for the purchase state of resources in a collection. doCall checks
 * the server environment, then parseParams reads resource_type, collection_id and service_id_list
 * from the bundle and rejects unsupported types or missing values, so only THEME passes. Validated
 * params go to ResourceDataManager.queryResourceStateInfo, and a failed step returns a CallResult
 * holding only its error code.
 */
package com.hihonor.android.thememanager.support.server

import android.app.Application
import android.content.Context
import android.os.Bundle

import com.hihonor.android.thememanager.utils.GsonUtils

/**
 * 资源状态信息服务
 */
class ResourceStateInfoServer(
    context: Context,
    callerInfo: CallerInfo,
    params: Bundle,
    coroutineProvider: CoroutineProvider,
    lifecycleListener: ServerLifecycleListener<in List<ResourceStateInfo>>
) : ResourceServer<List<ResourceStateInfo>>(context, callerInfo, params, coroutineProvider, lifecycleListener) {

    override fun name(): String = "ResourceStateInfoServer"

    override fun defaultTimeout(): Long = 10 * 1000L

    override fun isAsync(): Boolean = false

    override fun supportResourceType(): Array<ResourceType> = arrayOf(ResourceType.THEME)

    override fun doCall(): CallResult<List<ResourceStateInfo>> {
        // 环境检查
        val app = context.applicationContext as Application
        // The environment is checked before the bundle is parsed, so an environment error is
        // reported ahead of bad parameters.
        val envCode = checkServerEnv(app)
        if (envCode.isError()) {
            return CallResult(envCode)
        }
        // 参数检查和解析
        val parseResult = parseParams()
        if (parseResult.callCode.isError()) {
            return CallResult(parseResult.callCode)
        }
        // Not null here, since parseParams returns a success code only together with the converted
        // params.
        val enrichParams = parseResult.data!!
        return ResourceDataManager.queryResourceStateInfo(
            enrichParams,
            costAllocationAnalyseHelper
        )
    }

    private fun parseParams(): CallResult<ResourceStateInfoParams> {
        // 参数解析
        val paramsNoCheck = parseParamsNoCheck()
        if (ServerManager.ENABLE_DEBUG) printDebug("paramsNoCheck: ${GsonUtils.toJson(paramsNoCheck)}")
        // 资源类型不兼容
        checkIllegalParams("resource_type", paramsNoCheck.resourceType) {
            // True when the type is not THEME; an int that toResourceType maps to null never
            // matches the array, so it is flagged too.
            !supportResourceType().contains(toResourceType(it))
        }.apply { if (isError()) return CallResult(this) }
        // 合辑id
        checkParamsNull("collection_id", paramsNoCheck.collectionId)
            .apply { if (isError()) return CallResult(this) }
        // 服务子项id
        checkParamsNull("service_id_list", paramsNoCheck.serviceIds)
            .apply { if (isError()) return CallResult(this) }

        // 参数校验通过
        return CallResult(successCode(), paramsNoCheck.onCheckSuccess())
    }

    private fun parseParamsNoCheck(): ResourceStateInfoParamsNoCheck {
        // A missing resource_type reads as 0 and still goes through the type check, while a
        // missing collection_id or service_id_list reads as null.
        return ResourceStateInfoParamsNoCheck(
            resourceType = bundle.getInt("resource_type"),
            collectionId = bundle.getString("collection_id"),
            serviceIds = bundle.getStringArray("service_id_list")?.toList()
        )
    }

    override fun doCancel() {
    }
}

internal fun ResourceStateInfoParamsNoCheck.onCheckSuccess(): ResourceStateInfoParams {
    // These !! assertions hold only because parseParams has already rejected unmapped types and
    // null ids.
    return ResourceStateInfoParams(toResourceType(resourceType)!!, collectionId!!, serviceIds!!)
}
