/*
 * Holds one lazily created shared single-thread executor, so the tasks submitted to it run one at
 * a time in submission order.
 */
package com.hihonor.hm.login.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SingleThreadUtil {

    companion object {
        val INSTANCE: SingleThreadUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, { SingleThreadUtil() })
    }

    var singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()
}
