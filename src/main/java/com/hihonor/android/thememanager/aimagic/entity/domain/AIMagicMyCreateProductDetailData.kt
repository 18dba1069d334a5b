package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AIMagicMyCreateProductDetailData(
    var aiResourceList: List<AIMagicProductDetailData>?
) : Parcelable {

    // Equality and hashing stay identity-based instead of the data-class defaults.
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * hashCode also comes from Any, so it stays consistent with equals and keys by instance.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }
}
