/*
 * Runs the gift-coupon screen: a navigation host that switches between the no-network, exchange,
 * gifts and list pages in response to events from a CouponModel. onCreate first starts the model
 * and observes its toast, control and exchange LiveData, then sets up the toolbar, bar colours and
 * top insets. Each control event is handled according to the page currently shown, and list
 * reloads are requested through model.onModelTask. A shared destination listener is added when
 * moving toward the exchange page; it reloads once coupon_list is reached and then removes itself.
 * onResume may redirect on return, and onPause resets the model task and marks coupons read.
 */
package com.hihonor.android.thememanager.logic.coupon.ac

import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.Toolbar

import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation

import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.AcCouponBinding
import com.hihonor.android.thememanager.logic.coupon.model.CouponModel
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import unnamed.ActivityTransition
import unnamed.LogUtil
import unnamed.NavigationBarUtils
import unnamed.NetWorkUtil
import unnamed.ScreenUtils2

@Route(path = "/theme/CouponAC")
@NBSInstrumented
class CouponAC : CountActivity(), Toolbar.OnMenuItemClickListener {

    companion object {

        /**
         * Only called from the lazy model property, so the model is obtained the first time
         * onModel touches it.
         */
        private fun lookupModel(ac: CouponAC): CouponModel {
            return Box.viewModelX(ac, CouponModel::class.java)
        }

        private fun lookupBinding(ac: CouponAC): AcCouponBinding {
            // Calling setContentView here means the layout is inflated and attached lazily, on the
            // first access to binding, which happens in onView.
            return DataBindingUtil.setContentView(ac, R.layout.ac_coupon)
        }

        private fun lookupController(ac: CouponAC): NavController {
            // Depends on binding, so resolving the controller also forces the content view to
            // exist; it is first used after onCreate has run onView.
            return Navigation.findNavController(ac.binding.acCouponHost)
        }
    }

    private var bottomBarChange = true

    private val model: CouponModel by lazy { lookupModel(this) }
    private val binding: AcCouponBinding by lazy { lookupBinding(this) }
    private val controller: NavController by lazy { lookupController(this) }

    /**
     * Kept as one field so the exact same instance can be removed in onListener. NavController
     * calls a newly added listener right away with the current destination.
     */
    private val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
        onListener(destination)
    }

    override fun onCreate(state: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(state)
        // onModel runs before onView, so the observers and the first load are started before the
        // layout is inflated.
        onModel()
        onView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onNavChange(way: Int, isSelfChange: Boolean?, newNavMode: Int?) {
        super.onNavChange(way, isSelfChange, newNavMode)
        bottomBarChange = true
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The back key passes true to ExternalHelper.back, while the toolbar arrow passes false; both
     * paths finish the activity afterwards.
     */
    override fun onBackPressed() {
        LogUtil.info("CountActivity_TAG", "onBackPressed")
        ExternalHelper.back(this, true)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The help item is only added while AgreeRepo reports support online, and its id is
        // Menu.FIRST, which onMenuItemClick matches. Returning true shows the menu even when it is
        // empty.
        if (AgreeRepo.isHelpConsumerSupportOnline()) {
            menu?.add(Menu.FIRST,
                Menu.FIRST, Menu.NONE, getString(R.string.help_and_consumer))
                ?.setIcon(com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_warning_regular)
                ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return true
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        NBSActionInstrumentation.onMenuItemClickEnter(item)
        when (item?.itemId) {
            Menu.FIRST -> {
                // Checked again at click time, so a change between menu creation and the click
                // blocks the navigation.
                if (AgreeRepo.isHelpConsumerSupportOnline()) {
                    ThemeNavigator.startHelpAndCustomer(this)
                }
            }
        };
        NBSActionInstrumentation.onMenuItemClickExit()  
        return true
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // Re-evaluated on every resume. On the no-network page it always moves to the list and
        // restarts both the redeem task and the load, with no network check.
        when (controller.currentDestination?.id) {
            R.id.coupon_net_dis -> {
                controller.navigate(R.id.action_coupon_net_dis_to_coupon_list)
                model.remoteCouponRedeemTask()
                model.onModelTask()
            }
            R.id.coupon_gifts -> {
                model.tabs.value?.let {
                    // return@let leaves only the lambda. Navigation and reload therefore happen
                    // only when tabs holds a non-null empty list. For example, a null value or
                    // three tabs does nothing, and zero tabs moves gifts to the list and reloads.
                    if (it.isNotEmpty()) return@let
                    controller.navigate(R.id.action_coupon_gifts_to_coupon_list)
                    model.onModelTask()
                }
            }
            R.id.coupon_list -> {
                model.tabs.value?.let {
                    if (it.isNotEmpty()) return@let
                    model.onModelTask()
                }
            }
        };
        NBSAppInstrumentation.activityResumeEndIns()    
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * onStop方法
     *
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onPause() {
        // Resets the model's task before marking coupons read. onResume and the control handlers
        // can then start a fresh onModelTask.
        model.onResetTask()
        model.markCouponsAsRead()
        super.onPause()
    }

    override fun onDestroy() {
        ActivityTransition(this).overrideTransition(2)
        super.onDestroy()
    }

    fun onModel() {
        // Tabs are initialised before the first load. The observers are bound to this activity's
        // lifecycle and ignore null values.
        model.initTabs()
        model.onModelTask()
        model.toast.observe(this) { it?.let { message -> onToast(message) } }
        model.control.observe(this) { it?.let { control -> onControl(control) } }
        model.exchange.observe(this) { it?.let { result -> exchangeResult(result) } }
        model.remoteCouponRedeemTask()
    }

    fun onView() {
        // The same bar_nav colour is applied to the navigation bar and the status bar before the
        // toolbar becomes the action bar.
        binding.toolBar.let { bar ->
            val color = getColor(R.color.bar_nav)
            NavigationBarUtils.setNavigationBarColor(window, color)
            window.statusBarColor = color
            setActionBar(bar)
            bar.setOnMenuItemClickListener(this)
            bar.setNavigationOnClickListener { v ->
                NBSActionInstrumentation.onClickEventEnter(v)
                onTitleBack()
                NBSActionInstrumentation.onClickEventExit()
            }
            setHomeAsUp(actionBar)
            actionBar?.setTitle(getString(R.string.honor_gift_coupons))
            // In OOBE mode the home icon is hidden and the system navigation is hidden as well.
            if (ThemeHelper.isOobe(this)) {
                actionBar?.setDisplayShowHomeEnabled(false)
                ThemeHelper.hideNavegation(this)
            }
        }
        WindowManager.avoidHorizontalPadding(binding.constraintLayout)
        addViewTreeListener()
    }

    // Once laid out, sizes the top area to status bar plus toolbar and shifts the content below it.
    private fun addViewTreeListener() {
        val view = binding.gradientBlurContainer
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val topDarkHeight = view.height
                // A zero height means the container has not been laid out yet. The listener stays
                // registered and retries on the next layout pass, and it is removed at the end
                // only once the height is positive.
                if (topDarkHeight > 0) {
                    val statusBarHeight = ThemeHelper.getNotchInfos(applicationContext)
                    val toolBarHeight = binding.toolBar.height
                    val topStatusHeight = statusBarHeight + toolBarHeight
                    if (!ScreenUtils2.isFloatWindowMode(this@CouponAC)) {
                        // For example, a status height of 80 and a toolbar of 144 give 224. If the
                        // container measured 144, it grows to 224 and the content shifts down 80.
                        // If it measured 200, only its height changes.
                        if (topDarkHeight != topStatusHeight) {
                            view.layoutParams.height = topStatusHeight
                            if (topDarkHeight == toolBarHeight) {
                                setTopMargin(statusBarHeight)
                            }
                        }
                    } else {
                        // In float window mode the top offset comes from window insets rather than
                        // the notch info. Without IS_MAGIC_8_0, the margin is cleared to 0.
                        if (ThemeConstants.IS_MAGIC_8_0) {
                            val topStatusHeight8 = ThemeHelper.getWindowInsetsTop()
                            if (topStatusHeight8 > 0) {
                                if (topDarkHeight != topStatusHeight8 + toolBarHeight) {
                                    setTopMargin(topStatusHeight8)
                                }
                            } else {
                                // When no inset top is known yet, the offset is computed whenever
                                // insets are applied. It returns the insets unchanged so they
                                // still propagate.
                                binding.constraintLayout.setOnApplyWindowInsetsListener { _, insets ->
                                    val floatHeight = WindowManager.getWindowInsetsBar(this@CouponAC)
                                    if (topDarkHeight != toolBarHeight + floatHeight) {
                                        setTopMargin(floatHeight)
                                    }
                                    insets
                                }
                            }
                        } else {
                            setTopMargin(0)
                        }
                    }
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    private fun setTopMargin(topHeight: Int) {
        // The cast requires the constraint layout's parent to use FrameLayout params. Assigning
        // the params back is what makes the new margin take effect.
        val layoutParams = binding.constraintLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = topHeight
        binding.constraintLayout.layoutParams = layoutParams
    }

    private fun onToast(message: Any) {
        // A String is shown unless isNull rejects it, and an Int is treated as a string resource
        // id. Any other type is ignored.
        when (message) {
            is String -> if (!com.hihonor.android.magicui.box.Box.isNull(message)) ThemeHelper.showToastNow(message)
            is Int -> ThemeHelper.showToastNow(getString(message))
        }
    }

    // Reacts to a control event from the model according to the page currently shown.
    private fun onControl(event: Int) {
        when (controller.currentDestination?.id) {
            R.id.coupon_net_dis -> {
                // Events other than 0, 1 and 2 do nothing. With no network, event 0 on this page
                // leaves it in place, whereas the other pages navigate here.
                when (event) {
                    0 -> {
                        if (NetWorkUtil.isNetworkAvailable(this)) {
                            controller.navigate(R.id.action_coupon_net_dis_to_coupon_exchange)
                            // The listener is added after navigating to the exchange page, so it
                            // reloads the list later, when coupon_list is reached.
                            controller.addOnDestinationChangedListener(listener)
                        }
                    }
                    1 -> {
                        controller.navigate(R.id.action_coupon_net_dis_to_coupon_gifts)
                    }
                    2 -> {
                        model.tabs.value?.let {
                            if (it.isNotEmpty()) return@let
                            controller.navigate(R.id.action_coupon_net_dis_to_coupon_list)
                            model.onModelTask()
                        }
                    }
                }
            }
            R.id.coupon_exchange -> {
                when (event) {
                    0 -> {
                        if (NetWorkUtil.isNetworkAvailable(this)) {
                            // Already on the exchange page, so only the listener is registered,
                            // and nothing navigates.
                            controller.addOnDestinationChangedListener(listener)
                        } else {
                            controller.navigate(R.id.action_coupon_exchange_to_coupon_net_dis)
                        }
                    }
                    1 -> {
                        controller.navigate(R.id.action_coupon_exchange_to_coupon_gifts)
                    }
                    2 -> {
                        model.tabs.value?.let {
                            if (it.isNotEmpty()) return@let
                            controller.navigate(R.id.action_coupon_exchange_to_coupon_list)
                            model.onModelTask()
                        }
                    }
                }
            }
            // This page has no branch for event 1, so that event is ignored here.
            R.id.coupon_gifts -> {
                when (event) {
                    0 -> {
                        if (NetWorkUtil.isNetworkAvailable(this)) {
                            controller.navigate(R.id.action_coupon_gifts_to_coupon_exchange)
                            controller.addOnDestinationChangedListener(listener)
                        } else {
                            controller.navigate(R.id.action_coupon_gifts_to_coupon_net_dis)
                        }
                    }
                    2 -> {
                        model.tabs.value?.let {
                            if (it.isNotEmpty()) return@let
                            controller.navigate(R.id.action_coupon_gifts_to_coupon_list)
                            model.onModelTask()
                        }
                    }
                }
            }
            R.id.coupon_list -> {
                when (event) {
                    0 -> {
                        if (NetWorkUtil.isNetworkAvailable(this)) {
                            controller.navigate(R.id.action_coupon_list_to_coupon_exchange)
                            controller.addOnDestinationChangedListener(listener)
                        } else {
                            controller.navigate(R.id.action_coupon_list_to_coupon_net_dis)
                        }
                    }
                    1 -> {
                        controller.navigate(R.id.action_coupon_list_to_coupon_gifts)
                    }
                    2 -> {
                        model.tabs.value?.let {
                            if (it.isNotEmpty()) return@let
                            // Already on the list, so only an empty tab list triggers a reload and
                            // no navigation happens.
                            model.onModelTask()
                        }
                    }
                }
            }
        }
    }

    private fun exchangeResult(result: Boolean) {
        // The progress dialog is hidden for both outcomes before any navigation or toast.
        MashupDialogManager.getInstance().hideProgressDialog()
        if (result) {
            // On success the gifts-to-list action is taken, and the task is reset before
            // reloading, as onPause does. A toast reports success or failure either way.
            controller.navigate(R.id.action_coupon_gifts_to_coupon_list)
            model.onResetTask()
            model.onModelTask()
        }
        onToast(resources.getString(if (result) R.string.coupon_exchange_success else R.string.coupon_exchange_failed))
    }

    private fun onListener(destination: NavDestination) {
        when (destination.id) {
            R.id.coupon_list -> {
                // The listener removes itself first, so each registration yields at most one
                // reload on reaching coupon_list. Other destinations leave it registered.
                controller.removeOnDestinationChangedListener(listener)
                model.onModelTask()
            }
        }
    }

    private fun onTitleBack() {
        ExternalHelper.back(this, false)
        finish()
    }
}
