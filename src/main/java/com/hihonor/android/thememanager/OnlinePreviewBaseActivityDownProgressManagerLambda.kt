/*
 * Singleton no-argument function object that constructs a new DownloadItemController on every
 * call, so each invocation yields a separate instance.
 */
package com.hihonor.android.thememanager

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import unnamed.DownloadItemController

internal object OnlinePreviewBaseActivityDownProgressManagerLambda : Lambda<DownloadItemController>(0), Function0<DownloadItemController> {
    override fun invoke(): DownloadItemController {
        return DownloadItemController()
    }
}
