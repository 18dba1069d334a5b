/*
 * Immutable parcelable request body pairing a required sign with optional product and content ids.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AiMagicRemoveProductContentBody(
    val sign: String,
    val productId: String?,
    val contentId: String?
) : Parcelable
