/*
 * Shows a sprite tip in two ways: the companion `show` builds an AlertDialog around a
 * SpriteOnTipView and keeps it in a static field, and the class itself is a full-screen bottom
 * sheet that slides in, can be dragged down and animates out. On both paths the view's close
 * listener passes its Boolean to the optional callback and then dismisses. Sizing runs inside
 * `post` blocks, after layout, so measured heights can be compared with the window height and
 * oversized content can be capped.
 */
package com.hihonor.android.thememanager.theme.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.KeyguardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.ActivityUtils
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.AppSpriteBottomDialogBinding
import com.hihonor.secure.android.common.intent.SafeIntent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.LogUtil2
import unnamed.ScreenUtils2
import kotlin.math.abs

/**
 * The callback receives whatever Boolean the view's close listener reports, and it may be null.
 */
@NBSInstrumented
class SpriteOnTipBottomDialog(
    val ct: Context,
    val dpUrl: String,
    val imageUrl: String,
    val onClickListener: ((Boolean) -> Unit)? = null
) : Dialog(ct, R.style.AppSpriteOnTipBottomDialogStyle) {

    /**
     * Assigned in onCreate, and initWindow, setupDrag and dismiss all read it, so dismiss must not
     * run before onCreate or the lateinit access throws.
     */
    private lateinit var binding: AppSpriteBottomDialogBinding
    /**
     * The exit animation uses the full 300 ms, and the entry uses half of it, 150 ms.
     */
    private val animDuration = 300L
    /**
     * Both fields are captured on ACTION_DOWN so that each move sets the offset relative to where
     * the drag began.
     */
    private var initialY = 0f
    private var initialTouchY = 0f

    companion object {
        /**
         * Holds only the most recent dialog from show. A second show overwrites it without
         * dismissing the earlier dialog.
         */
        private var tipDialog: AlertDialog? = null
        const val TAG = "SpriteOnTipBottomDialog"
        /**
         * Equals 4096.
         */
        const val SPRITE_DIALOG_REQUEST_CODE = 1 shl 12
        const val DIALOG_STATE_KEY = "dialog_showing"

        /**
         * Builds and shows the dialog, or returns without showing anything if the context's
         * activity is no longer alive.
         */
        fun show(
            context: Context,
            dpUrl: String,
            imageUrl: String,
            onClickListener: ((Boolean) -> Unit)? = null,
            mActivity: Activity?,
            mKeyguardManager: KeyguardManager?,
            mSafeIntent: SafeIntent?,
        ) {
            val builder = AlertDialog.Builder(
                context, ThemeHelper.getAlertDialogThemeId()
            )
            val layoutInflater = LayoutInflater.from(context)
            val layout = layoutInflater.inflate(R.layout.app_dialog_sprite_on_tip, null)
            val spriteOnTipView = layout.findViewById<SpriteOnTipView>(
                R.id.sprite_on_tip_view
            )

            spriteOnTipView.setdpUrl(dpUrl)
            spriteOnTipView.loadImage(imageUrl)
            spriteOnTipView.setActivity(mActivity)
            spriteOnTipView.setKeyguardManager(mKeyguardManager)
            spriteOnTipView.setSafeIntent(mSafeIntent)

            builder.setView(layout)
            builder.setPositiveButton(null, null)
            builder.setNegativeButton(null, null)

            // The check comes after building but before showing, so a dead activity gets no window
            // and tipDialog keeps its previous value.
            if (!ActivityUtils.isActivityAlive(context)) {
                return
            }

            val dialog = builder.show()
            tipDialog = dialog

            // Set after show(), so closing dismisses the dialog that holds this view.
            spriteOnTipView.setOnCloseListener {
                onClickListener?.invoke(it)
                dialog.dismiss()
            }

            // The size pass runs only when the context is an Activity.
            if (context is Activity) {
                val maxHeight = ScreenUtils2.getWindowHeight(context)
                val maxWidth = ScreenUtils2.getWindowWidth(context)
                val context = context.localClassName
                LogUtil2.info(
                    TAG, "maxHeight=" + maxHeight +
                            "  maxWidth=" + maxWidth + " context=" + context
                )
                // Deferred until after layout so that the decor view and the tip view have
                // measured sizes. It reads through tipDialog, which may by then point to another
                // dialog or to null.
                spriteOnTipView.post {
                    val dialogWidth = tipDialog?.run { window?.decorView?.width }
                    val dialogHeight = tipDialog?.run { window?.decorView?.height }
                    LogUtil2.info(
                        TAG,
                        "dialog.dialogWidth -> " + dialogWidth + "  heght -> " + dialogHeight + " "
                    )

                    val dialogContentWidth = tipDialog?.run { window?.decorView?.width }
                    val dialogContentHeight = tipDialog?.run { window?.decorView?.height }
                    if (dialogContentHeight != null) {
                        LogUtil2.info(
                            TAG,
                            "dialog.contentWidth -> " + spriteOnTipView.width + "  height -> " +
                                    spriteOnTipView.height + " "
                        )
                        // Clamp the content to the dialog's height when it overflows
                        if (spriteOnTipView.height > dialogContentHeight) {
                            // For example, with a window height of 1000, a view 1100 tall and a
                            // decor height of 900, the padding is shrunk and the height is set to
                            // 900. With a window height of 1300, only the height is set.
                            if (maxHeight < 1200) {
                                spriteOnTipView.shrinkPadding()
                            }
                            spriteOnTipView.layoutParams.height = dialogContentHeight
                            spriteOnTipView.requestLayout()
                        }
                        // Runs whether or not the view was clamped, but only when the decor height
                        // could be read.
                        spriteOnTipView.unitSize()
                    }
                }
            }
        }

        /**
         * Calling this with no dialog stored does nothing.
         */
        fun releaseDialog() {
            tipDialog?.dismiss()
            tipDialog = null
        }

        /**
         * Returns false when no dialog was stored or after releaseDialog.
         */
        fun spriteTipDialogShowing(): Boolean {
            return tipDialog?.isShowing ?: false
        }
    }

    /**
     * Binding must be set before initWindow and setupDrag, because both read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.app_sprite_bottom_dialog,
            null,
            false
        )
        binding.dialog = this
        setContentView(binding.root)

        initWindow()
        setupDrag()

        binding.spriteOnTipView.apply {
            setOnCloseListener { it ->
                onClickListener?.invoke(it)
                // This calls Dialog.dismiss directly, so closing from the tip view skips the
                // slide-out animation of the overridden dismiss.
                super.dismiss()
            }
            setdpUrl(dpUrl)
            loadImage(imageUrl)
        }

        // The sheet starts 100 px below its place and slides up to 0.
        binding.rootLayout.translationY = 100.0f
        binding.rootLayout.animate().translationY(0.0f).setDuration(animDuration / 2)
        binding.dividerView.apply {
            visibility = View.VISIBLE
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    NBSActionInstrumentation.onClickEventEnter(v)
                    // Goes through the overridden dismiss, so the sheet animates out.
                    dismiss()
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
        }
    }

    private fun initWindow() {
        window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Lets the window lay out past the screen decorations, together with the full-screen
            // size set just above.
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = Color.TRANSPARENT
            decorView.windowInsetsController?.apply {
                hide(WindowInsets.Type.navigationBars())
                show(WindowInsets.Type.navigationBars())
                // Lets a swipe bring the system bars back temporarily.
                systemBarsBehavior = WindowInsetsController.
                                     BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                isNavigationBarContrastEnforced = false
            }
            attributes.apply {
                // Clears translucent navigation and keeps bar-background drawing on, so the
                // transparent navigationBarColor set above takes effect.
                flags = flags and WindowManager.LayoutParams.
                                    FLAG_TRANSLUCENT_NAVIGATION.inv()
                flags = flags or WindowManager.LayoutParams.
                                 FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            }
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        if (ct is Activity) {
            val maxHeight = ScreenUtils2.getWindowHeight(ct)
            val maxWidth = ScreenUtils2.getWindowWidth(ct)
            // For example, a 1080 by 2400 window gives 0.45, which is then compared with each
            // grade's aspect ratio.
            val ratio = maxWidth.toFloat() / maxHeight.toFloat()
            val phoneRatio = abs(ratio - UXAdaptationGrade.UX_PHONE.aspectRatio)

            val tabletRatio = abs(ratio - UXAdaptationGrade.UX_TABLET.aspectRatio)

            val foldableRatio = abs(ratio - UXAdaptationGrade.UX_FOLDABLE.aspectRatio)
            LogUtil2.info(
                TAG,
                "ratio= " + ratio + "  Window宽度 = " + maxWidth + " Window高度 = " + maxHeight + " "
            )
            // Use the grade whose aspect ratio is closest to the window's
            when (minOf(phoneRatio, tabletRatio, foldableRatio)) {
                // Each branch matches by equality with the minimum, so on a tie the first listed
                // grade wins. The phone grade leaves the layout width unchanged.
                phoneRatio -> {
                    LogUtil2.info(TAG, "uxPhone Grade ++")
                }

                tabletRatio -> {
                    LogUtil2.info(TAG, "uxTablet Grade --")
                    binding.rootLayout.layoutParams.width = (maxWidth *
                            UXAdaptationGrade.UX_TABLET.widthRatio).toInt()
                }

                foldableRatio -> {
                    LogUtil2.info(TAG, "uxFoldable Grade --")
                    binding.rootLayout.layoutParams.width = (maxWidth *
                            UXAdaptationGrade.UX_FOLDABLE.widthRatio).toInt()
                }
            }
            // Runs after layout so the measured height is known. For example, a window 2400 tall
            // gives a target of 2112, and a sheet at least that tall is capped to it. Padding is
            // cleared only when the window is under 1800.
            binding.rootLayout.post {
                val dragHeight = binding.rootLayout.height.toFloat()
                val targetHeight = maxHeight * 0.88f
                LogUtil2.info(
                    TAG,
                    "dragHeight = " + dragHeight + " targetHeight = " + targetHeight
                )
                if (dragHeight >= targetHeight) {
                    if (maxHeight < 1800) {
                        binding.spriteOnTipView.clearPadding()
                    }
                    binding.rootLayout.layoutParams.height = targetHeight.toInt()
                }
                // The relayout and unitSize run even when no cap was applied.
                binding.rootLayout.requestLayout()
                binding.spriteOnTipView.unitSize()
            }
        }
    }

    private fun setupDrag() {
        // Returning true on ACTION_DOWN keeps the later move and up events coming to this
        // listener.
        binding.contentContainer.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialTouchY = event.rawY
                    initialY = binding.rootLayout.translationY
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaY = event.rawY - initialTouchY
                    var newTranslationY = initialY + deltaY
                    // Only allow dragging downwards
                    if (newTranslationY > 0) {
                        binding.rootLayout.translationY = newTranslationY
                    }

                    true
                }

                // Any release dismisses the sheet, whatever the drag distance. ACTION_CANCEL falls
                // to the else branch and leaves the sheet where it was.
                MotionEvent.ACTION_UP -> {
                    dismiss()
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Slides the sheet down by its own height over 300 ms and only then calls Dialog.dismiss. Back
     * and outside-touch cancels reach this override through Dialog.cancel, so they animate out
     * too.
     */
    override fun dismiss() {
        binding.rootLayout.animate().translationY(binding.rootLayout.height.toFloat())
            .setDuration(animDuration).withEndAction {
                super.dismiss()
            }.start()
    }
}
