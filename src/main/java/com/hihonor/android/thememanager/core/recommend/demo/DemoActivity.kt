/*
 * Demo recommendation screen built on a generated DataBinding class. It gives the base activity
 * its page id, title, layout, view model and the concrete views it drives, and opens the wireless
 * settings screen on request. Its page id is registered as system-setting-like in the companion
 * initializer. That initializer runs when the DemoActivity class is first initialized, not when
 * DEMO_PAGE_ID is read, because const values are inlined at their use sites.
 */
package com.hihonor.android.thememanager.core.recommend.demo

import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendActivity
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.BottomButtonStyle
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.databinding.ActivitySystemSettingThemeDemoBinding
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout
import unnamed.ErrorLogger4
import unnamed.ErrorLogger

/**
 * 系统设置风格的 Demo 页面
 */
class DemoActivity : BaseRecommendActivity<ActivitySystemSettingThemeDemoBinding>() {

    companion object {
        const val DEMO_PAGE_ID = 2300
        const val EXPOSURE_TYPE = 1010
        
        // 在静态代码块中注册页面类型
        init {
            PageConstants.registerSystemSettingLikePage(DEMO_PAGE_ID)
        }
    }

    override val pageId: Int = DEMO_PAGE_ID

    override val titleResId: Int = R.string.android_os_deputy_menu_disconnect

    // 需要隐私协议检查
    override val needPrivacyCheck: Boolean = true

    /**
     * A ViewModelProvider scoped to this activity returns the same DemoRecommendModel instance
     * across configuration changes.
     */
    override fun createModel(): BaseRecommendModel =
        ViewModelProvider(this)[DemoRecommendModel::class.java]

    override val bottomButtonContainer: LinearLayout
        get() = binding.includeBottomButton.floatingLayout

    override val layoutId: Int = R.layout.activity_system_setting_theme_demo

    override val bottomButtonStyle: BottomButtonStyle
        get() = BottomButtonStyle.SINGLE

    // 内容区域 View
    override fun getContentView(): View = binding.content

    override val linkLayout: LinkMaxHeightRVLayout
        get() = binding.fmRecommendLink

    override val swipeRefresh: HwSwipeRefreshLayout
        get() = binding.fmRecommendSwipe

    override val toolbar: ThemeToolBar
        get() = binding.hwtoolbar

    override fun initBinding() {
        // The cast holds because createModel builds a DemoRecommendModel.
        binding.vm = model as DemoRecommendModel
    }

    fun onNetSetingClick(view: View) {
        // 打开网络设置页
        try {
            // The extra is passed as a flag to whichever settings screen handles the action.
            val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            intent.putExtra("use_magic_ui", true)
            startActivity(intent)
        } catch (e: Exception) {
            ErrorLogger.log("onNetSetingClick: ", Log.getStackTraceString(e), "DemoActivity")
        }
    }
}
