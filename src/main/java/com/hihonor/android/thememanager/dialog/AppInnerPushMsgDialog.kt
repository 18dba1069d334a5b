/*
 * Shows a push message pinned to the top of the screen with an icon, title and subtitle; tapping
 * its button opens a detail screen, and the message closes itself three seconds after showing.
 * Callers set the public fields before the first show, because onCreate reads them once to fill
 * the views and wire the button. show posts an AutoDismissRunnable on a main-thread handler, and
 * dismiss or detaching from the window removes it, so a stale callback cannot close a later
 * showing. Show and click events are reported to AnalyticsUtilAiMagic.
 */
package com.hihonor.android.thememanager.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity
import com.hihonor.android.thememanager.aimagic.activity.AiWallpaperDetailActivity
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation

import java.lang.ref.WeakReference

import unnamed.DisplayUtils
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.GlideImageUtils
import unnamed.LogUtil2
import unnamed.PreferenceUtils
import unnamed.ScreenUtils2

@NBSInstrumented
public class AppInnerPushMsgDialog(context: Context, themeResId: Int = 2132083241) : Dialog(context, themeResId) {
    /**
     * Non-null only while an auto-dismiss is pending.
     */
    private var autoDismissRunnable:
            AutoDismissRunnable? = null

    /**
     * Only reported with the show event; a null value is sent as the string "null", as are the
     * other nullable Ints.
     */
    public var genResType: Int? = null

    public var iconUrl: String? = null

    /**
     * Sent to the detail screen in preference to taskId when not null or empty.
     */
    public var productId: String? = null

    /**
     * Picks the screen a tap opens: 1 gives AICloudTourDetailActivity, and any other value, null
     * included, gives AiWallpaperDetailActivity.
     */
    public var pushResType: Int? = null

    public var subTitle: String? = null

    /**
     * Sent only when productId is null or empty.
     */
    public var taskId: String? = null

    public var templateResType: Int? = null

    public var title: String? = null
    /**
     * Bound to the main looper so the auto-dismiss runs on the UI thread whichever thread calls
     * show.
     */
    private val handler: Handler
    public val cornerRadius: Float

    /**
     * Holds the dialog weakly so a pending callback does not keep it alive, and dismisses it only
     * if it is still showing.
     */
    @NBSInstrumented
    private class AutoDismissRunnable(dialog: AppInnerPushMsgDialog) : Runnable {
        @Transient
        @JvmField
        public var nbsHandler: NBSRunnableInspect = NBSRunnableInspect()
        private val targetRef: WeakReference<AppInnerPushMsgDialog>
        override fun run() {
            NBSRunnableInstrumentation.preRunMethod(this)
            var dialog = targetRef.get()
            if (dialog != null) {
                if (!dialog.isShowing) {
                    dialog = null
                }
                dialog?.dismiss()
            }
            NBSRunnableInstrumentation.sufRunMethod(this)
        }

        init {
            targetRef = WeakReference(dialog)
        }
    }

    init {
        handler = Handler(Looper.getMainLooper())
        cornerRadius = DisplayUtils.dp2px(12f).toFloat()
    }

    /**
     * Does nothing if the layout has no check button. The arguments are captured when onCreate
     * runs, while title is read from the field at tap time.
     */
    private fun onCheckButton(productId: String?, taskId: String?, pushResType: Int?): AppInnerPushMsgDialog {
        val aiBtn: FrameLayout? = findViewById<FrameLayout>(R.id.check_button)
        if (aiBtn != null) {
            aiBtn.setOnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                // The preference is cleared first, so it is written even if the launch below
                // fails.
                PreferenceUtils.writeBoolean("ai_show_remind", false)
                val intent: Intent =
                    Intent(context, if (pushResType != null && pushResType == 1) AICloudTourDetailActivity::class.java else AiWallpaperDetailActivity::class.java as Class<*>)
                // FLAG_ACTIVITY_NEW_TASK is needed when the dialog's context is not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // TextUtils.isEmpty treats null and "" alike, so exactly one of the two ids is
                // sent.
                if (!TextUtils.isEmpty(productId)) {
                    intent.putExtra("key_is_ai_magic_product_id", productId)
                } else {
                    intent.putExtra("key_is_ai_magic_task_id", taskId)
                }
                intent.putExtra("key_from_type", "2")
                // A failed launch is only logged; the dialog still closes and the click is still
                // reported.
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    ErrorLogger.error("onCheckButton start activity error: ", LogUtil2.printException(e), "AppAdSingleCardView")
                }
                dismiss()
                AnalyticsUtilAiMagic.ePushMsgClick(productId, taskId, title, pushResType.toString())
                NBSActionInstrumentation.onClickEventExit()
            }
        }
        return this
    }

    /**
     * Runs once per dialog instance, so field values changed after the first show are not
     * displayed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_inner_push_msg_dialog)
        try {
            val window: Window? = getWindow()
            if (window != null) {
                // A dim amount of zero leaves the content behind the dialog
                // undimmed.
                window.setGravity(Gravity.TOP)
                window.setDimAmount(0.0f)
                val params: WindowManager.LayoutParams = window.getAttributes()
                // Pads, and expanded screens outside multi-window, get six columns plus five
                // gutters: for example, 100 px columns and 24 px gutters give 600 + 120 = 720 px.
                // Other cases span the full width.
                if ((ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(window.getContext())) || DeviceBox.isPad()) {
                    val hwColumnSystem: HwColumnSystem = HwColumnSystem(window.getContext())
                    LogUtil2.info("AppAdSingleCardView", "hwColumnSystem.singleColumnWidth" + hwColumnSystem.getSingleColumnWidth())
                    LogUtil2.info("AppAdSingleCardView", "hwColumnSystem.margin" + hwColumnSystem.getMargin())
                    LogUtil2.info("AppAdSingleCardView", "hwColumnSystem.gutter" + hwColumnSystem.getGutter())
                    // Six columns wide plus the five gutters between them
                    params.width = ((hwColumnSystem.getSingleColumnWidth() * 6) + (hwColumnSystem.getGutter() * 5)).toInt()
                } else {
                    // -1 is MATCH_PARENT.
                    params.width = -1
                }
                // -2 is WRAP_CONTENT, so the height follows the content.
                params.height = -2
                window.setAttributes(params)
            }
        } catch (e: Exception) {
            // A failure here is only logged; the views are still filled below with the window's
            // default size.
            ErrorLogger.error("failed to window params: ", LogUtil2.printException(e), "AppAdSingleCardView")
        }
        onCheckButton(productId, taskId, pushResType)
        // Copied to a local so the null check smart-casts the mutable field.
        val iconUrl = this.iconUrl
        if (iconUrl != null) {
            onIcon(iconUrl)
        }
        onTitle(title)
        onSubTitle(subTitle)
    }

    /**
     * Uses the white placeholder when dark mode is on and the dark one otherwise, passing
     * cornerRadius for all four RectF values. An empty URL loads nothing.
     */
    private fun onIcon(iconUrl: String?): AppInnerPushMsgDialog {
        if (!TextUtils.isEmpty(iconUrl)) {
            var defaultDrawable: Drawable?
            val imageView: HwImageView = findViewById<HwImageView>(R.id.iv_icon)
            if (PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp())) {
                defaultDrawable = ContextCompat.getDrawable(context, R.drawable.ai_push_ic_white_place_holder)
            } else {
                defaultDrawable = ContextCompat.getDrawable(context, R.drawable.ai_push_ic_dark_place_holder)
            }
            GlideImageUtils.simpleWithCorner(imageView, iconUrl, RectF(cornerRadius, cornerRadius, cornerRadius, cornerRadius), defaultDrawable)
        }
        return this
    }

    /**
     * A null or empty title leaves the layout's own text in place; onSubTitle works the same way.
     */
    private fun onTitle(title: String?): AppInnerPushMsgDialog {
        if (!TextUtils.isEmpty(title)) {
            val tvTitle: HwTextView? = findViewById<HwTextView>(R.id.tv_title)
            if (tvTitle != null) {
                tvTitle.setText(title)
            }
        }
        return this
    }

    private fun onSubTitle(subTitle: String?): AppInnerPushMsgDialog {
        if (!TextUtils.isEmpty(subTitle)) {
            val tvSubTitle: HwTextView? = findViewById<HwTextView>(R.id.tv_sub_title)
            if (tvSubTitle != null) {
                tvSubTitle.setText(subTitle)
            }
        }
        return this
    }

    /**
     * Each show reports a show event and schedules a new auto-dismiss AUTO_DISMISS_DELAY_MS, that
     * is 3 s, later.
     */
    public override fun show() {
        super.show()
        AnalyticsUtilAiMagic.ePushMsgShow(productId, taskId, title, genResType.toString(), templateResType.toString())
        val runnable: AutoDismissRunnable = AutoDismissRunnable(this)
        autoDismissRunnable = runnable
        handler.postDelayed(runnable, AUTO_DISMISS_DELAY_MS)
    }

    /**
     * Removing the pending callback first keeps an old auto-dismiss from closing a later showing
     * of the same dialog early.
     */
    public override fun dismiss() {
        val autoDismissRunnable = this.autoDismissRunnable
        if (autoDismissRunnable != null) {
            handler.removeCallbacks(autoDismissRunnable)
            this.autoDismissRunnable = null
        }
        super.dismiss()
    }

    /**
     * Covers the window going away without dismiss, so no callback is left queued on the main
     * handler.
     */
    public override fun onDetachedFromWindow() {
        val autoDismissRunnable = this.autoDismissRunnable
        if (autoDismissRunnable != null) {
            handler.removeCallbacks(autoDismissRunnable)
            this.autoDismissRunnable = null
        }
        super.onDetachedFromWindow()
    }

    companion object {
        private const val AUTO_DISMISS_DELAY_MS: Long = 3000L
        private const val TAG: String = "AppAdSingleCardView"
    }
}
