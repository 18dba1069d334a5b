/*
 * Shows a guide bubble over the bottom search entry, at most once per calendar day for each side,
 * where position 22 is the left side and any other position is the right side.
 * handleShowSearchSlotBubble checks the day gate for the side, inflates the layout for that side
 * and posts bindBubbleContent onto the Lottie view, so binding runs after the bubble view is
 * already returned. Binding either marks the bubble as pending on the fragment while an ad dialog
 * is showing, or sets up the anchor, colors the coin amount in the text, wires the search and
 * close clicks, shows the bubble, reports exposure and records today's date. Each side stores its
 * last date as a dateFormat string under its own MMKV key.
 */
package com.hihonor.android.thememanager.logic.recommend.utils

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendRootFM
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle
import com.hihonor.uikit.hnbubble.widget.HnBubbleView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import unnamed.LogUtil
import unnamed.ScreenUtils

@NBSInstrumented
@SuppressLint("InflateParams")
object SearchSlotBubbleGuideUtils {
    private const val TAG = "SearchSlotBubbleGuideUtils"

    private const val SEARCH_SLOT_BUBBLE_OPENED_LAST_DATE_KEY = "search_slot_bubble_opened_last_date" //右侧点

    private const val SEARCH_SLOT_BUBBLE_LEFT_OPENED_LAST_DATE_KEY = "search_slot_bubble_left_opened_last_date"//左侧

    /**
     * dateFormat reads currentLocale once, when the object is initialized, so it keeps that locale
     * for its whole life.
     */
    @Volatile
    private var currentLocale = Locale.getDefault()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", currentLocale)

    const val AUTO_CLOSE_SEARCH_SLOT_BUBBLE_SECONDS = 5 * 1000L
    const val UP_CLOSE_SEARCH_SLOT_BUBBLE_Y_DIFF = 20
    /**
     * Applied only to the right bubble on a pad or a fold device, in landscape, on a special
     * screen.
     */
    const val ARROW_OFFSET_RATIO_RIGHT = 0.9f

    /**
     * Read from MMKV on every access with no caching; it is null when no value can be decoded.
     */
    private val searchSlotBubbleOpenLastDate: String?
        get() = MMKVManager.getInstance().decodeString(SEARCH_SLOT_BUBBLE_OPENED_LAST_DATE_KEY)

    private val searchSlotBubbleLeftOpenLastDate: String?
        get() = MMKVManager.getInstance().decodeString(SEARCH_SLOT_BUBBLE_LEFT_OPENED_LAST_DATE_KEY)

    @JvmStatic
    fun handleShowSearchSlotBubble(
        lottieAnimationView: LottieAnimationView?,
        layoutInflater: LayoutInflater,
        activity: HwThemeManagerActivity,
        coins: Int,
        searchSlot: Slot?,
        recommendModel: RecommendModel,
        recommendRootFM: RecommendRootFM,
        showBubbleViewPosition: Int,
        slotType:Int,
        displayBubble: Int,
        slotBubbleContent: String?
    ) : HnBubbleView? {
        LogUtil.info(TAG,
            "handleShowSearchSlotBubble: $showBubbleViewPosition  $displayBubble  $slotType")
        // Only 22 selects the left bubble; 20 and any other value use the right one, which is why
        // the gate check below passes false for left.
        val isLeft = showBubbleViewPosition == 22
        if (isLeft) {
            if (isNeedShowSearchSlotBubble(false).not()) {
                LogUtil.info(TAG, "don't ShowSearchSlotBubbleLeft")
                return null
            }
        } else {
            if (isNeedShowSearchSlotBubble(true).not()) {
                LogUtil.info(TAG, "don't ShowSearchSlotBubble")
                return null
            }
        }
        val resource = if (isLeft) R.layout.include_search_slot_bubble_left else
            R.layout.include_search_slot_bubble
        val bubbleViewId = if (isLeft) R.id.bubble_view_left else R.id.bubble_view
        val search = if (isLeft) R.id.search_slot_text_left else R.id.search_slot_text
        val close = if (isLeft) R.id.close_img_left else R.id.close_img
        // There are four possible anchors, chosen by whether a tab search exists and by side, e.g.
        // tab search with the right side gives fl_tab_search.
        val bottomButtonID = if (WindowManager.isAddTabSearch(activity)) {
            if (isLeft) {
                R.id.fl_tab_search_left
            } else {
                R.id.fl_tab_search
            }
        } else {
            if (isLeft) {
                R.id.bottom_navigation_area_search_left
            } else {
                R.id.bottom_navigation_area_search
            }
        }
        // Inflated with no parent, so the root's layout parameters are not applied and the view is
        // attached only through the bubble.
        val view = layoutInflater.inflate(resource, null, false)
        val bubbleView = view.findViewById<HnBubbleView>(bubbleViewId)
        // Binding is deferred to the Lottie view's message queue; the bubble is returned unbound
        // now, and if lottieAnimationView is null, no binding ever runs.
        lottieAnimationView?.post {
            bindBubbleContent(
                recommendModel,
                isLeft,
                recommendRootFM,
                displayBubble,
                slotBubbleContent,
                activity,
                bottomButtonID,
                bubbleView,
                coins,
                view,
                search,
                close,
                showBubbleViewPosition,
                searchSlot
            )
        }
        return bubbleView
    }

    private fun bindBubbleContent(
        model: RecommendModel,
        isLeft: Boolean,
        fmTab: RecommendRootFM,
        displayBubble: Int,
        slotBubbleContent: String?,
        act: HwThemeManagerActivity,
        bottomButtonID: Int,
        bubbleView: HnBubbleView,
        coins: Int,
        view: View,
        search: Int,
        close: Int,
        viewPosition: Int,
        searchSlot: Slot?
    ) {
        // While the ad dialog is showing, only the fragment's pending flag for this side is set;
        // nothing is shown and no date is recorded, so the day gate stays open.
        if (model.isShowAdDialog.value == true) {
            if (isLeft) {
                fmTab.isToShowingSearchSlotBubbleLeft = true
            } else {
                fmTab.isToShowingSearchSlotBubble = true
            }
            LogUtil.info(TAG, "isShowingAdDialog true")
        } else {
            // With displayBubble other than 1 or no content, the method does nothing at all.
            if (displayBubble == 1 && slotBubbleContent != null) {
                bubbleView.setAnchorView(act.window.findViewById(bottomButtonID)).setSupportRTL(true)
                    .setIsShowAnim(false).setShowShadow(false)
                    .setArrowDirection(HnBubbleStyle.ArrowDirection.TOP)
                // This ratio is only set under this condition; every other case keeps the bubble's
                // default arrow offset.
                if (!isLeft && (DeviceBox.isPad() || DeviceBox.foldExceptVertical()) &&
                    ScreenUtils.isWindowLandMode(act) &&
                    ScreenUtils.isSpecialScreen(act)
                ) {
                    bubbleView.setArrowOffsetRatio(ARROW_OFFSET_RATIO_RIGHT)
                }
                val coinsToString = coins.toString()
                val builder = SpannableStringBuilder()
                // Only the first occurrence of the coin number is found. For example, coins 10 in
                // "签到得10美豆" gives start 3 and end 5, and the "美豆" check below moves end to 7.
                val startCoinIndex =
                    slotBubbleContent.indexOf(
                        coinsToString
                    )
                builder.append(slotBubbleContent)
                // The whole text gets the primary text color first; the coin span set afterwards
                // then recolors its own range.
                builder.setSpan(
                    ForegroundColorSpan(ThemeManagerApp.getApp().resources.getColor(R.color.magic_color_text_primary)),
                    0,
                    builder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (startCoinIndex != -1) {
                    var endCoinIndex = startCoinIndex + coinsToString.length

                    // 判断最后是不是美豆
                    val lastString =
                        if (slotBubbleContent.length >= endCoinIndex + 2) slotBubbleContent.substring(
                            endCoinIndex,
                            endCoinIndex + 2
                        ) else ""
                    if (lastString == "美豆") {
                        endCoinIndex += 2
                    }
                    builder.setSpan(
                        ForegroundColorSpan(
                            ThemeManagerApp.getApp().resources.getColor(R.color.magic_color_primary)
                        ),
                        startCoinIndex,
                        endCoinIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                val tvSearch = view.findViewById<TextView>(search)
                tvSearch.text = builder
                // A search click passes 22 for left or 20 for right to the model, reports the
                // click with "2" codes and the position, then dismisses the bubble.
                tvSearch.setOnClickListener { v: View ->
                    NBSActionInstrumentation.onClickEventEnter(v)
                    model.onSearchClick(if (isLeft) 22 else 20, searchSlot)
                    ClickReportHelper.getInstance().searchSlotBubbleClick(
                        "2",
                        "2",
                        viewPosition.toString()
                    )
                    bubbleView.dismiss()
                    NBSActionInstrumentation.onClickEventExit()
                }

                // 设置关闭按钮可点击
                val imgClose = view.findViewById<ImageView>(close)
                imgClose.setOnClickListener { v: View ->
                    dismissBubbleOnClose(
                        bubbleView,
                        viewPosition,
                        v
                    )
                }
                // 如果又跳转去了其他tab
                if (act.currIsRecommentItem()) {
                    // Exposure, the date record and the auto-close event below still run when the
                    // current tab is not the recommend item, so the day is used up even though no
                    // bubble appeared.
                    bubbleView.show()
                }
                // 上报
                ExposureReporter.getInstance()
                    .searchSlotBubbleGuide(viewPosition.toString())
                if (isLeft) {
                    putSearchSlotBubbleLeftOpenLastDate()
                } else {
                    putSearchSlotBubbleOpenLastDate()
                }
                // Called after show, so any auto-close the model schedules follows the bubble
                // being displayed.
                model.onAutoCloseBubbleViewEvent()
            }
        }
    }

    /**
     * The close path dismisses first and then reports the click with "1" codes, unlike the search
     * path, which calls the model before it dismisses.
     */
    private fun dismissBubbleOnClose(
        bubbleView: HnBubbleView,
        viewPosition: Int,
        v: View
    ) {
        NBSActionInstrumentation.onClickEventEnter(v)
        bubbleView.dismiss()
        ClickReportHelper.getInstance().searchSlotBubbleClick(
            "1",
            "1",
            viewPosition.toString()
        )
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Only year, month and day are compared in the default time zone, so 23:59 and 00:01 on the
     * next day give false.
     */
    private fun isSameDay(date1: Date, date2: Date): Boolean {
        val calendar1 = Calendar.getInstance()
        calendar1.time = date1
        val calendar2 = Calendar.getInstance()
        calendar2.time = date2
        return (
            calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR] &&
                calendar1[Calendar.MONTH] == calendar2[Calendar.MONTH] &&
                calendar1[Calendar.DAY_OF_MONTH] == calendar2[Calendar.DAY_OF_MONTH]
            )
    }

    /**
     * A missing value or one that fails to parse leaves openLastDate null, so the result is false
     * and the bubble is allowed.
     */
    private fun isSearchSlotBubbleOpenedToday(): Boolean {
        var openLastDate: Date? = null
        val dateStr = searchSlotBubbleOpenLastDate
        if (dateStr != null) {
            try {
                openLastDate = dateFormat.parse(dateStr)
            } catch (ignored: Exception) {
            }
        }
        val today = Date()
        return openLastDate != null && isSameDay(openLastDate, today)
    }

    /**
     * Mirrors the right-side check, but reads the left-side key.
     */
    private fun isSearchSlotBubbleOpenedTodayLeft(): Boolean {
        var openLastDate: Date? = null
        val dateStr = searchSlotBubbleLeftOpenLastDate
        if (dateStr != null) {
            try {
                openLastDate = dateFormat.parse(dateStr)
            } catch (ignored: Exception) {
            }
        }
        val today = Date()
        return openLastDate != null && isSameDay(openLastDate, today)
    }

    /**
     * Stores today's date in dateFormat's yyyy-MM-dd form, which is the form the left check
     * parses.
     */
    private fun putSearchSlotBubbleLeftOpenLastDate() {
        val date = Date()
        val dateString = dateFormat.format(date)
        MMKVManager.getInstance().encode(SEARCH_SLOT_BUBBLE_LEFT_OPENED_LAST_DATE_KEY, dateString)
    }

    /**
     * 搜索词点是否需要展示气泡引导用户
     */
    fun isNeedShowSearchSlotBubble(isRight: Boolean): Boolean {
        // isRight true checks the right key, and false checks the left key; the result is the
        // negation, so true means not yet opened today.
        return if (isRight) !isSearchSlotBubbleOpenedToday() else !isSearchSlotBubbleOpenedTodayLeft()
    }

    /**
     * Public, so callers can mark the right bubble as shown for today without going through the
     * binding path.
     */
    fun putSearchSlotBubbleOpenLastDate() {
        val date = Date()
        val dateString = dateFormat.format(date)
        MMKVManager.getInstance().encode(SEARCH_SLOT_BUBBLE_OPENED_LAST_DATE_KEY, dateString)
    }

    @Suppress("unused")
    fun resetSearchSlotBubbleLeftOpenLastDate() {
        // Overwrites the left date with an empty string.
        MMKVManager.getInstance().encode(SEARCH_SLOT_BUBBLE_LEFT_OPENED_LAST_DATE_KEY, "")
    }

    @Suppress("unused")
    fun resetSearchSlotBubbleOpenLastDate() {
        // Overwrites the right date with an empty string.
        MMKVManager.getInstance().encode(SEARCH_SLOT_BUBBLE_OPENED_LAST_DATE_KEY, "")
    }
}
