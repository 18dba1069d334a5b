/*
 * Refreshes the preview images of the pages on either side of the current one in a full-screen
 * pager, and passes the selected index on to the adapter. The refresh runs at most once until
 * resetRefreshFlag clears the flag. freshPreviewImage finds each neighbour's attached view by its
 * page-position tag through getViewByPosition. Both freshPreviewImage and setSelectIndex do
 * nothing once setSupportMultiVideo(false) has been called.
 */
package com.hihonor.android.thememanager.theme.transition

import android.view.View
import com.hihonor.android.thememanager.R
import com.hihonor.uikit.hwviewpager.widget.HwViewPager
import unnamed.DetailFullScreenPageAdapter

class VideoViewPagerController {
    private val TAG = "VideoViewPagerController"
    private var refreshFlag: Boolean = false

    //判断当前主题是否支持多个动态壁纸
    private var isSupportMultiVideo = true

    /**
     * 用于刷新viewPage中当前页前后两页的预览图片
     */
    fun freshPreviewImage(adapter: DetailFullScreenPageAdapter, viewPage: HwViewPager) {
        if (!isSupportMultiVideo) {
            return
        }

        //只进行一次刷新
        if (refreshFlag) {
            return
        }
        refreshFlag = true
        // With current 0 and count 3, only index 1 is refreshed. With a single page there is no
        // neighbour to refresh, but the flag still stays set until reset.
        val current = adapter.currentPosition

        //前一个
        if (current > 0) {
            val index = current - 1
            val previousView = getViewByPosition(viewPage, index, adapter)
            if (previousView != null) {
                adapter.showPreviewImage(previousView, index)
            }
        }

        //下一个
        if (current + 1 < adapter.count) {
            val index = current + 1
            val nextView = getViewByPosition(viewPage, index, adapter)
            if (nextView != null) {
                adapter.showPreviewImage(nextView, index)
            }
        }
    }

    /**
     * 重置刷新的标志位
     */
    fun resetRefreshFlag() {
        this.refreshFlag = false
    }

    fun setSelectIndex(index: Int, adapter: DetailFullScreenPageAdapter) {
        if (!isSupportMultiVideo) {
            return
        }
        adapter.setSelectPosition(index)
    }

    fun setSupportMultiVideo(isSupportMultiVideo: Boolean) {
        this.isSupportMultiVideo = isSupportMultiVideo
    }

    private fun getViewByPosition(
        viewPage: HwViewPager,
        index: Int,
        adapter: DetailFullScreenPageAdapter
    ): View? {
        // Only children currently attached to the pager are searched, so a neighbour that is not
        // laid out yet yields null and the caller skips it. The tag is compared with the boxed
        // index, so an untagged child never matches.
        if (index < 0 || index >= adapter.count) {
            return null
        }
        val childCount = viewPage.childCount
        for (i in 0 until childCount) {
            val child = viewPage.getChildAt(i)
            if (child.getTag(R.id.page_position) == index) {
                return viewPage.getChildAt(i)
            }
        }
        return null
    }
}
