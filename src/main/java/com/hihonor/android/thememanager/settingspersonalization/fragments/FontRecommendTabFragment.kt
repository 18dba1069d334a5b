/*
 * Shows the font recommend tab with a single bottom button, backed by an activity-scoped
 * NewSystemSettingFontRecommendModel shared with other fragments of the activity. initView
 * registers a ContentObserver on FontInfo.CONTENT_URI and its descendants; each change is
 * debounced through a main-looper Handler, which then asks the model to refresh this page.
 * onDestroyView unregisters the observer, drops pending messages and clears the detail binding.
 * Exposure events are gathered from the two linked RecyclerViews on scroll and resume, and
 * reported on scroll idle, pause and resume.
 */
package com.hihonor.android.thememanager.settingspersonalization.fragments

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.utils.MainExposureUtil
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.BottomButtonStyle
import com.hihonor.android.thememanager.databinding.FragmentFontRecommendBinding
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingFontRecommendModel
import unnamed.LogHelper
import unnamed.LogUtil2

/**
 * 字体推荐子Tab页。
 *
 * 单按钮，pageId=2303。
 * 使用共享ViewModel（NewSystemSettingFontRecommendModel）。
 *
 * 数据库监听：注册ContentObserver监听FontInfo.CONTENT_URI，变更时延迟刷新推荐数据。
 */
class FontRecommendTabFragment : BaseRecommendFragment() {

    companion object {
        private const val TAG = "FontRecommendTabFragment"

        /**
         * Debounce window in milliseconds: three changes 100 ms apart give one reload 500 ms after
         * the last.
         */
        private const val DATA_RELOAD_DELAY = 500L

        /** 延迟刷新消息标识 */
        private const val MSG_DATA_RELOAD = 1

        /**
         * 创建FontRecommendTabFragment实例。
         */
        fun newInstance(): FontRecommendTabFragment = FontRecommendTabFragment()
    }

    /**
     * Fixed id, not read from arguments, so this tab always refreshes and reports as page 2303.
     */
    override val pageId: Int by lazy { 2303 }

    override fun getBottomButtonStyle(): BottomButtonStyle = BottomButtonStyle.SINGLE

    private val sharedModel: NewSystemSettingFontRecommendModel by activityViewModels()

    private var _detailBinding: FragmentFontRecommendBinding? = null

    // 数据库监听器（用于监听FontInfo字体表数据变化）
    private val fontDataObserver = object : ContentObserver(null) {
        // With a null Handler, onChange arrives on a binder thread; forwarding through
        // reloadHandler moves the refresh to the main thread. reloadHandler is declared later but
        // is initialised before registration in initView, so it is ready when this first runs.
        override fun onChange(selfChange: Boolean) {
            // 使用 Handler 延迟刷新，避免频繁调用
            reloadHandler.removeMessages(MSG_DATA_RELOAD)
            // Removing first restarts the delay, so a burst of changes collapses into one refresh.
            reloadHandler.sendEmptyMessageDelayed(MSG_DATA_RELOAD, DATA_RELOAD_DELAY)
        }
    }

    // 消息处理器
    private val reloadHandler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            MSG_DATA_RELOAD -> {
                // 检查 Fragment 状态，避免在非活跃状态下刷新
                if (!isAdded || isDetached) {
                    LogUtil2.warn(TAG, "Fragment not active, skip reload")
                    // Returns true because the message was handled, even though it was skipped.
                    return@Handler true
                }
                LogHelper.logNumber(pageId, "Font database changed, reloading pageId=", TAG)
                model.onRefreshTask(pageId, context, sceneId)
                true
            }
            else -> false
        }
    }

    override val layoutResId: Int = R.layout.fragment_font_recommend

    override fun provideModel(): BaseRecommendModel = sharedModel

    override fun provideBottomButtonContainer(): LinearLayout? {
        // Returns null before initBinding and after onDestroyView, when the detail binding is not
        // set.
        return _detailBinding?.bottomFloatingLayout?.floatingLayout
    }

    override fun initBinding() {
        // Re-binds the root view already inflated from layoutResId, so the typed binding sees this
        // layout's views.
        _detailBinding = FragmentFontRecommendBinding.bind(binding.root)
        _detailBinding?.vm = model
        _detailBinding?.lifecycleOwner = viewLifecycleOwner
    }

    override fun initView() {
        super.initView()
        // 注册数据库监听
        registerFontDataObserver()
        // 滑动曝光
        val scrollLis = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Runs on every scroll delta; the final report is sent only once scrolling settles
                // to idle.
                MainExposureUtil.executeOperation { gatherScrollExposure() }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    MainExposureUtil.scrollExposure("system_setting_font_page", "11")
                }
            }
        }

        // The same listener serves both lists, so either one scrolling triggers exposure
        // gathering.
        _detailBinding?.linkMaxHeightLayout?.mtLinkTop?.addOnScrollListener(scrollLis)
        _detailBinding?.linkMaxHeightLayout?.mtLinkBottom?.addOnScrollListener(scrollLis)
    }

    /**
     * 注册字体数据库监听。
     * 监听对象为 FontInfo.CONTENT_URI。
     */
    private fun registerFontDataObserver() {
        try {
            // Unregistering first keeps a repeated call from registering the same observer twice.
            activity?.contentResolver?.unregisterContentObserver(fontDataObserver)
            activity?.contentResolver?.registerContentObserver(
                    FontInfo.CONTENT_URI,
                    true,
                    fontDataObserver,
                )
            LogUtil2.info(TAG, "FontDataObserver registered for FontInfo.CONTENT_URI")
        } catch (e: SecurityException) {
            LogHelper.logMessage("SecurityException when registering FontDataObserver: ", e.message, TAG)
        } catch (e: Exception) {
            LogHelper.logMessage("Exception when registering FontDataObserver: ", e.message, TAG)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 释放数据库监听
        try {
            // Unregistered here rather than in onDestroy to match registration in initView, which
            // runs per view.
            activity?.contentResolver?.unregisterContentObserver(fontDataObserver)
            LogUtil2.info(TAG, "FontDataObserver unregistered")
        } catch (e: Exception) {
            LogHelper.logMessage("Exception when unregistering FontDataObserver: ", e.message, TAG)
        }
        // 移除延迟刷新消息，避免在 Fragment 销毁后回调
        reloadHandler.removeMessages(MSG_DATA_RELOAD)
        // Clears every pending message on this handler so no reload reaches a destroyed view.
        reloadHandler.removeCallbacksAndMessages(null)
        // Nulled after the base cleanup so provideBottomButtonContainer stops returning stale
        // views.
        _detailBinding = null
    }

    private fun gatherMainExposure() {
        MainExposureUtil.gatherMain(
            arrayOf(
                binding.mtLinkTop,
                binding.mtLinkBottom,
            ),
            false,
        )
    }

    private fun gatherScrollExposure() {
        MainExposureUtil.gatherMain(
            arrayOf(
                binding.mtLinkTop,
                binding.mtLinkBottom,
            ),
        )
    }

    override fun onPause() {
        super.onPause()
        MainExposureUtil.viewExposure("system_setting_font_page", "11")
    }

    /**
     * Exposure is gathered on every resume, so returning to the page counts again.
     */
    override fun onResume() {
        super.onResume()
        MainExposureUtil.executeOperation { gatherMainExposure() }
        ExposureReporter.getInstance().commonPageExposure(true, "system_setting_font_page", "11")
    }
}
