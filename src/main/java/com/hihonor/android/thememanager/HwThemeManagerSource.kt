/*
 * Wraps stored theme-manager settings in suspend accessors that move onto Dispatchers.IO before
 * reading or writing PreferenceUtils or ThemeConfigDao. The login flag and dialog flag have read
 * and write overloads that use the same key, so a value written by one is what the matching getter
 * returns. Two VIP methods fetch configuration through SystemParamSource and cache booleans
 * derived from the status "1".
 */
package com.hihonor.android.thememanager

import android.text.TextUtils
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogUtil2
import unnamed.PreferenceUtils
import unnamed.ThemeConfigDao

class HwThemeManagerSource {
    suspend fun roomLoginFlag() = withContext(Dispatchers.IO) {
        PreferenceUtils.getBoolean("login_flag")
    }

    suspend fun roomShowDialog() = withContext(Dispatchers.IO) {
        PreferenceUtils.getBoolean("is_show_serviceisocode_change_dialog")
    }

    suspend fun roomUpdateTime() = withContext(Dispatchers.IO) {
        PreferenceUtils.readLong("last_check_update", "themename")
    }

    suspend fun roomNum() = withContext(Dispatchers.IO) {
        ThemeConfigDao.queryAllUpdateNum()
    }

    suspend fun roomNewVersion() = withContext(Dispatchers.IO) {
        PreferenceUtils.readLong("new_app_version", "themename")
    }

    /**
     * Stores the server's VIP support flag when it differs from [supportVip];
     * returns true if the flag changed.
     */
    suspend fun reBuildTab(supportVip: Boolean): Boolean {
        val vipSupport = SystemParamSource().countVipSupportConfig()
        LogUtil2.info("Box", "reBuildTab data = $vipSupport , supportVip = $supportVip")
        // A null config yields false and writes nothing. Otherwise, with vipSupport "1" and
        // supportVip false, the result is true != false, so it returns true and stores true; with
        // "0" and false, it returns false.
        val needShowVipTab = vipSupport != null && (supportVip != TextUtils.equals(vipSupport, "1"))
        if (needShowVipTab) {
            PreferenceUtils.writeBoolean(
                "vip_support", TextUtils.equals(vipSupport, "1")
            )
        }
        return needShowVipTab
    }

    suspend fun roomLoginFlag(input: Boolean): Unit = withContext(Dispatchers.IO) {
        PreferenceUtils.writeBoolean("login_flag", input)
    }

    suspend fun roomShowDialog(input: Boolean): Unit = withContext(Dispatchers.IO) {
        PreferenceUtils.writeBoolean(
            "is_show_serviceisocode_change_dialog", input
        )
    }

    suspend fun roomUpdateTime(input: Long): Unit = withContext(Dispatchers.IO) {
        PreferenceUtils.writeLong("last_check_update", input)
    }

    suspend fun supportVipNoAd() {
        val vipNoAdData = SystemParamSource().countVipNoAdConfig()
        LogUtil2.info("Box", "supportVipNoAd data = $vipNoAdData")
        // A null config or a null status compares unequal to "1", so false is written and any
        // earlier true is overwritten.
        val supportVipNoAd = TextUtils.equals(vipNoAdData?.status, "1")
        PreferenceUtils.writeBoolean("vip_no_ad", supportVipNoAd)
    }
}
