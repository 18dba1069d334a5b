/*
 * Awaits engine.ensureInitialized with a null argument and returns its result.
 */
package com.dorbebex.mage.business.spatialphoto

class EnsureInitializedContinuation(private val engine: MAGESpatialPhotoGenerateEngine) {

    suspend fun run() = engine.ensureInitialized(null)
}
