/*
 * Picks the fold-variant preview by device: on a foldable it decodes a second fixed drawable
 * resource, and elsewhere it returns null without decoding anything.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.graphics.Bitmap
import com.hihonor.android.thememanager.common.DeviceBox
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * Decodes the template preview bitmap for foldable devices, null on other devices.
 *
 */
@NBSInstrumented
internal class TemplateFoldBitmapLoader(private val activity: AICloudTourCreateActivity) {
    suspend fun load(): Bitmap? {
        // DeviceBox.isFoldable is checked on every call, so the result follows the current device
        // state and is not cached.
        return if (DeviceBox.isFoldable()) {
            NBSBitmapFactoryInstrumentation.decodeResource(activity.resources, 2131231343)
        } else {
            null
        }
    }
}
