/*
 * Serves the SDK through ContentProvider.call. It resolves the calling package, initialises the
 * data process and preferences, forwards the method name and args to ServiceApiFacade and converts
 * the SdkResponse into a Bundle. Failures become error bundles: 10007 for an unknown method, the
 * CodedException's own code when the invoked method threw one, and 30007 for any other error or
 * when the caller cannot be identified. While setFeature runs, the role change manager is flagged
 * as an SDK role change, and the flag is cleared afterwards. Each call is wrapped in NBS pre and
 * post hooks.
 */
package com.wx.desktop.sdkservice

import android.app.Application
import android.os.Bundle

import com.misadex.exception.CodedException
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.sdkservice.rsp.SdkResponse

import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.PreferenceUtil

private const val TAG = "SdkApi::Provider"

const val METHOD_SET_FEATURE = "setFeature"

@NBSInstrumented
@Deprecated("use api instead.")
class ServiceProvider : ApiOnlyContentProvider() {
    @Synchronized
    private fun init() {
        val latch = CountDownLatch(1)
        // The data process is initialised on the main thread; wait for it at most 3 seconds.
        AndroidSchedulers.mainThread().scheduleDirect {
            ISupportProvider.get().initDataProcess(
                context!!.applicationContext!! as Application
            )

            latch.countDown()
        }
        try {
            val ok = latch.await(3000, TimeUnit.MILLISECONDS)
            ModuleSharedComponents.logger.i(
                "SdkApi::Provider",
                "init: initMainProcess ok=$ok"

            )
            PreferenceUtil.init(context!!)
            ModuleSharedComponents.logger.i(
                "SdkApi::Provider",
                "init: context=" + ContextUtil.getContext()

            )
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e(
                "SdkApi::Provider",
                "init: ", t
            )
        }
    }


    /**
     * The early returns call sufRunMethod themselves through also, because they come before the
     * try whose finally does it for the other paths.
     */
    override fun call(authority: String, method: String, args: String?, extras: Bundle?): Bundle {
        NBSRunnableInstrumentation.preRunMethod(this)
        val callingPackage = try {
            this.callingPackage
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e(
                "SdkApi::Provider",
                "call: ", t
            )

            // When reading the caller's package throws or yields null, the response is 30007 and
            // init is skipped.
            return SdkResponse.createErrResponse(30007, "callingPackage $t")
                .also { NBSRunnableInstrumentation.sufRunMethod(this) }
        }
        if (callingPackage == null) {
            return SdkResponse.createErrResponse(30007, "callingPackage is null")
                .also { NBSRunnableInstrumentation.sufRunMethod(this) }
        }
        init()
        ModuleSharedComponents.logger.i(
            "SdkApi::Provider",
            "call method = $method,  args=$args, extras = $extras ${this.callingPackage}"
        )

        try {
            // The flag is set before dispatch and cleared in finally, so it is reset on success,
            // on an error response and on an exception alike.
            if (method == METHOD_SET_FEATURE) {
                ContextUtil.getApp()?.roleChangeManager?.setSdkChangingRole(true)
            }
            val response = ServiceApiFacade.callMethodSync(method, callingPackage, args)
            return SdkResponse.toBundle(response)
        } catch (e: NoSuchMethodException) {
            ModuleSharedComponents.logger.w(
                "SdkApi::Provider",
                "call: no such method=$method", e
            )

            return SdkResponse.createErrResponse(10007, "no such method:$method")
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.w(
                "SdkApi::Provider",
                "call invoke error $e"
            )
            val throwable = e.cause
            // The exception thrown by the invoked method is the cause of the
            // InvocationTargetException. A CodedException there, such as the ReqRejectErr from
            // ServiceApi.parse, keeps its own code and message.
            if (e is InvocationTargetException && throwable is CodedException) {
                val codedException = e.cause as CodedException
                ModuleSharedComponents.logger.w(
                    "SdkApi::Provider",
                    "call CodedException", codedException
                )

                return SdkResponse.createErrResponse(codedException.code, codedException.message)
            } else {
                ModuleSharedComponents.logger.e(
                    "SdkApi::Provider",
                    "call INTERNAL_ERR", e
                )
                // Any other failure, including IllegalAccessException, becomes 30007 with the
                // cause's message, which can be null.
                return SdkResponse.createErrResponse(30007, "invoke method error " + e.cause?.message)
            }
        } finally {
            if (method == METHOD_SET_FEATURE) {
                ContextUtil.getApp()?.roleChangeManager?.setSdkChangingRole(false)
            }
            NBSRunnableInstrumentation.sufRunMethod(this)
        }
    }
}
