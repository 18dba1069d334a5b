/*
 * Sets up an edge-to-edge window for preview screens: the window overlays the action bar, may
 * extend into a display cutout, and gets transparent status and navigation bars. onCreate applies
 * this before the base activity's own setup, and onWindowFocusChanged reapplies the bar settings
 * whenever focus comes back. initActionBar then builds a toolbar padded by the status bar height
 * and installs it as the action bar. Subclasses turn all of this off by overriding
 * isImmersiveEnable to return false.
 */
package com.hihonor.android.thememanager

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toolbar
import androidx.annotation.DrawableRes

import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.detail.BasePreviewActivity

import unnamed.LogUtil2

open class BaseImmersiveActivity : BasePreviewActivity(), DoInImmersiveMode {

    companion object {
        const val TAG = "BaseImmersiveActivity_TAG"
    }

    /**
     * Toolbar built by the latest initActionBar call; it stays null until that method runs.
     */
    protected var mHwToolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature is only accepted before the window content is set, so this setup
        // has to run ahead of super.onCreate.
        if (isImmersiveEnable()) {
            matchImmersiveMode()
        }

        super.onCreate(savedInstanceState)
    }

    /**
     * 是否开启沉浸式 默认开启 true
     */
    override fun isImmersiveEnable(): Boolean {
        return true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Runs again on every focus gain, not only once at creation, so the bar flags and colours
        // are set each time.
        if (hasFocus && isImmersiveEnable()) {
            configureImmersiveMode()
        }
    }

    private fun matchImmersiveMode() {
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        val params = window.attributes
        // Without this branch the window keeps its current cutout mode.
        if (ThemeHelper.isNotch(this) && !ThemeHelper.isHideNotchSetting(this)) {
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // Reapplies the window's own LayoutParams so the cutout mode set above takes effect.
        window.attributes = params

        configureImmersiveMode()
    }

    private fun configureImmersiveMode() {
        ThemeHelper.setImmersive(this)

        window.apply {
            // The transparent bar colours below only take effect with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }
    }

    protected fun initActionBar(
        toolbarContainer: ViewGroup,
        onBackClick: (() -> Boolean)? = null,
        title: String? = null,
        @DrawableRes backResId: Int? = null,
    ) {
        val toolbar = ThemeToolBar(this)
        // Top padding comes from ThemeHelper.getStatusBarHeight, because the window draws behind a
        // transparent status bar.
        toolbar.setPadding(0, ThemeHelper.getStatusBarHeight(this), 0, 0)

        mHwToolbar = toolbar

        toolbarContainer.addView(toolbar)
        setActionBar(toolbar)
        actionBar?.let {
            it.title = title
            it.setSplitBackgroundDrawable(null)
            it.setBackgroundDrawable(null)
            it.setDisplayHomeAsUpEnabled(true)
            if (DeviceBox.isMagicUi9()) {
                setHomeAsUp(it)
                if (isImmersiveEnable()) {
                    LogUtil2.debug(TAG, "initActionBar: enable immersive effect")
                    setImmersiveEffectEnable(toolbar)
                }
            } else {
                // When backResId is null, the default back drawable is used.
                actionBar?.setHomeAsUpIndicator(backResId ?: R.drawable.theme_common_title_nav_ic_back)
            }
            setHomeAsUp(it)
        }
        // With a null onBackClick, no navigation listener is set. Otherwise finish() runs only
        // when the callback returns true, so returning false keeps the activity open.
        if (onBackClick != null) {
            toolbar.setNavigationOnClickListener {
                if (onBackClick()) {
                    finish()
                }
            }
        }
    }
}
