/*
 * Shared front-end helpers: the companion object holds event keys, jump-type and tab flags, and
 * helpers for resource scaling, toast offset, view position, energy checks and fragment removal.
 * Two config-table key lists are built from TabNameConstant the first time they are read, then
 * kept and returned on later reads. getNoScaleResource pins the font scale to 1 and derives
 * density from the screen's portrait width, so layouts size from a fixed dp width. NativePicture
 * holds asset file names that getPicturePath joins to the shared "nativeui/" prefix.
 */
package com.wx.desktop.bathmos.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.bean.GlobalValueItemData
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.bean.SpriteState
import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil
import com.wx.desktop.core.util.ContextUtil
import unnamed.DisplayUtil
import unnamed.ToastUtil

/**
 * 前台公共方法类
 */
class BathMosUtils {

    companion object {
        private const val TAG: String = "BathMosUtils"
        /**
         * Key looked up in the global value table's datalist by getToastOffsetSet2ToastUtils.
         */
        private const val TOAST_UP_DOWN_OFFSET = "toast_up_down_offset"
        private const val MAX_TRIGGER_TIMES_OF_GOD_ACTIVITY = "caishen_showNum"
        /**
         * Bottom tab bar height in dp; getViewLocation converts it to px and subtracts it from the
         * screen height.
         */
        private const val BOTTOM_TAB_HEIGHT = 72

        //对外广播事件，写入key值
        const val PURCHASE_PROPS_COMPLETE = "purchase_props_complete"

        //服务端推送Socket链接
        const val SOCKET_DISCONNECT = "socket_disconnect"

        //背包页继续领取同步方法
        const val SYNC_TREASURE_BOX_STATE = "sync_treasure_box_state"

        //宝箱动画播放完成
        const val TREASURE_BOX_ANIMATION_COMPLETE = "treasureBoxAnimationComplete"

        //动画播放完成
        const val ANIMATION_PLAY_COMPLETE = "animation_play_complete"

        //宝箱动画默认10s
        private const val ANIMATION_PLAY_TIME_DEFAULT = 10000
        /**
         * Compared with LoginUser.specialState in isEnergyNotEnough; a user in this state is never
         * reported as short of energy.
         */
        const val EXPLORE_STATE_NOT_WAKE_UP = 1
        /**
         * Backing stores for getGameIniKeyList and GameRoleIniKeyList, filled once while empty and
         * then reused as the same instances.
         */
        private val gameIniKeyList: MutableList<String> = ArrayList()
        private val gameRoleIniKeyList: MutableList<String> = ArrayList()

        //跳转类型（FeedUIContainerFragment/H5）
        const val JUMP_TYPE_FEED_UI = 1
        const val JUMP_TYPE_H5 = 2


        //探索标签
        const val EXPLORE_RED_TAG = 42

        // 白天晚上样式标志
        const val BOARD_STYLE_LIGHT_COLOUR = 1

        //角色表
        const val GAME_INT_RESOURCE_SUCCESS = 1

        // web版本
        const val WEB_VERSION_5 = 5
        const val WEB_VERSION_3 = 3

        //角色表
        const val GAME_INT_RESOURCE_ERROR = 2

        // 背景加载时双方协商的标识
        const val H5_LOAD_STEPS = "h5LoadSteps"
        const val H5_LOAD_STEP_FINISH = "h5LoadStepFinish"

        //钻石表ID
        const val DIAMOND_ITEM_ID = 101

        //加载下一个角色数据
        const val QUERY_NEXT_ROLE_DATA = 3

        //领取宝箱
        const val TRAIN_BOX_RECEIVE = 3

        //navtive 一级tab标识
        const val NATIVE_HOME_TAB = 1

        //一级tab弹窗标识
        const val DIALOG_SHOW = 4

        /**
         * Adds ten table keys only while the list is empty, so they are added once and in this
         * order; every later call returns that same list, shown to callers as a read-only List.
         */
        fun getGameIniKeyList(): List<String> {
            if (gameIniKeyList.isEmpty()) {
                gameIniKeyList.add(TabNameConstant.TABLE_NAME_ROLE_BASE)
                gameIniKeyList.add(TabNameConstant.GAME_INI_ROLE_BUBBLE)
                gameIniKeyList.add(TabNameConstant.GAME_INI_ITEM_BASE)
                gameIniKeyList.add(TabNameConstant.TABLE_NAME_GLOBAL_STRING)
                gameIniKeyList.add(TabNameConstant.GAME_INI_TABLE_GLOBAL_VALUE)
                gameIniKeyList.add(TabNameConstant.GAME_INI_TABLE_GLOBAL_TIPS)
                gameIniKeyList.add(TabNameConstant.GAME_INI_TABLE_VIP_PRIVILEGE)
                gameIniKeyList.add(TabNameConstant.SCENE_KEY)
                gameIniKeyList.add(TabNameConstant.SCENEMAPPER_KEY)
                gameIniKeyList.add(TabNameConstant.SCENE_EFFECT_KEY)
            }
            return gameIniKeyList
        }

        /**
         * Same fill-once pattern as getGameIniKeyList, with sixteen role table keys;
         * GAME_INI_ROLE_BUBBLE is also in the game list, so that key is in both.
         */
        val GameRoleIniKeyList: List<String>
            get() {
                if (gameRoleIniKeyList.isEmpty()) {
                    gameRoleIniKeyList.add(TabNameConstant.GAME_ROLE_TABLE_ROLE_WALLPAPER)
                    gameRoleIniKeyList.add(TabNameConstant.GAME_ROLE_TABLE_ROLE_FIGURE)
                    gameRoleIniKeyList.add(
                        TabNameConstant.GAME_ROLE_TABLE_TRAIN_DISPLAY
                    )
                    gameRoleIniKeyList.add(TabNameConstant.GAME_ROLE_TABLE_TRAIN_FREE)
                    gameRoleIniKeyList.add(TabNameConstant.GAME_ROLE_TABLE_TRAN_SLEEP)
                    gameRoleIniKeyList.add(TabNameConstant.GAME_ROLE_TABLE_TRAIN_FEED)
                    gameRoleIniKeyList.add(TabNameConstant.GAME_ROLE_TABLE_TRAIN_MOOD)
                    gameRoleIniKeyList.add(TabNameConstant.GAME_ROLE_TABLE_TRAIN_SICK)
                    gameRoleIniKeyList.add(TabNameConstant.GAME_ROLE_TABLE_TRAIN_WORK)
                    gameRoleIniKeyList.add(TabNameConstant.GAME_ROLE_TABLE_TRAIN_BUBBLE)
                    gameRoleIniKeyList.add(TabNameConstant.GAME_ROLE_TABLE_TRAIN_DIALOG_BUBBLE)
                    gameRoleIniKeyList.add(TabNameConstant.GAME_ROLE_TABLE_ADVENTURE_BOX_ROLE_TXT)
                    gameRoleIniKeyList.add(TabNameConstant.GAME_ROLE_TABLE_PAPER_COLLECT)
                    gameRoleIniKeyList.add(TabNameConstant.GAME_ROLE_TABLE_KEEP_COLLECT)
                    gameRoleIniKeyList.add(TabNameConstant.GAME_ROLE_TABLE_ITEM_USE)
                    gameRoleIniKeyList.add(TabNameConstant.GAME_INI_ROLE_BUBBLE)
                }
                return gameRoleIniKeyList
            }

        /**
         * 跟随系统字体大小
         * @param mContext Context
         * @param realWidthDp Float
         * @return Resources
         */
        fun getNoScaleResource(
            mContext: Context,
            res: Resources,
            realWidthDp: Float
        ): Resources {
            // Starts as the passed res; only the pre-34 branch swaps in the resources of a new
            // configuration context, so on API 34+ the same object comes back, changed in place.
            var returnResources = res
            try {
                val configuration = res.configuration
                val displayMetrics = res.displayMetrics
                if (configuration == null || displayMetrics == null) {
                    return res
                }
                // In landscape the portrait width is reported as heightPixels, so either branch
                // yields the same pixel count and the scale stays the same after rotation.
                val width = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    displayMetrics.heightPixels
                } else {
                    displayMetrics.widthPixels
                }
                // Pixels per dp for the target width, e.g. 1080 px / 360f = 3.0, so one dp always
                // maps to 3 px whatever display-size setting the user chose.
                val scale = width * 1.0f / realWidthDp
                // On API 34+ the resources are reset to a default configuration (font scale 1)
                // through updateConfiguration on res itself; the density fields are written after
                // that call so they are the last values set.
                if (Build.VERSION.SDK_INT >= 34) {
                    if (configuration.fontScale != 1.0f
                        || displayMetrics.scaledDensity != scale
                    ) {
                        val config = Configuration()
                        config.setToDefaults()
                        res.updateConfiguration(config, displayMetrics)
                        displayMetrics.density = scale
                        displayMetrics.scaledDensity = scale
                        // 160 is Android's baseline dpi, so scale 3.0 gives densityDpi 480.
                        displayMetrics.densityDpi = (160 * scale).toInt()
                    }
                } else {
                    // Runs only when the font scale or scaled density differs from the target;
                    // otherwise res is returned untouched.
                    if (configuration.fontScale != 1.0f
                        || displayMetrics.scaledDensity != scale
                    ) {
                        // Font scale is forced to 1 before the context is built, so each product
                        // below equals scale.
                        configuration.fontScale = 1f
                        val context: Context =
                            mContext.createConfigurationContext(configuration)
                        returnResources = context.resources
                        displayMetrics.scaledDensity = configuration.fontScale * scale
                        displayMetrics.density = configuration.fontScale * scale
                        // The new context's metrics get the same values as the original metrics,
                        // so both objects agree.
                        if (returnResources.displayMetrics != null) {
                            returnResources.displayMetrics.scaledDensity =
                                configuration.fontScale * scale
                            returnResources.displayMetrics.density =
                                configuration.fontScale * scale
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any Throwable is logged, and whatever returnResources held at that moment is
                // returned, which may be the unchanged res.
                ModuleSharedComponents.logger.e(TAG, "getNoScaleResource()", e)
            }
            return returnResources
        }

        /**
         * 获取图片路径
         */
        fun getPicturePath(pictureName: String): String {
            // Plain concatenation, e.g. "eff_yc.webp" becomes "nativeui/eff_yc.webp".
            return NativePicture.PICTURE_PARENT_PATH + pictureName
        }

        /**
         * 将GlobalValueItemData.toast_up_down_offset值设置到ToastUtils
         */
        fun getToastOffsetSet2ToastUtils() {

            // Returns without touching the toast when the table is null, its datalist is null or
            // empty, or no entry has the offset key.
            val globalValueData = SpineRoleDataUtil.getInstance().getGlobalValueData()
            globalValueData?.let { globalValueData ->
                if (globalValueData.datalist == null || globalValueData.datalist.isEmpty()) {
                    return@let
                }

                var offsetData: GlobalValueItemData? = null
                // The first entry with a matching keyID wins; later duplicates are ignored.
                for (it in globalValueData.datalist) {
                    if (it.keyID == TOAST_UP_DOWN_OFFSET) {
                        offsetData = it
                        break
                    }
                }
                offsetData?.let { item ->
                    ToastUtil.setToastOffset(item.value.toInt())
                }
            }
        }

        /**
         * 获取控件相对父布局的坐标（x,y）
         */
        fun getViewLocation(view: View?): Point {
            // A null view gives Point(0, 0).
            val location = Point()
            if (view != null) {
                val context = ContextUtil.getContext()
                val screenWidth = DisplayUtil.getScreenWidth(context)
                //取父布局坐标方法
                val params = view.layoutParams as? ConstraintLayout.LayoutParams
                // When the params are not ConstraintLayout params, an error is logged and both
                // margins below count as 0.
                if (params == null) {
                    ModuleSharedComponents.logger.e(
                        TAG,
                        "转换失败，确认下是否是ConstraintLayout.LayoutParams"
                    )
                }
                val viewWidth = view.width
                val endMargin = params?.marginEnd ?: 0
                // Assumes the view is pinned to the screen's end edge, e.g. screen 1080, view 150,
                // marginEnd 30 gives x = 900.
                val tempLocationX = screenWidth - viewWidth - endMargin

                val screenHeight = DisplayUtil.calcRetainScreenHeightWithoutNavBar(context)
                val bottomTabHeight = DisplayUtil.dp2px(context, BOTTOM_TAB_HEIGHT)
                val viewHeight = view.height
                val bottomMargin = params?.bottomMargin ?: 0
                // Assumes the view sits directly above the bottom tab, e.g. height 2200, tab 72 dp
                // at 3x = 216, view 150, margin 40 gives y = 1794.
                val tempLocationY = screenHeight - bottomTabHeight - viewHeight - bottomMargin
                var locationX = tempLocationX
                var locationY = tempLocationY
                //避免一些坐标异常情况，获取不到坐标
                val locationInWindow = IntArray(2)
                view.getLocationInWindow(locationInWindow)
                if (locationX <= 0) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "locationX为空，使用了locationInWindow的数据"
                    )
                    locationX = locationInWindow[0]
                }

                if (locationY <= 0) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "locationY为空，使用了locationInWindow的数据"
                    )
                    locationY = locationInWindow[1]
                }

                location.x = locationX
                location.y = locationY
            }
            return location
        }

        /**
         * 判断是否能量不足
         */
        fun isEnergyNotEnough(spriteState: Int): Boolean {
            // Only the idle sprite state can be short of energy; every other state returns false.
            // The check is strict, so energy equal to the threshold counts as enough.
            if (spriteState == SpriteState.IDEL.value) {
                val loginUser = LoginUser
                val exploreEngryThreshold = loginUser.exploreEngryThreshold
                return (loginUser.energy < exploreEngryThreshold
                        && loginUser.specialState != EXPLORE_STATE_NOT_WAKE_UP)
            }
            return false
        }

        /**
         * 移除Fragment
         * @param fragmentManager FragmentManager?
         * @param fragment Fragment
         */
        @SuppressLint("CommitTransaction")
        fun removeFragment(fragmentManager: FragmentManager?, fragment: Fragment) {
            // A null manager only logs. commit() schedules the removal, so the fragment is still
            // attached when this method returns.
            val fragmentTransaction = fragmentManager?.beginTransaction()
            if (fragmentTransaction != null) {
                fragmentTransaction.remove(fragment)
                fragmentTransaction.commit()
            } else {
                ModuleSharedComponents.logger.i(TAG, "removeFragment fragmentTransaction is null")
            }
        }

    }

    /**
     * 游戏配置表名
     */
    object TabNameConstant {

        //game ini文件key
        //角色基础表
        const val TABLE_NAME_ROLE_BASE = "role_base"

        //气泡库
        const val GAME_INI_ROLE_BUBBLE = "role_bubble"

        //效果表
        const val GAME_INI_ITEM_BASE = "item_base"

        //固定文本读取
        const val TABLE_NAME_GLOBAL_STRING = "GlobalString"

        //全局描述表
        const val GAME_INI_TABLE_GLOBAL_VALUE = "GlobalValue"

        //全局tips语
        const val GAME_INI_TABLE_GLOBAL_TIPS = "GlobalTips"

        //VIP特权表
        const val GAME_INI_TABLE_VIP_PRIVILEGE = "VipPrivilege"

        //网络加载时间
        const val GAME_INI_TABLE_NETWORK_LOADING_TIME = "NetworkLoadingTime"

        //scene存放key
        const val SCENE_KEY = "Scene"
        const val SCENEMAPPER_KEY = "SceneMapper"
        const val SCENE_EFFECT_KEY = "SceneEffect"

        //role json表

        //壁纸
        const val GAME_ROLE_TABLE_ROLE_WALLPAPER = "RoleWallpaper"

        //角色形象
        const val GAME_ROLE_TABLE_ROLE_FIGURE = "RoleFigure"

        //养成-展示
        const val GAME_ROLE_TABLE_TRAIN_DISPLAY = "TrainDisplay"

        //养成-自由
        const val GAME_ROLE_TABLE_TRAIN_FREE = "TrainFree"

        //养成-睡眠
        const val GAME_ROLE_TABLE_TRAN_SLEEP = "TranSleep"

        //养成-喂养
        const val GAME_ROLE_TABLE_TRAIN_FEED = "TrainFeed"

        //养成-心情值
        const val GAME_ROLE_TABLE_TRAIN_MOOD = "TrainMood"

        //养成-生病
        const val GAME_ROLE_TABLE_TRAIN_SICK = "TrainSick"

        //养成-工作
        const val GAME_ROLE_TABLE_TRAIN_WORK = "TrainWork"

        //养成-气泡
        const val GAME_ROLE_TABLE_TRAIN_BUBBLE = "TrainBubble"

        //养成-对话气泡
        const val GAME_ROLE_TABLE_TRAIN_DIALOG_BUBBLE = "TrainDialogBubble"

        //抽卡-卡牌文本
        const val GAME_ROLE_TABLE_ADVENTURE_BOX_ROLE_TXT = "AdventureBoxRoleTxt"

        //养成-纸张
        const val GAME_ROLE_TABLE_PAPER_COLLECT = "PaperCollect"

        //养成-收集物
        const val GAME_ROLE_TABLE_KEEP_COLLECT = "KeepCollect"

        //背包-道具
        const val GAME_ROLE_TABLE_ITEM_USE = "item_use"

    }

    /**
     * 通用图片（存放nativeui下的文件名）
     */
    class NativePicture {
        /**
         * File names below are relative to PICTURE_PARENT_PATH and are resolved with
         * getPicturePath.
         */
        companion object {
            const val PICTURE_PARENT_PATH = "nativeui/"

            //任务气泡
            const val TAKING_REWARD_TIPS_PNG = "taking_reward_tips.png"

            //好感度（愉悦度）气泡
            const val COLLECTION_PERFECT = "collection_perfect.png"

            //壁纸气泡
            const val COLLECTION_WALLPAPER = "collection_wallpaper.png"

            //奖励气泡
            const val COLLECTION_SOUVENIR = "collection_souvenir.png"

            //能量开启气泡
            const val ICON_ENERGY_OPEN = "icon_energy_open.webp"

            //探索-待命
            const val FUC_SPRITE_EXPLORE_NEW = "fuc_sprite_explore_new1.png"

            //探索-通知
            const val FUC_SPRITE_EXPLORE_RED = "fuc_sprite_explore_red1.png"

            //爱心动效
            const val EFF_YC = "eff_yc.webp"

            //爱心爆炸
            const val EFF_YCBZ = "eff_ycbz.webp"
        }
    }

}
