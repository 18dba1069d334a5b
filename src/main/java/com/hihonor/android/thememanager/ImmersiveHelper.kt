/*
 * Extension functions on CountActivity that make its window draw edge to edge behind transparent
 * system bars and install a ThemeToolBar as its action bar. matchImmersiveMode requests the action
 * bar overlay feature, so it has to run before the content view is set; it then sets the cutout
 * mode and calls configureImmersiveMode. initImmersiveActionBar adds the toolbar to the given
 * container and sends navigation clicks through handleBackClick.
 */
package com.hihonor.android.thememanager

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/**
 * The activity finishes only when the callback returns true, so returning false lets the caller
 * handle back itself and keep the screen open.
 */
private fun CountActivity.handleBackClick(
    onBackClick: () -> Boolean,
    view: View,
) {
    NBSActionInstrumentation.onClickEventEnter(view)
    // 调用实际实现方给的的返回键实现
    if (onBackClick.invoke()) {
        finish()
    }
    NBSActionInstrumentation.onClickEventExit()
}

fun CountActivity.initImmersiveActionBar(
    toolbarContainer: ViewGroup,
    onBackClick: (() -> Boolean)? = null,
    title: String? = null,
    backResId: Int? = null,
    addEndIcon: ((ThemeToolBar) -> Unit)? = null,
) {
    val options = window.decorView.systemUiVisibility
    // OR keeps the existing flags and adds the layout flags, so content is laid out under the
    // status and navigation bars.
    window.decorView.systemUiVisibility = options or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    // set status bar background
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT

    // add tool bar
    val toolbar = ThemeToolBar(this)
    // The top padding equals the status bar height, which keeps the toolbar's content below the
    // transparent status bar.
    toolbar.setPadding(0, ThemeHelper.getStatusBarHeight(this), 0, 0)
    toolbarContainer.addView(toolbar)

    setActionBar(toolbar)
    // If actionBar is null, the whole block is skipped, but the toolbar stays added and the click
    // listener is still set.
    val actionBar = this.actionBar
    actionBar?.run {
        this.title = title
        setSplitBackgroundDrawable(null)
        setBackgroundDrawable(null)

        setDisplayHomeAsUpEnabled(true)
        addEndIcon?.invoke(toolbar)
        // backResId is used only off MagicUi9, and it falls back to the bundled back icon.
        if (DeviceBox.isMagicUi9()) {
            this@initImmersiveActionBar.setHomeAsUp(this)
            this@initImmersiveActionBar.setImmersiveEffectEnable(toolbar)
        } else {
            setHomeAsUpIndicator(
                backResId ?: R.drawable.ic_thememanager_action_bar_back_icon_2024,
            )
        }
        this@initImmersiveActionBar.setHomeAsUp(this)
    }
    // With no callback, no navigation listener is set here.
    if (onBackClick != null) {
        toolbar.setNavigationOnClickListener {
            handleBackClick(onBackClick, it)
        }
    }
}

fun CountActivity.configureImmersiveMode() {
    ThemeHelper.setImmersive(this)
    window.run {
        // statusBarColor applies only when the translucent flags are cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = Color.TRANSPARENT
        navigationBarColor = Color.TRANSPARENT
    }
    window.setDecorFitsSystemWindows(false)
}

fun CountActivity.matchImmersiveMode() {
    requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
    val params = window.attributes
    // Short-edge cutout mode is applied only when isNotch is true and isHideNotchSetting is false.
    if (ThemeHelper.isNotch(this) && !ThemeHelper.isHideNotchSetting(this)) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
    // Reapplies the window's own params, so the cutout mode set above takes effect.
    window.attributes = params
    configureImmersiveMode()
}
