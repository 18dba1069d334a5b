package com.misadex.hermes

import com.facebook.jni.HybridData
import com.facebook.jni.annotations.DoNotStripAny
import com.facebook.soloader.nativeloader.NativeLoader
import com.facebook.soloader.nativeloader.SystemDelegate
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Creates a non-reusable Hermes instance. The HermesRuntime class
 * provides a way to execute user scripts given as strings.
 */
@DoNotStripAny
class HermesRuntime private constructor() {

    companion object {
        /**
         * @return new instance of HermesRuntime.
         */
        @JvmStatic
        fun create(): HermesRuntime {

            // Skipped when the loader is already initialized. The library must be loaded before
            // the constructor runs, because construction calls into native code.
            if (!NativeLoader.isInitialized()) {
                NativeLoader.init(SystemDelegate())
                NativeLoader.loadLibrary("hermes-android")
            }
            return HermesRuntime()
        }
    }


    /**
     * Runs during construction, which is why instances come only from create(), after the native
     * library is loaded.
     */
    val mHybridData: HybridData = this._initHybridData()

    private val released = AtomicBoolean(false)



    private external fun _evaluateJavascript(script: String): Any
    private external fun _getProperty(propName: String): Any
    private external fun _callFunction(funName: String, args: List<Any?>): Any
    private external fun _initHybridData(): HybridData
    private external fun _registerNativeFunction(name: String, funcRef: NativeFunction): Boolean
    private external fun _registerNativeFunctionInNamespace(namespace: String, name: String, funcRef: NativeFunction): Boolean


    fun callFunction(funName: String, args: List<Any?> = emptyList()): Any = this._callFunction(funName, args)

    fun eval(script: String): Any = this._evaluateJavascript(script)

    fun getProperty(propName: String): Any = this._getProperty(propName)

    fun isReleased(): Boolean = released.get()

    /**
     * Release native resources. This method is thread-safe and can be called multiple times.
     * After release, the runtime should not be used.
     */
    fun release() {
        // Only the first caller wins the compare-and-set, so repeated or concurrent calls free the
        // native part once.
        if (released.compareAndSet(false, true)) {
            mHybridData.resetNative()
        }
    }


    fun registerFunction(name: String, func: NativeFunction): Boolean {
        return _registerNativeFunction(name, func)
    }


    fun registerFunction(namespace: String, name: String, func: NativeFunction): Boolean {
        return _registerNativeFunctionInNamespace(namespace, name, func)
    }
}
