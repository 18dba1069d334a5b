/*
 * Waits out the engine's keep-alive period, then frees the engine only if it is still valid, not
 * generating, and untouched since this task was scheduled.
 */
package com.dorbebex.mage.business.spatialphoto

import android.util.Log
import com.dorbebex.mage.business.spatialphoto.enums.CallerType
import kotlinx.coroutines.delay

class AutoReleaseTask(
    private val engine: MAGESpatialPhotoGenerateEngine,
    private val accessTime: Long
) {

    suspend fun run() {
        delay(engine.keepAliveTime)

        if (!engine.engineValid) {
            return
        }

        if (engine.isGenerating.get()) {
            return
        }

        // Any newer access stamps a different time, so this older task steps aside and leaves the
        // engine alive.
        if (engine.lastAccessTime != accessTime) {
            return
        }

        Log.d("MAGESpatialPhotoGenerateEngine", "autoRelease: idle for ${engine.keepAliveTime} ms, call release()")
        if (engine.caller == CallerType.WALLPAPER) {
            engine.autoRelease()
        } else {
            engine.release()
        }
        engine.engineValid = false
    }
}
