/*
 * Runs one blocking install request through CPClientManager and reports the outcome to another
 * thread. run builds a CpRequest from methodName, sends it, and parses the reply's JSON data as an
 * Int. It stores the resulting code in resultCode and only then counts down doneLatch, so a thread
 * awaiting the latch can read resultCode afterwards.
 */
package com.hihonor.hos.confusion

import com.hihonor.hos.ipc.model.CPResponse
import com.squareup.moshi.JsonAdapter
import kotlin.jvm.internal.Ref
import unnamed.CpRequest
import unnamed.HosLogger
import unnamed.MoshiHolder
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CountDownLatch

class InstallAppTask(
        private val methodName: String?,
        private val resultCode: Ref.IntRef,
        private val startTime: Long,
        private val doneLatch: CountDownLatch
) {
    fun run() {
        // 1.构造sdk请求模型
        val request = CpRequest("hosInstallAppMethod", methodName)
        HosLogger.logError("AIDLCallImp->execute->start request:$request")
        // 2.发送请求
        val response = CPClientManager.instance.value.doCall(request)
        HosLogger.logError("AIDLCallImp->execute->end response:$response")
        // 3.解析客户端返回的结果
        val response1 = kotlin.runCatching {
            CPResponse<Any?>(
                    response.code,
                    response.message,
                    response.data?.let {
                        val adapter: JsonAdapter<Any> = MoshiHolder.moshi.adapter<Any>(
                                object : TypeToken<Int?>() {}.type)
                        adapter.fromJson(it)
                    }
            )
        }.onFailure {
            // A parse failure is logged and becomes code 308 with the original message and no
            // data.
            HosLogger.logWarning("ExpansionMethodUtil->toResult:%s", it.message)
            AppLogger.printStackTrace(it)
        }.getOrElse { CPResponse(308, response.message) }
        // 4.输出结果
        resultCode.element = (if (response1.code == 200) response1.data as Int? else 400004) ?: 400004
        HosLogger.logInfo("OperationResUtil->isNeedInterceptClickEvent->time:${System.currentTimeMillis() - startTime}")
        doneLatch.countDown()
    }


}
