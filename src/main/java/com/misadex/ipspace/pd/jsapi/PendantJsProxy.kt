/*
 * Serves as the base for JavaScript engine proxies that own a HandlerThread, where engine setup,
 * script loading and function calls all run. When the looper is ready, onLooperPrepared creates
 * the handler, builds the subclass engine, sets initialized and runs any load callback saved by
 * setOrStartLoadSource. Function calls go through execute, which queues them in pendingFunctions
 * until the subclass sets appStarted, and after that posts them straight to the handler. shutdown
 * removes pending messages, releases the engine on the thread and quits the looper. The order is
 * create, start the thread, load the source, then call functions.
 */
package com.misadex.ipspace.pd.jsapi

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import androidx.annotation.AnyThread
import com.misadex.modulecomponent.ModuleSharedComponents
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * js脚本加载和执行代理，
 * 跑在独立的线程里面，避免阻塞主线程
 */
abstract class PendantJsProxy(threadName: String, priority: Int = Process.THREAD_PRIORITY_FOREGROUND) :
    HandlerThread(threadName, priority) {

    protected companion object {
        const val TAG = "BasePendantJsProxy"

    }

    /**
     * Created in onLooperPrepared; until then it is null, and posts written as handler?.post are
     * skipped.
     */
    @Volatile
    protected var handler: Handler? = null

    // 初始化标签
    @Volatile
    protected var initialized = false

    /**
     * Cleared at the start of each load and set only when evaluateScript returns without throwing.
     */
    @Volatile
    protected var jsScriptLoaded = false

    // 应用是否启动的标签，只在js调用过start函数之后会被设置为true
    protected var appStarted: Boolean = false

    // 标记是否正在关闭，关闭后不再执行任何函数
    @Volatile
    protected var isShuttingDown = false

    /**
     * Runs once on the handler thread inside onLooperPrepared, before initialized becomes true.
     */
    protected abstract fun initEngine()

    // 应用启动前待执行的任务
    protected val pendingFunctions = ConcurrentLinkedQueue<Runnable>()

    //用来保存异步加载脚本完成之后的回调
    private var initFunction: (() -> Unit)? = null

    /**
     * Runs on the new thread itself, so the engine is created and used on a single thread.
     */
    override fun onLooperPrepared() {
        super.onLooperPrepared()
        ModuleSharedComponents.logger.i(TAG, "onLooperPrepared: ")
        // 初始化handler
        handler = Handler(this.looper)
        // If shutdown ran before the looper was ready, internalShutdown had no handler to post to;
        // quitting here ends the thread without ever creating an engine.
        if (isShuttingDown) {
            quit()
            return
        }
        ModuleSharedComponents.logger.d(TAG, "onLooperPrepared: initHandler done.")
        // 初始化引擎
        initEngine()
        ModuleSharedComponents.logger.d(TAG, "onLooperPrepared: initEngine done.")
        // 设置引擎初始化标志
        initialized = true
        // 初始化finish，调用脚本加载
        executeInitFunction()
    }

    /**
     * Runs on the caller's thread, so callers such as the setOrStartLoadSource callback must
     * already be on the handler thread; errors are logged, not rethrown, and leave jsScriptLoaded
     * false.
     */
    fun loadScriptCode(scriptCode: String) {
        jsScriptLoaded = false
        try {
            val startTime = System.currentTimeMillis()
            evaluateScript(scriptCode)
            jsScriptLoaded = true

            val endTime = System.currentTimeMillis()
            ModuleSharedComponents.logger.i(
                TAG,
                "asyncLoadSource: OK time COST=${endTime - startTime}"
            )
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "loadScriptCode: Error", e)
        }
    }

    protected abstract fun evaluateScript(scriptCode: String)

    protected fun handlerPendingFunctions() {
        // 批量执行 pendingFunctions 中的函数
        ModuleSharedComponents.logger.i(
            TAG,
            "handlerPendingFunctions: pendingFunctions size=${pendingFunctions.size}"
        )
        // Each runnable is removed before it runs, so it never runs twice; if one throws, the loop
        // stops and the remaining runnables stay queued.
        val it = pendingFunctions.iterator()
        while (it.hasNext()) {
            val r = it.next()
            it.remove()
            r.run()
        }
    }

    /**
     * 关闭引擎并退出线程
     */
    @AnyThread
    fun shutdown() {
        ModuleSharedComponents.logger.d(TAG, "shutdown: ")
        // With initialized cleared, a later setOrStartLoadSource only stores its callback, and
        // execute no longer posts executeInitFunction.
        initialized = false
        isShuttingDown = true
        internalShutdown()
    }

    private fun internalShutdown() {
        // Drops every posted message that has not yet run, queued JavaScript calls included, so
        // the engine release is the next task on the thread.
        handler?.removeCallbacksAndMessages(null)
        handler?.post {
            try {
                releaseEngine()
            } catch (t: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "internalShutdown: ", t)
            } finally {
                // Placed in finally so the thread stops even when releaseEngine throws.
                this@PendantJsProxy.quitSafely()
            }
        }
    }

    protected abstract fun releaseEngine()

    override fun quit(): Boolean {
        ModuleSharedComponents.logger.d(TAG, "quit: ")
        return super.quit()
    }

    override fun quitSafely(): Boolean {
        ModuleSharedComponents.logger.d(TAG, "quitSafely: ")
        return super.quitSafely()
    }

    /**
     * 以同步的方式执行一个js函数
     * @param functionName String 函数名
     * @param parameters Array<Any?> 调用js函数的参数列表
     * @param enableLog Boolean Whether logging is enabled for function execution
     * @return Any? js函数的返回值，失败时为 null
     */
    abstract fun executeJsFunction(
        functionName: String,
        parameters: Array<Any?>,
        enableLog: Boolean = true
    ): Any?

    /**
     * Executes a runnable on the handler thread if the app has started,
     * otherwise adds it to a pending functions queue.
     * @param runnable The Runnable to execute.
     */
    protected fun execute(runnable: Runnable) {
        // Once shutdown has begun, a call is neither queued nor posted.
        if (isShuttingDown) {
            ModuleSharedComponents.logger.w(
                TAG,
                "execute: engine is shutting down, skip executing runnable."
            )
            return
        }
        // Reads the volatile handler once, so the null check and the post use the same instance.
        val currentHandler = handler
        if (appStarted && currentHandler != null) {
            currentHandler.post(runnable)
        } else {
            ModuleSharedComponents.logger.i(
                TAG,
                "execute: add to pendingFunctions. appStarted=$appStarted, handler=$handler"
            )
            pendingFunctions.add(runnable)
            // Handles a load callback that was stored while initialized was still false but after
            // onLooperPrepared had already run executeInitFunction; posting it lets the saved
            // callback run on the handler thread.
            if (handler != null && initialized && initFunction != null) {
                // 引擎已初始化但初始化函数尚未执行，先执行初始化函数
                ModuleSharedComponents.logger.i(
                    TAG,
                    "execute: engine initialized, executing init function first."
                )
                handler?.post {
                    executeInitFunction()
                }
            }
        }
    }

      /**
     * Asynchronously executes a JavaScript function on the handler thread.
     * @param functionName The name of the JavaScript function to execute.
     * @param parameters Array of parameters to pass to the function
     * @param enableLog Whether logging is enabled for function execution
     */
    fun asyncExecuteJsFunction(
        functionName: String,
        parameters: Array<Any?> = arrayOf(),
        enableLog: Boolean = true,
    ) {
        // Checked on the caller's thread; while the engine is released or not yet created, the
        // call is dropped rather than queued.
        if (isEngineReleased()) {
            ModuleSharedComponents.logger.w(
                TAG,
                "asyncExecuteJsFunction: engine is released, functionName: $functionName"
            )
            return
        }
        execute(
            Runnable {
                executeJsFunction(functionName, parameters, enableLog)
            }
        )
    }


    protected abstract fun isEngineReleased(): Boolean

    /**
     * 异步加载和执行js文件之后，调用 loadFunction
     * @param loadSourceFunction Function0<Unit> 加载脚本的函数
     * 如果 jsEngine 已经创建完成，则直接执行 loadSourceFunction；
     * 否则将其存入 initFunction，延迟到 initEngine 完成后执行
     */
    fun setOrStartLoadSource(loadSourceFunction: () -> Unit) {
        // When initialized, the callback is posted to the handler thread; otherwise it replaces
        // any earlier saved callback, so only the last one is kept.
        if (initialized) {
            ModuleSharedComponents.logger.i(TAG, "startLoadSource: inited")
            handler?.post {
                // 提交到js线程
                loadSourceFunction.invoke()
            } ?: ModuleSharedComponents.logger.e(
                TAG,
                "startLoadSource: ",
                RuntimeException("handler not initialized yet.")
            )
        } else {
            ModuleSharedComponents.logger.i(
                TAG,
                "startLoadSource: not inited, save as init callback function."
            )
            initFunction = loadSourceFunction
        }
    }

    /**
     * 执行初始化函数
     */
    private fun executeInitFunction() {
        // 执行初始化函数
        initFunction?.let {
            // Cleared before the callback is invoked, so it runs at most once even when execute
            // posts executeInitFunction again.
            initFunction = null
            ModuleSharedComponents.logger.i(TAG, "executeInitFunction : executing init function.")
            it.invoke()
        } ?: ModuleSharedComponents.logger.i(TAG, "executeInitFunction: no init function to execute.")
    }
}
