/*
 * Wraps the cloud tour backend in a process-wide singleton. It creates or updates tasks, checks
 * free qualification, queries templates, submits generation and uploads images to a given URL.
 * Each request method switches to Dispatchers.IO, signs the request with OnlineConfigData.sign()
 * and wraps the call in runCatching, so any failure is logged and turned into a null return. The
 * one piece of shared state is cyberTourImageUploadConfig. getImageUploadConfig fills it from the
 * server's system parameters, and it is first launched in the background when the instance is
 * created, so callers cannot assume it has finished.
 */
package com.hihonor.android.thememanager.aimagic.source

import android.annotation.SuppressLint
import android.os.Parcelable
import android.text.TextUtils
import com.hihonor.android.thememanager.aimagic.base.BaseResponseData
import com.hihonor.android.thememanager.aimagic.entity.domain.CyberTourGenerateDto
import com.hihonor.android.thememanager.aimagic.entity.domain.CyberTourImageConfigDto
import com.hihonor.android.thememanager.aimagic.entity.domain.FreeQualificationResultData
import com.hihonor.android.thememanager.aimagic.entity.domain.ImageUploadResult
import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto
import com.hihonor.android.thememanager.aimagic.entity.req.CreateTaskRequestData
import com.hihonor.android.thememanager.aimagic.entity.req.CyberTourGenerateRequestData
import com.hihonor.android.thememanager.aimagic.entity.req.FreeQualificationRequestData
import com.hihonor.android.thememanager.aimagic.entity.req.QueryTemplateInfoRequestData
import com.hihonor.android.thememanager.aimagic.entity.view.writeToSp
import com.hihonor.android.thememanager.aimagic.net.CloudTourApiService
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.http.ThemeServerApi
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.utils.GsonUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import retrofit2.Response
import unnamed.ErrorLog

/**
 * The constructor is private, so INSTANCE is the only way to get a repository, and the init block
 * runs only once.
 */
class CloudTourRepository private constructor() {

    companion object {
        const val TAG = "CloudTourRepository_TAG"

        const val PREFIX_UPLOAD_IMAGE_CONFIG = "THEME_AI_PARAM"
        const val KEY_UPLOAD_IMAGE_CONFIG = "UPLOAD_IMAGE_CONFIG"
        /**
         * The first access builds the repository under a lock, which also starts the background
         * fetch of the upload config; later accesses return the same object.
         */
        val INSTANCE: CloudTourRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CloudTourRepository() }

        private const val COS_STORAGE_CLASS_DEV = "STANDARD"
    }
    /**
     * Holds the last upload config parsed from the server and is written only by
     * getImageUploadConfig. It stays null until a fetch succeeds, and a later parse failure puts
     * it back to null.
     */
    private var cyberTourImageUploadConfig: CyberTourImageConfigDto? = null

    /**
     * Built on first use, so the Retrofit service is not created until the first request method
     * runs.
     */
    private val apiService: CloudTourApiService by lazy {
        RetrofitClient.create(CloudTourApiService::class.java)
    }

    init {
        // 创建时在后台预先拉取图片上传配置
        CoroutineScope(Dispatchers.IO).launch {
            // Because the repository is a singleton, this fetch happens once per process unless
            // getImageUploadConfig is called again.
            getImageUploadConfig()
        }
    }

    /**
     * Called again for every request, so each request carries the sign value current at the time
     * of the call rather than a cached one.
     */
    private suspend fun getSign(): String {
        return OnlineConfigData.sign()
    }

    /**
     * Builds the result from HTTP status alone and ignores the response body. A 200 reply gives
     * code "200" and success true, a 403 gives "403" and false, and both carry an empty
     * ImageUploadResult and the current time.
     */
    private fun <T : Parcelable> toBaseResponseData(response: Response<T>): BaseResponseData<ImageUploadResult>? {
        return runCatching {
            val body = BaseResponseData(
                ImageUploadResult(),
                response.code().toString(),
                null,
                response.message(),
                null,
                response.isSuccessful,
                System.currentTimeMillis()
            )
            body
        }.onFailure { ex ->
            MyLog.error(TAG, "unable to convert Retrofit.Response into BaseResponseData", ex)
        }.getOrNull()
    }

    /**
     * 创建云端漫游任务
     *
     * @param fileHash 文件hash值
     * @param fileSize 文件大小
     * @param fileType 文件类型图片：IMAGE
     * @param templateHitopId 模板ID
     * @param templateResId 模板资源ID
     * @param boundingBox 选择框坐标值
     * @param aiTaskId 任务ID
     * @param generateFailedCode 生成失败码
     *
     * @return BaseResponseData
     */
    suspend fun createTaskOrUpdateTaskImage(
        fileHash: String? = null,
        fileSize: Int? = null,
        fileType: String? = null,
        templateHitopId: String,
        templateResId: String,
        boundingBox: String? = null,
        aiTaskId: String? = null,
        generateFailedCode: String? = null,
    ): BaseResponseData<TaskCreateResultDto>? {

        return withContext(Dispatchers.IO) {
            // Any Throwable, including a failure inside getSign(), becomes a null return, so
            // callers cannot tell a network error from a signing error.
            runCatching {
                // The update endpoint is used only when both aiTaskId and generateFailedCode are
                // non-empty. With aiTaskId "abc" but a null failed code, a new task is created and
                // aiTaskId is not sent at all.
                if (aiTaskId.isNullOrEmpty() || generateFailedCode.isNullOrEmpty()) {
                    apiService.createCyberTourTask(
                        CreateTaskRequestData(
                            getSign(), fileHash, fileSize, fileType,
                            templateHitopId, templateResId, boundingBox
                        )
                    )
                } else {
                    apiService.updateTaskImage(
                        CreateTaskRequestData(
                            getSign(), fileHash, fileSize, fileType,
                            templateHitopId, templateResId, boundingBox,
                            aiTaskId, generateFailedCode
                        )
                    )
                }
            }.onFailure { ex ->
                MyLog.error(
                    "RequestApi",
                    "netDispose - ${TaskCreateResultDto::class.simpleName} - ${ex.message}"
                )
            }.getOrNull()
        }
    }

    /**
     * 获取免费资格
     *
     * @return BaseResponseData
     */
    suspend fun getFreeQualification(): BaseResponseData<FreeQualificationResultData>? {
        return withContext(Dispatchers.IO) {
            runCatching {
                // The sign is built inside runCatching, so a signing failure also yields null
                // instead of throwing to the caller.
                val reqParam = FreeQualificationRequestData(getSign())
                MyLog.debug(TAG, "getFreeQualification, request param: $reqParam")
                apiService.getFreeQualificationVerifyV3(reqParam)
            }.onFailure { ex ->
                MyLog.error(
                    "RequestApi",
                    "netDispose - ${FreeQualificationResultData::class.simpleName} - ${ex.message}"
                )
            }.getOrNull()
        }
    }

    /**
     * 获取图片上传基础信息
     */
    suspend fun getImageUploadConfig() {
        withContext(Dispatchers.IO) {
            // A new ThemeServerApi is created on every call rather than being kept in a field like
            // apiService.
            val themeServerApi = RetrofitClient.create(ThemeServerApi::class.java)
            val result = try {
                themeServerApi.getSystemParams(
                    SystemParamManager.buildParamsRequest(
                        getSign(),
                        arrayOf(PREFIX_UPLOAD_IMAGE_CONFIG, KEY_UPLOAD_IMAGE_CONFIG)
                    ),
                    Const.Cache.NET
                )
            } catch (ex: Throwable) {
                // A failed fetch is only logged and becomes null, so the coroutine launched from
                // init always finishes without throwing.
                ErrorLog.log(
                    "netDispose - ",
                    GetSystemParamRspBean::class.simpleName,
                    " - ",
                    ex.message
                )
                null
            }
            if (result != null) {
                if (result.isSuccess) {
                    MyLog.info(TAG, "getImageUploadConfig is success")
                    val systemParam = result.list
                    // Every returned parameter is checked, and only those whose status equals "1"
                    // are treated as active.
                    systemParam.forEach { param ->
                        val isActive = TextUtils.equals("1", param.status)

                        MyLog.info(
                            TAG,
                            "param, key: ${param.key}, prefix: ${param.keyPrefix}, is active: $isActive"
                        )
                        if (isActive) {
                            MyLog.debug(TAG, "param value: ${param.value}")
                            if (param.value.isNotBlank()) {
                                // Each active, non-blank value overwrites the field, so if two
                                // active parameters are returned the last one wins. A value that
                                // fails to parse sets the field to null.
                                cyberTourImageUploadConfig = try {
                                    GsonUtils.fromJson(
                                        param.value,
                                        CyberTourImageConfigDto::class.java
                                    )
                                } catch (ex: Throwable) {
                                    MyLog.error(TAG, "unable to parse CyberTourImageConfigDto", ex)
                                    null
                                }
                                if (cyberTourImageUploadConfig != null) {
                                    MyLog.info(
                                        TAG,
                                        "getImageUploadConfig success, $cyberTourImageUploadConfig"
                                    )
                                    // Persisted through writeToSp only after a parse succeeds, so
                                    // a bad value never overwrites what is stored there.
                                    cyberTourImageUploadConfig?.writeToSp()
                                }

                            }
                        }
                    }
                } else {
                    // A non-success result is only logged and leaves any earlier config in memory
                    // untouched.
                    MyLog.error(
                        TAG,
                        "getImageUploadConfig failed ,${result.resultCode}, ${result.resultInfo}"
                    )
                }
            } else {
                MyLog.info(TAG, "result is null")
            }
        }
    }

    /**
     * 查询模版信息
     *
     * @param templateHitopId
     *
     * @return BaseResponseData
     */
    suspend fun queryTemplateInfo(
        templateHitopId: String? = null,
    ): BaseResponseData<TemplateInfoDto>? {
        return withContext(Dispatchers.IO) {
            runCatching {
                // A null templateHitopId is passed through to the request unchanged.
                val reqParam = QueryTemplateInfoRequestData(getSign(), templateHitopId)
                apiService.queryTemplateInfo(reqParam)
            }.onFailure { ex ->
                MyLog.error(
                    "RequestApi",
                    "netDispose - ${TemplateInfoDto::class.simpleName} - ${ex.message}"
                )
            }.getOrNull()
        }
    }

    /**
     * 发起云端漫游
     *
     * @param aiTaskId ai task id
     * @param isRetry 是否重新生成，对应生成类型 1：初次生成 2：重新生成
     * */
    suspend fun submitTaskGenerate(
        aiTaskId: String,
        isRetry: Boolean,
        pushToken: String? = null,
    ): BaseResponseData<CyberTourGenerateDto>? {
        return withContext(Dispatchers.IO) {
            runCatching {
                val generateType = if (isRetry) {
                    2
                } else {
                    1
                }
                // pushToken is optional and is sent as null when the caller gives none.
                val reqParam = CyberTourGenerateRequestData(getSign(), aiTaskId, generateType, pushToken)
                apiService.requestCyberTourGenerate(reqParam)
            }.onFailure { ex ->
                MyLog.error(
                    "RequestApi",
                    "netDispose - ${CyberTourGenerateDto::class.simpleName} - ${ex.message}"
                )
            }.getOrNull()
        }
    }

    /**
     * upload
     *
     * @param imageUploadUrl image upload url
     * @param file image file
     * @param fileHash hash value of file
     * @param imageUploadProgress image upload progress listener
     * @return BaseResponseData
     */
    suspend fun uploadImage(
        imageUploadUrl: String,
        file: File,
        contentType: String,
        fileHash: String,
        imageUploadProgress: (Int) -> Unit = {},
    ): BaseResponseData<ImageUploadResult>? {
        return withContext(Dispatchers.IO) {
            runCatching {
                // Streams the file to the socket in 2048-byte chunks instead of loading it into
                // memory, and reports percent progress after each chunk.
                val fileRequestBody = object : RequestBody() {
                    // The file length is both the declared Content-Length and the denominator for
                    // progress, so the file must not change size while it is being uploaded.
                    override fun contentLength(): Long = file.length()
                    // The body is always declared as octet-stream. The caller's contentType is
                    // passed to the API call separately and does not change this.
                    override fun contentType(): MediaType? =
                        "application/octet-stream".toMediaType()

                    @SuppressLint("SensitiveBehaviorDetector")
                    override fun writeTo(sink: BufferedSink) {
                        val byte = ByteArray(2048)
                        // use closes the file stream even when a read or write throws, including
                        // the rethrown IOException below.
                        FileInputStream(file).use {
                            var len = 0
                            var total = 0L
                            // An IOException is logged and rethrown, which ends the loop and
                            // fails the request.
                            do {
                                // 读写异常时记录日志并抛出，终止上传
                                try {
                                    len = it.read(byte)
                                    if (len != -1) {
                                        sink.write(byte, 0, len)
                                        total += len
                                        // Integer percent, rounded down. For a 5000-byte file the
                                        // chunks end at 2048, 4096 and 5000 bytes, giving 40, 81
                                        // and 100. An empty file's first read returns -1, so this
                                        // line never runs and never divides by zero.
                                        imageUploadProgress((total * 100 / contentLength()).toInt())
                                    }
                                } catch (ioe: IOException) {
                                    MyLog.error(TAG, "upload error", ioe)
                                    throw ioe
                                }
                            } while (len != -1)
                        }
                    }
                }
                // storageClass is always sent as null from this method.
                val result = apiService.uploadImage(
                    url = imageUploadUrl,
                    file = fileRequestBody,
                    contentType = contentType,
                    contentHash = fileHash,
                    storageClass = null
                )
                // A null response gives null. Otherwise the reply is reduced to its HTTP status
                // through toBaseResponseData.
                result?.let { toBaseResponseData(it) }
            }.onFailure { ex ->
                MyLog.error(
                    "RequestApi",
                    "netDispose - ${ImageUploadResult::class.simpleName} - ${ex.message}"
                )
            }.getOrNull()
        }
    }
}
