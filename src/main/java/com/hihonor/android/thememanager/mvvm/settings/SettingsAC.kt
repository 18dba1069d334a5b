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
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.LocalRedPointHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch
import kotlinx.coroutines.launch
import unnamed.LogUtil2

/**
 * The settings screen: notifications and personalization (their own screens), the personalized
 * recommendation switch, the update check, the audit client (shown to operator accounts, opens
 * the audit entry page) and About. The states come from SettingsModel.
 */
@Route(path = "/theme/SettingsAC")
class SettingsAC : CountActivity() {
    private val model: SettingsModel by lazy {
        Box.viewModelX(this, SettingsModel::class.java)
    }

    private val recommendSwitch: HwSwitch by lazy { findViewById(R.id.settings_recommend_switch) }

    private val recommendListener = CompoundButton.OnCheckedChangeListener { view, isChecked ->
        onPersonalizationRecommendChecked(this, view, isChecked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        setContentView(R.layout.ac_settings)
        onView()
        onModel()
    }

    override fun onBackPressed() {
        ExternalHelper.backHomeOrOnline(this, true)
        finish()
    }

    private fun onView() {
        val toolbar = findViewById<Toolbar>(R.id.settings_tool_bar)
        setActionBar(toolbar)
        actionBar?.title = getString(R.string.settings_title)
        setHomeAsUp(actionBar)
        toolbar.setNavigationOnClickListener {
            ExternalHelper.backHomeOrOnline(this, false)
            finish()
        }
        findViewById<View>(R.id.settings_notification).setOnClickListener {
            ThemeNavigator.startNotificationAC(this)
        }
        findViewById<View>(R.id.settings_personal).setOnClickListener {
            ThemeNavigator.startPersonalAC(this)
        }
        findViewById<View>(R.id.settings_check_update).setOnClickListener {
            LocalRedPointHelper.newVersion.tryChangeCountAndReport()
            model.onClickCheckUpdate()
        }
        findViewById<View>(R.id.settings_audit_client).setOnClickListener {
            openAuditClient()
        }
        findViewById<View>(R.id.settings_about).setOnClickListener {
            ThemeNavigator.startAboutActivity(this)
        }
        recommendSwitch.setOnCheckedChangeListener(recommendListener)
    }

    private fun onModel() {
        model.personalContentSwitch.observe(this) { isChecked ->
            isChecked?.let { onRecommendSwitch(it) }
        }
        // Turning the recommendations off asks first; the dialog's choice goes to the model.
        model.personalContent.observe(this) {
            if (it != null) {
                onPersonalContentDialog()
            }
        }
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
        model.auditClientButton.observe(this) { isOperator ->
            findViewById<View>(R.id.settings_audit_client).visibility =
                if (isOperator == true) View.VISIBLE else View.GONE
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                model.toast.collect {
                    when (it) {
                        is Int -> ThemeHelper.showToastNow(getString(it))
                        is String -> if (it.isNotEmpty()) ThemeHelper.showToastNow(it)
                        else -> {}
                    }
                }
            }
        }
        model.checkPersonalRecommendTask()
        model.onCommonCheckUpdate()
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

    private fun onPersonalContentDialog() {
        MashupDialogManager.getInstance().createDialog(this, 6) { _, checkId ->
            model.onPersonalContentDialogTask(checkId)
            MashupDialogManager.getInstance().dismissDialog()
        }
    }

    private fun openAuditClient() {
        val url = model.getReqUrl() ?: return
        try {
            startActivity(
                Intent(this, WebAC::class.java)
                    .putExtra("web_intent_url", url)
                    .putExtra("web_intent_mode", 1)
            )
        } catch (e: ActivityNotFoundException) {
            LogUtil2.error(TAG, "openAuditClient: WebAC not found")
        }
    }

    companion object {
        private const val TAG = "SettingsAC"

        @JvmStatic
        fun onPersonalizationRecommendChecked(activity: SettingsAC, view: CompoundButton, isChecked: Boolean) {
            activity.model.onPersonalContentTask(isChecked)
            ClickReportHelper.getInstance().switchClickEvent("personal_content_switch", isChecked, "setting")
        }
    }
}
