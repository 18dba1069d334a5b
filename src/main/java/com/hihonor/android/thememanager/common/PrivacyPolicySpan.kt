/*
 * Makes a span of text act as a link on the agreement screen. A click either opens a web page for
 * an agreement code or shows one of three explanation dialogs through MashupDialogManager. Every
 * explanation dialog, whether closed by its button or cancelled, leads back to the preset dialog
 * (id 101). Button 2 there signs, loads system parameters and finishes the activity with result 1;
 * any other button unsigns and finishes with RESULT_CANCELED. The context is cast to Activity,
 * LifecycleOwner and ViewModelStoreOwner, so it must be all three.
 */
package com.hihonor.android.thememanager.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.hihonor.android.thememanager.NetDialogFragment
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.mvp.SwitchModel
import com.hihonor.android.thememanager.theme.ThemeManagerActivity
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import unnamed.LogUtil

@NBSInstrumented
class PrivacyPolicySpan(
    private val code: Int,
    private val context: Context,
) : ClickableSpan() {
    /**
     * Business switch value for dialog 17. It is read from AgreeRepo when the dialog opens,
     * flipped by item 1, and written back on confirm or on cancel.
     */
    private var status: Boolean = true

    /**
     * Time in ms of the last click on a description code. It starts at 0, so the first click
     * always passes, and it is updated even when a click is dropped.
     */
    private var lastClickTime: Long = 0

    /**
     * Collector started by showPersonalDialog, kept so the next call can cancel it before starting
     * another.
     */
    private var personalJob: Job? = null

    /**
     * Binds the dialog id and this span, so the static onDialogCancel knows which dialog closed
     * and whose state to use.
     */
    internal fun getAmsSignSonDialogOnCancelListener(dialogId: Int): DialogInterface.OnCancelListener =
        DialogInterface.OnCancelListener { dialog ->
            onDialogCancel(dialogId, this, dialog)
        }

    /**
     * Opens WebAC on url in mode 1. If no activity can take the intent, the error is only logged
     * and nothing is shown.
     */
    private fun onAgree(url: String) {
        val intent = Intent().apply {
            setClass(context, WebAC::class.java)
            putExtra("web_intent_url", url)
            putExtra("web_intent_mode", 1)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtil.error("PrivacyPolicySpan", "PrivacyPolicySpan startActivity WebView exception")
        }
    }

    private fun showDescriptionDialog() {
        // Reloads the stored value so that confirm or cancel saves the value as last toggled,
        // starting from the stored one.
        status = AgreeRepo.readExpandBusinessSwitchStatus()
        MashupDialogManager.getInstance().createDialog(
            context,
            17,
            getAmsSignSonDialogOnCancelListener(17),
            { view, which -> onDescriptionDialogClick(this, view, which) }
        )
    }

    private fun showPermissionDialog() {
        MashupDialogManager.getInstance().createDialog(
            context,
            16,
            getAmsSignSonDialogOnCancelListener(16),
            { view, which -> onPermissionDialogClick(this, view, which) }
        )
    }

    private fun showPersonalDialog() {
        // Each call replaces the previous collector, which opens the dialog at most once while the
        // activity is at least CREATED.
        val switchModel = Box.viewModelX(context as ViewModelStoreOwner, SwitchModel::class.java)
        val personalDialogList = switchModel.switchList
        personalJob?.cancel()
        // shown is declared outside repeatOnLifecycle, so it survives each restart of the inner
        // block when the lifecycle falls below CREATED and comes back. Null values from switchList
        // are skipped.
        personalJob = (context as LifecycleOwner).lifecycleScope.launch {
            var shown = false
            (context as LifecycleOwner).repeatOnLifecycle(Lifecycle.State.CREATED) {
                personalDialogList.collect {
                    if (it == null || shown) {
                        return@collect
                    }
                    shown = true
                    MashupDialogManager.getInstance()
                        .createDialogWithData(
                            context,
                            18,
                            it,
                            getAmsSignSonDialogOnCancelListener(18),
                            object : MashupDialogManager.OnItemClickListener2 {
                                override fun onItemClick(view: View, which: Int) {
                                    // Items 1 to 3 are switches whose checked state is passed to
                                    // SwitchModel. Item 4 closes the dialog and returns to the
                                    // preset dialog. Other items, or views that are not HwSwitch,
                                    // are ignored.
                                    when (which) {
                                        1 ->
                                            if (view is HwSwitch) {
                                                switchModel.contentTurnTask(view.isChecked)
                                            }

                                        2 ->
                                            if (view is HwSwitch) {
                                                switchModel.adTurnTask(view.isChecked)
                                            }

                                        3 ->
                                            if (view is HwSwitch) {
                                                switchModel.interestTurnTask(view.isChecked)
                                            }

                                        4 -> {
                                            MashupDialogManager.getInstance().dismissDialog()
                                            showPresetDialogAgain()
                                        }
                                    }
                                }
                            },
                        )
                }
            }
        }
        switchModel.personalDialogTask()
    }

    internal fun showPresetDialogAgain() {
        // The cast throws if the context is not an Activity. For any Activity other than
        // ThemeManagerActivity, no preset dialog follows, so the flow ends when the sub-dialog
        // closes.
        if ((context as Activity) !is ThemeManagerActivity) {
            return
        }
        MashupDialogManager.getInstance().createDialog(
            context,
            101,
            { view, which -> onPresetDialogClick(this, view, which) }
        )
    }

    override fun onClick(widget: View) {
        NBSActionInstrumentation.onClickEventEnter(widget)
        // Agreement document codes open their page at once. The three description codes go through
        // the fast-click check, and any other code does nothing.
        when (code) {
            Const.AGREE.User.code, Const.AGREE.Privacy.code,
            Const.AGREE.RecommendUser.code,
            -> onAgree(AmsManager.onUrl(code))
            PERMISSION_USER_DESCRIPTION -> {
                // Example: clicks at 5000 and 5600 ms give a gap of 600, which is under 1000, so
                // the second click is dropped. It still moves lastClickTime to 5600, so a third
                // click at 6300 is dropped too, and rapid tapping never opens the dialog.
                if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
                    showPermissionDialog()
                }
                lastClickTime = System.currentTimeMillis()
            }
            BUSINESS_DESCRIPTION -> {
                if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
                    showDescriptionDialog()
                }
                lastClickTime = System.currentTimeMillis()
            }
            PERSONAL_DESCRIPTION -> {
                if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
                    showPersonalDialog()
                }
                lastClickTime = System.currentTimeMillis()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Colour, typeface and no underline replace the default link look set by super.
        ds.color = context.resources.getColor(R.color.tm_privacy_spans_color, context.theme)
        ds.typeface = Typeface.create("HnChinese-medium", Typeface.NORMAL)
        ds.isUnderlineText = false
    }

    protected fun sign() {
        LogUtil.info("PrivacyPolicySpan", "ams sign")
        AmsManager.onSignBaseAms(false)
        val amsSignViewModel: SwitchModel =
            ViewModelProvider(context as ViewModelStoreOwner).get(SwitchModel::class.java)
        amsSignViewModel.signTask()
        NetDialogFragment.onDialogResultOK(context as Activity, null)
    }

    protected fun unSign() {
        LogUtil.info("PrivacyPolicySpan", "ams unSign")
        AmsManager.onUnSignBaseAms()
    }

    companion object {
        private const val TAG = "PrivacyPolicySpan"

        const val PERMISSION_USER_DESCRIPTION = 0
        const val BUSINESS_DESCRIPTION = 1
        const val PERSONAL_DESCRIPTION = 2

        /**
         * Minimum gap in milliseconds between two clicks for a description dialog to open.
         */
        const val FAST_CLICK_DELAY_TIME = 1000

        // Dialog ids: 16 permission, 17 business description, 18 personal settings.
        private fun onDialogCancel(which: Int, ps: PrivacyPolicySpan, dialog: DialogInterface?) {
            when (which) {
                // Cancelling dialog 17 also saves status, so the value as last toggled is kept
                // just as on confirm. Ids 16 and 18 only return to the preset dialog, and other
                // ids are ignored.
                16, 18 -> {
                    ps.showPresetDialogAgain()
                }
                17 -> {
                    AgreeRepo.writeExpandBusinessSwitchStatus(ps.status)
                    ps.showPresetDialogAgain()
                }
                else -> {}
            }
        }

        private fun onPermissionDialogClick(ps: PrivacyPolicySpan, view: View?, which: Int) {
            // Any button in dialog 16 closes it and returns to the preset dialog.
            MashupDialogManager.getInstance().dismissDialog()
            ps.showPresetDialogAgain()
        }

        private fun onPresetDialogClick(ps: PrivacyPolicySpan, view: View, which: Int) {
            val safeIntent = SafeIntent((ps.context as Activity).intent)
            val source = safeIntent.getStringExtra("from")
            // Button 2 signs. When the activity was opened with from set to magic_custom_theme, it
            // also starts a theme scan.
            if (2 == which && "magic_custom_theme" == source) {
                ThemeHelper.startScanThemeTask()
            }
            if (2 == which) {
                ps.sign()
                // The activity finishes only once system parameters arrive in onPresetListLoaded.
                // Other buttons unsign and finish at once with RESULT_CANCELED.
                SystemParamManager.getInstance().getAllSystemParams { systemParams ->
                    onPresetListLoaded(ps, systemParams)
                }
            } else {
                ps.unSign()
                (ps.context as Activity).setResult(Activity.RESULT_CANCELED)
                (ps.context as Activity).finish()
            }
        }

        private fun onDescriptionDialogClick(ps: PrivacyPolicySpan, view: View, which: Int) {
            when (which) {
                1 -> {
                    // Item 1 flips the view's selected state and makes it the pending status. Item
                    // 2 saves that status and returns to the preset dialog.
                    view.isSelected = !view.isSelected
                    ps.status = view.isSelected
                }
                2 -> {
                    AgreeRepo.writeExpandBusinessSwitchStatus(ps.status)
                    MashupDialogManager.getInstance().dismissDialog()
                    ps.showPresetDialogAgain()
                }
                else -> {}
            }
        }

        /**
         * Stores the fetched parameters locally, then finishes with result code 1, which differs
         * from RESULT_OK (-1).
         */
        private fun onPresetListLoaded(ps: PrivacyPolicySpan, systemParams: List<GetSystemParamRspBean.SystemParam>) {
            SystemParamManager.getInstance().initLocalSystemParams(systemParams)
            (ps.context as Activity).setResult(1)
            (ps.context as Activity).finish()
        }
    }
}
