/*
 * Hosts a set of tabbed pages under a toolbar. onCreate applies the theme, binds the layout, then
 * builds the toolbar and the ViewPager in that order, since both read the binding. The toolbar
 * acts as the action bar, and its back icon closes the activity. Demo1TabAdapter supplies both the
 * pages and their tab titles, and TabLayoutMediator keeps the tabs in step with the pager.
 */
package com.hihonor.android.thememanager.core.recommend.demo1

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.databinding.ActivityDemo1Binding
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.LogHelper
import unnamed.LogUtil2

@NBSInstrumented
class Demo1Activity : FragmentActivity() {

    companion object {
        private const val TAG = "Demo1Activity"
    }

    private lateinit var binding: ActivityDemo1Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that views inflated afterwards pick it up.
        setTheme(magicx.common.R.style.Theme_Magic_Util)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        LogUtil2.info(TAG, "onCreate")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_demo1)
        // Binding expressions in the layout then observe data according to this activity's
        // lifecycle.
        binding.lifecycleOwner = this

        // Both init methods dereference the lateinit binding, so they must run after it is
        // assigned above.
        initToolbar()
        initViewPager()
    }

    private fun initToolbar() {
        // The icon depends on the device UI check: the ui5 chevron when isMagicUi9 is true, the
        // plain chevron otherwise.
        binding.toolBar.setNavigationIcon(
            if (DeviceBox.isMagicUi9()) R.drawable.chevron_left_ui5 else R.drawable.chevron_left,
        )
        binding.toolBar.title = getString(R.string.demo1_title)
        setActionBar(binding.toolBar)
        binding.toolBar.setNavigationOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            finish()
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    private fun initViewPager() {
        val adapter = Demo1TabAdapter(supportFragmentManager, lifecycle)
        binding.viewPager.adapter = adapter
        // Keeps one page on each side of the current page alive.
        binding.viewPager.offscreenPageLimit = 1
        // attach must run after the adapter is set, because the mediator reads it to create one
        // tab per item and fails without one.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = adapter.getTabTitle(position)
        }.attach()
        LogHelper.logValue(adapter.itemCount, "initViewPager tabCount=", TAG)
    }
}
