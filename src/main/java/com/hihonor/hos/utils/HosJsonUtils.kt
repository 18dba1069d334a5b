/*
 * Turns the server response into operation resources. doJsonToObj parses the JSON into
 * RemoteResponse. The two response2* methods then turn its resource groups into either grouped
 * models or one flat list. Both pass every resource through setDataByGroupResource, which rebuilds
 * it as an OperationResourceImpl from its JSON. It keeps the resource if
 * DefaultResourceFilterHelper accepts it and otherwise records a failed-exposure event.
 * initFilterCondition runs once per conversion, before the first resource is filtered.
 */
package com.hihonor.hos.utils

import com.hihonor.hos.api.operation.OperationResource
import com.hihonor.hos.api.operation.model.GroupResourceModel
import com.hihonor.hos.api.operation.model.RemoteResponse
import com.hihonor.hos.api.operation.model.ResourceGroupListModel
import com.hihonor.hos.core.operation.resource.OperationResourceImpl

import java.util.ArrayList

import unnamed.DefaultResourceFilterHelper
import unnamed.HosLogger
import unnamed.MoshiHolder
import com.google.gson.reflect.TypeToken

object HosJsonUtils {
    private const val TAG = "HosJsonUtils"

    private val filterHelper by lazy {
        DefaultResourceFilterHelper
    }

    // 封装List<OperationResource>
    private fun setDataByGroupResource(
        list: ArrayList<OperationResource>,
        group: ResourceGroupListModel,
    ) {
        // A group with null resources adds nothing. In response2GroupResources it still produces a
        // model, with an empty list.
        group.resources?.forEach { operation ->
            OperationResourceImpl(operation.toJson()).let {
                HosLogger.logInfo("HosJsonUtils->setDataByGroupResource->operation:%s", it)
                // Rejected resources are reported rather than dropped silently, so each
                // filtered-out item produces one failed-exposure event.
                if (filterHelper.resourceFilter(it)) {
                    list.add(it)
                } else {
                    HosHAUtils.doExposureHAFail(it)
                }
            }
        }
    }

    /**
     * Gson's TypeToken only supplies a java.lang.reflect.Type for the Moshi adapter. Malformed
     * JSON makes Moshi throw, and a JSON null gives null.
     */
    fun doJsonToObj(json: String): RemoteResponse? =
        MoshiHolder.moshi
            .adapter<RemoteResponse>(object : TypeToken<RemoteResponse>() {}.type)
            .fromJson(json)

    // 数据转换与过滤
    fun response2GroupResources(resourceGroupList: List<ResourceGroupListModel>?): List<GroupResourceModel> {
        HosLogger.logError("HosJsonUtils->response2GroupResources->start->resourceGroupList size:%s", resourceGroupList?.size)
        // Null or empty input returns an empty list without calling initFilterCondition.
        val list: MutableList<GroupResourceModel> =
            if (resourceGroupList.isNullOrEmpty()) {
                mutableListOf()
            } else {
                val result = mutableListOf<GroupResourceModel>()
                // This must run before the loop so that every group in this call is filtered under
                // the same conditions.
                filterHelper.initFilterCondition()
                // Each input group yields exactly one model, in input order, even when all of its
                // resources are filtered out.
                resourceGroupList.forEach { response ->
                    result.add(
                        GroupResourceModel(
                            response.spaceCode,
                            response.spaceQueryErrorCode,
                            response.recallSourceTypes,
                            response.groupInfo,
                            arrayListOf<OperationResource>()
                                .apply {
                                    setDataByGroupResource(this, response)
                                }.toMutableList(),
                        ),
                    )
                }
                result.toMutableList()
            }
        HosLogger.logInfo("HosJsonUtils->response2GroupResources->resultSize:%s", list.size)
        return list
    }

    // 数据转换与过滤
    fun response2Resources(resourceGroupList: List<ResourceGroupListModel>?): List<OperationResource> {
        HosLogger.logError("HosJsonUtils->result2Resources->start->resourceGroupList size:%s", resourceGroupList?.size)
        // Null or empty input returns an empty list, and the filter is not initialized.
        val list: MutableList<OperationResource> =
            if (resourceGroupList.isNullOrEmpty()) {
                mutableListOf()
            } else {
                val result = arrayListOf<OperationResource>()
                filterHelper.initFilterCondition()
                // Flattens every group into one list, keeping group order and then resource order
                // within each group.
                resourceGroupList.forEach { response ->
                    setDataByGroupResource(result, response)
                }
                result.toMutableList()
            }
        HosLogger.logInfo("HosJsonUtils->response2Resources->resultSize:%s", list.size)
        return list
    }
}
