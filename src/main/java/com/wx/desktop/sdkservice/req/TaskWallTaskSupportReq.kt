/*
 * Task request holding one task type or a list of them, parsed from JSON with Gson, with two
 * checks: isValidTaskType accepts only the two known type strings, and
 * isTaskSupportedForSettledRole rejects non-positive role ids and ids from 60001 to 60999.
 */
package com.wx.desktop.sdkservice.req

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlin.jvm.JvmStatic

class TaskWallTaskSupportReq {

    var taskType: String? = null

    var taskTypes: List<String>? = null

    companion object {
        const val TASK_TYPE_BIG_SHOW = "BIG_SHOW"
        const val TASK_TYPE_DRESS_UNLOCK = "DRESS_UNLOCK"

        /** 精灵主题约定主角 roleId 下限；含义由 {@link #isTaskSupportedForSettledRole} 注释说明。 */
        private const val THEME_SPIRIT_ROLE_ID_MIN = 60001

        /** 精灵主题约定主角 roleId 上限（含）。 */
        private const val THEME_SPIRIT_ROLE_ID_MAX = 60999

        @JvmStatic
        fun isValidTaskType(taskType: String?): Boolean {
            val tt = taskType ?: return false
            // Trims before matching, so " BIG_SHOW " passes, but matching is case-sensitive, so
            // "big_show" fails.
            return when (tt.trim()) {
                TASK_TYPE_BIG_SHOW, TASK_TYPE_DRESS_UNLOCK -> true
                else -> false
            }
        }

        /**
         * 已结算角色是否支持当前 [任务]：roleId 有效（&gt;0），且与上面精灵主题约定主角 roleId 段
         *（[THEME_SPIRIT_ROLE_ID_MIN] .. [THEME_SPIRIT_ROLE_ID_MAX]，含边界）**不相交**。
         *
         * 实现上：当 `60001 <= roleId <= 60999` 时判为与该段**相交**并应返回 false；否则在两个区间内
         * 恒为 true（`[1, 60001)` 与 `[61000, +∞)`），即下面写成 `!(60001 <= roleId && roleId < 61000)`。
         */
        @JvmStatic
        fun isTaskSupportedForSettledRole(roleId: Int): Boolean {
            // Zero and negative ids are never supported.
            if (roleId <= 0) {
                return false
            }
            // The upper bound MAX + 1 = 61000 keeps 60999 inside the excluded range, so 60001 and
            // 60999 give false while 60000 and 61000 give true.
            return !(THEME_SPIRIT_ROLE_ID_MIN <= roleId && roleId < THEME_SPIRIT_ROLE_ID_MAX + 1)
        }

        @JvmStatic
        @Throws(JsonSyntaxException::class)
        fun parse(json: String): TaskWallTaskSupportReq {
            return Gson().fromJson(json, TaskWallTaskSupportReq::class.java)
        }
    }
}
