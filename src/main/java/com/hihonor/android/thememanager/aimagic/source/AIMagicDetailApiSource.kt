/*
 * Wraps six AI magic network calls (task list, task info, product detail, continued generation,
 * and removal of a product or product content) in suspend functions. Each one obtains an
 * AIMagicDetailApi from RetrofitClient, passes its request body and Const.Cache.NET, and runs on
 * Dispatchers.IO. Any Throwable is caught and turned into a null result. The class keeps no state,
 * so the calls can be made in any order.
 */
package com.hihonor.android.thememanager.aimagic.source

import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicContinueGenerateData
import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicProductList
import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicRemoveProductData
import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicResultProductData
import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicTaskInfo
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicProductContinueGenerateBody
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicProductDetailBody
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicRemoveProductBody
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicRemoveProductContentBody
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicTaskInfoBody
import com.hihonor.android.thememanager.aimagic.entity.domain.GetAiMagicProductListBody
import com.hihonor.android.thememanager.aimagic.net.AIMagicDetailApi
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.CommonHelper

class AIMagicDetailApiSource {
    //api
    private fun getApi(): AIMagicDetailApi {
        // getApi is called once per request, so the class holds no API field and each method goes
        // through RetrofitClient.create again.
        return RetrofitClient.create(AIMagicDetailApi::class.java)
    }

    //任务列表
    suspend fun getTaskList(data: GetAiMagicProductListBody) = withContext(Dispatchers.IO) {
        // withContext(Dispatchers.IO) moves the request off the caller's dispatcher, and the
        // block's value becomes the method's return value.
        try { getApi().getTaskList(data, Const.Cache.NET) } catch (e: Throwable) {
            // Builds a message from the response type's simple name and the exception message; its
            // result is not kept.
            CommonHelper.dotConcat("netDispose - ", AIMagicProductList::class.simpleName, " - ", e.message)
            // This null is the catch block's last expression, so any failed call makes the method
            // return null and callers must check for it.
            null
        }
    }

    //任务列表-任务详情列表
    suspend fun getTaskInfo(data: AiMagicTaskInfoBody) = withContext(Dispatchers.IO) {
        try { getApi().getTaskInfo(data, Const.Cache.NET) } catch (e: Throwable) {
            CommonHelper.dotConcat("netDispose - ", AIMagicTaskInfo::class.simpleName, " - ", e.message)
            // As in getTaskList, a thrown error yields null rather than propagating.
            null
        }
    }

    //任务详情
    suspend fun getProductDetail(data: AiMagicProductDetailBody) = withContext(Dispatchers.IO) {
        try { getApi().getProductDetail(data, Const.Cache.NET) } catch (e: Throwable) {
            CommonHelper.dotConcat("netDispose - ", AIMagicResultProductData::class.simpleName, " - ", e.message)
            // A failed detail request returns null to the caller.
            null
        }
    }

    //任务重生成
    suspend fun continueGenerate(data: AiMagicProductContinueGenerateBody) = withContext(Dispatchers.IO) {
        try { getApi().continueGenerate(data, Const.Cache.NET) } catch (e: Throwable) {
            CommonHelper.dotConcat("netDispose - ", AIMagicContinueGenerateData::class.simpleName, " - ", e.message)
            // A failed continue-generate request returns null.
            null
        }
    }

    //移除product
    suspend fun removeProduct(data: AiMagicRemoveProductBody) = withContext(Dispatchers.IO) {
        try { getApi().removeProduct(data, Const.Cache.NET) } catch (e: Throwable) {
            CommonHelper.dotConcat("netDispose - ", AIMagicRemoveProductData::class.simpleName, " - ", e.message)
            // A failed removal returns null.
            null
        }
    }

    //移除productContent
    suspend fun removeProductContent(data: AiMagicRemoveProductContentBody) = withContext(Dispatchers.IO) {
        try { getApi().removeProductContent(data, Const.Cache.NET) } catch (e: Throwable) {
            // The message label reuses AIMagicRemoveProductData, so both remove calls produce the
            // same label.
            CommonHelper.dotConcat("netDispose - ", AIMagicRemoveProductData::class.simpleName, " - ", e.message)
            null
        }
    }


}
