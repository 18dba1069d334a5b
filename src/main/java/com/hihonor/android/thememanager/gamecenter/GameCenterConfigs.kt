/*
 * Holds the game center's constant media-type, resource and template codes, plus getters that
 * supply request identifiers. The getters are computed on every read, so udId and oaIdAndUdId call
 * MobileInfo each time.
 */
package com.hihonor.android.thememanager.gamecenter

import unnamed.MobileInfo

object GameCenterConfigs {
    const val THEME_MEDIA_TYPE = "005"
    const val THEME_MAGIC_BABY_MEDIA_TYPE = "046"
    const val RECOURSE_ID = "2058758374424129537"
    const val MEDIC_PACKAGE_NAME = "com.hihonor.android.thememanager"
    const val TEMPLATE_LAUNCHER_ICON_DOWNLOAD = "01"
    const val TEMPLATE_INSTALL_TYPE = "02"
    const val TEMPLATE_ICON_PICTURE_DOWNLOAD = "00"

    val resourceId: String
        get() = ""

    val templateType: String
        get() = TEMPLATE_INSTALL_TYPE

    val terminalType: String
        get() {
            // Reports UNKNOWN's code "0" whatever the device is.
            return TerminalType.UNKNOWN.code
        }

    val oaId: String
        get() = "default"

    val openId: String
        get() = "default"

    val udId: String
        get() = MobileInfo.getUdId()

    /**
     * The first element is oaId and the second is udId; each read fetches udId again.
     */
    val oaIdAndUdId: Pair<String, String>
        get() = Pair(oaId, udId)

    enum class TerminalType(var code: String) {
        UNKNOWN("0"),
        PHONE("1"),
        PAD("2"),
        FOLD("3")
    }
}
