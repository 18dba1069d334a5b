/*
 * Tracks the dialogs shown on each Activity so they can be replaced by id, looked up, and
 * dismissed together when the Activity is destroyed. Every public entry point first enforces the
 * main thread and resolves the Activity behind the given Context, then reads or edits one shared
 * map from Activity to wrapped dialogs. Showing a dialog checks the Activity's state and any
 * showing single dialog, dismisses the previous dialog with the same id, records the new one, then
 * shows it. init must be called with the Application for destroyed Activities to be cleared from
 * the map.
 */
package com.hihonor.android.thememanager.dialog

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.view.ContextThemeWrapper
import com.hihonor.android.thememanager.ams.mgr.EmptyActivityLifecycleCallback
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import unnamed.LogUtil

object DialogManager {
    private const val TAG = "DialogManager"

    /**
     * Not synchronized; checkMainThread confines it to the main thread. Each Activity stays
     * strongly referenced until its entry is removed by dismissDialog(context) or by the destroy
     * callback registered in init.
     */
    private val mDialogMap = mutableMapOf<Activity, MutableSet<DialogWrapper>>()

    /**
     * There is no equals/hashCode override, so the per-Activity set compares wrappers by identity,
     * and lookups go through dialogId or the dialog instance instead.
     */
    private class DialogWrapper(
        val dialog: Dialog,
        val dialogId: DialogId,
        val data: Any? = null
    )

    /**
     * Returns the shown dialog, or null in three cases: the context has no Activity behind it, the
     * Activity can't take a dialog, or createDialog yields nothing.
     */
    fun showDialog(context: Context, dialogId: DialogId, listener: DialogClickListener, data: Any? = null): Dialog? {
        LogUtil.info(TAG, "showDialog() dialogId=$dialogId")

        checkMainThread()
        val act = getActivity(context)
        if (act == null) {
            LogUtil.error(TAG, "dialog context is not activity")
            return null
        }
        // Runs before the same-id dismissal below, so a showing single dialog blocks everything,
        // including a re-show of its own id.
        if (!canShowDialog(act)) {
            LogUtil.error(TAG, "can't show dialog for activity:${act.javaClass.simpleName}")
            return null
        }

        // Keeps at most one tracked dialog per id on this Activity, because the old one is
        // dismissed and dropped before the new one is added.
        dismissDialogImpl(act, dialogId)

        val dialog = createDialog(context, dialogId, listener, data)
        if (dialog == null) {
            LogUtil.error(TAG, "Unsupported dialog id")
            return null
        }
        // Set before showing, so the dialog can already read the data while it is being shown.
        if (dialog is IDataDialog) {
            dialog.data = data
        }

        addDialogImpl(act, DialogWrapper(dialog, dialogId, data))
        dialog.myShow()
        return dialog
    }

    /**
     * Variant for a dialog built by the caller. Its Activity comes from the dialog's own context,
     * and no data is attached.
     */
    fun showDialog(dialog: Dialog, dialogId: DialogId): Boolean {
        LogUtil.info(TAG, "showDialog() dialogId=$dialogId")

        checkMainThread()
        val context = dialog.context
        val act = getActivity(context)
        if (act == null) {
            LogUtil.error(TAG, "dialog context is not activity")
            return false
        }
        if (!canShowDialog(act)) {
            LogUtil.error(TAG, "can't show dialog for activity:${act.javaClass.simpleName}")
            return false
        }

        dismissDialogImpl(act, dialogId)

        addDialogImpl(act, DialogWrapper(dialog, dialogId))
        dialog.show()
        return true
    }

    fun dismissDialog(context: Context, dialogId: DialogId) {
        LogUtil.debug(TAG, "dismissDialog()")
        checkMainThread()
        val act = getActivity(context)
        if (act == null) {
            LogUtil.error(TAG, "context is not activity")
            return
        }
        dismissDialogImpl(act, dialogId)
    }

    fun dismissDialog(dialog: Dialog) {
        LogUtil.debug(TAG, "dismissDialog()")
        checkMainThread()
        val act = getActivity(dialog.context)
        if (act == null) {
            LogUtil.error(TAG, "dialog context is not activity")
            return
        }
        dismissDialogImpl(act, dialog)
    }

    fun dismissDialog(context: Context) {
        LogUtil.debug(TAG, "dismissDialog()")
        checkMainThread()
        val act = getActivity(context)
        if (act == null) {
            LogUtil.error(TAG, "context is not activity")
            return
        }
        dismissDialogImpl(act)
    }

    fun isDialogShowing(context: Context, dialogId: DialogId): Boolean {
        checkMainThread()
        val act = getActivity(context)
        if (act == null) {
            LogUtil.error(TAG, "dialog context is not activity")
            return false
        }

        val dialogSet = mDialogMap[act]
        // Only the first wrapper with this id is checked, and a dialog that is tracked but hidden
        // reports false.
        val wrapper = dialogSet?.firstOrNull { it.dialogId == dialogId } ?: return false

        return wrapper.dialog.isShowing
    }

    private fun addDialogImpl(act: Activity, wrapper: DialogWrapper) {
        val dialogSet = mDialogMap.getOrPut(act) { mutableSetOf() }
        dialogSet.add(wrapper)
    }

    /**
     * Removes the whole entry before dismissing, so the map no longer references the Activity. The
     * set is cleared afterwards.
     */
    private fun dismissDialogImpl(act: Activity) {
        LogUtil.debug(TAG, "dismissDialogImpl act=${act.javaClass.name}")
        val dialogs = mDialogMap.remove(act)
        dialogs?.forEach { wrapper ->
            LogUtil.info(TAG, "dialog removed")
            wrapper.dialog.dismiss()
        }
        dialogs?.clear()
    }

    private fun dismissDialogImpl(act: Activity, dialog: Dialog) {
        LogUtil.debug(TAG, "dismissDialogImpl act=${act.javaClass.name}, dialog=${dialog.javaClass.simpleName}")
        val dialogSet = mDialogMap[act]
        dialogSet?.removeIf { item ->
            if (item.dialog == dialog) {
                LogUtil.info(TAG, "dialog removed")
                true
            } else {
                false
            }
        }
        // Runs whether or not a wrapper matched, so a dialog the map never tracked is dismissed
        // too.
        dialog.dismiss()
    }

    private fun dismissDialogImpl(act: Activity, dialogId: DialogId) {
        LogUtil.debug(TAG, "dismissDialogImpl act=${act.javaClass.name}, dialogId=$dialogId")
        val dialogSet = mDialogMap[act]
        // Each matching dialog is dismissed inside the removal pass; a missing entry or no match
        // does nothing.
        dialogSet?.removeIf { item ->
            if (item.dialogId == dialogId) {
                LogUtil.info(TAG, "dialog removed")
                item.dialog.dismiss()
                true
            } else {
                false
            }
        }
    }

    private fun canShowDialog(act: Activity): Boolean {
        // A finishing or destroyed Activity gets no new dialog.
        if (act.isFinishing || act.isDestroyed) {
            LogUtil.warn(TAG, "activity is finished")
            return false
        }

        // single为ture的dialog，唯一在Activity上显示
        val findDialog = mDialogMap[act]?.firstOrNull { it.dialogId.single && it.dialog.isShowing }
        if (findDialog != null) {
            LogUtil.info(TAG, "can't show dialog for single dialog ${findDialog.dialogId}")
            return false
        }

        return true
    }

    private fun checkMainThread() {
        // Throws rather than returning, so a caller off the main thread fails at once instead of
        // touching the unsynchronized map.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("must call in main thread")
        }
    }

    private fun getActivity(context: Context): Activity? {
        // Activity is itself a ContextThemeWrapper, so it must be matched first. Other theme
        // wrappers are unwrapped through baseContext, so a ContextThemeWrapper around an Activity
        // resolves to that Activity, and any other Context type gives null. A null baseContext
        // throws through !!.
        return when (context) {
            is Activity -> {
                context
            }
            is ContextThemeWrapper -> {
                getActivity(context.baseContext!!)
            }
            else -> {
                null
            }
        }
    }

    fun hasShownDialog(context: Context): Boolean {
        // Calls isDialogShowing once for each DialogId value, so this also requires the main
        // thread.
        return DialogId.values().any { isDialogShowing(context, it) }
    }

    /**
     * Call once with the Application. Without it, destroyed Activities and their dialogs stay in
     * the map.
     */
    fun init(app: Application) {
        // 监听Activity生命周期
        app.registerActivityLifecycleCallbacks(object : EmptyActivityLifecycleCallback() {
            override fun onActivityDestroyed(activity: Activity) {
                // Exceptions are logged and swallowed so a failing dismissal doesn't escape the
                // lifecycle callback; if dismissDialog throws, the MashupDialogManager call is
                // skipped.
                try {
                    dismissDialog(activity)
                    MashupDialogManager.getInstance().onActivityDestroyed(activity)
                } catch (e: Exception) {
                    LogUtil.error(TAG, "dismissDialog ${e.message}")
                }
            }
        })
    }
}
