/*
 * Shows a full-screen, two-page consent dialog over an activity. The first page holds privacy and
 * user-agreement texts with clickable spans and a push switch; the first accept press moves to a
 * footer page, whose accept confirms. The switch state goes both ways through a SwitchModel: user
 * toggles call pushTurnTask, while a coroutine collects pushSwitch and sets the switch without
 * calling that listener again. onCreate builds the views and starts collection; attaching
 * registers for event bus and navigation-bar updates, and detaching undoes both and cancels
 * collection. The activity must be both a ViewModelStoreOwner and a LifecycleOwner, because it is
 * cast to each.
 */
package com.hihonor.android.thememanager.mvp

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.database.ContentObserver
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CompoundButton
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelStoreOwner
import com.hihonor.android.thememanager.PageActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.INavBarChangeListener
import com.hihonor.android.thememanager.common.PrivacyPolicySpan
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.PrivacyStatementLayoutEurBinding
import com.hihonor.android.thememanager.utils.ConfigChangeEvent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppEventBus
import unnamed.ClickableMovementMethod
import unnamed.LogUtil
import unnamed.NavigationBarUtils
import unnamed.UiHelper

/**
 * Handles clicks on both buttons and navigation-bar changes; the INavBarChangeListener accessors
 * at the end only store the observer and the mode.
 */
@NBSInstrumented
@SuppressLint("UseSwitchCompatOrMaterialCode")
class FillScreenEuropeDialog(private val activity: Activity) : AlertDialog(activity, R.style.CommonAlertDialog),
    View.OnClickListener, INavBarChangeListener {
    /**
     * Set in onCreate, so every method that touches a view, onSwitch included, must run after
     * onCreate or it throws.
     */
    private lateinit var bindingEur: PrivacyStatementLayoutEurBinding

    /**
     * Lazy, so the activity is cast to ViewModelStoreOwner on first use rather than when the
     * dialog is constructed.
     */
    private val model: SwitchModel by lazy {
        getSwitchModel()
    }

    /**
     * True while the first page is shown; the first accept press sets it to false, and nothing
     * sets it back.
     */
    private var isToNext = true

    companion object {
        private const val TAG = "FillScreenEuropeDialog"
    }

    /**
     * Receives onNegative from reject and onPositive from the second accept press; when it is null
     * the buttons only dismiss.
     */
    private var mListener: FillScreenDialog.OnDialogClickListener? = null
    private var mNavMode = 0
    private var mNavObserver: ContentObserver? = null
    /**
     * Kept as one instance so onSwitch can detach and reattach the same listener.
     */
    private val listener: CompoundButton.OnCheckedChangeListener = onSwitchChange()
    /**
     * Null until onCreate; cancelled on detach, which lets onAttachedToWindow tell that collection
     * must restart.
     */
    private var switchJob: Job? = null

    init {
        // The no-title feature is requested here because a window feature must be requested before
        // setContentView, which onCreate calls.
        val window: Window? = this@FillScreenEuropeDialog.window
        window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * Throws ClassCastException if the activity is not a ViewModelStoreOwner.
     */
    private fun getSwitchModel() = Box.viewModelX(activity as ViewModelStoreOwner, SwitchModel::class.java)

    /**
     * Only user toggles reach pushTurnTask, because onSwitch removes this listener while it sets
     * values from the model.
     */
    private fun onSwitchChange() =
        CompoundButton.OnCheckedChangeListener { _, isChecked -> model.pushTurnTask(isChecked) }

    /**
     * Acts only for a PageActivity; the hidden status bar comes back briefly when the user swipes.
     */
    private fun hideStatusBars() {
        if (activity is PageActivity) {
            window?.let {
                WindowInsetsControllerCompat(it, it.decorView).let { controller ->
                    controller.hide(WindowInsetsCompat.Type.statusBars())
                    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
        }
    }


    /**
     * Example: in landscape without a navigation bar, the side padding becomes the navigation-bar
     * height and goes on the right of the switch container when the bar is not at the bottom. When
     * both conditions hold, the second setPadding wins, because it sets all four sides.
     */
    private fun initEurBottomView() {
        val isHaveNavigatorBar = NavigationBarUtils.getNavigationBar(activity)
        var horizontalPadding: Int = activity.resources.getDimensionPixelSize(R.dimen.global_padding_side)
        if (ThemeHelper.isLandMode() && !isHaveNavigatorBar) {
            horizontalPadding = ThemeHelper.getNavigationBarHeight(activity)
        }

        if (!ThemeHelper.navbarAtBottom(activity) && ThemeHelper.isLandMode()) {
            bindingEur.switchContainer.setPadding(0, 0, horizontalPadding, 0)
        }
        if (!isHaveNavigatorBar && ThemeHelper.navbarAtBottom(activity)) {
            val typedValue = TypedValue()
            // With resolveRefs true, resourceId names the dimension resource that is read next and
            // used as bottom padding.
            activity.theme.resolveAttribute(
                33620173,
                typedValue,
                true
            )
            val suggestedMinimumHeight = activity.resources.getDimensionPixelSize(typedValue.resourceId)
            bindingEur.switchContainer.setPadding(0, 0, 0, suggestedMinimumHeight)
        }
    }

    private fun initEurView() {
        bindingEur.footerView.setText(R.string.about_desc_1)
        bindingEur.contentView.setText(R.string.push_switch_title)
        bindingEur.subtitleView.setText(R.string.about_desc)
        val footerContent = StringBuilder(bindingEur.footerView.text)
        val contentDesc = StringBuilder(bindingEur.contentView.text)
        val subtitleContent = StringBuilder(bindingEur.subtitleView.text)
        // The three texts are joined with no separator, so accessibility reads the root layout as
        // one string.
        bindingEur.rootLayout.contentDescription = "$footerContent$contentDesc$subtitleContent"

        val privacyStatement = setEurBottomContent()
        // One movement method serves both spanned views so their policy spans react to taps;
        // setClickColorChange(false) is applied to it.
        val policyMovement = ClickableMovementMethod.getInstance().apply {
            setClickColorChange(false)
        }
        bindingEur.titleView.apply {
            text = privacyStatement
            movementMethod = policyMovement
        }

        val privacyStatementSecond = setEurSecondBottomContent()
        bindingEur.summaryView.apply {
            text = privacyStatementSecond
            movementMethod = policyMovement
        }

        // Both buttons send clicks to onClick, which tells them apart by view id.
        bindingEur.rejectButton.apply {
            setText(R.string.alert_dlg_cancel)
            setOnClickListener(this@FillScreenEuropeDialog)
        }
        bindingEur.acceptButton.apply {
            setText(R.string.cta_button_ok)
            setOnClickListener(this@FillScreenEuropeDialog)
        }
    }

    /**
     * The listener is removed first so that a value coming from the model is not sent back to
     * pushTurnTask.
     */
    fun onSwitch(check: Boolean) {
        bindingEur.consentSwitch.setOnCheckedChangeListener(null)
        bindingEur.consentSwitch.isChecked = check
        bindingEur.consentSwitch.setOnCheckedChangeListener(listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AppEventBus.getDefault().register(this)
        initNavChangeListener(context)
        // On the first attach the job started in onCreate is still active, so nothing restarts.
        // After a detach has cancelled it, a new collection starts.
        if (switchJob?.isCancelled == true) {
            switchJob = collectPushSwitch()
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        when (v.id) {
            R.id.reject_button -> {
                mListener?.onNegative()
                dismiss()
            }

            // Example: the first press relabels the buttons, hides privacyLayout, shows
            // footerLayout and sets isToNext to false. The second press calls onPositive and
            // dismisses.
            R.id.accept_button -> {
                // the first press switches to the second page, the next one confirms
                if (isToNext) {
                    bindingEur.rejectButton.text = ThemeManagerApp.app.resources.getString(R.string.cancel)
                    bindingEur.acceptButton.text = ThemeManagerApp.app.resources.getString(R.string.ok)
                    isToNext = false
                    bindingEur.privacyLayout.visibility = View.GONE
                    bindingEur.footerLayout.visibility = View.VISIBLE
                } else {
                    LogUtil.info(TAG, "showFillScreenEuropeDialogInChinaArea")
                    mListener?.onPositive()
                    dismiss()
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Runs on the main thread, and only between attach and detach, while the dialog is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConfigurationChangeEvent(event: ConfigChangeEvent) {
        refreshNavMode(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideStatusBars()
        // Inflated with no parent and not attached, so setContentView is what places the root.
        bindingEur = DataBindingUtil.inflate<PrivacyStatementLayoutEurBinding>(
            LayoutInflater.from(context),
            R.layout.privacy_statement_layout_eur,
            null,
            false
        ).also {
            setContentView(it.root)
            // Safe-area padding is added only when UiHelper.checkRectPadding() returns true.
            if (UiHelper.checkRectPadding()) UiHelper.addSafePaddingForView(it.root, false, false)
        }
        LogUtil.info(TAG, " onCreate begin. InitEuropePolicyDialog ")
        // Window insets are applied as left and right padding only.
        WindowManager.setWindowInsetsListener(
            bindingEur.root,
            leftPadding = true,
            rightPadding = true
        )
        // initEurView must run first so the buttons and texts exist; collection starts before
        // model.screenDialogTask() is called.
        initEurView()
        initEurBottomView()
        switchJob = collectPushSwitch()
        model.screenDialogTask()
    }

    private fun collectPushSwitch(): Job {
        val pushSwitch = model.pushSwitch
        // Throws ClassCastException if the activity is not a LifecycleOwner.
        val owner = activity as LifecycleOwner
        return owner.lifecycleScope.launch {
            // The collection runs in the activity's scope, is cancelled when the dialog leaves the
            // window and is started again when it is shown. Null values are skipped, so the switch
            // keeps its current state until a real value arrives.
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                pushSwitch.collect {
                    if (it != null) {
                        onSwitch(it)
                    }
                }
            }
        }
    }

    /**
     * Reverses the attach step: stops the switch collection, removes the navigation observer and
     * unregisters from the event bus.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        switchJob?.cancel()
        clearNavChangeObserver(context)
        AppEventBus.getDefault().unregister(this)
    }

    /**
     * Ignores its arguments and recomputes the padding from the current orientation and
     * navigation-bar state.
     */
    override fun onNavChange(way: Int, isSelfChange: Boolean?, newNavMode: Int?) {
        initEurBottomView()
    }
    /**
     * Formats the template with the title in Locale.ENGLISH, then spans the first occurrence of
     * the title. Example: "Read the Privacy Policy." with title "Privacy Policy" gives start 9 and
     * end 23. If the title is not found, indexOf returns -1 and the plain text is returned.
     */
    private fun setEurBottomContent(): SpannableString {
        val policyTitle = ThemeManagerApp.app.getString(R.string.emui_bottom_policy_title)
        val policyString = ThemeManagerApp.app.getString(R.string.sacn_wlan_fmt)
        val formatString =
            String.format(Locale.ENGLISH, policyString, policyTitle)
        val startIndex = formatString.indexOf(policyTitle)
        val endIndex = policyTitle.length + startIndex
        val spanText = SpannableString(formatString)
        if (startIndex < 0 || endIndex > spanText.length) {
            return spanText
        }
        // The click span and the text-appearance span cover the same range, so the link text is
        // both tappable and restyled.
        PrivacyPolicySpan(Const.AGREE.Privacy.code, activity).apply {
            spanText.setSpan(this, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setSpan(spanText, R.style.white_78_mini_size, startIndex, endIndex)
        return spanText
    }

    /**
     * Same steps as setEurBottomContent, but with the user-agreement title, template and code.
     */
    private fun setEurSecondBottomContent(): SpannableString {
        val policyTitle = ThemeManagerApp.app.getString(R.string.emui_bottom_user_title)
        val policyString =
            ThemeManagerApp.app.getString(R.string.emui_push_privacy_statement_fmt)
        val formatString = String.format(Locale.ENGLISH, policyString, policyTitle)
        val startIndex = formatString.indexOf(policyTitle)
        val endIndex = policyTitle.length + startIndex
        val spanText = SpannableString(formatString)
        if (startIndex < 0 || endIndex > spanText.length) {
            return spanText
        }
        PrivacyPolicySpan(Const.AGREE.User.code, activity).apply {
            spanText.setSpan(this, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setSpan(spanText, R.style.white_78_mini_size, startIndex, endIndex)
        return spanText
    }

    /**
     * fontSizeId is a style resource; TextAppearanceSpan applies that style's text appearance to
     * the range.
     */
    private fun setSpan(spanText: SpannableString, fontSizeId: Int, startIndex: Int, endIndex: Int) {
        val spanFontSize = TextAppearanceSpan(activity, fontSizeId)
        spanText.setSpan(spanFontSize, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun setNavChangeObserver(observer: ContentObserver?) {
        mNavObserver = observer
    }

    override fun setNavMode(mode: Int) {
        mNavMode = mode
    }

    fun setOnDialogClickListener(listener: FillScreenDialog.OnDialogClickListener?) {
        this.mListener = listener
    }

    override fun show() {
        super.show()
        // The layout is set after super.show(), so the dialog window fills the screen in both
        // directions.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun getNavChangeObserver(): ContentObserver? {
        return mNavObserver
    }

    override fun getNavMode(): Int {
        return mNavMode
    }
}
