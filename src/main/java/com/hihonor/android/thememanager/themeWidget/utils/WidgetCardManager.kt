/*
 * Adds theme widget cards to the launcher desktop and keeps the mapping between launcher widget
 * ids and slot ids through the AddCardManager singleton. Both public add paths first check that
 * the launcher supports adding widgets, then pick a card entity and map its slotType to a provider
 * class name. They then either add the widget silently or show a confirm dialog whose callback
 * does the add. Each add attempt, whether it succeeds or fails, is reported through
 * SlotDataManager, and a successful add records the widget id against the card's slotId along with
 * its add time. The bind and remove methods keep the same added and removed records for widgets
 * that appear or disappear outside these flows.
 */
package com.hihonor.android.thememanager.themeWidget.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.support.server.SlotDataManager
import com.hihonor.android.thememanager.themeWidget.dialog.MyWidgetDialogManager
import com.hihonor.android.thememanager.themeWidget.dialog.SelectionWidgetDialogManager
import com.hihonor.android.thememanager.themeWidget.manager.AddCardManager
import unnamed.AddCardCallback
import unnamed.AddThemeCardCallback
import unnamed.Logger
import unnamed.ThemeCardHolder

object WidgetCardManager {
    private const val TAG = "WidgetCardManager"
    private const val SP_NAME = "widget_card_slot_mapping"
    private const val KEY_WIDGET_SLOT_MAP = "widget_slot_map"
    
    /**
     * Maps slotType "25" to MyWidgetProvider and "26" to HnWidgetDailySelectionProvider; any other
     * value, null included, yields an empty string, which callers turn into -1004.
     */
    private fun getProviderNameByCardType(cardType: String?): String {
        return when (cardType) {
            "25" -> "com.hihonor.android.thememanager.themeWidget.provider.MyWidgetProvider"
            "26" -> "com.hihonor.android.thememanager.themeWidget.provider.HnWidgetDailySelectionProvider"
            else -> ""
        }
    }

    /**
     * Page id used in add-event reports: it comes from AppDeeplinkHelper when the context is an
     * Activity, and is otherwise the fixed default "2500".
     */
    private fun getTpId(context: Context): String {
        var tpId = "2500"
        if (context is Activity) {
            tpId = AppDeeplinkHelper.getPageId(context)
        }
        return tpId
    }

    /**
     * 添加自定义卡片到桌面
     * addCardType为3时不限制添加方式
     */
    fun doAddThemeCardToDesktop(context: Context, screen: Int, cardSize: String, designerId: String?, callback: AddThemeCardCallback?, addCardType: Int = 3): Int {
        // -1000 is returned when no branch below sets a code, which happens with an unknown card
        // type or an exception caught at the end.
        var errorCode = -1000
        Logger.info(TAG, "doAddThemeCardToDesktop, screen: $screen, cardSize: $cardSize, designerId: $designerId")
        try {
            // 1. 检查桌面启动器是否支持 addWidget API
            if (!WidgetUtil.isLauncherSupportAddWidget(context)) {
                return -1001
            }
            
            // 2. 根据屏幕号和设计师Id，获取可用的卡片
            val cardEntity = AddCardManager.getInstance().getCardByRules(screen, designerId) ?: return -1003
            
            val cardType = cardEntity.cardType
            // With the default addCardType 3 any card passes; otherwise the card's type must equal
            // it, so addCardType 1 with a card of type 0 returns -1005 before any dialog or add.
            if (addCardType != 3 && cardType != addCardType) {
                Logger.info(TAG, "doAddThemeCardToDesktop, add type not match, requestAddType: $addCardType, addType: $cardType")
                return -1005
            }

            Logger.info(TAG, "doAddThemeCardToDesktop, cardEntity: $cardEntity")
            
            // 3. 根据卡片类型添加卡片
            val providerName = getProviderNameByCardType(cardEntity.card.slotType)
            Logger.info(TAG, "doAddThemeCardToDesktop, providerName: $providerName")
            if (TextUtils.isEmpty(providerName)) {
                return -1004
            }
            
            // Type 0 returns the new widget id, or 0 on failure, from silentAddCard; type 1 always
            // returns -1002 because the dialog result arrives later through the callback.
            when (cardEntity.cardType) {
                0 -> {
                    // 静默添加卡片
                    errorCode = silentAddCard(context, cardSize, providerName, cardEntity)
                }
                1 -> {
                    // 提示添加卡片
                    errorCode = tipsAddCard(context, cardSize, providerName, cardEntity, callback)
                }
                else -> {
                    // 未知卡片类型
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG, "doAddThemeCardToDesktop error: ${e.message}")
        }
        return errorCode
    }

    /**
     * h5页面添加widget
     */
    fun doAddThemeCardToDesktopForH5(context: Context, cardSize: String, slotId: String): Int {
        // Uses the same result codes as doAddThemeCardToDesktop, but looks the card up by slotId
        // and allows only silent adds.
        var errorCode = -1000
        try {
            // 1. 检查桌面启动器是否支持 addWidget API
            if (!WidgetUtil.isLauncherSupportAddWidget(context)) {
                return -1001
            }
            
            // 2. 根据slotId，获取可用的卡片类型
            val cardEntity = AddCardManager.getInstance().getCardBySlotId(slotId) ?: return -1003
            
            val cardType = cardEntity.cardType
            // H5 requests never show a dialog, so a card of any type other than 0 is rejected with
            // -1005.
            if (cardType != 0) {
                Logger.info(TAG, "doAddThemeCardToDesktopForH5, add type not match,  addType: $cardType")
                return -1005
            }
            Logger.info(TAG, "doAddThemeCardToDesktopForH5, cardEntity: $cardEntity")
            
            // 3. 根据卡片类型添加卡片
            val providerName = getProviderNameByCardType(cardEntity.card.slotType)
            Logger.info(TAG, "doAddThemeCardToDesktop, providerName: $providerName")
            if (TextUtils.isEmpty(providerName)) {
                return -1004
            }
            // The source "h5" tags the report so that these adds are told apart from the default
            // "theme" source.
            errorCode = silentAddCard(context, cardSize, providerName, cardEntity, "h5")
        } catch (e: Exception) {
            Logger.error(TAG, "doAddThemeCardToDesktopForH5 error: ${e.message}")
        }
        return errorCode
    }

    /**
     * 静默添加卡片
     * @return 0表示失败, 其他为cardId
     */
    private fun silentAddCard(context: Context, cardSize: String, providerName: String, cardEntity: ThemeCardHolder, source: String = "theme"): Int {
        var resultId = 0
        var resultCode = "0"
        try {
            // Silent-add bookkeeping (today's count, last add time, in-process mark) is refreshed
            // before the add is tried, so it counts the attempt even when the launcher returns 0.
            val addCardManager = AddCardManager.getInstance()
            addCardManager.refreshHadSilentAddedCountForToday()
            addCardManager.refreshLastSilentAddCardTime()
            addCardManager.markSilentAddDoneInProcess()
            
            val card = cardEntity.card
            val slotType = card.slotType
            val slotId = card.slotId
            resultId = WidgetUtil.addThemeCardsToDesktop(context, cardSize, providerName, slotType)
            // A resultId of 0 means the launcher added nothing; the report code becomes "1" and no
            // mapping is stored.
            resultCode = if (resultId == 0) "1" else "0"
            if (resultId != 0) {
                // Stores widget id to slotId so later bind and remove calls can find the slot; the
                // add time is keyed by the same widget id.
                addCardManager.addHadAddedCards(resultId, slotId)
                //保存卡片添加时间
                addCardManager.saveWidgetAddedTime(resultId)
            }
            // 上报卡片添加事件
            //    action=0，result=0：成功；result=1：失败
            val tpId = getTpId(context)
            val title = cardEntity.card.title
            val action = "0" //静默添加
            // The report is sent on both success and failure; resultId is sent as text, so a
            // failure reports "0".
            SlotDataManager.reportAddWidgetCardEvent(tpId, slotType, resultId.toString(), title, action, resultCode, slotId, source)
        } catch (e: Exception) {
            Logger.error(TAG, "silentAddCard error: ${e.message}")
        }
        return resultId
    }

    /**
     * 展示添加卡片对话框
     * @return 始终返回-1002
     */
    private fun tipsAddCard(context: Context, cardSize: String, providerName: String, cardEntity: ThemeCardHolder, dialogCallBack: AddThemeCardCallback?): Int {
        try {
            val card = cardEntity.card
            val slotType = card.slotType
            val slotId = card.slotId
            val title = card.title
            val addCardManager = AddCardManager.getInstance()
            // The in-process mark is set when the dialog is requested, before the user answers,
            // while the daily tips count and last tips time below change only on a successful add.
            addCardManager.markTipsAddDoneInProcess()
            // addCard and cancel run later from the dialog and use the captured context, cardSize
            // and providerName at that time; if slotType matches no dialog, neither callback runs.
            showTipsAddCardDialog(context, slotType, cardEntity, object : AddCardCallback {
                override fun addCard() {
                    val resultId = WidgetUtil.addThemeCardsToDesktop(context, cardSize, providerName, slotType)
                    val resultCode = if (resultId == 0) "1" else "0"
                    if (resultId != 0) {
                        addCardManager.addHadAddedCards(resultId, slotId)
                        //保存卡片添加时间
                        addCardManager.saveWidgetAddedTime(resultId)
                        addCardManager.refreshHadTipsAddedCountForToday()
                        addCardManager.refreshLastTipsAddCardTime()
                    }
                    // 上报卡片添加事件
                    //    action=1：提示添加；result=0：成功；result=1：失败
                    val tpId = getTpId(context)
                    val action = "1" //提示添加
                    SlotDataManager.reportAddWidgetCardEvent(tpId, slotType, resultId.toString(), title, action, resultCode, slotId)
                    // confrimAdd is called whether or not the add succeeded, so the caller learns
                    // of the confirm action, not its outcome.
                    dialogCallBack?.confrimAdd()
                    Logger.info(TAG, "add card success, slotType: $slotType")
                }

                override fun cancel() {
                    // 上报卡片取消添加事件
                    val tpId = getTpId(context)
                    val action = "1" //提示添加
                    val resultCode = "2" //取消
                    // The cancel report sends null as the widget id because nothing was added.
                    SlotDataManager.reportAddWidgetCardEvent(tpId, slotType, null, title, action, resultCode, slotId)
                    dialogCallBack?.cancel()
                    Logger.info(TAG, "cancel add card, slotType: $slotType")
                }
                
            })
        } catch (e: Exception) {
            Logger.error(TAG, "tipsAddCard error: ${e.message}")
        }
        // Exceptions while showing the dialog are only logged, and the caller still gets -1002.
        return -1002
    }

    /**
     * Returns the slotId already mapped to widgetId; otherwise binds the widget to the first
     * custom card whose slotType matches, so widget 7 with slotType "25" takes the first "25"
     * card's slotId. Returns null when the card list is null, empty or has no match.
     */
    fun bindSingleWidgetSlotId(widgetId: Int, slotType: String): String? {
        val addCardManager = AddCardManager.getInstance()
        var slotId = addCardManager.getSlotIdByWidgetId(widgetId)
        if (!slotId.isNullOrEmpty()) {
            return slotId
        }

        val cardList = addCardManager.getThemeCustomCardList() ?: return null
        if (cardList.isEmpty()) {
            return null
        }

        val cardEntity = cardList.firstOrNull { it.slotType == slotType } ?: return null
        slotId = cardEntity.slotId
        addCardManager.addHadAddedCards(widgetId, slotId)
        // Once a widget is bound to the slot again, the slot is taken out of the removed records.
        addCardManager.removeHadRemovedCards(slotId)
        return slotId
    }

    /**
     * Per-id form of bindSingleWidgetSlotId with no result: ids that already have a slotId are
     * left as they are, and ids with no matching card stay unbound. A null array does nothing.
     */
    fun bindWidgetSlotId(appWidgetIds: IntArray?, slotType: String) {
        val addCardManager = AddCardManager.getInstance()
        if (appWidgetIds == null) {
            return
        }
        for (widgetId in appWidgetIds) {
            var slotId = addCardManager.getSlotIdByWidgetId(widgetId)
            if (slotId.isNullOrEmpty()) {
                // The card list is fetched again for each unbound id.
                val cardList = addCardManager.getThemeCustomCardList()
                if (cardList != null && cardList.isNotEmpty()) {
                    val cardEntity = cardList.firstOrNull { it.slotType == slotType }
                    if (cardEntity != null) {
                        slotId = cardEntity.slotId
                        addCardManager.addHadAddedCards(widgetId, slotId)
                        addCardManager.removeHadRemovedCards(slotId)
                    }
                }
            }
        }
    }

    fun removeWidgetSlotId(appWidgetIds: IntArray?) {
        val addCardManager = AddCardManager.getInstance()
        // The added-card map is read once before the loop; ids not in it are skipped, and each
        // found id has its slotId moved from the added records to the removed records.
        val hadAddedCards = addCardManager.getHadAddedCards()
        if (appWidgetIds == null) {
            return
        }
        for (widgetId in appWidgetIds) {
            if (hadAddedCards.containsKey(widgetId)) {
                val slotId = addCardManager.removeHadAddedCards(widgetId)
                addCardManager.addHadRemovedCards(slotId)
            }
        }
    }
    
    /**
     * Only slotType "25" and "26" have a dialog; any other value shows nothing and leaves callBack
     * uncalled.
     */
    fun showTipsAddCardDialog(context: Context, slotType: String?, cardEntity: ThemeCardHolder, callBack: AddCardCallback) {
        when (slotType) {
            "25" -> {
                MyWidgetDialogManager(context).showTipsCardDialog(cardEntity.card, callBack)
            }
            "26" -> {
                SelectionWidgetDialogManager(context).showTipsCardDialog(cardEntity.card, callBack)
            }
            else -> {

            }
        }
    }
}
