/*
 * Destroys the engine while holding initMutex, so destruction cannot interleave with other code
 * that locks the same mutex.
 */
package com.dorbebex.mage.business.spatialphoto

import android.util.Log
import kotlinx.coroutines.sync.withLock

class ReleaseTask(private val engine: MAGESpatialPhotoGenerateEngine) {

    /**
     * 在初始化互斥锁保护下销毁引擎
     */
    suspend fun run() {
        val mutex = engine.initMutex
        mutex.withLock {
            engine.destroy()
        }
        Log.d("MAGESpatialPhotoGenerateEngine", "RELEASE END")
    }
}
