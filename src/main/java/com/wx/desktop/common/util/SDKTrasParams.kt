/*
 * Reads role-trial settings from a pass-through JSON config and turns them into a RoleTrialInfo
 * with an expiry timestamp. The info is serialized to JSON and handed to the app's role change
 * manager to start a timer. handleRoleState picks the path by state: the trial state reads a
 * length in minutes through getTryTime, and the time-to-use state reads a length in days through
 * getTryDay, which also fills the alert time ranges. Any other state stores the current role id as
 * the last role id, which later trial records carry in lastRole. The last role id and role state
 * are kept in SpUtils preferences.
 */
package com.wx.desktop.common.util

import android.text.TextUtils
import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.desktop.core.bean.RoleTrialAlertTimeRange
import com.wx.desktop.core.bean.RoleTrialInfo
import com.wx.desktop.core.httpapi.model.RoleDetail
import com.wx.desktop.core.util.ContextUtil
import org.json.JSONException
import org.json.JSONObject
import unnamed.ConfigKeys2
import unnamed.LogUtils
import unnamed.SpUtils

private const val TAG = "SDKTrasParams"

/**
 * 透传参数判断逻辑
 */
object SDKTrasParams {

    /**
     * @param lastRoleID 保存试用结束的上次id
     */
    @JvmStatic
    fun saveLastRoleId(lastRoleID: Int) {
        SpUtils.setLastRoleId(lastRoleID)
    }

    /**
     * @return 获取试用结束的上次id
     */
    fun getLastRoleId(): Int = SpUtils.getLastRoleId()

    /**
     * @return 获取当前角色的role_state
     */
    fun getRoleState(): String = SpUtils.getRoleState()

    /**
     * @param transmissionConfig 透传参数
     * @return 获取试用天数
     */
    fun getTryDay(transmissionConfig: String?, roleTrialInfo: RoleTrialInfo): Long {
        // 默认一天
        var day = 1L
        // 记录透传参数并判断是否为空
        val isEmpty = LogUtils.logIfEmpty(
            ModuleSharedComponents.logger,
            "transmissionConfig字段数据：",
            transmissionConfig,
            TAG,
            transmissionConfig
        )
        // When the config is empty the default is returned unchanged.
        if (!isEmpty) {
            try {
                // data中的数据为json格式
                val config = JSONObject(transmissionConfig)
                // The roleRes value is itself a JSON string nested in the outer object. getString
                // throws JSONException when the key is missing, so a missing key ends in the catch
                // with the default kept.
                val tryRole = config.getString("/out/roleRes");
                if (!TextUtils.isEmpty(tryRole)) {
                    val tryModel = JSONObject(tryRole)
                    // A missing tryDay also throws, leaving day at 1 and skipping tryDialogTime.
                    day = tryModel.getLong(("tryDay"))
                    // Zero or negative values fall back to one day.
                    if (day <= 0) {
                        day = 1
                    }

                    // tryDialogTime is optional: a JSON array string parsed by Gson into alert
                    // ranges. It is written into the caller's roleTrialInfo, a side effect the
                    // caller relies on.
                    if (tryModel.has("tryDialogTime")) {
                        //试用对话时间
                        val type = object : TypeToken<List<RoleTrialAlertTimeRange>>() {}.type
                        val rangeTime =
                            Gson().fromJson<List<RoleTrialAlertTimeRange>?>(
                                tryModel.getString("tryDialogTime"),
                                type
                            )
                        roleTrialInfo.times = rangeTime
                        ModuleSharedComponents.logger.i(TAG, "rangeTime:$rangeTime")
                    }
                }
            } catch (e: JSONException) {
                // Only JSONException is handled here; day keeps whatever value was set before the
                // failure.
                ModuleSharedComponents.logger.d(TAG, "getTryDay", e)
            }
        }
        return day
    }

    /**
     * @param transmissionConfig 透传参数
     * @return 获取试用时间
     */
    fun getTryTime(transmissionConfig: String?): Long {
        // 默认5分钟
        var time = 5L
        // 记录透传参数并判断是否为空
        val isEmpty = LogUtils.logIfEmpty(
            ModuleSharedComponents.logger,
            "transmissionConfig字段数据：",
            transmissionConfig,
            TAG,
            transmissionConfig
        )
        if (!isEmpty) {
            try {
                // data中的数据为json格式
                val config = JSONObject(transmissionConfig)
                val tryRole = config.getString("/out/roleRes");
                if (!TextUtils.isEmpty(tryRole)) {
                    val tryModel = JSONObject(tryRole)
                    // tryTime is read in minutes, with the same missing-key and catch behaviour as
                    // tryDay.
                    time = tryModel.getLong(("tryTime"))
                    // Zero or negative falls back to 5 minutes.
                    if (time <= 0) {
                        time = 5
                    }
                }
            } catch (e: JSONException) {
                ModuleSharedComponents.logger.d(TAG, "getTryTime", e)
            }
        }
        return time
    }

    /**
     * 处理角色试用
     * @param rid roleid
     * @param roleState [ConfigKeys2.SDK_PARAMS_STATE_ROLE_TRIAL] 等状态
     * @param tryTime 透传参数
     */
    fun handleRoleState(rid: Int, roleState: Int?, tryTime: Any?) {
        val roleTrialInfo = RoleTrialInfo()
        roleTrialInfo.roleId = rid
        // Any other state, including null, takes the else branch and only records the last role
        // id.
        when (roleState) {
            ConfigKeys2.SDK_PARAMS_STATE_ROLE_TRIAL -> {
                val tryTimeValue =
                    if (tryTime is String)
                        // Non-string values are serialized to JSON first so the same parser
                        // applies to both forms.
                        getTryTime(tryTime.toString())
                    // 非字符串时先转为json
                    else getTryTime(GsonUtil.toJsonIgnoreException(tryTime))

                // Type 1 marks a minute-based trial, type 2 a day-based one.
                roleTrialInfo.type = 1
                // Expiry is in epoch seconds, for example tryTime 10 gives now + 600, narrowed to
                // Int.
                roleTrialInfo.expireTs = (System.currentTimeMillis() / 1000 + tryTimeValue * 60).toInt()
                // The last role id is the one saved earlier by the else branch.
                roleTrialInfo.lastRole = RoleDetail().also {
                    it.setRoleID(getLastRoleId())
                }
                ModuleSharedComponents.logger.i(TAG, "到期时间：${roleTrialInfo.expireTs}")
                (ContextUtil.getApp().roleChangeManager).saveSdkTrialInfoAndStartTimer(
                    Gson().toJson(
                        roleTrialInfo
                    )
                )
            }

            ConfigKeys2.SDK_PARAMS_STATE_TIME_TO_USE -> {
                val tryDay =
                    if (tryTime is String)
                        // This call also sets roleTrialInfo.times, so it must run before the info
                        // is serialized below.
                        getTryDay(tryTime.toString(), roleTrialInfo)
                    // 非字符串时先转为json
                    else getTryDay(GsonUtil.toJsonIgnoreException(tryTime), roleTrialInfo)

                roleTrialInfo.type = 2
                // Days are converted to seconds, for example tryDay 3 gives now + 259200.
                roleTrialInfo.expireTs =
                    (System.currentTimeMillis() / 1000 + tryDay * 24 * 3600).toInt()
                roleTrialInfo.lastRole = RoleDetail().also { detail -> detail.setRoleID(getLastRoleId()) }
                ModuleSharedComponents.logger.i(TAG, "到期时间：${roleTrialInfo.expireTs}")
                (ContextUtil.getApp().roleChangeManager).saveSdkTrialInfoAndStartTimer(
                    Gson().toJson(
                        roleTrialInfo
                    )
                )
            }

            else -> {
                // 保存试用结束的上次id
                SDKTrasParams.saveLastRoleId(SpUtils.getRoleID())
            }
        }
    }


    /**
     * 保存透传参数中的状态
     */
    fun saveRoleState(roleState: String) {
        SpUtils.setRoleState(roleState)
    }


}
