/*
 * Holds one response page of magic-baby resources with paging cursors, algorithm trace ids and
 * wallet balance, exposing the shared fields through BaseResourceData so the object can be passed
 * between components as a Parcelable.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MagicBabyData(
        override var resultCode: String? = null,
        override var resultInfo: String? = null,//返回描述信息
        override var urlAndParams: String? = null,
        override var cursor: Int? = 0,
        override var symbol: String? = null,
        override var currency: String? = null,
        override var aiCursor: Int? = 0,
        override var algoId: String? = null,
        override var algoTraceId: String? = null,
        var vipTag : Int? = null,
        var availableCoins : Int? = null,// 钱包余额
        var deepLink : String? = null,
        var cardType : Int? = null,// 卡片类型
        var fileHost : String? = null,
        var exteriorCursor : Int? = null,
        var resourceList: MutableList<MagicBabyList>?=null,
        override var snapVersion: String? = null
): BaseResourceData,Parcelable {
        /**
         * Lists all seventeen properties in declaration order, so any property added to the
         * constructor must also be added here to appear in logs.
         */
        override fun toString(): String {
                return "MagicBabyData(resultCode=$resultCode, resultInfo=$resultInfo, urlAndParams=$urlAndParams, cursor=$cursor, symbol=$symbol, currency=$currency, aiCursor=$aiCursor, algoId=$algoId, algoTraceId=$algoTraceId, vipTag=$vipTag, availableCoins=$availableCoins, deepLink=$deepLink, cardType=$cardType, fileHost=$fileHost, exteriorCursor=$exteriorCursor, resourceList=$resourceList, snapVersion=$snapVersion)"
        }

        /**
         * Returns 0 because no property carries a file descriptor.
         */
        override fun describeContents(): Int = 0
}
