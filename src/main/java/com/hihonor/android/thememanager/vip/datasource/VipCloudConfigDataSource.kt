/*
 * Keeps a cloud-configured parameter in MMKV storage and answers a yes/no question from locally
 * stored reject counts and times. fetchUpdateLocalParam pulls the parameter from the system-params
 * API and stores, replaces or clears it, and fetchFinalLocalParam runs that refresh before reading
 * the stored value. For "vip_reminder" and "vip_expired_reminder", fetchUpdateLocalRejectData
 * raises the reject count and time, fetchClearLocalRejectData resets them, and
 * fetchShouldDialogByCloud checks them. All state lives in MMKV, not in the instance.
 */
package com.hihonor.android.thememanager.vip.datasource

import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.http.ThemeServerApi
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogUtils

class VipCloudConfigDataSource {

    /**
     * Sets the count to 0 and the time to 0L for the two known names and ignores any other name.
     * With a time of 0, the day test in fetchShouldDialogByCloud passes at once.
     */
    suspend fun fetchClearLocalRejectData(paramName: String) {
        if (paramName == "vip_reminder") {
            MMKVManager.getInstance().encode(VIP_REMINDER_REJECT_TIMES, 0)
            MMKVManager.getInstance().encode(VIP_REMINDER_REJECT_CURRENT_TIME, 0L)
        } else if (paramName == "vip_expired_reminder") {
            MMKVManager.getInstance().encode(VIP_EXPIRED_REMINDER_REJECT_TIMES, 0)
            MMKVManager.getInstance().encode(VIP_EXPIRED_REMINDER_REJECT_CURRENT_TIME, 0L)
        }
    }

    /**
     * Refreshes from the server first. It returns null when fetchLocalParamState reports false,
     * and otherwise the stored string.
     */
    suspend fun fetchFinalLocalParam(sysParam: String): String? {
        // 更新本地存储的数据
        fetchUpdateLocalParam(paramName = sysParam)
        // 判断本地的状态
        if (!fetchLocalParamState(paramName = sysParam)) {
            return null
        }
        return fetchLocalParam(paramName = sysParam)
    }

    suspend fun fetchLocalParam(paramName: String): String {
        return withContext(Dispatchers.IO) {
            MMKVManager.getInstance().decodeString(paramName, "")!!
        }
    }

    suspend fun fetchLocalParamState(paramName: String): Boolean {
        return withContext(Dispatchers.IO) {
            // True when nothing is stored or the stored value is empty, including after
            // fetchUpdateLocalParam clears it.
            MMKVManager.getInstance().decodeString(paramName, "").isNullOrEmpty()
        }
    }

    suspend fun fetchShouldDialogByCloud(paramName: String): Boolean {
        // The name is split on "|" into a count limit and a day window. A missing or non-numeric
        // field falls back to 2 times and 5 days.
        val tempArr = paramName.split("|")
        val times = tempArr.getOrNull(0)?.toIntOrNull() ?: 2
        val day = tempArr.getOrNull(1)?.toIntOrNull() ?: 5
        val times1 = if (paramName == "vip_reminder") {
            MMKVManager.getInstance().decodeInt(VIP_REMINDER_REJECT_TIMES, 0)
        } else if (paramName == "vip_expired_reminder") {
            MMKVManager.getInstance().decodeInt(VIP_EXPIRED_REMINDER_REJECT_TIMES, 0)
        } else {
            null
        }

        val time = if (paramName == "vip_reminder") {
            MMKVManager.getInstance().decodeLong(VIP_REMINDER_REJECT_CURRENT_TIME, 0L)
        } else if (paramName == "vip_expired_reminder") {
            MMKVManager.getInstance().decodeLong(VIP_EXPIRED_REMINDER_REJECT_CURRENT_TIME, 0L)
        } else {
            null
        }
        // True only for a known name whose stored count is below the limit and whose last reject
        // is older than the window. For example, 5 days is 5*24*60*60*1000 = 432,000,000 ms, so a
        // reject 6 days ago passes and one 4 days ago does not.
        return times1 != null && time != null && times1 < times &&
                (System.currentTimeMillis() - time) > (day * 24 * 60 * 60 * 1000L)
    }

    suspend fun fetchUpdateLocalParam(paramName: String) = withContext(Dispatchers.IO) {
        val oldValue = MMKVManager.getInstance().decodeString(paramName, "")
        // Any failure here is logged and turned into null, which leaves the stored value
        // untouched.
        val bean = try {
            getCloudApi().getSystemParams(
                SystemParamManager.buildParamsRequest(
                    OnlineConfigData.sign(),
                    *arrayOf(arrayOf("10001000", paramName))
                )
            )
        } catch (e: Throwable) {
            LogUtils.e("netDispose - ", GetSystemParamRspBean::class.simpleName, " - ", e.message)
            null
        }
        // Only a successful, non-empty response changes storage. A matching entry needs key,
        // prefix "10001000", status "1" and a non-null value containing "|". It is written when it
        // differs from the old value; otherwise the stored value is cleared to an empty string.
        if (bean?.isSuccess == true && bean.list.isNotEmpty()) {
            val param = bean.list.find {
                it.key == paramName && it.keyPrefix == "10001000" &&
                        it.status == "1" &&
                        !Box.isNull(it.value)
            }
            if (param != null && !Box.isNull(param.value) && param.value.contains("|")) {
                if (param.value != oldValue) {
                    MMKVManager.getInstance().encode(paramName, param.value.toString())
                }
            } else {
                MMKVManager.getInstance().encode(paramName, "")
            }
        }
    }

    /**
     * Adds one to the stored count and records the current time. Other names change nothing.
     */
    suspend fun fetchUpdateLocalRejectData(paramName: String) {
        if (paramName == "vip_reminder") {
            MMKVManager.getInstance().encode(
                VIP_REMINDER_REJECT_TIMES,
                MMKVManager.getInstance().decodeInt(VIP_REMINDER_REJECT_TIMES) + 1
            )
            MMKVManager.getInstance().encode(VIP_REMINDER_REJECT_CURRENT_TIME, System.currentTimeMillis())
        } else if (paramName == "vip_expired_reminder") {
            MMKVManager.getInstance().encode(
                VIP_EXPIRED_REMINDER_REJECT_TIMES,
                MMKVManager.getInstance().decodeInt(VIP_EXPIRED_REMINDER_REJECT_TIMES, 0) + 1
            )
            MMKVManager.getInstance().encode(VIP_EXPIRED_REMINDER_REJECT_CURRENT_TIME, System.currentTimeMillis())
        }
    }

    private fun getCloudApi(): ThemeServerApi {
        return RetrofitClient.create(ThemeServerApi::class.java)
    }

    companion object {
        const val VIP_REMINDER_REJECT_TIMES = "reject_times"

        const val VIP_REMINDER_REJECT_CURRENT_TIME = "reject_current_time"

        const val VIP_EXPIRED_REMINDER_REJECT_TIMES = "reject_times"
        const val VIP_EXPIRED_REMINDER_REJECT_CURRENT_TIME = "reject_current_time"

        @Volatile
        private var instance: VipCloudConfigDataSource? = null

        fun getInstance(): VipCloudConfigDataSource {
            // Double-checked locking on the volatile field creates at most one instance across
            // threads.
            return instance ?: synchronized(VipCloudConfigDataSource::class.java) {
                instance ?: VipCloudConfigDataSource().also { instance = it }
            }
        }
    }
}
