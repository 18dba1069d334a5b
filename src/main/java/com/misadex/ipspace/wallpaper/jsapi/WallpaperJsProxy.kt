/*
 * Runs a JavaScript engine on its own looper thread and feeds it work through a Handler bound to
 * that thread. When the looper is ready, onLooperPrepared creates the engine, then the handler,
 * marks the proxy initialized and runs any load-source callback saved earlier by
 * setOrStartLoadSource; later calls post that callback to the handler instead. Work sent through
 * executeAfterStartOrEnqueue waits in a concurrent queue until appStarted is true, and
 * onJsAppStarted drains that queue in order, while executeDirectly posts straight away. Subclasses
 * supply the engine through initEngine, evaluateScript and executeJsFunction, and shutdown clears
 * pending handler work before quitting the looper safely.
 */
package com.misadex.ipspace.wallpaper.jsapi

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.annotation.AnyThread
import com.misadex.modulecomponent.ModuleSharedComponents
import java.util.concurrent.ConcurrentLinkedQueue

private const val TAG = "WallpaperJsProxy"

internal abstract class WallpaperJsProxy(threadName: String) : HandlerThread(threadName) {

    private fun addToPendingFunctionQueue(runnable: Runnable) {
        pendingFunctions.add(runnable)
    }

    protected var handler: Handler? = null

    /**
     * Holds runnables submitted before appStarted; a concurrent queue because callers may be on
     * any thread, and it is drained first-in first-out by onJsAppStarted.
     */
    protected val pendingFunctions = ConcurrentLinkedQueue<Runnable>()

    internal var appStarted = false

    /**
     * Guards initialized and initFunction together, so a callback from setOrStartLoadSource is
     * either run by onLooperPrepared or posted, and is not lost between the check and the save.
     */
    private val initFunLock = Any()

    @Volatile
    private var initFunction: (() -> Unit)? = null

    @Volatile
    protected var initialized = false

    @Volatile
    protected var jsAppSourceLoaded = false

    var isShuttingDown: Boolean = false
        private set

    protected abstract fun evaluateScript(sourceCode: String)

    @AnyThread
    fun executeAfterStartOrEnqueue(runnable: Runnable) {
        ModuleSharedComponents.logger.v(TAG, "execute: isAlive=$isAlive, appStarted=${appStarted}")
        if (appStarted) {
            // With no handler yet, the runnable is dropped and only an error is logged.
            handler?.post(runnable) ?: run {
                ModuleSharedComponents.logger.e(TAG, "execute: ", RuntimeException("handler not initialized yet."))
            }
        } else { // 入队列，等待onJsAppStarted()时执行
            ModuleSharedComponents.logger.d(TAG, "execute: not start add to pending queue.")
            addToPendingFunctionQueue(runnable)
        }
    }

    @AnyThread
    fun executeDirectly(runnable: Runnable) {
        ModuleSharedComponents.logger.d(TAG, "executeDirectly: isAlive=$isAlive, handler=${handler == null}, initialized=$initialized")
        // Posts whether or not the app has started; if the handler is still null, the runnable is
        // silently dropped.
        handler?.post(runnable)
    }

    protected abstract fun executeJsFunction(jsFunctionName: String, args: Array<Any>, enableLog: Boolean = true): Any?

    /**
     * 异步执行js函数，不关注返回值
     */
    @AnyThread
    fun asyncCallFnSuppress(fnName: String, args: Array<Any>, enableLog: Boolean = true) {
        executeDirectly { executeJsFunction(fnName, args, enableLog) }
    }

    /**
     * 在JS 'APP' 启动后执行这个方法，未启动时先入队列
     */
    @AnyThread
    fun asyncCallFnSuppressErrOrEnqueue(fnName: String, args: Array<Any>, enableLog: Boolean = true) {
        executeAfterStartOrEnqueue { executeJsFunction(fnName, args, enableLog) }
    }

    protected abstract fun initEngine()

    protected open fun internalShutdown() {
        ModuleSharedComponents.logger.d(TAG, "internalShutdown")
        handler?.removeCallbacksAndMessages(null)
        quitSafely()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun interrupt() {
        ModuleSharedComponents.logger.w(TAG, "interrupt: ")
        super.interrupt()
    }

    fun loadSource(sourceCode: String) {
        // Reset first so a failed evaluation leaves the flag false; the exception is logged, not
        // rethrown.
        jsAppSourceLoaded = false
        try {
            evaluateScript(sourceCode)
            jsAppSourceLoaded = true
            ModuleSharedComponents.logger.i(TAG, "asyncLoadSource: OK ")
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "asyncLoadSource: ERROR", e)
        }
    }

    protected fun onJsAppStarted() {
        // poll returns null once the queue is empty, ending the loop; runnables added while
        // draining are run too.
        while (true) {
            val pending = pendingFunctions.poll() ?: break
            pending.run()
        }
    }

    override fun onLooperPrepared() {
        super.onLooperPrepared()
        ModuleSharedComponents.logger.d(TAG, "onLooperPrepared: thread=${Thread.currentThread().id}")
        // Engine before handler, so anything posted through the handler finds the engine ready.
        initEngine()
        initHandler()
        // The callback runs while holding the lock, so a concurrent setOrStartLoadSource waits,
        // then sees initialized true and posts instead of saving.
        synchronized(initFunLock) {
            initialized = true
            initFunction?.let {
                ModuleSharedComponents.logger.d(TAG, "onLooperPrepared execute onInitAction")
                it.invoke()
                initFunction = null
            }
        }
    }

    override fun quit(): Boolean {
        ModuleSharedComponents.logger.i(TAG, "quit() called")
        return super.quit()
    }

    override fun quitSafely(): Boolean {
        ModuleSharedComponents.logger.i(TAG, "quitSafely() called")
        return super.quitSafely()
    }

    private fun initHandler() {
        // Bound to this thread's looper, so every posted runnable runs on the engine thread.
        handler = Handler(Looper.myLooper()!!)
    }

    fun setOrStartLoadSource(loadSourceFunction: () -> Unit) {
        synchronized(initFunLock) {
            // If not yet initialized, the callback is stored and replaces any earlier one, so only
            // the last saved callback runs.
            if (initialized) {
                ModuleSharedComponents.logger.d(TAG, "startLoadSource: inited")
                handler?.post {
                    loadSourceFunction()
                } ?: run {
                    ModuleSharedComponents.logger.e(TAG, "startLoadSource: ", RuntimeException("handler not initialized yet."))
                }
            } else {
                ModuleSharedComponents.logger.d(TAG, "startLoadSource: not inited, save as init callback function.")
                initFunction = loadSourceFunction
            }
        }
    }

    @AnyThread
    fun shutdown() {
        // Set before the handler is cleared and the looper quits; it is never reset.
        isShuttingDown = true
        ModuleSharedComponents.logger.i(TAG, "shutdown: ")
        internalShutdown()
    }
}
