/*
 * Delegates to engine.initMain with the given path and returns its result.
 */
package com.dorbebex.mage.business.spatialphoto

class InitMainTask(
    private val engine: MAGESpatialPhotoGenerateEngine,
    private val path: String
) {

    suspend fun run() = engine.initMain(path)
}
