/*
 * Decides whether a VIP identity reminder may show on a tab for a signed-in VIP account.
 * checkTriggerReminder runs the cheap gates first: shown this launch, VIP status, tab list and
 * account. On its first pass it loads the account's stored display dates and the frequency
 * setting, then caches FrequencyControl's earliest allowed date. Later calls reuse that cached
 * date until resetEarliestShowTime or resetManager clears it. setHasShownThisLaunch is the only
 * way the per-launch flag becomes true.
 */
package com.hihonor.android.thememanager.vip.vipreminder

import android.text.TextUtils
import com.google.gson.Gson
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.vip.manager.VipManager
import java.time.LocalDate
import java.time.format.DateTimeFormatter

import unnamed.LogUtil
import unnamed.PreferenceUtils

class VipIdentityReminderManager private constructor() {
    /**
     * Once true, every checkTriggerReminder call returns false until resetManager or
     * setHasShownThisLaunch clears it.
     */
    private var hasShownThisLaunch = false
    /**
     * Stays null if parsing fails, so initTabs runs again on the next check.
     */
    private var tabs: Array<String>? = null
    private var record: PopupRecord? = null
    private var config: PopupFrequencyConfig? = null
    /**
     * Null means the next check reloads history and recomputes; LocalDate.MAX blocks showing.
     */
    private var earliestShowTime: LocalDate? = null

    companion object {
        private const val TAG = "VipIdentityReminderManager"
        private val sharedInstance: VipIdentityReminderManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VipIdentityReminderManager()
        }

        fun getInstance(): VipIdentityReminderManager = sharedInstance
    }

    /**
     * tabid：tab的id
     * */
    fun checkTriggerReminder(tabid: String?): Boolean {
        LogUtil.info(
            TAG, "hasShownThisLaunch: ${hasShownThisLaunch}" +
                    "  VipManager.isVipUser: ${VipManager.isVipUser()}" +
                    " tabid: $tabid"
        )
        if (hasShownThisLaunch) {
            // 本次启动已经展示过了，不再展示
            return false
        }
        if (!VipManager.isVipUser()) {
            // 不是VIP用户
            return false
        }
        if (tabs == null){
            initTabs()
        }
        LogUtil.info(
            TAG, " tabs: ${tabs?.joinToString(" ")}" +
                    "  tabid: $tabid" +
                    "  "
        )
        // A null tabid skips this gate, and so does a null tabs, since only an explicit false
        // rejects.
        if (tabid != null && tabs?.contains(tabid) == false) {
            // 目标tab不在配置里
            return false
        }
        if (TextUtils.isEmpty(ThemeNavigator.AccountUserInfo().userId)) {
            // 未登录账号
            return false
        }
        // The storage key is per account, so switching accounts without a reset keeps the previous
        // account's cached date.
        if (earliestShowTime == null) {
            // 从存储中获取记录
            val historyShowTimesStr =
                readStringWithDefaultForce(
                    "vip_remind_dialog_record_${ThemeNavigator.AccountUserInfo().userId}",
                    defValue = ""
                )
            val record = PopupRecord(
            )
            record.userId = ThemeNavigator.AccountUserInfo().userId
            if (!TextUtils.isEmpty(historyShowTimesStr)) {
                try {
                    val formatter = DateTimeFormatter.ISO_LOCAL_DATE
                    // The stored value must be a JSON string array of ISO local dates. A malformed
                    // array or date returns false with earliestShowTime still null, so the next
                    // call tries again.
                    val strings = Gson().fromJson(
                        historyShowTimesStr,
                        Array<String>::class.java
                    )
                    val dateList = strings.map { LocalDate.parse(it, formatter) }
                    record.showTimes = dateList.toTypedArray()
                } catch (e: Exception) {
                    LogUtil.error(TAG, e.message)
                    return false
                }
            }
            this.record = record
            // config is loaded once per instance, and neither reset clears it, so a changed
            // frequency setting is not read again by this object.
            if (config == null) {
                val config1 = getConfig()
                this.config = config1
                LogUtil.info(TAG, this.record.toString() + " \n " + config1.toString())
                earliestShowTime = FrequencyControl.calculateNextTriggerTime(record, config!!)
            } else {
                LogUtil.info(TAG, this.record.toString() + " \n " + config.toString())
                earliestShowTime = FrequencyControl.calculateNextTriggerTime(record, config!!)
            }
        }
        LogUtil.info(TAG, earliestShowTime.toString() + " \n " + LocalDate.now())
        // A past date is possible because the search starts from the last display date rather than
        // today.
        return earliestShowTime != null && (earliestShowTime!!.isBefore(LocalDate.now()) || earliestShowTime!!.isEqual(
            LocalDate.now()
        ))
    }

    /**
     * Reads the "days-times" setting and keeps the 1/1 defaults on a wrong part count or
     * non-number. For example, "20-3" gives days 20 and times 3, while "20" leaves both at 1. Days
     * is assigned only after both parts parse.
     */
    fun getConfig(): PopupFrequencyConfig {
        // 格式：天数-次数，如 20-3
        val config1 = PopupFrequencyConfig()
        try {
            val frequencyStr =
                readStringWithDefaultForce(key = "vip_remind_frequency", defValue = "1-1")
            val split = frequencyStr.split("-")
            if (split.size == 2) {
                val days = split[0].toInt()
                val times = split[1].toInt()
                config1.days = days
                config1.times = times
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, e.message)
        }
        return config1
    }

    /**
     * The default "[]" gives an empty array, which rejects every non-null tabid.
     */
    fun initTabs() {
        try {
            val tabsValue = readStringWithDefaultForce(key = "vip_remind_tabs", defValue = "[]")
            LogUtil.info(TAG, "tabsValue: $tabsValue")
            tabs = Gson().fromJson(
                tabsValue,
                Array<String>::class.java
            )
        } catch (e: Exception) {
            LogUtil.error(TAG, e.message)
        }
    }

    /**
     * Reading through getAll means a non-String stored value falls back to defValue instead of
     * throwing. A null preferences object or any exception also yields defValue.
     */
    fun readStringWithDefaultForce(key: String, defValue: String): String {
        return try {
            PreferenceUtils.getSharedPreferences(ThemeManagerApp.getApp(), "themename")?.let {
                val valueObj = it.all[key]
                when (valueObj) {
                    null -> {
                        // Key不存在时使用默认值
                        LogUtil.debug(TAG, "Key not found: $key, using default: $defValue")
                        defValue
                    }
                    is String -> valueObj
                    else -> {
                        // 类型不匹配时记录日志并使用默认值
                        LogUtil.warn(TAG, "Type mismatch for key: $key, expected String but got ${valueObj::class.java.simpleName}, value: $valueObj")
                        defValue
                    }
                }
            } ?: run {
                // SharedPreferences实例为空时返回默认值
                defValue
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, e.message)
            defValue
        }
    }

    /**
     * Forces the next check to reload history and recompute, leaving the per-launch flag as is.
     */
    fun resetEarliestShowTime() {
        earliestShowTime = null
    }

    /**
     * tabs and config stay cached; only the flag and the date are cleared.
     */
    fun resetManager() {
        LogUtil.info(TAG, "resetIdentityManager")
        hasShownThisLaunch = false
        earliestShowTime = null
    }

    fun getHasShownThisLaunch(): Boolean = hasShownThisLaunch
    fun setHasShownThisLaunch(hasShownThisLaunch: Boolean) {
        this.hasShownThisLaunch = hasShownThisLaunch
    }
}
