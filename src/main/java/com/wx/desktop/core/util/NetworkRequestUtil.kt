/*
 * Runs a suspend request and turns any failure into a logged message, either handed to an error
 * callback with a null return or wrapped in a NetworkResult.Error. Both functions catch
 * ServiceRejectException, ServerInternalException and then any other Exception, logging each under
 * TAG through the shared logger. CancellationException is rethrown before the generic catch, so
 * coroutine cancellation still propagates instead of being reported as an error.
 */
package com.wx.desktop.core.util

import com.misadex.http.apiclient.exception.ServerInternalException
import com.misadex.http.apiclient.exception.ServiceRejectException
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlin.coroutines.cancellation.CancellationException

/**
 * 统一网络请求错误处理工具类
 * 避免重复的 try-catch 和错误日志记录
 */
object NetworkRequestUtil {

    /**
     * Public because the public inline functions below are expanded at call sites and may only
     * reference public members.
     */
    const val TAG = "NetworkRequestUtil"

    /**
     * 执行网络请求并统一处理错误 (suspend 版本)
     *
     * @param request 网络请求协程
     * @param onSuccess 成功回调
     * @param onError 错误回调
     * @return 请求结果，失败时返回 null
     */
    suspend inline fun <T> executeRequest(
        request: suspend () -> T,
        onSuccess: (T) -> Unit = {},
        onError: (String) -> Unit = {}
    ): T? = try {
        val result = request()
        // onSuccess runs inside the try, so an exception it throws is logged, passed to onError,
        // and null is returned.
        onSuccess(result)
        result
    } catch (e: ServiceRejectException) {
        val errorMsg = "ServiceRejectException: code=${e.code}, msg=${e.message}"
        ModuleSharedComponents.logger.e(TAG, errorMsg)
        onError(errorMsg)
        null
    } catch (e: ServerInternalException) {
        val errorMsg = "ServerInternalException: ${e.message}"
        ModuleSharedComponents.logger.e(TAG, errorMsg)
        onError(errorMsg)
        null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val errorMsg = "Exception: ${e.message}"
        ModuleSharedComponents.logger.e(TAG, errorMsg)
        onError(errorMsg)
        null
    }

    /**
     * 执行网络请求并返回 Result 类型 (suspend 版本)
     *
     * @param request 网络请求协程
     * @return Result 包含成功或失败的结果
     */
    suspend inline fun <T> executeRequestWithResult(request: suspend () -> T): NetworkResult<T> = try {
        NetworkResult.Success(request())
    } catch (e: ServiceRejectException) {
        val errorMsg = "ServiceRejectException: code=${e.code}, msg=${e.message}"
        ModuleSharedComponents.logger.e(TAG, errorMsg)
        NetworkResult.Error(errorMsg, e.code)
    } catch (e: ServerInternalException) {
        val errorMsg = "ServerInternalException: ${e.message}"
        ModuleSharedComponents.logger.e(TAG, errorMsg)
        // Failures other than a service rejection carry no server code, so -1 is used, the same as
        // Error's default.
        NetworkResult.Error(errorMsg, -1)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val errorMsg = "Exception: ${e.message}"
        ModuleSharedComponents.logger.e(TAG, errorMsg)
        NetworkResult.Error(errorMsg, -1)
    }
}
