/*
 * A base screen that inflates a layout with a toolbar, a content frame, a fragment container and a
 * blur pattern with top and bottom bars. Subclasses fill it through open hooks for the title, a
 * scrolling view and a fragment, and each hook defaults to empty. onCreate runs the steps in a
 * fixed order: title, scrolling view, fragment, then blur callbacks. A RecyclerView, ScrollView or
 * NestedScrollView given as the scrolling view is bound to the pattern. The blur callbacks switch
 * the bar backgrounds between their layout drawables and full transparency.
 */
package com.hihonor.android.thememanager

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.ActivityTransparentPatternBinding
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
open class BaseTransparentPatternActivity : CountActivity() {
    private lateinit var mBinding: ActivityTransparentPatternBinding

    /**
     * This is built lazily, so an HnBlurBasePattern is created only when an enabled-blur callback
     * first reads it.
     */
    private val isDeviceBlurAbilityOn: Boolean by lazy {
        HnBlurBasePattern(this).isDeviceBlurAbilityOn
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mBinding is lateinit, so it must be assigned before any of the init steps below read it.
        mBinding = ActivityTransparentPatternBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initTitle()
        initScrollingView()
        initFragment()
        setBlur()
    }

    protected open fun getFragment(): Fragment? {
        return null
    }

    protected open fun getActivityTitle(): String {
        return ""
    }

    protected open fun getScrollingView(): View? {
        return null
    }

    private fun initFragment() {
        // A null fragment leaves the container empty.
        val fragment = getFragment() ?: return
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container_div, fragment)
            .commitAllowingStateLoss()
    }

    private fun initScrollingView() {
        val view = getScrollingView() ?: return
        // The view is added to the content frame whatever its type. Views that are not one of the
        // three types below are simply not bound to the pattern.
        mBinding.contentFrame.addView(view)
        when (view) {
            is RecyclerView -> HnPatternHelper.bindRecyclerView(view, mBinding.transparentPattern)
            is ScrollView -> HnPatternHelper.bindScrollView(view, mBinding.transparentPattern)
            is NestedScrollView -> HnPatternHelper
                .bindNestedScrollView(view, mBinding.transparentPattern)
        }
    }

    private fun initTitle() {
        mBinding.toolBar.let {
            setActionBar(it)
            setHomeAsUp(actionBar)
            // actionBar is read after setActionBar so that it refers to the toolbar.
            actionBar?.title = getActivityTitle()
            it.setNavigationOnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        }
    }

    private fun setBlur() {
        // The layout drawables are captured before any callback can replace them, so the callbacks
        // can restore them later.
        val topDrawable = mBinding.blurTopContainer.background
        val bottomDrawable = mBinding.blurBottomContainer.bottomBlurView.background
        mBinding.transparentPattern.setBlurCallBack(object : HnBlurCallBack {
            override fun topBlurEnabled() {
                // The layout drawable is kept when transparency mode is off and either
                // IS_MAGIC_11_0 is set or the device lacks blur ability. In every other case the
                // bar is made fully transparent.
                if (!ThemeHelper.transparencyModeYES() &&
                    (ThemeConstants.IS_MAGIC_11_0 || !isDeviceBlurAbilityOn)
                ) {
                    mBinding.blurTopContainer.background = topDrawable
                } else {
                    mBinding.blurTopContainer.setBackgroundColor(Color.argb(0, 0, 0, 0))
                }
            }

            override fun bottomBlurEnabled() {
                if (!ThemeHelper.transparencyModeYES() &&
                    (ThemeConstants.IS_MAGIC_11_0 || !isDeviceBlurAbilityOn)
                ) {
                    mBinding.blurBottomContainer.bottomBlurView.background = bottomDrawable
                } else {
                    mBinding.blurBottomContainer.bottomBlurView
                        .setBackgroundColor(Color.argb(0, 0, 0, 0))
                }
            }

            override fun topBlurDisabled() {
                // When blur is disabled the original drawable is always restored, whatever the
                // theme and device settings.
                mBinding.blurTopContainer.background = topDrawable
            }

            override fun bottomBlurDisabled() {
                mBinding.blurBottomContainer.bottomBlurView.background = bottomDrawable
            }
        })
    }
}
