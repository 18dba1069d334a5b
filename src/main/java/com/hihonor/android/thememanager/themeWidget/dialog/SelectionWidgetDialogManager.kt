/*
 * Shows the same kind of non-cancelable add-card prompt as MyWidgetDialogManager, but previews the
 * daily selection card through HnDailySelectionWidgetView. The call path is identical:
 * showTipsCardDialog catches exceptions, showDialog validates and hops to the main thread,
 * doShowDialog builds the dialog, and the user's choice goes to AddCardCallback.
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
import com.hihonor.android.thememanager.themeWidget.view.HnDailySelectionWidgetView
import unnamed.AddCardCallback
import unnamed.LogUtil

/**
 * 每日精选卡片对话框管理
 */
class SelectionWidgetDialogManager(private val context: Context) {
    /**
     * 每日精选卡片 view
     */
    private var rootView: HnDailySelectionWidgetView? = null

    /**
     * 显示弹框（处理添加卡片提示）
     */
    private fun doShowDialog(card: ThemeCustomCard, cb: AddCardCallback): Boolean {
        val dialogBuilder = AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId())
        val contentView = LayoutInflater.from(context).inflate(R.layout.daily_selection_widget_view, null)
        if (contentView == null) {
            LogUtil.warn(TAG, "contentView is null")
            return false
        }
        // The daily selection preview is set non-transparent and non-clickable and bound to
        // card.slotId; rootView keeps only the latest one.
        rootView = contentView.findViewById(R.id.daily_selection_layout)
        rootView?.setAdaptationTransparentMode(false)
        rootView?.setIsClickable(false)
        rootView?.setSlotIdForDialog(card.slotId)
        dialogBuilder.setView(contentView)
        // addCard failures are logged, and the finally block still dismisses the dialog.
        dialogBuilder.setPositiveButton(R.string.add_to_screen) { dialog, _ ->
            try {
                cb.addCard()
            } catch (e: Exception) {
                LogUtil.error(TAG, "addThemeCardsToDesktop is failed ex = " + e.message)
            } finally {
                dialog.dismiss()
            }
        }
        // The later button also dismisses in finally, after cancel has run or thrown.
        dialogBuilder.setNegativeButton(R.string.deleted_later) { dialog, _ ->
            try {
                cb.cancel()
            } catch (e: Exception) {
                LogUtil.error(TAG, "addThemeCardsToDesktop is failed ex = " + e.message)
            } finally {
                dialog.dismiss()
            }
        }
        // A missing MMKV custom card makes this return false after the view was already built,
        // without showing anything.
        if (SlotDataManager.loadCustomCardFromMMKV() == null) {
            LogUtil.error(TAG, "get custom card data from MMKV is null")
            return false
        }
        // Cancel is disabled, so only the two buttons close the dialog, and each reports to the
        // callback.
        dialogBuilder.setCancelable(false)
        val dialog = dialogBuilder.create()
        dialog.show()
        return true
    }

    /**
     * 显示弹框（处理添加卡片提示）
     */
    private fun showDialog(themeCustomCard: ThemeCustomCard?, addCardCallBack: AddCardCallback?): Boolean {
        if (addCardCallBack == null || themeCustomCard == null || TextUtils.isEmpty(themeCustomCard.slotId)) {
            LogUtil.warn(TAG, "addCardCallBack or themeCustomCard is null")
            return false
        }
        // From a worker thread the build is posted to the main looper and true is returned right
        // away; the posted result is ignored and errors are only logged.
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
        // Exceptions thrown on the calling thread, such as from a direct doShowDialog call, become
        // false.
        return try {
            showDialog(themeCustomCard, addCardCallBack)
        } catch (e: Exception) {
            LogUtil.error(TAG, "showDialog is failed ex = " + e.message)
            false
        }
    }

    /**
     * Same tag string as MyWidgetDialogManager, so log lines from the two managers share one tag.
     */
    companion object {
        /**
         * 日志Tag
         */
        private const val TAG = "DialogManager"
    }
}
