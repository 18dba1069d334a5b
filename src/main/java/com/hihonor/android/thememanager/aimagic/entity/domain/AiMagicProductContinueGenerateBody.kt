/*
 * Immutable, parcelable request body naming the product and AI task to continue, plus sign, push
 * token and scene type.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AiMagicProductContinueGenerateBody(
    val sign: String,
    val aiTaskId: String,
    val productId: String,
    val pushToken: String,
    val genSceneType: Int
) : Parcelable
