package com.hihonor.hm.msgcenter

import android.accounts.NetworkErrorException
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.hihonor.hm.msgcenter.config.LayoutConfig
import com.hihonor.hm.msgcenter.db.MsgDatabaseHelper
import com.hihonor.hm.msgcenter.entities.FetchFailureInfo
import com.hihonor.hm.msgcenter.entities.MsgBody
import com.hihonor.hm.msgcenter.entities.MsgGroup
import com.hihonor.hm.msgcenter.ktx.getAsJsonArrayOrEmpty
import com.hihonor.hm.msgcenter.ktx.getAsJsonObjectOrNull
import com.hihonor.hm.msgcenter.ktx.printSecurely
import com.hihonor.hm.msgcenter.token.AbsAccessTokenCallback
import com.hihonor.hm.msgcenter.token.AccessTokenInterface
import com.hihonor.hm.msgcenter.tracking.CustomTrackingInterface
import com.hihonor.hm.msgcenter.tracking.EmptyCustomTracking
import com.hihonor.hm.msgcenter.tracking.MsgCenterTrackEvent
import com.hihonor.hm.msgcenter.utils.MsgCenterLogPrinter
import com.hihonor.hm.msgcenter.utils.SystemPropertyUtil
import com.hihonor.hm.msgcenter.utils.UrlUtil
import com.hihonor.hm.msgcenterview.MsgCenterActivity
import com.hihonor.hm.msgcenterview.MsgListActivity
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import unnamed.SharedPrefsUtil

/**
 *  用以从服务器获取消息，缓冲到数据库，并提供接口以控制跳转页面
 *
 * 静默刷新
 */
@NBSInstrumented
class MsgCenterManager private constructor(
        context: Context,
        ati: AccessTokenInterface,
        private var envType: EnvType
) {
    private val db: MsgDatabaseHelper
    private val msgGroupUrl: String
    private val msgListUrl: String
    private val msgReadUrl: String
    private val msgDeleteUrl: String
    private var unreadMessageCallbacks: MutableList<(Map<Int, Int>) -> Unit> = CopyOnWriteArrayList()

    private fun observeAppLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                MsgCenterLogPrinter.d("MsgCenter observed onResume,fetch group,list and callback unread message count")

                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        fetchMsgGroupList()
                        fetchMsgList()
                    } catch (e: NetworkErrorException) {
                        e.printSecurely(TAG)
                    }
                    callbackUnreadMessageCount()
                }
            }
        })
    }

    /**
     * Asynchronously launch msg list by msgId.
     * @param context The context used to launch activities.
     * @param msgId The msgId to launch with.
     * @param callback Invoked with whether the msg list has been launched.
     */
    fun asyncLaunchMsgList(context: Context, msgId: String, callback: ((Boolean) -> Unit)?) {
        fetchMsgList(object : OnFetchMsgListCallback {
            override fun onSuccess(list: List<MsgBody>) {
                val msgBody = db.getMsgById(msgId)
                val group = msgBody?.let { db.getMsgGroupById(it.msgGroupId) }
                if (msgBody != null && group != null) {
                    try {
                        context.startActivity(Intent(context, MsgListActivity::class.java).apply {
                            putExtra("groupId", group.id)
                            putExtra("groupName", group.groupName)
                        })
                        callback?.invoke(true)
                    } catch (e: ClassNotFoundException) {
                        e.printSecurely(TAG)
                        callback?.invoke(false)
                    }
                } else {
                    callback?.invoke(false)
                }
            }

            override fun onFailure(failureInfo: FetchFailureInfo) {
                MsgCenterLogPrinter.e(failureInfo.toString())
                callback?.invoke(false)
            }
        })
    }

    fun callbackUnreadMessageCount() {
        if (mUnreadMsgCount != null || unreadMessageCallbacks.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                val groups = getMsgGroupList()
                val unreadMessageCounts = groups.associate { group ->
                    group.id to db.getUnreadMessageCount(group.id)
                }
                MsgCenterLogPrinter.d(TAG, "callbackUnreadMessageCount: $unreadMessageCounts")

                mUnreadMsgCount?.postValue(unreadMessageCounts.values.sum())

                unreadMessageCallbacks.forEach {
                    it(unreadMessageCounts)
                }
            }
        }
    }

    fun clearAllMsgGroup() {
        db.clearAllMsgGroup()
        callbackUnreadMessageCount()
    }

    fun clearAllMsgList() {
        db.clearAllMsgList()
        SharedPrefsUtil.remove(mContext, spFileName, "lastFetchTime_" + getUserIdentify())
        callbackUnreadMessageCount()
    }

    fun closeDatabase() {
        db.closeDatabase()
    }

    fun getMsgById(msgId: String): MsgBody? {
        return db.getMsgById(msgId)
    }

    fun getMsgGroupById(groupId: String): MsgGroup? {
        return db.getMsgGroupById(groupId)
    }

    fun getMsgGroupList(): List<MsgGroup> {
        return db.getMsgGroupList()
    }

    fun getOnMsgContentClickListener(): OnSelfDefMsgContentClick? {
        return onMsgContentClick
    }

    fun getToken(): String {
        return db.getToken()
    }

    fun getUnreadMessageCount(groupId: Int? = null): Int {
        return groupId?.let {
            db.getUnreadMessageCount(groupId)
        } ?: db.getUnreadMessageCount()
    }

    private var mUnreadMsgCount: MutableLiveData<Int>? = null

    val unreadMessageLiveCount: LiveData<Int>
        get() {
            if (mUnreadMsgCount == null) {
                synchronized(this) {
                    if (mUnreadMsgCount == null) {
                        mUnreadMsgCount = MutableLiveData<Int>()
                    }
                }
            }
            return mUnreadMsgCount!!
        }

    /**
     * 获取某一个组的未读消息列表
     */
    fun getUnreadMsgList(groupId: String): List<MsgBody> {
        return db.getUnreadMsgList(groupId)
    }

    /**
     * 从数据库读取用户口令
     * @return 用户口令
     */
    fun getUserIdentify(): String {
        return db.getUserIdentify()
    }

    fun hasAnyMessage(groupId: Int?): Boolean {
        return db.hasAnyMessage(groupId)
    }

    /**
     * Launch msg center and return the result of launching.
     * @param context The context used to launch activities.
     * @param isUseNewUI Whether to use new UI.
     * @param callback Callback when msg center launch.
     */
    fun launchMsgCenter(context: Context, isUseNewUI: Boolean = false, callback: ((Boolean) -> Unit)?) {
        try {
            val intent = Intent(context, MsgCenterActivity::class.java).apply {
                putExtra("isUseNewUI", isUseNewUI)
            }
            context.startActivity(intent)
            callback?.invoke(true)
        } catch (e: Exception) {
            e.printSecurely(TAG)
            callback?.invoke(false)
        }
    }

    /**
     * Launch msg list and return the result of launching.
     * @param context The context used to launch activities.
     * @param msgId The msgId to launch with.
     * @param callback Callback when msg center launch.
     */
    fun launchMsgList(context: Context, msgId: String, callback: ((Boolean) -> Unit)?) {
        val msgBody = db.getMsgById(msgId)
        if (msgBody == null) {
            MsgCenterLogPrinter.e(TAG, "launchMsgList: failed to get MsgBody with Id: $msgId")
            callback?.invoke(false)
        } else {
            try {
                context.startActivity(Intent(context, MsgListActivity::class.java).apply {
                    putExtra("groupId", msgBody.msgGroupId)
                    putExtra(
                            "groupName", db.getMsgGroupById(msgBody.msgGroupId)?.groupName ?: ""
                    )
                })
                callback?.invoke(true)
            } catch (e: ClassNotFoundException) {
                e.printSecurely(TAG)
                callback?.invoke(false)
            }
        }
    }

    fun registerOnMsgContentClickListener(onMsgContentClick: OnSelfDefMsgContentClick) {
        this.onMsgContentClick = onMsgContentClick
    }

    /**
     * Register a callback to be invoked when unread message count changed.
     *
     * The callback is invoked once right after registering, please take no note of this
     * first callback as it may not get the latest unread message count.
     *
     * When the callback is no longer needed,[unregisterUnreadMessageCallback] any callback
     * that was previously registered.
     *
     * @param callback Called with the unread message count of each message group.
     */
    fun registerUnreadMessageCallback(callback: (Map<Int, Int>) -> Unit) {
        unreadMessageCallbacks.add(callback)
        callbackUnreadMessageCount()
    }

    /**
     * 通知后台更新已读状态
     *
     * @param msgBody 消息内容
     */
    fun requestUpdateMsgStatus(msgBody: MsgBody) {
        val okHttpClient: OkHttpClient = NBSOkHttp3Instrumentation.init()

        // 将 msgId 数组转换为 JSON 对象
        val msgIdJsonArray = JsonArray()
        val jobj = JsonObject().apply {
            addProperty("", msgBody.msgId)
            addProperty("releaseTime", msgBody.lastUpdateDate)
        }
        msgIdJsonArray.add(jobj)

        val recordListObj = JsonObject().apply {
            addProperty("type", 2)
            add("recordList", msgIdJsonArray)
        }
        val readingList = JsonArray().apply {
            add(recordListObj)
        }
        val requestBody = readingList.toString()
                .toRequestBody("application/json".toMediaType())
        val request: Request = Request.Builder().url(msgReadUrl)
                .addHeader("Content-Type", "application/json")
                .addHeader("access_token", this.getToken())
                .post(requestBody)
                .build()

        MsgCenterLogPrinter.d("request readed msgUrl: $msgReadUrl  requestbody $readingList")
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MsgCenterLogPrinter.e("Failed to upload read status, exception is $e")
            }

            override fun onResponse(call: Call, response: Response) {
                MsgCenterLogPrinter.d("upload read status succeed, response body: " +
                        "${response.body?.string()} msgId:$msgIdJsonArray")

                //更新消息已读
                db.setMessageAsRead(msgBody.msgId)
                getInstance().callbackUnreadMessageCount()
            }
        })
    }

    /**
     * 更新用户口令
     * @param ati 实现接口AccessTokenInterface的callback
     */
    fun setAccessTokenInterface(ati: AccessTokenInterface) {
        db.setAccessTokenInterface(ati)
    }

    fun setEnvType(type: EnvType) {
        envType = type
    }

    /**
     * 更新消息已读状态
     *
     * @param msgId 消息ID
     */
    fun setMessageAsRead(msgId: String) {
        MsgCenterLogPrinter.i(TAG, "setMessageAsRead: $msgId")
        CoroutineScope(Dispatchers.IO).launch {
            val msgBody = db.getMsgById(msgId)
            if (msgBody != null && msgBody.readStatus == "0") {
                val okHttpClient: OkHttpClient = NBSOkHttp3Instrumentation.init()
                // 将 msgId 数组转换为 JSON 对象
                val msgIdJsonArray = JsonArray()
                val jobj = JsonObject().apply {
                    addProperty("", msgBody.msgId)
                    addProperty("releaseTime", msgBody.lastUpdateDate)
                }
                msgIdJsonArray.add(jobj)

                val recordListObj = JsonObject().apply {
                    addProperty("type", 2)
                    add("recordList", msgIdJsonArray)
                }
                val readingList = JsonArray().apply {
                    add(recordListObj)
                }
                val requestBody = readingList.toString()
                        .toRequestBody("application/json".toMediaType())
                val request: Request = Request.Builder().url(msgReadUrl)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("access_token", this@MsgCenterManager.getToken())
                        .post(requestBody)
                        .build()

                MsgCenterLogPrinter.d("request readed msgUrl: $msgReadUrl  requestbody $readingList")
                okHttpClient.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        MsgCenterLogPrinter.e("Failed to upload read status, exception is $e")
                    }

                    override fun onResponse(call: Call, response: Response) {
                        MsgCenterLogPrinter.d("upload read status succeed, response body: " +
                                "${response.body?.string()} msgId:$msgIdJsonArray")

                        //更新消息已读
                        db.setMessageAsRead(msgId)
                        getInstance().callbackUnreadMessageCount()
                    }
                })
            }
        }
    }

    @Deprecated(
            "type int is not fit,please use fun parameter Type String",
            ReplaceWith("deleteMessage(msgId.toString())")
    )
    fun deleteMessage(msgId: Int) {
        deleteMessage(msgId.toString())
    }

    /**
     * Deletes a specific message and updates the unread message count.
     *
     * @param msgId The message identifier to be deleted.
     */
    fun deleteMessage(msgId: String) {
        db.deleteMessage(msgId)
        callbackUnreadMessageCount()
    }

    fun getMsgList(groupId: String): List<MsgBody> {
        return db.getMsgList(groupId)
    }

    /**
     * @param limit 批量获取数据时，每次获取的数据条数
     */
    fun getMsgList(groupId: String, limit: Int): List<MsgBody> {
        return db.getMsgList(groupId, limit)
    }

    fun fetchMsgGroupList(callback: OnFetchMsgGroupCallback?) {
        val recordInstance = MsgCenterTrackEvent.getInstance(mContext, envType)
        recordInstance.recordAppName(mContext.packageName)
        recordInstance.recordEntityType("MsgGroup")

        if (msgGroupUrl.toHttpUrlOrNull() == null) {
            MsgCenterLogPrinter.d("msgGroupUrl is null, failed to fetch")
            return
        }

        val okHttpClient: OkHttpClient = NBSOkHttp3Instrumentation.init()
        val url: HttpUrl = msgGroupUrl.toHttpUrl().newBuilder()
                .addQueryParameter("language", SystemPropertyUtil.getSystemLanguage())
                .addQueryParameter("country", SystemPropertyUtil.getSystemCountry())
                .addQueryParameter(
                        "sdkVersion", ""
                )
                .build()
        val request: Request = Request.Builder()
                .url(url)
                .addHeader("access_token", this.getToken())
                .build()
        MsgCenterLogPrinter.d("start fetch message group list,url is $url")

        //消息日志埋点：开始拉取消息组列表，记录请求开始时间
        recordInstance.recordStartReqTime(System.currentTimeMillis().toString())

        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MsgCenterLogPrinter.e("url $url,failed to fetch message group: $e")

                //消息日志埋点：拉取消息失败，记录请求结束时间与失败信息
                recordInstance.recordEndReqTime(System.currentTimeMillis().toString())
                recordInstance.recordErrorMessage(e.toString())
                recordInstance.report()
                callback?.onFailure(FetchFailureInfo(exception = e))
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                //消息日志埋点：拉取消息成功或失败，记录请求结束时间与状态码
                recordInstance.recordEndReqTime(System.currentTimeMillis().toString())
                recordInstance.recordNetworkCode(code)
                MsgCenterLogPrinter.i("fetch msg group onResponse: $code")
                if (code == 200 &&
                        response.header("content-type")?.contains("html") != true) {
                    response.body?.let { responseBody ->
                        val responseBodyString = responseBody.string()
                        val jsonObject: JsonObject = GsonBuilder().create()
                                .fromJson(responseBodyString, JsonObject::class.java)
                        val resultCode: String = jsonObject.getAsJsonPrimitive("code").asString.trim()
                        val resultMsg: String = jsonObject.getAsJsonPrimitive("message").asString

                        //消息日志埋点：记录API响应结束状态码
                        recordInstance.recordServiceCode(resultCode)

                        when (resultCode) {
                            "truss.success" -> {
                                MsgCenterLogPrinter.d("fetch message group list succeed,url $url, response body is $responseBodyString")
                                val eachResultList: MutableList<MsgGroup> = ArrayList()
                                val resultJsonArray = jsonObject.getAsJsonObjectOrNull("data")
                                        .getAsJsonArrayOrEmpty("result")// 获取一组消息组
                                resultJsonArray.forEachIndexed { i, eachResult ->
                                    MsgCenterLogPrinter.d("eachResult in resultJsonArray is ${eachResult.asJsonObject.asMap()}")
                                    eachResult.asJsonObject.let { jsonObject ->
                                        MsgGroup.fromJson(jsonObject)?.let { msgGroup ->
                                            db.insertMsgGroupIntoDatabase(msgGroup, i)
                                            eachResultList.add(msgGroup)
                                        }
                                    }
                                }
                                callback?.onSuccess(CopyOnWriteArrayList(eachResultList))
                                callbackUnreadMessageCount()
                            }

                            "token.invalid" -> {
                                callback?.onFailure(FetchFailureInfo(code, resultCode, resultMsg))
                            }

                            else -> {
                                MsgCenterLogPrinter.e("Response message code is not " +
                                        "success,url $url, response is $responseBodyString")

                                //消息日志埋点：记录API响应状态码对应的错误信息
                                recordInstance.recordErrorMessage(responseBodyString)
                                callback?.onFailure(
                                    FetchFailureInfo(
                                        code, resultCode, responseBodyString
                                    )
                                )
                            }
                        }

                    }
                    response.close()
                    recordInstance.report()
                } else {
                    //消息日志埋点：记录网络请求失败的错误信息
                    recordInstance.recordErrorMessage("Network Error: response content-type is ${response.header("content-type")}")
                    callback?.onFailure(
                        FetchFailureInfo(
                            code, null, response.body?.string()
                        )
                    )
                    response.close()
                }
            }
        })
    }

    suspend fun fetchMsgGroupList(): List<MsgGroup> {
        return suspendCoroutine { continuation ->
            fetchMsgGroupList(object : OnFetchMsgGroupCallback {
                override fun onSuccess(list: List<MsgGroup>) {
                    continuation.resume(list)
                }

                override fun onFailure(failureInfo: FetchFailureInfo) {
                    MsgCenterLogPrinter.e(failureInfo.toString())
                    continuation.resume(emptyList())
                }
            })
        }
    }

    fun fetchMsgList(
            callback: OnFetchMsgListCallback?, pageSize: Int = 500
    ) {
        if (msgListUrl.toHttpUrlOrNull() == null) {
            MsgCenterLogPrinter.e("msgListUrl is null, failed to fetch")
            return
        }

        val msgCenterTrackEvent = MsgCenterTrackEvent.getInstance(mContext, envType)
        msgCenterTrackEvent.recordAppName(mContext.packageName)
        msgCenterTrackEvent.recordEntityType("MsgBody")

        // 获取当前时间
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        var lastFetchTime = dateFormat.format(Date())
        val userIdentify = getUserIdentify()
        var pullType = "history"

        SharedPrefsUtil.getString(
            mContext, spFileName, "lastFetchTime_$userIdentify", null
        )?.let {
            // 上次更新不为空
            pullType = "newly"
            lastFetchTime = it
        }

        val okHttpClient: OkHttpClient = NBSOkHttp3Instrumentation.init()
        val url = msgListUrl.toHttpUrl().newBuilder()
                .addQueryParameter("language", SystemPropertyUtil.getSystemLanguage())
                .addQueryParameter("country", SystemPropertyUtil.getSystemCountry())
                .addQueryParameter("lastPullDate", lastFetchTime)
                .addQueryParameter("pullType", pullType)
                .addQueryParameter("pageSize", pageSize.toString())
                .addQueryParameter(
                        "sdkVersion", ""
                )
                .build()
        val request: Request = Request.Builder()
                .url(url)
                .addHeader("access_token", this.getToken())
                .build()

        //消息日志埋点：开始拉取消息，并记录当前的请求开始时间、拉取类型、最后更新时间
        msgCenterTrackEvent.recordStartReqTime(System.currentTimeMillis().toString())
        msgCenterTrackEvent.recordFetchMsgListType(pullType)
        msgCenterTrackEvent.recordLastSucceedTime(lastFetchTime)

        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MsgCenterLogPrinter.e("failed to fetch message list: $e")

                //消息日志埋点：拉取消息失败，记录请求结束时间与失败信息
                msgCenterTrackEvent.recordEndReqTime(System.currentTimeMillis().toString())
                msgCenterTrackEvent.recordErrorMessage(e.toString())
                msgCenterTrackEvent.report()
                callback?.onFailure(FetchFailureInfo(exception = e))
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                //消息日志埋点：拉取消息成功或失败，记录请求结束时间与状态码
                msgCenterTrackEvent.recordEndReqTime(System.currentTimeMillis().toString())
                msgCenterTrackEvent.recordNetworkCode(code)
                if (code == 200 &&
                        response.header("content-type")?.contains("html") != true) {
                    // 服务器正常响应，获取响应信息
                    response.body?.let { responseBody ->
                        val responseBodyString = responseBody.string()
                        // 在这里对服务器响应的信息进行处理，例如从JSON数据中提取信息
                        val jsonObject: JsonObject = GsonBuilder().create()
                                .fromJson(responseBodyString, JsonObject::class.java)
                        val resultCode: String = jsonObject.getAsJsonPrimitive("code").asString.trim()
                        val resultMsg: String = jsonObject.getAsJsonPrimitive("message").asString

                        //消息日志埋点：记录API响应状态码
                        msgCenterTrackEvent.recordServiceCode(resultCode)

                        if ("truss.success" == resultCode) {
                            MsgCenterLogPrinter.d("fetch message list succeed,url $url " + "response is $responseBodyString")
                            val resultJsonObj = jsonObject.getAsJsonObject("data")
                            val resultJsonArr =
                                if (resultJsonObj.get("result").isJsonArray) resultJsonObj.getAsJsonArray(
                                    "result"
                                ) else JsonArray()

                            val msgBodyList: MutableList<MsgBody> = CopyOnWriteArrayList()

                            // 将每个 JSON 元素解析为 MsgBody，并添加到列表中
                            resultJsonArr.asList().forEach { eachResultList ->
                                MsgCenterLogPrinter.d("eachJsonObject is $eachResultList")
                                val msgBody = MsgBody.fromJson(eachResultList)
                                if (msgBody != null) {
                                    msgBodyList.add(msgBody)
                                } else {
                                    MsgCenterLogPrinter.e("MsgBody from json returned a null result")
                                }
                            }

                            // Inserted on this callback thread so the success callback and
                            // unread count below see the new messages.
                            msgBodyList.forEach {
                                db.insertMsgIntoDatabase(it)
                            }

                            if (msgBodyList.isNotEmpty()) {
                                // 更新上次获取时间
                                SharedPrefsUtil.putString(
                                    mContext,
                                    spFileName,
                                    "lastFetchTime_$userIdentify",
                                    msgBodyList.firstOrNull()?.lastUpdateDate
                                )
                                MsgCenterLogPrinter.i("lastFetchTime updated: ${msgBodyList.firstOrNull()?.lastUpdateDate}")
                            }

                            MsgCenterLogPrinter.i("fetch msg list succeed")
                            callback?.onSuccess(msgBodyList)
                            callbackUnreadMessageCount()
                        } else if ("token.invalid" == resultCode) {
                            MsgCenterLogPrinter.e("url $url," + "Token is Invalid")
                            callback?.onFailure(FetchFailureInfo(code, resultCode, resultMsg))
                        } else {
                            MsgCenterLogPrinter.e("Response message code is not " +
                                    "success,url $url, response is $responseBodyString")

                            //消息日志埋点：记录API响应状态码对应的错误信息
                            msgCenterTrackEvent.recordErrorMessage(responseBodyString)
                            callback?.onFailure(
                                FetchFailureInfo(
                                    code, resultCode, responseBodyString
                                )
                            )
                        }
                    }
                    response.close()
                    msgCenterTrackEvent.report()
                } else {
                    //消息日志埋点：记录网络请求失败的错误信息
                    msgCenterTrackEvent.recordErrorMessage("Network Error: response content-type is ${response.header("content-type")}")
                    callback?.onFailure(
                        FetchFailureInfo(
                            code, null, response.body?.string()
                        )
                    )
                    response.close()
                }
            }
        })
    }

    suspend fun fetchMsgList(): List<MsgBody> {
        return suspendCoroutine { continuation ->
            fetchMsgList(object : OnFetchMsgListCallback {
                override fun onSuccess(list: List<MsgBody>) {
                    continuation.resume(list)
                }

                override fun onFailure(failureInfo: FetchFailureInfo) {
                    MsgCenterLogPrinter.e(failureInfo.toString())
                    continuation.resume(emptyList())
                }
            })
        }
    }

    fun deleteMessage(msgId: JsonArray) {
        msgId.forEach { eachMsgIdJsonElement ->
            val eachMsgId = eachMsgIdJsonElement.asString
            deleteMessage(eachMsgId)
        }

        CoroutineScope(Dispatchers.IO).launch {
            val okHttpClient: OkHttpClient = NBSOkHttp3Instrumentation.init()
            val requestJObj = JsonObject().apply {
                add("msgIdList", msgId)
            }.toString()
            val requestBody = requestJObj.toRequestBody("application/json".toMediaType())
            val request: Request = Request.Builder().url(msgDeleteUrl)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("access_token", this@MsgCenterManager.getToken())
                    .post(requestBody)
                    .build()

            MsgCenterLogPrinter.d("request delete msgList , $msgDeleteUrl " + "msgIdList:$msgId")
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    MsgCenterLogPrinter.e("Failed to delete msgList, exception is " + e)
                }

                override fun onResponse(call: Call, response: Response) {
                    MsgCenterLogPrinter.d("delete msgList succeed, response body: " + "${response.body?.string()} msgIdList:$msgId")
                }
            })
        }
    }

    private var mCustomTracking: CustomTrackingInterface = EmptyCustomTracking()

    fun getCustomTracking(): CustomTrackingInterface {
        return mCustomTracking
    }

    fun setCustomTracking(customTracking: CustomTrackingInterface) {
        mCustomTracking = customTracking
    }

    private var onMsgContentClick: OnSelfDefMsgContentClick? = null
    private var mContext: Context
    var layoutConfig: LayoutConfig = LayoutConfig.Builder().build()

    @get:JvmName("isEnableDeleteMsg")
    var enableDeleteMsg = false

    private val spFileName = "msgcenter"

    init {
        db = MsgDatabaseHelper(context.applicationContext, ati)
        mContext = context.applicationContext
        msgGroupUrl = UrlUtil.getGroupUrl(envType)
        msgListUrl = UrlUtil.getMsgUrl(envType)
        msgReadUrl = UrlUtil.getReadUrl(envType)
        msgDeleteUrl = UrlUtil.getDeleteUrl(envType)

        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        observeAppLifecycle(lifecycle)

        MsgCenterLogPrinter.setEnabled(false)
    }

    enum class EnvType {
        SDK_BUILD_TYPE, UAT, PRD
    }

    /**
     * Unregister a callback that was previously registered.
     */
    fun unregisterUnreadMessageCallback(callback: (Map<Int, Int>) -> Unit) {
        unreadMessageCallbacks.remove(callback)
    }

    /**
     * 自定义消息内容点击的回调
     */
    fun interface OnSelfDefMsgContentClick {
        fun onMsgContentClick(msgUrlName: String)
    }

    /**
     * 获取消息组列表的回调
     */
    interface OnFetchMsgGroupCallback {
        fun onSuccess(list: List<MsgGroup>)

        fun onFailure(failureInfo: FetchFailureInfo)
    }

    /**
     * 获取消息列表的回调
     */
    interface OnFetchMsgListCallback {
        fun onSuccess(list: List<MsgBody>)

        fun onFailure(failureInfo: FetchFailureInfo)
    }

    /**
     * 默认获取服务器口令的实现
     */
    class DefaultAccessTokenCallback : AbsAccessTokenCallback() {

    }

    companion object {
        val TAG = "MsgCenterManager"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: MsgCenterManager? = null

        @JvmStatic
        @JvmOverloads
        fun init(
                context: Context,
                ati: AccessTokenInterface,
                envType: EnvType = EnvType.SDK_BUILD_TYPE
        ): Companion {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        UrlUtil.init(context)
                        instance = MsgCenterManager(context.applicationContext, ati, envType)
                    }
                }
            }
            return this
        }

        fun destroy() {
            instance = null
        }

        /**
         * 获取MsgCenterManager实例
         */
        @JvmStatic
        fun getInstance(): MsgCenterManager {
            return instance ?: throw IllegalArgumentException(
                "MsgCenterManager has not been " + "initialized. Call init() first!"
            )
        }
    }
}
