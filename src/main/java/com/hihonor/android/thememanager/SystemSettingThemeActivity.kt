/*
 * Hosts a settings-style personalization page that shows one of four recommendation pages (theme,
 * wallpaper, font or icon), chosen from the launching intent, once the privacy agreement flow
 * succeeds. onCreate resolves the page id, inflates the binding, installs the window-insets
 * listener and starts a PrivacyAgreementHelper, which then drives the activity through the
 * Callback methods. Agreement leads to initViewAndData, which sets up the toolbar once and swaps
 * in the page fragment; a decline or a failed environment query finishes the activity.
 * currentPageId and isInitialized are shared state read by the toolbar, menu, reset and
 * configuration-change paths.
 */
package com.hihonor.android.thememanager

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.account.AccountChangeHelper
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.core.recommend.base.PrivacyAgreementHelper
import com.hihonor.android.thememanager.databinding.ActivitySettingsFragmentBinding
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewFontRecommendMultiTabFragment
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewIconRecommendMultiTabFragment
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewThemeRecommendMultiTabFragment
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewThemeRecommendTabFragment
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewWallpaperRecommendMultiTabFragment
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingFontMutiRecommendModel
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingIconMutiRecommendModel
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingThemeMutiRecommendModel
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingWallpaperMutiRecommendModel
import com.hihonor.android.thememanager.settingspersonalization.models.SettingRecommendModel
import com.hihonor.android.thememanager.themeWidget.utils.WidgetViewHelper
import com.hihonor.secure.android.common.intent.IntentUtils
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.AnalyticsUtils
import unnamed.BlurViewHelper
import unnamed.LogUtil2
import unnamed.ScreenUtils2

@NBSInstrumented
@Route(path = "/theme/SystemSettingThemeActivity")
class SystemSettingThemeActivity : CountActivity(), PrivacyAgreementHelper.Callback {

    /**
     * Starts as the theme page and is overwritten by handleIntentParam in onCreate before anything
     * else reads it.
     */
    private var currentPageId = 2300
    private lateinit var binding: ActivitySettingsFragmentBinding
    /**
     * Created on first access from the activity's ViewModelProvider, so the data binding and the
     * callbacks share one instance that also survives configuration recreation.
     */
    private val model: SettingRecommendModel by lazy {
        ViewModelProvider(this).get(SettingRecommendModel::class.java)
    }

    /**
     * Set once by initViewAndData; it keeps the toolbar from being rebuilt, and it tells
     * onNetworkRecovered and onConfigurationChanged whether content has been shown.
     */
    private var isInitialized = false
    private var mSettingMenuItem: MenuItem? = null

    /**
     * Only valid after onCreate has assigned binding; any earlier call throws because binding is
     * lateinit.
     */
    override fun getContentView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // The theme has to be set before super.onCreate so it applies to the window and to every
        // view inflated afterwards.
        setTheme(2132082714)
        super.onCreate(savedInstanceState)
        // Resolved first because page registration, the restore reset and the toolbar all depend
        // on it.
        currentPageId = handleIntentParam(intent)
        setSettingOpenOrigin(currentPageId)
        PageConstants.registerSystemSettingLikePage(currentPageId)
        LogUtil2.info(TAG, "onCreate currentPageId=$currentPageId")

        // A non-null bundle means the activity is being recreated, so the current page's model is
        // reset through clearCurrentPageData.
        if (savedInstanceState != null) {
            LogUtil2.info(TAG, "onCreate refresh deviceType for config changed, deviceType=${DeviceBox.deviceType}")
            clearCurrentPageData()
        }

        binding = ActivitySettingsFragmentBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // Without a lifecycle owner, the LiveData bound in the layout would not push updates to
        // the views.
        binding.lifecycleOwner = this
        binding.vm = model
        applyWindowInsetsPadding()
        // The helper is told the user has not agreed when no local signed flag exists; start
        // begins the flow, whose outcome comes back through the Callback overrides below.
        val hasSigned = AccountChangeHelper.readLocalHasSigned()
        privacyHelper = PrivacyAgreementHelper(this, this, this, !hasSigned).also { helper ->
            helper.start()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Opens the system wireless settings; if no activity handles the intent, the exception is
     * logged and the page stays open.
     */
    fun onNetSetingClick(view: View) {
        try {
            val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            intent.putExtra("use_magic_ui", true)
            this.startActivity(intent)
        } catch (e: java.lang.Exception) {
            LogUtil2.error(
                TAG,
                "onNetSetingClick: " + LogUtil2.printException(e)
            )
        }
    }

    private fun setSettingOpenOrigin(pageId: Int) {
        AnalyticsUtils.getInstance().setOpenOrigin("setting")
    }

    /**
     * Each lifecycle override brackets the super call between begin and end instrumentation calls,
     * so the measured span covers only the framework work.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onDestroy() {
        // Nulling the field turns every later privacyHelper?. call into a no-op.
        privacyHelper?.destroy()
        privacyHelper = null
        super.onDestroy()
    }

    /**
     * Looks up the model that matches the current page in the activity's ViewModelProvider and
     * calls onResetTask on it. For example, page 2303 resets
     * NewSystemSettingFontMutiRecommendModel, and an unmapped id returns early without touching
     * any model.
     */
    private fun clearCurrentPageData() {
        val model: BaseRecommendModel = when (currentPageId) {
            2300 -> ViewModelProvider(this).get(NewSystemSettingThemeMutiRecommendModel::class.java)
            2301 -> ViewModelProvider(this).get(NewSystemSettingWallpaperMutiRecommendModel::class.java)
            2303 -> ViewModelProvider(this).get(NewSystemSettingFontMutiRecommendModel::class.java)
            2304 -> ViewModelProvider(this).get(NewSystemSettingIconMutiRecommendModel::class.java)
            else -> return
        }
        model.onResetTask()
        LogUtil2.info(
            TAG,
            "clearCurrentPageData: pageId=$currentPageId, model=${model::class.simpleName}"
        )
    }

    // Page ids: 2300 theme, 2301 wallpaper, 2303 font, 2304 icon
    private fun createFragmentByPageId(pageId: Int): Fragment {
        // Any id outside the four mapped ones falls back to the single-tab theme fragment.
        return when (pageId) {
            2300 -> NewThemeRecommendMultiTabFragment.newInstance(pageId)
            2301 -> NewWallpaperRecommendMultiTabFragment.newInstance(pageId)
            2303 -> NewFontRecommendMultiTabFragment.newInstance(pageId)
            2304 -> NewIconRecommendMultiTabFragment.newInstance(pageId)
            else -> NewThemeRecommendTabFragment.newInstance(pageId)
        }
    }

    /**
     * Resolves the page in order: the font-style action wins, then a valid page extra, else the
     * theme page. For example, the font action gives 2303, extra 2301 gives 2301, extra 2302 or no
     * extra gives 2300.
     */
    private fun handleIntentParam(intent: Intent?): Int {
        try {
            if (intent?.action == ACTION_FONT_STYLE) {
                LogUtil2.info(TAG, "Action is ACTION_FONT_STYLE, return PAGE_ID_FONT")
                return 2303
            } else {
                LogUtil2.info(TAG, "input intent=" + intent?.extras)
                intent?.let {
                    // Only the extra's presence is checked; a present value that is not an int
                    // reads as -1 and maps to 2300.
                    if (it.hasExtra("SYSTEM_SETTING_THEME_PAGE_ID")) {
                        val requiredParam: Int =
                            it.getIntExtra("SYSTEM_SETTING_THEME_PAGE_ID", -1)
                        LogUtil2.info(TAG, "input requiredParam=$requiredParam")
                        return when (requiredParam) {
                            2300,
                            2301,
                            2303,
                            2304 -> requiredParam

                            else -> 2300
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A failure while reading the intent is logged, and the method falls through to the
            // theme default.
            LogUtil2.error(TAG, "Exception in handleIntentParam: ${e.message}", e)
        }
        return 2300
    }

    private fun loadFragmentForPageId(pageId: Int) {
        val fragment = createFragmentByPageId(pageId)
        // replace removes whatever fragment sits in the container, so repeated loads leave one
        // page fragment; commitAllowingStateLoss lets the commit run even after state is saved, at
        // the risk of losing this transaction on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
        LogUtil2.info(TAG, "loadFragmentForPageId: pageId=$pageId, fragment=${fragment::class.simpleName}")
    }

    private fun initViewAndData() {
        LogUtil2.info(TAG, "initViewAndData currentPageId=$currentPageId, isInitialized=$isInitialized")
        model.currentPageId = currentPageId
        // The flag lets repeat calls reload the fragment without setting up the toolbar and menu a
        // second time.
        if (!isInitialized) {
            isInitialized = true
            initToolbar()
        }
        loadFragmentForPageId(currentPageId)
    }

    private fun initToolbar() {
        // Each page gets its own title string, and unknown ids reuse the theme page's title.
        val titleResId = when (currentPageId) {
            2300 -> 2132019501
            2301 -> 2132018423
            2303 -> 2132018037
            2304 -> 2132017945
            else -> 2132019501
        }
        binding.toolBar.setTitle(getString(titleResId))
        binding.toolBar.setNavigationOnClickListener {
            // Navigation closes the activity rather than moving up a back stack.
            finish()
        }
        this.setActionBar(binding.toolBar)
        // actionBar is read only after setActionBar, so it refers to the toolbar just installed.
        this.setHomeAsUp(actionBar)
        setupFontSettingsButton()
    }

    /**
     * Pads the bottom frame and the top overlay from the system-bar insets. With IS_MAGIC_11_0 and
     * a bottom inset of 48, transFrame gets 72 top padding and overlayFrame a 24 bottom margin;
     * otherwise transFrame gets 48.
     */
    private fun applyWindowInsetsPadding() {
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.toolBar,
            OnApplyWindowInsetsListener { v, windowInsetsCompat ->
                val insetsTop = windowInsetsCompat
                    .getInsets(WindowInsetsCompat.Type.systemBars()).top
                val insetsBottom = windowInsetsCompat
                    .getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                if (ThemeConstants.IS_MAGIC_11_0) {
                    binding.transFrame.setPadding(0, insetsBottom * 3 / 2, 0, 0)
                    binding.overlayFrame.setPadding(0, insetsTop, 0, 0)
                    (binding.overlayFrame.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = insetsBottom / 2
                } else {
                    binding.transFrame.setPadding(0, insetsBottom, 0, 0)
                    binding.overlayFrame.setPadding(0, insetsTop, 0, 0)
                }
                // Gesture navigation overrides the padding chosen above and clears it.
                if (ScreenUtils2.isBarGestureNavigation(this)) {
                    binding.transFrame.setPadding(0, 0, 0, 0)
                }
                // Blur styling runs on every insets pass, after the paddings are set.
                setBottomNavAndTopStyle()
                // The insets are returned unchanged, so they are not marked consumed.
                return@OnApplyWindowInsetsListener windowInsetsCompat
            })
    }

    /**
     * Both bottom frames are made transparent and blurred with the card-view color only when the
     * device is not IS_MAGIC_11_0 and blur is available; otherwise they keep their layout
     * backgrounds.
     */
    private fun setBottomNavAndTopStyle() {
        val deviceBlurAbilityOn = HnBlurBasePattern(this).isDeviceBlurAbilityOn
        if (!ThemeConstants.IS_MAGIC_11_0 && deviceBlurAbilityOn) {
            binding.transFrame2.setBackgroundColor(Color.TRANSPARENT)
            binding.transFrame.setBackgroundColor(Color.TRANSPARENT)
            BlurViewHelper.setViewBlurEnable(
                binding.transFrame2,
                true,
                binding.root.context,
                com.hihonor.dataupdate.R.color.magic_color_bg_cardview
            )
            BlurViewHelper.setViewBlurEnable(
                binding.transFrame,
                true,
                binding.root.context,
                com.hihonor.dataupdate.R.color.magic_color_bg_cardview
            )
        }
    }

    /**
     * Adds a settings action to the toolbar, only on the font page.
     */
    private fun setupFontSettingsButton() {
        if (currentPageId != 2303) {
            return
        }
        val menu = binding.toolBar.menu
        // Do not add the settings item a second time
        if (menu == null || menu.findItem(9001) != null) {
            return
        }
        mSettingMenuItem = WidgetViewHelper.createMenuItem(menu, 0, 9001, 3)
        // The action view comes from a layout resource; its image is changed to the public
        // settings icon only on MagicUi9 devices, and otherwise keeps the layout's own image.
        mSettingMenuItem?.setActionView(2131559724)
        mSettingMenuItem?.actionView
            ?.findViewById<HwImageView>(com.hihonor.android.thememanager.R.id.sys_style_coordinate)?.let {
                if (DeviceBox.isMagicUi9()) {
                    it.setImageResource(com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_settings_regular)
                }
            }
        // The listener goes on the action view, because a custom action view takes the clicks that
        // would otherwise reach the menu item.
        mSettingMenuItem?.actionView?.setOnClickListener {
            onFontSettingsClick()
        }
    }

    /**
     * Reports the click, then targets the system Settings font size and weight screen by explicit
     * package and class name, launching it through IntentUtils.safeStartActivity instead of
     * startActivity.
     */
    private fun onFontSettingsClick() {
        LogUtil2.info(TAG, "Font settings button clicked")
        reportFontSettingsClick()
        val intent = Intent()
        intent.setClassName("com.android.settings", "com.android.settings.Settings\$FontSizeWeightActivity")
        IntentUtils.safeStartActivity(this, intent)
    }

    /**
     * Sends a click event with fixed arguments; nothing here depends on the current page.
     */
    private fun reportFontSettingsClick() {
        ClickReportHelper
            .getInstance()
            .settingFontStyleClickEvent(
                "font_setting_module",
                "4",
                "1"
            )
    }

    /**
     * The child-protection check runs in lifecycleScope alongside the content setup below, so its
     * dialog can appear over the page and is dropped if the activity is destroyed first. On
     * first-time agreement, initViewAndData waits for onSupportOnlineTask's callback, whose flag
     * is ignored; otherwise content loads at once.
     */
    override fun onPrivacyAgreed(isFirstTime: Boolean) {
        LogUtil2.info(TAG, "onPrivacyAgreed isFirstTime=$isFirstTime")
        lifecycleScope.launch {
            val type = ChildProtectionManager.checkChildProtectionType()
            if (type != ChildProtectionType.NONE) {
                LogUtil2.info(TAG, "child protection detected, type=$type")
                ChildProtectionManager.showDialog(this@SystemSettingThemeActivity, type)
            }
        }

        if (isFirstTime) {
            model.onSupportOnlineTask { dbDone ->
                initViewAndData()
            }
        } else {
            initViewAndData()
        }
    }

    override fun onPrivacyDeclined() {
        LogUtil2.info(TAG, "onPrivacyDeclined")
        finish()
    }

    override fun onNoNetwork() {
        LogUtil2.warn(TAG, "Network lost")
        // The visibility is handed to the model, which the bound layout observes to show the
        // no-network state.
        model.updateNetShow(View.VISIBLE)
    }

    /**
     * Retries the privacy flow only if content was never shown, calling resetForRetry before
     * start; on an initialized page it only hides the network state.
     */
    override fun onNetworkRecovered() {
        LogUtil2.info(TAG, "onNetworkRecovered")
        model.updateNetShow(View.GONE)
        if (!isInitialized) {
            privacyHelper?.resetForRetry()
            privacyHelper?.start()
        }
    }

    override fun onQueryEnvFailed() {
        LogUtil2.warn(TAG, "onQueryEnvFailed")
        finish()
    }

    /**
     * Assigned in onCreate and cleared in onDestroy.
     */
    private var privacyHelper: PrivacyAgreementHelper? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request and result codes are forwarded to the helper; the data intent is not
        // passed on.
        privacyHelper?.handleActivityResult(requestCode, resultCode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil2.info(TAG, "onConfigurationChanged: currentPageId=$currentPageId")
        // Before initialization there is no fragment to rebuild; afterwards the page model is
        // reset and the fragment replaced for the new configuration.
        if (isInitialized) {
            clearCurrentPageData()
            loadFragmentForPageId(currentPageId)
        }
    }

    companion object {
        private const val TAG = "SystemSettingThemeActivity"
        const val EXPOSURE_TYPE = 1010

        /**
         * Intent action that opens the font page directly, bypassing the page-id extra.
         */
        private const val ACTION_FONT_STYLE = "hihonor.intent.action.FONT_STYLE"
    }
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch is reported to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

}
