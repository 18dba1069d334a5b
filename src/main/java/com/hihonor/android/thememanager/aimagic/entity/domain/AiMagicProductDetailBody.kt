/*
 * Immutable, parcelable request body pairing a sign with the productId whose details are
 * requested.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AiMagicProductDetailBody(
    val sign: String,
    val productId: String
) : Parcelable
