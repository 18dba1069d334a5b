/*
 * Mutable result record with defaults for every field; setType is typed Any, so it can hold an Int
 * or any other object.
 */
package com.hihonor.android.thememanager.logic.web.mate

data class WebRingResult(
    var ringId: String? = null,
    var code: Int = 0,
    var msg: String? = null,
    var percent: Int = 0,
    var setType: Any = 0,
    var id: String? = null
) {
    companion object {
        /**
         * Codes run 0 to 4 plus three negative values; CODE_SET equals 0, the default of code, so
         * an unset result reads as CODE_SET.
         */
        const val CODE_DOWNLOAD = 1

        const val CODE_DOWNLOADING = 4

        const val CODE_DOWNLOAD_FAIL = -2000

        const val CODE_DOWNLOAD_FAIL_CACHE = -20003

        const val CODE_DOWNLOAD_FAIL_NET = -20001

        const val CODE_SET = 0

        const val CODE_STOP_DOWNLOAD = 3

        const val CODE_WILL_DOWNLOAD = 2

        /**
         * No TYPE_ constant equals 0, so the default setType matches none of them.
         */
        const val TYPE_CALENDER = 5

        const val TYPE_CANCEL = 7

        const val TYPE_CLOCK = 3

        const val TYPE_CONTACT = 4

        const val TYPE_DEFAULT = 6

        const val TYPE_MESSAGE = 2

        const val TYPE_MESSAGE_1 = 121

        const val TYPE_MESSAGE_2 = 122

        const val TYPE_PHONE = 1

        const val TYPE_PHONE_1 = 111

        const val TYPE_PHONE_2 = 112

        const val TYPE_RING = 9

        const val TYPE_VIDEO_PHONE = 8
    }
}
