/*
 * A bottom-sheet dialog that shows a role-trial expiry tip from a RoleTrialDialogViewModel. create
 * inflates and renders the layout and sets cancelability by scene. onCreate then picks a Bathmos
 * or desktop controller, and each button click is dispatched to it by the string id stored in the
 * model. When the model has a positive countdown, show starts a once-per-second timer that
 * refreshes the countdown text on the main thread. When the timer runs out it reports the trial
 * timeout and dismisses. dismiss clears the manager's reference, detaches the controller and stops
 * the timer.
 */
package com.wx.desktop.common.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.common.R
import com.wx.desktop.common.bean.RoleTrialDialogViewModel
import com.wx.desktop.core.util.ContextUtil

import java.util.Timer
import java.util.TimerTask

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.DateUtils2
import unnamed.DisplayUtil

private const val TAG = "trial:ExpireTipDlg"

/**
 * theme is passed straight to BottomSheetDialog; create always passes 0.
 */
@Suppress("StaticFieldLeak")
@NBSInstrumented
class RoleTrialExpireTipDialog(
    context: Context, theme: Int,
    private val dialogModel: RoleTrialDialogViewModel,
    private val scene: String
) : BottomSheetDialog(context, theme), IRoleTrialDialog {

    companion object {

        const val BATHMOS = "Bathmos"
        const val DESKTOP = "desktop"

        /**
         * In the Bathmos scene, back presses and outside touches cannot close the sheet. initView
         * fills the views before setContentView attaches them, and the sheet container's
         * background is then cleared.
         */
        fun create(
            context: Context,
            dialogModel: RoleTrialDialogViewModel,
            scene: String
        ): RoleTrialExpireTipDialog {
            val dialog = RoleTrialExpireTipDialog(context, 0, dialogModel, scene)
            val view =
                LayoutInflater.from(context).inflate(R.layout.dialog_role_tiral_expire, null)

            val isBathmos = scene == BATHMOS
            ModuleSharedComponents.logger.i(
                TAG,
                "create RoleTrialExpireTipDialog 是在小窝之上：$isBathmos"
            )
            dialog.setCancelable(!isBathmos)
            dialog.setCanceledOnTouchOutside(!isBathmos)
            dialog.initView(view)
            dialog.setContentView(view)
            dialog.delegate?.findViewById<View?>(R.id.design_bottom_sheet)
                ?.setBackgroundColor(Color.TRANSPARENT)
            return dialog
        }
    }

    private var dialogContentView: View? = null
    private var closeBtn: View? = null

    private var titleView: TextView? = null
    private var line1TextView: TextView? = null
    private var line2TextView: TextView? = null
    private var line3TextView: TextView? = null

    private var mainBtn: Button? = null
    private var subBtn: Button? = null

    internal var countDownText: TextView? = null
    /**
     * Set through disableButtonClick; while true, every button listener returns without acting.
     */
    private var disableButtonClick = false

    /**
     * Dispatches on the model's main button id. Using a month card also closes this dialog, and
     * "go to app" starts Bathmos and closes it through the manager. Any other id does nothing.
     */
    private var mainBtnClickListener = View.OnClickListener { view ->
        if (disableButtonClick) {
            ModuleSharedComponents.logger.d(TAG, "onCreate: Disable button")
            return@OnClickListener
        }
        when (dialogModel.mainBtnText) {
            R.string.buy_forever, R.string.buy_timelimit_role -> {
                ModuleSharedComponents.logger.d(TAG, ": buy_forever or buy_timelimit_role")
                controller.buy()
            }

            R.string.buy_month_card -> {
                ModuleSharedComponents.logger.d(TAG, ": buy_month_card")
                controller.buyMonthCard()
            }

            R.string.user_month_card_role -> {
                ModuleSharedComponents.logger.d(TAG, "onCreate: user_month_card_role")
                controller.useMonthCard()
                this@RoleTrialExpireTipDialog.dismiss()
            }

            R.string.go_to_app_get_role -> {
                ModuleSharedComponents.logger.i(TAG, "onCreate: go_to_app_get_role")
                IBathmosApi.get().startBathmos(context, "", false, 0)
                RoleTrialDialogManager.dismissDialog()
            }
        }
    }
    /**
     * Bound in initView only when the model's sub button id is not 0.
     */
    private var subBtnClickListener = View.OnClickListener {
        if (disableButtonClick) {
            return@OnClickListener
        }
        when (dialogModel.subBtnText) {
            R.string.buy_forever -> {
                controller.buy()
            }

            R.string.miss_opportunity -> {
                this@RoleTrialExpireTipDialog.dismiss()
                Log.d(TAG, "miss opportunity")
                controller.onUserCancelOrClose()
            }
        }
    }
    /**
     * Closes first, then tells the controller the user closed the dialog.
     */
    private var closeBtnClickListener = View.OnClickListener {
        if (disableButtonClick) {
            return@OnClickListener
        }
        ModuleSharedComponents.logger.d(TAG, "dismiss")
        this@RoleTrialExpireTipDialog.dismiss()
        controller.onUserCancelOrClose()
    }

    /**
     * Seconds left. show sets it, the main thread decrements it once per tick and the timer thread
     * reads it.
     */
    internal var secondCountDown = 0
    internal var timer: Timer? = null

    /**
     * Assigned in onCreate, so update and dismiss must not run before the dialog has been created.
     */
    private lateinit var controller: IRoleTrialDialogController

    private fun initView(view: View) {
        dialogContentView = view
        closeBtn = view.findViewById(R.id.close)
        closeBtn!!.setOnClickListener(closeBtnClickListener)

        titleView = view.findViewById(R.id.title)
        line1TextView = view.findViewById(R.id.line1_text)
        mainBtn = view.findViewById(R.id.float_dialog_main_btn)
        subBtn = view.findViewById(R.id.float_dialog_sub_btn)
        line2TextView = view.findViewById(R.id.line2_text)
        line3TextView = view.findViewById(R.id.line3_text)
        countDownText = view.findViewById(R.id.countdown_text)
        mainBtn!!.setOnClickListener(mainBtnClickListener)
        if (dialogModel.subBtnText != 0) {
            subBtn?.setOnClickListener(subBtnClickListener)
        }
        renderView()
    }

    private fun renderView() {
        titleView?.setText(dialogModel.title)
        line1TextView?.setText(dialogModel.textLine1)
        if (dialogModel.tryType == 2) { // buy role
            mainBtn!!.setText(
                context.getString(
                    dialogModel.mainBtnText,
                    dialogModel.price.toDouble() / 100.0
                )
            )
        } else {
            mainBtn!!.setText(dialogModel.mainBtnText)
        }
        val subBtnTextId = dialogModel.subBtnText
        if (subBtnTextId != 0) {
            subBtn?.setText(subBtnTextId)
            subBtn?.setVisibility(View.VISIBLE)
        } else {
            subBtn?.setVisibility(View.GONE)
            mainBtn?.let {
                val layoutParams = it.layoutParams as LinearLayout.LayoutParams
                layoutParams.bottomMargin = DisplayUtil.dip2px(context, 23f)
                it.requestLayout()
            }
        }
        val line2Text = dialogModel.textLine2
        if (line2Text != null) {
            line2TextView?.setText(line2Text)
            line2TextView?.setVisibility(View.VISIBLE)
        } else {
            line2TextView?.setVisibility(View.GONE)
        }
        val line3Text = dialogModel.textLine3
        if (line3Text != null) {
            line3TextView?.setText(line3Text)
            line3TextView?.setVisibility(View.VISIBLE)
        } else {
            line3TextView?.setVisibility(View.GONE)
        }
        if (dialogModel.countDown > 0) {
            countDownText!!.visibility = View.VISIBLE
        } else {
            countDownText!!.visibility = View.GONE
        }
        TrialTrackerHelper.onDialogShow(dialogModel, scene == BATHMOS)
    }

    /**
     * Cancelling through back or outside touch also notifies the controller.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        controller = if (scene == BATHMOS) {
            BathmosDialogController(this, dialogModel)
        } else {
            DesktopDialogController(this, dialogModel)
        }

        setOnCancelListener {
            ModuleSharedComponents.logger.i(TAG, "onCancel onUserCancelOrClose")
            controller.onUserCancelOrClose()
        }
    }

    /**
     * The new model goes to the controller; the views are then re-rendered from this dialog's
     * dialogModel field. The countdown is not restarted.
     */
    fun update(dialogModel: RoleTrialDialogViewModel) {
        controller.updateModel(dialogModel)
        renderView()
    }

    override fun disableButtonClick(disable: Boolean) {
        this.disableButtonClick = disable
    }

    /**
     * Posted to the main thread so it can be called from any thread.
     */
    override fun destroy() {
        AndroidSchedulers.mainThread().scheduleDirect {
            dismiss()
        }
    }

    /**
     * Same as destroy: the dismiss is posted to the main thread.
     */
    override fun hideViews() {
        AndroidSchedulers.mainThread().scheduleDirect {
            dismiss()
        }
    }

    /**
     * Runs after every close path, so the manager never keeps a closed dialog, the controller is
     * released and the timer stops.
     */
    override fun dismiss() {
        super.dismiss()
        ModuleSharedComponents.logger.d(TAG, "dismiss: ")
        RoleTrialDialogManager.clearDialog()
        controller.detach()
        cancelTimer()
    }

    /**
     * Android's cancel also dismisses the dialog, so the dismiss override above runs as well.
     */
    override fun cancel() {
        super.cancel()
        ModuleSharedComponents.logger.d(TAG, "cancel: ")
        RoleTrialDialogManager.clearDialog()
    }

    /**
     * The timer fires immediately and then every 1000 ms. For a countdown of 3 it shows 3, 2, 1
     * and 0; once the value reaches -1 the timer stops, reports the trial timeout and dismisses. A
     * formatted value without ':' gets the day suffix appended.
     */
    private fun startCount() {
        val dayStr = context.resources.getString(R.string.day_str)
        cancelTimer()
        timer = Timer()
        timer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                if (secondCountDown < 0) {
                    timer?.cancel()
                    ModuleSharedComponents.logger.d(TAG, "countdown")
                    ContextUtil.getApp().roleChangeManager.onRoleTrialTimeout()
                    this@RoleTrialExpireTipDialog.dismiss()
                    return
                }
                // Text update and decrement both happen on the main thread
                AndroidSchedulers.mainThread().scheduleDirect {
                    var countDownString = DateUtils2.formatReadableSeconds(secondCountDown)!!
                    if (!countDownString.contains(":")) {
                        countDownString += dayStr
                    }
                    countDownText?.text = countDownString
                    secondCountDown--
                }
            }
        }, 0, 1000)
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * The countdown starts only when the model's countdown is above 0.
     */
    override fun show() {
        super.show()

        if (dialogModel.countDown > 0) {
            secondCountDown = dialogModel.countDown
            startCount()
        }
    }
}
