/*
 * Groups the request body models for the member card data source, plus two string constants. Each
 * property carries @Keep so that code shrinking does not remove or rename it.
 */
package com.hihonor.membercard.datasource.request

import androidx.annotation.Keep

object McRequest {
    const val MALL = "2"
    const val SHOP = "21"

    data class LoginStatus(
        @Keep val euid: String,
        @Keep val portal: String,
        @Keep val lang: String,
        @Keep val country: String
    )

    data class AssetInfo(
        @Keep val assetType: String,
        @Keep val mcToken: String
    )

    data class MallLogin(
        @Keep val accessToken: String,
        @Keep val lang: String,
        @Keep val country: String,
        @Keep val uid: String
    )

    data class MemberLogin(
        @Keep val accessToken: String
    )

    data class CardInfo(
        @Keep val mcToken: String
    )
}
