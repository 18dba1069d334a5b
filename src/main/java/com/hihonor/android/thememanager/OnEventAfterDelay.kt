/*
 * Suspends for the given milliseconds, then forwards the event and input to onEvent.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.delay

suspend fun HwThemeManagerModel.onEventAfterDelay(delay: Long, event: Int, input: Any?) {
    delay(delay)
    onEvent(event, input)
}
