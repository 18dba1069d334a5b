/*
 * Builds the recommend-multi-resource body from ResourceDataParams and OnlineConfigData, runs the
 * request synchronously and turns its response into an HttpResponse left in the caller's Ref.
 * ResourceDataManager supplies the shared lock and counter, the common and theme parameter
 * setters, the logger and the API. The body is fully filled, engine version included, before it is
 * logged and sent.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.analytics.helper.CostAllocationAnalyseHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.BaseResponse
import com.hihonor.android.thememanager.hitop.entity.res.BusinessSlotParamVo
import com.hihonor.android.thememanager.hitop.entity.res.GetRecommendMultiBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetRecommendMultiResBean
import com.hihonor.android.thememanager.hitop.entity.res.RecommendMultiResourceParam
import com.hihonor.android.thememanager.hitop.entity.res.ResBaseRspBean
import com.hihonor.android.thememanager.http.HttpResponse
import com.hihonor.android.thememanager.http.createSuccessResponse
import com.hihonor.android.thememanager.http.unknownErrorHttpResponse
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.common.engine.CommonEngine
import kotlin.jvm.internal.Ref
import unnamed.LogUtil2

/**
 * 协程化远端同步请求
 */
internal suspend fun executeResourceDataRequestSuspend(
    params: ResourceDataParams,
    costAnalyseHelper: CostAllocationAnalyseHelper,
    response: Ref.ObjectRef<HttpResponse<out ResBaseRspBean<*>>>
) {
    // The counter is shared with other callers, so the increment is done under
    // ResourceDataManager.lock.
    synchronized(ResourceDataManager.lock) {
        ResourceDataManager.apiCounter.mRecommendMultiResourceForOutApp++
    }

    // Personal recommendation flag: 1 when content is open, otherwise 0.
    val request = if (TaskRecordSource().isContentOpen()) 1 else 0
    val recommendMultiResourceParam =
        with(OnlineConfigData) {
            RecommendMultiResourceParam(
                sign = requestSign(),
                cursor = params.cursor.toString(),
                pageSize = params.pageSize,
                pageNum = params.pageNum,
                personalRecommendFlag = request,
                rankCursor = params.rankCursor
            )
        }

    // Gets its own sign from a second requestSign call rather than reusing the one above.
    val businessSlotParam =
        BusinessSlotParamVo(
            sign = OnlineConfigData.requestSign(),
            relationMenuId = params.relationMenuId
        )

    val getRecommendMultiBodyBean =
        GetRecommendMultiBodyBean(
            needGetSlot = params.needGetSlot,
            slotId = params.slotId,
            businessSlotParamVo = businessSlotParam,
            recommendMultiResourceParam = recommendMultiResourceParam
        )

    // These setters fill fields on the body, so they run before engineVersion is set and before
    // the body is printed.
    with(ResourceDataManager) {
        setCommonParams(params, getRecommendMultiBodyBean)
        setThemeParams(getRecommendMultiBodyBean)
    }
    getRecommendMultiBodyBean.engineVersion =
        CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app)
    ResourceDataManager.printParams("THEME_PLUGINS_FLOW", getRecommendMultiBodyBean)
    costAnalyseHelper.addRequestUrlCost("themeServer/resources/getRecommendMultiResourceForOutApp")
    val getResourceCall =
        ResourceDataManager.getApi().getRecommendMultiResourceForOutApp(
            getRecommendMultiBodyBean,
            Const.Cache.NET_ELSE_CACHE
        )

    LogUtil2.info("THEME_PLUGINS_FLOW", "start syncRequest")
    // 同步执行请求，无响应体时尝试从错误体解析结果码
    val httpResult: HttpResponse<GetRecommendMultiResBean> = try {
        // execute() runs on the calling thread and does not suspend, so that thread is held until
        // the server answers.
        val callResponse = getResourceCall.execute()
        val code = callResponse.code()
        val body = callResponse.body()
        if (body != null) {
            createSuccessResponse(body)
        } else {
            val errorBody = callResponse.errorBody()
            // When there is no error body this is null and the generic error below is used;
            // otherwise the server's resultCode and resultInfo are kept with the HTTP code.
            val baseResponse = errorBody?.let { GsonUtils.fromJson(it.string(), BaseResponse::class.java) }
            if (baseResponse != null) {
                HttpResponse(code, baseResponse.resultCode, baseResponse.resultInfo, null)
            } else {
                unknownErrorHttpResponse(code, callResponse.message())
            }
        }
    } catch (e: Exception) {
        // Any Exception from the call or from parsing becomes an unknown-error response carrying
        // its text instead of propagating.
        LogUtil2.error("NetHelperNew", "doCall", e)
        unknownErrorHttpResponse(e.toString())
    }
    // The result goes out through the Ref rather than a return value; the caller reads
    // response.element after this returns.
    response.element = httpResult
    LogUtil2.info("THEME_PLUGINS_FLOW", "end syncRequest")
}
