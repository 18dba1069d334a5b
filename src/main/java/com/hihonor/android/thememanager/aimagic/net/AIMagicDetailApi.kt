/*
 * Retrofit declarations for the creation service: continuing generation, task info and task lists,
 * product detail, and removing a product or its content. Each call is a suspend POST that sends
 * one body object and takes a Const.Cache value, which the caller must supply and Retrofit
 * attaches as a request tag. Each returns the parsed body directly, so a non-2xx reply surfaces as
 * an HttpException rather than a value. Every path starts with a slash, so it resolves from the
 * host root, not under any path in the base URL.
 */
package com.hihonor.android.thememanager.aimagic.net

import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicContinueGenerateData
import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicMyCreationProductList
import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicProductList
import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicRemoveProductData
import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicResultProductData
import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicTaskInfo
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicProductContinueGenerateBody
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicProductDetailBody
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicRemoveProductBody
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicRemoveProductContentBody
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicTaskInfoBody
import com.hihonor.android.thememanager.aimagic.entity.domain.GetAiMagicMyCreationProductListBody
import com.hihonor.android.thememanager.aimagic.entity.domain.GetAiMagicProductListBody
import com.hihonor.android.thememanager.common.Const
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * continueGenerate posts to the same generate endpoint as requestCyberTourGenerate in
 * CloudTourApiService. It uses a different body and result type, and it has no default for the
 * cache tag.
 */
interface AIMagicDetailApi {

    /**
     * 继续生成
     */
    @POST("/themeAiServer/aigcTask/generate")
    suspend fun continueGenerate(
        @Body productContinueGenerateBody: AiMagicProductContinueGenerateBody,
        @Tag type: Const.Cache
    ): AIMagicContinueGenerateData

    /**
     * 获取任务信息
     */
    @POST("/themeAiServer/aigcTask/getTaskInfo")
    suspend fun getTaskInfo(
        @Body detailBody: AiMagicTaskInfoBody,
        @Tag type: Const.Cache
    ): AIMagicTaskInfo

    /**
     * 获取产品详情
     */
    @POST("/themeAiServer/aigcProduct/getProductDetail")
    suspend fun getProductDetail(
        @Body detailBody: AiMagicProductDetailBody,
        @Tag type: Const.Cache
    ): AIMagicResultProductData

    /**
     * This is the list call with GetAiMagicProductListBody and AIMagicProductList.
     * getMyCreationTaskList uses a separate endpoint and separate body and result types.
     */
    @POST("/themeAiServer/aigcTask/getTaskList")
    suspend fun getTaskList(
        @Body detailBody: GetAiMagicProductListBody,
        @Tag type: Const.Cache
    ): AIMagicProductList

    /**
     *  获取产品列表
     */
    @POST("/themeAiServer/aigcTask/getTaskListV2")
    suspend fun getMyCreationTaskList(
        @Body detailBody: GetAiMagicMyCreationProductListBody,
        @Tag type: Const.Cache
    ): AIMagicMyCreationProductList

    /**
     * 移除产品
     */
    @POST("/themeAiServer/aigcProduct/removeProduct")
    suspend fun removeProduct(
        @Body detailBody: AiMagicRemoveProductBody,
        @Tag type: Const.Cache
    ): AIMagicRemoveProductData

    /**
     * 移除产品内容
     */
    @POST("/themeAiServer/aigcProduct/removeProductContent")
    suspend fun removeProductContent(
        @Body detailBody: AiMagicRemoveProductContentBody,
        @Tag type: Const.Cache
    ): AIMagicRemoveProductData

}
