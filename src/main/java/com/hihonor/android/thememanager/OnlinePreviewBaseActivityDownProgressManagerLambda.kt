package com.hihonor.android.thememanager

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import unnamed.DownProgressManager

internal object OnlinePreviewBaseActivityDownProgressManagerLambda : Lambda<DownProgressManager>(0), Function0<DownProgressManager> {
    override fun invoke(): DownProgressManager {
        // Returns a new DownProgressManager on every call; nothing is cached here.
        return DownProgressManager()
    }
}
