/*
 * Decodes one fixed drawable resource from the activity's resources into a Bitmap, through the
 * instrumented wrapper of BitmapFactory.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.graphics.Bitmap
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * Decodes the template preview bitmap.
 *
 */
@NBSInstrumented
internal class TemplateBitmapLoader(private val activity: AICloudTourCreateActivity) {
    /**
     * Nothing here switches threads, so decoding runs on whatever dispatcher the caller uses.
     */
    suspend fun load(): Bitmap? = NBSBitmapFactoryInstrumentation.decodeResource(activity.resources, 2131231345)
}
