/*
 * Shows a two-step settings dialog flow and keeps its on-screen switch in sync with a shared view
 * model. showAlertDialog opens the information dialog. Its positive button opens a permission
 * dialog built from the same layout with a different section visible. Cancel buttons report code 1
 * to the registered listener, and the permission dialog's positive button reports code 2. Each
 * dialog binds mPrivateSwitch to its own send_switch, collects the model's pushSwitch flow until
 * it is dismissed, and calls screenDialogTask. Switch toggles reach the model through
 * pushTurnTask.
 */
package com.hihonor.android.thememanager.mvp

import android.app.Activity
import android.app.AlertDialog
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.PrivacyPolicySpan
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.uikit.hwdialogpattern.R
import com.hihonor.uikit.hwtextview.widget.HwTextView

import java.util.Locale

import kotlinx.coroutines.launch

import unnamed.ClickableMovementMethod
import unnamed.LogUtil2

/**
 * The activity is cast to ViewModelStoreOwner and LifecycleOwner below, so passing an activity
 * that is neither throws ClassCastException.
 */
class FillScreenEuropeDialogForSetting(private val activity: Activity) {
    private val TAG = "FillScreenDialog"
    /**
     * Created on first use, which is normally the pushSwitch read when the first dialog starts
     * collecting.
     */
    private val model by lazy {
        Box.viewModelX(activity as ViewModelStoreOwner, SwitchModel::class.java)
    }
    /**
     * Shared by both dialogs; the permission dialog reassigns it, so later flow updates land on
     * whichever switch was bound last.
     */
    private var mPrivateSwitch: Switch? = null
    private var mListener: MashupDialogManager.OnItemClickListener2? = null
    /**
     * Attached only inside onSwitch, so user toggles reach the model only after the flow has
     * delivered at least one non-null value.
     */
    private val listener =
        CompoundButton.OnCheckedChangeListener { _, isChecked -> model.pushTurnTask(isChecked) }

    private fun getEuropeSettingInformationDialog(activity: Activity): AlertDialog {
        val builder = AlertDialog.Builder(activity, ThemeHelper.getNormalDialogThemeId())

        val dialogTitleView =
            LayoutInflater.from(activity).inflate(R.layout.hwdialogpattern_double_title, null)
        (dialogTitleView.findViewById<View>(R.id.hwdialogpattern_title) as HwTextView).setText(
            R.string.dialog_title_europe_screen_setting_information
        )
        (dialogTitleView.findViewById<View>(R.id.hwdialogpattern_summary) as HwTextView).apply {
            setText(R.string.wallpaper_information_summary)
            // Lets a long summary wrap to five lines instead of the default limit.
            maxLines = 5
        }
        builder.setCustomTitle(dialogTitleView)

        val view =
            LayoutInflater.from(activity).inflate(R.layout.layout_dialog_fill_screen_setting, null)

        val tv = view.findViewById<HwTextView>(R.id.tvPrivacyPlicy)
        mPrivateSwitch = view.findViewById(R.id.send_switch)
        tv.text = setBottomContent()
        // A movement method is needed for the PrivacyPolicySpan in the text to receive taps.
        tv.movementMethod = ClickableMovementMethod.getInstance().apply {
            setClickColorChange(false)
        }

        builder.setView(view)
        // The permission dialog is shown before this one is dismissed; the dismiss then cancels
        // this dialog's collector.
        builder.setPositiveButton(R.string.wallpaper_activation) { dialog, _ ->
            getEuropeSettingPermissionDialog(activity)?.show()
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.upgrade_dialog_text_cancle) { dialog, _ ->
            mListener?.onItemClick(view, 1)
            dialog.dismiss()
        }

        val alert: AlertDialog = builder.create()
        collectPushSwitchUntilDismissed(activity, alert)
        model.screenDialogTask()
        return alert
    }

    private fun getEuropeSettingPermissionDialog(activity: Activity): AlertDialog? {
        val builder = AlertDialog.Builder(activity, ThemeHelper.getNormalDialogThemeId())

        val dialogTitleView =
            LayoutInflater.from(activity).inflate(R.layout.hwdialogpattern_double_title, null)
        (dialogTitleView.findViewById<View>(R.id.hwdialogpattern_title) as HwTextView).setText(
            R.string.dialog_title_europe_screen_setting_information
        )
        (dialogTitleView.findViewById<View>(R.id.hwdialogpattern_summary) as HwTextView).setText(
            R.string.pay_attention_third_privacy2
        )
        builder.setCustomTitle(dialogTitleView)

        val view =
            LayoutInflater.from(activity).inflate(R.layout.layout_dialog_fill_screen_setting, null)
        // The same layout serves both dialogs; this dialog hides the first section and shows
        // fill_abltout3 instead.
        view.findViewById<ConstraintLayout>(R.id.fill_abltout).visibility = View.GONE
        view.findViewById<ConstraintLayout>(R.id.fill_abltout3).visibility = View.VISIBLE
        val tv = view.findViewById<HwTextView>(R.id.disClosePrivacy)
        tv.text = setSecondBottomContent()
        tv.movementMethod = ClickableMovementMethod.getInstance().apply {
            setClickColorChange(false)
        }

        builder.setView(view)

        // Rebinds the shared switch to this layout, so values from the still-running collector now
        // update this dialog's switch.
        mPrivateSwitch = view.findViewById(R.id.send_switch)
        // Code 2 tells the listener the user accepted, while both cancel buttons send 1.
        builder.setPositiveButton(R.string.notification_open) { dialog, _ ->
            mListener?.onItemClick(view, 2)
            dialog.dismiss()
        }
        builder.setNegativeButton(
            com.hihonor.uikit.hwcommon.R.string.upgrade_dialog_text_cancle
        ) { dialog, _ ->
            mListener?.onItemClick(view, 1)
            dialog.dismiss()
        }
        val disAlert: AlertDialog = builder.create()

        collectPushSwitchUntilDismissed(activity, disAlert)
        model.screenDialogTask()
        return disAlert
    }

    /**
     * Each dialog starts its own collector. It runs while the activity is at least CREATED and
     * is cancelled when the dialog is dismissed or the activity is destroyed. Null results are
     * ignored and leave the switch unchanged.
     */
    private fun collectPushSwitchUntilDismissed(activity: Activity, dialog: AlertDialog) {
        // Read once here, so every collector launched for a dialog observes the same flow.
        val pushSwitch = model.pushSwitch
        val owner = activity as LifecycleOwner
        val job = owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                pushSwitch.collect { result ->
                    result?.let { onSwitch(it) }
                }
            }
        }
        // Overwrites any earlier dismiss listener on this dialog; cancelling the job stops the
        // repeatOnLifecycle loop and its collection.
        dialog.setOnDismissListener { job.cancel() }
    }

    // Update the switch without triggering the push toggle listener
    private fun onSwitch(result: Boolean) {
        // Detaching first keeps the programmatic isChecked change from calling pushTurnTask and
        // sending the value back to the model.
        mPrivateSwitch?.setOnCheckedChangeListener(null)
        mPrivateSwitch?.isChecked = result
        mPrivateSwitch?.setOnCheckedChangeListener(listener)
    }

    private fun setBottomContent(): SpannableString {
        val privacy: String =
            ThemeManagerApp.appContext.getString(R.string.wallpaper_information_item_stament)
        val stringFormat = String.format(
            Locale.ENGLISH,
            ThemeManagerApp.appContext.getString(R.string.wallpaper_information),
            privacy
        )
        // indexOf finds the first occurrence. For example, a format of "Read %s here" with privacy
        // "terms" gives "Read terms here", so startIndex is 5 and endIndex is 10. If the
        // translation drops the placeholder, indexOf returns -1 and no span is applied.
        val startIndex = stringFormat.indexOf(privacy)
        val endIndex = startIndex + privacy.length
        val span = SpannableString(stringFormat)
        // Guards against a missing substring so setSpan is never given a negative or out-of-range
        // index.
        if (startIndex >= 0 && endIndex <= span.length) {
            span.setSpan(
                PrivacyPolicySpan(Const.AGREE.Privacy.code, activity), startIndex,
                endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The click span and the appearance span cover the same range, so the linked text is
            // both tappable and styled.
            setSpan(span, R.style.information, startIndex, endIndex)
        }
        return span
    }

    private fun setSecondBottomContent(): SpannableString {
        val privacy = ThemeManagerApp.appContext.getString(
            R.string.wallpaper_information_item_user_stament
        )
        val stringFormat = String.format(
            Locale.ENGLISH,
            ThemeManagerApp.appContext.getString(R.string.wallpaper_information_2),
            privacy
        )
        val startIndex = stringFormat.indexOf(privacy)
        val endIndex = startIndex + privacy.length
        val span = SpannableString(stringFormat)
        // Same guard as in setBottomContent, applied to the user-statement text shown in the
        // permission dialog.
        if (startIndex >= 0 && endIndex <= span.length) {
            span.setSpan(
                PrivacyPolicySpan(Const.AGREE.User.code, activity), startIndex,
                endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(span, R.style.information, startIndex, endIndex)
        }
        return span
    }

    /**
     * Styles the range with the given text appearance resource, resolved against the activity's
     * theme.
     */
    private fun setSpan(span: SpannableString, appearence: Int, startIndex: Int, endIndex: Int) {
        span.setSpan(
            TextAppearanceSpan(activity, appearence), startIndex, endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Passing null is allowed; button presses then dismiss the dialogs without reporting any code.
     */
    fun setOnDialogClickListener(dialogListener: MashupDialogManager.OnItemClickListener2?) {
        this.mListener = dialogListener
    }

    /**
     * Entry point for the flow; only the information dialog is shown here, and the permission
     * dialog opens from its positive button.
     */
    fun showAlertDialog() {
        LogUtil2.info(TAG, "FillScreenEuropeDialogForSetting start")
        getEuropeSettingInformationDialog(activity).show()
    }
}
