/*
 * Wraps one MMKV store named "app_pref" in typed Kotlin properties and functions, so callers read
 * and write pendant flags, cooldown settings, cached account and theme JSON and the pendant's
 * screen position without handling keys themselves. Every read goes through MMKVRepo with a
 * default that applies when the key is absent, so an empty store reports first launch as true and
 * the usage flags as false. Account, theme and position values are stored as JSON or delimited
 * text and parsed on each read. Parse failures fall back to 0, an empty string or null rather than
 * throwing. This class only reads the account, ping, weather, apply-type and theme keys and has no
 * setters for them.
 */
package com.misadex.ipspace.pd.data.repo

import android.content.Context
import android.graphics.Point

import com.misadex.modulecomponent.ModuleSharedComponents

import org.json.JSONException
import org.json.JSONObject

private const val TAG = "AppPrefRepo"

class AppPrefRepo(context: Context) {
    /**
     * Each AppPrefRepo builds its own MMKVRepo on the "app_pref" id, which MMKVRepo opens in
     * multi-process mode, so instances in different processes share the same values.
     */
    private var mmkv = MMKVRepo(context, "app_pref")

    /**
     * Defaults to true until something writes false, so a store that was never written reads as a
     * first launch.
     */
    var isFirstLaunchPendant: Boolean
        get() = mmkv.getBoolean(IS_FIRST_OPEN_PENDANT, true)
        set(value) {
            mmkv.putBoolean(IS_FIRST_OPEN_PENDANT, value)
        }

    /**
     * Accepts any key, not just the constants below; a switch that was never written reads as on.
     */
    fun getPhoneDataSwitch(key: String): Boolean {
        return mmkv.getBoolean(key, true)
    }

    var isShowClicked: Boolean
        get() = mmkv.getBoolean(SHOW_CLICKED, false)
        set(value) {
            mmkv.putBoolean(SHOW_CLICKED, value)
        }

    var isCatapultUsed: Boolean
        get() = mmkv.getBoolean(CATAPULT_USED, false)
        set(value) {
            mmkv.putBoolean(CATAPULT_USED, value)
        }

    /**
     * Parsed from userAppInfo on every read: "accountID" wins over "userID", and an empty string,
     * invalid JSON, a value getLong cannot read or neither key gives 0. For example {"userID":42}
     * yields 42 and {"accountID":7,"userID":42} yields 7.
     */
    val accountId: Long
        get() {
            val userAppInfo = userAppInfo
            var accountId = 0L
            if (userAppInfo.isNotEmpty()) {
                try {
                    val jsonObject = JSONObject(userAppInfo)
                    accountId = if (jsonObject.has("accountID")) {
                        jsonObject.getLong("accountID")
                    } else if (jsonObject.has("userID")) {
                        jsonObject.getLong("userID")
                    } else {
                        0L
                    }
                } catch (e: JSONException) {
                    // accountId is still 0 here, because the assignment above only completes after
                    // the chosen lookup succeeds.
                    return accountId
                }
            }

            return accountId
        }

    val accountInfo: String
        get() = mmkv.getString(ACCOUNT_INFO, "")

    val userAppInfo: String
        get() = mmkv.getString(USER_APP_INFO, "")

    var isDragUsed: Boolean
        get() = mmkv.getBoolean(DRAG_USED, false)
        set(value) {
            mmkv.putBoolean(DRAG_USED, value)
        }

    var isRunUsed: Boolean
        get() = mmkv.getBoolean(RUN_USED, false)
        set(value) {
            mmkv.putBoolean(RUN_USED, value)
        }

    var isHomeClicked: Boolean
        get() = mmkv.getBoolean(HOME_CLICKED, false)
        set(value) {
            mmkv.putBoolean(HOME_CLICKED, value)
        }

    var isClearUpClicked: Boolean
        get() = mmkv.getBoolean(CLEAR_UP_CLICKED, false)
        set(value) {
            mmkv.putBoolean(CLEAR_UP_CLICKED, value)
        }

    val pingResponse: String
        get() = mmkv.getString(HEAT_BEAT_INFO, "")

    val pingTime: Long
        get() = mmkv.getLong(PING_TIME, 0L)

    val weather: Int
        get() = mmkv.getInt(WEATHER, 0)

    /**
     * Reads the role's theme JSON through getThemeInfo and returns its "spiritHitopId", or an
     * empty string when nothing is stored for the role, the field is absent or the JSON is invalid
     * (the error is logged).
     */
    fun getSpiritHitopIdByRoleId(roleId: Int): String {
        var spiritHitopID = ""
        try {
            val json = getThemeInfo(roleId)
            val obj = if (json.isNotEmpty()) JSONObject(json) else null
            if (obj != null && obj.has("spiritHitopId")) {
                spiritHitopID = obj.getString("spiritHitopId")
            }
        } catch (e: JSONException) {
            ModuleSharedComponents.logger.e("AppPrefRepo", "getSpiritHitopIdByRoleId error: ${e.message}")
        }
        return spiritHitopID
    }

    /**
     * Same lookup as getSpiritHitopIdByRoleId but for the "themeHitopId" field; each call parses
     * the stored JSON again.
     */
    fun getThemeHitopIdByRoleId(roleId: Int): String {
        var themeHitopId = ""
        try {
            val json = getThemeInfo(roleId)
            val obj = if (json.isNotEmpty()) JSONObject(json) else null
            if (obj != null && obj.has("themeHitopId")) {
                themeHitopId = obj.getString("themeHitopId")
            }
        } catch (e: JSONException) {
            ModuleSharedComponents.logger.e("AppPrefRepo", "getThemeHitopIdByRoleId: ${e.message}")
        }
        return themeHitopId
    }

    /**
     * Theme JSON is stored per role under the prefix plus the decimal role id, so role 3 uses the
     * key KEY_ROLE_ID_THEME_INFO_3.
     */
    fun getThemeInfo(roleId: Int): String {
        val key = KEY_ROLE_ID_THEME_INFO + roleId
        return mmkv.getString(key, "")
    }

    /**
     * Defaults to 1 when no value has been stored.
     */
    val pendantApplyType: Int
        get() {
            return mmkv.getInt(PENDANT_APPLY_TYPE, 1)
        }

    /**
     * A null argument leaves the stored cooldown unchanged rather than clearing it.
     */
    fun setBigShowCooldownMillis(bigShowCooldownMillis: Long?) {
        if (bigShowCooldownMillis == null) return
        mmkv.putLong(BIG_SHOW_COOLDOWN_MILLIS, bigShowCooldownMillis)
    }

    val publicCooldownConfig: String
        get() {
            return mmkv.getString(PUBLIC_COOLDOWN_CONFIG, "")
        }

    /**
     * Null is ignored, as in setBigShowCooldownMillis; a non-null config is stored and then logged
     * verbatim.
     */
    fun setPublicCooldownConfig(publicCooldownConfig: String?) {
        if (publicCooldownConfig == null) return
        mmkv.putString(PUBLIC_COOLDOWN_CONFIG, publicCooldownConfig)
        ModuleSharedComponents.logger.i(TAG, "setPublicCooldownConfig: config=$publicCooldownConfig")
    }

    /**
     * -1 means no cooldown has been stored, which keeps it distinct from an explicit 0.
     */
    val bigShowCooldownMillis: Long
        get() {
            return mmkv.getLong(BIG_SHOW_COOLDOWN_MILLIS, -1L)
        }

    /**
     * Reverses setPendantPosition, so "120_480" gives Point(120, 480). An empty value, a string
     * without exactly one underscore, or a part that is not a valid Int returns null, which
     * callers must treat as no saved position.
     */
    fun getPendantPosition(): Point? {
        val positionStr = mmkv.getString(PENDANT_POSITION, "")
        ModuleSharedComponents.logger.i(TAG, "getPendantPosition: positionStr = $positionStr")
        if (positionStr.isEmpty()) return null
        val split = positionStr.split("_")
        if (split.size != 2) {
            return null
        }
        try {
            val x = split.getOrNull(0)?.toInt() ?: return null
            val y = split.getOrNull(1)?.toInt() ?: return null
            ModuleSharedComponents.logger.i(TAG, "getPendantPosition: x = $x, y = $y")
            return Point(x, y)
        } catch (e: NumberFormatException) {
            return null
        }
    }

    /**
     * Null removes the key, so the next getPendantPosition returns null instead of an older point.
     */
    fun setPendantPosition(position: Point?) {
        ModuleSharedComponents.logger.i(TAG, "setPendantPosition: position = $position")
        if (position == null) {
            mmkv.remove(PENDANT_POSITION)
            return
        }
        // Stored as "x_y"
        val positionStr = "${position.x}_${position.y}"
        mmkv.putString(PENDANT_POSITION, positionStr)
    }

    /**
     * Key names inside the "app_pref" store; changing a value here stops reads from finding data
     * already saved under the old name.
     */
    companion object {
        const val IS_FIRST_OPEN_PENDANT = "IS_FIRST_OPEN_PENDANT"

        const val SHOW_CLICKED = "SHOW_CLICKED"
        const val CATAPULT_USED = "CATAPULT_USED"
        const val DRAG_USED = "DRAG_USED"
        const val RUN_USED = "RUN_USED"
        const val HOME_CLICKED = "HOME_CLICKED"
        const val CLEAR_UP_CLICKED = "CLEAR_UP_CLICKED"

        const val BIG_SHOW_COOLDOWN_MILLIS = "BIG_SHOW_COOLDOWN_MILLIS"

        const val ACCOUNT_INFO = "accountinfo"
        const val USER_APP_INFO = "userappinfo"

        const val HEAT_BEAT_INFO = "heat_beat_Info"
        const val PING_TIME = "pendant_ping_time"

        const val WEATHER = "weather"

        const val PENDANT_APPLY_TYPE = "PENDANT_APPLY_TYPE"

        const val PENDANT_POSITION = "PENDANT_POSITION"

        const val PUBLIC_COOLDOWN_CONFIG = "PUBLIC_COOLDOWN_CONFIG"

        const val KEY_ROLE_ID_THEME_INFO = "KEY_ROLE_ID_THEME_INFO_"
    }
}
