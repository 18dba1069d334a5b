/*
 * Serves JSON API responses either from a local file cache or from the network, choosing for each
 * request by the Const.Cache tag attached to it. The cache key is the URL plus the request body
 * read as UTF-8, with the user id and VIP state appended for a few paths. The same url/params pair
 * goes to every JsonCacheUtils call, so reads, writes and deletes hit the same entry. A 200
 * response with a non-empty body gets a urlAndParams field from bodyPutFiled before it is cached.
 * A cache hit comes back as a synthetic HTTP/1.1 200 response built from
 * JsonCacheUtils.generateJsonData.
 */
package com.hihonor.android.thememanager.http.interceptor

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.utils.CacheDurationUtils
import com.hihonor.android.thememanager.utils.NightModeUtils
import com.hihonor.android.thememanager.vip.manager.VipManager
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject
import unnamed.CommonHelper
import unnamed.ErrorLogger
import unnamed.JsonCacheUtils
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.ThemeEventReporter
import java.io.IOException
import java.nio.charset.StandardCharsets

/**
 * Key added to cached JSON bodies; its value is the request's URL joined with its params.
 */
private const val URL_AND_PARAMS_FILED = "urlAndParams"
private const val DEFAULT_DURATION = 15
/**
 * Multiplier that turns the cache duration into the age limit passed to isCacheFileOverDue: a
 * duration of 15 gives 15 * 60000 = 900000.
 */
private const val CACHE_OVER_DUE = (60 * 1000).toLong()
private const val RESPONSE_OK_CODE = 200
private val TAG = CacheInterceptor::class.java.name

class CacheInterceptor : Interceptor {

    // 需要针对用户缓存
    private val USER_STATE_PATHS = listOf(
        "themeServer/themeBiz/slot",
        "themeServer/themeBiz/searchSlot",
        "themeCoinActivity/advert/client/getResourceCardAdConfig"
    )

    /**
     * Adds the urlAndParams field to a JSON object body. If the body is not a JSON object, such as
     * an array or plain text, the JSONException is logged and the body comes back unchanged, so it
     * is still cached and returned.
     */
    private fun bodyPutFiled(bodyString: String, filedValue: String): String {
        var bodyStr = bodyString
        try {
            bodyStr = JSONObject(bodyStr).apply {
                put(URL_AND_PARAMS_FILED, filedValue)
            }.toString()
        } catch (e: JSONException) {
            ErrorLogger.logError("bodyPutFiled -- JSONException:", LogUtil.printException(e), TAG)
        }
        return bodyStr
    }

    /**
     * Case-insensitive substring match, so a URL containing one of the paths counts whatever its
     * host or query.
     */
    private fun isUserStatePath(url: String): Boolean {
        return USER_STATE_PATHS.any { url.contains(it, true) }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        // Copies the body into a fresh Buffer and leaves the request itself for chain.proceed. A
        // request without a body uses an empty string.
        var params =
            if (request.body == null) "" else Buffer().apply { request.body!!.writeTo(this) }
                .readString(StandardCharsets.UTF_8)
        if (isUserStatePath(url)) {
            // Makes the cache key differ for each user and VIP state: if getUserId gives 42 and
            // isVipUser gives true, a body of "{}" becomes "{}42_true".
            params += AccountManager.getUserId() + "_" + VipManager.isVipUser()
        }
        // CacheDurationUtils supplies the duration, with 15 as the default.
        var cacheDuration = CacheDurationUtils.getCacheDuration(DEFAULT_DURATION)
        val needShortCache: Boolean = NightModeUtils.getApiNeedCache(url, params)
        var cacheConfigTime = cacheDuration * CACHE_OVER_DUE
        // A missing tag yields null and falls to the else branch, and so does any value other than
        // NET and NET_ELSE_CACHE.
        val cacheStrategy = request.tag(Const.Cache::class.java)
        return when (cacheStrategy) {
            Const.Cache.NET -> {
                // When NightModeUtils asks for a short cache, a cache file that isCacheFileOverDue
                // does not reject under a 0 limit is served without touching the network.
                if (needShortCache && !JsonCacheUtils.isCacheFileOverDue(
                        JsonCacheUtils.getCacheFile(url, params), 0L
                    )
                ) {
                    LogUtil.info(
                        TAG,
                        "NET 深浅模式切换使用了缓存 "
                    )
                    val str = JsonCacheUtils.generateJsonData(url, params)
                    Response.Builder().message("网络请求失败取有效缓存")
                        .body(str.toByteArray(Charsets.UTF_8).toResponseBody("application/json;charset=UTF-8".toMediaTypeOrNull()))
                        .request(request).protocol(Protocol.HTTP_1_1)
                        .code(RESPONSE_OK_CODE).build()
                } else {
                    val start = System.currentTimeMillis()
                    val response: Response = chain.proceed(request)
                    val body = response.body
                    // string() consumes the body, so the response is rebuilt from bodyStr below. A
                    // null body is treated as empty.
                    var bodyStr = body?.string() ?: ""
                    ThemeEventReporter.httpRequestEvent(url, bodyStr, start, response.code)
                    // For URLs NightModeUtils lists, only a 200 with a non-empty body replaces the
                    // cache, and a failure leaves the old entry in place. For every other URL the
                    // entry is deleted, so NET leaves no cache behind for them.
                    if (NightModeUtils.containsUrl(url)) {
                        if (response.code == RESPONSE_OK_CODE && bodyStr.isNotEmpty()) {
                            bodyStr = bodyPutFiled(bodyStr, CommonHelper.concat(url, params))
                            JsonCacheUtils.cacheJsonData(url, params, bodyStr)
                        }
                    } else {
                        JsonCacheUtils.deleteJsonCacheData(url, params)
                    }
                    // The rebuilt body keeps the original content type; a null body gets a null
                    // media type.
                    response.newBuilder().body(bodyStr.toResponseBody(body?.contentType())).build()
                }
            }
            Const.Cache.NET_ELSE_CACHE -> {
                if (needShortCache && !JsonCacheUtils.isCacheFileOverDue(
                        JsonCacheUtils.getCacheFile(url, params), 0L
                    )
                ) {
                    LogUtil.info(
                        TAG,
                        "NET_ELSE_CACHE 深浅模式切换使用了缓存 "
                    )
                    val str = JsonCacheUtils.generateJsonData(url, params)
                    Response.Builder().message("网络请求失败取有效缓存")
                        .body(str.toByteArray(Charsets.UTF_8).toResponseBody("application/json;charset=UTF-8".toMediaTypeOrNull()))
                        .request(request).protocol(Protocol.HTTP_1_1)
                        .code(RESPONSE_OK_CODE).build()
                } else {
                    val start = System.currentTimeMillis()
                    // A network IOException is caught and held as a value so that a cached copy
                    // can be served instead. responseTemp is then either a Response or the
                    // exception.
                    val responseTemp = try {
                        chain.proceed(request)
                    } catch (e: IOException) {
                        e
                    }
                    val isNewResponse = responseTemp is Response
                    val mediaType =
                        if (isNewResponse) (responseTemp as Response).body?.contentType() else null
                    val bodyStr =
                        if (isNewResponse) (responseTemp as Response).body?.string() ?: "" else ""
                    // A request that threw reports code 0 and an empty body to ThemeEventReporter.
                    val responseCode = if (isNewResponse) (responseTemp as Response).code else 0
                    val isResponseSuccess =
                        isNewResponse && responseCode == RESPONSE_OK_CODE && bodyStr.isNotEmpty()
                    ThemeEventReporter.httpRequestEvent(url, bodyStr, start, responseCode)
                    if (isResponseSuccess) {
                        LogUtil.info(
                            TAG, "网络请求成功 cacheDuration：$cacheDuration"
                        )
                        val bodyJson = bodyPutFiled(bodyStr, url + params)
                        JsonCacheUtils.cacheJsonData(url, params, bodyJson)
                        (responseTemp as Response).newBuilder()
                            .body(bodyJson.toResponseBody(mediaType)).build()
                    } else {
                        // The fallback uses the full cacheConfigTime limit. An entry within that
                        // limit is served as a 200 on any failure, including a thrown request, a
                        // non-200 code or an empty body.
                        if (!JsonCacheUtils.isCacheFileOverDue(
                                JsonCacheUtils.getCacheFile(url, params), cacheConfigTime
                            )
                        ) {
                            LogUtil.info(
                                TAG,
                                "网络请求失败，获取有效缓存 cacheDuration：$cacheDuration"
                            )
                            val str = JsonCacheUtils.generateJsonData(url, params)
                            Response.Builder().message("网络请求失败取有效缓存")
                                .body(str.toByteArray(Charsets.UTF_8).toResponseBody("application/json;charset=UTF-8".toMediaTypeOrNull()))
                                .request(request)
                                .protocol(Protocol.HTTP_1_1)
                                .code(RESPONSE_OK_CODE).build()
                        } else {
                            LogHelper.infoWithValue(
                                cacheDuration, "网络请求失败，且无有效缓存 cacheDuration：", TAG
                            )
                            // With no usable cache, a real response is passed on with its body
                            // rebuilt. A request that threw becomes a synthetic 504 with body {}
                            // instead of rethrowing.
                            if (isNewResponse) (responseTemp as Response).newBuilder()
                                .body(bodyStr.toResponseBody(mediaType)).build() else Response.Builder()
                                .message("网络请求失败且无有效缓存").body(
                                    "{}".toByteArray(Charsets.UTF_8)
                                        .toResponseBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                                )
                                .request(request)
                                .protocol(Protocol.HTTP_1_1).code(504)
                                .build()
                        }
                    }
                }
            }
            else -> {
                // A short-cache request tightens the age limit to 0, so the cache is used only if
                // isCacheFileOverDue accepts it under 0.
                if (needShortCache) {
                    LogUtil.info(
                        TAG, "CACHE_ELSE_NET 深浅模式切换使用了缓存"
                    )
                    cacheConfigTime = 0L
                }
                // An overdue entry sends the request to the network. Unlike NET_ELSE_CACHE,
                // exceptions from proceed propagate here, and a failed response is returned
                // without falling back to the cache.
                if (JsonCacheUtils.isCacheFileOverDue(
                        JsonCacheUtils.getCacheFile(url, params), cacheConfigTime
                    )
                ) {
                    val start = System.currentTimeMillis()
                    val response: Response = chain.proceed(request)
                    val body = response.body
                    val mediaType = body?.contentType()
                    val bodyStr = body?.string() ?: ""
                    val isResponseSuccess =
                        response.code == RESPONSE_OK_CODE && bodyStr.isNotEmpty()
                    ThemeEventReporter.httpRequestEvent(url, bodyStr, start, response.code)
                    if (isResponseSuccess) {
                        LogUtil.info(
                            TAG, "网络请求成功 cacheDuration：$cacheDuration"
                        )
                        val bodyJson = bodyPutFiled(bodyStr, url + params)
                        JsonCacheUtils.cacheJsonData(url, params, bodyJson)
                        response.newBuilder().body(bodyJson.toResponseBody(mediaType)).build()
                    } else {
                        LogUtil.info(
                            TAG,
                            "网络请求失败，且无有效缓存 cacheDuration：$cacheDuration"
                        )
                        response.newBuilder().body(bodyStr.toResponseBody(mediaType)).build()
                    }
                } else {
                    LogUtil.info(
                        TAG, "直接获取有效缓存 cacheDuration：$cacheDuration"
                    )
                    // An entry within the limit is returned as a 200 with no network call and no
                    // ThemeEventReporter event.
                    val str = JsonCacheUtils.generateJsonData(url, params)
                    Response.Builder().message("直接获取有效缓存")
                        .body(str.toByteArray(Charsets.UTF_8).toResponseBody("application/json;charset=UTF-8".toMediaTypeOrNull()))
                        .request(request)
                        .protocol(Protocol.HTTP_1_1).code(RESPONSE_OK_CODE).build()
                }
            }
        }
    }
}
