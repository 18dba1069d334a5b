/*
 * Tears down part of the engine while holding its initMutex, so the teardown cannot overlap other
 * code holding that lock.
 */
package com.dorbebex.mage.business.spatialphoto

import android.util.Log
import kotlinx.coroutines.sync.withLock

class ReleaseEngineLambda(private val engine: MAGESpatialPhotoGenerateEngine) {
    suspend operator fun invoke() {
        engine.initMutex.withLock {
            engine.partiallyDestroy()
        }
        Log.d("MAGESpatialPhotoGenerateEngine", "AUTO RELEASE END")
    }
}
