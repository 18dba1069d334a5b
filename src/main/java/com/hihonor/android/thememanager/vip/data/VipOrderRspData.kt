/*
 * Parcelable response to a VIP order request, carrying the shared BaseRspData fields plus an
 * optional order payload and constants for classifying failures.
 */
package com.hihonor.android.thememanager.vip.data

import kotlinx.parcelize.Parcelize

@Parcelize
data class VipOrderRspData(
    override var code: String? = "",
    override var errorInfo: RspErrorInfo?,
    override var message: String? = "",
    override var responseId: String?,
    override var success: Boolean,
    override var timeStamp: Long,
    var data: VipOrderData?
) : BaseRspData {
    companion object {
        /**
         * Integer failure categories, kept separate from the string error codes defined below.
         */
        const val ERROR_REPEAT = 0
        const val ERROR_OTHER = 1
        const val ERROR_ALREADY = 2
        const val ERROR_NET = 3
        const val ERROR_UPDATE = 4
        const val ERROR_LOSE = 5
        const val ERROR_FAST = 6

        /**
         * String error codes whose name stems match the integer categories ERROR_LOSE, ERROR_FAST,
         * ERROR_REPEAT and ERROR_ALREADY above.
         */
        const val ERROR_LOSE_EXPIRED = "E00001010"
        const val ERROR_FAST_EXPIRED = "E00001008"
        const val ERROR_REPEAT_BUY = "E00001003"
        const val ERROR_ALREADY_BUY = "E00002001"
    }
}
