/*
 * Declares Gson-mapped description classes for bubbles, interactions, actions and buffs, plus
 * twelve integer constants and ContentDesc. The data classes give every property a default, so
 * missing keys keep those defaults. Most property names match their snake_case keys directly;
 * ActionDesc maps in_indicator with @SerializedName. ContentDesc is a mutable holder for the
 * current content. Its page flags are derived from the last decimal digit of the content id each
 * time updateSpritePageInfo runs.
 */
package com.wx.desktop.bathmos.spritemode

import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.annotations.SerializedName

/**
 * File-level tag used by ContentDesc's log line.
 */
private const val TAG = "UserModel"

data class BubbleDesc(
    val x: Int = 0,
    val y: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val content_id: Int = 0
)

const val TUnPause = 1
const val TPause = 2
const val TLottieomplete = 3
const val TLoop = 4
const val TPlay = 5
const val TEnd = 6
const val TCover = 7
const val TEvent = 8
const val TAnimEnd = 9
const val TElement = 10
const val TIdle = 11
const val TTask = 12

data class InteractionDesc(
    val act_id: String = "",
    val action: String = "click",
    val buff_id: String = "",
    val buff_uuid: String = "",
    val shape: String = "circle",
    val content_id: String = "",
    val order: Int = 0,
    val in_indicator: Boolean = false,
    val trigger: Int = 0, //触发条件（有响应状态才能执行，否则不执行）
    val param: String = "", // 多个用“|" 分开
    val repeat: Int = 1,//状态切换的次数（一般只做电平状态切换3次）
    val is_desktop: Boolean = false,
    val use_percentage: Boolean = false,
    val pos_x: Int = 0,
    val pos_y: Int = 0,
    val rect_width: Int = 0,
    val rect_height: Int = 0,
    val radius: Int = 0,
    val scale_percent: Int = 100
)

data class ActionDesc(
    @SerializedName("in_indicator")
    val inIndicator: Boolean = false,
    val order: Int = 0,
    val loop_count: Int = 0,
    val action_id: Int = 0,
    val action_name: String = "",
    val action_type: String = "",
    val buff_list: List<String> = emptyList()
)

data class ActionListDesc(
    val window_resolution: String = "",
    val window_direction: String = "",
    val action_list: List<ActionDesc> = emptyList()
)


data class BuffDesc(
    val adopt_cloud_limit: Boolean = true,
    val view: Int = 0,
    val dark_pic_path: String = "",
    val dark_url_hd: String = "",
    val dark_url_plus: String = "",
    val is_litten_buff: Boolean = false,
    val litten_buff_win_mode: String = "",//pic：贴图窗口，action：动画窗口
    val litten_png_actions: List<String> = listOf(),
    val litten_buff_file_name: String? = null,
    val full_moon_light_path: String = "",
    val light_pic_url: String = "",
    val img_url: String = "",
    val context: String = "",
    val src_url_hd1: String = "",
    val src_url_plus: String = "",
    val pic_path: String = "",
    val anim_time: Int = 0,
    val theme: Int = 0,
    val not_show_top_bubble: Boolean = false,
    val content_id: Int = 0,
    val type: Int = 0,
    val zip_path: String = "",
    val img_width: Int = 0,
    val img_path: String = "",
    val img_height: Int = 0,
    val content_name: String = "",
    val zip_url: String = "",
    val src_url_hd0: String = "",
    val tran_time: Int = 0,
    val resolution_width: Int = 0,
    val resolution_height: Int = 0,
    val frame_idx: Int = 0,
    val frame_count: Int = 0
)

/**
 * A plain mutable holder. Callers set fields through the update methods, and pageIsDark and
 * isShowDetailMode are set only by getSpritePageInfo.
 */
class ContentDesc {
    /**
     *当前自身状态id
     */
    var contentID: Int = 0

    /**
     *当前内容id
     */
    var batContentID: Int = 0

    /**
     *气泡动画id
     */
    var bubbleActionID: Int = -1

    /**
     *动画展示内容存放的父目录
     */
    var rootPath: String = ""

    /**
     *是否包含互动
     */
    var hasInteraction: Boolean = false

    /**
     *是否在左边
     */
    var isLeft: Boolean = true

    /**
     *页面主题色调
     */
    var pageIsDark: Boolean = false

    /**
     *是否弹出二级查看页
     */
    var isShowDetailMode: Boolean = false

    /**
     *缩放比例
     */
    var scaleRatio: Float = 1.0f

    /**
     *精灵主动作名字
     */
    var spriteActionName: String = ""

    /**
     *精灵尾巴主动作名字
     */
    var tailActionName: String = ""

    /**
     *精灵嘴巴主动作名字
     */
    var mouthActionName: String = ""

    // Leaves contentID and the page flags untouched; those change only through
    // updateSpritePageInfo.
    fun updateInfo(bat_content_id: Int, interatcion: Boolean, left: Boolean, action: String) {
        this.batContentID = bat_content_id
        this.hasInteraction = interatcion
        this.isLeft = left
        this.spriteActionName = action
    }

    fun updateRootPath(rootPath: String) {
        this.rootPath = rootPath
    }

    // Stores the id and then recomputes the page flags from it, so the flags reflect only ids
    // passed through here.
    fun updateSpritePageInfo(content_id: Int) {
        this.contentID = content_id
        getSpritePageInfo()
    }

    private fun getSpritePageInfo() {
        // Uses the last decimal digit. Example: 51 sets pageIsDark, 42 sets isShowDetailMode, and
        // 43 changes nothing. Flags are only ever set to true, so a later id keeps flags from
        // earlier ones, and a negative id gives a negative remainder that matches no branch.
        when (contentID % 10) {
            1 -> {
                //深色page
                pageIsDark = true
            }

            2 -> {
                //点击查看详情模式
                isShowDetailMode = true
            }

            3 -> {
                //一级页面
            }
        }

        ModuleSharedComponents.logger.d(TAG, "getSpritePageInfo = " + contentID + ",isShowDetailMode==" + isShowDetailMode)

    }
}
