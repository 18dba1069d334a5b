/*
 * Feeds a ViewPager2 with one Fragment per second-level tab, picking a web page or a native page
 * from each tab's targetId. Page identity is the tab's menuId: getItemId returns it, and
 * createFragment records it in ids, which containsItem checks when FragmentStateAdapter asks
 * whether an id is still present.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendControlFM
import com.hihonor.android.thememanager.logic.web.fm.RecommendWebFM
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean

/**
 * 首页二级页面的Pager2适配器
 */
class RecommendTabAdapter(fm: Fragment) : FragmentStateAdapter(fm) {
    private val tabs: ArrayList<SecondTabBean> = ArrayList()

    /**
     * Filled only by createFragment, so an id counts as contained once its page has been created
     * at least once.
     */
    private val ids: HashSet<Long> = HashSet()

    override fun containsItem(itemId: Long): Boolean {
        return ids.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        // 根据位置创建一个首页二级tab中的页面的Fragment
        ids.add(tabs[position].menuId.toLong())
        val fragment: Fragment
        val tab = tabs[position]
        if (tab.targetId == -1) {
            // targetId为-1的时候为web页面
            fragment =
                RecommendWebFM.buildFragment(tab.menuId, inputUrl = tab.url, inputMode = 2, mIsFromRecommendFM = true)
        } else {
            // 其他情况为原生页面
            fragment = RecommendControlFM.buildFragment(tab.menuId)
        }
        return fragment
    }

    override fun getItemCount(): Int {
        // 获取tab的页面的总数
        return tabs.size
    }

    override fun getItemId(position: Int): Long {
        // 获取到指定位置的页面的menuId
        return tabs[position].menuId.toLong()
    }

    /**
     * 设置数据
     */
    fun setData(data: List<SecondTabBean>?) {
        // A null list leaves the current tabs and pages untouched, while an empty list clears
        // them.
        if (data == null) {
            return
        }
        // 设置二级tab的数据
        tabs.clear()
        tabs.addAll(data)
        notifyDataSetChanged()
    }
}
