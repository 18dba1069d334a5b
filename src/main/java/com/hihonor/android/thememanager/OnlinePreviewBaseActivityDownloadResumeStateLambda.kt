/*
 * Singleton one-argument function object that accepts an Int, ignores it and returns Unit.
 */
package com.hihonor.android.thememanager

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object OnlinePreviewBaseActivityDownloadResumeStateLambda : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(p1: Int) {
    }
}
