/*
 * Shifts initMain for the given path onto Dispatchers.IO, suspending the caller until it returns
 * its result.
 */
package com.dorbebex.mage.business.spatialphoto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitOnIoDispatcher(
    private val engine: MAGESpatialPhotoGenerateEngine,
    private val path: String
) {

    suspend fun run() = withContext(Dispatchers.IO) {
        InitMainTask(engine, path).run()
    }
}
