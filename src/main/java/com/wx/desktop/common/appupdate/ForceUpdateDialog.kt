/*
 * Builds the update prompt as a view tree added straight into the activity's decor view instead of
 * a separate dialog window. show() puts a padded card of texts and buttons inside a dimmed,
 * focusable root. The companion's static handlers take confirm, cancel, overlay and back-key
 * events, and dismissInternal removes the root and runs the callback. The overlay field is the
 * shared state: it is non-null only while the prompt is shown, which makes repeated show() and
 * dismissInternal() calls do nothing. canClosed decides whether the cancel, overlay and back paths
 * can close the prompt.
 */
package com.wx.desktop.common.appupdate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.R
import unnamed.ForceUpdateClickListener

/**
 * 强制升级弹窗：盖在 activity 内容之上的一层遮罩，中间是标题、文案、版本与大小，
 * 下面是“升级”按钮，可关闭时另有“取消”按钮。升级按钮打开 deeplink（应用市场）。
 */
class ForceUpdateDialog private constructor(
    private val activity: Activity,
    private val deeplink: String,
    private val appName: String,
    private val popTitle: String,
    private val popContent: String,
    private val upgradeVersionName: String,
    private val apkSizeMb: String,
    private val canClosed: Boolean,
    private val trackContext: ForceUpdateTrackContext?,
    private val callback: () -> Unit,
) {
    private var overlay: View? = null
    /**
     * Filled in show(), so click tracking reports the same button label the user saw.
     */
    private var confirmText = ""
    private var cancelText = ""

    fun show() {
        // A second show() while the prompt is already up adds nothing.
        if (overlay != null) return
        // With no window the method returns before overlay is set, so a later show() can still try
        // again.
        val decor = activity.window?.decorView as? ViewGroup ?: return
        confirmText = activity.getString(R.string.force_update_confirm)
        cancelText = activity.getString(R.string.force_update_cancel)
        val card = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // Converts 24dp to pixels, so a density of 3.0 gives 72px of padding on each side.
            val pad = (24 * activity.resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            // The clickable card takes taps inside it, so they never reach the root's overlay
            // click listener.
            isClickable = true
        }
        card.addView(TextView(activity).apply { text = popTitle; textSize = 18f })
        card.addView(TextView(activity).apply { text = popContent })
        card.addView(TextView(activity).apply {
            text = activity.getString(R.string.force_update_version, appName, upgradeVersionName)
        })
        // An empty size string leaves the size line out.
        if (apkSizeMb.isNotEmpty()) {
            card.addView(TextView(activity).apply { text = activity.getString(R.string.force_update_size, apkSizeMb) })
        }
        card.addView(Button(activity).apply {
            text = confirmText
            setOnClickListener { onConfirmClick(this@ForceUpdateDialog, it) }
        })
        if (canClosed) {
            card.addView(Button(activity).apply {
                text = cancelText
                setOnClickListener(ForceUpdateClickListener(this@ForceUpdateDialog, 1))
            })
        }
        val root = FrameLayout(activity).apply {
            // Semi-transparent black scrim over the page behind.
            setBackgroundColor(0x99000000.toInt())
            isClickable = true
            // Focus is what lets the root receive the back key through its key listener.
            isFocusable = true
            isFocusableInTouchMode = true
            setOnClickListener(ForceUpdateClickListener(this@ForceUpdateDialog, 0))
            setOnKeyListener { v, keyCode, event -> onBackKeyEvent(this@ForceUpdateDialog, v, keyCode, event) }
            addView(card, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
        }
        decor.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Without this focus request, back presses go to the page underneath instead of
        // onBackKeyEvent.
        root.requestFocus()
        overlay = root
        trackContext?.let { ForceUpdateTrackHelper.reportDialogExposure(it) }
    }

    /** 移除弹窗并通知管理器（只通知一次）。 */
    fun dismissInternal() {
        val root = overlay ?: return
        // overlay is cleared before the view is removed and the callback runs, so a repeated call
        // returns early and the callback runs only once.
        overlay = null
        (root.parent as? ViewGroup)?.removeView(root)
        callback()
    }

    companion object {
        private const val TAG = "ForceUpdateDialog"

        fun create(
            activity: Activity,
            deeplink: String,
            appName: String,
            popTitle: String,
            popContent: String,
            upgradeVersionName: String,
            apkSizeMb: String,
            canClosed: Boolean,
            trackContext: ForceUpdateTrackContext?,
            callback: () -> Unit,
        ): ForceUpdateDialog = ForceUpdateDialog(
            activity, deeplink, appName, popTitle, popContent, upgradeVersionName, apkSizeMb,
            canClosed, trackContext, callback
        )

        /** 点击遮罩：可关闭时等同取消，不可关闭时吞掉点击。 */
        @JvmStatic
        fun onOverlayClick(dialog: ForceUpdateDialog, view: View?) {
            if (dialog.canClosed) {
                onCancelClick(dialog, view)
            }
        }

        @JvmStatic
        fun onCancelClick(dialog: ForceUpdateDialog, view: View?) {
            dialog.trackContext?.let { ForceUpdateTrackHelper.reportDialogButtonClick(it, dialog.cancelText) }
            ForceUpdateDialogManager.markClosableDismissedByUser()
            dialog.dismissInternal()
        }

        /** 打开升级 deeplink；不可关闭的弹窗保持显示。 */
        @JvmStatic
        fun onConfirmClick(dialog: ForceUpdateDialog, view: View?) {
            dialog.trackContext?.let { ForceUpdateTrackHelper.reportDialogButtonClick(it, dialog.confirmText) }
            try {
                // A malformed deeplink or a missing handler app is caught and logged. The
                // canClosed check below still runs.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(dialog.deeplink))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                dialog.activity.startActivity(intent)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "onConfirmClick: open deeplink failed", e)
            }
            if (dialog.canClosed) {
                dialog.dismissInternal()
            }
        }

        /** 返回键：可关闭时关闭弹窗；不可关闭时拦截。 */
        @JvmStatic
        fun onBackKeyEvent(dialog: ForceUpdateDialog, view: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Keys other than back return false, so other handlers still get them.
            if (keyCode != KeyEvent.KEYCODE_BACK) return false
            // Both the down and the up event are consumed, but only the up event dismisses, so one
            // press closes the prompt once. When canClosed is false, back is swallowed with no
            // effect.
            if (event?.action == KeyEvent.ACTION_UP && dialog.canClosed) {
                ForceUpdateDialogManager.markClosableDismissedByUser()
                dialog.dismissInternal()
            }
            return true
        }
    }
}
