/*
 * Launches activities and routes their results to per-call lambdas instead of overriding
 * onActivityResult. startActivity picks a random request code and stores the callback under the
 * launching Activity. dispatch then looks up and removes that callback by Activity and code, and
 * invokes it. Launches are throttled to one per second across the whole object.
 */
package com.hihonor.hm.login.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.util.Random

/**
 * startActivityForResult的替代方案
 */
object EasyActivityResult {

    /**
     * Time of the most recent launch attempt, shared by all callers.
     */
    private var lastTime = 0L

    /**
     * Pending callbacks, keyed first by launching Activity and then by request code.
     */
    private val container: MutableMap<Activity, MutableMap<Int, (code: Int, data: Intent?) -> Unit>> =
        mutableMapOf()

    private val codeGenerator = Random()

    @JvmStatic
    fun startActivity(
        context: Context,
        intent: Intent,
        callback: ((code: Int, data: Intent?) -> Unit)?,
    ) {
        startActivity(context, intent, callback, null)
    }

    @JvmStatic
    fun startActivity(
        context: Context,
        intent: Intent,
        callback: ((code: Int, data: Intent?) -> Unit)?,
        options: Bundle?,
    ) {
        // lastTime is updated before the check, so a blocked call still restarts the one-second
        // window.
        val currentTime = System.currentTimeMillis()
        val lastTimeTemporary = lastTime
        lastTime = currentTime
        if (currentTime - lastTimeTemporary < 1_000L) {
            // jump too frequently
            return
        }
        // With a non-Activity context or a null callback, the intent is started plainly, options
        // are dropped and nothing is stored.
        if (context is Activity && callback != null) {
            // Gives a request code from 0 to 65534.
            val requestCode = codeGenerator.nextInt(65535)
            if (options != null) {
                context.startActivityForResult(intent, requestCode, options)
            } else {
                context.startActivityForResult(intent, requestCode)
            }
            if (container.containsKey(context)) {
                container[context]?.put(requestCode, callback)
            } else {
                container[context] = mutableMapOf(requestCode to callback)
            }
        } else {
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun dispatch(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (!container.containsKey(activity)) {
            return
        }
        // remove both fetches and drops the callback, so each callback runs at most once.
        container[activity]?.remove(requestCode)?.invoke(resultCode, data)
        releaseInvalidItems()
    }

    /**
     * Drops Activities that are finishing, or destroyed with no pending callbacks.
     */
    private fun releaseInvalidItems() {
        val iterator = container.keys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            if (key.isFinishing || (container[key]?.isEmpty() == true && key.isDestroyed)) {
                iterator.remove()
            }
        }
    }
}
