/*
 * Asks the remote service through CPClientManager whether the given package has app permission,
 * then hands the outcome to a waiting thread. The caller supplies a shared Ref.IntRef and a
 * CountDownLatch. execute writes 200 or -5 into the holder before counting the latch down, so a
 * thread blocked on the latch reads the value only after it is set.
 */
package com.hihonor.hos.confusion

import com.hihonor.hos.ipc.model.CPResponse
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

import unnamed.CpRequest
import unnamed.HosLogger
import unnamed.MoshiHolder
import com.google.gson.reflect.TypeToken

/**
 * 检查APP权限回调任务
 */
class CheckAppPermissionCall (
    private val packageName: String,
    private val result: Ref.IntRef,
    private val startTime: Long,
    private val latch: CountDownLatch
) {
    fun execute() {
        val request = CpRequest("hosCheckAppPermission", packageName)
        HosLogger.logError("AIDLCallImp->execute->start request:$request")
        val response = CPClientManager.instance.value.doCall(request)
        HosLogger.logError("AIDLCallImp->execute->end response:$response")
        // A response body that fails to parse as an Int is replaced by code 308, which then gives
        // -5 below.
        val cpResponse: CPResponse<Int?> = try {
            val data = if (response.data != null) {
                val jsonAdapter: JsonAdapter<Int?> =
                    MoshiHolder.moshi.adapter<Int?>(object : TypeToken<Int?>() {}.type)
                jsonAdapter.fromJson(response.data!!)
            } else {
                null
            }
            CPResponse<Int?>(response.code, response.message, data)
        } catch (e: Throwable) {
            HosLogger.logWarning("ExpansionMethodUtil->toResult:%s", e.message)
            AppLogger.logException(e)
            CPResponse<Int?>(308, response.message)
        }
        // Only code 200 counts as granted. The parsed Int data plays no part in the stored result.
        result.element = if (cpResponse.code == 200) 200 else -5
        HosLogger.logError("CAP-> checkAppPermission retResult:${result.element}, time:${(System.currentTimeMillis() - startTime)}")
        latch.countDown()
    }

}
