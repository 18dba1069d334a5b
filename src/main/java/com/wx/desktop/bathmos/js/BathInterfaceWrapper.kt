/*
 * Wraps the web-to-native bridge in a dynamic proxy. Each WebInterface call is logged and
 * forwarded by reflection to this object. If the call throws, the failure is reported as a
 * tracking event and the caller gets a fallback value instead of an exception.
 * securityWebInterface builds the proxy, handleProxyInvocation forwards each call, and
 * setWebInterfaceMethodDefaultResult picks the fallback. The class also holds Rx disposables that
 * are registered through addDisposable and released by destroy.
 */
package com.wx.desktop.bathmos.js

import android.text.TextUtils
import android.util.Log

import androidx.annotation.UiThread

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.interfaces.IJsFragment
import com.wx.desktop.bathmos.logic.observer.IBathJsApi
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.core.app.IApp
import com.wx.webview.framework.exception.NotGrantException
import com.wx.webview.framework.score.WebviewScoreManager

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.LinkedHashMap
import java.util.LinkedList

import io.reactivex.disposables.Disposable as DisposableResource
import unnamed.SpUtils

abstract class BathInterfaceWrapper(val app: IApp, val jsApi: IBathJsApi,
                                    val fragment: IJsFragment) : WebInterface {

    companion object {
        private const val TAG = "BathWebInterface"

        /**
         * Both webInterface and thiz receive the same wrapper from securityWebInterface: the first
         * is the call target and the second supplies jsApi for the fallback. Arguments are spread
         * by declared parameter count. A method with more than four parameters falls to the else
         * branch, is invoked with no arguments and ends in the catch.
         */
        @Throws(Throwable::class)
        private fun handleProxyInvocation(webInterface: BathInterfaceWrapper,
                                          thiz: BathInterfaceWrapper,
                                          proxy: Any?,
                                          method: Method,
                                          args: Array<out Any?>?): Any? {
            // This logging has its own try so that a failure while building the log line cannot
            // block the call below.
            try {
                ModuleSharedComponents.logger.i(TAG,
                    "securityWebInterface,InvocationHandler method =${method.name}，传参个数=${method.parameterTypes.size}")
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.e(TAG,
                    "securityWebInterface,InvocationHandler 打印参数功能出错，error =  ${e.message}，恢复打印修改前日志：method =${method.name}，传参个数=${method.parameterTypes.size}")
            }
            return try {
                val parameterTypes = method.parameterTypes
                when (parameterTypes.size) {
                    1 -> method.invoke(webInterface, args!![0])
                    2 -> method.invoke(webInterface, args!![0], args[1])
                    3 -> method.invoke(webInterface, args!![0], args[1], args[2])
                    4 -> method.invoke(webInterface, args!![0], args[1], args[2], args[3])
                    else -> method.invoke(webInterface)
                }
            } catch (e: Throwable) {
                // Reflection wraps an exception thrown inside the target method, so the real error
                // is in cause. That is why cause and the full stack trace are logged and tracked.
                val jsMethodCallCaseMessage = e.message
                val cause = e.cause
                val stackTraceString = Log.getStackTraceString(e)
                ModuleSharedComponents.logger.e(TAG , " securityWebInterface, error: $jsMethodCallCaseMessage . cause: $cause, stackTrace: $stackTraceString")
                // 处理异常，记录报错
                val eventMap: LinkedHashMap<String, String> = LinkedHashMap()
                // roleId is read through SpUtils at the moment of failure, and the LinkedHashMap
                // keeps the fields in insertion order.
                eventMap["roleId"] = SpUtils.getRoleID().toString()
                eventMap["result"] = "1"
                eventMap["error_subtype_1"] = "errorType_1"
                eventMap["errorCode"] = "1"
                eventMap["errorMsg"] = "$cause,stackTrace:$stackTraceString"
                val data = TrackData.OperationTrackData("elf_bath_tech_error", eventMap)
                Tracker.track(data)
                setWebInterfaceMethodDefaultResult(thiz.jsApi, method, args, e)
            }
        }

        /**
         * Only primitive Int and Boolean returns get -1 and false; every other type, including
         * String and Unit, gets null. For a Unit method whose first argument is a String, that
         * string is used as the JS function name. For example, a failing reLoadUserInfo("onUser")
         * calls callJS("onUser", e.message).
         */
        private fun setWebInterfaceMethodDefaultResult(jsApi: IBathJsApi, method: Method, args: Array<out Any?>?,
                                                       e: Throwable): Any? {
            val returnType: Class<*> = method.returnType
            if (returnType == Int::class.javaPrimitiveType) {
                return -1
            }
            if (returnType == Boolean::class.javaPrimitiveType) {
                return false
            }
            if (returnType == Void.TYPE) {
                if (!args.isNullOrEmpty()) {
                    val arg = args[0]
                    if (arg is String) {
                        jsApi.callJS(arg, e.message)
                    }
                }
            }
            return null
        }
    }

    private val disposables by lazy { LinkedList<DisposableResource>() }

    fun addDisposable(disposable: DisposableResource) {
        // Disposed entries are dropped before each add so the list does not keep growing with
        // finished subscriptions.
        disposables.removeIf { it.isDisposed }
        disposables.add(disposable)
    }

    /**
     * 以代理包装本接口：记录每次调用，出错时上报埋点并返回默认值。
     */
    fun securityWebInterface(): WebInterface {
        // The proxy implements only WebInterface, so every call on it, destroy included, runs
        // through handleProxyInvocation.
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebInterface::class.java),
            InvocationHandler { proxy, method, args ->
                handleProxyInvocation(this, this, proxy, method, args)
            }) as WebInterface
    }

    /**
     * Rejects a null or empty url with IllegalArgumentException. It then asks WebviewScoreManager
     * for the url's permission score and throws NotGrantException when the score is zero or
     * negative.
     */
    @Throws(NotGrantException::class)
    @UiThread
    private fun checkUrlSecurity(url: String?) {
        if (TextUtils.isEmpty(url)) {
            throw IllegalArgumentException("url isEmpty")
        }
        val permissionScore =
            WebviewScoreManager.getInstance().getPermissionScore(url, 0)
        if (permissionScore <= 0) {
            ModuleSharedComponents.logger.e(TAG, "unSecurity url=$url")
            throw NotGrantException("the domain's security score is not enough, please apply for permission")
        }
    }

    /**
     * Disposes every registered disposable and empties the list, so later additions start from an
     * empty list.
     */
    override fun destroy() {
        clearDisposables()
    }

    private fun clearDisposables() {
        disposables.forEach { it.dispose() }
        disposables.clear()
    }
}
