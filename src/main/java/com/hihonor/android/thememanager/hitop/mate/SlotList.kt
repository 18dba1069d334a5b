/*
 * SlotList holds the settings and slot contents of one server-delivered card, and lets an adapter
 * compare two versions of it. Identity comes from slotId and slotType. Equality, hashing and
 * content checks use only the fields that are drawn on screen. copy builds a detached duplicate
 * whose list and slots can be edited without touching the source. The companion object maps the
 * server's string slot types to local integer view types and back again.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import android.util.SparseArray
import com.hihonor.android.arch.adapter.Diff
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.themeWidget.entity.CardAddition
import kotlin.jvm.JvmStatic
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property into the Parcel, including the many fields that
 * equals and diff ignore.
 */
@Parcelize
data class SlotList(
    var slotId: String? = null,
    var slotType: String? = null,
    var appPageType: Int? = 1, // 1 默认 2 选 3 送审
    var title: String? = null,
    var display: Boolean? = true, // true  是否展示
    var row: Int? = 0, // 行
    var column: Int? = 0, // 列
    var padRowNum: Int? = 0, // pad专用行
    var padColumnNum: Int? = 0, // pad专用列
    var appPage: Int? = 0, // 0  默认 内容选择详情页
    var clickJumpFlag: Int? = 1, // 归属上移卡位的点击跳转标识
    var displayFrequency: Int? = -1, // 卡位内容刷新频次
    var displayDuration: Int? = 5,  // 卡位展示时长(秒)
    // The slots of this card; the sources and models fill, trim and reorder it in place.
    var list: MutableList<Slot>? = null,
    var localRow: Int = 1,//  本地 行
    var localColumn: Int = 1,// 本地 列
    var localMore: Boolean? = false, // 更多入口
    // 资源宫格专用主题色
    var slideSlotColors: String? = null,
    // 是否采用瀑布流布局
    var waterfallList: List<WaterfallList>? = null,
    // 是否只展示接口返回的预览图 0 false 1 true
    var onlyDisplayPreviewFlag: Int? = 0, // 0 false 1 true
    // 是否显示金币活动标签
    var coinsActivityFlag: Int? = 0, // 0 false 1 true
    // 卡位是否允许展示红点气泡
    var displayBubble: Int? = 0, // 0 false 1 true
    // 气泡内容文本
    var slotBubbleContent: String? = null,
    // 红点展示频率（按天展示/按月展示）
    var redDotDisplayRecurrence: String? = null,
    // 桌面显示红点。0-不显示 1-显示
    var redDotDisplayDesktop: Int? = 0, // 0 false 1 true
    // 加仓位的展示规则："0"正常样式 "1"加仓位入口不显示费用 "2" 入口不显示标题 "3" 加仓位入口不显示标题和费用
    var displayMode: Int = 0, // 0  默认
    // 展示频率类型 0: 每小时  1：每天
    var frequencyType: Int? = 0, // 0  默认
    // 展示次数: 0:无限次
    var frequencyValue: Int? = 0, // 0  默认
    // 场景化卡片id
    var sceneId: Int? = -1,
    // 特权专用落位列数(首页特权专用)
    var specialColumn: Int = -1,
    // 卡片特殊元素，如主题lbs展示、最新借鉴，销量等数据
    var cardAddition: CardAddition? = null,
    //是否展示副标题
    var displaySubtitle: Int? = 0, // 0 false 1 true
    //副标题内容
    var subtitleContent: String? = null,
) : Parcelable, Diff<SlotList> {
    /**
     * copySlotList already gives the copy its own list, but that list still holds the same Slot
     * objects as the source. This step copies the list again and replaces each element with
     * slot.copy(), so changing a slot in the copy leaves the source card unchanged. Inside apply,
     * list refers to the copy's list, which copySlotList always sets to non-null.
     */
    override fun copy(): SlotList {
        return copySlotList().apply {
            list = list?.toMutableList().apply {
                this?.forEachIndexed { index, slot ->
                    this[index] = slot.copy()
                }
            }
        }
    }

    // list为不可变数组，这里重新赋值为新的可变数组
    private fun copySlotList() = Box.deepCopy(this).apply { list = mutableListOf<Slot>().apply { this@SlotList.list?.let { this.addAll(it) } } }

    /**
     * The result is never null, and it is empty when nothing visible changed. Only the keys
     * matter; every value is null. For example, if the title differs and localRow goes from 1 to
     * 2, the keys are TITLE (0) and LIST (2). The capacity of 5 matches the five possible keys.
     */
    override fun diff(other: SlotList): SparseArray<Any>? {
        val sparseArray = SparseArray<Any>(5)
        if (title != other.title) {
            sparseArray.put(TITLE, null)
        }
        if (display != other.display) {
            sparseArray.put(DISPLAY, null)
        }
        // The row and column counts decide how the slots are laid out, so a change to either one
        // is reported as a list change even when the slots themselves are equal.
        if (localRow != other.localRow || localColumn != other.localColumn || list != other.list) {
            sparseArray.put(LIST, null)
        }
        if (localMore != other.localMore) {
            sparseArray.put(LOCALMORE, null)
        }
        if (displaySubtitle != other.displaySubtitle || subtitleContent != other.subtitleContent) {
            sparseArray.put(SUBTITLE, null)
        }
        return sparseArray
    }

    /**
     * This checks the same fields as diff, so it returns true exactly when diff returns an empty
     * array.
     */
    override fun hasSameContent(other: SlotList): Boolean {
        return title == other.title &&
            display == other.display &&
            localRow == other.localRow &&
            localColumn == other.localColumn &&
            list == other.list &&
            localMore == other.localMore&& displaySubtitle == other.displaySubtitle&& subtitleContent == other.subtitleContent
    }

    /**
     * Two cards whose slotId and slotType are both null count as the same object.
     */
    override fun isSameObject(other: SlotList): Boolean {
        return slotId == other.slotId && slotType == other.slotType
    }

    // 只比较参与展示的字段
    override fun equals(other: Any?): Boolean {
        // This adds slotId and slotType to the fields that hasSameContent compares. Two cards that
        // differ only in fields such as row, column or displayDuration are therefore equal. This
        // replaces the equals that the data class would otherwise generate.
        return other is SlotList &&
            slotId == other.slotId &&
            slotType == other.slotType &&
            title == other.title &&
            display == other.display &&
            localRow == other.localRow &&
            localColumn == other.localColumn &&
            list == other.list &&
            localMore == other.localMore &&
            displaySubtitle == other.displaySubtitle &&
            subtitleContent == other.subtitleContent
    }

    /**
     * The hash sums the hashes of exactly the fields that equals compares, so equal cards always
     * hash alike. A null field adds 0.
     */
    override fun hashCode(): Int {
        return (slotId?.hashCode() ?: 0) +
            (slotType?.hashCode() ?: 0) +
            (title?.hashCode() ?: 0) +
            (display?.hashCode() ?: 0) +
            localRow.hashCode() +
            localColumn.hashCode() +
            (list?.hashCode() ?: 0) +
            (localMore?.hashCode() ?: 0) +
            (displaySubtitle?.hashCode() ?: 0) +
            (subtitleContent?.hashCode() ?: 0)
    }

    /**
     * The TYPE_ constants are local view types. Some of them, such as TYPE_FLOW_RANK,
     * TYPE_WATER_TAB and TYPE_SUB_TAB, are not produced by onSlotType.
     */
    companion object {
        // 加仓位模板，0  默认
        const val DISPLAY_MODE_NORMAL = 0
        // 加仓位模板，标题价格样式。1：只展示标题，价格不展示样式
        const val DISPLAY_MODE_HIDE_PRICE = 1
        // 加仓位模板，标题价格样式。2：隐藏标题
        const val DISPLAY_MODE_HIDE_TITLE = 2
        // 加仓位模板，标题价格样式。3：标题价格均不展示
        const val DISPLAY_MODE_HIDE_TITLE_PRICE = 3

        const val TARGET_ID_H5_COMPONENT = "1019002"

        // localmore
        const val TYPE_LOCAL = 0
        // bannerPhone
        const val TYPE_BANNER_PHONE = 1
        // bannerPad折叠
        const val TYPE_BANNER_FOLD = 2
        // bannerPad横屏
        const val TYPE_BANNER_LAND = 3
        // lantern
        const val TYPE_LANTERN = 4
        // flow
        const val TYPE_FLOW = 5
        // waist
        const val TYPE_WAIST = 6
        // 3 8   右滑动卡位
        const val TYPE_3_9X16 = 7
        // 2 8  左右滑动卡位
        const val TYPE_2_16X9 = 8
        // 3 9    左右滑动卡位
        const val TYPE_3_1X1 = 9
        // 1row 10 left 9:16  右滑动卡位
        const val TYPE_9X16 = 10
        // 1row 11 left 16: 9  右滑动
        const val TYPE_16X9 = 11
        // 1row 12 left 1: 1  右滑动
        const val TYPE_1X1 = 12
        // 6 all 17    左右滑动卡位
        const val TYPE_SQUARE = 13
        // 左右滑动卡位
        const val TYPE_SQUARE_2 = 14
        // 更多入口
        const val TYPE_CROSS = 15
        // 搜索占位
        const val TYPE_PLACE_HOLDER = 18
        // 底部浮层按钮组
        const val TYPE_BOTTOM_FLOATING_BUTTON_GROUP = 21
        // 搜索页卡位
        const val TYPE_SEARCH_LAYOUT = 20
        // 搜索页TEN头图
        const val TYPE_SEARCH_LEFT_LAYOUT = 22
        // 首页轮播植入类型
        const val TYPE_CAROUSEL = 23
        // 大数据
        const val TYPE_FLOW_RANK = 501
        // EX透轮播样式
        const val TYPE_2_16X9_EX = 24
        const val TYPE_WELFARE_CENTER = 25
        // 每日精选
        const val TYPE_DAILY_SELECTION = 26
        // 福利助手单独页签样式
        const val TYPE_WELFARE_PLUGIN = 27
        // 其他特殊类型（底tab类型：皮肤挂饰/主题壁纸）
        const val TYPE_WATER_TAB = 50
        // 其他特殊类型（底tab子tab类型：热门，福利社，口袋）
        const val TYPE_SUB_TAB = 51

        // 广告占位
        const val TYPE_AD = 100

        // 搬运提示
        const val TYPE_MOVE = 101

        // 搬运推荐页
        const val TYPE_DIALOG = 102
        // 锁屏底部菜单
        const val TYPE_BOTTOM_MENU = 200

        // SDK插入的主页广告
        const val TYPE_SDK_HOME_AD = -3
        // SDK插入的主页问卷
        const val TYPE_SDK_QUESTIONNAIRE = -4
        // 底部占位
        const val TYPE_BOTTOM = -2
        // 顶部占位
        const val TYPE_TOP = -1

        /**
         * These are the keys that diff puts in its sparse array, one for each visible part of the
         * card that may need to be redrawn.
         */
        const val TITLE = 0
        const val DISPLAY = 1
        const val LIST = 2
        const val LOCALMORE = 3
        const val SUBTITLE = 4

        // 服务端卡位类型转换为本地类型，未知类型返回 -99
        @JvmStatic
        fun onSlotType(slotType: String?, isMultiWindowMode: Boolean? = null): Int {
            // Server types "1" and "4" both become a banner type, and the device type decides
            // which one. For example, "4" on FoldPort becomes TYPE_BANNER_PHONE when
            // isMultiWindowMode is true, and TYPE_BANNER_FOLD when it is false or null. The inner
            // when has no else branch, so each new DeviceType value needs its own branch here.
            return when (slotType) {
                // A missing type and every unlisted string, such as "16" or "20", map to -99.
                null -> -99
                "1", "4" -> when(DeviceBox.getDeviceType()){
                    DeviceType.PhonePort, DeviceType.PhoneLand ->TYPE_BANNER_PHONE
                    // A folded device in multi-window mode uses the phone banner. Only an explicit
                    // true counts, so a null isMultiWindowMode chooses the fold banner.
                    DeviceType.FoldLand, DeviceType.FoldPort ->if (isMultiWindowMode == true) TYPE_BANNER_PHONE else TYPE_BANNER_FOLD
                    DeviceType.PadLand ->TYPE_BANNER_LAND
                    // A pad in portrait follows the same rule as a fold and falls back to the
                    // phone banner only in multi-window mode.
                    DeviceType.PadPort ->if (isMultiWindowMode == true) TYPE_BANNER_PHONE else TYPE_BANNER_FOLD
                }
                "2" -> TYPE_LANTERN
                "3" -> TYPE_FLOW
                "5" -> TYPE_WAIST
                "6" -> TYPE_3_9X16
                "7" -> TYPE_2_16X9
                "8" -> TYPE_3_1X1
                "9" -> TYPE_9X16
                "10" -> TYPE_16X9
                "11" -> TYPE_1X1
                "12" -> TYPE_LOCAL
                "13" -> TYPE_AD
                "14" -> TYPE_MOVE
                "15" -> TYPE_DIALOG
                "17" -> TYPE_SQUARE
                "18" -> TYPE_SQUARE_2
                "19" -> TYPE_CROSS
                "23" -> TYPE_CAROUSEL
                "24" -> TYPE_2_16X9_EX
                "25" -> TYPE_WELFARE_CENTER
                "26" -> TYPE_DAILY_SELECTION
                "27" -> TYPE_WELFARE_PLUGIN
                "-1" -> TYPE_TOP
                "-2" -> TYPE_BOTTOM
                "-3" -> TYPE_SDK_HOME_AD
                "-4" -> TYPE_SDK_QUESTIONNAIRE
                else -> -99
            }
        }

        /**
         * This reverses onSlotType. Local types that have no server code, such as TYPE_FLOW_RANK,
         * TYPE_PLACE_HOLDER or TYPE_BOTTOM_MENU, map to "-99".
         */
        fun onSlotIntType(slotType: Int): String {
            return when (slotType) {
                TYPE_DAILY_SELECTION -> "26"
                TYPE_WELFARE_CENTER -> "25"
                TYPE_2_16X9_EX -> "24"
                TYPE_CROSS -> "19"
                TYPE_SQUARE_2 -> "18"
                TYPE_DIALOG -> "15"
                TYPE_MOVE -> "14"
                TYPE_AD -> "13"
                TYPE_LOCAL -> "12"
                TYPE_1X1 -> "11"
                TYPE_16X9 -> "10"
                TYPE_9X16 -> "9"
                TYPE_3_1X1 -> "8"
                TYPE_2_16X9 -> "7"
                TYPE_3_9X16 -> "6"
                TYPE_WAIST -> "5"
                TYPE_FLOW -> "3"
                TYPE_LANTERN -> "2"
                // All three banner variants become "1". A round trip is therefore lossy: "4" maps
                // to a banner type and comes back as "1".
                TYPE_BANNER_PHONE, TYPE_BANNER_FOLD, TYPE_BANNER_LAND -> "1"
                TYPE_TOP -> "-1"
                TYPE_BOTTOM -> "-2"
                TYPE_SDK_HOME_AD -> "-3"
                TYPE_SDK_QUESTIONNAIRE -> "-4"
                // The order of these branches does not affect the result, because each local type
                // appears in only one branch.
                TYPE_SQUARE -> "17"
                TYPE_CAROUSEL -> "23"
                // TYPE_WELFARE_PLUGIN maps back to "27", the same code that onSlotType turns into
                // it.
                TYPE_WELFARE_PLUGIN -> "27"
                else -> "-99"
            }
        }
    }
}
