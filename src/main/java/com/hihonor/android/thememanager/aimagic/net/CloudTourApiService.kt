/*
 * Retrofit declarations for template lookup, creating and updating tasks, cyber tour generation,
 * free-qualification checks and direct image upload. Each POST sends one request object and wraps
 * its result in BaseResponseData. The cache tag defaults to Const.Cache.NET, so callers may leave
 * it out. The POST paths have no leading slash, so they resolve under the base URL's path. Only
 * uploadImage bypasses the base URL: it PUTs raw bytes to a full address the caller passes in.
 * Because the upload returns Response, HTTP failures come back as a value the caller must check
 * instead of an exception.
 */
package com.hihonor.android.thememanager.aimagic.net

import com.hihonor.android.thememanager.aimagic.base.BaseResponseData
import com.hihonor.android.thememanager.aimagic.entity.domain.AIAggregationResultData
import com.hihonor.android.thememanager.aimagic.entity.domain.CyberTourGenerateDto
import com.hihonor.android.thememanager.aimagic.entity.domain.FreeQualificationResultData
import com.hihonor.android.thememanager.aimagic.entity.domain.ImageUploadResult
import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto
import com.hihonor.android.thememanager.aimagic.entity.req.AIAggregationListRequestData
import com.hihonor.android.thememanager.aimagic.entity.req.CreateTaskRequestData
import com.hihonor.android.thememanager.aimagic.entity.req.CyberTourGenerateRequestData
import com.hihonor.android.thememanager.aimagic.entity.req.FreeQualificationRequestData
import com.hihonor.android.thememanager.aimagic.entity.req.QueryTemplateInfoRequestData
import com.hihonor.android.thememanager.common.Const
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Tag
import retrofit2.http.Url

/**
 * createCyberTourTask and updateTaskImage take the same request type and return the same result
 * type, differing only in endpoint. In uploadImage, Retrofit omits a header whose value is null,
 * so a null storageClass sends no storage-class header. The acl header defaults to public-read.
 * Because storageClass has no default, a caller who keeps the default acl must pass storageClass
 * by name.
 */
interface CloudTourApiService {
    /**
     * 任务创建接口
     */
    @POST("themeAiServer/aigcTask/createTask")
    suspend fun createCyberTourTask(
        @Body data: CreateTaskRequestData,
        @Tag type: Const.Cache = Const.Cache.NET
    ): BaseResponseData<TaskCreateResultDto>

    /**
     * 更新任务数据
     */
    @POST("themeAiServer/aigcTask/updateTaskImage")
    suspend fun updateTaskImage(
        @Body data: CreateTaskRequestData,
        @Tag type: Const.Cache = Const.Cache.NET
    ): BaseResponseData<TaskCreateResultDto>

    /**
     * 模版信息查询
     */
    @POST("themeAiServer/aigcTemplate/queryTemplateInfo")
    suspend fun queryTemplateInfo(
        @Body data: QueryTemplateInfoRequestData,
        @Tag type: Const.Cache = Const.Cache.NET
    ):  BaseResponseData<TemplateInfoDto>

    /**
     * 模版列表查询
     */
    @POST("themeAiServer/aigcTemplate/queryTemplateList")
    suspend fun queryTemplateList(
        @Body data: AIAggregationListRequestData,
        @Tag type: Const.Cache = Const.Cache.NET
    ): BaseResponseData<AIAggregationResultData>

    /**
     * 赛博探店任务创建
     */
    @POST("themeAiServer/aigcTask/generate")
    suspend fun requestCyberTourGenerate(
        @Body data: CyberTourGenerateRequestData,
        @Tag type: Const.Cache = Const.Cache.NET
    ): BaseResponseData<CyberTourGenerateDto>

    /**
     * API 获取免费获取资格接口
     */
    @POST("themeAiServer/aiUseRule/freeQualificationVerifyV3")
    suspend fun getFreeQualificationVerifyV3(
        @Body data: FreeQualificationRequestData,
        @Tag type: Const.Cache = Const.Cache.NET
    ): BaseResponseData<FreeQualificationResultData>

    /**
     * 上传图片到指定地址
     */
    @PUT
    suspend fun uploadImage(
        @Url url: String,
        @Body file: RequestBody,
        @Header("Content-Type") contentType: String,
        @Header("Content-MD5") contentHash: String,
        @Header("x-cos-acl") acl: String = "public-read",
        @Header("x-cos-storage-class") storageClass: String?,
        @Tag type: Const.Cache = Const.Cache.NET
    ): Response<ImageUploadResult>
}
