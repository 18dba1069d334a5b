/*
 * Singleton no-argument function object whose invocation does nothing and returns Unit.
 */
package com.hihonor.android.thememanager

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object OnlinePreviewBaseActivityOnClickLambda12 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
