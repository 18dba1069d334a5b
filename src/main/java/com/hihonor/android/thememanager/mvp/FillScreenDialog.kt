/*
 * Shows a full-screen privacy statement dialog with agree and decline buttons, clickable policy
 * links, and a switch kept in step with the model's pushSwitch flow. onCreate builds the view in a
 * set order: it hides the status bars for a PageActivity host, inflates the binding, fills the
 * text, pads the bottom area for the navigation bar, starts collecting the switch state, then
 * calls model.screenDialogTask(). The switch works in both directions: model states reach the view
 * through onSwitch, and user toggles go back through pushTurnTask. Attaching and detaching pair
 * the EventBus registration, the nav-bar observer and the switch collection, and each button calls
 * the optional listener before dismissing.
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

import com.hihonor.android.magicui.box.dimen
import com.hihonor.android.magicui.box.invisible
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.thememanager.PageActivity
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.INavBarChangeListener
import com.hihonor.android.thememanager.common.PrivacyPolicySpan
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.viewModelX
import com.hihonor.android.thememanager.databinding.PrivacyStatementLayoutBinding
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.utils.ConfigChangeEvent
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.uikit.hnbubble.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ClickableMovementMethod
import org.greenrobot.eventbus.EventBus
import unnamed.LogUtil
import unnamed.NavigationBarUtils
import unnamed.ScreenUtils
import unnamed.UiHelper

/**
 * Dialog to declare Privacy
 */
@SuppressLint("UseSwitchCompatOrMaterialCode")
@NBSInstrumented
class FillScreenDialog constructor(private val activity: Activity) : AlertDialog(
    activity, 2132083797
), INavBarChangeListener {
    /**
     * 关闭点击监听事件
     */
    private var mListener: OnDialogClickListener? = null
    /**
     * These back the INavBarChangeListener accessors below and are written in this class only
     * through setNavMode and setNavChangeObserver.
     */
    private var mNavMode = 0
    private var mNavObserver: ContentObserver? = null

    /**
     * A single listener instance is kept so onSwitch can detach and reattach the same object
     * around programmatic updates.
     */
    private val listener = CompoundButton.OnCheckedChangeListener(this::onSwitchCheckedChange)
    /**
     * This handle is cancelled on detach, and onAttachedToWindow checks isCancelled to decide
     * whether to start a new collection.
     */
    private var switchJob: Job? = null
    private lateinit var binding: PrivacyStatementLayoutBinding
    /**
     * The activity must implement ViewModelStoreOwner, or this cast throws on first access, which
     * happens in onCreate through collectPushSwitch.
     */
    private val model by lazy { viewModelX(activity as ViewModelStoreOwner, SwitchModel::class.java) }

    init {
        // A window feature must be requested before content is set, so this runs at construction,
        // ahead of setContentView in onCreate.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    override fun getNavChangeObserver(): ContentObserver? {
        return mNavObserver
    }

    override fun getNavMode(): Int {
        return mNavMode
    }

    /**
     * 点击某一项监听接口
     *
     */
    interface OnDialogClickListener {
        /**
         * 点击积极按钮的监听事件
         */
        fun onPositive()

        /**
         * 点击消极按钮的监听事件
         */
        fun onNegative()
    }

    /**
     * 隐藏状态栏
     */
    private fun hideStatusBars() {
        // Only PageActivity hosts get hidden status bars; with the swipe behavior a swipe shows
        // them briefly and they hide again.
        if (activity is PageActivity) {
            val window = window
            if (window != null) {
                with(WindowInsetsControllerCompat(window, window.decorView)) {
                    hide(WindowInsetsCompat.Type.statusBars())
                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
        }
    }

    private fun initBottomView() {
        val hasNavigationBar = NavigationBarUtils.getNavigationBar(activity)
        // This takes the fixed dimension unless the screen is landscape and has no navigation bar;
        // only in that case is the bar height used, e.g. landscape plus no bar gives
        // ThemeHelper.getNavigationBarHeight.
        val bottomPaddingLand = if (!ThemeHelper.isLandMode() || hasNavigationBar) {
            activity.resources.getDimensionPixelSize(2131168263)
        } else {
            ThemeHelper.getNavigationBarHeight(activity)
        }
        // 导航栏不在底部且为横屏时，留出右侧间距
        if (!ThemeHelper.navbarAtBottom(activity) && ThemeHelper.isLandMode()) {
            binding.bottomLayout.setPadding(0, 0, bottomPaddingLand, 0)
        }
        // This checks the opposite navbarAtBottom result from the branch above, so at most one of
        // the two setPadding calls runs on a pass.
        if (!hasNavigationBar && ThemeHelper.navbarAtBottom(activity)) {
            val attr = TypedValue()
            // With resolveRefs set to true, resourceId is filled in. If the attribute is missing
            // it stays 0, getDimensionPixelSize throws, and the catch below logs the failure and
            // leaves the padding as it was.
            activity.theme.resolveAttribute(
                33620173, attr, true
            )
            val dimensionPixelSize: Int
            try {
                dimensionPixelSize = activity.resources.getDimensionPixelSize(attr.resourceId)
                // 导航栏在底部时，留出底部间距
                binding.bottomLayout.setPadding(0, 0, 0, dimensionPixelSize)
            } catch (exception: Exception) {
                LogUtil.error(TAG, "initBottomView: get dimen value failed")
            }
        }
    }

    private fun initView() {
        // When DeviceBox.isMagicUi9() is true, both buttons get the same larger minimum height,
        // and their backgrounds are replaced only when transparency mode is off.
        if (DeviceBox.isMagicUi9()) {
            // magicui9.0 增大按钮高度
            val magicSmallButtonHeight =
                binding.privacyNegativeButton.dimen(R.dimen.hwbutton_large_button_resize_height)

            binding.apply {
                privacyNegativeButton.minHeight = magicSmallButtonHeight
                privacyPositiveButton.minHeight = magicSmallButtonHeight
                if (!ThemeHelper.transparencyModeYES()) {
                    privacyNegativeButton.setBackgroundResource(R.drawable.hwbutton_default_large_magic)
                    privacyPositiveButton.setBackgroundResource(R.drawable.hwbutton_emphasize_large_magic)
                }
            }
        }

        binding.summaryText.setText(2132019009)
        binding.contentText.setText(2132019699)
        binding.titleText.setText(2132019006)
        // The root's accessibility text joins summary, content and title in that order, read from
        // the views after their texts are set above.
        binding.rootLayout.contentDescription = StringBuilder().append(binding.summaryText.text)
            .append(binding.contentText.text).append(binding.titleText.text).toString()
        // The domestic branch uses the six-link text and shrinks the notify row; every other
        // region gets the shorter four-part text.
        val text = if (GrsHelper.isChinaByAsk()) {
            val domesticText = setDomesticPrivacyContent()
            binding.apply {
                // invisible keeps the row's 16dp of layout space while hiding its contents, so the
                // gap stays but nothing shows.
                rlMessageNotify.layoutParams.height = ScreenUtils.dp2px(16f)
                rlMessageNotify.invisible()
            }
            domesticText
        } else {
            setPrivacyContent()
        }
        // A movement method is what lets a TextView dispatch taps to the clickable spans built by
        // the two content methods.
        with(ClickableMovementMethod.getInstance()) {
            setClickColorChange(false)
            binding.linkText.apply {
                setText(text)
                movementMethod = this@with
            }
        }
        binding.agreeCheckBox.apply {
            setText(2132019836)
            visible()
        }
        binding.privacyPositiveButton.apply {
            setText(2132017801)
            // Both buttons route through instrumented handlers that call the listener and then
            // dismiss.
            setOnClickListener(this@FillScreenDialog::onPositiveClick)
        }
        binding.privacyNegativeButton.apply {
            setText(2132017587)
            setOnClickListener(this@FillScreenDialog::onNegativeClick)
        }
    }

    /**
     * 设置中国站的隐私声明
     *
     * @return SpannableString
     */
    private fun setDomesticPrivacyContent(): SpannableString {
        // Each piece is looked up in the formatted text with indexOf, so a span lands on the first
        // occurrence of that piece's text.
        val string1: String = ThemeManagerApp.instance.getString(2132018998)
        val string2: String = ThemeManagerApp.instance.getString(2132017982)
        val string3: String = ThemeManagerApp.instance.getString(2132019005)
        val string4: String = ThemeManagerApp.instance.getString(2132018906)
        val string5: String = ThemeManagerApp.instance.getString(2132019004)
        val string6: String = ThemeManagerApp.instance.getString(2132017215)
        // Locale.ENGLISH keeps formatting independent of the device locale, and the six pieces
        // fill the template's arguments in order.
        val fullText = String.format(Locale.ENGLISH, ThemeManagerApp.instance.getString(2132019001), string1, string2, string3, string4, string5, string6)
        // A piece that is not found yields -1 and its spans are skipped below. For example, if a
        // piece "AB" starts at index 5, the span covers indices 5 and 6 with end 7 exclusive.
        val begin1 = fullText.indexOf(string1)
        val end1 = begin1 + string1.length
        val begin2 = fullText.indexOf(string2)
        val end2 = begin2 + string2.length
        val begin3 = fullText.indexOf(string3)
        val end3 = begin3 + string3.length
        val begin4 = fullText.indexOf(string4)
        val end4 = begin4 + string4.length
        val begin5 = fullText.indexOf(string5)
        val end5 = begin5 + string5.length
        val begin6 = fullText.indexOf(string6)
        val end6 = begin6 + string6.length
        val spanHMString = SpannableString(fullText)
        // The first piece gets only a text appearance style and no click span, unlike the other
        // five.
        if (begin1 >= 0 && end1 <= spanHMString.length) {
            setSpan(spanHMString, 2132084662, begin1, end1)
        }
        if (begin2 >= 0 && end2 <= spanHMString.length) {
            // Pieces two to six become clickable with PrivacyPolicySpan codes 1, User.code, 0,
            // Privacy.code and 2 in that order, each also given the link appearance style.
            spanHMString.setSpan(
                PrivacyPolicySpan(1, activity),
                begin2,
                end2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(spanHMString, 2132084661, begin2, end2)
        }
        if (begin3 >= 0 && end3 <= spanHMString.length) {
            spanHMString.setSpan(
                PrivacyPolicySpan(Const.AGREE.User.code, activity),
                begin3,
                end3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(spanHMString, 2132084661, begin3, end3)
        }
        if (begin4 >= 0 && end4 <= spanHMString.length) {
            spanHMString.setSpan(
                PrivacyPolicySpan(0, activity),
                begin4,
                end4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(spanHMString, 2132084661, begin4, end4)
        }
        if (begin5 >= 0 && end5 <= spanHMString.length) {
            spanHMString.setSpan(
                PrivacyPolicySpan(Const.AGREE.Privacy.code, activity),
                begin5,
                end5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(spanHMString, 2132084661, begin5, end5)
        }
        if (begin6 >= 0 && end6 <= spanHMString.length) {
            spanHMString.setSpan(
                PrivacyPolicySpan(2, activity),
                begin6,
                end6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(spanHMString, 2132084661, begin6, end6)
        }
        return spanHMString
    }

    private fun setPrivacyContent(): SpannableString {
        // Four pieces are formatted here, but only three get spans; string3 is placed in the text
        // without any styling or click handling.
        val string1: String = ThemeManagerApp.instance.getString(2132019004)
        val string2: String = ThemeManagerApp.instance.getString(2132019005)
        val string3: String = ThemeManagerApp.instance.getString(2132019520)
        val string4: String = ThemeManagerApp.instance.getString(2132018998)
        // The arguments go in reverse declaration order, so the template's first slot gets string4
        // and its last slot gets string1.
        val fullText = String.format(
            Locale.ENGLISH,
            ThemeManagerApp.instance.getString(2132019002),
            string4,
            string3,
            string2,
            string1
        )
        val begin6 = fullText.indexOf(string4)
        val end6 = begin6 + string4.length
        val privacyPolicy = fullText.indexOf(string2)
        val policyEndPrivacy = privacyPolicy + string2.length
        val agreement = fullText.indexOf(string1)
        val agreementEnd = agreement + string1.length
        val spanHMString = SpannableString(fullText)
        // The string4 piece is styled only and is not clickable, as in the domestic text.
        if (begin6 >= 0 && end6 <= spanHMString.length) {
            setSpan(spanHMString, 2132084662, begin6, end6)
        }
        // The string2 piece opens PrivacyPolicySpan with User.code, and the string1 piece below
        // uses Privacy.code.
        if (privacyPolicy != -1) {
            if (policyEndPrivacy <= spanHMString.length) {
                spanHMString.setSpan(
                    PrivacyPolicySpan(Const.AGREE.User.code, activity),
                    privacyPolicy,
                    policyEndPrivacy,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    spanHMString, 2132084661,
                    privacyPolicy,
                    policyEndPrivacy
                )
            }
        }
        if (agreement != -1) {
            if (agreementEnd <= spanHMString.length) {
                spanHMString.setSpan(
                    PrivacyPolicySpan(Const.AGREE.Privacy.code, activity),
                    agreement,
                    agreementEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    spanHMString, 2132084661,
                    agreement,
                    agreementEnd
                )
            }
        }
        return spanHMString
    }

    /**
     * This attaches a TextAppearanceSpan built from the given style resource over the begin to end
     * range, with end exclusive.
     */
    private fun setSpan(
        spanHmString: SpannableString,
        link_text_style: Int,
        begin6: Int,
        end6: Int
    ) {
        spanHmString.setSpan(
            TextAppearanceSpan(activity, link_text_style),
            begin6,
            end6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // EventBus throws if the same subscriber registers twice, so this registration relies on
        // the matching unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this)
        initNavChangeListener(context)
        // A new collector is started only after a detach has cancelled the old one. On the first
        // attach the job from onCreate is still active, so no duplicate collector is created.
        if (switchJob?.isCancelled == true) {
            switchJob = collectPushSwitch()
        }
    }

    /**
     * 配置变化时刷新导航栏模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConfigurationChangeEvent(event: ConfigChangeEvent) {
        // Delivered on the main thread, so the nav mode refresh can touch views directly.
        refreshNavMode(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideStatusBars()
        // binding is lateinit and must be assigned here, before initView, initBottomView or
        // onSwitch read it, or they throw.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), 2131559597, null, false)
        setContentView(binding.root)
        WindowManager.setWindowInsetsListener(binding.root, true, false, true, false)
        if (UiHelper.checkRectPadding()) {
            UiHelper.addSafePaddingForView(binding.root, false, false)
        }

        initView()
        initBottomView()

        // This starts the collection before model.screenDialogTask() is triggered.
        switchJob = collectPushSwitch()
        model.screenDialogTask()
    }

    /**
     * The collection runs in the activity's scope and is cancelled when the dialog leaves the
     * window, then started again when it is shown. The lambda's null-check skips null states,
     * which leave the switch unchanged.
     */
    private fun collectPushSwitch(): Job {
        val pushSwitch = model.pushSwitch
        val owner = activity as LifecycleOwner
        return owner.lifecycleScope.launch {
            // The collection follows the activity's lifecycle, not the dialog's, so it would run
            // until the activity is destroyed; the cancel in onDetachedFromWindow is what stops it
            // for a closed dialog.
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                pushSwitch.collect { state -> state?.let { onSwitch(it) } }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Teardown mirrors onAttachedToWindow: it stops the switch collection, clears the nav
        // observer and unregisters from EventBus.
        switchJob?.cancel()
        clearNavChangeObserver(context)
        EventBus.getDefault().unregister(this)
    }

    override fun onNavChange(way: Int, isSelfChange: Boolean?, newNavMode: Int?) {
        // Any nav change recomputes the bottom padding from the current bar position and
        // orientation, and ignores the passed values.
        initBottomView()
    }

    override fun setNavChangeObserver(mNavChangeObserver: ContentObserver?) {
        mNavObserver = mNavChangeObserver
    }

    override fun setNavMode(mode: Int) {
        mNavMode = mode
    }

    /**
     * 设置监听
     *
     */
    fun setOnDialogClickListener(onDialogClickListener: OnDialogClickListener?) {
        mListener = onDialogClickListener
    }

    override fun show() {
        super.show()
        // The match-parent size is applied after super.show(), once the window has been shown, so
        // that the dialog fills the screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun onPositiveClick(view: View?) {
        // Instrumentation enter and exit must pair on every path, which is why the early return
        // for a null view also calls exit.
        NBSActionInstrumentation.onClickEventEnter(view)
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        LogUtil.info(TAG, "showFillScreenDialogInChinaArea")
        mListener?.onPositive()
        // The listener runs before dismissal, so its callback sees the dialog still showing.
        dismiss()
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun onNegativeClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        mListener?.onNegative()
        // The decline path also sets MashupDialogManager.IsFirstCreate to true before dismissing;
        // the accept path leaves it unchanged.
        MashupDialogManager.IsFirstCreate = true
        dismiss()
        NBSActionInstrumentation.onClickEventExit()
    }

    fun onSwitch(check: Boolean) {
        binding.toggleSwitch.apply {
            // The listener is removed while isChecked is set, so a state pushed from the model is
            // not sent back to the model as a user toggle through pushTurnTask.
            setOnCheckedChangeListener(null)
            isChecked = check
            setOnCheckedChangeListener(listener)
        }
    }

    private fun onSwitchCheckedChange(ignore: CompoundButton, check: Boolean) {
        // Only user-driven changes reach here, because onSwitch mutes the listener during model
        // updates; the button argument is unused.
        model.pushTurnTask(check)
    }

    companion object {
        private const val TAG = "FillScreenDialog"
    }
}
