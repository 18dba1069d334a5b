/*
 * Shows a non-cancelable prompt that previews the welfare card for a slot and passes the user's
 * add or later choice to AddCardCallback. showTipsCardDialog turns exceptions into false,
 * showDialog checks the input and moves to the main thread, and doShowDialog inflates the view and
 * builds the dialog. rootView is replaced on every build.
 */
package com.hihonor.android.thememanager.themeWidget.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.support.server.SlotDataManager
import com.hihonor.android.thememanager.themeWidget.entity.ThemeCustomCard
import com.hihonor.android.thememanager.themeWidget.view.MyWidgetView
import unnamed.AddCardCallback
import unnamed.LogUtil

/**
 * 我的福利卡片对话框管理
 */
class MyWidgetDialogManager(private val context: Context) {
    /**
     * 我的福利卡片 view
     */
    private var rootView: MyWidgetView? = null

    /**
     * 显示弹框（处理添加卡片提示）
     */
    private fun doShowDialog(card: ThemeCustomCard, cb: AddCardCallback): Boolean {
        val dialogBuilder = AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId())
        val contentView = LayoutInflater.from(context).inflate(R.layout.custom_add_card_dialog, null)
        if (contentView == null) {
            LogUtil.warn(TAG, "contentView is null")
            return false
        }
        // The preview is set non-transparent and non-clickable and bound to card.slotId before it
        // is placed in the dialog.
        rootView = contentView.findViewById(R.id.card_widget_my_welfare)
        rootView?.setAdaptationTransparentMode(false)
        rootView?.setIsClickable(false)
        rootView?.setSlotIdForDialog(card.slotId)
        dialogBuilder.setView(contentView)
        // Any exception from addCard is logged, and the finally block still dismisses the dialog,
        // so a failed add never leaves it on screen.
        dialogBuilder.setPositiveButton(R.string.add_to_screen) { dialog, _ ->
            try {
                cb.addCard()
            } catch (e: Exception) {
                LogUtil.error(TAG, "addThemeCardsToDesktop is failed ex = " + e.message)
            } finally {
                dialog.dismiss()
            }
        }
        dialogBuilder.setNegativeButton(R.string.deleted_later) { dialog, _ ->
            try {
                cb.cancel()
            } catch (e: Exception) {
                LogUtil.error(TAG, "addThemeCardsToDesktop is failed ex = " + e.message)
            } finally {
                dialog.dismiss()
            }
        }
        // This check runs after the view is built: when no custom card is cached in MMKV, false is
        // returned and nothing is shown.
        if (SlotDataManager.loadCustomCardFromMMKV() == null) {
            LogUtil.error(TAG, "get custom card data from MMKV is null")
            return false
        }
        // With cancel disabled, back and outside taps do nothing, so the dialog closes only
        // through a button, and each button calls the callback first.
        dialogBuilder.setCancelable(false)
        val dialog = dialogBuilder.create()
        dialog.show()
        return true
    }

    /**
     * 显示弹框（处理添加卡片提示）
     */
    private fun showDialog(themeCustomCard: ThemeCustomCard?, addCardCallBack: AddCardCallback?): Boolean {
        // TextUtils.isEmpty is true for both null and "", so a card without a slotId is rejected
        // here too.
        if (addCardCallBack == null || themeCustomCard == null || TextUtils.isEmpty(themeCustomCard.slotId)) {
            LogUtil.warn(TAG, "addCardCallBack or themeCustomCard is null")
            return false
        }
        // Off the main thread the build is posted and true is returned at once, so true then only
        // means the build was queued; a later false is dropped and an exception is only logged.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtil.warn(TAG, "showDialog: not in main thread, post to main thread")
            Handler(Looper.getMainLooper()).post {
                try {
                    doShowDialog(themeCustomCard, addCardCallBack)
                } catch (e: Exception) {
                    LogUtil.error(TAG, "doShowDialog is failed ex = " + e.message)
                }
            }
            return true
        } else {
            return doShowDialog(themeCustomCard, addCardCallBack)
        }
    }

    /**
     *  显示添加卡片提示对话框
     */
    fun showTipsCardDialog(themeCustomCard: ThemeCustomCard?, addCardCallBack: AddCardCallback?): Boolean {
        return try {
            showDialog(themeCustomCard, addCardCallBack)
        } catch (e: Exception) {
            LogUtil.error(TAG, "showDialog is failed ex = " + e.message)
            false
        }
    }

    companion object {
        /** * 日志Tag */
        private const val TAG = "DialogManager"
    }
}
