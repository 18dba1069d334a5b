/*
 * Defines the home page's tracking events as a sealed hierarchy: each subclass passes a fixed
 * action id to the base and supplies its params map through a getter, so the map is rebuilt and
 * the SpUtils lookups are rerun every time params is read. ElementClick and TaskWallClick share
 * one action id, and their click_element_name value tells them apart. The protected
 * formatSpriteStatus helper is shared by ElementClick and HomeElementExposure.
 */
package com.wx.desktop.bathmos.utils.tarck

import unnamed.IntentDataUtil
import unnamed.SpUtils

/**
 * des:首页的事件参数
 */
sealed class HomeEvents(override val action: String) : ITrackEvent {
    /**
     * Replacement happens before trim, so a no-break space at either end is trimmed too; for
     * example " 学习中{0} " becomes "学习中".
     */
    protected fun formatSpriteStatus(spriteStatus: CharSequence?): String {
        // 去掉占位符并把不换行空格换成普通空格，空状态按“空闲”上报
        val status = spriteStatus?.toString()?.replace("{0}", "")?.replace('\u00a0', ' ')?.trim() ?: ""
        // Null, blank or placeholder-only input such as "{0}" trims to empty and is reported as
        // "空闲".
        return status.ifEmpty { "空闲" }
    }

    /**
     * 主页所有的按钮装扮元素点击事件统计
     * * **sprite_res_id**:（拟人装扮ID：hitopId）
     * * **sprite_name**:（拟人装扮名称）
     * * **theme_res_id**:（当前大佬装扮主题资源ID: hitopId）
     * * **sprite_status**:（当前大佬状态）
     */
    data class ElementClick @JvmOverloads constructor(
        val elementName: String,
        val roleId: Int,
        val spriteName: String?,
        val spriteStatus: CharSequence? = null,
    ) : HomeEvents("THEME_PC_221") {
        override val params: Map<String, String> get() {
            return mapOf(
                "click_element_name" to elementName,//点击元素名称
                "sprite_res_id" to SpUtils.getSpiritHitopIdByRoleId(roleId).toString(),//当前装扮ID hitop
                "sprite_name" to (spriteName ?: ""),//当前装扮ID name
                "theme_res_id" to SpUtils.getThemeHitopIdByRoleId(roleId).toString(),//当前装扮主题资源 ID
                "sprite_status" to formatSpriteStatus(spriteStatus),//当前装扮状态
            )
        }
    }

    /**
     * 操作量统计-挂件等
     */
    data class SwitchClick(
        val type: SwitchType,
    ) : HomeEvents("THEME_PC_224") {

        /**
         * Only switch_type and switch_name vary with type; operation_source and switch_status are
         * the same for every SwitchClick.
         */
        override val params: Map<String, String> get() {
            return mapOf(
                "switch_type" to type.id, //开关类型
                "switch_name" to type.nameStr, //开关名称
                "operation_source" to "2", //操作来源
                "switch_status" to "1", //开关状态
            )
        }

        /**
         * id is sent as switch_type and nameStr as switch_name, so PENDANT reports "1" and "挂件".
         */
        enum class SwitchType(val id: String, val nameStr: String) {
            PENDANT("1", "挂件"),
            THEME("2", "主题"),
            WALLPAPER("3", "壁纸"),
        }
    }

    /**
     * ”任务墙入口“点击事件
     *
     * 当前大佬装扮：
     * * **sprite_res_id**:（拟人装扮ID：hitopId）
     * * **sprite_name**:（拟人装扮名称）
     * * **theme_res_id**:（当前大佬装扮主题资源ID: hitopId）
     *
     * 入口类型：
     * task_wall_type
     *
     * 入口区分：
     * task_wall_name
     *
     */
    data class TaskWallClick(
        val taskWallType: TaskWallType,
        val roleId: Int,
        val spriteName: String?
    ) : HomeEvents("THEME_PC_221") {
        /**
         * Uses the same action as ElementClick; the fixed click_element_name "每日任务入口" and the
         * task_wall keys distinguish it. No sprite_status is sent.
         */
        override val params: Map<String, String> get() {
            return mapOf(
                "click_element_name" to "每日任务入口", //点击元素名称
                "task_wall_type" to taskWallType.id, //任务墙入口类型
                "task_wall_name" to taskWallType.nameStr, //任务墙名称
                "sprite_res_id" to SpUtils.getSpiritHitopIdByRoleId(roleId)
                    .toString(), //当前装扮ID hitop
                "sprite_name" to (spriteName ?: ""), //当前装扮ID name
                "theme_res_id" to SpUtils.getThemeHitopIdByRoleId(roleId)
                    .toString(), //当前装扮主题资源 ID
            )
        }

        enum class TaskWallType(val id: String, val nameStr: String) {
            OLD_TASK_WALL("1", "老任务墙"),
            NEW_TASK_WALL("2", "新任务墙")
        }
    }


    /**
     * 首页的元素曝光和统计
     *
     * sprite_status：状态
     * element_name：元素名称
     * sprite_res_id：拟人装扮ID: roleId
     */
    data class HomeElementExposure @JvmOverloads constructor(
        val elementName: String,
        val roleId: Int,
        val spriteStatus: CharSequence? = null,
    ) : HomeEvents("THEME_PV_217") {
        /**
         * Overrides addUserType to true, unlike the click events in this hierarchy.
         */
        override val addUserType: Boolean = true
        /**
         * sprite_res_id here is the raw roleId as a string, not the hitop id lookup the other
         * events use.
         */
        override val params: Map<String, String> get() {
            return mapOf(
                "element_name" to elementName,//元素名称
                "sprite_res_id" to roleId.toString(),
                "sprite_status" to formatSpriteStatus(spriteStatus),//当前装扮状态
            )
        }
    }


    /**
     * 登录弹窗的曝光
     */
    object LoginDialogExposure : HomeEvents("THEME_PV_214") {

        /**
         * An object because it carries no data; every read yields the single dialog_name entry.
         */
        override val params: Map<String, String> get() {
            return mapOf(
                "dialog_name" to "登录弹窗"//弹窗元素名称
            )
        }
    }

    /**
     * 首页的曝光统计
     */
    data class HomeExposure(
        val roleId: Int,
        val referer: String?,
        /* 首页渠道来源 */
        val origin_from: String?,
        val spriteName: String?,
        val isPendantRunning: Boolean,
        val isThemeRunning: Boolean,
        val isWallpaperRunning: Boolean,
        /* 是否切换过Tab */
        val isChangeTab: Boolean,
        /* 现在的Tab */
        val sp_id: Int,
    ) : HomeEvents("THEME_PV_211") {
        override val addUserType: Boolean = true

        /**
         * A missing origin_from is reported as an empty value.
         */
        override val params: Map<String, String> get() {
            // The key set depends on the flags. With isChangeTab true, sp_id is added and
            // origin_from_source never is. With it false and origin_from null, origin_from is ""
            // and origin_from_source is still added, because null is not "6".
            return buildMap {
                put("origin_from", origin_from.orEmpty())//首页渠道来源
                if (isChangeTab) {
                    put("sp_id", sp_id.toString())//tab的id
                } else {
                    if (origin_from != "6") {
                        put("origin_from_source", IntentDataUtil.getOriginFrom(referer))//来源上个页面的id
                    }//origin_from 为 6 时不添加来源上个页面
                }
                // Any roleId of 0 or below reports "0".
                put("is_dispose_elves", if (roleId > 0) "1" else "0")//是否配置大佬
                put("sprite_res_id", SpUtils.getSpiritHitopIdByRoleId(roleId).toString())//当前大佬装扮 ID
                put("sprite_name", spriteName ?: "")//当前装扮 ID name
                // Each switch status is "1" when running and "2" otherwise.
                put("pendant_switch_status", if (isPendantRunning) 1.toString() else 2.toString())//挂件开关状态
                put("theme_switch_status", if (isThemeRunning) 1.toString() else 2.toString())//主题开关状态
                put("wallpaper_switch_status", if (isWallpaperRunning) 1.toString() else 2.toString())//壁纸开关状态
            }
        }
    }

    /**
     *  event_id：8844000001003
     *  主页添加时长+进入主页时长
     */
    data class HomeTimeConsumExposure(
        /*启动来源*/
        val originFrom: String?,
        /*进入点击移动的时间*/
        val startupTime: Long,
        /*当前用户id*/
        val userId: String,
        /*添加组件+组件装扮时长*/
        val timeConsum: String
    ) : HomeEvents("8844000001003") {
        /**
         * This action is a numeric id rather than a THEME_ code, and the event also sets
         * addUserType to true.
         */
        override val addUserType: Boolean = true
        /**
         * startupTime is sent as its decimal string, and timeConsum and userId are passed through
         * unchanged; a null originFrom becomes "".
         */
        override val params: Map<String, String> get() {
            return mapOf(
                "origin_from" to originFrom.orEmpty(),//启动来源
                "startup_time" to startupTime.toString(), //进入点击移动的时间
                "user_id" to userId, //当前用户id
                "add_ins_and_time_consum" to timeConsum,//添加组件+组件装扮时长
            )
        }
    }

}
