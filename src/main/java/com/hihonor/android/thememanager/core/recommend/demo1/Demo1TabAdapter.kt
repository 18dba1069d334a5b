/*
 * Feeds ViewPager2 three pages from a fixed config list. Each position indexes tabConfigs for the
 * page count, the fragment type and the title, which keeps createFragment and getTabTitle aligned.
 * Recommend tabs become a Demo1RecommendTabFragment with page ID 2300, and custom tabs become a
 * Demo1CustomFragment built from their position.
 */
package com.hihonor.android.thememanager.core.recommend.demo1

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 场景1 主 Tab 适配器
 */
class Demo1TabAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    
    /**
     * Tab 类型枚举
     */
    enum class TabType {
        RECOMMEND,  // 标准推荐页
        CUSTOM      // 自定义页（演示用）
    }
    
    /**
     * Tab 配置
     */
    data class TabConfig(
        val title: String,
        val type: TabType
    )
    
    // Tab 配置列表
    private val tabConfigs = listOf(
        TabConfig("推荐", TabType.RECOMMEND),      // Tab 1: 推荐页
        TabConfig("发现", TabType.CUSTOM),            // Tab 2: 自定义页
        TabConfig("精选", TabType.CUSTOM)              // Tab 3: 自定义页
    )
    
    companion object {
        /** 推荐页 ID */
        const val PAGE_ID_RECOMMEND = 2300
    }
    
    /**
     * Adding or reordering tabConfigs entries changes the pages and the titles together.
     */
    override fun getItemCount(): Int = tabConfigs.size
    
    override fun createFragment(position: Int): Fragment {
        val config = tabConfigs[position]
        return when (config.type) {
            TabType.RECOMMEND -> {
                // 标准推荐页，使用 Demo1 的 Model
                Demo1RecommendTabFragment.newInstance(PAGE_ID_RECOMMEND)
            }
            TabType.CUSTOM -> {
                // 演示用的多列表场景
                Demo1CustomFragment.newInstance(position)
            }
        }
    }
    
    /**
     * 获取 Tab 标题
     */
    fun getTabTitle(position: Int): String {
        // A position outside 0 until getItemCount() throws IndexOutOfBoundsException.
        return tabConfigs[position].title
    }
}
