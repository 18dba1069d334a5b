/*
 * Parcelable VIP order request whose defaults are computed again at each construction: udid from
 * MobileInfo, an event code from ThemeHelper.getUuid() and a serialized DeviceInfo, while callers
 * supply the product, prices and locale.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import com.hihonor.android.thememanager.common.ThemeHelper
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import unnamed.MobileInfo

@Parcelize
data class VipOrderReq(
    override var sign: String? = null,
    var udid: String = MobileInfo.getUdId(),
    var country: String? = null,
    var language: String? = null,
    var productId: String? = null,
    var originPrice: BigDecimal? = null,
    var bizType: Int? = 1,
    var channelId: String = "CH0000000000",
    var eventCode: String = ThemeHelper.getUuid(),
    var deviceInfo: String? = try {
        /**
         * Any Throwable from building the device string is caught, leaving deviceInfo empty rather
         * than failing the whole request construction.
         */
        DeviceInfo().toString()
    } catch (e: Throwable) {
        ""
    },
    var promotePrice: BigDecimal? = null
) : BaseDataReq, Parcelable
