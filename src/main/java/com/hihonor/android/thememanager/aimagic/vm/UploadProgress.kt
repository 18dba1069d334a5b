/*
 * Suspends until the progress value is accepted by the shared flow.
 */
package com.hihonor.android.thememanager.aimagic.vm

import kotlinx.coroutines.flow.MutableSharedFlow

suspend fun emitUploadProgress(sharedFlow: MutableSharedFlow<Int>, progress: Int) {
    sharedFlow.emit(progress)
}
