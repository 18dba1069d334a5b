/*
 * Runs the lifecycle of a single server call. call() may run only once; it invokes the subclass's
 * doCall and finishes right away for sync servers or on any error, while async servers finish
 * later through doFinish or cancel(). A shared lock guards the started and finished flags and the
 * start time, and doFinish makes sure onFinish and the listener's onFinish fire at most once. The
 * start time feeds isClientTimeout, which compares elapsed uptime with the bundle's timeout.
 */
package com.hihonor.android.thememanager.support.server

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import com.hihonor.android.thememanager.analytics.helper.CostAllocationAnalyseHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation

@NBSInstrumented
abstract class AbstractCallServer<T>(

    override val context: Context,

    override val caller: CallerInfo,

    override val bundle: Bundle,

    override val coroutineProvider: CoroutineProvider,

    lifecycleListener: ServerLifecycleListener<in T>
) :
    CallServer<T> {
    private val lock = Any()
    private var isStart = false
    private var isFinish = false
    private var startTime = -1L

    /**
     * The constructor takes an in-projected listener, so this cast is needed; passing results of
     * type T is valid for any listener that accepts a supertype of T.
     */
    @Suppress("UNCHECKED_CAST")
    private val lifecycleListener = lifecycleListener as ServerLifecycleListener<T>

    protected val costAllocationAnalyseHelper: CostAllocationAnalyseHelper by lazy {
        CostAllocationAnalyseHelper()
    }
    /**
     * Call by client; subclasses implement doCall().
     */
    override fun call(): CallResult<T> {
        NBSRunnableInstrumentation.preRunMethod(this)
        // A second call throws IllegalStateException, so each instance serves exactly one call.
        synchronized(lock) {
            if (isStart) {
                NBSRunnableInstrumentation.sufRunMethod(this)
                throw IllegalStateException("call() but is started")
            }
            isStart = true
            startTime = SystemClock.uptimeMillis()
        }
        onStart()
        lifecycleListener.onStart(this)

        val result: CallResult<T> = try {
            buildCommonCostParams()
            doCall()
        } catch (e: Exception) {
            printError("doCall", e)
            // An exception from doCall becomes error code 7 carrying the exception text, and as a
            // failure it also finishes the call below.
            CallResult(errorCode(7, e.toString()))
        }

        if (isSync() || !result.callCode.isSuccess()) {
            doFinish(result)
        }

        NBSRunnableInstrumentation.sufRunMethod(this)
        return result
    }

    protected open fun buildCommonCostParams() {
        costAllocationAnalyseHelper.buildCommonParams(caller.identity?.packageName, caller.callMethod)
    }

    /**
     * Call by client; subclasses implement doCancel().
     */
    override fun cancel() {
        if (isSync()) {
            printWarn("cancel() not support for sync")
            return
        }
        synchronized(lock) {
            // Cancelling before start only logs a warning; doCancel and doFinish still run and
            // mark the call finished, so a later doFinish is ignored.
            if (!isStart) {
                printWarn("cancel() but not start")
            }
            if (isFinish) {
                printWarn("cancel() but finished")
                return
            }
        }

        doCancel()

        doFinish(CallResult<T>(cancelCode()))
    }

    /**
     * Abstract methods for subclass.
     * @see call
     */
    protected abstract fun doCall(): CallResult<T>

    /**
     * @see cancel
     */
    protected abstract fun doCancel()

    /**
     * Method doFinish() really runs just once; it notifies [ServerLifecycleListener].
     */
    protected fun doFinish(result: CallResult<out T>) {
        printDebug("doFinish")

        synchronized(lock) {
            if (isFinish) {
                printError("doFinish but isFinished")
                return
            }
            isFinish = true
        }

        if (ServerManager.ENABLE_DEBUG) {
            printDebug("doFinish result.data=${result.data}")
        }

        onFinish(result)
        lifecycleListener.onFinish(this, result)
    }

    override fun isStart(): Boolean = synchronized(lock) {
        isStart
    }

    override fun isFinish(): Boolean = synchronized(lock) {
        isFinish
    }

    protected open fun onStart() {}

    /**
     * Called once when the call finishes.
     */
    protected open fun onFinish(result: CallResult<out T>) {}

    override fun clientTimeout(): Long = bundle.getLong("timeout", -1L)

    /**
     * For example, a timeout of 5000 with a start at 10000 ms counts as timed out after uptime
     * 15000; a missing or non-positive timeout never times out.
     */
    protected fun isClientTimeout(): Boolean = synchronized(lock) {
        val clientTimeout = clientTimeout()
        clientTimeout > 0 && SystemClock.uptimeMillis() > startTime + clientTimeout
    }

    abstract fun isAsync(): Boolean

    protected fun isSync(): Boolean = !isAsync()
}
