/*
 * Shows a consent screen with one of two layouts, chosen by the area group that GrsHelper returns,
 * and turns the user's choice into a sign or unsign call plus a result for the host. onCreateView
 * fixes the area and the root view. onViewCreated then fills the chosen layout with texts,
 * tappable link spans and button handlers, and starts collecting the push switch state from a
 * SwitchModel shared through the activity. Each button click ends in onPositive or onNegative.
 * These call AmsManager, report through the bound AmsSignFragListener or an offline fallback, and
 * remove the fragment through AmsSignFragHelper. The listener and a saved list of view-state
 * integers live on the instance and are cleared in onDestroy.
 */
package com.hihonor.android.thememanager.ams.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.blankj.utilcode.util.ActivityUtils
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.NetDialogFragment
import com.hihonor.android.thememanager.ams.listener.AmsSignFragListener
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.ams.utils.AmsSignFragHelper
import com.hihonor.android.thememanager.ams.utils.AmsSignShowHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.PrivacyPolicySpan
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.PrivacyStatementLayoutBinding
import com.hihonor.android.thememanager.databinding.PrivacyStatementLayoutEurBinding
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.mvp.SwitchModel
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.uikit.hnbubble.R
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.Locale
import kotlinx.coroutines.launch
import unnamed.ClickableMovementMethod
import unnamed.LogUtil
import unnamed.NavigationBarUtils
import unnamed.ScreenUtils

/**
 * Create instances through newInstance, which takes no arguments. Bind the result listener with
 * bindAmsSignFragListener before a button is pressed, because setAmsFragResult falls back to the
 * offline path when no listener is set.
 */
@NBSInstrumented
class AmsSignFragment : Fragment() {
    /**
     * The model is taken from the hosting activity's store, so the activity and its other users of
     * that store see the same SwitchModel. It is resolved on first access only. The cast throws if
     * the fragment has no activity at that point or the activity is not a ViewModelStoreOwner.
     */
    private val switchModel by lazy {
        com.hihonor.android.thememanager.common.Box.viewModelX(
            activity as ViewModelStoreOwner,
            SwitchModel::class.java
        )
    }

    /**
     * Set in every onCreateView call. It is the root view outside Europe and is also used by
     * onSwitch for its toggleSwitch.
     */
    private lateinit var binding: PrivacyStatementLayoutBinding
    /**
     * Set in every onCreateView call. It is the root view only when isEuropeArea is true.
     */
    private lateinit var bindingEur: PrivacyStatementLayoutEurBinding
    /**
     * Receives the outcome in setAmsFragResult. It is nulled in onDestroy, so a result produced
     * after that goes down the no-listener branch.
     */
    private var fragListener: AmsSignFragListener? = null
    /**
     * Assigned at the start of onCreateView. Calling isEuropeArea before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var area: Const.AREA
    /**
     * Holds whatever list saveViewState was last given. It is never read or changed inside this
     * class except through the three view-state methods.
     */
    private var viewStateList: MutableList<Int>? = null
    /**
     * True until the first click on the Europe rejectButton. It is not reset when the view is
     * recreated within the same instance.
     */
    private var isToNext: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        // The area is re-read on every view creation, so a recreated view can switch layouts if
        // GrsHelper returns another group.
        area = GrsHelper.getAreaCountryGroup()
        LogUtil.info("AmsSignFragment", "area:$area")
        val viewRoot: View
        // Both layouts are always inflated, even though only one is returned. binding is therefore
        // initialised in every area, so onSwitch can touch binding.toggleSwitch safely even when the Europe
        // layout is on screen.
        binding = DataBindingUtil
            .inflate<PrivacyStatementLayoutBinding>(inflater, 2131559597, container, false)
        bindingEur = DataBindingUtil
            .inflate<PrivacyStatementLayoutEurBinding>(inflater, 2131559598, container, false)
        viewRoot = if (isEuropeArea()) {
            bindingEur.root
        } else {
            binding.root
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return viewRoot
    }

    /**
     * Wiring must follow onCreateView, because isEuropeArea depends on area and the init methods
     * touch the binding chosen there. The Europe branch fills only bindingEur and the other branch
     * fills only binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isEuropeArea()) {
            initEurView()
            initEurBottomView()
        } else {
            initView()
            initBottomView()
        }
        // Values are forwarded to onSwitch. Null emissions are skipped by the safe call below, so
        // a null state leaves the toggle as it is.
        val pushSwitch = switchModel.pushSwitch
        val owner: LifecycleOwner = viewLifecycleOwner
        // The collection is tied to this fragment's view lifecycle. It keeps running while the
        // view is at least CREATED and ends when the view is destroyed.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                pushSwitch.collect {
                    it?.run {
                        onSwitch(this)
                    }
                }
            }
        }

        // Called after the collector is launched. Whatever this task changes in pushSwitch can
        // then still reach onSwitch once the view lifecycle starts the collection.
        switchModel.screenDialogTask()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Dropping the listener and the stored view state here means the instance holds neither after
     * destruction.
     */
    override fun onDestroy() {
        clearAmsSignFragListener()
        clearViewState()
        super.onDestroy()
    }

    /**
     * Pads binding.bottomLayout so the buttons clear a navigation bar, and at most one branch can
     * run. The first needs the bar not at the bottom in landscape and sets end padding. The second
     * needs no navigation bar reported while navbarAtBottom is true and sets bottom padding.
     * setPadding replaces all four sides, so the applied branch also zeroes the other edges.
     */
    private fun initBottomView() {
        val hasNavigationBar = NavigationBarUtils.getNavigationBar(requireActivity())
        // In landscape with no navigation bar reported, the measured height from ThemeHelper is
        // used. Otherwise a fixed dimension resource is used. The value only matters when the
        // landscape branch below runs.
        val navigationBarHeightNotRemove =
            if (ThemeHelper.isLandMode() && !hasNavigationBar) {
                ThemeHelper.getNavigationBarHeight(requireActivity())
            } else {
                requireActivity().resources.getDimensionPixelSize(
                    2131168263
                )
            }
        val isNavBarAtBottom = ThemeHelper.navbarAtBottom(requireActivity())
        val isLandNoNavBarByKey =
            !isNavBarAtBottom && ThemeHelper.isLandMode()
        if (isLandNoNavBarByKey) {
            binding
                .bottomLayout
                .setPadding(0, 0, navigationBarHeightNotRemove, 0)
        }

        val isNotEmui = hasNavigationBar.not()
        val isNeedReservedSpaceNavBar = ThemeHelper.navbarAtBottom(requireActivity())
        val isPortNoNavBarByKey = isNotEmui && isNeedReservedSpaceNavBar
        if (isPortNoNavBarByKey) {
            // resolveAttribute is called with resolveRefs true, so typedValue.resourceId names the
            // dimension resource that is then read as pixels. If the attribute does not resolve,
            // getDimensionPixelSize is handed an unresolved id.
            val typedValue = TypedValue()
            requireActivity().theme.resolveAttribute(
                33620173,
                typedValue,
                true
            )
            val navigationBarHeight =
                requireActivity().resources.getDimensionPixelSize(typedValue.resourceId)
            binding
                .bottomLayout
                .setPadding(0, 0, 0, navigationBarHeight)
        }
    }

    /**
     * Mirrors initBottomView for the Europe layout, with the same two mutually exclusive branches.
     * Here the padding is applied to bindingEur.switchContainer.
     */
    private fun initEurBottomView() {
        val hasNavigationBar = NavigationBarUtils.getNavigationBar(requireActivity())
        val navigationBarHeightNotRemove =
            if (ThemeHelper.isLandMode() && !hasNavigationBar) {
                ThemeHelper.getNavigationBarHeight(activity)
            } else {
                requireActivity().resources.getDimensionPixelSize(
                    2131168263
                )
            }
        val isNavBarAtBottom = ThemeHelper.navbarAtBottom(requireActivity())
        val isLandNoNavBarByKey =
            !isNavBarAtBottom && ThemeHelper.isLandMode()
        if (isLandNoNavBarByKey) {
            bindingEur
                .switchContainer
                .setPadding(0, 0, navigationBarHeightNotRemove, 0)
        }

        val isNotEmui = hasNavigationBar.not()

        val isNeedReservedSpaceNavBar = ThemeHelper.navbarAtBottom(requireActivity())
        val isPortNoNavBarByKey = isNotEmui && isNeedReservedSpaceNavBar
        if (isPortNoNavBarByKey) {
            val typedValue = TypedValue()
            requireActivity().theme.resolveAttribute(
                33620173,
                typedValue,
                true
            )
            val navigationBarHeight =
                requireActivity().resources.getDimensionPixelSize(typedValue.resourceId)
            bindingEur
                .switchContainer
                .setPadding(0, 0, 0, navigationBarHeight)
        }
    }

    /**
     * Fills the Europe layout and sets up its two-step positive flow. The two link texts share one
     * movement method so their PrivacyPolicySpan parts react to taps.
     */
    private fun initEurView() {
        bindingEur.footerView.setText(2132019009)
        bindingEur.contentView.setText(2132019699)
        bindingEur.subtitleView.setText(2132019006)
        // The accessibility description is the three texts joined with no separators, in the order
        // footer, content, subtitle, and not in the order the views are set above.
        bindingEur.rootLayout.contentDescription =
            StringBuilder()
                .append(bindingEur.footerView.text)
                .append(bindingEur.contentView.text)
                .append(bindingEur.subtitleView.text)
                .toString()
        val privacyLink = setEurBottomContent()
        // One movement method object is assigned to both titleView and summaryView. Without a
        // movement method the clickable spans in those TextViews would not receive taps.
        val ams = ClickableMovementMethod.getInstance().apply {
            setClickColorChange(false)
        }
        bindingEur.titleView.text = privacyLink
        bindingEur.titleView.movementMethod = ams
        val userSubLink = setEurSecondBottomContent()
        bindingEur.summaryView.text = userSubLink
        bindingEur.summaryView.movementMethod = ams
        bindingEur.rejectButton.setText(2132018985)
        // This button calls onPositive, but only on its second click. The first click only
        // relabels both buttons and flips the two layouts.
        bindingEur.rejectButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            // The Europe positive button works in two steps. The first click relabels both buttons
            // and swaps privacyLayout for footerLayout. Only a second click, once isToNext is false,
            // agrees. isToNext lives only in this instance, so a recreated fragment starts again
            // at the first step.
            if (isToNext) {
                bindingEur.rejectButton.text =
                    ThemeManagerApp
                        .app
                        .resources
                        .getString(2132018979)
                bindingEur.acceptButton.text =
                    ThemeManagerApp.app.resources.getString(2132018982)
                isToNext = false
                bindingEur.privacyLayout.visibility = View.GONE
                bindingEur.footerLayout.visibility = View.VISIBLE
            } else {
                LogUtil.info(TAG, "eur positive btn click")
                onPositive()
            }
            NBSActionInstrumentation.onClickEventExit()
        }
        bindingEur.acceptButton.setText(2132017587)
        // This button goes straight to onNegative on any click, whether or not the reject button
        // has already advanced isToNext.
        bindingEur.acceptButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            LogUtil.info(TAG, "eur negative btn click")
            onNegative()
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    /**
     * Fills the non-Europe layout. In the China branch it uses the longer domestic text and
     * collapses the column spacer. The magic-style branch only changes button heights and
     * backgrounds before the texts and handlers are set.
     */
    private fun initView() {
        val tmpAmsSignDialog = DeviceBox.isMagicUi9()
        if (tmpAmsSignDialog) {
            // Both buttons receive the same minimum height, measured from the large-button resize
            // dimension, so they line up.
            val minHeight = Box.dimen(binding.agreeButton, R.dimen.hwbutton_large_button_resize_height)
            binding.agreeButton.minHeight = minHeight
            binding.disagreeButton.minHeight = minHeight
            binding.agreeButton.setBackgroundResource(
                R.drawable.hwbutton_default_large_magic
            )
            binding.disagreeButton.setBackgroundResource(
                R.drawable.hwbutton_emphasize_large_magic
            )
        }
        binding.summaryText.setText(2132019009)
        binding.contentText.setText(2132019699)
        binding.titleText.setText(2132019006)
        binding.rootLayout.contentDescription =
            StringBuilder()
                .append(binding.summaryText.text)
                .append(binding.contentText.text)
                .append(binding.titleText.text)
                .toString()

        val privacyLink: SpannableString
        if (GrsHelper.isChinaByAsk()) {
            privacyLink = setDomesticPrivacyContent()
            // The spacer is given a 16 dp height, converted to pixels, and then made invisible
            // instead of gone. It stays as a fixed gap that takes space but shows nothing.
            binding.columnLayout.layoutParams.height = ScreenUtils.dp2px(16.0f)
            Box.invisible(binding.columnLayout)
        } else {
            privacyLink = setPrivacyContent()
        }

        val ams = ClickableMovementMethod.getInstance().apply {
            setClickColorChange(false)
        }

        binding.linkText.text = privacyLink
        binding.linkText.movementMethod = ams
        binding.agreeCheckBox.setText(2132019836)
        Box.visible(binding.agreeCheckBox)
        binding.disagreeButton.setText(2132017801)
        // Here disagreeButton is the one wired to onPositive, so sign() runs from this button.
        binding.disagreeButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            LogUtil.info(TAG, "positive btn click")
            onPositive()
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.agreeButton.setText(2132017587)
        // Calls onNegative and only afterwards sets MashupDialogManager.IsFirstCreate. The flag is
        // set even though onNegative may already have removed the fragment.
        binding.agreeButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            LogUtil.info(TAG, "negative btn click")
            onNegative()
            MashupDialogManager.IsFirstCreate = true
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    /**
     * Forwards only changes while this listener is attached. onSwitch attaches it, so user toggles
     * before the first non-null emission are not reported.
     */
    private val switchListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            switchModel.pushTurnTask(isChecked)
        }
    }

    /**
     * The listener is detached while isChecked is set. Otherwise the model's own value would run
     * back through switchListener into pushTurnTask on every emission. Only binding.toggleSwitch
     * is updated, even when the Europe layout is the one shown.
     */
    fun onSwitch(check: Boolean) {
        binding.toggleSwitch.setOnCheckedChangeListener(null)
        binding.toggleSwitch.isChecked = check
        binding.toggleSwitch.setOnCheckedChangeListener(switchListener)
    }

    private fun isEuropeArea(): Boolean {
        return Const.AREA.EUROPE == area
    }

    /**
     * unSign runs first and calls ActivityMgr.finishAll(). The result is reported next, and the
     * fragment is removed only if the activity still counts as alive.
     */
    private fun onNegative() {
        LogUtil.info(TAG, "onNegative")
        unSign()
        setAmsFragResult(false)
        if (ActivityUtils.isActivityAlive(activity)) {
            AmsSignFragHelper.removeAndClearFrag(requireActivity())
        }
    }

    /**
     * Same order as onNegative: sign(), then the result with true, then removal while the activity
     * is alive.
     */
    private fun onPositive() {
        LogUtil.info(TAG, "onPositive")
        sign()
        setAmsFragResult(true)
        if (ActivityUtils.isActivityAlive(activity)) {
            AmsSignFragHelper.removeAndClearFrag(requireActivity())
        }
    }

    /**
     * With a listener, a positive result goes through NetDialogFragment.onAmsFragResultOK, and a
     * negative one calls onResult(false) directly. Without a listener, both outcomes start the
     * offline activity, and the default-entrance check only adds a log line.
     */
    private fun setAmsFragResult(isOk: Boolean) {
        if (null != fragListener) {
            LogUtil.info(TAG, "setAmsFragResult haveListener !")
            if (isOk) {
                NetDialogFragment.onAmsFragResultOK(activity, fragListener)
            } else {
                fragListener?.onResult(false)
            }
        } else {
            LogUtil.info(TAG, "setAmsFragResult noListener !")
            if (AmsSignShowHelper.isDefaultEntrance(activity)) {
                LogUtil.info(TAG, "setAmsFragResult noListener ! Cannot Go Next !")
            }
            AmsSignShowHelper.startOfflineAC(activity)
        }
    }

    /**
     * Formats six phrases into one template, then locates each phrase with indexOf, which finds
     * its first occurrence. The policy phrase gets only a text style. Each of the other five gets
     * a PrivacyPolicySpan with its own code and the link style. A phrase missing from the
     * formatted text yields -1, so the check skips it.
     */
    private fun setDomesticPrivacyContent(): SpannableString {
        val policyStr = ThemeManagerApp.app.getString(2132018998)
        val businessStr = ThemeManagerApp.app.getString(2132017982)
        val userStr = ThemeManagerApp.app.getString(2132019005)
        val tmStr = ThemeManagerApp.app.getString(2132018906)
        val privacyStr = ThemeManagerApp.app.getString(2132019004)
        val appInfoCollectStr = ThemeManagerApp.app.getString(2132017215)
        val fullContent =
            String.format(
                Locale.ENGLISH,
                ThemeManagerApp.app.getString(2132019001),
                policyStr, businessStr, userStr, tmStr, privacyStr, appInfoCollectStr
            )
        // For example, with a policy phrase of 4 characters at index 10, start is 10 and end is
        // 14. With the phrase absent, start is -1, and the start >= 0 test blocks the span.
        val start = fullContent.indexOf(policyStr)
        val end = start + policyStr.length
        val privacySpan = SpannableString(fullContent)
        if (start >= 0 && end <= privacySpan.length) {
            setSpan(privacySpan, 2132084662, start, end)
        }
        val businessStart = fullContent.indexOf(businessStr)
        val businessEnd = businessStart + businessStr.length
        if (businessStart >= 0 && businessEnd <= privacySpan.length) {
            // The click span and the appearance span cover the same range, so the tappable part is
            // also the styled part. If two phrases were identical, both spans would land on the
            // first copy.
            val span = PrivacyPolicySpan(1, requireActivity())
            privacySpan.setSpan(span, businessStart, businessEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(privacySpan, 2132084661, businessStart, businessEnd)
        }
        val userStart = fullContent.indexOf(userStr)
        val userEnd = userStart + userStr.length
        if (userStart >= 0 && userEnd <= privacySpan.length) {
            val span = PrivacyPolicySpan(Const.AGREE.User.code, requireActivity())
            privacySpan.setSpan(span, userStart, userEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(privacySpan, 2132084661, userStart, userEnd)
        }
        val tmStart = fullContent.indexOf(tmStr)
        val tmEnd = tmStart + tmStr.length
        if (tmStart >= 0 && tmEnd <= privacySpan.length) {
            val span = PrivacyPolicySpan(0, requireActivity())
            privacySpan.setSpan(span, tmStart, tmEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(privacySpan, 2132084661, tmStart, tmEnd)
        }
        val privacyStart = fullContent.indexOf(privacyStr)
        val privacyEnd = privacyStart + privacyStr.length
        if (privacyStart >= 0 && privacyEnd <= privacySpan.length) {
            val span = PrivacyPolicySpan(Const.AGREE.Privacy.code, requireActivity())
            privacySpan.setSpan(span, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(privacySpan, 2132084661, privacyStart, privacyEnd)
        }
        val appInfoStart = fullContent.indexOf(appInfoCollectStr)
        val appInfoEnd = appInfoStart + appInfoCollectStr.length
        if (appInfoStart >= 0 && appInfoEnd <= privacySpan.length) {
            val span = PrivacyPolicySpan(2, requireActivity())
            privacySpan.setSpan(span, appInfoStart, appInfoEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(privacySpan, 2132084661, appInfoStart, appInfoEnd)
        }
        return privacySpan
    }

    /**
     * Builds the non-China text from four phrases. descriptionStr is formatted in but receives no
     * span, so it shows as plain text. The policy phrase is only styled, while the privacy and
     * user phrases become tappable links.
     */
    private fun setPrivacyContent(): SpannableString {
        val privacyStr = ThemeManagerApp.app.getString(2132019004)
        val userStr = ThemeManagerApp.app.getString(2132019005)
        val descriptionStr = ThemeManagerApp.app.getString(2132019520)
        val policyStr = ThemeManagerApp.app.getString(2132018998)
        val fullContent =
            String.format(
                Locale.ENGLISH,
                ThemeManagerApp.app.getString(2132019002),
                policyStr, descriptionStr, userStr, privacyStr
            )
        val start = fullContent.indexOf(policyStr)
        val end = start + policyStr.length
        val privacySpan = SpannableString(fullContent)
        if (start >= 0 && end <= privacySpan.length) {
            setSpan(privacySpan, 2132084662, start, end)
        }
        val privacyStart = fullContent.indexOf(privacyStr)
        val privacyEnd = privacyStart + privacyStr.length
        if (privacyStart >= 0 && privacyEnd <= privacySpan.length) {
            val span = PrivacyPolicySpan(Const.AGREE.Privacy.code, requireActivity())
            privacySpan.setSpan(span, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(privacySpan, 2132084661, privacyStart, privacyEnd)
        }
        val userStart = fullContent.indexOf(userStr)
        val userEnd = userStart + userStr.length
        if (userStart >= 0 && userEnd <= privacySpan.length) {
            val span = PrivacyPolicySpan(Const.AGREE.User.code, requireActivity())
            privacySpan.setSpan(span, userStart, userEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(privacySpan, 2132084661, userStart, userEnd)
        }
        return privacySpan
    }

    /**
     * Builds the Europe title line. The one inserted phrase becomes a Privacy-code link when it is
     * found in the formatted text, and it is returned unstyled otherwise.
     */
    private fun setEurBottomContent(): SpannableString {
        val privacyStr = ThemeManagerApp.app.getString(2132018989)
        val fullContent =
            String.format(
                Locale.ENGLISH,
                ThemeManagerApp.app.getString(2132018054),
                privacyStr
            )
        val start = fullContent.indexOf(privacyStr)
        val end = start + privacyStr.length
        val privacySpan = SpannableString(fullContent)
        if (start >= 0 && end <= privacySpan.length) {
            privacySpan.setSpan(
                PrivacyPolicySpan(Const.AGREE.Privacy.code, requireActivity()),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(privacySpan, 2132084661, start, end)
        }
        return privacySpan
    }

    /**
     * Same pattern as setEurBottomContent for the second Europe line, with a User-code link on the
     * inserted phrase.
     */
    private fun setEurSecondBottomContent(): SpannableString {
        val userStr = ThemeManagerApp.app.getString(2132018977)
        val fullContent =
            String.format(
                Locale.ENGLISH,
                ThemeManagerApp.app.getString(2132018064),
                userStr
            )
        val start = fullContent.indexOf(userStr)
        val end = start + userStr.length
        val userSpan = SpannableString(fullContent)
        if (start >= 0 && end <= userSpan.length) {
            userSpan.setSpan(
                PrivacyPolicySpan(Const.AGREE.User.code, requireActivity()),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(userSpan, 2132084661, start, end)
        }
        return userSpan
    }

    /**
     * Adds a TextAppearanceSpan built from the given style resource, using the fragment's activity
     * as context. Callers pass ranges already checked to lie inside the text.
     */
    private fun setSpan(resultSpan: SpannableString, style: Int, start: Int, end: Int) {
        resultSpan.setSpan(
            TextAppearanceSpan(activity, style),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Replaces any listener bound before. Passing null has the same effect as
     * clearAmsSignFragListener.
     */
    fun bindAmsSignFragListener(fragListener: AmsSignFragListener?) {
        LogUtil.info(TAG, "bindAmsSignFragListener")
        this.fragListener = fragListener
    }

    fun clearAmsSignFragListener() {
        LogUtil.info(TAG, "clearAmsSignFragListener")
        fragListener = null
    }

    /**
     * Calls onSignBaseAms(false) first and then starts the model's sign task, in that order.
     */
    fun sign() {
        LogUtil.info(TAG, "ams sign")
        AmsManager.onSignBaseAms(false)
        switchModel.signTask()
    }

    /**
     * After the unsign call, ActivityMgr.finishAll() is invoked, so the negative path finishes
     * more than this screen.
     */
    fun unSign() {
        LogUtil.info(TAG, "ams unSign")
        AmsManager.onUnSignBaseAms()
        ActivityMgr.finishAll()
    }

    /**
     * The start and resume overrides only wrap the superclass call between instrumentation begin
     * and end markers. They add no behaviour of their own.
     */
    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    /**
     * The hidden, pause and visibility-hint overrides call the superclass and then report the
     * event to FragmentTrackHelper.
     */
    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @NBSInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @NBSInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * Returns the same list object that was saved, not a copy. It is null before any save and
     * after clearViewState.
     */
    fun readViewState(): List<Int>? {
        return viewStateList
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * through readViewState.
     */
    fun saveViewState(viewState: MutableList<Int>) {
        viewStateList = viewState
    }

    fun clearViewState() {
        viewStateList = null
    }

    /**
     * TAG is the log tag used by every log call here except the area line in onCreateView, which
     * passes the same text as a literal.
     */
    companion object {
        const val TAG = "AmsSignFragment"
        fun newInstance(): AmsSignFragment {
            return AmsSignFragment()
        }
    }
}
