/*
 * Persists strings in two preference files through SpUtil: one for member data and one for a
 * recommendation UUID. The public setters and getters choose the file name and delegate to two
 * private helpers. Both helpers need McSingle.config().context; without it, writes do nothing and
 * reads return an empty string. The key constants name entries that callers, such as the whitelist
 * loader, store through setMember and read through getMember.
 */
package com.hihonor.membercard.internal

import android.app.Application
import com.hihonor.membercard.McSingle
import unnamed.SpUtil
import kotlin.jvm.JvmStatic

internal object McStore {

    /**
     * 免尝试幂等单据
     */
    const val NO_RELOAD_LIST = "no_reload_list"

    /**
     * 黑暗模式列表
     */
    const val DARK_MODE_LIST = "mc_dark_mode_list"

    /**
     * 规则信息
     */
    const val RULE_URL = "mc_rule_url"

    /**
     * 等级权益信息
     */
    const val RIGHT_URL = "mc_right_url"

    /**
     * 等级规则信息
     */
    const val GRADE_LEVEL_URL = "mc_grade_level_url"
    const val MEMBER_CARD_INFO = "mc_member_card_info"

    /**
     * WebView白名单
     */
    const val WEB_VIEW_WHITE_LIST = "mc_webview_white_list"

    /**
     * JS接口token白名单
     */
    const val TOKEN_WHITE_LIST = "mc_token_white_list"

    /**
     * 文件名（敏感数据）
     */
    private const val FILENAME_SAFE_MEMBER_INFO = "mc_safe_info_filename"

    /**
     * 商城H5跳转北向URL地址
     */
    const val SHOP_H5_REDIRECT_URL = "mcShopH5RedirectUrl"

    /**
     * 文件名（UUID）
     */
    private const val FILENAME_UUID = "recommend_randomUUID_forYou"
    /**
     * Same string as FILENAME_UUID, so passing it to setUuid makes it both the file name and the
     * key.
     */
    const val RANDOM_UUID = "recommend_randomUUID_forYou"

    @JvmStatic
    fun setUuid(key: String, value: String?) {
        setSafeValue(FILENAME_UUID, key, value)
    }

    @JvmStatic
    fun getUuid(key: String, defaultValue: String?): String = getSafeValue(FILENAME_UUID, key, defaultValue)

    @JvmStatic
    fun setMember(key: String, value: String?) {
        setSafeValue(FILENAME_SAFE_MEMBER_INFO, key, value)
    }

    @JvmStatic
    fun getMember(key: String, defaultValue: String? = ""): String =
        getSafeValue(FILENAME_SAFE_MEMBER_INFO, key, defaultValue)

    /**
     * 安全存值方法，配置文件、名称、值
     */
    private fun setSafeValue(fileName: String, key: String, value: String?) {
        McSingle.config().context?.let {
            SpUtil.save(it, fileName, key, value)
        }
    }

    private fun getSafeValue(fileName: String, key: String, defaultValue: String?): String {
        // The fallback here is an empty string, not defaultValue, which only reaches SpUtil when a
        // context exists.
        return McSingle.config().context?.let {
            SpUtil.getString(it, fileName, key, defaultValue)
        } ?: ""
    }
}
