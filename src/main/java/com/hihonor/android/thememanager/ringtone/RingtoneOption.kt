/*
 * Holds one ringtone-setting choice that can be passed as a Parcelable. The adapter renders its
 * icon, title and optional description, and its optionId is checked against the companion
 * constants.
 */
package com.hihonor.android.thememanager.ringtone

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * honorSetRingType, btp and sim are var and default to -1 when the caller leaves them out.
 */
@Parcelize
data class RingtoneOption(
    val iconResId: Int,
    val title: String,
    val description: String?,
    val optionId: Int,
    var honorSetRingType: Int = -1,
    var btp: Int = -1,
    var sim: Int = -1
) : Parcelable {
    /**
     * Ids are grouped by tens: 0–3 for call options, 10–13 for other sounds and back, 20s for the
     * SIM dialog, and 30s for the success page. OPTION_TYPE_CLOCK and OPTION_TYPE_NOTIFY reuse
     * small numbers; for example, 3 equals OPTION_SET_MORE. Compare each value only within its own
     * group.
     */
    companion object {
        // 0 来电铃声
        const val OPTION_SET_CALLER_TUNE = 0
        // 1 来电号码
        const val OPTION_SET_INCOMING_CALL = 1
        // 2 来电铃声+来电号码
        const val OPTION_SET_BOTH_CALL_AND_CALLER = 2
        // 3 更多
        const val OPTION_SET_MORE = 3
        // 10 闹铃
        const val OPTION_SET_ALARM = 10
        // 11 通知
        const val OPTION_SET_NOTIFICATION = 11
        // 12 信息
        const val OPTION_SET_SMS = 12
        // 13 返回键
        const val OPTION_SET_BACK = 13
        // 20 弹窗页面取消
        const val OPTION_SET_SIM_CANCEL = 20
        // 21 弹窗页面确定
        const val OPTION_SET_SIM_CONFIRM = 21
        // 30 设置成功页面取消
        const val OPTION_SET_SUCCESS_CANCEL = 30
        // 31 设置成功页面确定
        const val OPTION_SET_SUCCESS_CONFIRM = 31

        // 110 来电铃声
        const val OPTION_TYPE_PHONE = 110
        // 120 信息铃声
        const val OPTION_TYPE_MESSAGE = 120
        // 3 闹钟铃声
        const val OPTION_TYPE_CLOCK = 3
        // 6 通知铃声
        const val OPTION_TYPE_NOTIFY = 6
    }
}
