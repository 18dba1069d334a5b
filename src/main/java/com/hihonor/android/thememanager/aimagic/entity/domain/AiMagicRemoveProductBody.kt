/*
 * Immutable, parcelable request body giving the sign, product and AI task to remove.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AiMagicRemoveProductBody(
    val sign: String,
    val productId: String,
    val aiTaskId: String
) : Parcelable
