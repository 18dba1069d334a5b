/*
 * Supplies a CoroutineContext on demand through get().
 */
package com.hihonor.android.thememanager.support.server

import kotlin.coroutines.CoroutineContext

interface CoroutineProvider {
    fun get(): CoroutineContext
}
