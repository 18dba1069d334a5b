/*
 * Builds the screen in onCreate by wiring the rows and switches first and then observing
 * SettingsModel, whose LiveData drive the switch states, the new-version dot, the audit client row
 * and the ask-before-off dialog, while a toast flow carries messages as resource ids or text. The
 * model's load tasks start only after every observer and the toast collector are in place. Input
 * goes the other way: the switch listeners and the companion's handlers start screens or call
 * model tasks and report clicks. Switch updates coming from the model detach the listener first,
 * so they are not taken as taps.
 */
package com.hihonor.android.thememanager.mvvm.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.LocalRedPointHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch
import kotlinx.coroutines.launch
import unnamed.CheckedChangeHandler
import unnamed.ClickDispatcher5
import unnamed.ForwardingListener3
import unnamed.LogUtil2
import unnamed.NetWorkUtil
import unnamed.SettingsClickListener

/**
 * The settings screen: notifications and the privacy settings (their own screens), the push and
 * personalized recommendation switches, the update check, the personal information collection
 * list, more services, the magazine, the audit client (shown to operator accounts, opens the audit
 * entry page) and About. The rows' clicks go through the hubs SettingsClickListener,
 * ClickDispatcher5 and CheckedChangeHandler. The states come from SettingsModel.
 */
@Route(path = "/theme/SettingsAC")
class SettingsAC : CountActivity() {
    /**
     * Created on first access; in onCreate that is onModel, so the companion handlers reach the
     * same instance afterwards.
     */
    private val model: SettingsModel by lazy {
        Box.viewModelX(this, SettingsModel::class.java)
    }

    /**
     * Lazy because findViewById only works after setContentView; reading it earlier would assign
     * null to a non-null type and throw.
     */
    private val recommendSwitch: HwSwitch by lazy { findViewById(R.id.settings_recommend_switch) }

    private val pushSwitch: HwSwitch by lazy { findViewById(R.id.settings_push_switch) }

    /**
     * Held in a field so onPushSwitch can reattach this exact instance after a silent update.
     */
    private val pushListener = CheckedChangeHandler(this, 4)

    /**
     * Held in a field for the same reason as pushListener; a tap goes to the companion handler
     * with this activity.
     */
    private val recommendListener = CompoundButton.OnCheckedChangeListener { view, isChecked ->
        onPersonalizationRecommendChecked(this, view, isChecked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        setContentView(R.layout.ac_settings)
        // onView must run before onModel, because the observers write to views and swap listeners
        // that onView has set up.
        onView()
        onModel()
    }

    override fun onBackPressed() {
        // The system back passes true here, while onBackHomeClick passes false; neither calls
        // super, and finish closes the screen instead.
        ExternalHelper.backHomeOrOnline(this, true)
        finish()
    }

    private fun onView() {
        val toolbar = findViewById<Toolbar>(R.id.settings_tool_bar)
        setActionBar(toolbar)
        actionBar?.title = getString(R.string.settings_title)
        setHomeAsUp(actionBar)
        toolbar.setNavigationOnClickListener(SettingsClickListener(this, 4))
        findViewById<View>(R.id.settings_notification).setOnClickListener {
            ThemeNavigator.startNotificationAC(this)
        }
        findViewById<View>(R.id.settings_personal).setOnClickListener(SettingsClickListener(this, 5))
        findViewById<View>(R.id.settings_check_update).setOnClickListener(SettingsClickListener(this, 1))
        findViewById<View>(R.id.settings_collect_list).setOnClickListener(SettingsClickListener(this, 2))
        findViewById<View>(R.id.settings_expand_business).setOnClickListener(SettingsClickListener(this, 3))
        // Unlike the other rows' listeners, this hub is given no activity reference.
        findViewById<View>(R.id.settings_magazine).setOnClickListener(ClickDispatcher5(4))
        findViewById<View>(R.id.settings_audit_client).setOnClickListener(SettingsClickListener(this, 0))
        findViewById<View>(R.id.settings_about).setOnClickListener {
            ThemeNavigator.startAboutActivity(this)
        }
        // onPushSwitch and onRecommendSwitch later put back these same two instances.
        pushSwitch.setOnCheckedChangeListener(pushListener)
        recommendSwitch.setOnCheckedChangeListener(recommendListener)
    }

    private fun onModel() {
        // Null values are skipped, so the switch keeps its layout state until the model posts a
        // real Boolean.
        model.pushSwitch.observe(this) { isChecked ->
            isChecked?.let { onPushSwitch(it) }
        }
        model.personalContentSwitch.observe(this) { isChecked ->
            isChecked?.let { onRecommendSwitch(it) }
        }
        // Turning the recommendations off asks first; the dialog's choice goes to the model.
        model.personalContent.observe(this) {
            // Any non-null value opens the dialog; the value itself is not read.
            if (it != null) {
                onPersonalContentDialog()
            }
        }
        // Null and false both hide the new-version dot; only true shows it.
        model.updateCommonCheck.observe(this) { hasNewVersion ->
            findViewById<View>(R.id.settings_new_version).visibility =
                if (hasNewVersion == true) View.VISIBLE else View.GONE
        }
        // -1: no update is needed; any other status is the remind the update check showed.
        model.updateClickCheck.observe(this) { status ->
            if (status == -1) {
                ThemeHelper.showToastNow(getString(R.string.settings_latest_version))
            }
        }
        // Same rule as the dot: the audit client row shows only for true.
        model.auditClientButton.observe(this) { isOperator ->
            findViewById<View>(R.id.settings_audit_client).visibility =
                if (isOperator == true) View.VISIBLE else View.GONE
        }
        lifecycleScope.launch {
            // CREATED keeps the collection running until the activity is destroyed, so toasts
            // still show while it is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                model.toast.collect {
                    // An Int is read as a string resource id; an empty String, or a value of any
                    // other type, shows nothing.
                    when (it) {
                        is Int -> ThemeHelper.showToastNow(getString(it))
                        is String -> if (it.isNotEmpty()) ThemeHelper.showToastNow(it)
                        else -> {}
                    }
                }
            }
        }
        // Started last, so every result has an observer waiting.
        model.onModelTask()
        model.checkPersonalRecommendTask()
        model.onCommonCheckUpdate()
        // createWhiteUrl runs only when the model reports online.
        if (model.online) {
            model.createWhiteUrl()
        }
    }

    /** The model's state is set with the listener off, so it neither reaches the model again nor reports a click. */
    private fun onRecommendSwitch(isChecked: Boolean) {
        recommendSwitch.setOnCheckedChangeListener(null)
        recommendSwitch.isChecked = isChecked
        recommendSwitch.setOnCheckedChangeListener(recommendListener)
    }

    /**
     * Also called by onPushSwitchChecked to flip the switch back when offline, without re-entering
     * that handler.
     */
    private fun onPushSwitch(isChecked: Boolean) {
        pushSwitch.setOnCheckedChangeListener(null)
        pushSwitch.isChecked = isChecked
        pushSwitch.setOnCheckedChangeListener(pushListener)
    }

    private fun onPersonalContentDialog() {
        MashupDialogManager.getInstance().createDialog(this, 6, ForwardingListener3(this, 0))
    }

    private fun openAuditClient() {
        // A null request url ends the call without opening anything.
        openWeb(model.getReqUrl() ?: return)
    }

    private fun openWeb(url: String) {
        // If WebAC cannot be started, the failure is only logged and the tap does nothing visible.
        try {
            startActivity(
                Intent(this, WebAC::class.java)
                    .putExtra("web_intent_url", url)
                    .putExtra("web_intent_mode", 1)
            )
        } catch (e: ActivityNotFoundException) {
            LogUtil2.error(TAG, "openWeb: WebAC not found")
        }
    }

    companion object {
        private const val TAG = "SettingsAC"

        @JvmStatic
        fun onAuditClientClick(activity: SettingsAC, view: View) {
            activity.openAuditClient()
        }

        @JvmStatic
        fun onCheckUpdateClick(activity: SettingsAC, view: View) {
            // Runs on every tap, before the model's check; the latest-version toast comes back
            // later through updateClickCheck.
            LocalRedPointHelper.newVersion.tryChangeCountAndReport()
            activity.model.onClickCheckUpdate()
        }

        /** The personal information collection list: its agreement page. */
        @JvmStatic
        fun onCollectListClick(activity: SettingsAC, view: View) {
            // AmsManager.onUrl turns the agreement code into the page url that WebAC opens.
            activity.openWeb(AmsManager.onUrl(Const.AGREE.InformationCollection.code))
        }

        @JvmStatic
        fun onExpandBusinessClick(activity: SettingsAC, view: View) {
            ThemeNavigator.startExpandActivity(activity)
        }

        @JvmStatic
        fun onBackHomeClick(activity: SettingsAC, view: View) {
            ExternalHelper.backHomeOrOnline(activity, false)
            activity.finish()
        }

        /** The privacy settings: personalized ads and content. */
        @JvmStatic
        fun onPrivacySettingClick(activity: SettingsAC, view: View) {
            ThemeNavigator.startPersonalAC(activity)
        }

        @JvmStatic
        fun onMagazineDetailClick(view: View) {
            // Uses the clicked view's context, so it needs no activity.
            ARouter.getInstance().build(Const.Router.ACTIVITY_MAGAZINE_TAB_LIST).navigation(view.context)
        }

        /** Offline, the tap shows a toast and the switch goes back; push uses separate on and off tasks. */
        @JvmStatic
        fun onPushSwitchChecked(activity: SettingsAC, view: CompoundButton, isChecked: Boolean) {
            // Checked first: offline, no model task runs and no click is reported, and the switch
            // is put back to its previous state.
            if (!NetWorkUtil.isNetworkAvailable(activity)) {
                ThemeHelper.showToast(activity, R.string.low_network_error)
                activity.onPushSwitch(!isChecked)
                return
            }
            if (isChecked) activity.model.onPushOnTask() else activity.model.onPushOffTask()
            // Reported only after a task was started, with the new state.
            ClickReportHelper.getInstance().switchClickEvent("push_notification_switch", isChecked, "setting")
        }

        /** The choice of the dialog that asks before the recommendations go off goes to the model. */
        @JvmStatic
        fun onPersonalContentDialogClick(activity: SettingsAC, view: View, checkId: Int) {
            // checkId is passed on unchanged; what each choice means is left to the model.
            activity.model.onPersonalContentDialogTask(checkId)
            MashupDialogManager.getInstance().dismissDialog()
        }

        @JvmStatic
        fun onPersonalizationRecommendChecked(activity: SettingsAC, view: CompoundButton, isChecked: Boolean) {
            // Unlike push, there is no network check here: every tap reaches the model and is
            // reported, and the switch keeps the user's state until the model posts.
            activity.model.onPersonalContentTask(isChecked)
            ClickReportHelper.getInstance().switchClickEvent("personal_content_switch", isChecked, "setting")
        }
    }
}
