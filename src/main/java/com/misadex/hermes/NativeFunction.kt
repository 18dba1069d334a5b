package com.misadex.hermes

import com.facebook.jni.annotations.DoNotStripAny

/**
 * The NativeFunction interface provides a way to expose
 * native-side functions that scripts in the runtime can call.
 */
@DoNotStripAny
interface NativeFunction {
    /**
     * Receives the script's call arguments in positional order.
     */
    fun invoke(args: List<*>): Any?
}
