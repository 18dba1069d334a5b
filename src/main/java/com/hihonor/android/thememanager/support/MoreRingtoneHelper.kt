/*
 * Fetches an app-menu URL from the network on an IO coroutine and stores it in preferences. It
 * then stores each ";"-separated part that names a ring type under that type. When the response
 * has no URL, the stored value is reset to empty strings.
 */
package com.hihonor.android.thememanager.support

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.LogUtil
import unnamed.PreferenceUtils

object MoreRingtoneHelper {
    val TAG: String = MoreRingtoneHelper::class.java.name

    /**
     * Each call creates a new IO scope and launches into it. The returned Job is the only way to
     * wait for or cancel the request.
     */
    fun getAppMenuForOutAppToServer(): Job = CoroutineScope(Dispatchers.IO).launch {

        val data = NetHelper.getAppMenuForOutApp(getParms(), Const.Cache.NET)
        // A null response skips both the save and the clear, so the earlier stored URL stays.
        data?.let {
            // Only the first list entry's url is used. An empty list, a null list or a null url
            // falls through to the clear branch.
            val url = it.list?.firstOrNull()?.url
            url?.let {
                LogUtil.info(TAG, "response url:$it")
                saveAppMenuForOutAppURL(url)
            } ?: let {
                LogUtil.info(TAG, "clear data")
                PreferenceUtils.saveAppMenuForOutAppURL("", "")
            }
        }

    }

    /**
     * Sends fixed menu ids "9" and "2302" together with a freshly computed request sign.
     */
    fun getParms(): HashMap<String?, String?> {
        val map = HashMap<String?, String?>()
        map["parentMenuId"] = "9"
        map["menuId"] = "2302"
        map["sign"] = OnlineConfigData.requestSign()
        return map
    }

    // Saves the whole value, then each ";"-separated part that carries a non-empty ring type
    fun saveAppMenuForOutAppURL(appMenuForOutAppURL: String) {
        PreferenceUtils.saveAppMenuForOutAppURL(appMenuForOutAppURL, "")
        val split = appMenuForOutAppURL.split(";")
        split.forEach {
            // Only the text after the first marker counts. For "a=1;b?honorSetRingType=2", the
            // part "a=1" is skipped, and "b?honorSetRingType=2" is saved with type "2".
            val honorSetRingType = it.split("honorSetRingType=").getOrNull(1)?.takeIf {
                it.isNotEmpty()
            }
            honorSetRingType?.let { string ->
                PreferenceUtils.saveAppMenuForOutAppURL(it, string)
            }
        }
    }
}
