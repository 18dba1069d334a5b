/*
 * When a change event arrives with resType 4, posts initVipBtnsAndTips to the main thread. Events
 * with any other type are ignored, and so are all deletions.
 */
package com.hihonor.android.thememanager.font

import com.hihonor.android.thememanager.detail.ResChangeReceiver.ResChangeListener
import unnamed.MainThreadPoster

/**
 * 字体资源变化时在主线程刷新会员按钮和提示
 *
 */
class OnlineFontPreviewResChangeListener(private val activity: OnlineFontPreviewActivity) :
    ResChangeListener {
    override fun onResChanged(resType: Int) {
        if (4 == resType) {
            MainThreadPoster.postInMainThread(Runnable { activity.initVipBtnsAndTips() })
        }
    }

    override fun onResDeleted(resType: Int, serviceId: Int) {}
}
