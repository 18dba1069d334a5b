/*
 * Shows a list of local DIY resources for one DIY type. onCreate reads the type and a widget id
 * from the launch intent and passes the type to the view model, which sets up sorting. It then
 * inflates the layout and toolbar and adds a DiyListFM that is built from the same type and id.
 * The toolbar's one sort item asks the view model to switch the sort order, then passes the change
 * on to the fragment it finds under TAG. A successful result for request 1001 can start the
 * launcher and close the screen.
 */
package com.hihonor.android.thememanager.diyresource

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.content.IntentExEx
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.DiyResListLayoutBinding
import com.hihonor.android.thememanager.diyresource.model.BaseLocalResListViewModel
import com.hihonor.android.thememanager.diyresource.ui.DiyDataObserverFM
import com.hihonor.android.thememanager.diyresource.ui.DiyListFM
import com.hihonor.android.thememanager.themeWidget.utils.WidgetApplyHelper
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.NavigationBarUtils
import unnamed.ThemeApplyHelper2
import unnamed.UiHelper

/**
 * Implements the fragment interaction listener, whose onFinishActivity closes this screen, and the
 * toolbar menu click listener that is registered in initView.
 */
@NBSInstrumented
@Route(path = "/theme/BaseLocalResListActivity")
class BaseLocalResListActivity : CountActivity(), DiyDataObserverFM.OnFragmentInteractionListener,
    Toolbar.OnMenuItemClickListener {
    /**
     * setContentView runs on first access, which is in initView; setBlur and the toolbar calls
     * rely on that having happened.
     */
    private val binding: DiyResListLayoutBinding by lazy {
        DataBindingUtil.setContentView(
            this,
            R.layout.diy_res_list_layout
        )
    }
    private val mViewModel: BaseLocalResListViewModel by lazy {
        Box.viewModelX(
            this,
            BaseLocalResListViewModel::class.java
        )
    }
    /**
     * Stays null when the activity has no intent; otherwise it holds either the intent's id or
     * INVALID_APPWIDGET_ID.
     */
    private var mWidgetId: Int? = null
    private var menuItemSort: MenuItem? = null
    /**
     * Defaults to the lock style type when the intent carries no DIY_TYPE extra.
     */
    private var diyType: Int = DiyConstants.DIY_TYPE_LOCK_STYLE

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)

        AppStartupStatics.reportColdStartup(this)

        // initData must run first, because initViewModel and initFM read diyType and mWidgetId
        // from it. initView must come before initFM, because initFM sets the title on the action
        // bar that initView installs.
        initData()
        initViewModel()
        initView()
        initFM()
        setBlur()

        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        LogUtil2.info(TAG, "onCreateOptionsMenu ")
        // Item id 1 is the id that onMenuItemClick dispatches on. The title and icon describe the
        // next sort type, the one a click switches to, not the current one.
        menuItemSort = menu!!.add(1, 1, 0, mViewModel.getNextSortTypeTitle())?.apply{
            this.setIcon(mViewModel.getNextSortTypeIconId())
        }
        menuItemSort?.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onMenuItemClick(_item: MenuItem?): Boolean {
        NBSActionInstrumentation.onMenuItemClickEnter(_item)
        when (_item?.itemId) {
            1 -> changeSortType()
            else -> {}
        }
        NBSActionInstrumentation.onMenuItemClickExit()
        return true
    }

    /**
     * The view model switches the sort type first, so the menu then shows the new next option. The
     * fragment is found under the same TAG it was added with in initFM.
     */
    private fun changeSortType() {
        mViewModel.changeSortType()
        LogHelper.logWithPrefix("changeSortType --- ", mViewModel.sortType, TAG)
        menuItemSort?.setTitle(mViewModel.getNextSortTypeTitle())
        menuItemSort?.setIcon(mViewModel.getNextSortTypeIconId())
        val fragment = supportFragmentManager.findFragmentByTag(TAG)
        if (fragment is DiyListFM) {
            fragment.changeSortType()
        }
    }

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
        // The status bar colour is reset on every resume, but only when all three conditions hold.
        if (ThemeHelper.isSettingOpened(this) && !PowerThemeHelper.isPowerThemeOn(
                this
            ) && ThemeHelper.isTitleEnable()
        ) {
            window.statusBarColor =
                resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview, null)
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    private fun initData() {
        if (intent != null) {
            val safeIntent = SafeIntent(intent)
            diyType = safeIntent.getIntExtra(DiyConstants.DIY_TYPE, DiyConstants.DIY_TYPE_LOCK_STYLE)
            // A missing widget id extra reads as INVALID_APPWIDGET_ID.
            val newWidgetId = safeIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            // The intent's id is kept only when checkApplyWidgetIdChange accepts it. Otherwise the
            // stored id becomes INVALID_APPWIDGET_ID, which turns off the finish branch in
            // onActivityResult.
            mWidgetId = if (WidgetApplyHelper.checkApplyWidgetIdChange(newWidgetId)) {
                LogUtil2.info(TAG, "initData newWidgetId: $newWidgetId")
                newWidgetId
            } else {
                LogUtil2.info(TAG, "initData applyWidgetIdChange")
                AppWidgetManager.INVALID_APPWIDGET_ID
            }

            IntentExEx.addHwFlags(intent, 1 shl 3)
        }
    }

    private fun initFM() {
        // A new fragment is always built here, but it is added only when none is registered under
        // TAG yet. This way a fragment the manager restored after recreation is not duplicated.
        val listFM = DiyListFM.newInstance(diyType, mWidgetId)
        if (supportFragmentManager.findFragmentByTag(TAG) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.frame_diy_resource, listFM, TAG)
                .commit()
        }
        // This is the fallback title for types that have no case below. For example,
        // DIY_TYPE_LOCK_STYLE (1) matches no branch and keeps the diy_data_other string.
        val currentDiyType = getString(R.string.diy_data_other)
        var currentDiyTypeStr = currentDiyType
        LogHelper.logIntWithPrefix(diyType, "currentDiyType = ", TAG)
        when (diyType) {
            DiyConstants.DIY_TYPE_LOCK_WALLPAPER -> currentDiyTypeStr = getString(R.string.diy_data_lock_wallpaper)
            DiyConstants.DIY_TYPE_HOME_WALLPAPER -> currentDiyTypeStr = getString(R.string.diy_data_wallpaper)
            DiyConstants.DIY_TYPE_FONT -> currentDiyTypeStr = getString(R.string.diy_data_font)
            DiyConstants.DIY_TYPE_ICON -> currentDiyTypeStr = getString(R.string.diy_data_icon)
            DiyConstants.DIY_TYPE_PANEL_WIDGET -> currentDiyTypeStr = getString(R.string.tm_title_widget)
        }
        // The action bar exists because initView installed the toolbar earlier.
        actionBar?.title = currentDiyTypeStr
    }

    private fun initViewModel() {
        mViewModel.setDiyType(diyType)
        mViewModel.initSortType()
    }

    private fun initView() {
        NavigationBarUtils.setNavigationBarColor(
            window,
            resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview, null)
        )
        window.statusBarColor =
            resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview, null)
        // Side display mode is applied only when checkRectPadding reports true.
        if (UiHelper.checkRectPadding()) {
            UiHelper.setDisplaySideMode(this)
        }

        setActionBar(binding.toolBarDiy)

        binding.toolBarDiy.setOnMenuItemClickListener(this)
        setHomeAsUp(actionBar)
    }

    /**
     * The original backgrounds are captured before the callback is set, so topBlurDisabled can put
     * back exactly what the layout had.
     */
    private fun setBlur() {
        val subTabDrawable = binding.toolBarDiy.background
        val topContainerDrawable = binding.gradientBlurTopContainer.background
        binding.transparentPattern.setBlurCallBack(object : HnBlurCallBack {
            override fun topBlurEnabled() {
                // Transparent lets the blur show through.
                binding.toolBarDiy.setBackgroundColor(Color.TRANSPARENT)
                binding.gradientBlurTopContainer.setBackgroundColor(Color.TRANSPARENT)
            }

            override fun topBlurDisabled() {
                binding.toolBarDiy.background = subTabDrawable
                binding.gradientBlurTopContainer.background = topContainerDrawable
            }

            override fun bottomBlurEnabled() {

            }

            override fun bottomBlurDisabled() {

            }
        })
    }

    /**
     * Called through the fragment interaction listener; it closes the activity.
     */
    override fun onFinishActivity() {
        LogUtil2.info(TAG, "onFinishActivity")
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // Only a RESULT_OK for request 1001 is examined. The launcher is started and the
            // screen is closed only when the stored widget id is not INVALID_APPWIDGET_ID and the
            // result extra finish_choose_widget is true.
            if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
                LogUtil2.info(TAG, "onActivityResult from widgetChoose")
                if (mWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID &&
                    data?.getBooleanExtra("finish_choose_widget", false) == true
                ) {
                    LogUtil2.info(TAG, "onActivityResult from widgetChoose, finish choose")
                    ThemeApplyHelper2.startLauncher()
                    finish()
                }
            }
            // The superclass call comes after the check. Any exception from the whole block is
            // logged and not rethrown.
            super.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            ErrorLogger.logWithPrefix("onActivityResult Exception = ", LogUtil2.printException(e), TAG)
        }
    }

    companion object {
        /**
         * Used both as the log tag and as the fragment tag, so changeSortType can find the
         * fragment that initFM added.
         */
        private const val TAG = "BaseLocalResListActivity_TAG"
    }
}
